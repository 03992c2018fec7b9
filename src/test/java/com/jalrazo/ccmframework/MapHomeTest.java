package com.jalrazo.ccmframework;

import static app.run.Wait.waitFor;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.jalrazo.android.aaamaps.model.poi.MarkerPoiItem;
import com.jalrazo.android.aaamaps.model.poi.Poi;
import com.jalrazo.android.aaamaps.service.poi.SimplePOIWebservice;
import com.jalrazo.android.aaamapsv2.controllerv2.mapv2.activityv2.AAAMapsActivityV2;

import com.jalrazo.ccmframework.configuration.AppConfig;
import com.jalrazo.ccmframework.ui.aaa_maps_home.ACGHotelReservationActivity;
import com.jalrazo.ccmframework.ui.aaa_maps_home.ACGMapsActivity;
import com.jalrazo.ccmframework.ui.aaa_maps_home.ACGMoreInfoActivity;
import com.jalrazo.ccmframework.ui.aaa_maps_home.ACGSearchActivity;
import com.jalrazo.ccmframework.ui.deals.DealsDetailActivity;
import com.quararo.acgdeals.screens.DealDetailScreen;

import app.run.DeviceLocation;
import app.run.MapTap;
import app.run.Screens;

import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/** The map home, its sub-screens (a POI's more info, search) and the screens of its tab bar, for a signed-in member. */
@RunWith(RobolectricTestRunner.class)
public class MapHomeTest {

    @Test
    public void mapHomeOpensWithTabBarLoadsPushSettingsAndAsksBeforeExit() throws Exception {
        Ccm.create();
        Ccm.signIn();
        AppConfig.getInstance().setSavingsPushEnrolled(false);

        ACGMapsActivity home = Robolectric.buildActivity(ACGMapsActivity.class).setup().get();

        assertNotNull(home.findViewById(R.id.tabBarHomeImage));
        for (int id : new int[]{R.id.more_route_options_menu, R.id.clearRoute, R.id.share_route, R.id.save_route, R.id.print_route_pdf,
                R.id.directionsPager, R.id.btnOpenCloseTrayDirections}) {
            assertFalse(home.findViewById(id).isShown()); // no route: the route's menu and its buttons, and the directions tray, are hidden
        }
        waitFor(() -> AppConfig.getInstance().getSavingsPushEnrollmentStatus());
        home.onBackPressed(); // the device's back with no list or panel open: it asks to leave the maps
        assertEquals("Exit maps?", ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
    }

    /**
     * The device at the Capitol: the map home shows the places around it; the member picks Hotels,
     * taps a hotel on the map and books it from its card. Frames come at the display's pace, as on
     * a device (the home lays its card out again on each frame).
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void mapHomeShowsHotelsAroundTheDeviceAndBooksOne() throws Exception {
        ShadowChoreographer.setPaused(true);
        try {
            ACGMapsActivity home = homeAroundTheDevice();
            waitFor(() -> Ccm.toggle(home, "Hotels"));
            waitFor(() -> MapTap.marker(home.getWindow().getDecorView(), "Lakeside Inn"));
            waitFor(() -> finger(home.getWindow().getDecorView(), "Book now")); // where its card lies on the screen

            Intent booking = Ccm.started(ACGHotelReservationActivity.class);
            assertEquals("Lakeside Inn", booking.getStringExtra("hotelTitle"));
        } finally {
            ShadowChoreographer.setPaused(false);
        }
    }

    /** The member's home at the Capitol, the map on the device's fix, after the member has looked at it a while. */
    private static ACGMapsActivity homeAroundTheDevice() throws Exception {
        Ccm.create();
        Ccm.signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        DeviceLocation.fix(RuntimeEnvironment.getApplication(), 39.80, -89.645);
        Robolectric.buildActivity(ACGMapsActivity.class).setup(); // with location allowed it restarts itself to load the map
        ACGMapsActivity home = Robolectric.buildActivity(ACGMapsActivity.class, Ccm.started(ACGMapsActivity.class)).setup().get();
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) home.findViewById(com.jalrazo.android.aaamapsv2.R.id.aaaMapView)).getMapAsync(ready -> map[0] = ready);
        waitFor(() -> map[0].getCameraPosition().target.equals(new LatLng(39.80, -89.645))); // on the device's fix
        waitFor(() -> MapTap.marker(home.getWindow().getDecorView(), "Club Office Springfield"));
        for (int i = 0; i < 60; i++) { // the member looks at the map a while (the finder takes one area search a second)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
        return home;
    }

