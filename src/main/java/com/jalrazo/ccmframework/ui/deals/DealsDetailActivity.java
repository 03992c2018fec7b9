/*
 * Shows one deal's detail screen, chosen by the DealID extra, inside the tab bar layout, and
 * reports favorite changes back to the caller. Broadcasts from the detail screen either launch
 * directions or record the latest favorite toggle in three fields. finish puts those fields into
 * an OK result only if a toggle was seen. Back stack changes switch the toolbar title between the
 * details and default savings titles. Location requests fall back from the live location to stored
 * coordinates, and then to 0,0.
 */
package com.jalrazo.ccmframework.ui.deals;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.jalrazo.ccmframework.R;
import com.jalrazo.ccmframework.api.FrameworkApi;
import com.jalrazo.ccmframework.ui.BaseTabBarActivity;
import com.jalrazo.ccmframework.ui.ToolbarFragment;
import com.jalrazo.ccmframework.ui.aaa_maps_home.ACGApplicationContextImpl;
import com.google.android.gms.maps.model.LatLng;
import com.quararo.acgdeals.models.DealLocation;
import com.quararo.acgdeals.models.ToggleFavoritePartner;
import com.quararo.acgdeals.screens.DealDetailScreen;
import com.quararo.api.delegates.GeoTracking;

public class DealsDetailActivity extends BaseTabBarActivity implements ToolbarFragment.ToolbarFragmentListener,
        FragmentManager.OnBackStackChangedListener, GeoTracking {

    protected String currentTitle;
    protected ToolbarFragment toolbarFragment;
    /**
     * Set by any favorite broadcast. finish calls setResult only when this is true, so without a
     * toggle the caller gets RESULT_CANCELED.
     */
    boolean mFavoriteStatusChanged = false;
    /**
     * Holds the most recent toggle only; each later broadcast overwrites it, as it does mDealId.
     */
    boolean mIsMarkedAsFavorite = false;
    String mDealId = "";

    /**
     * Required extra. The launching intent must carry extras, because onCreate reads the bundle
     * without a null check.
     */
    public static final String DEAL_ID_KEY = "DealID";
    /**
     * Optional boolean extra, false when absent, passed to the detail screen through
     * setDnRFlagRequired.
     */
    public static final String KEY_DNR_FLAG_REQUIRED = "com.jalrazo.ccmframework.ui.deals.DnR.required";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deals);

        Bundle extras = getIntent().getExtras();

        currentTitle = getString(R.string.ccm_my_savings_details_title);
        DealDetailScreen dealDetailScreen = DealDetailScreen.newInstance(extras.getString(DEAL_ID_KEY), R.id.fragments);
        boolean flagRequired = extras.getBoolean(KEY_DNR_FLAG_REQUIRED, false);
        dealDetailScreen.setDnRFlagRequired(flagRequired);

        // The same fade pair is used for enter, exit, pop enter and pop exit, so back navigation
        // fades too.
        int fadeIn = android.R.anim.fade_in;
        int fadeOut = android.R.anim.fade_out;
        getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(fadeIn, fadeOut,
                        fadeIn, fadeOut)
                .replace(R.id.fragments, dealDetailScreen, dealDetailScreen.getClass().getName())
                .commit();

        createTabBar();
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
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(DealDetailScreen.class.getName());
        // Tests only whether the fragment exists, not whether it is visible, so the details title
        // stays while the fragment is still held by the manager.
        if (fragment != null) {
            currentTitle = getString(R.string.ccm_my_savings_details_title);
        } else {
            currentTitle = getString(R.string.ccm_my_savings_title);
        }
        // Relies on onToolbarSetup having assigned toolbarFragment before any back stack change.
        toolbarFragment.updateToolbarTitle(currentTitle);
    }

    @Override
    public LatLng getBestLastKnowLocation() {
        LatLng latlng;
        try {
            // Fallback order: live last location, then stored latitude and longitude with 0 as
            // their defaults, then 0,0 on any exception. With no live fix and nothing stored, the
            // store defaults also give 0,0.
            Location location = FrameworkApi.getInstance().getAppConfig().getLastLocation();
            if(location != null){
                latlng = new LatLng(location.getLatitude(), location.getLongitude());
            } else {
                latlng = new LatLng(FrameworkApi.getInstance().getAppConfig().getLastLatitudeFromStore(0f),
                        FrameworkApi.getInstance().getAppConfig().getLastLongitudeFromStore(0f));
            }
        } catch(Exception e){
            latlng = new LatLng(0,0 );
        }
        return latlng;
    }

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
            } else if ("deal:favorite".equalsIgnoreCase(actionType)) {
                // Records the toggle's new favorite flag and deal id for finish to return; nothing
                // is sent to the caller yet.
                ToggleFavoritePartner toggleFavoritePartner = (ToggleFavoritePartner) intent.getSerializableExtra("toggleFavoritePartner");
                mFavoriteStatusChanged = true;
                mIsMarkedAsFavorite = toggleFavoritePartner.favoritePartnerFlag;
                mDealId = toggleFavoritePartner.dealId;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Because the receiver is registered only while resumed, a favorite broadcast sent while
        // this screen is paused is not recorded.
        LocalBroadcastManager.getInstance(this).registerReceiver((receiver),
                new IntentFilter("DEAL_DETAILS_EVENT"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    @Override
    public void finish() {
        // The result carries "status" (the latest favorite flag) and "deal_id" (the toggled deal).
        if(mFavoriteStatusChanged) {
            Intent result = new Intent();
            result.putExtra("status", mIsMarkedAsFavorite);
            result.putExtra("deal_id", mDealId);
            setResult(Activity.RESULT_OK, result);
        }

        // Called after setResult, so the result set above is the one delivered to the caller.
        super.finish();
    }
}
