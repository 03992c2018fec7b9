package com.zendania.android;

import static app.run.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.AutoCompleteTextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.jalrazo.android.discounts.ui.sso.ZipGateTest;
import com.zendania.android.iawebservices.bus.IAWebServicesBusProvider;
import com.zendania.android.iawebservices.iawebservicesmodels.parking.GetParkingListResponse;
import com.zendania.android.liveparking.LiveParking;
import com.zendania.android.liveparking.LiveParkingActivity;
import com.zendania.android.liveparking.R;
import com.zendania.android.liveparking.fragments.SearchableFragment;
import com.zendania.android.liveparking.models.ui.Parking;
import com.zendania.android.liveparking.models.ui.ParkingDetailItem;
import com.zendania.android.liveparking.models.ui.ParkingListItem;

import androidx.test.runner.lifecycle.ActivityLifecycleCallback;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import app.run.DeviceLocation;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Live parking: the car parks near the device's position, searched by the screen on its first location fix. */
@RunWith(RobolectricTestRunner.class)
public class LiveParkingTest {

    /** The web-service SDK's answer to the screen's search, as it posts it on its bus. */
    public static class Answer {
        volatile GetParkingListResponse parking;

        @Subscribe
        public void onEvent(GetParkingListResponse answer) {
            parking = answer;
        }
    }

    private final Answer answer = new Answer();

    /**
     * The screen's search reports through the process's local broadcasts, and its location client
     * is kept for the process: a device's new process starts without either.
     */
    @Before
    public void newProcess() throws Exception {
        ZipGateTest.newProcess();
        Field client = SearchableFragment.class.getDeclaredField("googleApiClient");
        client.setAccessible(true);
        client.set(null, null);
    }

    @After
    public void stopListening() {
        IAWebServicesBusProvider.unregister(answer);
    }

    /** The device at Union Square, the screen opened for the member searches around its first fix. */
    private LiveParkingActivity searchNearUnionSquare(String member) throws Exception {
        DeviceLocation.fix(Zen.context(), 37.7880, -122.4075);
        IAWebServicesBusProvider.register(answer); // before the screen opens, which may search at once
        LiveParkingActivity activity = Zen.open(LiveParkingActivity.class,
                LiveParking.MEMBERSHIP_NUMBER_KEY, member, LiveParking.CLUB_ID_KEY, Zen.CLUB);
        waitFor(() -> answer.parking != null);
        waitFor(() -> answer.parking.getIaWebServicesException() != null || activity.getParking() != null);
        return activity;
    }

    @Test
    public void carParksNearTheMemberShowTheirPriceDistanceAndAddress() throws Exception {
        LiveParkingActivity activity = searchNearUnionSquare(Zen.MEMBER);
        assertEquals(120, answer.parking.getMinutes()); // the screen prices two hours...
        assertEquals(1000, answer.parking.getMaxResults()); // ...of up to a thousand car parks, as the service received them
        ParkingListItem nearest = activity.getParking().getParkingListItems().get(1);
        assertEquals("Sutter Stockton", nearest.getPlace());
        assertEquals("7.00", nearest.getPrice()); // the cost, as the list shows it
        assertEquals("209.1", nearest.getDistance()); // metres from the fix
        ParkingDetailItem details = activity.getParking().getParkingDetailItem().get(1);
        assertEquals("444 Stockton St San Francisco CA US 94108", details.getAddress());
        assertEquals("Daily maximum", details.getPrices().get(1).getDescription());
        assertEquals(5, activity.getParking().getParkingListItems().size()); // within the screen's 10 km: not Sydney's
    }

    @Test
    public void aPlacePickedFromTheSuggestionsListsTheCarParksNearIt() throws Exception {
        LiveParkingActivity activity = searchNearUnionSquare(Zen.MEMBER);
        AutoCompleteTextView field = activity.findViewById(R.id.edit_search);
        field.requestFocus(); // the user's tap
        field.setText("York St");
        waitFor(() -> field.getAdapter().getCount() == 1); // the place search's one suggestion
        field.getOnItemClickListener().onItemClick(null, field, 0, 0); // its row's tap
        waitFor(() -> activity.getParking().getParkingListItems().size() == 2);
        assertEquals("Wynyard Car Park", activity.getParking().getParkingListItems().get(0).getPlace()); // Sydney's, not Union Square's
        field.setText("Wells St"); // a Chicago street, whose addresses the geocoding service finds too
        waitFor(() -> field.getAdapter().getCount() == 2);
        field.getOnItemClickListener().onItemClick(null, field, 0, 0);
        waitFor(() -> activity.getParking().getParkingListItems() == null); // searched there: no car park within 10 km to list
    }

    @Test
    public void aMemberTheServiceDoesNotKnowGetsTheErrorAndNoCarParks() throws Exception {
        List<Intent> errors = new ArrayList<>();
        LocalBroadcastManager.getInstance(Zen.context()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                errors.add(intent);
            }
        }, new IntentFilter("error-message")); // what the screen's presenter tells its screens on a failed search
        LiveParkingActivity activity = searchNearUnionSquare("9999");
        assertEquals(3, answer.parking.getIaWebServicesException().getIaWebServiceResultCode()); // authentication failed
        waitFor(() -> errors.size() == 1);
        assertNull(activity.getParking());
    }

    @Test
    public void turningTheScreenKeepsOneMap() throws Exception {
        LiveParkingActivity activity = searchNearUnionSquare(Zen.MEMBER);
        activity.recreate(); // the device is turned
        shadowOf(Looper.getMainLooper()).idle();
        LiveParkingActivity turned = (LiveParkingActivity) ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).iterator().next();
        assertEquals(1, turned.getSupportFragmentManager().getFragments().stream().filter(f -> f.getId() == R.id.lp_container).count()); // one map, not a second on top
    }

    /** The device is turned, and the search's answer reaches the turned screen before its map is ready. */
    @Test
    public void carParksThatArriveBeforeTheMapIsReadyShowOnItOnceReady() throws Exception {
        LiveParkingActivity activity = searchNearUnionSquare(Zen.MEMBER);
        Parking parking = activity.getParking();
        ActivityLifecycleCallback answered = (turned, stage) -> {
            if (turned != activity && stage == Stage.STARTED) { // its map asked for, not yet ready
                LocalBroadcastManager.getInstance(turned).sendBroadcastSync(new Intent("parking-updated").putExtra("parking", parking));
            }
        };
        ActivityLifecycleMonitorRegistry.getInstance().addLifecycleCallback(answered);
        activity.recreate(); // the device is turned
        shadowOf(Looper.getMainLooper()).idle();
        ActivityLifecycleMonitorRegistry.getInstance().removeLifecycleCallback(answered);
        LiveParkingActivity turned = (LiveParkingActivity) ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).iterator().next();
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) turned.findViewById(R.id.lp_map_fragment_mapview)).getMapAsync(ready -> map[0] = ready);
        waitFor(() -> map[0] != null && !map[0].getMarkers().isEmpty()); // the car parks' pin
    }
}
