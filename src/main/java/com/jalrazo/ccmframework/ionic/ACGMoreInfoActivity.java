/*
 * Shows the more info screen for one POI, taken from the "markerPoiItem" extra in onCreate.
 * MoreInfoFragment reads that POI and a few fixed settings through its callbacks: directions on,
 * the hotel book action shown, and the datastore name. onDirections creates and initializes
 * AppConfig's maps when needed, then routes to the POI with no avoid options. onBookHotel packs
 * the booking fields into extras and opens ACGHotelReservationActivity.
 */
package com.jalrazo.ccmframework.ionic;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.jalrazo.android.aaamaps.AAAMaps;
import com.jalrazo.android.aaamaps.AAAMapsApplication;
import com.jalrazo.android.aaamaps.AAAMapsApplicationContext;
import com.jalrazo.android.aaamaps.controller.fragment.moreinfo.MoreInfoFragment;
import com.jalrazo.android.aaamaps.model.poi.MarkerPoiItem;
import com.jalrazo.android.aaamaps.model.poi.Poi;
import com.jalrazo.android.aaamaps.repository.markerpoiitems.BaseMapMarkerPoiItemsManager;
import com.jalrazo.ccmframework.R;
import com.jalrazo.ccmframework.configuration.AppConfig;
import com.jalrazo.ccmframework.ui.aaa_maps_home.ACGApplicationContextImpl;

/**
 * Hosts the more info screen for the POI passed in the intent extras.
 */
public class ACGMoreInfoActivity extends BaseActivity implements MoreInfoFragment.MoreInfoCallbacks, AAAMapsApplication {

    ToolbarFragment toolbarFragment;
    MarkerPoiItem markerPoiItem;

    @Override
    public void onToolbarSetup() {
        // Re-fetched on each setup call; a null result simply skips the styling and title.
        toolbarFragment = (ToolbarFragment) getSupportFragmentManager()
                .findFragmentById(R.id.appToolbar);
        if (toolbarFragment != null) {
            toolbarFragment.setIonicToolbar();
            toolbarFragment.updateToolbarTitle(getString(R.string.acg_ionic_details));
        }
    }

    @Override
    public void onToolbarBackPressed() {
        // Goes straight to the base back handling; this class defines no onBackPressed of its own.
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras() must be non-null here, so starting this activity without extras throws
        // NullPointerException before the layout is set.
        markerPoiItem = (MarkerPoiItem) getIntent().getExtras().getSerializable("markerPoiItem");
        setContentView(R.layout.ionic_activity_more_info);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public MarkerPoiItem getMarkerPoiItem() {
        return markerPoiItem;
    }

    @Override
    public boolean getTurnOffDirections() {
        // Fixed at false for every POI, whatever its kind.
        return false;
    }

    @Override
    public String getPoiDatastoreName() {
        // The class's simple name string is the value, so renaming BaseMapMarkerPoiItemsManager
        // changes the datastore name passed on.
        return BaseMapMarkerPoiItemsManager.class.getSimpleName();
    }

    @Override
    public void onDirections(Poi p) {
        try {
            AppConfig appConfig = AppConfig.getInstance();
            // Falls back to creating the config from this activity. If that also yields null,
            // routing is skipped with no message to the user.
            if (appConfig == null) {
                appConfig = AppConfig.createInstance(this);
            }
            if (appConfig != null) {
                // Maps are initialized before AAAMaps.manager() is used, on every directions
                // request.
                appConfig.initializeMaps();

                AAAMaps.AAAMapsManager manager = AAAMaps.manager();
                // resetValues runs before the options chain. Each avoid flag is then set to false
                // explicitly and the target is the POI's LatLng, so route() works from exactly
                // these settings.
                manager.resetValues();
                manager.avoidFerries(false)
                        .avoidHighways(false)
                        .avoidTolls(false)
                        .targetLocation(p.getLatLng())
                        .route();
            }
        } catch (Exception ex) {
            // A failure in setup or routing is printed and reported to the user with a short
            // message.
            ex.printStackTrace();
            Toast.makeText(this, "Directions are not available right now.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean showHandleBook(){
        return true;
    }

    /*
     * switch to the hotel booking view
     * @param title - title string
     * @param hotelTitle - hotel title string
     * @param marker - the poi marker
     * @param provider - hotel reservation provider
     * @param src - mobile src code
     * @param vendor - vendor ID
     * @param domain - booking domain
     */
    @Override
    public void onBookHotel(String title, String hotelTitle, MarkerPoiItem marker, String provider, String src, String vendor, String domain) {
        // The keys written below are the ones ACGHotelReservationActivity.onCreate reads; a key
        // spelled differently there would arrive as null.
        Intent intent = new Intent(this, ACGHotelReservationActivity.class);

        Bundle bundle = new Bundle();

        bundle.putString("title", title);
        bundle.putString("hotelTitle", hotelTitle);
        bundle.putSerializable("markerPoiItem", marker);
        bundle.putString("bookingProvider", provider);
        bundle.putString("bookingMobileSRC", src);
        bundle.putString("bookingVendorId", vendor);
        bundle.putString("bookingDomain", domain);
        intent.putExtras(bundle);
        startActivity(intent);

    }

    @Override
    public AAAMapsApplicationContext getAAAMapsApplicationContext() {
        // Same static context object as the hotel reservation screen uses.
        return ACGApplicationContextImpl.acgApplicationContextImpl;
    }
}
