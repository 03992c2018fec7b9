/*
 * Builds the address row of a parking detail screen: a text showing the address and a button that
 * starts turn-by-turn navigation to it in Google Maps. The context constructor inflates its own
 * layout only when the address is non-empty. The view constructor wires widgets that are already
 * inflated. Both constructors route clicks through getGoogleDirection, which reads the address
 * again when the button is clicked.
 */
package com.zendania.android.liveparking.controllers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zendania.android.liveparking.R;
import com.zendania.android.liveparking.interfaces.DetailViewController;
import com.zendania.android.liveparking.models.ui.ParkingDetailItem;
import com.zendania.android.liveparking.views.LiveParkingButton;
import com.zendania.android.liveparking.views.LiveParkingRobotoTextView;

import org.apache.commons.lang3.StringUtils;

public class DetailAddressViewController implements DetailViewController {
    View view;
    LiveParkingButton goButton;
    LiveParkingRobotoTextView addressText;

    public DetailAddressViewController(final Context context, final ParkingDetailItem parkingDetailItem) {
        // StringUtils.isEmpty treats null and "" alike. With no address, nothing is inflated, and
        // getView, getGoButton and getAddressText all return null, so callers must check before
        // use.
        if (!StringUtils.isEmpty(parkingDetailItem.getAddress())) {
            // Inflated with a null parent, so the layout root's XML params only take effect once a
            // caller adds the view to a container.
            view = LayoutInflater.from(context).inflate(R.layout.lp_address_parking_detail, null);
            goButton = (LiveParkingButton) view.findViewById(R.id.lp_parking_item_map_button);
            addressText = (LiveParkingRobotoTextView) view.findViewById(R.id.lp_parking_item_address_textview);
            goButton.setText("Go");
            goButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getGoogleDirection(context, parkingDetailItem.getAddress());
                }
            });
            addressText.setText(parkingDetailItem.getAddress());
        }
    }

    /**
     * Binds to a view that is already inflated. The button text is not set.
     */
    public DetailAddressViewController(final View view, final ParkingDetailItem parkingDetailItem) {
        this.view = view;
        goButton = (LiveParkingButton) view.findViewById(R.id.lp_parking_item_map_button);
        addressText = (LiveParkingRobotoTextView) view.findViewById(R.id.lp_parking_item_address_textview);
        goButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes its Context from the bound view, because this constructor receives none.
                getGoogleDirection(view.getContext(), parkingDetailItem.getAddress());
            }
        });
        addressText.setText(parkingDetailItem.getAddress());
    }

    // Opens Google Maps navigation to the given address
    private void getGoogleDirection(Context context, String address) {
        // Uri.encode escapes the free-form address. For example, "1 Main St, Springfield" becomes
        // q=1%20Main%20St%2C%20Springfield.
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("google.navigation:q="+Uri.encode(address)));
        // Names the Maps activity explicitly, so no app chooser appears. Resolving the intent
        // depends on that package being installed.
        intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
        context.startActivity(intent);

    }

    /**
     * Exposes the widgets so callers can relabel or restyle them. They are typed as the Button and
     * TextView base classes.
     */
    public Button getGoButton() {
        return goButton;
    }

    public TextView getAddressText() {
        return addressText;
    }

    @Override
    public View getView() {
        return view;
    }
}
