package com.zendania.erstest.ers;

import static app.run.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.zendania.erstest.ers.controller.ControllerFactory;
import com.zendania.erstest.ers.map.ERSPlaceProvider;
import com.zendania.erstest.ers.map.MapController;
import com.zendania.erstest.ers.ui.activity.MainActivity;
import com.zendania.erstest.ers.ui.view.ViewPagerManager;

import app.run.DeviceLocation;
import app.run.MapTap;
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
import org.robolectric.shadows.ShadowLooper;

/** The roadside screen's jobs, through the screen opened by its own intent. */
@RunWith(RobolectricTestRunner.class)
public class ErsJobsTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_CONTACTS);
    }

    private MainActivity open(String member, String club) {
        return screen(member, club).get();
    }

    private ActivityController<MainActivity> screen(String member, String club) {
        Intent intent = new Intent(app, MainActivity.class)
                .putExtra("membershipNumber", member).putExtra("clubId", club);
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    /** The member lookup shows the member's vehicle on the first page; the breakdown pin lies on the map. */
    @Test
    public void openShowsMembersVehicle() throws Exception {
        MainActivity activity = open("4290000000000001", "212");
        TextView vehicle = activity.findViewById(R.id.ers_detail_value_text);
        waitFor(() -> "2019 Honda Civic Blue".contentEquals(vehicle.getText()));
        View pin = activity.findViewById(R.id.ers_map_pin_view);
        View map = activity.findViewById(R.id.ers_map);
        waitFor(pin::isShown);
        int[] p = new int[2];
        int[] m = new int[2];
        pin.getLocationInWindow(p);
        map.getLocationInWindow(m);
        assertTrue(p[1] >= m[1] && p[1] + pin.getHeight() <= m[1] + map.getHeight());
    }

    /** Typed text gets address suggestions from the places service. */
    @Test
    public void addressSuggestions() {
        Cursor cursor = app.getContentResolver().query(ERSPlaceProvider.SEARCH_URI, null, null, new String[]{"main"}, null);
        assertTrue(cursor.getCount() > 0);
    }

    /** The pin's place, a vehicle and a problem: the call is submitted and its status followed. */
    @Test
    public void submitCallAndFollowStatus() throws Exception {
        DeviceLocation.fix(app, 40.75, -73.99);
        MainActivity activity = open("4290000000000001", "212");
        waitFor(() -> ControllerFactory.getInstance().getController().getLocation() != null);   // the map rests at the fix: its place
        activity.findViewById(R.id.ers_location_next).performClick();
        assertEquals(1, ViewPagerManager.getInstance().getCurrentPage());
        ListView situations = activity.findViewById(R.id.ers_situation_list);
        waitFor(() -> situations.getAdapter().getCount() == 5);
        situations.performItemClick(situations.getChildAt(0), 0, 0);
        activity.findViewById(R.id.ers_situation_submit).performClick();
        TextView status = activity.findViewById(R.id.ers_message_track_status);
        waitFor(() -> ControllerFactory.getInstance().getController().getStatus() != null);
        assertEquals(activity.getString(R.string.ers_tracker_received), status.getText().toString());
        assertEquals(2, ViewPagerManager.getInstance().getCurrentPage());
        TextView request = activity.findViewById(R.id.ers_tracker_request);
        assertTrue(request.getText().toString().startsWith("Request AR"));
        // the status is asked again after the interval: the truck has been assigned
        ShadowLooper.idleMainLooper(com.zendania.erstest.ers.controller.ServiceController.TRACK_INTERVAL_MS,
                java.util.concurrent.TimeUnit.MILLISECONDS);
        waitFor(() -> "Technician Assigned".contentEquals(status.getText()));

        // the history lists the call with its date and its status in words
        shadowOf(activity).clickMenuItem(R.id.ers_history_button);
        String id = request.getText().toString().substring("Request ".length());
        String[] row = new String[1];
        waitFor(() -> {
            ListAdapter rows = ((ListView) activity.findViewById(R.id.ers_history_list)).getAdapter();
            for (int i = 0; i < rows.getCount(); i++) {
                if (String.valueOf(rows.getItem(i)).contains(id)) row[0] = rows.getItem(i).toString();
            }
            return row[0] != null;
        });
        assertTrue(row[0], row[0].matches("\\w{3} \\d{1,2}, \\d{4}.*\\d:\\d\\d.*  " + id + "  Technician .+"));
    }

    /** A status that comes back after the screen stopped asks for no more; the screen's next start asks again. */
    @Test
    public void stoppedScreenAsksForNoMoreStatus() throws Exception {
        DeviceLocation.fix(app, 40.75, -73.99);
        ActivityController<MainActivity> screen = screen("4290000000000001", "212");
        MainActivity activity = screen.get();
        waitFor(() -> ControllerFactory.getInstance().getController().getLocation() != null);
        activity.findViewById(R.id.ers_location_next).performClick();
        ListView situations = activity.findViewById(R.id.ers_situation_list);
        waitFor(() -> situations.getAdapter().getCount() == 5);
        situations.performItemClick(situations.getChildAt(0), 0, 0);
        activity.findViewById(R.id.ers_situation_submit).performClick();
        waitFor(() -> ControllerFactory.getInstance().getController().getStatus() != null);   // received
        screen.pause().stop().restart();
        ShadowLooper.idleMainLooper();   // the start asks again; the answer comes once the screen stopped
        screen.stop();
        waitFor(() -> "AS".equals(ControllerFactory.getInstance().getController().getStatus().getRequestStatus()));
        ShadowLooper.idleMainLooper(com.zendania.erstest.ers.controller.ServiceController.TRACK_INTERVAL_MS,
                java.util.concurrent.TimeUnit.MILLISECONDS);
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper();
        assertEquals("AS", ControllerFactory.getInstance().getController().getStatus().getRequestStatus());
        screen.restart();
        waitFor(() -> "ER".equals(ControllerFactory.getInstance().getController().getStatus().getRequestStatus()));
    }

    /** The map opens at the device's fix and names its place; a tap on the map names the tapped point. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")   // a tall screen, whose pages leave the map in sight
    public void mapTapNamesTheTappedPlace() throws Exception {
        DeviceLocation.fix(app, 37.7880, -122.4075);   // Union Square
        MainActivity activity = open("4290000000000001", "212");
        waitFor(() -> place().startsWith("333 Post St"));
        assertTrue(MapTap.at(activity.getWindow().getDecorView(), 37.7898, -122.4068));
        waitFor(() -> place().startsWith("444 Stockton St"));
    }

    /** A tap on the bottom page's "Vehicle" label stays on the page: the map under it keeps the breakdown spot. */
    @Test
    public void tapOnThePagesLabelLeavesTheSpot() throws Exception {
        DeviceLocation.fix(app, 37.7880, -122.4075);   // Union Square
        MainActivity activity = open("4290000000000001", "212");
        waitFor(() -> place().startsWith("333 Post St"));
        LatLng spot = MapController.getInstance(activity).getPinLocation();
        Screens.finger(activity.getWindow().getDecorView(), activity.findViewById(R.id.ers_detail_name_label));
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);   // a moved map would have come to rest
        assertEquals(spot, MapController.getInstance(activity).getPinLocation());
    }

    /** The breakdown place's address. */
    private static String place() {
        return ControllerFactory.getInstance().getController().getLocation().getStreet();
    }

    /** The history button lists the member's calls. */
    @Test
    public void historyListsCalls() throws Exception {
        MainActivity activity = open("4290000000000001", "212");
        shadowOf(activity).clickMenuItem(R.id.ers_history_button);
        waitFor(activity::isHistoryShowing);
    }

    /** The advisories are counted on the badge and shown by their button. */
    @Test
    public void advisoriesShown() throws Exception {
        MainActivity activity = open("4290000000000001", "212");
        ShadowLooper.idleMainLooper();
        shadowOf(activity).clickMenuItem(R.id.ers_advisory_button);
        waitFor(activity::isAdvisoryShowing);
        ListView list = activity.findViewById(R.id.ers_advisory_list);
        waitFor(() -> list.getAdapter().getCount() == 1);
    }

    /** The call button dials the roadside number once the phone permission is there. */
    @Test
    public void callButtonDialsRoadsideNumber() {
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        MainActivity activity = open("4290000000000001", "212");
        activity.findViewById(R.id.ers_call_text).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + activity.getString(R.string.ers_aaa_number), call.getDataString());
    }
}
