package cordova.plugin.acg.ccm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.WebView;

import com.getcapacitor.Bridge;
import com.jalrazo.android.discounts.MainActivity;
import com.jalrazo.ccmframework.ionic.WebViewActivity;

import app.run.PluginCalls;
import app.run.Screens;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** ACGCCMPlugin and ACGWebViewPlugin through MainActivity's Cordova layer, as the web app calls them. */
@RunWith(RobolectricTestRunner.class)
public class ACGCCMPluginTest {
    private MainActivity main;
    private Bridge bridge;

    @Before
    public void start() throws Exception {
        main = (MainActivity) Screens.launch(null, null).get();
        bridge = main.getBridge();
    }

    private String ccm(String action, String args) throws Exception {
        return PluginCalls.cordova(bridge, "ACGCCMPlugin", action, args);
    }

    /** The ionic web view screen that was asked for, started as the system would start it. */
    private Activity openedWebView() {
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(WebViewActivity.class, next).setup().get();
    }

    @Test
    public void servicesInitNeedsAnEnvironmentBeforeTheBridgeIsThere() throws Exception {
        assertEquals("reject \"Failed to set environment unknown argument received from ionic\"", ccm("nativeServicesInit", "[\"\"]"));
        assertEquals("reject \"acgHybridBridge is null\"", ccm("presentNativeWebview", "[\"{}\"]"));
        assertEquals("resolve \"Environment set on native\"", ccm("nativeServicesInit", "[\"dev\"]"));
    }

    @Test
    public void presentNativeWebviewOpensTheCcmWebViewScreen() throws Exception {
        ccm("nativeServicesInit", "[\"dev\"]");
        assertEquals("resolve", ccm("presentNativeWebview",
                "[\"{\\\"url\\\":\\\"https://example.org/page\\\",\\\"jsenable\\\":\\\"false\\\",\\\"showtitle\\\":\\\"false\\\"}\"]").split(" ")[0]);
        Intent sent = shadowOf(main).peekNextStartedActivity();
        assertFalse(sent.getBooleanExtra("JS_ENABLED", true));
        assertFalse(sent.getBooleanExtra("TOOLBAR_TITLE", true));
        Activity screen = openedWebView();
        assertEquals("https://example.org/page", screen.getIntent().getStringExtra("url"));
        // the page's frame takes the room below the one-line toolbar (Close beside the title)
        View page = (View) screen.findViewById(com.jalrazo.ccmframework.R.id.webview).getParent();
        View close = screen.findViewById(com.jalrazo.ccmframework.R.id.toolbar_close_button);
        assertEquals(close.getTop(), screen.findViewById(com.jalrazo.ccmframework.R.id.toolbar_title).getTop());
        assertEquals(close.getBottom(), page.getTop());
        assertEquals(((View) page.getParent()).getHeight(), page.getBottom());
    }

    @Test
    public void launchNativeWebviewOpensTheIonicWebViewWithHeaders() throws Exception {
        assertTrue(PluginCalls.cordova(bridge, "ACGWebViewPlugin", "launchNativeWebview",
                "[\"{\\\"url\\\":\\\"https://example.org/help\\\",\\\"headers\\\":{\\\"X-A\\\":\\\"1\\\"}}\"]").startsWith("resolve"));
        Intent sent = shadowOf(main).peekNextStartedActivity();
        assertEquals("{\"X-A\":\"1\"}", sent.getStringExtra("WEBVIEW_HEADERS"));
        assertTrue(sent.getBooleanExtra("JS_ENABLED", false));
        assertEquals("https://example.org/help", openedWebView().getIntent().getStringExtra("url"));
    }

    @Test
    public void pageAskingForCameraAndMicrophoneGetsTheCameraAlone() throws Exception {
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PluginCalls.cordova(bridge, "ACGWebViewPlugin", "launchNativeWebview", "[\"{\\\"url\\\":\\\"https://example.org/help\\\"}\"]");
        WebView page = openedWebView().findViewById(com.jalrazo.ccmframework.R.id.webview);
        List<String> granted = new ArrayList<>();
        shadowOf(page).getWebChromeClient().onPermissionRequest(new PermissionRequest() {
            @Override public Uri getOrigin() { return Uri.parse("https://example.org/"); }
            @Override public String[] getResources() { return new String[]{RESOURCE_VIDEO_CAPTURE, RESOURCE_AUDIO_CAPTURE}; }
            @Override public void grant(String[] resources) { granted.addAll(Arrays.asList(resources)); }
            @Override public void deny() { }
        });
        assertEquals(Arrays.asList(PermissionRequest.RESOURCE_VIDEO_CAPTURE), granted);
    }
}
