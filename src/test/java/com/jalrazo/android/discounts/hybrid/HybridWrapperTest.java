package com.jalrazo.android.discounts.hybrid;

import static app.run.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import android.support.v4.content.LocalBroadcastManager;

import app.stub.StubServer;

import com.jalrazo.android.common.model.Club;
import com.jalrazo.android.common.model.User;
import com.jalrazo.android.discounts.BaseApplication;
import com.jalrazo.android.discounts.R;
import com.jalrazo.android.discounts.ui.sso.ZipGateTest;
import com.jalrazo.ccmframework.bridge.ACGHybridBridge;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

/** The hybrid start: the wrapper that an Ionic club's zip gate opens, the broadcasts its web app sends it, club push. */
@RunWith(RobolectricTestRunner.class)
public class HybridWrapperTest {

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    @Before
    public void newProcess() throws Exception {
        ZipGateTest.newProcess();
    }

    @Test
    public void hybridStartOfAnAcgClubConfiguresItsPush() throws Exception {
        HybridManager.run("33101", "069");
        assertEquals("configured:club-069-push:" + ZipGateTest.app().getString(R.string.gcm_sender_id),
                ZipGateTest.await(() -> BaseApplication.getInstance().getEtSdkState()));
    }

    @Test
    public void webAppBroadcastsOpenTheNativeScreens() throws Exception {
        // an Ionic club's user as the zip gate leaves them (club 212, zip 10001), the hybrid start opening the wrapper
        Club club = User.getInstance(ZipGateTest.app()).getClub();
        club.setClubcode("212");
        club.setPostalCode("10001");
        club.setAssociation("aaa");
        club.persist(ZipGateTest.app());
        HybridManager.run("10001", "212");
        Intent start = shadowOf(ZipGateTest.app()).getNextStartedActivity();
        assertEquals(HybridWrapperActivity.class.getName(), start.getComponent().getClassName());
        HybridWrapperActivity a = Robolectric.buildActivity(HybridWrapperActivity.class, start).setup().get();

        // each broadcast opens its screen first (a guest's roadside launch then asks for sign-in)
        String opened = open(a, new Intent("ionic/WEBVIEW").putExtra(HybridWebViewActivity.PARAMETER_URL, StubServer.url() + "/"))
                + " | " + open(a, new Intent("roadside/LAUNCH"))
                + " | " + open(a, new Intent("ttp/LAUNCH"))
                + " | " + open(a, new Intent(ACGHybridBridge.ACTION_SHOW_WEBVIEW).putExtra(ACGHybridBridge.KEY_WEBVIEW_URL, StubServer.url() + "/"))
                + " | " + open(a, new Intent("ionic/EXIT"));
        assertTrue(opened, opened.matches("com.jalrazo.android.discounts.hybrid.HybridWebViewActivity[^|]* \\| rso2[^|]* \\| "
                + "com.jalrazo.android.aaamaps[^|]* \\| com.jalrazo.ccmframework[^|]* \\| com.jalrazo.android.discounts.ui.sso.LoginFragmentActivity.*"));
    }

    @Test
    public void ionicWebViewOpensItsPage() throws Exception {
        HybridWrapperActivity a = Robolectric.buildActivity(HybridWrapperActivity.class,
                new Intent(ZipGateTest.app(), HybridWrapperActivity.class)).setup().get();
        while (shadowOf(ZipGateTest.app()).getNextStartedActivity() != null) { }
        String page = StubServer.url() + "/renew?club=212";
        LocalBroadcastManager.getInstance(a).sendBroadcast(new Intent("ionic/WEBVIEW").putExtra(HybridWebViewActivity.PARAMETER_URL, page));
        Intent started = ZipGateTest.await(() -> shadowOf(ZipGateTest.app()).getNextStartedActivity());
        assertEquals(HybridWebViewActivity.class.getName(), started.getComponent().getClassName());
        WebView web = Robolectric.buildActivity(HybridWebViewActivity.class, started).setup().get().findViewById(R.id.webView);
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith(page));
    }

    /** Sends the web app's broadcast; the screens started in the next seconds (another module's by its package). */
    private static String open(HybridWrapperActivity a, Intent broadcast) throws Exception {
        while (shadowOf(ZipGateTest.app()).getNextStartedActivity() != null) { }
        LocalBroadcastManager.getInstance(a).sendBroadcast(broadcast);
        StringBuilder started = new StringBuilder();
        for (int i = 0; i < 25; i++) {
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
            for (Intent next; (next = shadowOf(ZipGateTest.app()).getNextStartedActivity()) != null; ) {
                String name = String.valueOf(next.getComponent() != null ? next.getComponent().getClassName() : next.getAction());
                started.append(started.length() > 0 ? "+" : "").append(name.startsWith("com.jalrazo.android.discounts.") ? name
                        : name.startsWith("rso2.") ? "rso2" : name.startsWith("com.jalrazo.android.aaamaps") ? "com.jalrazo.android.aaamaps"
                        : name.startsWith("com.jalrazo.ccmframework.") ? "com.jalrazo.ccmframework" : name);
            }
        }
        return started.toString();
    }
}
