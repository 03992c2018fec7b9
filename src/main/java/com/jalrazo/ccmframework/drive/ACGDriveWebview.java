package com.jalrazo.ccmframework.drive;

import android.annotation.SuppressLint;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalrazo.ccmframework.drive.wrapper.AAADriveAppJSWrapper;
import com.jalrazo.ccmframework.utils.ConfigUtils;

/**
 * The AAA Drive dashboard: a web view on the drive page ("url" extra, built by
 * AAADriveUtils.buildAAADriveIntent; without it the drive page of the current environment) with
 * the telematics calls of AAADriveAppJSWrapper as its JavaScript interface; as its drive controller it
 * gives the page the device's last GPS fix (none before a fix).
 */
public class ACGDriveWebview extends AppCompatActivity implements AAADriveController {

    private static final String EXTRA_CREATE_COOKIE = "com.jalrazo.android.discounts.intent.CREATE_COOKIE";

    private WebView mWebView;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWebView = new WebView(this);
        setContentView(mWebView);

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.addJavascriptInterface(new AAADriveAppJSWrapper(mWebView), AAADriveAppJSWrapper.FLOW_TELEMATICS);

        if (getIntent().getBooleanExtra(EXTRA_CREATE_COOKIE, false)) {
            CookieManager.getInstance().setAcceptCookie(true);
        }
        String url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            url = String.format(ConfigUtils.getAAADriveURL(), "", "");
        }
        mWebView.loadUrl(url);
    }

    @SuppressLint("MissingPermission")
    @Override
    public Location getLastKnownLocation() {
        return ((LocationManager) getSystemService(LOCATION_SERVICE)).getLastKnownLocation(LocationManager.GPS_PROVIDER);
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
