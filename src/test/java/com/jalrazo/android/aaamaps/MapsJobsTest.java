package com.jalrazo.android.aaamaps;

import static app.run.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.jalrazo.android.aaamaps.model.poi.Poi;
import com.jalrazo.android.aaamaps.service.booking.BookingService;
import com.jalrazo.android.aaamaps.service.poi.SimplePOIWebservice;
import com.jalrazo.android.aaamapsv2.R;
import com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.directionsitineraryv2.DirectionsItineraryFragmentV2;
import com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.drivetripsv2.DriveTripsFragmentV2;
import com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.travelguidesv2.TravelGuidesFragmentV2;
import com.jalrazo.android.aaamapsv2.controllerv2.mapv2.activityv2.AAAMapsActivityV2;
import com.jalrazo.android.aaamapsv2.modelsv2.mytripsv2.MyRouteAddDeleteResponseV2;
import com.jalrazo.android.aaamapsv2.repositoryv2.restaurantsv2.RestaurantsNearMeRepoV2;
import com.jalrazo.android.aaamapsv2.servicev2.myroutev2.RouteManagerAPIV2;
import com.jalrazo.android.common.model.Club;
import com.jalrazo.android.common.model.User;
import com.squareup.okhttp.Request;

import app.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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

    private AAAMapsActivityV2 openStarted() {
        return Robolectric.buildActivity(AAAMapsActivityV2.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    /** directions() opens the trip planner over the map. */
    @Test
    public void directionsOpensTripPlanner() {
        AAAMaps.manager().directions();
        AAAMapsActivityV2 activity = openStarted();
        assertNotNull(find(activity, DirectionsItineraryFragmentV2.class));
    }

    /** A drive trip picked on the trips page is fetched from the trip server and cut into its legs. */
    @Test
    public void driveTripIsBuiltFromTripDetails() throws Exception {
        AAAMaps.manager().driveTrips();
        AAAMapsActivityV2 activity = openStarted();
        DriveTripsFragmentV2 fragment = find(activity, DriveTripsFragmentV2.class);
        WebView page = (WebView) fragment.getView().findViewById(R.id.driveTripsWebView);
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(StubServer.url() + "/components/"));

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
    }

    /** savedTrips() lists the member's trips from the trip server. */
    @Test
    public void savedTripsListTheMembersTrips() throws Exception {
        User user = User.getInstance(app);
        user.setCustKey("member-2");
        user.persist(app);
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
        }, "member-2", null, "Capitol loop", "{\"locations\":[{\"name\":\"Club Office Springfield\",\"lat\":\"39.7984\",\"long\":\"-89.654\"}]}");
        waitFor(() -> saved[0] != null);
        assertEquals("0", saved[0].getRetCode());

        AAAMaps.manager().savedTrips();
        AAAMapsActivityV2 activity = openStarted();
        waitFor(() -> texts(activity.findViewById(android.R.id.content)).contains("Capitol loop"));
    }

    /** travelGuides() opens the guide pages, served by this machine's stub server. */
    @Test
    public void travelGuidesOpenGuidePages() {
        AAAMaps.manager().travelGuides();
        AAAMapsActivityV2 activity = openStarted();
        TravelGuidesFragmentV2 fragment = find(activity, TravelGuidesFragmentV2.class);
        WebView page = (WebView) fragment.getView().findViewById(R.id.travelGuidesWebView);
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(StubServer.url() + "/components/travelguides_versioned/"));
    }

    /** Restaurants near me (home menu) are the POI finder's restaurants around the spot. */
    @Test
    public void restaurantsNearMeComeFromPoiFinder() throws Exception {
        AAAMaps.manager().open();
        AAAMapsActivityV2 activity = openStarted();
        RestaurantsNearMeRepoV2 repo = (RestaurantsNearMeRepoV2) activity.getAAAMapsApplicationContext()
                .getMarkerPoiItemsRepo(RestaurantsNearMeRepoV2.class.getSimpleName());
        final int[] count = {-1};
        repo.getRestaurantsNearMe(new LatLng(39.80, -89.645), poisReturned -> count[0] = poisReturned);
        waitFor(() -> count[0] >= 0);
        assertEquals(1, count[0]);
        assertEquals("Harbor Grill", repo.getSortedPOIList(activity, false, false, false).get(0).getPoi().getName());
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

    private static <T extends Fragment> T find(AAAMapsActivityV2 activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type.getSimpleName() + " is not shown");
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
