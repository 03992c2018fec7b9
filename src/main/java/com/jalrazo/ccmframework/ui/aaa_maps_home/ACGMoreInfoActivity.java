/*
 * Shows more-info details for one map place, taken from the "markerPoiItem" extra, and answers the
 * MoreInfoFragment callbacks. The fragment gets the item, fixed flags and the name of the POI data
 * store through these callbacks. A directions request builds a route through the AAAMaps manager
 * after making sure AppConfig exists. A booking request starts ACGHotelReservationActivity with
 * the same extras it reads. Toolbar styling waits for the toolbar fragment's setup callback.
 */
package com.jalrazo.ccmframework.ui.aaa_maps_home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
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
import com.jalrazo.ccmframework.ui.ToolbarFragment;

public class ACGMoreInfoActivity extends AppCompatActivity implements MoreInfoFragment.MoreInfoCallbacks, ToolbarFragment.ToolbarFragmentListener, AAAMapsApplication {

    MarkerPoiItem markerPoiItem;
    ToolbarFragment toolbarFragment;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        // The extra is read before the layout is inflated, so the fragment can get it through
        // getMarkerPoiItem as soon as it asks.
        markerPoiItem = (MarkerPoiItem) bundle.getSerializable("markerPoiItem");

        setContentView(R.layout.acg_activity_more_info);
    }

    @Override protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override public MarkerPoiItem getMarkerPoiItem() {
        return markerPoiItem;
    }

    /**
     * Fixed answers: directions are never reported as turned off, and showHandleBook below always
     * returns true.
     */
    @Override public boolean getTurnOffDirections() {
        return false;
    }

    @Override public String getPoiDatastoreName() {
        // This returns the string "BaseMapMarkerPoiItemsManager". It names the data store by that
        // class's simple name, so renaming the class changes the value.
        return BaseMapMarkerPoiItemsManager.class.getSimpleName();
    }

    @Override public void onDirections(Poi poi) {
        // AppConfig is created on demand if no instance exists yet. Any exception is printed and
        // the user is shown a short message that no route was started.
        try {
            AppConfig appConfig = AppConfig.getInstance();
            if (null == appConfig) {
                appConfig = AppConfig.createInstance(this);
            }

            if (null != appConfig) {
                // Maps are initialised before the manager is used. The manager's values are reset,
                // each avoid option is set to false, and the place's position is set before
                // route() is called last in the chain.
                appConfig.initializeMaps();

                AAAMaps.AAAMapsManager aaaMapsInstance = AAAMaps.manager();
                aaaMapsInstance.resetValues();

                // send location
                aaaMapsInstance.avoidFerries(false)
                        .avoidHighways(false)
                        .avoidTolls(false)
                        .targetLocation(poi.getLatLng())
                        .route();

            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
            Toast.makeText(this, "Directions are not available right now.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override public boolean showHandleBook() {
        return true;
    }

    @Override public void onBookHotel(String title, String hotelTitle, MarkerPoiItem markerPoiItem, String bookingProvider, String bookingMobileSRC, String bookingVendorId, String bookingDomain) {
        // These keys must stay the same as the ones ACGHotelReservationActivity.onCreate reads; if
        // one side changes a key, that field arrives as null.
        Intent intent = new Intent(this, ACGHotelReservationActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("hotelTitle", hotelTitle);
        bundle.putSerializable("markerPoiItem", markerPoiItem);
        bundle.putString("bookingProvider", bookingProvider);
        bundle.putString("bookingMobileSRC", bookingMobileSRC);
        bundle.putString("bookingVendorId", bookingVendorId);
        bundle.putString("bookingDomain", bookingDomain);

        intent.putExtras(bundle);

        startActivity(intent);
    }

    @Override public AAAMapsApplicationContext getAAAMapsApplicationContext() {
        return ACGApplicationContextImpl.acgApplicationContextImpl;
    }

    @Override public void onToolbarSetup() {
        // The toolbar's title, click and back-button state is set here, when the toolbar fragment
        // calls back, and not in onPostCreate.
        toolbarFragment = (ToolbarFragment) getSupportFragmentManager().findFragmentById(R.id.appToolbar);

        toolbarFragment.updateToolbarTitle(getResources().getString(R.string.acg_maps_moreinfo_details));
        toolbarFragment.disableTitleClickListener();
        toolbarFragment.toggleBackButtonOn();
    }

    @Override public void onToolbarBackPressed() {
        ACGMoreInfoActivity.this.finish();
    }
}
