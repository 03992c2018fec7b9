/*
 * Shows the detail page for one deal by placing a DealDetailScreen built from the deal id extra
 * into a container with fade animations. A boolean flag extra is passed on to the screen. While
 * resumed, the activity listens for local "DEAL_DETAILS_EVENT" broadcasts and answers a
 * "deal:getDirections" action by opening directions to the deal's first location. For GeoTracking
 * it returns the last live map centre held by the shared maps application context. The toolbar is
 * styled when the toolbar fragment calls back through onToolbarSetup.
 */
package com.jalrazo.ccmframework.ui.aaa_maps_home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;

import com.jalrazo.android.aaamaps.AAAMapsApplication;
import com.jalrazo.android.aaamaps.AAAMapsApplicationContext;
import com.jalrazo.ccmframework.R;
import com.jalrazo.ccmframework.configuration.AppConfig;
import com.jalrazo.ccmframework.ui.ToolbarFragment;
import com.google.android.gms.maps.model.LatLng;
import com.quararo.acgdeals.enums.EntryPoint;
import com.quararo.acgdeals.models.DealDetails;
import com.quararo.acgdeals.screens.DealDetailScreen;
import com.quararo.api.delegates.GeoTracking;

import timber.log.Timber;

/**
 * AAA MAPS KALPA DETAILS: Deal Details page
 */
public class ACGKalpaDetailsActivity extends AppCompatActivity implements ToolbarFragment.ToolbarFragmentListener, AAAMapsApplication, GeoTracking {
    /**
     * dealID is copied from the intent extra named by ARG_DEALID in onCreate; toolbarFragment is
     * only assigned in onToolbarSetup.
     */
    ToolbarFragment toolbarFragment; public static String ARG_DEALID = "dealId"; String dealID = null;

    /**
     * Callers put a boolean under this key; onCreate reads it with false as the default when it is
     * absent.
     */
    public static final String KEY_DNR_FLAG_REQUIRED = "com.jalrazo.ccmframework.ui.deals.DnR.required";


    // BROADCAST RECEIVER -------------------------------------------------------------------------------------------------

    private BroadcastReceiver kalpaDirectionsReceiver = new BroadcastReceiver()
    {
        // Handles events posted to the local broadcast manager while the activity is resumed. An
        // event missing its bundle, its actionType or its dealDetails is dropped silently.
        @Override
        public void onReceive(Context context, Intent intent)
        {
            Bundle bundle = (intent.getExtras() != null? intent.getExtras():null);
            if(null == bundle || !bundle.containsKey("actionType"))
            {
                // Invalid Notification
                return;
            }

            String notificationType = bundle.getString("actionType");
            if(null == notificationType || notificationType.isEmpty())
            {
                // Invalid Notification
                return;
            }

            // The deal is read before the action type is checked, so every accepted action needs a
            // DealDetails under "dealDetails".
            DealDetails dealDetails = (DealDetails) bundle.getSerializable("dealDetails");
            if(null != dealDetails)
            {
                // Only "deal:getDirections" is acted on; any other non-empty action type falls
                // through and does nothing.
                switch (notificationType)
                {
                    case "deal:getDirections":
                    {
                        if(null != dealDetails.dealLocations && !dealDetails.dealLocations.isEmpty()){

                            // Only the first entry is used. For a deal with three locations,
                            // directions go to index 0's partner latitude and longitude, and the
                            // other two are ignored.
                            LatLng gmsLatLng = new LatLng(dealDetails.dealLocations.get(0).partnerLatitude, dealDetails.dealLocations.get(0).partnerLongitude);
                            if(gmsLatLng != null){
                                ACGApplicationContextImpl.launchDirectionsToLatLng(context, gmsLatLng);
                            }
                        }
                        break;
                    }
                }
            }
        }
    };


    // ANDROID ACTIVITY LifeCycle Base Methods ----------------------------------------------------------------------------

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        setContentView(R.layout.acg_kalpa_details_info);

        // The deal id is logged and then becomes the screen's argument; the screen is created even
        // if the id is null.
        dealID = bundle.getString(ARG_DEALID);
        Timber.d("deal id:  %s", dealID);

        // The container id given here is the same one used in the replace call below, so the
        // screen knows where it is placed.
        DealDetailScreen instance = DealDetailScreen.newInstance(dealID, EntryPoint.LIST_VIEW, R.id.kalpa_details_fragment_container, AppConfig.getAuthenticationManager(getApplicationContext()));

        boolean dnrRequired = bundle.getBoolean(KEY_DNR_FLAG_REQUIRED, /* default = */ false);


        // pass the DnR feature flag through to the details screen
        instance.setDnRFlagRequired(dnrRequired);


        // add animation to the transition.

        int enter = android.R.anim.fade_in;
        int exit = android.R.anim.fade_out;
        // The four animation arguments cover the enter, exit, pop-enter and pop-exit cases, so the
        // screen fades both when it is added and when it is popped. It is tagged with the simple
        // class name "DealDetailScreen".
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(enter, exit, enter, exit)
                .replace(R.id.kalpa_details_fragment_container, instance, DealDetailScreen.class.getSimpleName()).commit();
    }

    @Override protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onToolbarSetup()
    {
        // The toolbar is looked up when it calls back, and styling is skipped if the layout holds
        // no fragment with id appToolbar.
        toolbarFragment = (ToolbarFragment) getSupportFragmentManager().findFragmentById(R.id.appToolbar);

        if(null != toolbarFragment)
        {
            toolbarFragment.updateToolbarTitle(this.getString(R.string.ccm_my_savings_details_title));
            toolbarFragment.setToolbarTitleTextColor(ContextCompat.getColor(this, R.color.ccm_aaa_gray));
            toolbarFragment.toggleBackButtonOn();
            toolbarFragment.disableTitleClickListener();
        }
    }

    @Override public void onToolbarBackPressed()
    {
        ACGKalpaDetailsActivity.this.finish();
    }


    // ANDROID ACTIVITY LifeCycle Interaction Methods ----------------------------------------------------------------------------

    @Override protected void onPause() {
        super.onPause();
        // Unregistering here pairs with the registration in onResume, so broadcasts sent while the
        // activity is paused are not received.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(kalpaDirectionsReceiver);
    }
    

    @Override protected void onResume()
    {
        super.onResume();
        // Registering on every resume and unregistering on every pause keeps at most one
        // registration active.
        LocalBroadcastManager.getInstance(this).registerReceiver(kalpaDirectionsReceiver, new IntentFilter("DEAL_DETAILS_EVENT"));
    }


    // AAA MAPS APPLICATION INTERFACE METHODS -----------------------------------------------------------------------------

    @Override
    public LatLng getBestLastKnowLocation() {
        // Null is returned when either the shared context or its last map state repository is
        // missing; otherwise the last live screen centre is returned.
        LatLng result = null;
        if(null != getAAAMapsApplicationContext()) {
            if(null != getAAAMapsApplicationContext().getLastMapStateRepo()) {
                return getAAAMapsApplicationContext().getLastMapStateRepo().getLastLiveScreenCenterLatLng();
            }
        }
        return result;
    }

    @Override public AAAMapsApplicationContext getAAAMapsApplicationContext()
    {
        return ACGApplicationContextImpl.acgApplicationContextImpl;
    }
}
