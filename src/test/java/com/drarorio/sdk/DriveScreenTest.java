package com.drarorio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.drarorio.sdk.interfaces.FloTelematics;
import com.jalrazo.ccmframework.Ccm;
import com.jalrazo.ccmframework.drive.ACGDriveWebview;
import com.jalrazo.ccmframework.drive.wrapper.AAADriveAppJSWrapper;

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

    /** The page answers through the callback it names: started(12) once the SDK has started. */
    private static void awaitCallback(WebView page, String callback) throws Exception {
        Flo.await(() -> String.valueOf(shadowOf(page).getLastLoadedUrl()).startsWith("javascript:" + callback + "("));
    }

    /** With nobody signed in the club code falls back to 014, an ACG club, so the page's start goes ahead. */
    @Test
    public void theDrivePageStartsTheSdkBeforeSignInForTheDefaultClub() throws Exception {
        Flo.prepare();
        Ccm.drop();
        WebView page = openDrivePage(); // sets the framework up itself
        assertFalse(flo(page).isServiceReady());

        flo(page).startService("started", "0");
        awaitCallback(page, "started");
        assertEquals("javascript:started(12);", shadowOf(page).getLastLoadedUrl());
        assertTrue(FloTelematics.isServiceReady());
    }

    /**
     * A signed-in ACG member whose driver sign-in the SDK keeps: the framework's start
     * (initAAADrive) and an app update (UpdateReceiver) start the SDK again.
     */
    @Test
    public void anAcgMembersDriveStartsWithTheFrameworkAndAfterAnUpdate() throws Exception {
        Flo.prepare();
        Ccm.create();
        Ccm.signIn("acgmember");
        WebView page = openDrivePage();
        flo(page).startService("started", "0");
        awaitCallback(page, "started");
        flo(page).login(Flo.DEMO_USER, Flo.DEMO_PASSWORD, "signedIn");
        awaitCallback(page, "signedIn");
        assertEquals("javascript:signedIn(5);", shadowOf(page).getLastLoadedUrl());
        Flo.stop();
        assertFalse(FloTelematics.isServiceReady());

        Ccm.create(); // a new start of the app
        Flo.await(FloTelematics::isServiceReady);
        Flo.stop();

        Flo.app().sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(Flo.app().getPackageName()));
        Flo.await(FloTelematics::isServiceReady);
    }
}
