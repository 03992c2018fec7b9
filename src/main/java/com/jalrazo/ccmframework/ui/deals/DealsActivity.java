/*
 * Hosts the deals list from the deals library inside the tab bar screen and keeps the toolbar
 * title in step with whichever deals fragment is visible. onCreate picks either an unfiltered list
 * or a vacations-filtered one, depending on whether a selected-tab extra was passed. It then
 * listens for back stack changes until onDestroy. A broadcast receiver, registered only between
 * onResume and onPause, turns "get directions" events into a directions launch. The activity also
 * serves as the library's NavBar and GeoTracking delegate, showing or hiding the tab bar frame and
 * reporting a fixed location.
 */
package com.jalrazo.ccmframework.ui.deals;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.FrameLayout;

import com.jalrazo.ccmframework.R;
import com.jalrazo.ccmframework.configuration.AppConfig;
import com.jalrazo.ccmframework.ui.BaseTabBarActivity;
import com.jalrazo.ccmframework.ui.ToolbarFragment;
import com.jalrazo.ccmframework.ui.aaa_maps_home.ACGApplicationContextImpl;
import com.google.android.gms.maps.model.LatLng;
import com.quararo.acgdeals.enums.FilterTabType;
import com.quararo.acgdeals.models.DealLocation;
import com.quararo.acgdeals.screens.DealDetailScreen;
import com.quararo.acgdeals.screens.FilteredDealList;
import com.quararo.acgdeals.screens.SearchScreen;
import com.quararo.api.delegates.GeoTracking;
import com.quararo.api.delegates.NavBar;

public class DealsActivity extends BaseTabBarActivity implements ToolbarFragment.ToolbarFragmentListener,
        FragmentManager.OnBackStackChangedListener, NavBar, GeoTracking {

    /**
     * Intent extra key. Any non-empty value selects the filtered list; the value itself is not
     * otherwise used.
     */
    public static String SELECTED_TAB_TAG = "selectedTab";
    /**
     * Toolbar title: set in onCreate, recomputed in onBackStackChanged and applied by
     * onToolbarSetup.
     */
    protected String currentTitle;
    /**
     * Assigned in onToolbarSetup. onBackStackChanged dereferences it, so the toolbar must be set
     * up before the back stack first changes.
     */
    protected ToolbarFragment toolbarFragment;
    private String selectedTab;

    private FrameLayout navbarFrame;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deals);

        navbarFrame = (FrameLayout) findViewById(R.id.button_bar_tab);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // getString with a default returns "" when the key is absent, so selectedTab is never
            // null.
            selectedTab = extras.getString(SELECTED_TAB_TAG, "");
        } else {
            selectedTab = "";
        }

        currentTitle = getString(R.string.ccm_my_savings_title);
        final FilteredDealList filteredDealList;

        // For example, with no extra the list is unfiltered; with selectedTab "x" it opens on the
        // VACATIONS tab with the "all deals" filter.
        if (selectedTab.isEmpty()) {
            filteredDealList = FilteredDealList.newInstance(R.id.fragments, AppConfig.getAuthenticationManager(getApplicationContext()));
        } else {
            filteredDealList = FilteredDealList.newInstance(R.id.fragments, AppConfig.getAuthenticationManager(getApplicationContext()), FilterTabType.VACATIONS, "all deals");
        }

        // queryFilter is static and shared by every FilteredDealList, so nulling it stops a filter
        // set on an earlier screen from applying to this list.
        FilteredDealList.queryFilter = null;

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragments, filteredDealList)
                .commit();

        // Builds the base class's tab bar, passing the savings tab's image id.
        createTabBar(R.id.tabBarSavingsImage);
        // Paired with the removal in onDestroy, so the fragment manager keeps no reference to a
        // destroyed activity.
        getSupportFragmentManager().addOnBackStackChangedListener(this);
    }

    @Override
    protected void onDestroy() {
        getSupportFragmentManager().removeOnBackStackChangedListener(this);
        super.onDestroy();
    }

    @Override
    public void onToolbarSetup() {
        toolbarFragment = (ToolbarFragment)
                getSupportFragmentManager().findFragmentById(R.id.appToolbar);
        if (toolbarFragment != null) {
            toolbarFragment.updateToolbarTitle(currentTitle);
            toolbarFragment.setToolbarTitleTextColor(ContextCompat.getColor(this, R.color.ccm_aaa_gray));
            toolbarFragment.toggleLogoOn();
            toolbarFragment.disableTitleClickListener();
        }
    }

    @Override
    public void onToolbarBackPressed() {

    }

    @Override
    public void onBackStackChanged() {
        // Detail is checked before search, so it wins when both are visible. If neither is
        // visible, the default savings title is used.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(DealDetailScreen.class.getName());
        Fragment searchFragment = getSupportFragmentManager().findFragmentByTag(SearchScreen.class.getName());
        if (fragment != null && fragment.isVisible()) {
            currentTitle = getString(R.string.ccm_my_savings_details_title);
        } else if (searchFragment != null && searchFragment.isVisible()) {
            currentTitle = getString(R.string.ccm_my_savings_search);
        } else {
            currentTitle = getString(R.string.ccm_my_savings_title);
        }
        toolbarFragment.updateToolbarTitle(currentTitle);
    }

    @Override
    public LatLng getBestLastKnowLocation() {
        // Returns the same fixed coordinate on every call, whatever the device's real location.
        return new LatLng(41.852341,-87.982468);
    }

    @Override
    public void onSetNavBarVisibility(int visibility) {
        // The value is passed straight through, so callers supply View.VISIBLE, INVISIBLE or GONE.
        navbarFrame.setVisibility(visibility);
    }

    /**
     * Handles DEAL_DETAILS_EVENT broadcasts. Only actionType "deal:getDirections"
     * (case-insensitive) with a DealLocation extra starts directions to the partner's coordinates;
     * every other action is ignored.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String actionType = intent.getExtras().getString("actionType");
            if ("deal:getDirections".equalsIgnoreCase(actionType)) {
                final DealLocation selectedLocation = (DealLocation) intent.getSerializableExtra("deal:location");
                if (selectedLocation != null) {
                    final LatLng location = new LatLng(selectedLocation.partnerLatitude, selectedLocation.partnerLongitude);
                    ACGApplicationContextImpl.launchDirectionsToLatLng(context, location);
                }
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause limits delivery to while this screen is in
        // the foreground.
        LocalBroadcastManager.getInstance(this).registerReceiver((receiver),
                new IntentFilter("DEAL_DETAILS_EVENT"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

}
