/*
 * Builds the opening-hours section of a parking detail screen, with one row per OpeningHour
 * showing its day and formatted hours. The constructor stores the context, inflates the section
 * only for a non-empty hours list, and then fills its container. Otherwise getView returns null so
 * the section can be skipped.
 */
package com.zendania.android.liveparking.controllers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendania.android.liveparking.R;
import com.zendania.android.liveparking.interfaces.DetailViewController;
import com.zendania.android.liveparking.models.OpeningHour;
import com.zendania.android.liveparking.models.ui.ParkingDetailItem;

public class DetailAvailabilityViewController implements DetailViewController {
    private View view;
    private LinearLayout timeContainer;
    private Context context;

    public DetailAvailabilityViewController(Context context, ParkingDetailItem parkingDetailItem) {
        this.context = context;
        // The checks run left to right, so a null item or a null list stops evaluation before
        // size() is called.
        if (parkingDetailItem != null && parkingDetailItem.getOpeningHours() != null && parkingDetailItem.getOpeningHours().size() != 0) {
            view = LayoutInflater.from(context).inflate(R.layout.lp_availability_parking_detail, null);
            timeContainer = (LinearLayout) view.findViewById(R.id.lp_parking_item_time_container);
            generateOpeningHours(timeContainer, parkingDetailItem);
        }
    }

    /**
     * Relies on the context field, which the constructor assigns before calling this.
     */
    private void generateOpeningHours(LinearLayout dayContainer, ParkingDetailItem parkingDetailItem) {
        for (OpeningHour hour : parkingDetailItem.getOpeningHours()) {
            String hours = hour.getFormattedHours();
            // Each row is inflated fresh with no parent and then appended, so rows appear in the
            // list's iteration order.
            View container = LayoutInflater.from(context).inflate(R.layout.lp_detail_availability_item, null);
            ((TextView) container.findViewById(R.id.lp_detail_availability_day_textview)).setText(hour.getDay());
            ((TextView) container.findViewById(R.id.lp_detail_availability_time_textview)).setText(hours);
            dayContainer.addView(container);
        }
    }

    @Override
    public View getView() {
        return view;
    }
}
