/*
 * Hosts the hotel booking screen for one place and supplies its booking details to the
 * HotelReservationFragment declared in the layout. onCreate copies seven intent extras into fields
 * before inflating the layout, so the fragment's getter callbacks find them already set. These are
 * the same keys that ACGMoreInfoActivity.onBookHotel writes. onPostCreate sets up the toolbar once
 * the layout's fragments exist, and a system back press goes to the fragment first.
 */
package com.jalrazo.ccmframework.ui.aaa_maps_home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.jalrazo.android.aaamaps.AAAMapsApplication;
import com.jalrazo.android.aaamaps.AAAMapsApplicationContext;
import com.jalrazo.android.aaamaps.controller.fragment.reservations.HotelReservationFragment;
import com.jalrazo.android.aaamaps.model.poi.MarkerPoiItem;
import com.jalrazo.ccmframework.R;
import com.jalrazo.ccmframework.ui.ToolbarFragment;

public class ACGHotelReservationActivity extends AppCompatActivity implements AAAMapsApplication, ToolbarFragment.ToolbarFragmentListener, HotelReservationFragment.HotelReservationCallbacks {

    /**
     * Found in onPostCreate rather than onCreate, so it is only set once the toolbar callbacks run
     * after creation.
     */
    ToolbarFragment toolbarFragment;
    HotelReservationFragment hotelReservationFragment;

    /**
     * Holds the "title" extra, which getTitle2 returns. It is kept apart from hotelTitle, which
     * comes from its own key.
     */
    String title;
    String hotelTitle;
    MarkerPoiItem markerPoiItem;
    String bookingProvider;
    String bookingMobileSRC;
    String bookingVendorId;
    String bookingDomain;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        // The extras are read only when the intent carries a bundle. Without one, every booking
        // field stays null.
        if (bundle != null) {
            bookingDomain = bundle.getString("bookingDomain");
            bookingMobileSRC = bundle.getString("bookingMobileSRC");
            bookingProvider = bundle.getString("bookingProvider");
            bookingVendorId = bundle.getString("bookingVendorId");
            markerPoiItem = (MarkerPoiItem) bundle.getSerializable("markerPoiItem");
            hotelTitle = bundle.getString("hotelTitle");
            title = bundle.getString("title");
        } else {
            this.finish();
        }

        setContentView(R.layout.acg_activity_hotel_reservation);
        // Kept so onBackPressed can ask this fragment first; the id must match the fragment tag in
        // acg_activity_hotel_reservation.
        hotelReservationFragment = (HotelReservationFragment) getSupportFragmentManager().findFragmentById(R.id.hotel_reservation_fragment);
    }

    @Override protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        toolbarFragment = (ToolbarFragment) getSupportFragmentManager().findFragmentById(R.id.appToolbar);
        toolbarFragment.updateToolbarTitle(getString(R.string.acg_maps_hotel_reservation));
        toolbarFragment.toggleBackButtonOn();
    }

    @Override public AAAMapsApplicationContext getAAAMapsApplicationContext() {
        return ACGApplicationContextImpl.acgApplicationContextImpl;
    }

    /**
     * The toolbar is set up in onPostCreate instead, so this callback has nothing to do.
     */
    @Override public void onToolbarSetup() {

    }

    /**
     * The toolbar arrow closes the screen directly and, unlike the system back key, never asks the
     * fragment.
     */
    @Override public void onToolbarBackPressed() {
        ACGHotelReservationActivity.this.finish();
    }

    @Override public String getBookingDomain() {
        return bookingDomain;
    }

    @Override public String getBookingMobileSRC() {
        return bookingMobileSRC;
    }

    @Override public String getBookingProvider() {
        return bookingProvider;
    }

    @Override public String getBookingVendorId() {
        return bookingVendorId;
    }

    @Override public MarkerPoiItem getMarkerPoiItem() {
        return markerPoiItem;
    }

    @Override public String getHotelTitle() {
        return hotelTitle;
    }

    @Override public String getTitle2() {
        return title;
    }

    /**
     * The default back handling, which finishes the activity, runs only when doBackNavigation
     * returns false. A true result keeps the user on this screen.
     */
    @Override public void onBackPressed() {
        boolean shouldNotPerformSuperClick = hotelReservationFragment.doBackNavigation();
        if(!shouldNotPerformSuperClick) {
            super.onBackPressed();
        }
    }
}
