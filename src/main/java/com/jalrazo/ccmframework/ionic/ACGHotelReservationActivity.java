/*
 * Holds the booking details for one hotel and serves them to the HotelReservationFragment in its
 * layout through the callback getters. onCreate copies the extras written by
 * ACGMoreInfoActivity.onBookHotel into fields. onPostCreate then finds the toolbar fragment and
 * sets the reservation title. onToolbarSetup sets the details title instead, so whichever of the
 * two runs last decides what is shown. Back presses, from the device or the toolbar, go to the
 * fragment first.
 */
package com.jalrazo.ccmframework.ionic;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.jalrazo.android.aaamaps.AAAMapsApplication;
import com.jalrazo.android.aaamaps.AAAMapsApplicationContext;
import com.jalrazo.android.aaamaps.controller.fragment.reservations.HotelReservationFragment;
import com.jalrazo.android.aaamaps.model.poi.MarkerPoiItem;
import com.jalrazo.ccmframework.R;
import com.jalrazo.ccmframework.ui.aaa_maps_home.ACGApplicationContextImpl;

/**
 * Hosts the hotel reservation fragment, with the reservation details passed in the intent extras.
 */
public class ACGHotelReservationActivity extends BaseActivity implements AAAMapsApplication, HotelReservationFragment.HotelReservationCallbacks {

    ToolbarFragment toolbarFragment;

    String bookingDomain;
    String bookingMobileSRC;
    String bookingProvider;
    String bookingVendorId;
    MarkerPoiItem markerPoiItem;
    String hotelTitle;
    String title;

    HotelReservationFragment hotelReservationFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These keys must match the ones ACGMoreInfoActivity.onBookHotel puts in its bundle; any
        // missing key leaves its field null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            bookingDomain = bundle.getString("bookingDomain");
            bookingMobileSRC = bundle.getString("bookingMobileSRC");
            bookingProvider = bundle.getString("bookingProvider");
            bookingVendorId = bundle.getString("bookingVendorId");
            // The extra is cast from Serializable, so any other type stored under this key throws
            // ClassCastException here.
            markerPoiItem = (MarkerPoiItem) bundle.getSerializable("markerPoiItem");
            hotelTitle = bundle.getString("hotelTitle");
            title = bundle.getString("title");
        } else {
            finish();
        }
        setContentView(R.layout.ionic_activity_hotel_reservation);
        // Looked up by id in the layout just inflated, so this must follow setContentView;
        // onBackPressed depends on it being set.
        hotelReservationFragment = (HotelReservationFragment) getSupportFragmentManager().findFragmentById(R.id.hotel_reservation_fragment);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Fragments declared in the layout exist by onPostCreate, and this lookup is used without
        // a null check, unlike the one in onToolbarSetup.
        toolbarFragment = (ToolbarFragment) getSupportFragmentManager()
                .findFragmentById(R.id.appToolbar);
        toolbarFragment.updateToolbarTitle(getString(R.string.acg_maps_hotel_reservation));
        toolbarFragment.setIonicToolbar();
    }

    @Override
    public AAAMapsApplicationContext getAAAMapsApplicationContext() {
        // Every call returns the same static field from ACGApplicationContextImpl.
        return ACGApplicationContextImpl.acgApplicationContextImpl;
    }

    @Override
    public String getBookingDomain() {
        return bookingDomain;
    }

    @Override
    public String getBookingMobileSRC() {
        return bookingMobileSRC;
    }

    @Override
    public String getBookingProvider() {
        return bookingProvider;
    }

    @Override
    public String getBookingVendorId() {
        return bookingVendorId;
    }

    @Override
    public MarkerPoiItem getMarkerPoiItem() {
        return markerPoiItem;
    }

    @Override
    public String getHotelTitle() {
        return hotelTitle;
    }

    @Override
    public String getTitle2() {
        // Serves the "title" extra, as opposed to getHotelTitle, which serves "hotelTitle".
        return title;
    }

    @Override
    public void onBackPressed() {
        // The fragment gets the first chance to step back inside its own flow; the activity only
        // closes when doBackNavigation returns false.
        if (!hotelReservationFragment.doBackNavigation()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onToolbarSetup() {
        toolbarFragment = (ToolbarFragment) getSupportFragmentManager()
                .findFragmentById(R.id.appToolbar);
        // Null is tolerated here, so a call before the toolbar fragment exists leaves the title
        // unchanged.
        if (toolbarFragment != null) {
            toolbarFragment.setIonicToolbar();
            toolbarFragment.updateToolbarTitle(getString(R.string.acg_ionic_details));
        }
    }

    @Override
    public void onToolbarBackPressed() {
        // Routed through onBackPressed so toolbar back gets the same fragment-first handling as
        // the device back key.
        onBackPressed();
    }
}
