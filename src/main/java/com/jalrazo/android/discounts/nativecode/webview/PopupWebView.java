package com.jalrazo.android.discounts.nativecode.webview;

import android.content.Context;
import android.webkit.WebView;

/** The web view a page opens with window.open (WebViewPopupHelper shows it in a dialog). */
public class PopupWebView extends WebView {
    public PopupWebView(Context context) {
        super(context);
    }
}
