/*
 * Intercepts each link navigation inside a WebView and passes the URL to a LinkHandler instead of
 * loading it, dropping taps that come within one second of the previous one.
 */
package com.jalrazo.ccmframework.ui.my_aaa.list_utils.web_clients;

import android.os.SystemClock;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalrazo.ccmframework.ui.my_aaa.list_utils.adapters.LinkHandler;

public class MyAAAWebClient extends WebViewClient {

    private LinkHandler linkHandler;
    private long mLastClickTime;
    private static final long CLICK_TIME_INTERVAL = 1000;

    public MyAAAWebClient(LinkHandler linkHandler) {
        this.linkHandler = linkHandler;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        if (linkHandler != null) {
            if (SystemClock.elapsedRealtime() - mLastClickTime > CLICK_TIME_INTERVAL) {
                linkHandler.handleLink(url, null, true);
            }
            // The time is recorded even when a tap is dropped, so rapid repeated taps keep being
            // ignored until a full second passes without one.
            mLastClickTime = SystemClock.elapsedRealtime();
        }
        // Returning true tells the WebView not to load the URL itself, even when there is no
        // handler.
        return true;
    }
}
