/*
 * Hosts a deal detail screen for the deal id passed in the launching intent, and while resumed it
 * listens on a local broadcast for a request to start directions to that deal. onCreate reads the
 * intent extras, builds a DealDetailScreen with the DnR flag and swaps it into R.id.fragments with
 * fade animations. onResume registers the receiver and onPause unregisters it, so broadcasts are
 * handled only between those two calls. getBestLastKnowLocation gives GeoTracking callers the last
 * location held by AppConfig, or null when none is known.
 */
package com.jalrazo.ccmframework.ionic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;

import com.jalrazo.ccmframework.R;
import com.jalrazo.ccmframework.configuration.AppConfig;
import com.jalrazo.ccmframework.ui.aaa_maps_home.ACGApplicationContextImpl;
import com.google.android.gms.maps.model.LatLng;
import com.quararo.acgdeals.enums.EntryPoint;
import com.quararo.acgdeals.models.DealDetails;
import com.quararo.acgdeals.screens.DealDetailScreen;
import com.quararo.api.delegates.GeoTracking;

import timber.log.Timber;

public class DnRDetailsActivity extends BaseActivity implements GeoTracking
{
    /**
     * Extra key for a boolean that switches on the DnR button; onCreate treats a missing value as
     * false.
     */
    public static final String KEY_DNR_FLAG_REQUIRED = "com.jalrazo.ccmframework.ui.deals.DnR.required";

    /**
     * Extra key for the deal id read in onCreate; like the two keys below, it is a non-final
     * static.
     */
    public static String KEY_DEAL_ID = "DealID";
    public static String KEY_SOURCE = "VIEW_SOURCE";
    public static String SOURCE_PUSH = "FROM_PUSH_NOTIFICATION";

    ToolbarFragment toolbarFragment;
    String dealID = null;

    /**
     * Registered for the "DEAL_DETAILS_EVENT" action; the broadcast must carry a non-empty
     * "actionType" string and a serializable "dealDetails" extra, otherwise nothing happens.
     */
    private BroadcastReceiver kalpaDirectionsReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            Bundle args = intent.getExtras() != null ? intent.getExtras() : null;

            // In order to retrieve data from the intent, ensure a valid action is stored within it
            // Details are just extra data we need to handle the launching of directions
            if (args != null && args.containsKey("actionType"))
            {
                String action = args.getString("actionType");
                if (action != null && !action.isEmpty())
                {
                    DealDetails details = (DealDetails) args.getSerializable("dealDetails");

                    if (details != null)
                    {
                        switch (action)
                        {
                            // The only handled action; it routes to the first entry of
                            // dealLocations, so any later locations are ignored and an empty or
                            // null list does nothing.
                            case "deal:getDirections":
                            {
                                // Start directions for first entry (null check to prevent crashing)
                                if (details.dealLocations != null && !details.dealLocations.isEmpty())
                                {
                                    LatLng dealLatLng = new LatLng(
                                            details.dealLocations.get(0).partnerLatitude,
                                            details.dealLocations.get(0).partnerLongitude);

                                    if (dealLatLng != null)
                                    {
                                        ACGApplicationContextImpl.launchDirectionsToLatLng(context, dealLatLng);
                                    }
                                }

                                break;
                            }

                            // Any other action value is ignored.
                            default:
                            {
                                break;
                            }
                        }
                    }
                }
            }
        }
    };

    @Override
    public void onToolbarSetup()
    {
        // The fragment is looked up in the layout; if it is absent, neither the toolbar style nor
        // the title is set.
        toolbarFragment = (ToolbarFragment) getSupportFragmentManager().findFragmentById(R.id.appToolbar);
        if (toolbarFragment != null)
        {
            toolbarFragment.setIonicToolbar();
            toolbarFragment.updateToolbarTitle(getString(R.string.acg_ionic_deal_details));
        }
    }

    @Override
    public void onToolbarBackPressed()
    {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The launching intent must carry extras, because getExtras returns null otherwise and the
        // getString call below would throw.
        Bundle extras = getIntent().getExtras();
        setContentView(R.layout.ionic_activity_dnr);

        dealID = extras.getString(KEY_DEAL_ID);
        Timber.d("deal id:  %s", dealID);

        // The container id passed here is the same R.id.fragments that the transaction below
        // replaces into.
        DealDetailScreen dealDetailScreen = DealDetailScreen.newInstance(dealID, EntryPoint.LIST_VIEW, R.id.fragments, AppConfig.getAuthenticationManager(getApplicationContext()));

        // Switch on the proper DnR button
        boolean dnrRequired = extras.getBoolean(KEY_DNR_FLAG_REQUIRED, false);
        // A missing flag defaults to false, which leaves the DnR button off.
        dealDetailScreen.setDnRFlagRequired(dnrRequired);

        // The same fade pair serves as the enter, exit, pop-enter and pop-exit animations.
        int fadeInAnimResource = android.R.anim.fade_in;
        int fadeOutAnimResource = android.R.anim.fade_out;

        // The simple class name is used as the tag, so the screen can be found later by that tag;
        // a recreated activity runs this again and replaces the fragment with a new instance.
        getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(fadeInAnimResource, fadeOutAnimResource, fadeInAnimResource, fadeOutAnimResource)
                .replace(R.id.fragments, dealDetailScreen, DealDetailScreen.class.getSimpleName())
                .commit();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState)
    {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Pairs with the registration in onResume, so the receiver is never left registered after
        // the activity leaves the foreground.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(kalpaDirectionsReceiver);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(kalpaDirectionsReceiver, new IntentFilter("DEAL_DETAILS_EVENT"));
    }

    @Override
    public LatLng getBestLastKnowLocation()
    {
        // Converts the stored Location to a LatLng; for example, latitude 40.7 and longitude -74.0
        // become LatLng(40.7, -74.0).
        AppConfig mainInstance = AppConfig.getInstance();
        Location currentLocation = mainInstance.getLastLocation();

        return currentLocation != null ?
                new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()) :
                null;
    }
}
