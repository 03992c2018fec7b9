package com.drateza.onemobile.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.WebView;
import android.widget.TextView;

import com.drateza.onemobile.plugin.webview.OneMobileJavaScriptInterface;
import com.drateza.onemobile.plugin.webview.OneMobileWebView;
import com.elririo.omv.view.ICSRewardsActivity;
import com.jalrazo.android.discounts.MainActivity;

import app.run.PluginCalls;
import app.run.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** AcgOneMobile's jobs through MainActivity's bridge, and the web view it opens. */
@RunWith(RobolectricTestRunner.class)
public class AcgOneMobileJobsTest {
    private MainActivity main;

    @Before
    public void launch() throws Exception {
        main = (MainActivity) Screens.launch(null, null).get();
    }

    private String call(String method, String args) throws Exception {
        return PluginCalls.call(main.getBridge(), "AcgOneMobile", method, args);
    }

    private OneMobileWebView open(Intent intent) {
        OneMobileWebView screen = Robolectric.buildActivity(OneMobileWebView.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    @Test
    public void loginWebViewOpensThePageWithItsJavaScriptInterface() throws Exception {
        assertEquals("resolve {\"value\":\"completed\"}", call("presentACGOneMobileLoginWebView",
                "{\"oneMobileLoginWebViewInfo\":{\"url\":\"https://portal.example.com/login\",\"jsenable\":\"yes\","
                        + "\"headers\":{\"X-Club\":\"001\"}}}"));
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(OneMobileWebView.class.getName(), started.getComponent().getClassName());
        assertEquals(false, started.getBooleanExtra("JS_ENABLED", true));
        assertEquals("{\"X-Club\":\"001\"}", started.getStringExtra("WEBVIEW_HEADERS"));
        OneMobileWebView screen = open(started);
        WebView web = screen.findViewById(R.id.webview);
        assertEquals("https://portal.example.com/login", shadowOf(web).getLastLoadedUrl());
        // the toolbar at its own height, the page's frame below it taking the rest of the screen
        View toolbar = screen.findViewById(R.id.web_activity_appToolbar);
        View page = (View) web.getParent();
        assertEquals(Math.round(56 * screen.getResources().getDisplayMetrics().density), toolbar.getHeight());
        assertEquals(toolbar.getBottom(), page.getTop());
        assertEquals(((View) page.getParent()).getHeight(), page.getBottom());
        assertTrue(shadowOf(web).getJavascriptInterface("Android") instanceof OneMobileJavaScriptInterface);
    }

    @Test
    public void loginWebViewWithoutItsInfoAnswersError() throws Exception {
        assertEquals("resolve {\"value\":\"error\"}", call("presentACGOneMobileLoginWebView", "{}"));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void withoutNetworkTheErrorViewShowsInsteadOfThePage() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(null);
        OneMobileWebView screen = open(new Intent().putExtra("url", "https://portal.example.com/"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.error_view_layout).getVisibility());
        assertEquals(screen.getString(R.string.onemobile_no_network_message),
                ((TextView) screen.findViewById(R.id.error_text)).getText().toString());
        assertNull(shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void pageMessagesOpenRewardsAndPdf() {
        OneMobileWebView screen = open(new Intent().putExtra("url", "https://portal.example.com/"));
        OneMobileJavaScriptInterface android = (OneMobileJavaScriptInterface)
                shadowOf((WebView) screen.findViewById(R.id.webview)).getJavascriptInterface("Android");
        android.postMessage("{\"type\":\"OMV_EXTERNAL_LINK_POST\",\"postURL\":\"https://rewards.example.com/sso\",\"formdata\":"
                + "{\"coId\":\"c 1\",\"authURL\":\"a\",\"pingURL\":\"p\",\"logoutURL\":\"l\",\"sessionExpiredURL\":\"s\"}}");
        ShadowLooper.idleMainLooper();
        Intent rewards = shadowOf(screen).getNextStartedActivity();
        assertEquals(ICSRewardsActivity.class.getName(), rewards.getComponent().getClassName());
        assertEquals("coId=c+1&authURL=a&pingURL=p&logoutURL=l&sessionExpiredURL=s", rewards.getStringExtra("postData"));

        android.postMessage("{\"type\":\"OMV_PDF_DOWNLOAD\",\"pdfData\":\"JVBERi0xLjQK\"}");
        Intent pdf = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pdf.getAction());
        assertEquals("application/pdf", pdf.getType());
        assertTrue(pdf.getData().toString(), pdf.getData().toString()
                .startsWith("content://com.android.aaa.discounts.ccmframework.fileprovider/"));
    }

    @Test
    public void pageAskingForCameraAndMicrophoneGetsTheCameraAlone() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        OneMobileWebView screen = open(new Intent().putExtra("url", "https://portal.example.com/"));
        List<String> granted = new ArrayList<>();
        shadowOf((WebView) screen.findViewById(R.id.webview)).getWebChromeClient().onPermissionRequest(new PermissionRequest() {
            @Override public Uri getOrigin() { return Uri.parse("https://portal.example.com/"); }
            @Override public String[] getResources() { return new String[]{RESOURCE_VIDEO_CAPTURE, RESOURCE_AUDIO_CAPTURE}; }
            @Override public void grant(String[] resources) { granted.addAll(Arrays.asList(resources)); }
            @Override public void deny() { }
        });
        assertEquals(Arrays.asList(PermissionRequest.RESOURCE_VIDEO_CAPTURE), granted);
    }
}
