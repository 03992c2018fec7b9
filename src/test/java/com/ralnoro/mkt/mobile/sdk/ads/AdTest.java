package com.ralnoro.mkt.mobile.sdk.ads;

import static app.run.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import app.stub.StubServer;

import com.ralnoro.ia.android.sdk.AbstractAd;
import com.ralnoro.ia.android.sdk.AdDelegate;
import com.ralnoro.mkt.mobile.sdk.CollectorAccess;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** Ads from SASCollectorAd.load: the tag server serves no ads, so a spot loads its default content. */
@RunWith(RobolectricTestRunner.class)
public class AdTest {

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    @After
    public void stop() {
        CollectorAccess.stop();
    }

    @Test
    public void aSpotLoadsItsDefaultContentIntoTheRenderer() throws Exception {
        List<String> delivered = CollectorAccess.start();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SASCollectorAd ad = new SASCollectorAd(host);
        host.setContentView(ad);
        String[] heard = {null};
        ad.setDelegate(new AdDelegate() {
            @Override
            public void onDefaultLoaded(AbstractAd loaded) {
                heard[0] = "default";
            }
        });
        Map<String, String> tags = new HashMap<>(Map.of("zip", "94103"));
        ad.load("home_banner", tags);

        WebView webView = ad.getWebView();
        ShadowWebView shadow = shadowOf(webView);
        waitFor(() -> shadow.getLastLoadDataWithBaseURL() != null);
        String page = shadow.getLastLoadDataWithBaseURL().data;
        assertTrue(shadow.getLastLoadDataWithBaseURL().baseUrl.endsWith("/sas/ads/home_banner?zip=OTQxMDM"));
        assertEquals("94103", tags.get("zip"));   // the caller's map keeps its values for the next load
        // the browser's part: the page's script hands over its body, then the page finishes
        Object bridge = shadow.getJavascriptInterface("SASIA_MRAID");
        Method receive = bridge.getClass().getMethod("receiveInnerHTML", String.class);
        receive.setAccessible(true);
        receive.invoke(bridge, page.substring(page.indexOf("<div"), page.indexOf("</body>")));
        shadow.getWebViewClient().onPageFinished(webView, shadow.getLastLoadDataWithBaseURL().baseUrl);

        waitFor(() -> "default".equals(heard[0]));
        assertTrue(ad.isDefaultLoaded());
        assertEquals(Integer.valueOf(0), ad.fcid());
        waitFor(() -> delivered.contains("spot_requested") && delivered.contains("spot_default_delivered"));
    }

    @Test
    public void anInterstitialLoadedTwiceWithOneMapSendsTheSameTags() throws Exception {
        CollectorAccess.start();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SASCollectorInterstitialAd ad = new SASCollectorInterstitialAd(host);
        ShadowWebView shadow = shadowOf(ad.getWebView());
        Map<String, String> tags = new HashMap<>(Map.of("zip", "94103"));   // one map for both loads
        for (int i = 0; i < 2; i++) {
            Object before = shadow.getLastLoadDataWithBaseURL();
            ad.load("home_banner", tags);
            waitFor(() -> shadow.getLastLoadDataWithBaseURL() != before);
            assertTrue(shadow.getLastLoadDataWithBaseURL().baseUrl, shadow.getLastLoadDataWithBaseURL().baseUrl.endsWith("/sas/ads/home_banner?zip=OTQxMDM"));
        }
    }

    @Test
    public void anUnknownSpotIsReportedAsFailed() {
        List<String> delivered = CollectorAccess.start();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SASCollectorAd ad = new SASCollectorAd(host);
        ad.load("no_such_spot", null);
        waitFor(() -> delivered.contains("spot_failed"));
        assertEquals(null, shadowOf(ad.getWebView()).getLastLoadDataWithBaseURL());
    }
}
