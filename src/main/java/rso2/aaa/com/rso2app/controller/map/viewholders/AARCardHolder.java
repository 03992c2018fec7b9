/*
 * Holds the views of one shop card in a RecyclerView list, applying Lato fonts and wiring two
 * click handlers. A tap on the card body calls onShowShop, and a tap on the select button calls
 * onSelectShop. Each handler builds a Bundle with a boolean flag and the current poi, so the
 * binder must set poi and the listener before the user taps.
 */
package rso2.aaa.com.rso2app.controller.map.viewholders;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import rso2.aaa.com.rso2app.R;
import rso2.aaa.com.rso2app.controller.map.Interfaces.OnSelectShopListener;
import rso2.aaa.com.rso2app.models.poi.Poi;
import rso2.aaa.com.rso2app.utils.TypeFaceHelper;

public class AARCardHolder extends RecyclerView.ViewHolder {

    public RelativeLayout listParent;
    public Button selectShop;
    public TextView title;
    public TextView address;
    public TextView distance;
    public TextView units;

    /**
     * Read at click time and stored in the Bundle as a Serializable, so it carries whichever item
     * the holder was last bound to.
     */
    public Poi poi;

    Typeface latoRegular;
    Typeface latoHeavy;

    /**
     * While this is null, both click handlers do nothing.
     */
    private OnSelectShopListener onSelectShopListener;
    public void setOnSelectShopListener(OnSelectShopListener onSelectShopListener) {
        this.onSelectShopListener = onSelectShopListener;
    }

    public AARCardHolder(View itemView) {
        super(itemView);

        latoRegular = TypeFaceHelper.getTypeFaceLatoRegular(itemView.getContext());
        latoHeavy = TypeFaceHelper.getTypeFaceLatoHeavy(itemView.getContext());

        listParent = (RelativeLayout) itemView.findViewById(R.id.infoParent);
        // A card body tap passes HAS_SHOW_AAR_SHOP as true, plus the poi under
        // KEY_SHOW_AAR_SHOP_POI, to onShowShop.
        listParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSelectShopListener != null) {
                    Bundle b = new Bundle();
                    b.putBoolean("HAS_SHOW_AAR_SHOP", true);
                    b.putSerializable("KEY_SHOW_AAR_SHOP_POI", poi);

                    onSelectShopListener.onShowShop(b);
                }
            }
        });

        title = (TextView) itemView.findViewById(R.id.title);
        title.setTypeface(latoRegular);

        address = (TextView) itemView.findViewById(R.id.address);
        address.setTypeface(latoRegular);

        distance = (TextView) itemView.findViewById(R.id.distance);
        distance.setTypeface(latoHeavy);

        units = (TextView) itemView.findViewById(R.id.units);
        units.setTypeface(latoRegular);

        selectShop = (Button) itemView.findViewById(R.id.selectShop);
        selectShop.setTypeface(latoRegular);
        // Same shape as the card tap, but it uses the select keys and calls onSelectShop, so the
        // listener receives the two actions under different keys.
        selectShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSelectShopListener != null) {
                    Bundle b = new Bundle();
                    b.putBoolean("HAS_SELECT_AAR_SHOP", true);
                    b.putSerializable("KEY_SELECT_AAR_SHOP_POI", poi);

                    onSelectShopListener.onSelectShop(b);
                }
            }
        });
    }


}
