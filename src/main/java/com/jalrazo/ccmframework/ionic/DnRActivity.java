/*
 * Hosts the savings deals in one fragment container. onCreate picks the FilteredDealList variant
 * from the optional selectedTab extra, clears the static query filter, and starts listening for
 * back stack changes. Each back stack change finds the detail and search fragments by their
 * class-name tags and picks the toolbar title from whichever is visible. While the activity is
 * resumed, a local broadcast receiver listens for "DEAL_DETAILS_EVENT" and opens directions to a
 * deal partner's coordinates.
 */
package com.jalrazo.ccmframework.ionic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;

import com.jalrazo.ccmframework.R;
import com.jalrazo.ccmframework.configuration.AppConfig;
import com.jalrazo.ccmframework.ui.aaa_maps_home.ACGApplicationContextImpl;
import com.google.android.gms.maps.model.LatLng;
import com.quararo.acgdeals.enums.FilterTabType;
import com.quararo.acgdeals.models.DealLocation;
import com.quararo.acgdeals.screens.DealDetailScreen;
import com.quararo.acgdeals.screens.FilteredDealList;
import com.quararo.acgdeals.screens.SearchScreen;
import com.quararo.api.delegates.GeoTracking;

public class DnRActivity extends BaseActivity implements FragmentManager.OnBackStackChangedListener, GeoTracking {

    /**
     * Public, static and not final. It is the extra key this class reads, and DnRUtils also puts a
     * tab value under DealsActivity's own key.
     */
    public static String SELECTED_TAB_TAG = "selectedTab";
    protected ToolbarFragment toolbarFragment;
    protected String currentTitle;
    private String selectedTab;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ionic_activity_dnr);

        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            // A missing extras bundle and a missing key both give "", which selects the unfiltered
            // list.
            selectedTab = extras.getString(SELECTED_TAB_TAG, "");
        } else {
            selectedTab = "";
        }

        currentTitle = this.getString(R.string.ccm_my_savings_title);

        FilteredDealList screen;
        if (selectedTab.isEmpty()) {
            screen = FilteredDealList.newInstance(R.id.fragments, AppConfig.getAuthenticationManager(getApplicationContext()));
        } else {
            // Any non-empty tab value opens the same VACATIONS "all deals" list; the tab string
            // itself is not passed on.
            screen = FilteredDealList.newInstance(R.id.fragments, AppConfig.getAuthenticationManager(getApplicationContext()), FilterTabType.VACATIONS, "all deals");
        }

        //this is for reset the filter every time we push into filter list
        FilteredDealList.queryFilter = null;

        // Open the single fragment and if the backStackChanges we update the toolBar to display the correct data
        getSupportFragmentManager().beginTransaction().replace(R.id.fragments, screen).commit();
        // Paired with the removal in onDestroy, so the listener lives exactly as long as this
        // activity.
        getSupportFragmentManager().addOnBackStackChangedListener(this);
    }

    @Override
    protected void onDestroy() {
        getSupportFragmentManager().removeOnBackStackChangedListener(this);
        super.onDestroy();
    }

    @Override
    public void onBackStackChanged() {
        // Override handler for backStackChanges
        Fragment dealDetail = getSupportFragmentManager().findFragmentByTag(DealDetailScreen.class.getName());
        Fragment searchScreen = getSupportFragmentManager().findFragmentByTag(SearchScreen.class.getName());

        /// We check what view is active to dsplay the correct title
        if (dealDetail != null && dealDetail.isVisible()) {
            // The detail check comes first, so if both fragments were visible the details title
            // would win.
            currentTitle = this.getString(R.string.ccm_my_savings_details_title);
        } else if (searchScreen != null && searchScreen.isVisible()) {
            currentTitle = this.getString(R.string.ccm_my_savings_search);
        } else {
            // This fallback string differs from ccm_my_savings_title set in onCreate, so the title
            // can change after the first back stack change.
            currentTitle = this.getString(R.string.acg_ionic_savings_title);
        }

        // Requires onToolbarSetup to have assigned toolbarFragment before the first back stack
        // change.
        toolbarFragment.updateToolbarTitle(currentTitle);
    }

    @Override
    public LatLng getBestLastKnowLocation() {
        // Returns the same fixed coordinates on every call, never a position read from the device.
        return new LatLng(41.852341, -87.982468);
    }

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action match is case-insensitive; any other actionType is ignored.
            String path = intent.getExtras().getString("actionType");
            if ("deal:getDirections".equalsIgnoreCase(path)) {
                DealLocation dealLocation = ((DealLocation) intent.getSerializableExtra("deal:location"));
                // A broadcast without a deal location is dropped and no directions are launched.
                if (dealLocation != null) {
                    LatLng latLng = new LatLng(dealLocation.partnerLatitude, dealLocation.partnerLongitude);
                    ACGApplicationContextImpl.launchDirectionsToLatLng(context, latLng);
                }
            }
        }
    };

    @Override
    protected void onResume() {
        // Registered in onResume and unregistered in onPause, so broadcasts reach this activity
        // only while it is in the foreground.
        super.onResume();
        // Register receiver to receive messages.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver,
                new IntentFilter("DEAL_DETAILS_EVENT"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregister since the activity is not visible.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);

    }

    // Sets up the toolbar title and ionic style
    @Override
    public void onToolbarSetup() {
        // Get toolbar fragment and apply the current title
        toolbarFragment = (ToolbarFragment) getSupportFragmentManager()
                .findFragmentById(R.id.appToolbar);

        // If the toolbar fragment is not there yet, nothing is applied; currentTitle keeps the
        // value it had, ready for a later call.
        if (toolbarFragment != null) {
            toolbarFragment.updateToolbarTitle(currentTitle);
            toolbarFragment.setIonicToolbar();
        }
    }

    @Override
    public void onToolbarBackPressed() {
        // Toolbar back uses the same handling as the device back key, which pops the fragment back
        // stack and fires onBackStackChanged.
        onBackPressed();
    }
}
