package com.drarorio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.preference.PreferenceManager;

import com.drarorio.sdk.callbacks.FloDataListener;
import com.drarorio.sdk.callbacks.FloTelematicsListener;
import com.drarorio.sdk.enums.FloErrorCode;
import com.drarorio.sdk.enums.FloJourneyType;
import com.drarorio.sdk.enums.FloLoggingState;
import com.drarorio.sdk.exceptions.FloException;
import com.drarorio.sdk.interfaces.FloDataSyncApi;
import com.drarorio.sdk.interfaces.FloJourneyLoggingApi;
import com.drarorio.sdk.interfaces.FloTelematics;
import com.drarorio.sdk.interfaces.FloUserApi;
import com.drarorio.sdk.wrappers.FloJourneyEvent;
import com.drarorio.sdk.wrappers.FloJourneySummary;
import com.drarorio.sdk.wrappers.FloLocation;
import com.drarorio.sdk.wrappers.FloScoreSummary;
import com.drarorio.sdk.wrappers.FloTelemetry;
import com.f.core.broadcastReceivers.WakeUpManager;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.jalrazo.android.discounts.nativecode.infos.ActivityStatus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

/** The SDK's jobs through its facades, as the ccm framework calls them, against the stub telematics server. */
@RunWith(RobolectricTestRunner.class)
public class TelematicsJobsTest {

    @Before
    public void setUp() throws Exception {
        Flo.prepare();
        Flo.keyResolved();
    }

    @After
    public void tearDown() {
        Flo.stop();
    }

    private static <T> T fetch(java.util.function.Consumer<FloDataListener<T>> call) throws Exception {
        AtomicReference<Object> got = new AtomicReference<>();
        call.accept(new FloDataListener<T>() {
            @Override
            public void onSuccess(T data) {
                got.set(data == null ? "null" : data);
            }

            @Override
            public void onError(FloException exception) {
                got.set(exception);
            }
        });
        Flo.await(() -> got.get() != null);
        if (got.get() instanceof FloException) {
            throw (FloException) got.get();
        }
        @SuppressWarnings("unchecked")
        T data = (T) got.get();
        return data;
    }

    @Test
    public void startupThenLoginSyncsTheUsersJourneys() throws Exception {
        assertTrue(Flo.startup(Flo.API_KEY).ok);
        assertTrue(FloTelematics.isServiceReady());
        assertFalse(FloUserApi.isLoggedIn());

        assertTrue(Flo.login(Flo.DEMO_USER, Flo.DEMO_PASSWORD).ok);
        assertTrue(FloUserApi.isLoggedIn());
        assertFalse(FloUserApi.getCurrentUser().isEmpty());

        Flo.Result updated = new Flo.Result();
        FloDataSyncApi.updateJourneyList(updated);
        Flo.await(() -> updated.ok != null);
        assertTrue(updated.ok);
        List<FloJourneySummary> journeys = FloDataSyncApi.getJourneyList(10, 0);
        assertEquals(2, journeys.size());
        assertEquals(2, FloDataSyncApi.getJourneyCount());
        assertEquals("seed-2", journeys.get(0).getJourneyId());
        assertTrue(journeys.get(0).isSynced());

        FloScoreSummary scores = fetch(l -> call(() -> FloDataSyncApi.getJourneyScores("seed-1", l)));
        assertEquals(100, scores.getScore(), 0);
        assertEquals("Excellent", scores.getBands().getScoreBand("overall", scores.getScore()));
    }

    @Test
    public void aNewUserRegistersAndTheirLoggedJourneyIsRecordedAndUploaded() throws Exception {
        Flo.startup(Flo.API_KEY);
        Map<String, String> fields = new HashMap<>();
        fields.put("email", "new" + System.nanoTime() + "@example.com");
        fields.put("password", "secret");
        fields.put("first_name", "Ada");
        Flo.Result registered = new Flo.Result();
        FloUserApi.register(fields, registered);
        Flo.await(() -> registered.ok != null);
        assertTrue(registered.ok);
        assertTrue(FloUserApi.isLoggedIn());
        assertEquals(0, FloDataSyncApi.getJourneyCount());
        List<FloLoggingState> states = new ArrayList<>();
        List<FloTelemetry> telemetry = new ArrayList<>();
        FloJourneyLoggingApi.addTelematicsListener(new FloTelematicsListener() {
            @Override
            public void handleLogState(FloLoggingState state) {
                states.add(state);
            }

            @Override
            public void handleTelemetry(FloTelemetry t) {
                telemetry.add(t);
            }
        });

        FloJourneyLoggingApi.startLogging();
        assertEquals(FloLoggingState.STARTING, FloJourneyLoggingApi.getCurrentJourneyLoggingState());
        long t0 = T0;
        fix(51.5000, -0.1200, 10, t0);
        fix(51.5010, -0.1200, 12, t0 + 10_000);
        fix(51.5020, -0.1200, 0, t0 + 12_000);
        assertEquals(FloLoggingState.STARTED, FloJourneyLoggingApi.getCurrentJourneyLoggingState());
        FloTelemetry now = FloJourneyLoggingApi.getTelemetry();
        assertEquals(222, now.getDistance(), 2);
        assertEquals(3, telemetry.size());
        FloJourneyLoggingApi.stopLogging();
        assertEquals(FloLoggingState.STOPPED, states.get(states.size() - 1));

        String id = now.getJourneyId();
        Flo.await(() -> FloDataSyncApi.getJourney(id).isSynced());
        assertEquals(0, FloDataSyncApi.getCountUnsyncedJourneys(0));
        List<FloJourneyEvent> events = fetch(l -> call(() -> FloDataSyncApi.getJourneyEvents(id, l)));
        assertEquals(1, events.size());
        assertEquals(com.drarorio.sdk.enums.FloJourneyEventType.BRAKING, events.get(0).getType());
        List<FloLocation> route = fetch(l -> call(() -> FloDataSyncApi.getJourneyMapPoints(id, l)));
        assertEquals(3, route.size());

        Flo.Result tagged = new Flo.Result();
        FloDataSyncApi.tagJourney(id, FloJourneyType.CAR, tagged);
        Flo.await(() -> tagged.ok != null);
        assertEquals(FloJourneyType.CAR, FloDataSyncApi.getJourney(id).getType());
    }

