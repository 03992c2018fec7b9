package com.jalrazo.android.discounts.nativecode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static app.run.Wait.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.getcapacitor.Bridge;
import com.getcapacitor.JSObject;
import com.getcapacitor.MessageHandler;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginResult;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.provider.FirebaseInitProvider;
import com.salesforce.marketingcloud.MarketingCloudSdk;
import com.jalrazo.android.discounts.MainActivity;
import com.jalrazo.android.discounts.nearby.DiscountsForegroundService;
import com.jalrazo.android.discounts.nearby.DiscountsOptions;
import com.jalrazo.android.discounts.nearby.DiscountsRemoteConfig;
import com.jalrazo.android.discounts.nearby.DiscountsStarter;
import com.jalrazo.android.discounts.push.TopicMessagingService;
import io.ionic.authconnect.android.AuthActivityManager;

import app.run.DeviceLocation;
import app.run.PluginCalls;
import app.run.Screens;
import app.stub.StubServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/** The app plugins' push, link and service jobs, started from the bridge or the component that starts them. */
@RunWith(RobolectricTestRunner.class)
public class PluginPushJobsTest {

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    /** Firebase starts from its manifest provider on a device; Robolectric creates no providers itself. */
    @Before
    public void firebase() {
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.jalrazo.android.discounts.firebaseinitprovider");
    }

    private static Bridge launch(Intent intent) {
        Screens.installWebView();
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get().getBridge();
    }

    private static Bridge launch() throws Exception {
        return ((MainActivity) Screens.launch(null, null).get()).getBridge();
    }

    /** Calls a plugin method without waiting; every answer it sends (a kept call sends several) lands in the list. */
    private static List<String> listen(Bridge bridge, String plugin, String method, String args) throws Exception {
        List<String> answers = new CopyOnWriteArrayList<>();
        MessageHandler handler = new MessageHandler(bridge, bridge.getWebView(), null) {
            @Override
            public void sendResponseMessage(PluginCall call, PluginResult success, PluginResult error) {
                answers.add(success != null ? "resolve " + success : "reject " + error);
            }
        };
        bridge.callPluginMethod(plugin, method, new PluginCall(handler, plugin, "c-1", method, new JSObject(args)));
        return answers;
    }

    /** No Firebase project here: the token request fails, and each job answers by its own path. */
    @Test
    public void tokenJobsAnswerWhenFirebaseGivesNoToken() throws Exception {
        Bridge bridge = launch();
        List<String> mc = listen(bridge, "AAAMarketingCloud", "registerDevice", "{\"enableDebug\":false,\"exactTargetInfo\":"
                + "{\"appId\":\"app-1\",\"accessToken\":\"tok\",\"mid\":\"42\",\"endpoint\":\"" + StubServer.url() + "\"}}");
        // the bridge runs plugin calls one at a time: these answer after registerDevice has run
        assertEquals("reject {\"message\":\"Task not successful\"}", PluginCalls.call(bridge, "AAANotification", "pushToken", "{}"));
        assertEquals("resolve {\"liveActivityToken\":\"\"}", PluginCalls.call(bridge, "AAALiveTile", "startRoadsideLiveTile", "{}"));
        // registerDevice configured the SDK; with no push token for its registration, it keeps its answer for the SDK's
        assertEquals("app-1", MarketingCloudSdk.getInstance().getConfig().applicationId);
        assertNull(MarketingCloudSdk.getInstance().getRegistrationManager().getSystemToken());
        assertTrue(String.valueOf(mc), mc.isEmpty());
    }

    @Test
    public void bootRestartsTheNearbyDiscountsServiceTheWebAppStarted() throws Exception {
        Bridge bridge = launch();
        PluginCalls.call(bridge, "AAAFirebaseRemoteConfig", "fetchAndActivate", "{}");
        assertEquals("resolve", PluginCalls.call(bridge, "AAADiscountsFetcher", "startService", "{\"clubCode\":\"004\",\"categories\":\"dining\"}"));
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        assertEquals(DiscountsStarter.getSTART(), app.getNextStartedService().getAction());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        Intent start = app.getNextStartedService();
        assertEquals(DiscountsForegroundService.class.getName(), start.getComponent().getClassName());
        ServiceController<DiscountsForegroundService> service = Robolectric.buildService(DiscountsForegroundService.class, start).create().startCommand(0, 1);
        assertTrue(DiscountsForegroundService.Companion.isServiceStarted());
        assertEquals("Discount Service Running", shadowOf(service.get()).getLastForegroundNotification().extras.getString("android.title"));
        service.destroy();
    }

