package com.elririo.omv.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.elririo.omv.R;

import java.nio.charset.StandardCharsets;

/**
 * A rewards page opened from the card portal: extra "url", loaded with the portal's session
 * "cookies", or posted the form "postData" when that is not empty.
 */
public class ICSRewardsActivity extends AppCompatActivity {

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ics_rewards);
        WebView webView = findViewById(R.id.ics_rewards_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());

        String url = getIntent().getStringExtra("url");
        String postData = getIntent().getStringExtra("postData");
        String cookies = getIntent().getStringExtra("cookies");
        if (!TextUtils.isEmpty(postData)) {
            webView.postUrl(url, postData.getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (cookies != null) {
            CookieManager cookieManager = CookieManager.getInstance();
            for (String cookie : cookies.split(";")) {
                cookieManager.setCookie(url, cookie.trim());
            }
        }
        webView.loadUrl(url);
    }
}