    private static final long T0 = 1_750_000_000_000L;

    private static void fix(double lat, double lon, float speed, long time) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setSpeed(speed);
        l.setTime(time);
        l.setElapsedRealtimeNanos((time - T0) * 1_000_000L + 1);
        LocationManager lm = (LocationManager) Flo.app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).simulateLocation(l);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    interface Call {
        void run() throws Exception;
    }

    private static void call(Call c) {
        try {
            c.run();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void aWrongPasswordFailsTheLogin() throws Exception {
        Flo.startup(Flo.API_KEY);
        Flo.Result r = Flo.login(Flo.DEMO_USER, "wrong");
        assertFalse(r.ok);
        assertEquals(FloErrorCode.LOGIN_FAILURE, r.error.getError());
        assertFalse(FloUserApi.isLoggedIn());
        assertNotNull(r.error);
    }

    /**
     * A device hands each push message to the one service the manifest declares for them, as Firebase
     * does: the server's heartbeat ping reaches the SDK (which heartbeats and schedules the next), and a
     * topic push reaches the app's topic plugin (kept for it while the app is in the background).
     */
    @Test
    public void theOnePushServiceHandsTheSdkItsPingAndTheAppItsTopic() throws Exception {
        Flo.startup(Flo.API_KEY);
        Flo.login(Flo.DEMO_USER, Flo.DEMO_PASSWORD);
        FloUserApi.registerForHeartBeat("push-token");
        Flo.await(() -> WakeUpManager.isRegistered("heartbeat"));
        WakeUpManager.unregister(Flo.app(), "heartbeat");

        List<ResolveInfo> declared = Flo.app().getPackageManager().queryIntentServices(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(Flo.app().getPackageName()), 0);
        assertEquals(1, declared.size());
        FirebaseMessagingService service = (FirebaseMessagingService) Robolectric.setupService(
                Class.forName(declared.get(0).serviceInfo.name).asSubclass(Service.class));
        service.handleIntent(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("tags", "HEARTBEAT_PING"));
        Flo.await(() -> WakeUpManager.isRegistered("heartbeat"));

        ActivityStatus.isForeground = false;
        service.handleIntent(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("from", "/topics/CLUB_CONFIG_UPDATE").putExtra("club", "004"));
        assertEquals(Set.of("{\"club\":\"004\"}"),
                PreferenceManager.getDefaultSharedPreferences(Flo.app()).getStringSet("PREFERENCE_CLUB_CONFIG", null));
    }

    @Test
    public void aTransactionTheServerKeepsRejectingFailsOnceItsRetriesAreSpent() throws Exception {
        Flo.startup(Flo.API_KEY);
        Flo.login(Flo.DEMO_USER, Flo.DEMO_PASSWORD);
        com.f.core.Core core = org.robolectric.util.ReflectionHelpers.getField(FloService.getInstance(), "core");
        java.util.concurrent.atomic.AtomicInteger runs = new java.util.concurrent.atomic.AtomicInteger();
        AtomicReference<Throwable> failed = new AtomicReference<>();
        core.W().getCoreApiClient().runAsyncTransaction(new com.drarorio.api.client.v3.interfaces.IAsyncApiTransactionV3<String>() {
            @Override
            public String execute(String token, com.drarorio.api.v3.definition.services.Base.Client client)
                    throws org.apache.thrift.TException {
                runs.incrementAndGet();
                // reauthentication gets a fresh token, but this call keeps sending one the server no longer knows
                return ((com.drarorio.api.v3.definition.services.Core.Client) client).getScopeId("expired-token");
            }

            @Override
            public void onResult(String result) {
            }

            @Override
            public void onError(Throwable exception) {
                failed.set(exception);
            }
        });
        Flo.await(() -> failed.get() != null);
        assertEquals(1 + com.drarorio.api.client.v3.CoreApi.MAX_FAILED_AUTH_ATTEMPTS, runs.get());
    }
}
