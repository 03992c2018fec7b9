package rso2.aaa.com.rso2app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import app.run.DeviceLocation;
import app.stub.StubServer;

import com.jalrazo.android.common.sso.AuthenticationListener;
import com.jalrazo.android.common.sso.AuthenticationListenerError;
import com.jalrazo.android.discounts.LegacyMember;
import com.jalrazo.android.discounts.ui.RSO2LauncherActivity;
import com.jalrazo.android.discounts.util.RSO2Context2;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import rso2.aaa.com.rso2app.controller.map.activity.BreakdownSelectorMapActivity;
import rso2.aaa.com.rso2app.repository.RSO2AppStateRepo;
import rso2.aaa.com.rso2app.rsoglobal.RSOGlobal;

/**
 * The roadside flow as the app starts it (the legacy RSO2LauncherActivity for a signed-in member of
 * club 004, the stub server behind it), and the main looper run while the server answers. The
 * roadside tests extend it: the stub server runs, and each test leaves the screens it opened.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")   // a phone's screen: below the app's toolbar, the pickers' lists show the rows tapped
abstract class Rso2Flow {

    private static final List<ActivityController<?>> screens = new ArrayList<>();

    /** Starts the stub server (http.agent, which BaseApiCall2 sends, is the test JVM's, as the pom sets it). */
    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    /**
     * A member of club 004 signed in to the legacy app (a new roadside user: no vehicles added, no
     * calls). The roadside module keeps its token for the whole process: the previous test's is
     * dropped, as when the host's sign-in fails, so the launch asks the host again.
     */
    @Before
    public void signIn() throws Exception {
        LegacyMember.signIn(100);
        RSOGlobal.setAuthToken(null);
    }

    /** The member's access token, as the app's RSO2Context2 hands it to the roadside module. */
    static String token() {
        String[] token = new String[1];
        new RSO2Context2().getAuthenticationRepository().getToken(RuntimeEnvironment.getApplication(), new AuthenticationListener() {
            @Override
            public void completedAuthWithToken(String authToken) {
                token[0] = authToken;
            }

            @Override
            public void failedAuthWithError(AuthenticationListenerError error) {
                fail(String.valueOf(error));
            }
        });
        waitFor(() -> token[0] != null);
        return token[0];
    }

    /** What the roadside server holds for the test's member (club 004). */
    static String serverGet(String path) throws Exception {
        return server("GET", path, null);
    }

    /** Sends a request to the roadside server as the test's member (club 004). */
    static String server(String method, String path, String body) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(StubServer.url() + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Authorization", "Bearer " + token());
        c.setRequestProperty("x-aaa-restws-club", "004");
        if (body != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(body.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        try (java.io.InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** Opens a roadside screen the app started; closeScreens leaves it again. */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /** The member leaves the screen at once (Home, and the system then closes it). */
    static void leave(Activity screen) {
        screens.stream().filter(s -> s.get() == screen).forEach(s -> s.pause().stop().destroy());
        screens.removeIf(s -> s.get() == screen);
    }

    /**
     * Leaves the screens the test opened, as the user does: they stop polling and drop their
     * listeners from the app-wide repositories, which the next test's screens share. Answers still
     * on their way land first (in the app's process they always do; a repository that never hears
     * its answer stays "loading" and loads nothing more).
     */
    @After
    public void closeScreens() throws InterruptedException {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        screens.clear();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long quiet = System.currentTimeMillis();
        for (long end = quiet + 5_000; System.currentTimeMillis() - quiet < 1_000 && System.currentTimeMillis() < end; Thread.sleep(20)) {
            if (!looper.isIdle()) {
                runDue();
                quiet = System.currentTimeMillis();
            }
        }
    }

    /**
     * Opens roadside as the legacy home's tile does (RSO2LauncherActivity, which launches the module
     * with the app's RSO2Context2), and the breakdown map it starts, once it asks for a location;
     * the member allows location, and the device is at 401 S Wells St, Chicago.
     */
    static BreakdownSelectorMapActivity openBreakdownMap() throws Exception {
        BreakdownSelectorMapActivity map = startBreakdownMap();
        // the call-status and member checks, then the screen's 10 s reveal of the centre marker
        waitForAppState(state -> state != RSO2AppStateRepo.RSO2AppState.NOT_OPEN);
        advance(Duration.ofSeconds(11));
        return map;
    }

    /** Waits until roadside's app state, as a listener of it hears it, meets the condition. */
    static void waitForAppState(Predicate<RSO2AppStateRepo.RSO2AppState> condition) {
        RSO2AppStateRepo.RSO2AppState[] state = new RSO2AppStateRepo.RSO2AppState[1];
        RSO2AppStateRepo.RSO2AppStateListener listener = s -> state[0] = s;
        RSO2AppStateRepo.registerRSO2AppStateListeners(listener, true);
        waitFor(() -> condition.test(state[0]));
        RSO2AppStateRepo.unRegisterRSO2AppStateListener(listener);
    }

    /** Starts the breakdown map from the legacy home's tile, with location allowed and the device at 401 S Wells St, Chicago. */
    static BreakdownSelectorMapActivity startBreakdownMap() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        DeviceLocation.fix(RuntimeEnvironment.getApplication(), 41.877, -87.634);
        Activity tile = Robolectric.buildActivity(RSO2LauncherActivity.class).create().get();
        return open(BreakdownSelectorMapActivity.class, shadowOf(tile).getNextStartedActivity());
    }

    /**
     * The map's camera settled on the device's fix and no "Loading…" dialog left over it, the member sets the
     * breakdown location at its centre.
     */
    static void setBreakdownAtMapCentre(BreakdownSelectorMapActivity map) {
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing)
                && "401 S Wells St, Chicago, IL 60607".equals(((TextView) map.findViewById(R.id.rsoServiceRequestStatusLabel)).getText().toString()));
        map.findViewById(R.id.launch_rso_request).performClick();
    }

    /** Taps the row, list item or button that shows the text, as a user does; false when none is on screen. */
    static boolean tap(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            for (View v = root; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.hasOnClickListeners()) {
                    return v.performClick();
                }
                if (v.getParent() instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) v.getParent();
                    int position = list.getPositionForView(v);
                    return list.performItemClick(v, position, list.getItemIdAtPosition(position));
                }
            }
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (tap(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Waits until the text can be tapped, and taps it. */
    static void tapWhenShown(Activity screen, String text) {
        waitFor(() -> tap(screen.getWindow().getDecorView(), text));
    }

    /**
     * Runs the main looper until the condition holds, its clock moving on with the wait (the
     * server's answers come on OkHttp threads; the screens' delayed steps come due meanwhile).
     */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            runDue();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            advance(Duration.ofMillis(20));
        }
    }

    /** Lets the screens' delayed steps (postDelayed) come due and run. */
    static void advance(Duration time) {
        ShadowSystemClock.advanceBy(time);
        runDue();
    }

    private static void runDue() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 500 && !looper.isIdle(); i++) {
            looper.runOneTask();
        }
    }
}
