package com.jalrazo.android.aaamaps;

import static app.run.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.jalrazo.android.aaamaps.model.myplaces.MyPlace;
import com.jalrazo.android.aaamaps.model.poi.Poi;
import com.jalrazo.android.aaamaps.service.myplaces.MyPlacesAPI;
import com.jalrazo.android.aaamapsv2.R;
import com.jalrazo.android.aaamapsv2.controllerv2.mapv2.activityv2.AAAMapsActivityV2;
import com.jalrazo.android.common.model.Club;
import com.jalrazo.android.common.model.User;

import app.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit.RetrofitError;
import retrofit.client.Response;

/** The map module's jobs, entered as the app enters them: AAAMaps.initialize, then its manager. */
@RunWith(RobolectricTestRunner.class)
public class AAAMapsTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
        Club club = Club.getInstance(app);
        club.setClubcode("212");
        club.setPostalCode("62701");
        club.setAssociation("AAA");
        // each test has its own Application: drop the module set up by an earlier test
        for (String singleton : new String[]{"AAA_MAPS_SINGLETON", "AAA_MAPS_MANAGER_SINGLETON"}) {
            java.lang.reflect.Field field = AAAMaps.class.getDeclaredField(singleton);
            field.setAccessible(true);
            field.set(null, null);
        }
        AAAMaps.initialize(app, club);
    }

    /** open() starts the main V2 screen, which shows the home menu over the map with its bottom bar. */
    @Test
    public void openShowsMainMapScreenWithHomeMenu() {
        AAAMaps.manager().resetValues();
        AAAMaps.manager().language("en").open();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AAAMapsActivityV2.class.getName(), started.getComponent().getClassName());

        AAAMapsActivityV2 activity = Robolectric.buildActivity(AAAMapsActivityV2.class, started).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mainMenuContainer).getVisibility());
        assertNotNull(activity.findViewById(R.id.hotelsSection));
        assertNotNull(activity.findViewById(R.id.poiListButton));
        assertNotNull(activity.getAaaMapsFragment());
    }

    /** spot() is a map launch: the home menu stays hidden; without a spot it refuses. */
    @Test
    public void spotHidesHomeMenuAndNeedsLocation() {
        try {
            AAAMaps.manager().resetValues();
            AAAMaps.manager().selectedCategories(new String[]{"CAT024"}).spot();
            throw new AssertionError("spot without a location must be refused");
        } catch (IllegalArgumentException expected) {
            // no location given
        }
        AAAMaps.manager().resetValues();
        AAAMaps.manager().selectedCategories(new String[]{"CAT024"})
                .targetLocation(new com.google.android.gms.maps.model.LatLng(39.8, -89.64)).spot();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("MAP_IT", started.getStringExtra("MAPPING_ACTION"));
        AAAMapsActivityV2 activity = Robolectric.buildActivity(AAAMapsActivityV2.class, started).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.mainMenuContainer).getVisibility());
    }

    /** A signed-in member's saved place comes back from the My Places server when the screen opens. */
    @Test
    public void savedPlaceIsLoadedForSignedInMember() throws Exception {
        User user = User.getInstance(app);
        user.setCustKey("member-1");
        user.persist(app);
        Poi poi = new Poi();
        poi.setId("1002");
        poi.setType("CAT004");
        poi.setName("Lakeside Inn");
        final MyPlace[] added = new MyPlace[1];
        MyPlacesAPI.addMyPlace("member-1", poi, "CAT004", new MyPlacesAPI.AddMyPlaceServiceCallback() {
            @Override
            public void success(MyPlace myPlace, Response response) {
                added[0] = myPlace;
            }

            @Override
            public void failure(RetrofitError error) {
                throw error;
            }
        });
        waitFor(() -> added[0] != null);
        assertEquals(0, added[0].getRetCode());

        final List<MyPlace> loaded = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ArrayList<MyPlace> list = intent.getParcelableArrayListExtra("MY_PLACES_NEW_LIST");
                if (list != null) {
                    loaded.addAll(list);
                }
            }
        }, new IntentFilter("MY_PLACES_CHANGED"));
        AAAMaps.manager().resetValues();
        AAAMaps.manager().open();
        Robolectric.buildActivity(AAAMapsActivityV2.class, shadowOf(app).getNextStartedActivity()).setup();
        waitFor(() -> !loaded.isEmpty());
        assertEquals("1002", loaded.get(0).getId());
        assertEquals("Lakeside Inn", loaded.get(0).getMyPlaceName());
        assertTrue(loaded.get(0).getLatLng() != null);
    }

    /** A member's phone in German (a decimal comma) saves a dropped pin, which the My Places server keeps. */
    @Test
    public void droppedPinIsSavedOnAGermanPhone() throws Exception {
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            Poi poi = new Poi();
            poi.setName("Dropped pin");
            poi.setLat(39.8);
            poi.setLong(-89.645);
            final MyPlace[] added = new MyPlace[1];
            MyPlacesAPI.addMyPlaceGeocoded("member-1", poi, new MyPlacesAPI.AddMyPlaceServiceCallback() {
                @Override
                public void success(MyPlace myPlace, Response response) {
                    added[0] = myPlace;
                }

                @Override
                public void failure(RetrofitError error) {
                    throw error;
                }
            });
            waitFor(() -> added[0] != null);
            assertEquals(0, added[0].getRetCode());
        } finally {
            Locale.setDefault(locale);
        }
    }
}
