package com.elririo.omv.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.elririo.omv.R;
import com.elririo.omv.model.ApplicationStateImpl;
import com.elririo.omv.support.BiometricAuthManager;
import com.elririo.omv.support.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The card portal's home screen: a web view on the portal page (extra "url" at the portal's host,
 * else the login page of the chosen test environment) whose OMV_* messages reach the app through
 * the "Android" JavaScript interface (WebViewJavaScriptInterface); native answers go back to the
 * page as messages. Extra "partnerName" names the partner app (prompt titles, log file).
 */
public class ICSWebViewActivity extends AppCompatActivity implements FingerPrintLockedCallback {

    static final int REQUEST_REWARDS = 1;
    static final int REQUEST_DEVICE_CREDENTIAL = 1004;

    /** Set when Samsung Pay activation was started from the portal. */
    public boolean samsungPayActivationInitiated = false;

    private WebView webView;
    private View progressBar;
    private String partnerName;

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ics_webview);
        partnerName = getIntent().getStringExtra("partnerName");
        if (partnerName == null) {
            partnerName = getString(R.string.app_name);
        }
        LogUtils.mPartnername = partnerName.replaceAll("\\W", "") + "_log.html";
        LogUtils.getInstance(this).createFileOnDevice(true, this);

        progressBar = findViewById(R.id.ics_progress);
        webView = findViewById(R.id.ics_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.addJavascriptInterface(new WebViewJavaScriptInterface(this), "Android");
        final String loginUrl = ApplicationStateImpl.getInstance(this).getLoginUrlForTestEnv(this, "");
        final String portalHost = Uri.parse(loginUrl).getHost();
        // Only the portal's own pages get the "Android" interface: other sites open in the browser.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (portalHost.equals(request.getUrl().getHost())) {
                    return false;
                }
                startActivity(new Intent(Intent.ACTION_VIEW, request.getUrl()));
                return true;
            }
        });
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);

        String url = getIntent().getStringExtra("url");
        if (url == null || !portalHost.equals(Uri.parse(url).getHost())) {
            url = loginUrl;
        }
        if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        } else {
            webView.loadUrl(url);
        }
    }

    public String getPartnerName() {
        return partnerName;
    }

    /** Hands a native message to the portal page (window.postMessage). */
    public void invokeJavaScriptMethod(JSONObject message) {
        final String script = "window.postMessage(" + message + ", '*');";
        logMessage(false, message.toString(), true);
        runOnUiThread(() -> webView.evaluateJavascript(script, null));
    }

    public void terminate() {
        finish();
    }

    public void hideProgressBar() {
        runOnUiThread(() -> progressBar.setVisibility(View.GONE));
    }

    public void showFingerPrintPrompt() {
        runOnUiThread(() -> {
            BiometricAuthManager manager = new BiometricAuthManager(this, this);
            manager.setAppName(partnerName);
            manager.launchFingerprintLogin();
        });
    }

    /** Biometric sign-in was left: the page shows its password form. */
    public void loginWithPassword() {
        try {
            invokeJavaScriptMethod(new JSONObject().put("type", "OMV_NATIVE_LOGIN_WITH_PASSWORD"));
        } catch (JSONException e) {
            logMessage(false, "loginWithPassword: " + e, true);
        }
    }

    /** Logs a message from the page (fromWeb) or the app; toFile also writes it to the log file. */
    public void logMessage(boolean fromWeb, String message, boolean toFile) {
        String line = (fromWeb ? "web: " : "native: ") + message;
        Log.d("ICSWebViewActivity", line);
        if (toFile) {
            LogUtils.getInstance(this).writeToFile(line, this);
        }
    }

    /** Opens a rewards page signed in by the portal's session cookies. */
    public void showRewardsWebView(final String url) {
        runOnUiThread(() -> {
            Intent intent = new Intent(this, ICSRewardsActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("cookies", CookieManager.getInstance().getCookie(url));
            intent.putExtra("postData", "");
            startActivityForResult(intent, REQUEST_REWARDS);
        });
    }

    /** Opens a rewards page by posting the given form data to it. */
    public void showRewardsWebViewWithPostData(final String url, final String postData) {
        runOnUiThread(() -> {
            Intent intent = new Intent(this, ICSRewardsActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("postData", postData);
            startActivityForResult(intent, REQUEST_REWARDS);
        });
    }

    @Override
    public void showFingerprintHardwareDialog(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_DEVICE_CREDENTIAL && resultCode == RESULT_OK) {
            showFingerPrintPrompt();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        webView.saveState(outState);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
