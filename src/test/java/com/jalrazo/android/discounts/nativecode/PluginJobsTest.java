package com.jalrazo.android.discounts.nativecode;

import static app.run.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;

import com.adobe.marketing.mobile.Edge;
import com.getcapacitor.Bridge;
import com.getcapacitor.JSObject;
import com.getcapacitor.MessageHandler;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginResult;
import com.jalrazo.android.discounts.MainActivity;
import com.jalrazo.android.discounts.R;
import com.jalrazo.android.discounts.nativecode.webview.BaseWebViewDialog;

import app.run.PluginCalls;
import app.run.Screens;
import app.stub.StubServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

import java.util.Map;

/** The app plugins' jobs, each called through MainActivity's bridge as the web app calls them. */
@RunWith(RobolectricTestRunner.class)
public class PluginJobsTest {
    private Bridge bridge;

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    @Before
    public void launch() throws Exception {
        Activity a = Screens.launch(null, null).get();
        bridge = ((MainActivity) a).getBridge();
    }

    private String call(String plugin, String method, String args) throws Exception {
        return PluginCalls.call(bridge, plugin, method, args);
    }

    @Test
    public void mockLocationIsRefusedInTheAppStoreBuild() throws Exception {
        assertEquals("reject {\"message\":\"This feature is not available in the App Store build.\"}",
                call("AAAMockLocation", "setMockLocation", "{\"latitude\":1,\"longitude\":2}"));
    }

    @Test
    public void storeVersionAnswersNoUpdateWhereTheStoreHasNone() throws Exception {
        assertEquals("resolve {\"isUpdateAvailable\":false,\"versionCode\":\"None\"}", call("AAAAppInfo", "getStoreVersion", "{}"));
    }

    @Test
    public void liveUpdatesSyncDownloadsTheNewBuildAndReloadServesIt() throws Exception {
        String sync = call("AAALiveUpdates", "sync", "{}");
        assertTrue(sync, sync.contains("\"snapshot\":{\"id\":\"snap-2\",\"buildId\":\"2\"}"));
        assertTrue(sync, sync.contains("\"source\":\"download\""));
        assertEquals("resolve", call("AAALiveUpdates", "reload", "{}"));
        assertTrue(bridge.getServerBasePath().endsWith("discounts-web/snap-2"));
        String again = call("AAALiveUpdates", "sync", "{}");
        assertTrue(again, again.contains("\"source\":\"cache\""));
        assertEquals("resolve", call("AAALiveUpdates", "reset", "{}"));
    }

    @Test
    public void liveUpdatesSyncOfAnUnknownAppSaysWhyItsCheckFailed() throws Exception {
        assertEquals("resolve", call("AAALiveUpdates", "changeApp", "{\"appId\":\"no-such-app\"}"));
        String sync = call("AAALiveUpdates", "sync", "{}");
        assertTrue(sync, sync.contains("\"message\":\"Live Update failed on CHECK step. Reason: No such app\""));
        // the app id is also cached in a static (IonicApp), which outlives this test's app
        assertEquals("resolve", call("AAALiveUpdates", "changeApp", "{\"appId\":\"discounts-web\"}"));
    }

    @Test
    public void remoteConfigFetchesTheServersValues() throws Exception {
        String answer = call("AAAFirebaseRemoteConfig", "fetchAndActivate", "{}");
        assertTrue(answer, answer.contains("\"feature_nearby_alerts\":\"true\""));
    }

    /** Sets AuthConnect up and refreshes a session with the refresh token at the stub's token endpoint; the call's answer. */
    private String refreshSession(String refreshToken) throws Exception {
        assertEquals("resolve", call("AuthConnect", "setup", "{\"config\":{\"logLevel\":\"ERROR\"}}"));
        String provider = "{\"config\":{\"url\":\"" + StubServer.url() + "/auth/token\",\"tokenCodeName\":\"refresh_token\","
                + "\"payload\":{\"grant_type\":\"refresh_token\"}},\"options\":{\"redirectUri\":\"aaamobile://login\"}}";
        String auth = "{\"provider\":" + provider + ",\"config\":{},\"accessToken\":\"\",\"idToken\":\"\",\"refreshToken\":\"" + refreshToken + "\"}";
        return call("AuthConnect", "refreshSession", "{\"auth\":" + auth + "}");
    }

    @Test
    public void authConnectRefreshesASessionAtTheTokenEndpoint() throws Exception {
        String refreshed = refreshSession("abc");
        assertTrue(refreshed, refreshed.startsWith("resolve") && refreshed.contains("\"refreshToken\":\"r-abc\""));
        String session = refreshed.substring("resolve ".length());
        assertEquals("resolve {\"expired\":false}", call("AuthConnect", "isAccessTokenExpired", "{\"auth\":" + session + "}"));
        String expired = call("AuthConnect", "expire", "{\"auth\":" + session + "}");
        assertEquals("resolve {\"expired\":true}", call("AuthConnect", "isAccessTokenExpired",
                "{\"auth\":" + expired.substring("resolve ".length()) + "}"));
    }

    /** A refresh token with a plus sign reaches the token endpoint as it is. */
    @Test
    public void authConnectSendsTheRefreshTokenAsItIs() throws Exception {
        String refreshed = refreshSession("a+b");
        assertTrue(refreshed, refreshed.contains("\"refreshToken\":\"r-a+b\""));
    }

    @Test
    public void authConnectFetchesTheProvidersDiscoveryDocument() throws Exception {
        String manifest = call("AuthConnect", "fetchManifest", "{\"discoveryUrl\":\"" + StubServer.url() + "/auth/.well-known/openid-configuration\"}");
        assertTrue(manifest, manifest.contains("\"token_endpoint\":\"" + StubServer.url().replace("/", "\\/") + "\\/auth\\/token\""));
    }

