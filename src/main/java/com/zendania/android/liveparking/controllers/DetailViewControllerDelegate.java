/*
 * Assembles a parking detail screen from section controllers. The constructor builds six
 * controllers from one item and records them in display order: place, rates, availability, phone,
 * address, map. addAllViewsToParent then appends each non-null section view to a container,
 * inserting thin grey dividers between sections. Controllers return a null view when their data is
 * missing, and this class relies on that to skip them.
 */
package com.zendania.android.liveparking.controllers;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zendania.android.liveparking.interfaces.DetailViewController;
import com.zendania.android.liveparking.models.ui.ParkingDetailItem;

import java.util.ArrayList;
import java.util.List;

public class DetailViewControllerDelegate {
    private List<DetailViewController> detailViewControllers = new ArrayList<>();
    private Context context;
    private DetailAddressViewController detailAddressViewController;
    private DetailAvailabilityViewController detailAvailabilityViewController;
    private DetailRateViewController detailRateViewController;
    private DetailPlaceViewController detailPlaceViewController;
    private DetailMapViewController detailMapViewController;
    private DetailPhoneViewController detailPhoneViewController;

    public DetailViewControllerDelegate(Context context, ParkingDetailItem parkingDetailItem) {
        // A null item leaves the list empty and context null, so addAllViewsToParent adds nothing.
        if (parkingDetailItem != null) {
            this.context = context;
            detailAddressViewController = new DetailAddressViewController(context, parkingDetailItem);
            detailAvailabilityViewController = new DetailAvailabilityViewController(context, parkingDetailItem);
            detailRateViewController = new DetailRateViewController(context, parkingDetailItem);
            detailPlaceViewController = new DetailPlaceViewController(context, parkingDetailItem);
            detailMapViewController = new DetailMapViewController(context, parkingDetailItem);
            detailPhoneViewController = new DetailPhoneViewController(context, parkingDetailItem);
            // Order in the list, not construction order, decides the on-screen order.
            detailViewControllers.add(detailPlaceViewController);
            detailViewControllers.add(detailRateViewController);
            detailViewControllers.add(detailAvailabilityViewController);
            detailViewControllers.add(detailPhoneViewController);
            detailViewControllers.add(detailAddressViewController);
            detailViewControllers.add(detailMapViewController);
        }
    }

    public void addAllViewsToParent(ViewGroup rootView) {
        int count = 0;
        for (DetailViewController detailViewController : detailViewControllers) {
            // count is the 1-based list position and advances even for sections that are skipped.
            ++count;
            if (detailViewController.getView() != null) {
                rootView.addView(detailViewController.getView());
                // A divider follows only sections at positions 2 to 5 that are shown. For example,
                // place at 1 gets none, rates at 2 gets one, and map at 6 gets none.
                if (count >= 2 && count < detailViewControllers.size()) {
                    View v = new View(context);
                    // The 2 is raw pixels. The LinearLayout params assume rootView is a
                    // LinearLayout.
                    v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
                    v.setBackgroundColor(Color.parseColor("#c0c0c0"));
                    rootView.addView(v);
                }
            }
        }
    }
}
