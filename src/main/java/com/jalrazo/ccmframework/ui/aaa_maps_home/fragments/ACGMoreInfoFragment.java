/*
 * Handles the more-info web page for a selected place: it decides which link URLs the app acts on
 * itself, injects JavaScript helpers that show or hide the page's save, unsave and nearby-hotels
 * elements, and calls those helpers when the page finishes loading or the save state changes. The
 * javascript: calls in onPageLoadFinished and updateSaveButtonLabel depend on the functions
 * defined by loadJsFunctions already being present in the page.
 */
package com.jalrazo.ccmframework.ui.aaa_maps_home.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.jalrazo.android.aaamaps.controller.fragment.moreinfo.MoreInfoFragment;
import com.jalrazo.android.aaamaps.model.myplaces.MyPlace;

public class ACGMoreInfoFragment extends MoreInfoFragment {

    /**
     * Value returned by getAppId.
     */
    public static final String APP_ID = "CCMANDROIDMOBILE";
    /**
     * Returns true when the URL was acted on here and false to let it fall through. The checks run
     * in order and the first match wins, so "tel:123" only offers a call even if it also contained
     * "maploc". "unSaveButtonTouched" does not contain "saveButtonTouched" because of the capital
     * S, so both names are listed and both lead to the same save trigger.
     */
    @Override
    protected boolean handleUrl(String url) {

        boolean isCustomURL = true;

        if (url.startsWith("tel:")) {

            askLaunchCallAction(url);

        } else if (url.contains("saveButtonTouched") ||
                url.contains("unSaveButtonTouched")){

            triggerSaveToMyPlaces();

        } else if (url.contains("subCommand=maploc")) {

            triggerDirections();

        } else if (url.contains("ittHotelSearch?")){

            triggerBookNow(true);

        } else {
            isCustomURL = false;
        }

        return isCustomURL;
    }

    /**
     * Each loadUrl call defines one named function in the page, and the other methods later call
     * that function by name.
     */
    @Override
    protected void loadJsFunctions() {

        String display_function = "javascript:function showSave(){ document.getElementById('saveButton').style.display = 'inline-block'; }";
        detailsWebView.loadUrl(display_function);

        display_function = "javascript:function hideSave(){ document.getElementById('saveButton').style.display = 'none'; }";
        detailsWebView.loadUrl(display_function);

        display_function = "javascript:function showUnSave(){ document.getElementById('unSaveButton').style.display = 'inline-block'; }";
        detailsWebView.loadUrl(display_function);

        display_function = "javascript:function hideUnSave(){ document.getElementById('unSaveButton').style.display = 'none'; }";
        detailsWebView.loadUrl(display_function);

        display_function = "javascript:function hideMoreHotels(){ document.getElementById('nearbyHotels').style.display = 'none'; }";
        detailsWebView.loadUrl(display_function);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected String getAppId() {
        return APP_ID;
    }

    @Override
    protected void onPageLoadFinished() {

        // Skips all script calls while the fragment has no activity.
        if (getActivity()!=null){

            //Don't show save/remove buttons if user is not logged in.
            if (!isUserLoggedIn()) {
                String display_function = "javascript:hideSave();";
                detailsWebView.loadUrl(display_function);

                display_function = "javascript:hideUnSave();";
                detailsWebView.loadUrl(display_function);
            }

            // Nearby hotels are hidden for every user, logged in or not.
            String display_function = "javascript:hideMoreHotels();";
            detailsWebView.loadUrl(display_function);

        }
    }

    /**
     * Exactly one of the two buttons is left visible: unsave when the current item is a MyPlace,
     * save otherwise, including when markerPoiItem is null.
     */
    @Override
    protected void updateSaveButtonLabel() {

        //If observed item is a MyPlace we show unSave button.
        if (markerPoiItem!=null && markerPoiItem.getPoi() instanceof MyPlace){

            String display_function = "javascript:hideSave();";
            detailsWebView.loadUrl(display_function);

            display_function = "javascript:showUnSave();";
            detailsWebView.loadUrl(display_function);

        } else {

            String display_function = "javascript:showSave();";
            detailsWebView.loadUrl(display_function);

            display_function = "javascript:hideUnSave();";
            detailsWebView.loadUrl(display_function);
        }

    }
}
