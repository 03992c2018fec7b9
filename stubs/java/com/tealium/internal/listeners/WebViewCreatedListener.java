package com.tealium.internal.listeners;

import android.webkit.WebView;

/** Stand-in (Tealium SDK, not served): told when the SDK creates its tag WebView. */
public interface WebViewCreatedListener extends EventListener {
    void onWebViewCreated(WebView webView);
}
