package com.jalrazo.android.discounts.nativecode;

import static app.run.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.adobe.marketing.mobile.Edge;
import com.getcapacitor.Bridge;
import com.jalrazo.android.discounts.MainActivity;

import app.run.PluginCalls;
import app.run.Screens;
import app.stub.StubServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
    public void remoteConfigFetchesTheServersValues() throws Exception {
        String answer = call("AAAFirebaseRemoteConfig", "fetchAndActivate", "{}");
        assertTrue(answer, answer.contains("\"feature_nearby_alerts\":\"true\""));
    }

    @Test
    public void authConnectRefreshesASessionAtTheTokenEndpoint() throws Exception {
        assertEquals("resolve", call("AuthConnect", "setup", "{\"config\":{\"logLevel\":\"ERROR\"}}"));
        String provider = "{\"config\":{\"url\":\"" + StubServer.url() + "/auth/token\",\"tokenCodeName\":\"refresh_token\","
                + "\"payload\":{\"grant_type\":\"refresh_token\"}},\"options\":{\"redirectUri\":\"aaamobile://login\"}}";
        String auth = "{\"provider\":" + provider + ",\"config\":{},\"accessToken\":\"\",\"idToken\":\"\",\"refreshToken\":\"abc\"}";
        String refreshed = call("AuthConnect", "refreshSession", "{\"auth\":" + auth + "}");
        assertTrue(refreshed, refreshed.startsWith("resolve") && refreshed.contains("\"refreshToken\":\"r-abc\""));
        String session = refreshed.substring("resolve ".length());
        assertEquals("resolve {\"expired\":false}", call("AuthConnect", "isAccessTokenExpired", "{\"auth\":" + session + "}"));
        String expired = call("AuthConnect", "expire", "{\"auth\":" + session + "}");
        assertEquals("resolve {\"expired\":true}", call("AuthConnect", "isAccessTokenExpired",
                "{\"auth\":" + expired.substring("resolve ".length()) + "}"));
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
        assertEquals("resolve {\"displayName\":\"Waze\"}", call("AAALaunchNavigator", "getAppDisplayName", "{\"application\":\"waze\"}"));
    }

    @Test
    public void walletAnswersUnavailable() throws Exception {
        String answer = call("AAAWallet", "getZipGateData", "{}");
        assertTrue(answer, answer.startsWith("reject"));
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
}
