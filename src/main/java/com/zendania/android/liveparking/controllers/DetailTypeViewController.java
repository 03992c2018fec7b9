/*
 * Builds the section showing the parking type and, when known, its maximum height. It is inflated
 * only for a non-empty type, so getView returns null otherwise.
 */
package com.zendania.android.liveparking.controllers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zendania.android.liveparking.R;
import com.zendania.android.liveparking.interfaces.DetailViewController;
import com.zendania.android.liveparking.models.ui.ParkingDetailItem;
import com.zendania.android.liveparking.views.LiveParkingRobotoTextView;

import org.apache.commons.lang3.StringUtils;

public class DetailTypeViewController implements DetailViewController {
    private View view;
    private LiveParkingRobotoTextView typeText;
    private LiveParkingRobotoTextView heightText;

    public DetailTypeViewController(Context context, ParkingDetailItem parkingDetailItem) {
        if (!StringUtils.isEmpty(parkingDetailItem.getType())) {
            view = LayoutInflater.from(context).inflate(R.layout.lp_type_parking_detail, null);
            typeText = (LiveParkingRobotoTextView) view.findViewById(R.id.lp_parking_item_type_textview);
            heightText = (LiveParkingRobotoTextView) view.findViewById(R.id.lp_parking_item_height_textview);
            typeText.setText(parkingDetailItem.getType());

            // A null height, or "none" in any case such as "None", hides the row with GONE so it
            // takes no space. Any other string is shown exactly as given.
            if (parkingDetailItem.getMaxHeight() == null || parkingDetailItem.getMaxHeight().equalsIgnoreCase("none")) {
                heightText.setVisibility(View.GONE);
            } else {
                heightText.setText(parkingDetailItem.getMaxHeight());
            }
        }
    }

    @Override
    public View getView() {
        return view;
    }
}
