/*
 * Specializes the more-info screen for this app. The static factory builds an instance and hands
 * every argument to the inherited addArguments. Only tel: links prompt for a call, and the app id
 * is a fixed constant. The save button switches between save and unsave according to whether the
 * shown POI is a MyPlace. The page-load and JavaScript hooks do nothing.
 */
package com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.moreinfov2;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.jalrazo.android.aaamaps.model.myplaces.MyPlace;
import com.jalrazo.android.aaamapsv2.R;

public class AAAMoreInfoFragmentV2 extends MoreInfoFragmentV2 {

    public static final String APP_ID = "ANDROIDMOBILE";

    /**
     * Creates the fragment and passes each parameter to addArguments, in the same order as
     * declared here.
     */
    public static AAAMoreInfoFragmentV2 newInstance( String fragTag, String title, String poiId,
                                                     String poiType, boolean showToolbar, boolean showButtonBar, boolean showButtonMenu,
                                                     String poiDatastore, boolean turnOffDirections, boolean showAddToItineraryDirections,
                                                     String intentFilterName, String subCategory, String panelId, String panelName, String parent) {

        AAAMoreInfoFragmentV2 fragment = new AAAMoreInfoFragmentV2();
        fragment.addArguments( fragTag, title, poiId, poiType, showToolbar, showButtonBar, showButtonMenu, poiDatastore, turnOffDirections,
                showAddToItineraryDirections, intentFilterName, subCategory, panelId, panelName, parent );
        return fragment;
    }

    @Override
    protected boolean handleUrl(String url) {
        // Only tel: URLs prompt for a call, but every URL, tel: or not, makes this return true.
        if (url.startsWith("tel:")) {
            askLaunchCallAction(url);
        }
        return true;
    }


    @Override
    protected void onPageLoadFinished() {
    }

    @Override
    protected void loadJsFunctions() {
    }

    @Override
    protected String getAppId() {
        return APP_ID;
    }

    @Override
    protected void updateSaveButtonLabel() {
        // A POI already stored as a MyPlace gets the unsave label with the filled icon. Anything
        // else, including a null marker item, gets save with the empty icon. The icon goes in the
        // top slot of the compound drawables, so it sits above the text.
        if (markerPoiItem != null && markerPoiItem.getPoi() instanceof MyPlace) {
            btnSave.setText(R.string.unsave);
            Drawable unsaveBtnIcon = ContextCompat.getDrawable(getContext(), R.drawable.common_details_save_icon);
            btnSave.setCompoundDrawablesWithIntrinsicBounds(null, unsaveBtnIcon, null, null);
        } else {
            btnSave.setText(R.string.save);
            Drawable saveBtnIcon = ContextCompat.getDrawable(getContext(), R.drawable.common_details_save_empty_icon);
            btnSave.setCompoundDrawablesWithIntrinsicBounds(null, saveBtnIcon, null, null);
        }
    }

}