    /** An event is tracked once the remote config holds the analytics configuration; the hit goes to Adobe Edge as its XDM. */
    @Test
    public void analyticsEventReachesAdobeEdge() throws Exception {
        call("AAAFirebaseRemoteConfig", "fetchAndActivate", "{}");
        int before = Edge.SENT.size();
        assertEquals("resolve", call("AAAAnalytics", "trackEvent", "{\"action\":\"ctaClick\",\"value\":\"Renew\",\"data\":{\"pageName\":\"Home\"}}"));
        waitFor(() -> Edge.SENT.size() > before);
        Map<String, Object> xdm = Edge.SENT.get(before).getXdmSchema();
        assertEquals("App: CTA Click - Renew", ((Map<?, ?>) ((Map<?, ?>) xdm.get("web")).get("webInteraction")).get("name"));
        Map<?, ?> dimensions = (Map<?, ?>) ((Map<?, ?>) ((Map<?, ?>) xdm.get("_experience")).get("analytics")).get("customDimensions");
        assertEquals("Renew", ((Map<?, ?>) dimensions.get("eVars")).get("eVar45")); // the tracked value, in its configured eVar
        assertEquals("Home", ((Map<?, ?>) dimensions.get("props")).get("prop8"));
    }

    @Test
    public void launchNavigatorRejectsWhenNoNavigationAppIsInstalled() throws Exception {
        assertEquals("resolve {\"apps\":{}}", call("AAALaunchNavigator", "getAvailableApps", "{}"));
        assertEquals("reject {\"message\":\"No navigation apps available\"}",
                call("AAALaunchNavigator", "navigate", "{\"dest\":{\"lat\":41.88,\"lng\":-87.63}}"));
    }

    @Test
    public void walletAnswersUnavailable() throws Exception {
        assertEquals("reject {\"message\":\"not available\",\"code\":\"UNAVAILABLE\"}", call("AAAWallet", "getZipGateData", "{}"));
    }

    @Test
    public void analyticsAnswersTheExperienceCloudId() throws Exception {
        assertTrue(call("AAAAnalytics", "getECID", "{}").matches("resolve \\{\"ecid\":\"[0-9]{38}\"}"));
    }

    @Test
    public void launchKeepsOneDeviceId() throws Exception {
        String first = call("AAALaunch", "deviceId", "{}");
        assertTrue(first, first.startsWith("resolve {\"deviceId\":"));
        assertEquals(first, call("AAALaunch", "deviceId", "{}"));
    }

    /**
     * AAALaunch.webView in each style, and login: the dialog loads the link's page and injects the bridge script into it (but
     * the acg style),
     * and its close control answers the call.
     */
    @Test
    public void webDialogsShowTheirPageAndClose() throws Exception {
        String[][] calls = {{"webView", "standard", "imageClose"}, {"webView", "acg", "imageClose"},
                {"webView", "fullscreen", "imageClose"}, {"webView", "inapp", "btnBackNew"}, {"login", "login", "btnBackNew"}};
        for (String[] c : calls) {
            AtomicReference<String> answer = new AtomicReference<>();
            MessageHandler handler = new MessageHandler(bridge, bridge.getWebView(), null) {
                @Override
                public void sendResponseMessage(PluginCall call, PluginResult success, PluginResult error) {
                    answer.set(success != null ? "resolve " + success : "reject " + error);
                }
            };
            String page = "https://club.example/" + c[1];
            JSObject args = new JSObject("{\"style\":\"" + c[1] + "\",\"link\":{\"url\":\"" + page + "\"}}");
            bridge.callPluginMethod("AAALaunch", c[0], new PluginCall(handler, "AAALaunch", c[1], c[0], args));
            waitFor(() -> answer.get() != null || ShadowDialog.getLatestDialog() instanceof BaseWebViewDialog
                    && ShadowDialog.getLatestDialog().isShowing());
            assertEquals(c[1], null, answer.get());
            Dialog dialog = ShadowDialog.getLatestDialog();
            WebView web = dialog.findViewById(R.id.webView);
            waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
            assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith(page));
            shadowOf(web).getWebViewClient().onPageFinished(web, page); // the page loaded: the bridge script goes in (the acg style's page goes without)
            String script = shadowOf(web).getLastEvaluatedJavascript();
            assertEquals(c[1], !c[1].equals("acg"), script != null && script.contains("window.AAAMobileService = {"));
            dialog.findViewById(c[2].equals("imageClose") ? R.id.imageClose : R.id.btnBackNew).performClick();
            waitFor(() -> answer.get() != null);
            assertTrue(answer.get(), answer.get().startsWith("resolve {\"reason\":\"Close\""));
            assertTrue(!dialog.isShowing());
        }
    }

    /** A link parameter asking for the OS version gets the release and the running SDK's codename (sdk 35 here). */
    @Test
    public void webDialogLinkParameterGetsTheOsVersion() throws Exception {
        String page = "https://club.example/standard";
        JSObject args = new JSObject("{\"style\":\"standard\",\"link\":{\"url\":\"" + page + "\",\"params\":{\"os\":\"$OS_VERSION\"}}}");
        bridge.callPluginMethod("AAALaunch", "webView", new PluginCall(new MessageHandler(bridge, bridge.getWebView(), null), "AAALaunch", "os", "webView", args));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof BaseWebViewDialog && ShadowDialog.getLatestDialog().isShowing());
        WebView web = ShadowDialog.getLatestDialog().findViewById(R.id.webView);
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(page + "?os=15-VANILLA_ICE_CREAM&"));
    }
}
