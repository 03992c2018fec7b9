package com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.youtubeplayerv2;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Plays a POI card's video: the page of the URL given under "you_tube_url" in a full-screen
 * WebView.
 */
public class YouTubePlayerActivityV2 extends Activity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        String url = getIntent().getStringExtra("you_tube_url");
        if (url != null) {
            webView.loadUrl(url);
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
