/*
 * Builds the header section that shows the parking's name and distance. The section is inflated
 * when either the name or the distance string is non-empty. The distance text comes from
 * getDistance, which formats the item's numeric distance through ParkingUtil and appends the unit.
 */
package com.zendania.android.liveparking.controllers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zendania.android.liveparking.R;
import com.zendania.android.liveparking.interfaces.DetailViewController;
import com.zendania.android.liveparking.models.ui.ParkingDetailItem;
import com.zendania.android.liveparking.utils.ParkingUtil;
import com.zendania.android.liveparking.views.LiveParkingRobotoTextView;

import org.apache.commons.lang3.StringUtils;

public class DetailPlaceViewController implements DetailViewController {
    private View view;
    private LiveParkingRobotoTextView placeText;
    private LiveParkingRobotoTextView distanceText;

    public DetailPlaceViewController(Context context, ParkingDetailItem parkingDetailItem) {
        // The test uses the distance string, but the text shown is computed from extractDistance.
        if (!StringUtils.isEmpty(parkingDetailItem.getName())
                || !StringUtils.isEmpty(parkingDetailItem.getDistance())) {

            view = LayoutInflater.from(context).inflate(R.layout.lp_place_parking_detail, null);
            placeText = (LiveParkingRobotoTextView) view.findViewById(R.id.lp_parking_item_place_textview);
            distanceText = (LiveParkingRobotoTextView) view.findViewById(R.id.lp_parking_item_distance_textview);
            placeText.setText(parkingDetailItem.getName());

            distanceText.setText(getDistance(context, parkingDetailItem));
        }
    }

    private String getDistance(Context context, ParkingDetailItem parkingDetailItem) {
        double distance = parkingDetailItem.extractDistance();
        String unit = ParkingUtil.getUnit(context);

        // The number and the unit are joined with no separator, so any space must come from
        // ParkingUtil's output.
        return ParkingUtil.getDistance(context, distance).concat(unit);
    }

    public TextView getPlaceText() {
        return placeText;
    }

    public TextView getDistanceText() {
        return distanceText;
    }

    @Override
    public View getView() {
        return view;
    }
}
