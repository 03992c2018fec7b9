package com.tealium.internal.listeners;

import android.webkit.WebView;

/** Stand-in (Tealium SDK, not served): told when the SDK's tag WebView has loaded. */
public interface WebViewLoadedListener extends EventListener {
    void onWebViewLoad(WebView webView, boolean success);
}