    /** On the default 320 dp screen a restaurant low on the map opens its card above it: the whole card shows on the map, and a finger takes its Directions. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as a device's
    public void aCategorysCardShowsWholeOnASmallScreen() throws Exception {
        ShadowChoreographer.setPaused(true);
        try {
            ACGMapsActivity home = homeAroundTheDevice();
            AppConfig.getInstance().getCurrentUser().setAcgMapsClubCode("004"); // the member's club, as the framework's start leaves it (FrameworkApi.start)
            waitFor(() -> Ccm.toggle(home, "Restaurants"));
            waitFor(() -> MapTap.marker(home.getWindow().getDecorView(), "Harbor Grill"));
            waitFor(() -> home.findViewById(R.id.btnBottomLeft2).getHeight() > 0);
            ViewGroup card = home.findViewById(com.jalrazo.android.aaamapsv2.R.id.businessCardViewContainer);
            Rect shown = new Rect();
            card.getGlobalVisibleRect(shown);

            assertTrue(shown.contains(onScreen(card.getChildAt(0))));
            Screens.finger(home.getWindow().getDecorView(), home.findViewById(R.id.btnBottomLeft2));
            Ccm.started(AAAMapsActivityV2.class);
        } finally {
            ShadowChoreographer.setPaused(false);
        }
    }

    /** A finger at the centre of the shown text's view, as a user taps it on the screen; false while none shows it (or it is not laid out yet). */
    private static boolean finger(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (v.isShown() && v.getHeight() > 0) {
                return Screens.finger(root, v);
            }
        }
        return false;
    }

    @Test
    public void dealDetailHostShowsTheDealOfTheMapsPoi() throws Exception {
        Ccm.create();
        Ccm.signIn();
        // as ACGMapsActivity opens a savings (CAT023) POI
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DealsDetailActivity.class).putExtra("DealID", "102");

        DealsDetailActivity detail = Robolectric.buildActivity(DealsDetailActivity.class, open).setup().get();

        assertTrue(detail.getSupportFragmentManager().findFragmentById(R.id.fragments) instanceof DealDetailScreen);
        waitFor(() -> Ccm.shows(detail, "Summit Hotels"));
    }

    /** A POI of the map (a row of its list) opens its more-info screen, whose page is the POI's details. */
    @Test
    public void aMapPoiOpensItsMoreInfoPage() throws Exception {
        Ccm.create();
        Ccm.signIn();
        ACGMapsActivity home = Robolectric.buildActivity(ACGMapsActivity.class).setup().get();
        List<Poi> hotels = new ArrayList<>();
        new SimplePOIWebservice().searchPointForPOIsInCategories(Arrays.asList("CAT004"), new LatLng(39.80, -89.645), 2, "en",
                new SimplePOIWebservice.SimplePoiDataServiceResponseCallback() {
                    @Override
                    public void success(List<Poi> pois) {
                        hotels.addAll(pois);
                    }

                    @Override
                    public void failure(SimplePOIWebservice.ErrorResponseCode errorCode, String description) {
                    }
                });
        waitFor(() -> !hotels.isEmpty());
        // as a row of the map's POI list (ACGPoiListFragment) does
        LocalBroadcastManager.getInstance(home).sendBroadcast(new Intent("ACG_MORE_INFO_EVENT").putExtra("markerPoiItem", new MarkerPoiItem(null, hotels.get(0))));

        ACGMoreInfoActivity moreInfo = Robolectric.buildActivity(ACGMoreInfoActivity.class, Ccm.started(ACGMoreInfoActivity.class)).setup().get();
        WebView page = moreInfo.findViewById(com.jalrazo.android.aaamapsv2.R.id.detailsWebView);
        assertTrue(new String(new URL(shadowOf(page).getLastLoadedUrl()).openStream().readAllBytes(), UTF_8).contains("Lakeside Inn"));
    }

    /** The map home at the Capitol on its first visit, which plays its tour: the welcome shows over the map. */
    private static ACGMapsActivity homeShowingTheTour() throws Exception {
        Ccm.create();
        Ccm.signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        DeviceLocation.fix(RuntimeEnvironment.getApplication(), 39.80, -89.645);
        AppConfig.getInstance().setShouldMapLoad(false); // as its restart once location is allowed leaves it, the map loads at once
        AppConfig.getInstance().saveScreenSizes(RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels, 0, 0, 0); // as the pre-login screen records them
        ACGMapsActivity home = Robolectric.buildActivity(ACGMapsActivity.class, Ccm.started(ACGMapsActivity.class)).setup().get();
        waitFor(() -> home.findViewById(R.id.close_button).isShown());
        return home;
    }

    /** The welcome's close ends the tour there (and opens nothing, as the tour's Roadside button would). */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void toursCloseEndsItAtItsWelcome() throws Exception {
        ACGMapsActivity home = homeShowingTheTour();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ; // the starts so far

        Screens.finger(home.getWindow().getDecorView(), home.findViewById(R.id.close_button));

        waitFor(() -> home.findViewById(R.id.close_button) == null);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Get started opens the tour's first page over the map; its Update now ends the tour, the map's category bar back, the map shown. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void toursUpdateNowEndsItAtAPage() throws Exception {
        ACGMapsActivity home = homeShowingTheTour();
        waitFor(() -> finger(home.getWindow().getDecorView(), "Get started"));
        waitFor(() -> Ccm.shows(home, "Request roadside help") && home.findViewById(R.id.update_now_container).getHeight() > 0);
        assertEquals(View.INVISIBLE, home.getButtonBarControl().getVisibility());
        assertTrue(home.findViewById(R.id.mapFragmentContainer).getHeight() > 0);

        Screens.finger(home.getWindow().getDecorView(), home.findViewById(R.id.update_now_container));

        waitFor(() -> home.getButtonBarControl().getVisibility() == View.VISIBLE);
        assertTrue(home.findViewById(R.id.mapFragmentContainer).getHeight() > 0);
        // the page stays; its Roadside button stands where the tab bar's Roadside tab does, and a finger on a category picks it
        View tab = home.getTabBarFragment().getRSOButton();
        View tourRso = ((View) home.findViewById(R.id.onboarding_root_container).getParent()).findViewById(R.id.tabBarRSOButton);
        assertEquals(onScreen(tab), onScreen(tourRso));
        waitFor(() -> finger(home.getWindow().getDecorView(), "Hotels") && home.getButtonBarControl().getCurrentlySelectedButtonIndex() == 1);
    }

    private static Rect onScreen(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
    }

    /** The tour's second page points at the map's category bar; its Close, beside it, ends the tour. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void toursCloseEndsItAtItsSecondPage() throws Exception {
        ACGMapsActivity home = homeShowingTheTour();
        waitFor(() -> finger(home.getWindow().getDecorView(), "Get started"));
        waitFor(() -> Ccm.shows(home, "Request roadside help"));
        waitFor(() -> finger(home.getWindow().getDecorView(), "Next"));
        waitFor(() -> Ccm.shows(home, "See places, savings and AAA offices near you on the map."));

        Screens.finger(home.getWindow().getDecorView(), home.findViewById(R.id.close_button));

        waitFor(() -> home.findViewById(R.id.close_button) == null);
    }

    /** The tour's third page points at More from above it, clear of More and My location: a finger on its Update now ends the tour. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void toursThirdPagesUpdateNowEndsIt() throws Exception {
        ACGMapsActivity home = homeShowingTheTour();
        waitFor(() -> finger(home.getWindow().getDecorView(), "Get started"));
        waitFor(() -> Ccm.shows(home, "Request roadside help"));
        waitFor(() -> finger(home.getWindow().getDecorView(), "Next"));
        waitFor(() -> Ccm.shows(home, "See places, savings and AAA offices near you on the map."));
        waitFor(() -> finger(home.getWindow().getDecorView(), "Next"));
        waitFor(() -> Ccm.shows(home, "Find gas, hotels, restaurants and repair shops along your way."));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the bubble grows and its text fades in

        assertTrue(finger(home.getWindow().getDecorView(), "Update now"));

        waitFor(() -> home.getTabBarFragment().getSavingsButton().getScaleX() == 1f); // the tour's end shows the tab bar's buttons again
        assertTrue(onScreen(home.getButtonBarControl()).top >= onScreen(home.findViewById(R.id.button_bar_tab)).bottom);
    }

    /** At 320 dp the category bar shows each category's words (no word broken or cut) in one row, and a finger picks each. */
    @Test
    @Config(qualifiers = "w320dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as a device's
    public void categoryBarFitsANarrowScreen() throws Exception {
        ACGMapsActivity home = homeShowingTheTour();
        Screens.finger(home.getWindow().getDecorView(), home.findViewById(R.id.close_button));
        waitFor(() -> home.findViewById(R.id.close_button) == null);
        ViewGroup bar = home.getButtonBarControl();

        for (int i = bar.getChildCount() - 1; i >= 0; i--) {
            ToggleButton category = (ToggleButton) bar.getChildAt(i);
            Layout words = category.getLayout();
            for (int line = 0; line < words.getLineCount(); line++) {
                assertTrue(category.getText() + " cut", words.getLineWidth(line) <= category.getWidth() - category.getTotalPaddingLeft() - category.getTotalPaddingRight());
                assertTrue(category.getText() + " broken", line == 0 || words.getText().charAt(words.getLineStart(line) - 1) == ' ');
            }
            assertTrue(category.getText() + " cut", words.getHeight() <= category.getHeight() - category.getTotalPaddingTop() - category.getTotalPaddingBottom());
            waitFor(category::isEnabled);
            Screens.finger(home.getWindow().getDecorView(), category);
            waitFor(category::isChecked);
        }
    }

    /** Past the tour, the home's More (a finger's tap where it shows, beside My location) opens the options panel, its controls shown. */
    @Test
    public void moreOpensTheOptionsPanel() throws Exception {
        ACGMapsActivity home = homeShowingTheTour();
        Screens.finger(home.getWindow().getDecorView(), home.findViewById(R.id.close_button));
        waitFor(() -> home.findViewById(R.id.close_button) == null);

        Screens.finger(home.getWindow().getDecorView(), home.getMoreOptionsButton());

        waitFor(() -> home.findViewById(R.id.slideUpFragmentContainerParent).getVisibility() == View.VISIBLE);
        assertEquals("Traffic", ((Switch) home.findViewById(R.id.switchTraffic)).getText().toString());
        assertTrue(home.findViewById(R.id.switchTraffic).isShown() && home.findViewById(R.id.btnSearchBox).isShown());
    }

    /** The map's search screen lists the places that the typed text names; the picked one's card shows on the home, its Directions routes to it. */
    @Test
    public void searchListsThePlacesOfTheTypedTextAndThePickedOnesDirectionsRoute() throws Exception {
        ACGMapsActivity home = homeShowingTheTour();
        AppConfig.getInstance().getCurrentUser().setAcgMapsClubCode("004"); // the member's club, as the framework's start leaves it (FrameworkApi.start)
        home.launchSearch(); // as the map controls' search button opens it
        ShadowActivity.IntentForResult opened = shadowOf(home).getNextStartedActivityForResult();
        ACGSearchActivity search = Robolectric.buildActivity(ACGSearchActivity.class, opened.intent).setup().get();
        AutoCompleteTextView box = search.findViewById(com.jalrazo.android.aaamapsv2.R.id.locationSearchBox);
        box.requestFocus();
        box.setText("Capitol");
        waitFor(() -> box.getAdapter().getCount() > 0);
        assertEquals("Club Office Springfield, 300 Capitol Ave, Springfield, IL, USA", box.getAdapter().getItem(0));

        ShadowChoreographer.setPaused(true); // frames at the display's pace, as on a device (the home lays the pick's card out on each)
        try {
            box.getOnItemClickListener().onItemClick(null, null, 0, 0);
            waitFor(search::isFinishing); // once the pick's place is looked up
            shadowOf(home).receiveResult(opened.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
            waitFor(() -> home.findViewById(R.id.btnBottomLeft2) != null);
            assertEquals("Directions", ((TextView) home.findViewById(R.id.btnBottomLeft2)).getText().toString());
            home.findViewById(R.id.btnBottomLeft2).performClick();
            Ccm.started(AAAMapsActivityV2.class);
        } finally {
            ShadowChoreographer.setPaused(false);
        }
    }
}
