package com.jalrazo.android.aaamaps;

import static app.run.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalrazo.android.aaamaps.controller.activity.AAAMapsActivity;
import com.jalrazo.android.aaamaps.controller.fragment.routing.RoutingFragment;
import com.jalrazo.android.aaamaps.controller.map.CloseableFloatActionMenu;
import com.jalrazo.android.aaamaps.repository.mapcategories.MapCategoriesRepo;
import com.jalrazo.android.aaamaps.model.geo.GeocodedLocation;
import com.jalrazo.android.aaamaps.model.poi.Poi;
import com.jalrazo.android.aaamaps.service.booking.BookingService;
import com.jalrazo.android.aaamaps.service.poi.SimplePOIWebservice;
import com.jalrazo.android.aaamapsv2.R;
import com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.categoryv2.CategoryFragmentV2;
import com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.directionsitineraryv2.DirectionsItineraryFragmentV2;
import com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.drivetripsv2.DriveTripsFragmentV2;
import com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.hotelsv2.HotelsFragmentV2;
import com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.moreinfov2.AAAMoreInfoFragmentV2;
import com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.reservationsv2.HotelReservationFragmentV2_2;
import com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.restaurantsv2.RestaurantsFragmentV2;
import com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.routingv2.RoutingFragmentV2;
import com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.searchv2.SearchFragmentV2;
import com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.travelguidesv2.TravelGuidesFragmentV2;
import com.jalrazo.android.aaamapsv2.controllerv2.mapv2.activityv2.AAAMapsActivityV2;
import com.jalrazo.android.aaamapsv2.controllerv2.mapv2.fragmentv2.AAAMapsFragmentChildV2;
import com.jalrazo.android.aaamapsv2.modelsv2.mytripsv2.MyRouteAddDeleteResponseV2;
import com.jalrazo.android.aaamapsv2.repositoryv2.currentroutev2.CurrentItineraryRouteRepoV2;
import com.jalrazo.android.aaamapsv2.repositoryv2.mylocationv2.MyLocationRepoV2;
import com.jalrazo.android.aaamapsv2.servicev2.myroutev2.RouteManagerAPIV2;
import com.jalrazo.android.common.model.Club;
import com.jalrazo.android.common.model.User;
import com.jalrazo.android.discounts.util.TileUtils;
import com.squareup.okhttp.Request;

