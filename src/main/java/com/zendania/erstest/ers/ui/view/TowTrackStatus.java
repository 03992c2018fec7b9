/*
 * Shows the tow-phase tracking card. It inflates the tow layout, applies the fonts from
 * TrackStatus, sets the fixed message, the destination label and the truck image, and hides the
 * contact icon. The caller fills in the destination name and address and attaches a share
 * listener. Both constructors run init, so the views exist before any setter is called.
 */
package com.zendania.erstest.ers.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendania.erstest.ers.R;

public class TowTrackStatus extends TrackStatus {

    private TextView message;
    private TextView destination;
    private TextView destinationName;
    private TextView address;
    private ImageView truckImage;
    private ImageView contactIcon;
    private ImageView shareIcon;

    public TowTrackStatus(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TowTrackStatus(Context context) {
        super(context);
        init();
    }

    private void init(){
        inflate(getContext(), R.layout.ers_tow_track_status, this);

        message = (TextView) findViewById(R.id.ers_track_status_message);
        setLightTypeface(message);
        message.setText(R.string.ers_track_status_tow);

        truckImage = (ImageView) findViewById(R.id.ers_track_status_truck_image);
        truckImage.setImageResource(R.drawable.ers_track_truck);

        destination = (TextView) findViewById(R.id.ers_track_status_tow_destination);
        setRegularTypeface(destination);

        destinationName = (TextView) findViewById(R.id.ers_track_status_tow_destination_name);
        setBoldTypeface(destinationName);

        address = (TextView) findViewById(R.id.ers_track_status_tow_address);
        setLightTypeface(address);

        // Only the label text is fixed here; the destination name and address keep the layout's
        // text until their setters are called.
        destination.setText(R.string.ers_track_status_tow_destination);

        contactIcon = (ImageView) findViewById(R.id.ers_track_status_contact);
        // GONE, so the hidden contact icon takes no space in the layout.
        contactIcon.setVisibility(View.GONE);

        shareIcon = (ImageView) findViewById(R.id.ers_track_status_share);
    }

    public void setTowDestinationName(String val){
        destinationName.setText(val);
    }

    public void setTowDestinationAddress(String val){
        address.setText(val);
    }

    public void setOnShareClickListener(OnClickListener listener){
        // Each call replaces any listener set before it.
        shareIcon.setOnClickListener(listener);
    }
}
