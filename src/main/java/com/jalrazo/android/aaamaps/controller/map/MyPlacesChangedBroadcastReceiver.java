/*
 * Receives the local "MY_PLACES_CHANGED" broadcast and turns its extras into one call on the
 * listener set through the setter. A location with an address place means a geocoded place was
 * added. A location without one means a single saved place changed, and the id, type, action and
 * provider are passed along. No location but a list means all saved places are replaced. Nothing
 * is called if the intent, its extras or the listener is null, or if neither a location nor a list
 * is present.
 */
package com.jalrazo.android.aaamaps.controller.map;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jalrazo.android.aaamaps.controller.fragment.myplaces.MyPlacesSaveUnsaveDialogFragmentListener;
import com.jalrazo.android.aaamaps.model.myplaces.MyPlace;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

public class MyPlacesChangedBroadcastReceiver extends BroadcastReceiver {

    /**
     * Must equal the action literal in MapTravelGuidesManager's IntentFilter.
     */
    public static final String MY_PLACES_CHANGED = "MY_PLACES_CHANGED";

    /**
     * Extra keys that senders must use; the location key's value is POI_LAT_LONG, not the
     * constant's name.
     */
    public static final String MY_PLACE_LAT_LONG = "POI_LAT_LONG";
    public static final String MY_PLACE_ID = "MY_PLACE_ID";
    public static final String MY_PLACE_TYPE = "MY_PLACE_TYPE";
    public static final String MY_PLACE_ACTION = "MY_PLACE_ACTION";
    public static final String MY_PLACES_NEW_LIST = "MY_PLACES_NEW_LIST";
    public static final String MY_PLACE_ADDRESS = "MY_PLACE_ADDRESS";
    public static final String MY_POI_PROVIDER_SOURCE = "MY_POI_PROVIDER_SOURCE";
    private MyPlacesSaveUnsaveDialogFragmentListener myPlacesSaveUnsaveDialogFragmentListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                LatLng poiLatLng = (LatLng) bundle.getParcelable(MY_PLACE_LAT_LONG);
                String myPlacePoiID = bundle.getString(MY_PLACE_ID);
                String myPlacePoiType = bundle.getString(MY_PLACE_TYPE);
                // A value of another serializable type under this key would throw
                // ClassCastException.
                MyPlaceAction myPlaceAction = (MyPlaceAction) bundle.getSerializable(MY_PLACE_ACTION);
                ArrayList<MyPlace> myPlacesList = bundle.getParcelableArrayList(MY_PLACES_NEW_LIST);
                MyPlace addressPoi = bundle.getParcelable(MY_PLACE_ADDRESS);
                String poiProviderName = bundle.getString(MY_POI_PROVIDER_SOURCE);
                if (this.myPlacesSaveUnsaveDialogFragmentListener != null) {
                    // The location takes precedence, so a list sent together with a location is
                    // ignored.
                    if (poiLatLng != null) {
                        if (addressPoi != null) {
                            this.myPlacesSaveUnsaveDialogFragmentListener.onGeocodedLocationAddedToMyPlaces(poiLatLng, addressPoi);
                        } else {
                            this.myPlacesSaveUnsaveDialogFragmentListener.onMyPlacesChanged(poiLatLng, myPlacePoiID, myPlacePoiType, myPlaceAction, poiProviderName);
                        }
                    } else {
                        if (myPlacesList != null) {
                            this.myPlacesSaveUnsaveDialogFragmentListener.onMyPlacesChanged(myPlacesList);
                        }
                    }
                }
            }
        }

    }

    public void setMyPlacesSaveUnsaveDialogFragmentListener(MyPlacesSaveUnsaveDialogFragmentListener myPlacesSaveUnsaveDialogFragmentListener) {
        this.myPlacesSaveUnsaveDialogFragmentListener = myPlacesSaveUnsaveDialogFragmentListener;
    }

}
