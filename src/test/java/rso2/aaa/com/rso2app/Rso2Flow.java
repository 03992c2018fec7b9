package rso2.aaa.com.rso2app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.stub.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import rso2.aaa.com.rso2app.controller.map.activity.BreakdownSelectorMapActivity;
import rso2.aaa.com.rso2app.launcher.RSO2Launcher;
import rso2.aaa.com.rso2app.repository.MemberDetailsRepo;
import rso2.aaa.com.rso2app.rsoglobal.RSOGlobal;

/**
 * The roadside flow as the host starts it (RSO2Launcher from a host activity, club 004 with the
 * stub server behind it), and the main looper run while the server answers.
 */
final class Rso2Flow {

    private Rso2Flow() {
    }

    /** Starts the stub server; Android's runtime sets http.agent, which BaseApiCall2 sends. */
    static void server() throws Exception {
        System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android 15)");
        StubServer.start();
    }

    /** What the roadside server holds for the test member (its token, club 004). */
    static String serverGet(String path) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(StubServer.url() + path).openConnection();
        c.setRequestProperty("Authorization", "Bearer " + TestRso2Context.TOKEN);
        c.setRequestProperty("x-aaa-restws-club", "004");
        try (java.io.InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    static RSO2Launcher launcher() {
        return new RSO2Launcher().association(RSOGlobal.ASSOCIATION.AAA).clubCode("004")
                .aaaHelpNumber("8002224357").rsoContext(new TestRso2Context());
    }

    /** Launches from a host screen and opens the breakdown map it starts, once it asks for a location. */
    static BreakdownSelectorMapActivity openBreakdownMap(RSO2Launcher launcher) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        launcher.launch(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        BreakdownSelectorMapActivity map = Robolectric.buildActivity(BreakdownSelectorMapActivity.class, started).setup().get();
        // the member and call-status checks, then the screen's 10 s reveal of the centre marker
        waitFor(MemberDetailsRepo::hasMemberDetails);
        advance(Duration.ofSeconds(11));
        return map;
    }

    /** Taps the row or button that shows the text, as a user does; false when none is on screen. */
    static boolean tap(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            for (View v = root; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.hasOnClickListeners()) {
                    return v.performClick();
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

    /** Runs the main looper until the condition holds (the server's answers come on OkHttp threads). */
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
            runDue();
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
