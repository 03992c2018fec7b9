/*
 * Adapts MoreInfoFragment by giving it a fixed app id and deciding how links in the page are
 * handled. It also sets the save button label from the kind of point of interest the marker holds.
 * The JavaScript loading hook and the page-finished hook are left empty.
 */
package com.jalrazo.android.aaamaps.controller.fragment.moreinfo;

import com.jalrazo.android.aaamaps.model.myplaces.MyPlace;
import com.jalrazo.android.aaamaps.model.poi.MarkerPoiItem;
import com.jalrazo.android.aaamapsv2.R;

public class AAAMoreInfoFragment extends MoreInfoFragment {

    public static final String APP_ID = "ANDROIDMOBILE";

    /**
     * Every parameter is passed unchanged to addArguments.
     */
    public static AAAMoreInfoFragment newInstance(final String fragTag,
                                                  final String title,
                                                  final MarkerPoiItem marker,
                                                  final boolean showToolbar,
                                                  final boolean showButtonBar, final String poiDatastore, final boolean turnOffDirections) {
        final AAAMoreInfoFragment fragment = new AAAMoreInfoFragment();
        fragment.addArguments(fragTag, title, marker, showToolbar, showButtonBar, poiDatastore, turnOffDirections);
        return fragment;
    }

    @Override
    protected void loadJsFunctions() {
    }

    @Override
    protected void onPageLoadFinished() {
    }

    @Override
    protected String getAppId() {
        return APP_ID;
    }

    @Override
    protected boolean handleUrl(final String url) {
        // Only tel: links trigger anything: "tel:5551234" asks whether to launch a call. Any other
        // URL is ignored, yet true is still returned for it.
        if (url.startsWith("tel:")) {
            askLaunchCallAction(url);
        }
        return true;
    }

    @Override
    protected void updateSaveButtonLabel() {
        // The label reads unsave only when the POI is already a MyPlace. A null marker, or any
        // other POI type, shows save.
        if (markerPoiItem != null && markerPoiItem.getPoi() instanceof MyPlace) {
            btnSave.setText(R.string.unsave);
        } else {
            btnSave.setText(R.string.save);
        }
    }

}
