package com.drarorio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.drarorio.sdk.interfaces.FloTelematics;
import com.f.core.broadcastReceivers.WakeUpManager;
import com.jalrazo.ccmframework.Ccm;
import com.jalrazo.ccmframework.drive.ACGDriveWebview;
import com.jalrazo.ccmframework.drive.wrapper.AAADriveAppJSWrapper;

import app.run.DeviceLocation;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The SDK start-up as the drive screen's page (JS interface "FloTelematics") and the ccm framework ask for it. */
@RunWith(RobolectricTestRunner.class)
public class DriveScreenTest {

    @After
    public void tearDown() {
        Flo.stop();
    }

    private static WebView openDrivePage() {
        ACGDriveWebview screen = Robolectric.buildActivity(ACGDriveWebview.class).setup().get();
        return (WebView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static AAADriveAppJSWrapper flo(WebView page) {
        return (AAADriveAppJSWrapper) shadowOf(page).getJavascriptInterface(AAADriveAppJSWrapper.FLOW_TELEMATICS);
    }

    /** The page's answer: the callback it names with a code, started(12) once the SDK has started, 11 when it failed. */
    private static void awaitAnswer(WebView page, String answer) throws Exception {
        Flo.await(() -> answer.equals(shadowOf(page).getLastLoadedUrl()));
    }

    /**
     * With nobody signed in the club code falls back to 014, an ACG club, so the page's start goes ahead:
     * the app's key resolves nowhere (the SDK's failure code), and behind the key check the SDK starts.
     */
    @Test
    public void theDrivePageStartsTheSdkBeforeSignInForTheDefaultClub() throws Exception {
        Flo.prepare();
        Ccm.drop();
        WebView page = openDrivePage(); // sets the framework up itself
        flo(page).startService("started", "0");
        awaitAnswer(page, "javascript:started(11);");
        assertFalse(flo(page).isServiceReady());

        Flo.keyResolved();
        flo(page).startService("started", "0");
        awaitAnswer(page, "javascript:started(12);");
        assertTrue(FloTelematics.isServiceReady());
    }

    /** The page's getDeviceLocation: the drive screen's last GPS fix as lat|lng, 0|0 before any. */
    @Test
    public void theDrivePageGetsTheDevicesFix() throws Exception {
        Flo.prepare();
        Ccm.drop();
        WebView page = openDrivePage();
        assertEquals("0|0", flo(page).getDeviceLocation());
        DeviceLocation.fix(page.getContext(), 41.877, -87.634);
        assertEquals("41.877|-87.634", flo(page).getDeviceLocation());
    }

    /** The page's getMostRecentJourneyStartTime once the SDK runs, before any journey: an empty answer. */
    @Test
    public void theDrivePageAsksForTheLastJourneyBeforeAnyJourney() throws Exception {
        Flo.prepare();
        Flo.keyResolved();
        Ccm.drop();
        WebView page = openDrivePage();
        flo(page).startService("started", "0");
        awaitAnswer(page, "javascript:started(12);");
        assertEquals("", flo(page).getMostRecentJourneyStartTime());
    }

    /** The app's start of the SDK (not the SDK's own restart alone): the service ready with the app's heartbeat registered. */
    private static void awaitTheAppsStart() {
        Flo.await(() -> FloTelematics.isServiceReady() && WakeUpManager.isRegistered("heartbeat"));
    }

    /**
     * A signed-in ACG member whose driver sign-in the SDK keeps: the framework's start
     * (initAAADrive) and an app update (UpdateReceiver) start the SDK again.
     */
    @Test
    public void anAcgMembersDriveStartsWithTheFrameworkAndAfterAnUpdate() throws Exception {
        Flo.prepare();
        Flo.keyResolved();
        Ccm.create();
        Ccm.signIn("acgmember");
        WebView page = openDrivePage();
        flo(page).startService("started", "0");
        awaitAnswer(page, "javascript:started(12);");
        flo(page).login(Flo.DEMO_USER, Flo.DEMO_PASSWORD, "signedIn");
        awaitAnswer(page, "javascript:signedIn(5);");
        awaitTheAppsStart();
        Flo.stop();
        assertFalse(FloTelematics.isServiceReady() || WakeUpManager.isRegistered("heartbeat"));

        Ccm.create(); // a new start of the app
        awaitTheAppsStart();
        Flo.stop();

        // the SDK's own FloBroadcastReceiver restarts the service too, without the app's heartbeat
        Flo.app().sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(Flo.app().getPackageName()));
        awaitTheAppsStart();
    }
}