import app.run.DeviceLocation;
import app.run.MapTap;
import app.run.PageScript;
import app.run.Screens;
import app.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/** The map module's jobs past the home menu, opened through AAAMaps.manager() as the app opens them. */
@RunWith(RobolectricTestRunner.class)
public class MapsJobsTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
        Club club = Club.getInstance(app);
        club.setClubcode("212");
        club.setPostalCode("62701");
        club.setAssociation("AAA");
        for (String singleton : new String[]{"AAA_MAPS_SINGLETON", "AAA_MAPS_MANAGER_SINGLETON"}) {
            Field field = AAAMaps.class.getDeclaredField(singleton);
            field.setAccessible(true);
            field.set(null, null);
        }
        AAAMaps.initialize(app, club);
        AAAMaps.manager().resetValues();
    }

    /** The member's planner with Capitol and Harbor as its stops, saved as the trip "Capitol lunch". */
    private AAAMapsActivityV2 plannerWithSavedTrip(String custKey) {
        User user = User.getInstance(app);
        user.setCustKey(custKey);
        user.persist(app);
        AAAMaps.manager().directions();
        AAAMapsActivityV2 activity = openStarted();
        RecyclerView stops = (RecyclerView) activity.findViewById(R.id.directionsList);
        tap(stops.getChildAt(0).findViewById(R.id.mainTitle));
        pick(activity, "Capitol");
        waitFor(() -> "Club Office Springfield".equals(((TextView) stops.getChildAt(0).findViewById(R.id.mainTitle)).getText().toString()));
        tap(stops.getChildAt(1).findViewById(R.id.mainTitle));
        pick(activity, "Harbor");
        waitFor(() -> "Harbor Grill".equals(((TextView) stops.getChildAt(1).findViewById(R.id.mainTitle)).getText().toString()));

        tap(activity.findViewById(R.id.moreDirectionsOptionsAction));
        chooseRow(1);
        waitFor(() -> ((MaterialDialog) ShadowDialog.getLatestDialog()).getCustomView() instanceof EditText);
        MaterialDialog title = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) title.getCustomView()).setText("Capitol lunch");
        title.getActionButton(DialogAction.POSITIVE).performClick();
        View planner = find(activity, DirectionsItineraryFragmentV2.class).getView();
        waitFor(() -> "Capitol lunch".equals(((TextView) planner.findViewById(R.id.mainTitle)).getText().toString()));
        return activity;
    }

    private AAAMapsActivityV2 openStarted() {
        return Robolectric.buildActivity(AAAMapsActivityV2.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    /**
     * directions(): a tap on "Add start location" and on the destination opens search, each pick is a
     * stop; the trip is saved, then routed by the router page's script and the planner hands the
     * route to the map; the map's directions button opens the current trip with its total and its leg's distance and time.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void directionsPlannerSavesAndRoutesTrip() throws Exception {
        AAAMapsActivityV2 activity = plannerWithSavedTrip("member-4");
        DirectionsItineraryFragmentV2 planner = find(activity, DirectionsItineraryFragmentV2.class);

        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        activity.findViewById(R.id.routeMapAction).performClick();
        String request = answerRoute(activity);
        assertTrue(request.startsWith("javascript:doRoute({ origin:{ lat:39.7984, lng:-89.654}, destination:{ lat:39.799, lng:-89.644}"));
        waitFor(() -> !activity.getSupportFragmentManager().getFragments().contains(planner));
        assertTrue(((CurrentItineraryRouteRepoV2) activity.getAAAMapsApplicationContext().getCurrentItineraryRouteRepoV2()).hasRouteFile());
        waitFor(() -> routeLine(activity).size() == 2);
        assertEquals(View.GONE, activity.findViewById(R.id.mainMenuContainer).getVisibility());

        View directions = ((ViewGroup) activity.findViewById(R.id.poiBottomMenuContainer)).findViewById(R.id.directionsButton);
        waitFor(() -> activity.getAreDefaultCategoriesLoaded() && activity.findViewById(R.id.snackbar_text) == null); // "Trip saved" covers the bar
        tap(directions);
        waitFor(() -> "0.53 Miles \u2022 1 Minute".equals(((TextView) find(activity, DirectionsItineraryFragmentV2.class).getView().findViewById(R.id.totalDistanceTime)).getText().toString()));
        assertTrue(texts(find(activity, DirectionsItineraryFragmentV2.class).getView().findViewById(R.id.directionsList)).contains("0.53 Miles \u2022 1 Minute"));
    }

    /**
     * A saved trip turned around in the planner (its Reverse) and saved over it (Save Current Trip) keeps its travel
     * date and travel mode on the trip server.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void directionsPlannerSavesAnEditedTripOverWithItsOptions() throws Exception {
        AAAMapsActivityV2 activity = plannerWithSavedTrip("member-41");
        waitFor(() -> activity.findViewById(R.id.snackbar_text) == null); // "Trip saved" covers the bar
        tap(activity.findViewById(R.id.reverseDirectionsAction));
        tap(activity.findViewById(R.id.moreDirectionsOptionsAction));
        chooseRow(2);
        String trips = System.getProperty("stub.server.url") + "/servlet/tptserver.Engine?reqType=TPT&userKey=member-41&command=";
        waitFor(() -> fetch(trips + "GETMYROUTESLIST").contains("\"changeId\":\"2\""));
        String id = JsonParser.parseString(fetch(trips + "GETMYROUTESLIST")).getAsJsonObject().getAsJsonArray("myRoutes").get(0).getAsJsonObject().get("myRouteId").getAsString();
        JsonObject options = JsonParser.parseString(fetch(trips + "GETMYROUTEDETAILS&myRouteId=" + id)).getAsJsonObject().getAsJsonObject("routeOptions");
        assertEquals("google.maps.TravelMode.DRIVING", options.get("travelMode").getAsString());
        assertTrue(options.has("departureTime"));
    }

    /** The planner's "+" beside a stop (Add stop): a finger's tap on it adds an empty stop after that one. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void directionsPlannersPlusAddsAStop() {
        AAAMaps.manager().directions();
        RecyclerView stops = (RecyclerView) openStarted().findViewById(R.id.directionsList);
        View plus = stops.getChildAt(0).findViewById(R.id.plusIcon);
        assertEquals("Add stop", plus.getContentDescription());
        tap(plus);
        waitFor(() -> stops.getChildCount() == 3);
        assertEquals("Add destination", ((TextView) stops.getChildAt(1).findViewById(R.id.mainTitle)).getText().toString());
    }

    /** The planner's Reverse: a finger's tap on it turns the trip around, the destination first. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void directionsPlannersReverseTurnsTheTripAround() {
        AAAMaps.manager().directions();
        AAAMapsActivityV2 activity = openStarted();
        RecyclerView stops = (RecyclerView) activity.findViewById(R.id.directionsList);
        tap(activity.findViewById(R.id.reverseDirectionsAction));
        waitFor(() -> "Add destination".equals(((TextView) stops.getChildAt(0).findViewById(R.id.mainTitle)).getText().toString()));
    }

    /**
     * The V1 map's tabs (under its Layers): Directions opens the V1 planner, whose bar's Options opens the route
     * options, each by a finger's tap; the map layers' and the route options' switches have their words,
     * under the options' title.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void v1MapsDirectionsTabOpensThePlannerAndItsOptions() {
        ActivityController<AAAMapsActivity> v1 = Robolectric.buildActivity(AAAMapsActivity.class, new Intent("android.intent.action.GO_AAA_MAP")).setup();
        AAAMapsActivity activity = v1.get();
        tap(activity.findViewById(R.id.action_layers));
        waitFor(() -> activity.findViewById(R.id.item1) != null && activity.findViewById(R.id.item1).getHeight() > 0);
        assertEquals("Satellite", ((TextView) activity.findViewById(R.id.switchSatellite)).getText().toString());
        tap(activity.findViewById(R.id.item1));
        waitFor(() -> activity.findViewById(R.id.btnOptions) != null && activity.findViewById(R.id.btnOptions).getHeight() > 0);
        tap(activity.findViewById(R.id.btnOptions));
        waitFor(() -> activity.findViewById(R.id.switchAvoidHighways) != null && activity.findViewById(R.id.switchAvoidHighways).isShown());
        View option = activity.findViewById(R.id.switchAvoidHighways);
        assertEquals("Avoid highways", ((TextView) option).getText().toString());
        View screen = option;
        while (screen.findViewById(R.id.mainTitle) == null) screen = (View) screen.getParent();
        assertTrue(screen.findViewById(R.id.mainTitle).getTop() < screen.findViewById(R.id.injected_layout_parent).getTop());
        v1.pause(); // the planner takes search picks while it is resumed
    }

    /** The V1 map's List with no category on says so (its empty list was a blank page). */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void v1MapsEmptyListSaysWhatIsEmpty() {
        AAAMapsActivity activity = Robolectric.buildActivity(AAAMapsActivity.class, new Intent("android.intent.action.GO_AAA_MAP")).setup().get();
        tap(activity.findViewById(R.id.leftTextButton));
        waitFor(() -> activity.findViewById(R.id.emptyPoiNoCategories) != null && activity.findViewById(R.id.emptyPoiNoCategories).isShown());
        assertEquals("No categories selected", ((TextView) activity.findViewById(R.id.emptyPoiNoCategories)).getText().toString());
    }

    /**
     * The V1 map's List opens the places list, whose More opens the member's My Trips; a saved trip's row opens its
     * details (its stops and Directions), each by a finger's tap.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void v1MapsListLeadsToTheMembersTripDetails() throws Exception {
        User user = User.getInstance(app);
        user.setCustKey("member-7");
        user.persist(app);
        saveTrip("member-7", "{\"locations\":[{\"singleLineAddress\":\"300 Capitol Ave, Springfield, IL\",\"lat\":\"39.7984\",\"long\":\"-89.654\"},"
                + "{\"singleLineAddress\":\"2 Lakeshore Dr, Springfield, IL\",\"lat\":\"39.78\",\"long\":\"-89.64\"}]}");

        ActivityController<AAAMapsActivity> v1 = Robolectric.buildActivity(AAAMapsActivity.class, new Intent("android.intent.action.GO_AAA_MAP")).setup();
        AAAMapsActivity activity = v1.get();
        tap(activity.findViewById(R.id.leftTextButton));
        waitFor(() -> activity.findViewById(R.id.stickyListView) != null && activity.findViewById(R.id.item4).isShown());
        tap(activity.findViewById(R.id.item4));
        chooseRow(1);
        ListView trips = (ListView) activity.findViewById(R.id.myTripsList);
        waitFor(() -> trips.getChildCount() > 0);
        tap(trips.getChildAt(0));
        waitFor(() -> activity.findViewById(R.id.btnDirections) != null && activity.findViewById(R.id.btnDirections).isShown());
        assertEquals(2, ((ListView) activity.findViewById(R.id.listViewDragAndDrop)).getAdapter().getCount());
    }

    /** A saved trip's Directions, the app sent to the background within its half second, shows the route dialog on return. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void v1MapsTripDirectionsSurviveGoingToTheBackground() throws Exception {
        User user = User.getInstance(app);
        user.setCustKey("member-9");
        user.persist(app);
        saveTrip("member-9", "{\"locations\":[{\"singleLineAddress\":\"300 Capitol Ave, Springfield, IL\",\"lat\":\"39.7984\",\"long\":\"-89.654\"},"
                + "{\"singleLineAddress\":\"2 Lakeshore Dr, Springfield, IL\",\"lat\":\"39.78\",\"long\":\"-89.64\"}]}");
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        ActivityController<AAAMapsActivity> v1 = Robolectric.buildActivity(AAAMapsActivity.class, new Intent("android.intent.action.GO_AAA_MAP")).setup();
        AAAMapsActivity activity = v1.get();
        tap(activity.findViewById(R.id.leftTextButton));
        waitFor(() -> activity.findViewById(R.id.stickyListView) != null && activity.findViewById(R.id.item4).isShown());
        tap(activity.findViewById(R.id.item4));
        chooseRow(1);
        ListView trips = (ListView) activity.findViewById(R.id.myTripsList);
        waitFor(() -> trips.getChildCount() > 0);
        tap(trips.getChildAt(0));
        waitFor(() -> activity.findViewById(R.id.btnDirections) != null && activity.findViewById(R.id.btnDirections).isShown());
        activity.findViewById(R.id.btnDirections).performClick();
        v1.pause().stop().saveInstanceState(new Bundle());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        v1.start().resume();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(RoutingFragment.ROUTING_FRAGMENT_TAG) != null);
    }

    /** A guest's My Trips, left before its half second is up, offers no login on the screen left behind. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void v1MapsMyTripsLeftAtOnceAsksNoLogin() {
        User user = User.getInstance(app);
        user.setCustKey(null);
        user.persist(app);
        AAAMapsActivity activity = Robolectric.buildActivity(AAAMapsActivity.class, new Intent("android.intent.action.GO_AAA_MAP")).setup().get();
        tap(activity.findViewById(R.id.leftTextButton));
        waitFor(() -> activity.findViewById(R.id.stickyListView) != null && activity.findViewById(R.id.item4).isShown());
        tap(activity.findViewById(R.id.item4));
        chooseRow(1);
        ShadowLooper.idleMainLooper();
        assertTrue(activity.findViewById(R.id.myTripsList) != null);
        activity.onBackPressed();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(activity.findViewById(R.id.myTripsList) == null);
    }

    /** A guest's My Places, left before its half second is up, offers no login on the screen left behind. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void v1MapsMyPlacesLeftAtOnceAsksNoLogin() {
        User user = User.getInstance(app);
        user.setCustKey(null);
        user.persist(app);
        AAAMapsActivity activity = Robolectric.buildActivity(AAAMapsActivity.class, new Intent("android.intent.action.GO_AAA_MAP")).setup().get();
        tap(activity.findViewById(R.id.leftTextButton));
        waitFor(() -> activity.findViewById(R.id.stickyListView) != null && activity.findViewById(R.id.item4).isShown());
        tap(activity.findViewById(R.id.item4));
        chooseRow(0);
        ShadowLooper.idleMainLooper();
        assertTrue(activity.findViewById(R.id.emptyMyPlaces) != null);
        activity.onBackPressed();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(activity.findViewById(R.id.emptyMyPlaces) == null);
    }

    /** My Trips whose list the trip server refuses (an empty customer key: retCode 201) shows its error panel and Reload. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void v1MapsMyTripsRefusedShowsTheErrorPanel() {
        User user = User.getInstance(app);
        user.setCustKey("");
        user.persist(app);
        AAAMapsActivity activity = Robolectric.buildActivity(AAAMapsActivity.class, new Intent("android.intent.action.GO_AAA_MAP")).setup().get();
        tap(activity.findViewById(R.id.leftTextButton));
        waitFor(() -> activity.findViewById(R.id.stickyListView) != null && activity.findViewById(R.id.item4).isShown());
        tap(activity.findViewById(R.id.item4));
        chooseRow(1);
        waitFor(() -> activity.findViewById(R.id.fullScreenProgressIndicator).getVisibility() == View.GONE);
        assertTrue(activity.findViewById(R.id.btnReload).isShown());
    }

    /**
     * Near me (home menu, with no location yet a search first): the restaurant and hotel lists show
     * their rows, which lead on to details, saving to My Places and the hotel booking (its date picker).
     */
    @Test
    public void nearMeRowsLeadToDetailsSaveAndBooking() throws Exception {
        User user = User.getInstance(app);
        user.setCustKey("member-5");
        user.persist(app);
        AAAMaps.manager().open();
        AAAMapsActivityV2 activity = openStarted();
        activity.findViewById(R.id.restaurantsSection).performClick();
        pick(activity, "Capitol");
        waitFor(() -> find(activity, RestaurantsFragmentV2.class) != null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.child_fragment_container).getVisibility());
        View restaurant = ((RecyclerView) find(activity, RestaurantsFragmentV2.class).getView().findViewById(R.id.categoryPoiList)).getChildAt(0);
        assertEquals("Harbor Grill", ((TextView) restaurant.findViewById(R.id.txtTitle)).getText().toString());
        tap(restaurant.findViewById(R.id.txtTitle));
        saveLoadedDetails(activity);
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.hotelsSection).performClick();
        waitFor(() -> find(activity, HotelsFragmentV2.class) != null);
        tap(((RecyclerView) find(activity, HotelsFragmentV2.class).getView().findViewById(R.id.categoryPoiList)).getChildAt(0).findViewById(R.id.txtTitle));
        loadedDetails(activity).findViewById(R.id.btnBook).performClick();
        ShadowLooper.idleMainLooper();
        View reservation = find(activity, HotelReservationFragmentV2_2.class).getView();
        reservation.findViewById(R.id.checkInDateSelector).performClick();
        ShadowLooper.idleMainLooper();
        View calendar = ShadowDialog.getLatestDialog().findViewById(R.id.calendar_view);
        assertTrue(calendar.getWidth() >= 280 * app.getResources().getDisplayMetrics().density); // days a finger can pick
        ShadowDialog.getLatestDialog().findViewById(R.id.cancelAction).performClick();
        reservation.findViewById(R.id.btnDone).performClick();
        assertTrue(shadowOf(app).getNextStartedActivity().getDataString().contains("hotel_id=PL1002"));
    }

    /** A stay over the night the clocks go forward (Chicago, March 8 to 9, 2026) is booked as its one night. */
    @Test
    public void bookingOverTheClockChangeKeepsItsNight() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("America/Chicago"));
        try {
            atTheStubsPlaces();
            AAAMaps.manager().open();
            AAAMapsActivityV2 activity = openStarted();
            openLakesideInn(activity);
            loadedDetails(activity).findViewById(R.id.btnBook).performClick();
            ShadowLooper.idleMainLooper();
            HotelReservationFragmentV2_2 reservation = find(activity, HotelReservationFragmentV2_2.class);
            reservation.onDateRangeSelected(new GregorianCalendar(2026, Calendar.MARCH, 8).getTime(), new GregorianCalendar(2026, Calendar.MARCH, 9).getTime());
            reservation.getView().findViewById(R.id.btnDone).performClick();
            String url = shadowOf(app).getNextStartedActivity().getDataString();
            assertTrue(url, url.contains("check_in=03%2F08%2F2026") && url.contains("check_out=03%2F09%2F2026"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /**
     * The home's Hotels (a tap on its title, as a finger lands on the section) lists the hotels around the device's fix;
     * a hotel's details, Directions, then "Directions": the map's route dialog from the device to it, its route drawn on the map.
     */
    @Test
    public void homeHotelsAroundTheFixAndDirectionsToOne() throws Exception {
        atTheStubsPlaces();
        AAAMaps.manager().open();
        AAAMapsActivityV2 activity = openStarted();
        openLakesideInn(activity);
        waitFor(() -> find(activity, AAAMoreInfoFragmentV2.class).getView() != null);
        assertFalse(find(activity, AAAMoreInfoFragmentV2.class).getView().findViewById(R.id.btnDirections).isShown()); // no bar before the page loads
        View details = loadedDetails(activity);
        assertTrue(details.findViewById(R.id.btnDirections).isShown());
        details.findViewById(R.id.btnDirections).performClick();
        ShadowLooper.idleMainLooper();
        chooseRow(0);
        answerRoute(activity);
        waitFor(() -> markerTitles(activity).contains(app.getString(R.string.your_destination)));
        assertEquals(View.GONE, activity.findViewById(R.id.mainMenuContainer).getVisibility());
    }

    /** route() (a deal's "Get directions") opens the map, which routes from the device to the spot once it knows the device's place. */
    @Test
    public void routeLaunchDrawsTheRouteToTheSpot() throws Exception {
        atTheStubsPlaces();
        AAAMaps.manager().targetLocation(new LatLng(39.799, -89.644)).route();
        AAAMapsActivityV2 activity = openStarted();
        answerRoute(activity);
        waitFor(() -> markerTitles(activity).contains(app.getString(R.string.your_destination)));
        List<LatLng> line = routeLine(activity);
        assertEquals(2, line.size());
        assertEquals(39.80, line.get(0).latitude, 1e-4);
        assertEquals(-89.644, line.get(1).longitude, 1e-4);
    }

    /** On a French-Canadian device (fr_CA) the map's route dialog loads the French router page. */
    @Test
    public void routeDialogLoadsTheFrenchPageInFrenchCanada() throws Exception {
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.CANADA_FRENCH);
        try {
            atTheStubsPlaces();
            AAAMaps.manager().targetLocation(new LatLng(39.799, -89.644)).route();
            AAAMapsActivityV2 activity = openStarted();
            waitFor(() -> find(activity, RoutingFragmentV2.class) != null);
            WebView page = ReflectionHelpers.getField(find(activity, RoutingFragmentV2.class), "googleRouterHiddenWebView");
            assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("<html lang=\"fr\">"));
        } finally {
            Locale.setDefault(locale);
        }
    }

    /**
     * The V1 map (GO_AAA_MAP): its search's pick shows the place's card, whose Route, then "Directions", opens the route
     * dialog from the device to the pick; the router page's script routes it and the map draws the line. The directions tray
     * shows its pages at the map's foot, and its button closes and opens it. The route menu's "+" opens its items on the map,
     * whose Clear clears the route: the line gone, the menu hidden again.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void v1MapRoutesFromTheDeviceToASearchPick() throws Exception {
        atTheStubsPlaces();
        AAAMapsActivity activity = Robolectric.buildActivity(AAAMapsActivity.class, new Intent("android.intent.action.GO_AAA_MAP")).setup().get();
        tap(activity.findViewById(R.id.action_search));
        AutoCompleteTextView box = (AutoCompleteTextView) activity.findViewById(R.id.locationSearchBox);
        box.setText("Harbor");
        waitFor(() -> "Harbor Grill, 120 Harbor Way, Springfield, IL, USA".equals(box.getAdapter().getItem(0)));
        ShadowChoreographer.setPaused(true); // frames at the display's pace, as on a device (the map lays the pick's card out on each)
        try {
            box.getOnItemClickListener().onItemClick(null, null, 0, 0);
            waitFor(() -> activity.findViewById(R.id.btnBottomLeft2) != null);
            activity.findViewById(R.id.btnBottomLeft2).performClick();
            chooseRow(0);
            waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(RoutingFragment.ROUTING_FRAGMENT_TAG) != null);
            String request = routeWith(ReflectionHelpers.getField(activity.getSupportFragmentManager().findFragmentByTag(RoutingFragment.ROUTING_FRAGMENT_TAG), "googleRouterHiddenWebView"));
            assertTrue(request.startsWith("javascript:doRoute({ origin:{ lat:39.8, lng:-89.645}, destination:{ lat:39.799, lng:-89.644}"));
            waitFor(() -> routeLine(activity).size() == 2);
            CloseableFloatActionMenu menu = (CloseableFloatActionMenu) activity.findViewById(R.id.more_route_options_menu);
            waitFor(menu::isShown);
            View map = activity.findViewById(R.id.aaaMapView), pager = activity.findViewById(R.id.directionsPager);
            assertTrue(top(pager) > top(map) + map.getHeight() / 2); // the directions tray's pages at the map's foot
            assertTrue(MapTap.at(map.getRootView(), 39.799, -89.644)); // the map above the tray takes a finger: the destination's card
            waitFor(() -> activity.findViewById(R.id.txtTitle) != null);
            View trayButton = activity.findViewById(R.id.btnOpenCloseTrayDirections);
            tap(trayButton); // closes the tray, its pages and the route menu hidden
            waitFor(() -> !pager.isShown() && !menu.isShown() && trayButton.isShown());
            tap(trayButton); // opens it again
            waitFor(() -> pager.isShown() && menu.isShown());
            tap(menu.getMenuIconView()); // its red "+" opens its items: Clear, Share this route, Save, Print route PDF
            waitFor(() -> activity.findViewById(R.id.clearRoute).isShown());
            View strip = activity.findViewById(R.id.parentTrayCategories);
            assertTrue(top(activity.findViewById(R.id.clearRoute)) > top(strip) + strip.getHeight()); // on the map, under the category strip
            tap(activity.findViewById(R.id.clearRoute));
            waitFor(() -> routeLine(activity).isEmpty() && !menu.isShown());
        } finally {
            ShadowChoreographer.setPaused(false);
        }
    }

    /**
     * The V1 map (GO_AAA_MAP): a finger's long press a kilometre below the device (no address near it) drops a pin, whose card
     * says "Dropped pin" with its buttons' bar hidden.
     */
    @Test
    public void v1MapsLongPressDropsAPinWithNoButtons() throws Exception {
        atTheStubsPlaces();
        AAAMapsActivity activity = Robolectric.buildActivity(AAAMapsActivity.class, new Intent("android.intent.action.GO_AAA_MAP")).setup().get();
        View map = activity.findViewById(R.id.aaaMapView);
        waitFor(() -> map(activity).getCameraPosition().target.equals(new LatLng(39.80, -89.645))); // on the device's fix
        int[] at = new int[2];
        map.getLocationInWindow(at);
        float x = at[0] + map.getWidth() / 2f, y = at[1] + map.getHeight() * 3 / 4f;
        long down = SystemClock.uptimeMillis();
        ShadowChoreographer.setPaused(true); // frames at the display's pace, as on a device (the map lays the pin's card out on each)
        try {
            map.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
            map.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down + 1000, MotionEvent.ACTION_UP, x, y, 0));
            waitFor(() -> activity.findViewById(R.id.btnBar) != null);
            assertEquals("Dropped pin", ((TextView) activity.findViewById(R.id.txtTitle)).getText().toString());
            assertFalse(activity.findViewById(R.id.btnBottomLeft2).isShown());
        } finally {
            ShadowChoreographer.setPaused(false);
        }
    }

    /**
     * The V1 map's List with Restaurants and Entertainment on, at the stub's places: Harbor Grill's card shows its More info,
     * Entertainment's "None in this area" card no buttons.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void v1MapsListShowsACategoryWithNoneNearWithNoButtons() {
        atTheStubsPlaces();
        AAAMapsActivity activity = Robolectric.buildActivity(AAAMapsActivity.class, new Intent("android.intent.action.GO_AAA_MAP")).setup().get();
        waitFor(() -> map(activity).getCameraPosition().target.equals(new LatLng(39.80, -89.645)));
        tap(activity.findViewById(R.id.toggleCatDinning));
        tap(activity.findViewById(R.id.toggleCatEntertaiment));
        waitFor(() -> !map(activity).getMarkers().isEmpty()); // Harbor Grill's
        tap(activity.findViewById(R.id.leftTextButton));
        waitFor(() -> texts(activity.findViewById(R.id.stickyListView)).containsAll(Arrays.asList("Harbor Grill", "None in this area")));
        for (String title : new String[]{"Harbor Grill", "None in this area"}) {
            ArrayList<View> found = new ArrayList<>();
            activity.findViewById(R.id.stickyListView).findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
            assertEquals(title, title.equals("Harbor Grill"), ((View) found.get(0).getParent()).findViewById(R.id.btnBottomMiddle).isShown());
        }
    }

    /**
     * The legacy offices card opens the home with the offices chosen: their places are asked for and the office by the
     * device shows; a tap on its marker shows its card at the map's foot with its distance, whose Directions routes to
     * it (a tap on the marker then shows the route's destination with its distance), a tap on the map hides it, as
     * the destination card's Clear does; List lists it, and a tap on its row opens its details.
     */
    @Test
    public void officesCardShowsTheOfficeByTheDevice() throws Exception {
        atTheStubsPlaces();
        TileUtils.launchAAAMaps(app, MapCategoriesRepo.CAT_AAA_OFFICES);
        AAAMapsActivityV2 activity = openStarted();
        tap(activity.findViewById(R.id.mapSection));
        waitFor(() -> markerTitles(activity).contains("Club Office Springfield"));
        assertFalse(markerTitles(activity).contains("Lakeside Inn"));

        GoogleMap shown = map(activity);
        ShadowChoreographer.setPaused(true); // frames at the display's pace, as on a device (the map lays a tapped place out on each)
        try {
            View root = activity.getWindow().getDecorView();
            assertTrue(MapTap.marker(root, "Club Office Springfield"));
            View card = activity.findViewById(R.id.singleCardContainer);
            waitFor(() -> card.isShown() && texts(card).contains("Club Office Springfield"));
            assertTrue(texts(card).contains(" 0.5 mi"));
            View directions = card.findViewById(R.id.btnDirections);
            waitFor(() -> directions.getHeight() > 0);
            tap(directions);
            chooseRow(0);
            answerRoute(activity);
            waitFor(() -> ReflectionHelpers.<List<Polyline>>getField(shown, "polylines").size() == 1);
            assertTrue(MapTap.marker(root, "Club Office Springfield")); // again: the route's destination, with its distance
            waitFor(() -> texts(card).contains("Your destination") && texts(card).contains(" 0.5 mi"));
            View map = activity.findViewById(R.id.aaaMapView);
            int[] at = new int[2];
            map.getLocationInWindow(at);
            Screens.finger(root, at[0] + map.getWidth() / 2f, at[1] + map.getHeight() / 8f); // the map, away from the office
            waitFor(() -> !card.isShown());
            assertTrue(MapTap.marker(root, "Club Office Springfield")); // the destination's card again: its Clear shows and hides it
            View clear = card.findViewById(R.id.btnClear);
            waitFor(() -> card.isShown() && clear.getHeight() > 0);
            tap(clear);
            waitFor(() -> !card.isShown());

            View myLocation = activity.findViewById(R.id.zoomToMyLocationButton);
            tap(myLocation);
            waitFor(myLocation::isEnabled);

            long unlocked = SystemClock.uptimeMillis() + 1200; // the bar takes no tap for a second after one
            waitFor(() -> SystemClock.uptimeMillis() > unlocked);
            tap(activity.findViewById(R.id.poiListButton));
            waitFor(() -> texts(activity.findViewById(R.id.categoryPoiList)).contains("Club Office Springfield"));
            tap(((RecyclerView) activity.findViewById(R.id.categoryPoiList)).getChildAt(0));
            waitFor(() -> find(activity, AAAMoreInfoFragmentV2.class).isVisible());
        } finally {
            ShadowChoreographer.setPaused(false);
        }
    }

    /** The map on the device follows the device as it moves on: the map comes to the new fix. */
    @Test
    public void mapFollowsTheDeviceAsItMoves() throws Exception {
        atTheStubsPlaces();
        AAAMaps.manager().open();
        AAAMapsActivityV2 activity = openStarted();
        tap(activity.findViewById(R.id.mapSection));
        GoogleMap shown = map(activity);
        waitFor(() -> Math.abs(shown.getCameraPosition().target.latitude - 39.80) < 1e-5);
        MyLocationRepoV2 myLocation = (MyLocationRepoV2) activity.getAAAMapsApplicationContext().getMyLocationRepoV2();
        waitFor(() -> myLocation.getMyLocationState() == MyLocationRepoV2.MyLocationState.MAP_CENTERED_MY_LOCATION);

        DeviceLocation.fix(app, 39.801, -89.645); // about 110 m on
        waitFor(() -> Math.abs(shown.getCameraPosition().target.latitude - 39.801) < 1e-5);
    }

    /** The map's category picker, open as the app goes to the background, keeps its state within the system's limit. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void categoryPickerFitsTheSavedState() {
        AAAMaps.manager().open();
        ActivityController<AAAMapsActivityV2> v2 = Robolectric.buildActivity(AAAMapsActivityV2.class, shadowOf(app).getNextStartedActivity()).setup();
        AAAMapsActivityV2 activity = v2.get();
        tap(activity.findViewById(R.id.mapSection));
        waitFor(activity::getAreDefaultCategoriesLoaded);
        activity.findViewById(R.id.poiCategoryButton).performClick();
        waitFor(() -> find(activity, CategoryFragmentV2.class) != null);
        Bundle state = new Bundle();
        v2.pause().stop().saveInstanceState(state);
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        assertTrue(parcel.dataSize() + " bytes", parcel.dataSize() < 1024 * 1024);
        parcel.recycle();
    }

    /**
     * A member's saved place (saved from Hotels) is listed in My Places, opened from the home's profile, with no
     * "No saved places" above it; a swipe on its row shows its buttons: Directions opens the route dialog, Remove takes it off the
     * list ("No saved places"), also when My Places is opened again.
     */
    @Test
    public void myPlacesListTheMembersSavedPlace() throws Exception {
        AAAMapsActivityV2 activity = myPlacesWithLakesideInn("member-6");
        assertEquals(View.GONE, activity.findViewById(R.id.emptyMyPlaces).getVisibility());
        View row = swipedRow(activity);
        tap(row.findViewById(R.id.btnDirections));
        MaterialDialog routing = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Routing options", routing.getTitleView().getText().toString());
        routing.dismiss();
        tap(row.findViewById(R.id.btnRemove));
        waitFor(() -> activity.findViewById(R.id.emptyMyPlaces).isShown());
        activity.onBackPressed();
        openMyPlaces(activity);
        waitFor(() -> activity.findViewById(R.id.emptyMyPlaces).isShown());
    }

    /** A saved place's Map it (its row swiped) shows the map, the place's card on it. */
    @Test
    public void myPlacesMapItShowsThePlaceOnTheMap() throws Exception {
        AAAMapsActivityV2 activity = myPlacesWithLakesideInn("member-8");
        ShadowChoreographer.setPaused(true); // frames at the display's pace, as on a device (the map lays the place's card out on each)
        try {
            tap(swipedRow(activity).findViewById(R.id.btnMapIt));
            waitFor(() -> texts(activity.findViewById(R.id.poiSingleCardFragment)).contains("Lakeside Inn"));
            assertTrue(activity.findViewById(R.id.aaaMapView).isShown());
        } finally {
            ShadowChoreographer.setPaused(false);
        }
    }

    /** The place that the login hands back to the map (its OK for request 1) is saved to the member's My Places on the server. */
    @Test
    public void mapSavesThePlaceTheLoginHandsBack() throws Exception {
        atTheStubsPlaces();
        User user = User.getInstance(app);
        user.setCustKey("member-40");
        user.persist(app);
        AAAMaps.manager().memberFeaturesOn(true).open();
        AAAMapsActivityV2 activity = openStarted();
        GeocodedLocation place = new GeocodedLocation();
        place.setSingleLineAddress("401 S 2nd St, Springfield, IL");
        place.setLat("39.7983");
        place.setLng("-89.6544");
        Bundle extras = new Bundle();
        extras.putSerializable(AAAMapsFragmentChildV2.LOGIN_OBJECT_TAG, place);
        ShadowChoreographer.setPaused(true); // frames at the display's pace (the map lays the saved place's card out on each)
        try {
            activity.getAaaMapsFragment().onActivityResult(1, Activity.RESULT_OK, new Intent().putExtras(extras));
            waitFor(() -> fetch(System.getProperty("stub.server.url") + "/servlet/tptserver.Engine?reqType=TPT&command=GETMYPLACESLIST&userKey=member-40")
                    .contains("401 S 2nd St, Springfield, IL"));
        } finally {
            ShadowChoreographer.setPaused(false);
        }
    }

    /** The member's My Places, Lakeside Inn saved for them from the home's Hotels (its details' Save). */
    private AAAMapsActivityV2 myPlacesWithLakesideInn(String custKey) throws IOException {
        atTheStubsPlaces();
        User user = User.getInstance(app);
        user.setCustKey(custKey);
        user.persist(app);
        AAAMaps.manager().memberFeaturesOn(true).open();
        AAAMapsActivityV2 activity = openStarted();
        openLakesideInn(activity);
        saveLoadedDetails(activity);
        openMyPlaces(activity);
        waitFor(() -> texts(activity.findViewById(R.id.myPlacesList)).contains("Lakeside Inn"));
        return activity;
    }

    /** My Places, opened from the home's profile (its first row). */
    private static void openMyPlaces(AAAMapsActivityV2 activity) {
        activity.findViewById(R.id.profileIcon).performClick();
        ShadowLooper.idleMainLooper();
        chooseRow(0);
    }

    /** The first saved place's row, swiped by a finger from its title leftwards till its buttons show. */
    private static View swipedRow(AAAMapsActivityV2 activity) {
        View title = activity.findViewById(R.id.myPlacesList).findViewById(R.id.txtTitle);
        int[] at = new int[2];
        title.getLocationInWindow(at);
        Screens.drag(title.getRootView(), at[0] + title.getWidth() / 2f, at[1] + title.getHeight() / 2f, -250 * title.getResources().getDisplayMetrics().density, 0);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return activity.findViewById(R.id.viewPager);
    }

    /**
     * A drive trip picked on the trips page is fetched from the trip server and cut into its legs, which the router page
     * routes: the trip's distance and time go to the trips page.
     */
    @Test
    public void driveTripIsBuiltFromTripDetails() throws Exception {
        AAAMaps.manager().driveTrips();
        AAAMapsActivityV2 activity = openStarted();
        DriveTripsFragmentV2 fragment = find(activity, DriveTripsFragmentV2.class);
        WebView page = (WebView) fragment.getView().findViewById(R.id.driveTripsWebView);
        assertTrue(fetch(shadowOf(page).getLastLoadedUrl()).contains("Springfield Sampler"));

        Object bridge = shadowOf(page).getJavascriptInterface("Android");
        Method shown = bridge.getClass().getMethod("dt_driveTripShown", String.class);
        shown.setAccessible(true);
        shown.invoke(bridge, "{\"driveTripId\":\"DT100\",\"title\":\"Springfield Sampler\",\"legs\":[{\"name\":\"Downtown\",\"id\":\"L1\","
                + "\"pointsOfInterests\":{\"pointOfInterest\":[{\"type\":\"CAT011\",\"id\":\"1004\"},{\"type\":\"CAT004\",\"id\":\"1002\"}]}}]}");
        Field segments = DriveTripsFragmentV2.class.getDeclaredField("segments");
        segments.setAccessible(true);
        List<?> built = (List<?>) segments.get(fragment);
        waitFor(() -> !built.isEmpty());
        com.jalrazo.android.aaamapsv2.modelsv2.drivetripsv2.SegmentV2 leg = (com.jalrazo.android.aaamapsv2.modelsv2.drivetripsv2.SegmentV2) built.get(0);
        assertEquals(3, leg.getItinerary().size());
        assertEquals("Club Office Springfield", leg.getItinerary().get(0).getName());

        // the legs routed by the router page; the trip's totals go to the trips page
        Field engine = DriveTripsFragmentV2.class.getDeclaredField("routingEngine");
        engine.setAccessible(true);
        routeWith(ReflectionHelpers.getField(engine.get(fragment), "googleRouterHiddenWebView"));
        waitFor(() -> shadowOf(page).getLastLoadedUrl().contains("pathCalculated"));
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("\"overview\":{\"distance\":\"1.77 Miles\",\"duration\":\"0 Hours 2 Minutes\"}"));
    }

    /** A trip of two legs, the second ending at the trip's last stop, is cut into its two legs. */
    @Test
    public void driveTripOfTwoLegsIsCutIntoItsLegs() throws Exception {
        AAAMaps.manager().driveTrips();
        AAAMapsActivityV2 activity = openStarted();
        DriveTripsFragmentV2 fragment = find(activity, DriveTripsFragmentV2.class);
        WebView page = (WebView) fragment.getView().findViewById(R.id.driveTripsWebView);
        Object bridge = shadowOf(page).getJavascriptInterface("Android");
        Method shown = bridge.getClass().getMethod("dt_driveTripShown", String.class);
        shown.setAccessible(true);
        shown.invoke(bridge, "{\"driveTripId\":\"DT100\",\"title\":\"Springfield Sampler\",\"legs\":["
                + "{\"name\":\"Downtown\",\"id\":\"L1\",\"pointsOfInterests\":{\"pointOfInterest\":[{\"type\":\"CAT011\",\"id\":\"1004\"}]}},"
                + "{\"name\":\"Lakeside\",\"id\":\"L2\",\"pointsOfInterests\":{\"pointOfInterest\":[{\"type\":\"CAT002\",\"id\":\"1001\"},{\"type\":\"CAT004\",\"id\":\"1002\"}]}}]}");
        Field segments = DriveTripsFragmentV2.class.getDeclaredField("segments");
        segments.setAccessible(true);
        List<?> built = (List<?>) segments.get(fragment);
        waitFor(() -> built.size() == 2);
        com.jalrazo.android.aaamapsv2.modelsv2.drivetripsv2.SegmentV2 last = (com.jalrazo.android.aaamapsv2.modelsv2.drivetripsv2.SegmentV2) built.get(1);
        assertEquals(2, last.getItinerary().size());
        assertEquals("Lakeside Inn", last.getItinerary().get(1).getName());
    }

    /** A trip whose one leg lists no places is built as one leg over the trip's stops. */
    @Test
    public void driveTripOfALegWithNoPlacesIsBuiltWhole() throws Exception {
        AAAMaps.manager().driveTrips();
        AAAMapsActivityV2 activity = openStarted();
        DriveTripsFragmentV2 fragment = find(activity, DriveTripsFragmentV2.class);
        Object bridge = shadowOf((WebView) fragment.getView().findViewById(R.id.driveTripsWebView)).getJavascriptInterface("Android");
        Method shown = bridge.getClass().getMethod("dt_driveTripShown", String.class);
        shown.setAccessible(true);
        shown.invoke(bridge, "{\"driveTripId\":\"DT100\",\"title\":\"Springfield Sampler\",\"legs\":["
                + "{\"name\":\"Downtown\",\"id\":\"L1\",\"pointsOfInterests\":{\"pointOfInterest\":[]}}]}");
        List<?> built = ReflectionHelpers.getField(fragment, "segments");
        waitFor(() -> built.size() == 1);
    }

    /** A link on the drive-trips page to another site opens in the browser. */
    @Test
    public void driveTripsPageOpensOtherSitesInTheBrowser() {
        AAAMaps.manager().driveTrips();
        AAAMapsActivityV2 activity = openStarted();
        otherSitesOpenInTheBrowser((WebView) find(activity, DriveTripsFragmentV2.class).getView().findViewById(R.id.driveTripsWebView));
    }

    /** The V1 map's Drive Trips tab: a link on its page to another site opens in the browser. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void v1DriveTripsPageOpensOtherSitesInTheBrowser() {
        AAAMapsActivity activity = Robolectric.buildActivity(AAAMapsActivity.class, new Intent("android.intent.action.GO_AAA_MAP")).setup().get();
        tap(activity.findViewById(R.id.action_layers));
        waitFor(() -> activity.findViewById(R.id.item3) != null && activity.findViewById(R.id.item3).getHeight() > 0);
        tap(activity.findViewById(R.id.item3));
        waitFor(() -> activity.findViewById(R.id.driveTripsWebView) != null);
        otherSitesOpenInTheBrowser((WebView) activity.findViewById(R.id.driveTripsWebView));
    }

    /** savedTrips() greets the member by first name and lists their trips from the trip server. */
    @Test
    public void savedTripsListTheMembersTrips() throws Exception {
        User user = User.getInstance(app);
        user.setCustKey("member-2");
        user.getMembershipInfo().setFirstName("Dana");
        user.persist(app);
        assertEquals("0", saveTrip("member-2", "{\"locations\":[{\"name\":\"Club Office Springfield\",\"lat\":\"39.7984\",\"long\":\"-89.654\"}]}").getRetCode());

        AAAMaps.manager().savedTrips();
        AAAMapsActivityV2 activity = openStarted();
        waitFor(() -> texts(activity.findViewById(android.R.id.content)).contains("Capitol loop"));
        assertTrue(texts(activity.findViewById(android.R.id.content)).contains("Welcome, Dana"));
    }

    /** travelGuides() opens the guide pages, served by this machine's stub server; a guide's tab brings its places. */
    @Test
    public void travelGuidesOpenGuidePages() throws Exception {
        AAAMaps.manager().travelGuides();
        AAAMapsActivityV2 activity = openStarted();
        TravelGuidesFragmentV2 fragment = find(activity, TravelGuidesFragmentV2.class);
        WebView page = (WebView) fragment.getView().findViewById(R.id.travelGuidesWebView);
        assertTrue(fetch(shadowOf(page).getLastLoadedUrl()).contains("Lakeside Inn"));

        Object bridge = shadowOf(page).getJavascriptInterface("Android");
        Method tabShown = bridge.getClass().getMethod("tg_tabShown", String.class);
        tabShown.setAccessible(true);
        tabShown.invoke(bridge, "{\"name\":\"Springfield, IL\",\"active\":true,\"pois\":[{\"type\":\"CAT004\",\"id\":\"1002\"}]}");
        waitFor(() -> fragment.getAAAaaMapsApplicationContext().getMarkerPoiItemsManager("TravelGuideMapMarkerPoiItemsManager")
                .getMarkerPoiItemsRepo().getMarkerPoiItem("1002", "CAT004") != null);
    }

    /** A link on a guide page to another site opens in the browser. */
    @Test
    public void travelGuidesPageOpensOtherSitesInTheBrowser() {
        AAAMaps.manager().travelGuides();
        AAAMapsActivityV2 activity = openStarted();
        otherSitesOpenInTheBrowser((WebView) find(activity, TravelGuidesFragmentV2.class).getView().findViewById(R.id.travelGuidesWebView));
    }

    /** The finder's answers: unknown category codes and empty areas are told apart from results. */
    @Test
    public void poiFinderTellsBadCategoryFromEmptyArea() throws Exception {
        final List<Object> results = new ArrayList<>();
        SimplePOIWebservice.SimplePoiDataServiceResponseCallback callback = new SimplePOIWebservice.SimplePoiDataServiceResponseCallback() {
            @Override
            public void success(List<Poi> pois) {
                results.add(pois.size());
            }

            @Override
            public void failure(SimplePOIWebservice.ErrorResponseCode errorCode, String description) {
                results.add(errorCode);
            }
        };
        LatLng springfield = new LatLng(39.80, -89.645);
        new SimplePOIWebservice().searchPointForPOIsInCategories(Arrays.asList("HOTELS"), springfield, 2, "en", callback);
        new SimplePOIWebservice().searchPointForPOIsInCategories(Arrays.asList("CAT004"), new LatLng(45.0, -100.0), 2, "en", callback);
        new SimplePOIWebservice().searchAreaForPOIsInCategories(Arrays.asList("CAT004"), new LatLng(39.70, -89.645), 1, "en", callback);
        waitFor(() -> results.size() == 3);
        assertTrue(results.contains(SimplePOIWebservice.ErrorResponseCode.INCORRECT_CATEGORY_PARAMETER));
        assertTrue(results.contains(SimplePOIWebservice.ErrorResponseCode.NONE_IN_THIS_AREA));
        assertTrue("the area search widens until it finds the inn", results.contains(1));
    }

    /** Booking is offered only for a club whose provider is Priceline or TST. */
    @Test
    public void bookingFollowsTheClubsProvider() throws Exception {
        BookingService.refreshBookingProvider(app);
        waitFor(() -> "PCL".equals(BookingService.getProvider()));
        assertTrue(BookingService.shouldBook());
        assertEquals("TTPM212", BookingService.getMobileSRC());

        Club club = Club.getInstance(app);
        club.setClubcode("999");
        club.persist(app);
        BookingService.refreshBookingProvider(app);
        waitFor(() -> "NONE".equals(BookingService.getProvider()));
        assertFalse(BookingService.shouldBook());
    }

    /** The device by the stub server's places (Springfield), its location and storage allowed. */
    private void atTheStubsPlaces() {
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        DeviceLocation.fix(app, 39.80, -89.645);
    }

    private static <T extends Fragment> T find(AAAMapsActivityV2 activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }

    /** The view's top in its window. */
    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    /** A finger's tap on the middle of the view, through the window as the screen delivers it. */
    private static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** Saves the member's trip "Capitol loop" with these locations on the trip server; its answer. */
    private static MyRouteAddDeleteResponseV2 saveTrip(String custKey, String locations) throws Exception {
        final MyRouteAddDeleteResponseV2[] saved = new MyRouteAddDeleteResponseV2[1];
        RouteManagerAPIV2.saveRoute(new RouteManagerAPIV2.RouteSaveDeleteResultListenerV2() {
            @Override
            public void success(MyRouteAddDeleteResponseV2 response) {
                saved[0] = response;
            }

            @Override
            public void failure(Request request, IOException e) {
                throw new AssertionError(e);
            }

            @Override
            public void failure(String s) {
                throw new AssertionError(s);
            }
        }, custKey, null, "Capitol loop", locations);
        waitFor(() -> saved[0] != null);
        return saved[0];
    }

    /** A tap on the shown list dialog's row at that position, once the row is laid out. */
    private static void chooseRow(int position) {
        waitFor(() -> ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView().findViewHolderForAdapterPosition(position) != null);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView().findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Types into the open search and taps its first suggestion as it shows. */
    private static void pick(AAAMapsActivityV2 activity, String text) {
        SearchFragmentV2 search = find(activity, SearchFragmentV2.class);
        ((EditText) search.getView().findViewById(R.id.locationSearchBox)).setText(text);
        ListView suggestions = (ListView) search.getView().findViewById(R.id.searchSuggestionsLocations);
        waitFor(() -> suggestions.isShown() && suggestions.getChildCount() > 0);
        tap(suggestions.getChildAt(0));
        waitFor(() -> !activity.getSupportFragmentManager().getFragments().contains(search));
        ShadowLooper.idleMainLooper();
    }

    /** The router page of the shown route dialog run (routeWith); returns the route request the dialog sent to it. */
    private static String answerRoute(AAAMapsActivityV2 activity) throws Exception {
        waitFor(() -> find(activity, RoutingFragmentV2.class) != null);
        Field hidden = RoutingFragmentV2.class.getDeclaredField("googleRouterHiddenWebView");
        hidden.setAccessible(true);
        return routeWith((WebView) hidden.get(find(activity, RoutingFragmentV2.class)));
    }

    /**
     * A router page loaded as the WebView loads it (its script run, PageScript), and the route request sent to it run
     * there: the page answers androidRouteListener; returns the request.
     */
    private static String routeWith(WebView page) {
        String url = shadowOf(page).getLastLoadDataWithBaseURL().baseUrl;
        PageScript.load(page, url, shadowOf(page).getLastLoadDataWithBaseURL().data);
        shadowOf(page).getWebViewClient().onPageFinished(page, url);
        waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
        String request = shadowOf(page).getLastLoadedUrl();
        assertTrue(PageScript.run(page, request.substring("javascript:".length()), null));
        return request;
    }

    /** The titles of the markers on the screen's map. */
    private static List<String> markerTitles(AAAMapsActivityV2 activity) {
        List<String> titles = new ArrayList<>();
        for (Marker marker : map(activity).getMarkers()) {
            titles.add(marker.getTitle());
        }
        return titles;
    }

    /** The points of the lines drawn on the screen's map. */
    private static List<LatLng> routeLine(Activity activity) {
        List<LatLng> points = new ArrayList<>();
        for (Polyline line : ReflectionHelpers.<List<Polyline>>getField(map(activity), "polylines")) {
            points.addAll(line.getPoints());
        }
        return points;
    }

    private static GoogleMap map(Activity activity) {
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) activity.findViewById(R.id.aaaMapView)).getMapAsync(ready -> map[0] = ready);
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay()); // past the traversal barrier of a map laying a card out on each frame
        return map[0];
    }

    /** The home's Hotels (a tap on its title, as a finger lands on the section), then its first hotel's details. */
    private static void openLakesideInn(AAAMapsActivityV2 activity) {
        tap(activity.findViewById(R.id.hotelsTitle));
        waitFor(() -> texts(find(activity, HotelsFragmentV2.class).getView()).contains("Lakeside Inn"));
        tap(((RecyclerView) find(activity, HotelsFragmentV2.class).getView().findViewById(R.id.categoryPoiList)).getChildAt(0).findViewById(R.id.txtTitle));
    }

    /** The opened details' Save, shown as done (its button Unsave), then back past the list to the home. */
    private void saveLoadedDetails(AAAMapsActivityV2 activity) throws IOException {
        View details = loadedDetails(activity);
        details.findViewById(R.id.btnSave).performClick();
        waitFor(() -> app.getString(R.string.unsave).equals(((Button) details.findViewById(R.id.btnSave)).getText().toString()));
        activity.onBackPressed();
        activity.onBackPressed();
    }

    /** The details screen that opened, its page served and loaded (as the WebView reports it on a device). */
    private static View loadedDetails(AAAMapsActivityV2 activity) throws IOException {
        waitFor(() -> find(activity, AAAMoreInfoFragmentV2.class) != null);
        View details = find(activity, AAAMoreInfoFragmentV2.class).getView();
        WebView page = (WebView) details.findViewById(R.id.detailsWebView);
        fetch(shadowOf(page).getLastLoadedUrl());
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        return details;
    }

    /** A link to another site goes to the browser, away from the page's JavaScript interface; one to the page's own site loads in it. */
    private void otherSitesOpenInTheBrowser(WebView page) {
        WebViewClient client = shadowOf(page).getWebViewClient();
        shadowOf(app).clearNextStartedActivities(); // the screen's own permission requests
        assertTrue(client.shouldOverrideUrlLoading(page, "https://www.example.org/"));
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.example.org/", browser.getDataString());
        String own = System.getProperty("stub.server.url") + "/components/";
        client.shouldOverrideUrlLoading(page, own);
        assertEquals(own, shadowOf(page).getLastLoadedUrl());
    }

    /** The page at the URL, as the WebView would load it; fails unless the server answers 200. */
    private static String fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(String.valueOf(((TextView) view).getText()));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
