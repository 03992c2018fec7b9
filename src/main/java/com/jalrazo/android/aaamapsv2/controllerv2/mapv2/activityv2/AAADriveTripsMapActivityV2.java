/*
 * Hosts a map fragment that shows a drive trip and handles back navigation and close requests
 * while it is on screen. onCreate reads the trip title, map bounds and item id and name from the
 * launching intent and inflates the layout. onAttachFragment then hands those values to the map
 * fragment, so they must be read before that fragment attaches. Incoming data bundles can finish
 * the activity and, after a short delay, pass the request on by broadcast. The app context is
 * always taken from the AAAMapsApplicationContextImplV2 singleton rather than being kept in a
 * field.
 */
package com.jalrazo.android.aaamapsv2.controllerv2.mapv2.activityv2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.jalrazo.android.aaamaps.AAAMapsApplication;
import com.jalrazo.android.aaamaps.AAAMapsApplicationContext;
import com.jalrazo.android.aaamaps.hostcontainer.activity.BaseParentContainerActivity;
import com.jalrazo.android.aaamaps.hostcontainer.fragment.ContainedFragment;
import com.jalrazo.android.aaamaps.service.myplaces.MyPlacesAPI;
import com.jalrazo.android.aaamapsv2.AAAMapsApplicationContextImplV2;
import com.jalrazo.android.aaamapsv2.R;
import com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.hosttoolbarv2.HostToolbarFragmentV2;
import com.jalrazo.android.aaamapsv2.controllerv2.mapv2.DriveTripsMapMarkerPoiItemsManagerV2;
import com.jalrazo.android.aaamapsv2.controllerv2.mapv2.fragmentv2.AAAMapsFragmentChildV2;
import com.jalrazo.android.aaamapsv2.repositoryv2.itineraryv2.CurrentItineraryRepoV2;
import com.jalrazo.android.aaamapsv2.taggingv2.TTPTagHelperV2;
import com.google.android.gms.maps.model.LatLngBounds;

import java.io.IOException;

public class AAADriveTripsMapActivityV2 extends BaseParentContainerActivity implements AAAMapsApplication
{

    public static final String SHOW_FULL_MAP_DRIVE_TRIPS = "SHOW_FULL_MAP_DRIVE_TRIPS";
    public static String TRIP_TITLE;

