/*
 * Shows a travel-guide map screen inside a container activity. onCreate reads a title, map bounds
 * and item identifiers from the launching intent and logs a page view. When the map child fragment
 * attaches, it gets those values, the travel-guide marker manager's name and the shared
 * application context. Messages from child fragments arrive in onDataBundleMessage. Most of them
 * close the screen and then re-broadcast to other listeners after a short delay, while a
 * directions request pushes an itinerary fragment behind a one-second click lock.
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
import com.jalrazo.android.aaamaps.util.GlobalUtilities;
import com.jalrazo.android.aaamapsv2.AAAMapsApplicationContextImplV2;
import com.jalrazo.android.aaamapsv2.R;
import com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.directionsitineraryv2.DirectionsItineraryFragmentV2;
import com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.hosttoolbarv2.HostToolbarFragmentV2;
import com.jalrazo.android.aaamapsv2.controllerv2.mapv2.TravelGuideMapMarkerPoiItemsManagerV2;
import com.jalrazo.android.aaamapsv2.controllerv2.mapv2.fragmentv2.AAAMapsFragmentChildV2;
import com.jalrazo.android.aaamapsv2.repositoryv2.mylocationv2.MyLocationRepoV2;
import com.jalrazo.android.aaamapsv2.taggingv2.TTPTagHelperV2;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;

public class AAATravelGuidesMapActivityV2 extends BaseParentContainerActivity implements AAAMapsApplication {

    String title;
    /**
     * Set only in onAttachFragment; onKeyDown uses it for the map's own back action.
     */
    AAAMapsFragmentChildV2 aaaMapsFragmentV2;
    FrameLayout childFragmentContainer;

    String itemId;
    String itemType;
    String itemName;
    public static String TRIP_TITLE;

    /**
     * Read from the LAT_LON_BOUNDS intent extra and passed to the map fragment when it attaches.
     * It stays null when the intent has no extras.
     */
    LatLngBounds latLngBounds;
    public static String LAT_LON_BOUNDS = "LAT_LON_BOUNDS";
    public static String EDGE_PADDING = "EDGE_PADDING";
    /**
     * Action of the local broadcast sent in the SHOW_FULL_MAP branch. EDGE_PADDING, LAT_LON_BOUNDS
     * and TRAVEL_GUIDE_CATEGORIES name its extras, and LAT_LON_BOUNDS also names the incoming
     * intent extra.
     */
    public static final String SHOW_FULL_MAP_TRAVEL_GUIDES = "SHOW_FULL_MAP_TRAVEL_GUIDES";
    public static String TRAVEL_GUIDE_CATEGORIES = "TRAVEL_GUIDE_CATEGORIES";

    /**
     * Gates the directions branch of onDataBundleMessage. tempLockClick clears it, and a delayed
     * task sets it back.
     */
    boolean isUnLocked = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without extras, every item field stays null and no page view is logged.
        if (getIntent() != null && getIntent().getExtras() != null) {
            title = getIntent().getStringExtra(TRIP_TITLE);

            latLngBounds = getIntent().getParcelableExtra(LAT_LON_BOUNDS);

            itemId = getIntent().getStringExtra("itemId");
            itemType = getIntent().getStringExtra("itemType");
            itemName = getIntent().getStringExtra("itemName");

            TTPTagHelperV2.AAAMapsContextImplV2LogPageViewHelper(this, "logTravelGuidesMapPageView", null, itemId, itemName);
        }

        setContentView(R.layout.activity_travel_guides_map_v2);
        // Must be looked up after setContentView; the base class gets it through
        // getChildFragmentContainer to host child fragments.
        childFragmentContainer = (FrameLayout) findViewById(R.id.childFragmentContainer);
    }

    /**
     * Clears the flag, then posts a reset after lockDelay milliseconds on the calling thread's
     * looper. With tempLockClick(1000), a second directions message within one second matches no
     * branch and is dropped.
     */
    private void tempLockClick(int lockDelay) {
        isUnLocked = false;

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isUnLocked = true;
            }
        }, lockDelay);
    }

    /**
     * Builds the itinerary fragment under a tag taken from its class, passing the last location
     * known to the shared location repository. It then pushes the fragment as a back-stack child,
     * animated when shouldAnimate is true.
     */
    private void launchDirectionsItinerary(boolean shouldAnimate, boolean launchedFromMap, boolean launchedFromSavedTrips) {
        String fragTag = getFragmentTagName(DirectionsItineraryFragmentV2.class);

        MyLocationRepoV2 myLocationRepoV2 = (MyLocationRepoV2) getAAAMapsApplicationContext().getMyLocationRepoV2();
        LatLng currentLocation = myLocationRepoV2.getLastLatLng();

        DirectionsItineraryFragmentV2 directionsItineraryFragmentV2 = DirectionsItineraryFragmentV2.newInstance(
                fragTag, launchedFromMap, launchedFromSavedTrips, false, currentLocation);
        addChildBackFragment(directionsItineraryFragmentV2, fragTag, shouldAnimate);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Other attached fragments, such as the toolbar or the itinerary, are left to the base
        // class.
        if (fragment instanceof AAAMapsFragmentChildV2) {
            aaaMapsFragmentV2 = (AAAMapsFragmentChildV2) fragment;

            String fragTag = getFragmentTagName(AAAMapsFragmentChildV2.class);

            // Configures the map with the intent values and with the travel-guide marker manager's
            // simple class name. onDataBundleMessage uses the same key to fetch that manager from
            // the application context.
            aaaMapsFragmentV2.setInitialValues(
                    fragTag,
                    title,
                    true,
                    true,
                    true,
                    false,
                    false,
                    TravelGuideMapMarkerPoiItemsManagerV2.class.getSimpleName(),
                    "TTPTravelGuides",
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
    }

    @Override
    public void onButtonClicked(int id) {
    }

    @Override
    public void closeActivity() {
        finish();
    }

    @Override
    protected LinearLayout getHostToolbarFragmentContainer() {
        LinearLayout hostToolbarFragmentContainer = (LinearLayout) findViewById(R.id.host_toolbar_fragment_container);
        return hostToolbarFragmentContainer;
    }

    @Override
    protected ContainedFragment loadHostToolbarFragment() {
        String fragmentTag = getFragmentTagName(HostToolbarFragmentV2.class);
        HostToolbarFragmentV2 hostToolbarFragment = HostToolbarFragmentV2.newInstance(fragmentTag);
        return hostToolbarFragment;
    }

    /**
     * Flags are tested in order, and only the first true one acts; a missing key reads as false.
     * Each of the first three branches calls finish before posting, so its broadcast goes out
     * after the close has been requested.
     */
    @Override
    public void onDataBundleMessage(Bundle bundle) {
        if (bundle.getBoolean("HAS_ROUTE_TO_GEOCODED_LOCATION_DIRECT")) {
            finish();

            // This Handler uses the current thread's looper; the later branches name the main
            // looper explicitly. The incoming bundle is re-sent 500 ms later to the receiver
            // registered under AAAMapsActivityV2's simple name.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    sendMessageBundleBroadcast(AAAMapsActivityV2.class.getSimpleName(), bundle);
                }
            }, 500);

        } else if (bundle.getBoolean("SHOW_FULL_MAP")) {
            finish();

            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Bundle outBundle = new Bundle();

                    TravelGuideMapMarkerPoiItemsManagerV2 travelGuideMapMarkerPoiItemsManagerV2 =
                            (TravelGuideMapMarkerPoiItemsManagerV2) getAAAMapsApplicationContext().getMarkerPoiItemsManager(TravelGuideMapMarkerPoiItemsManagerV2.class.getSimpleName());
                    ArrayList<String> onCategories = travelGuideMapMarkerPoiItemsManagerV2.getCategoriesFromPois();

                    // Converts the map fragment's POI padding from dp to pixels, so receivers get
                    // a ready-to-use pixel value.
                    int edgePadding = GlobalUtilities.getPixelsFromDp(AAATravelGuidesMapActivityV2.this, AAAMapsFragmentChildV2.poiExtendsPadding);
                    outBundle.putInt(EDGE_PADDING, edgePadding);
                    // The bounds and categories come from the POIs currently held by the
                    // travel-guide marker manager, not from the bounds this screen was launched
                    // with.
                    outBundle.putParcelable(LAT_LON_BOUNDS, travelGuideMapMarkerPoiItemsManagerV2.getPoiBounds(AAATravelGuidesMapActivityV2.this));
                    outBundle.putSerializable(TRAVEL_GUIDE_CATEGORIES, onCategories);

                    Intent intent = new Intent(SHOW_FULL_MAP_TRAVEL_GUIDES);
                    intent.putExtras(outBundle);
                    LocalBroadcastManager.getInstance(AAATravelGuidesMapActivityV2.this).sendBroadcast(intent);
                }
            }, 100);

        } else if (bundle.getBoolean("UpdateRoute")) {
            finish();

            // The bundle is forwarded unchanged as the extras of the route broadcast.
            final Bundle finalBundle = bundle;

            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent("SHARE_ROUTE_AVALIABLE");
                    intent.putExtras(finalBundle);
                    LocalBroadcastManager.getInstance(AAATravelGuidesMapActivityV2.this).sendBroadcast(intent);
                }
            }, 100);

        } else if (bundle.getBoolean(AAAMapsFragmentChildV2.KeyLaunchDirections) && isUnLocked) {
            // Logs the click first, then locks further clicks for one second, then opens the
            // itinerary animated and marked as launched from the map.
            TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(this, "logTravelGuidesMapPageView", "TTPDirections");

            tempLockClick(1000);
            launchDirectionsItinerary(true, true, false);
        }
    }

    @Override
    public void onNotify(String notification) {
    }

    @Override
    public AAAMapsApplicationContext getAAAMapsApplicationContext() {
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
        // The back key goes first to the top child fragment, then to the map fragment's back
        // action, and only then to the default handling. Other keys get the default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        boolean wasBackHandledByChildFragment = notifyTopFragmentBackPressed();

        if (!wasBackHandledByChildFragment) {
            // Relies on the map fragment having attached, since the reference is only set in
            // onAttachFragment.
            if (aaaMapsFragmentV2.onBackAction()) {
                wasBackHandledByChildFragment = true;
            } else {
                wasBackHandledByChildFragment = super.onKeyDown(keyCode, event);
            }
        }

        return wasBackHandledByChildFragment;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For this request code, My Places is reloaded only on RESULT_OK; any other result or
        // request code only reaches the base class.
        if (requestCode == 65537) {
            if (resultCode == RESULT_OK) {
                MyPlacesAPI.loadMyPlacesAPI(getApplicationContext());
            }
        }
    }
}
