package com.ralnoro.mkt.mobile.sdk;

import static app.run.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import app.stub.StubServer;

import com.ralnoro.mkt.mobile.sdk.iam.LargeMessageFragment;
import com.ralnoro.mkt.mobile.sdk.iam.SASInstanceIDListenerService;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The collector SDK from SASCollector.getInstance().initialize: events, push, location, shutdown. */
@RunWith(RobolectricTestRunner.class)
public class CollectorTest {

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    @After
    public void stop() {
        CollectorAccess.stop();
    }

    @Test
    public void initializeReadsTheSettingsAndTrackedEventsReachTheTagServer() {
        List<String> delivered = CollectorAccess.start();
        SASCollector collector = SASCollector.getInstance();
        assertTrue(collector.isInitialized());
        assertEquals("jalrazo", collector.getTenantID());
        assertEquals(StubServer.url() + "/sas", collector.getTagServer());
        assertEquals(32, collector.getDeviceID().length());

        collector.addAppEvent("cart_view", Map.of(SASCollector.CART_TOTAL, "12.50"));
        collector.identityWithType(SASCollector.IDENTITY_TYPE_EMAIL, "pat@example.com");
        waitFor(() -> delivered.contains("cart_view") && delivered.contains("identity"));
    }

    @Test
    public void aRefreshedPushTokenIsRegisteredWithTheTagServer() {
        CollectorAccess.start();
        SASInstanceIDListenerService.authorizedEntity = "1234567890";
        Robolectric.buildService(SASInstanceIDListenerService.class).create().get().onTokenRefresh();
        CollectorAccess.runStartedService();
        assertTrue(ShadowLog.getLogsForTag("MidtierServices").stream()
                .anyMatch(l -> l.msg.equals("Response Code: 204")));
    }

    @Test
    public void aPushMessageIsShownAsANotificationAndReported() {
        List<String> delivered = CollectorAccess.start();
        Bundle push = new Bundle();
        push.putString("MobileMessage", "{\"template\":\"creative.pushNotification\",\"creativeId\":\"c7\",\"taskId\":\"t3\","
                + "\"content\":{\"body\":\"Members save 10% this week\"},\"actions\":[{\"event\":\"open\",\"link\":\"https://example.com/offer\"}]}");
        assertTrue(SASCollector.getInstance().handleMobileMessage(push));
        CollectorAccess.runStartedService();

        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("Members save 10% this week",
                shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentText().toString());
        waitFor(() -> delivered.contains("spot_change") && delivered.contains("spot_viewable"));
        assertFalse(SASCollector.getInstance().handleMobileMessage(new Bundle()));
    }

    @Test
    public void aLargeInAppMessageWithAFillColorAndNoBorderColorShows() {
        CollectorAccess.start();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LargeMessageFragment message = new LargeMessageFragment();
        Bundle args = new Bundle();
        args.putString(LargeMessageFragment.ARG_PUSH_DATA, "{\"template\":\"creative.mobileInAppMessage.large\",\"content\":"
                + "{\"title\":\"Members save 10%\",\"background\":{\"color\":\"#ffffff\"}},\"actions\":[{\"event\":\"open\",\"label\":\"See offer\"}]}");
        message.setArguments(args);
        message.show(host.getFragmentManager(), "message");
        host.getFragmentManager().executePendingTransactions();
        assertTrue(message.getDialog().isShowing());
    }

    @Test
    public void aLocationUpdateIsReportedAsDeviceLocation() {
        List<String> delivered = CollectorAccess.start();
        Location here = new Location("gps");
        here.setLatitude(37.78);
        here.setLongitude(-122.42);
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        RuntimeEnvironment.getApplication().startService(new android.content.Intent(RuntimeEnvironment.getApplication(),
                SASCollectorIntentService.class).setAction(SASCollectorIntentService.ACTION_LOCATION_UPDATE).putExtra("location", here));
        CollectorAccess.runStartedService();
        waitFor(() -> delivered.contains("device_location"));
    }

    @Test
    public void aShutDownTenantAnswers422AndTheCollectorShutsDown() {
        CollectorAccess.start();
        SASCollector.getInstance().setTenantID("closed-store");
        SASCollector.getInstance().addAppEvent("focus", null);
        waitFor(() -> !SASCollector.getInstance().isInitialized());
        SASCollector.getInstance().addAppEvent("dropped", null); // discarded, no error
    }
}