    /*****************
     * static field *
     *****************/
    public static String LAT_LON_BOUNDS = "LAT_LON_BOUNDS";
    /**************
     * class data *
     **************/
    // ui elements
    AAAMapsFragmentChildV2 aaaMapsFragmentV2;
    /**
     * Item id and name come from the "itemId" and "itemName" extras; they are passed to the
     * page-view tag and to the map fragment.
     */
    String itemId;
    String itemName;
    // flow values
    String title;
    /**
     * Bounds from the LAT_LON_BOUNDS extra; they are handed to the map fragment on attach.
     */
    LatLngBounds latLngBounds;
    FrameLayout childFragmentContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getIntent() != null && getIntent().getExtras() != null) {
            title = getIntent().getStringExtra(TRIP_TITLE);
            latLngBounds = getIntent().getParcelableExtra(LAT_LON_BOUNDS);
            itemId = getIntent().getStringExtra("itemId");
            itemName = getIntent().getStringExtra("itemName");
            // The page view is logged only when the intent carries extras.
            TTPTagHelperV2.AAAMapsContextImplV2LogPageViewHelper(this, "logTTPDriveTripMapPageViewPageView", null, itemId, itemName);
        }
        latLngBounds = getIntent().getParcelableExtra(LAT_LON_BOUNDS);
        setContentView(R.layout.activity_drive_trips_map_v2);
        // Stays null until setContentView has run, so getChildFragmentContainer returns null
        // before then.
        childFragmentContainer = (FrameLayout) findViewById(R.id.childFragmentContainer);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Only the map child fragment is set up here; any other attached fragment gets just the
        // base handling.
        if (fragment instanceof AAAMapsFragmentChildV2) {
            aaaMapsFragmentV2 = (AAAMapsFragmentChildV2)fragment;
            String fragTag = getFragmentTagName(AAAMapsFragmentChildV2.class);

            // Passes the values captured in onCreate, together with the drive-trips marker
            // manager's class name and the "TTPDriveTrips" label, so the fragment renders this
            // trip.
            aaaMapsFragmentV2.setInitialValues(
                    fragTag,
                    title,
                    true,
                    true,
                    false,
                    true,
                    true,
                    DriveTripsMapMarkerPoiItemsManagerV2.class.getSimpleName(),
                    "TTPDriveTrips",
                    itemId,
                    itemName);
            aaaMapsFragmentV2.setAaaMapsApplicationContext(getAAAMapsApplicationContext());
            aaaMapsFragmentV2.setLatLngBounds(latLngBounds);


        }
    }

    @Override
    public void sendMessageBundleBroadcast(@NonNull String intentFilterString, @NonNull Bundle bundle) {
        sendMessageBundleBroadcastBase(intentFilterString, bundle);
    }

    @Override
    public void onMenuClicked(int position) {
        return; // no, handling, for now, we will not have a menu in these instances
    }

    @Override
    public void onButtonClicked(int id) {
        return; // there will be no controls here
    }

    @Override
    public void closeActivity() {
        finish();
    }

    @Override
    protected LinearLayout getHostToolbarFragmentContainer() {
        LinearLayout hostToolbarFragmentContainer = (LinearLayout)findViewById(R.id.host_toolbar_fragment_container);
        return hostToolbarFragmentContainer;
    }

    @Override
    protected ContainedFragment loadHostToolbarFragment() {
        // first set the toolbar parts:
        String fragmentTag = getFragmentTagName(HostToolbarFragmentV2.class);
        HostToolbarFragmentV2 hostToolbarFragment = HostToolbarFragmentV2.newInstance(fragmentTag);
        return hostToolbarFragment;
    }

    @Override
    public void onDataBundleMessage(final Bundle bundle) {
        // If both flags are set, this branch wins and SHOW_FULL_MAP is ignored.
        if (bundle.getBoolean("HAS_ROUTE_TO_GEOCODED_LOCATION_DIRECT")){
            finish();
            // finish() only marks the activity as finishing, so the posted runnable still runs
            // after 500 ms and re-sends the same bundle to the AAAMapsActivityV2 filter.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    sendMessageBundleBroadcast(AAAMapsActivityV2.class.getSimpleName(), bundle);
                }
            }, 500); //change this to 0 if you remove the finish and don't get a transition
        }
        else if (bundle.getBoolean("SHOW_FULL_MAP")) {
            finish();
            // Uses the main looper explicitly; after 100 ms, listeners for
            // SHOW_FULL_MAP_DRIVE_TRIPS get a bare intent with no extras.
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(SHOW_FULL_MAP_DRIVE_TRIPS);
                    LocalBroadcastManager.getInstance(AAADriveTripsMapActivityV2.this).sendBroadcast(intent);
                }
            }, 100); //change this to 0 if you remove the finish and don't get a transition
        }
    }

    /**
     * Clears the stored itinerary only when a file exists; an IOException is printed and then
     * swallowed.
     */
    private void deleteItineraryFromFileIfExists(){
        CurrentItineraryRepoV2 currentItineraryRepoV2 = (CurrentItineraryRepoV2) getAAAMapsApplicationContext().getCurrentItineraryRepoV2();
        boolean hasItineraryFile = currentItineraryRepoV2.hasItineraryFile();
        if (hasItineraryFile){
            try {
                currentItineraryRepoV2.clearItinerary();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onNotify(String notification) {
        return;
    }


    @Override
    public AAAMapsApplicationContext getAAAMapsApplicationContext() {
        // Reads the shared singleton on every call instead of caching it.
        return AAAMapsApplicationContextImplV2.getInstance();
    }

    @Override
    protected FrameLayout getChildFragmentContainer() {
        return childFragmentContainer;
    }

    @Override
    public boolean shouldAnimateOnAdd() {
        return true;
    }

    @Override
    public boolean shouldAnimateOnPop() {
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys other than back get the default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // Back is offered in turn to the top contained fragment, then to the map fragment's own
        // back action, and only then to the default handling; the first one to consume it stops
        // the chain.
        boolean wasBackHandledByChildFragment = notifyTopFragmentBackPressed();
        if (!wasBackHandledByChildFragment) {
            if (aaaMapsFragmentV2 != null && aaaMapsFragmentV2.onBackAction()) {
                wasBackHandledByChildFragment = true;
            }
            else { // we only support back at this level
                wasBackHandledByChildFragment = super.onKeyDown(keyCode, event);
            }
        }
        return wasBackHandledByChildFragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // My Places is reloaded only when that specific request returns RESULT_OK.
        if (requestCode == 65537 && resultCode == RESULT_OK){
            MyPlacesAPI.loadMyPlacesAPI(getApplicationContext());
        }
    }

}
