package examples;

import static app.run.Wait.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import app.stub.StubServer;

import com.ralnoro.ia.android.sdk.Ad;
import com.ralnoro.ia.android.sdk.AdRequest;

import java.lang.reflect.Method;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/**
 * Example, not a test (excluded from `mvn test`; README "The SDKs' examples"): a calling app's screen shows
 * the ad renderer with the tag server's placements offers_interstitial (a creative) and home_banner (its
 * default content). `mvn -q test -Dtest=AdExample`
 */
@RunWith(RobolectricTestRunner.class)
public class AdExample {

    @Test
    public void renderTwoPlacements() throws Exception {
        String server = StubServer.start();
        show(server, "offers_interstitial");
        show(server, "home_banner");
    }

    private static void show(String server, String placement) throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        Ad ad = new Ad(screen);
        screen.setContentView(ad);
        ad.load(new AdRequest(server + "/sas/ads/" + placement, Map.of("zip", "94103")));

        // the device's WebView: it runs the page's script, which hands the page's body to the renderer, and reports the page loaded
        WebView webView = ad.getWebView();
        ShadowWebView page = shadowOf(webView);
        waitFor(() -> page.getLastLoadDataWithBaseURL() != null);
        String html = page.getLastLoadDataWithBaseURL().data;
        String body = html.substring(html.indexOf('>', html.indexOf("<body")) + 1, html.indexOf("</body>"));
        Object script = page.getJavascriptInterface("SASIA_MRAID");
        Method receive = script.getClass().getMethod("receiveInnerHTML", String.class);
        receive.setAccessible(true);
        receive.invoke(script, body);
        page.getWebViewClient().onPageFinished(webView, page.getLastLoadDataWithBaseURL().baseUrl);

        waitFor(() -> ad.isLoaded() || ad.isDefaultLoaded());
        System.out.println("== " + placement + ": " + (ad.isLoaded() ? "ad" : "default content") + " shown (fcid " + ad.fcid() + "): " + body.trim());
    }
}
