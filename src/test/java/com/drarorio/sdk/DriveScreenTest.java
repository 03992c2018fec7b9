package com.drarorio.sdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.drarorio.sdk.interfaces.FloTelematics;
import com.jalrazo.ccmframework.drive.ACGDriveWebview;
import com.jalrazo.ccmframework.drive.wrapper.AAADriveAppJSWrapper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;

/** The SDK start-up as the drive screen's page asks for it: ACGDriveWebview's JS interface "FloTelematics". */
@RunWith(RobolectricTestRunner.class)
public class DriveScreenTest {

    @After
    public void tearDown() {
        Flo.stop();
    }

    /** The framework's singletons outlive a test. */
    private static void dropFramework() throws Exception {
        for (String name : new String[] {"api.FrameworkApi", "configuration.AppConfig", "network.api.RestApi",
                "network.token.TokenManager", "db.DatabaseManager"}) {
            Class<?> c = Class.forName("com.jalrazo.ccmframework." + name);
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }

    private static WebView openDrivePage() {
        ACGDriveWebview screen = Robolectric.buildActivity(ACGDriveWebview.class).setup().get();
        return (WebView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** The page's start is for ACG members alone (AAAComponentBridge.clubACGCheck); no one is signed in here. */
    @Test
    public void theDrivePageOpensBeforeSignInAndStartsNothingForANonMember() throws Exception {
        Flo.prepare();
        dropFramework();
        WebView page = openDrivePage(); // sets the framework up itself
        AAADriveAppJSWrapper flo = (AAADriveAppJSWrapper) shadowOf(page).getJavascriptInterface(AAADriveAppJSWrapper.FLOW_TELEMATICS);
        assertFalse(flo.isServiceReady());

        flo.startService("started", "0");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertNull(shadowOf(Flo.app()).getNextStartedService());
        assertFalse(String.valueOf(shadowOf(page).getLastLoadedUrl()).startsWith("javascript:"));
        assertFalse(FloTelematics.isServiceReady());
    }
}