    /**
     * Each pass of the service started from the web app notifies the discounts near the device's
     * fix once: one discount by its offer, several by their count. The service's loop makes the
     * first pass as it starts; the later ones are its next passes.
     */
    @Test
    public void nearbyDiscountsAreNotifiedOnce() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        DeviceLocation.fix(RuntimeEnvironment.getApplication(), 39.0968, -120.0324); // the lake: one discount
        Bridge bridge = launch();
        PluginCalls.call(bridge, "AAAFirebaseRemoteConfig", "fetchAndActivate", "{}");
        PluginCalls.call(bridge, "AAADiscountsFetcher", "startService", "{\"clubCode\":\"004\",\"categories\":\"12,14,15\"}");
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        ServiceController<DiscountsForegroundService> service = Robolectric.buildService(DiscountsForegroundService.class, start).create().startCommand(0, 1);
        List<String> shown = new ArrayList<>();
        try {
            waitFor(() -> !shown(service.get(), shown).isEmpty() && !DiscountsOptions.load(service.get()).retention.isEmpty()); // the first pass ends recording what it showed
            assertEquals(List.of("New Discount Available!: Lake Diner: Dessert for only $1"), shown);
            pass(service.get(), 39.0968, -120.0324, shown);
            assertEquals(1, shown.size());
            pass(service.get(), 37.8050, -122.4180, shown); // the wharf: two
            assertTrue(String.valueOf(shown), shown.contains("New Discounts Available!: 2 new discounts are available in your area."));
            pass(service.get(), 37.8050, -122.4180, shown);
            assertEquals(2, shown.size());
            assertEquals(3, PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                    .getStringSet("PREFERENCE_NOTIFICATION", Set.of()).size()); // each discount recorded for the web app
        } finally {
            service.destroy();
        }
    }

    /** The device moves to this point and the service's loop makes its next pass; shown then holds every nearby-discount notification on show. */
    private static void pass(DiscountsForegroundService service, double lat, double lng, List<String> shown) throws Exception {
        DeviceLocation.fix(service, lat, lng);
        for (Method pass : DiscountsForegroundService.class.getDeclaredMethods()) {
            if (pass.getName().startsWith("execute") && pass.getParameterCount() == 2 && pass.getParameterTypes()[0] == DiscountsOptions.class) { // the loop's step (a module-internal name)
                pass.setAccessible(true);
                DiscountsOptions options = DiscountsOptions.load(service);
                Thread loop = new Thread(() -> { // the loop runs its steps off the main thread
                    try {
                        pass.invoke(service, options, DiscountsRemoteConfig.remoteConfig("004"));
                    } catch (ReflectiveOperationException e) {
                        throw new AssertionError(e);
                    }
                });
                loop.start();
                loop.join();
            }
        }
        ShadowLooper.idleMainLooper();
        shown(service, shown);
    }

    private static List<String> shown(DiscountsForegroundService service, List<String> shown) {
        shown.clear();
        for (Notification n : shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            if ("NEARBY_DISCOUNTS".equals(n.getChannelId()) && n.contentIntent != null) {
                shown.add(n.extras.getString(Notification.EXTRA_TITLE) + ": " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
            }
        }
        return shown;
    }

    @Test
    public void dynamicLinkAnswersTheLaunchLink() throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://links.example/deals?id=7"))
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        String answer = PluginCalls.call(launch(intent), "AAAFirebaseDynamicLink", "getDynamicLink", "{}");
        assertTrue(answer, answer.contains("\"deepLink\":\"https:\\/\\/links.example\\/deals?id=7\""));
    }

    @Test
    public void topicPushReachesThePluginListener() throws Exception {
        Bridge bridge = launch();
        List<String> events = listen(bridge, "AAAClubConfig", "addListener", "{\"eventName\":\"aaaClubConfigReceived\"}");
        Thread.sleep(300); // the bridge runs plugin methods on its own thread
        ShadowLooper.idleMainLooper();
        Bundle push = new Bundle();
        push.putString("from", "/topics/CLUB_CONFIG_UPDATE");
        push.putString("clubCode", "004");
        Robolectric.setupService(TopicMessagingService.class).onMessageReceived(new RemoteMessage(push));
        ShadowLooper.idleMainLooper();
        assertEquals(1, events.size());
        assertTrue(events.get(0), events.get(0).contains("\"clubCode\":\"004\""));
    }

    /** login waits for the browser's redirect; the sign-in tab hands it back as its result. */
    @Test
    public void authConnectLoginTradesTheRedirectCodeForTokens() throws Exception {
        Bridge bridge = launch();
        assertEquals("resolve", PluginCalls.call(bridge, "AuthConnect", "setup", "{\"config\":{\"logLevel\":\"ERROR\"}}"));
        String redirect = "{\"redirectUri\":\"com.jalrazo.android.discounts://login\"}";
        String args = "{\"provider\":{\"config\":{\"url\":\"" + StubServer.url() + "/auth/authorize\"},\"options\":" + redirect + "},"
                + "\"tokenProvider\":{\"config\":{\"url\":\"" + StubServer.url() + "/auth/token\",\"tokenCodeName\":\"code\","
                + "\"payload\":{\"grant_type\":\"authorization_code\"}},\"options\":" + redirect + "}}";
        List<String> answers = listen(bridge, "AuthConnect", "login", args);
        Intent signIn = null;
        for (int i = 0; i < 100 && signIn == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            signIn = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        ActivityController<AuthActivityManager> tab = Robolectric.buildActivity(AuthActivityManager.class, signIn).setup();
        Intent browser = shadowOf(tab.get()).getNextStartedActivityForResult().intent;
        shadowOf(tab.get()).receiveResult(browser, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("com.jalrazo.android.discounts://login?code=c-7")));
        for (int i = 0; i < 100 && answers.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(String.valueOf(answers), answers.get(0).contains("\"refreshToken\":\"r-c-7\""));
    }
}
