/*
 * Receives local My Places change broadcasts, reads their extras under the key constants declared
 * here, and forwards them to a single listener set through the setter. A change carrying a
 * location goes to one of two callbacks. If the address extra is present, it goes to the
 * geocoded-address callback; otherwise it goes to the detailed change callback. Without a
 * location, a full new list goes to the list callback. Nothing happens when the intent, its extras
 * or the listener is null.
 */
package com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.myplacesmytripsv2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jalrazo.android.aaamaps.controller.map.MyPlaceAction;
import com.jalrazo.android.aaamaps.model.myplaces.MyPlace;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

public class MyPlacesChangedBroadcastReceiverV2 extends BroadcastReceiver {
    public static final String MY_PLACES_CHANGED = "MY_PLACES_CHANGED";
    public static final String MY_PLACE_ID = "MY_PLACE_ID";
    public static final String MY_PLACE_TYPE = "MY_PLACE_TYPE";
    public static final String MY_PLACES_NEW_LIST = "MY_PLACES_NEW_LIST";
    public static final String MY_PLACE_ACTION = "MY_PLACE_ACTION";
    public static final String MY_PLACE_ADDRESS = "MY_PLACE_ADDRESS";
    /**
     * The key's string value differs from the constant's name, so senders must use this constant
     * rather than a literal copy of its name.
     */
    public static final String MY_PLACE_LAT_LONG = "POI_LAT_LONG";
    public static final String MY_POI_PROVIDER_SOURCE = "MY_POI_PROVIDER_SOURCE";
    public static final String CALLER_TAG = "CALLER_TAG";

    /**
     * This is the only recipient of decoded broadcasts. While it is null, every broadcast is read
     * and then dropped.
     */
    private MyPlacesSaveUnsaveDialogFragmentListenerV2 myPlacesSaveUnsaveDialogFragmentListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                LatLng myPlaceLatLng = extras.getParcelable(MY_PLACE_LAT_LONG);
                String myPlacePoiID = extras.getString(MY_PLACE_ID);
                String myPlacePoiType = extras.getString(MY_PLACE_TYPE);
                // The cast expects the extra to hold a MyPlaceAction or to be absent. When it is
                // absent, getSerializable yields null and the cast passes null through.
                MyPlaceAction myPlaceAction = (MyPlaceAction) extras.getSerializable(MY_PLACE_ACTION);
                ArrayList<MyPlace> newMyPlacesList = extras.getParcelableArrayList(MY_PLACES_NEW_LIST);
                MyPlace addressPoi = extras.getParcelable(MY_PLACE_ADDRESS);
                String poiProviderName = extras.getString(MY_POI_PROVIDER_SOURCE);
                String callerTag = extras.getString(CALLER_TAG);

                //Now update the call back with information from the broadcasted message
                if (myPlacesSaveUnsaveDialogFragmentListener != null) {
                    //An individual myPlace has changed needs to be updated
                    if (myPlaceLatLng != null) {
                        //A result of a Geocode Reverse lookup should be added to My Places
                        if (addressPoi != null) {
                            myPlacesSaveUnsaveDialogFragmentListener.onGeocodedLocationAddedToMyPlaces(myPlaceLatLng, addressPoi);
                        } else {
                            // With a location but no address, the per-place details are forwarded
                            // as received. The provider name and caller tag may be null.
                            myPlacesSaveUnsaveDialogFragmentListener.onMyPlacesChanged(myPlaceLatLng,
                                    myPlacePoiID, myPlacePoiType, myPlaceAction, poiProviderName, callerTag);
                        }
                    }
                    //A new My Places list was sent through broadcast
                    else if (newMyPlacesList != null) {
                        // This branch runs only when no location was sent. For example, extras
                        // that carry both a location and a list reach only the location callbacks
                        // above.
                        myPlacesSaveUnsaveDialogFragmentListener.onMyPlacesChanged(newMyPlacesList);
                    }
                }
            }
        }
    }

    /**
     * Only one listener is kept, and a later call replaces it. It must be set before broadcasts
     * arrive, or they are ignored.
     */
    public void setMyPlacesSaveUnsaveDialogFragmentListener(MyPlacesSaveUnsaveDialogFragmentListenerV2 myPlacesSaveUnsaveDialogFragmentListener) {
        this.myPlacesSaveUnsaveDialogFragmentListener = myPlacesSaveUnsaveDialogFragmentListener;
    }
}
