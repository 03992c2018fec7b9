/*
 * Exposes postMessage to JavaScript in a web view and forwards each message string unchanged to
 * the dialog's onJSAction.
 */
package com.jalrazo.android.discounts.plugin.webview;

import android.webkit.JavascriptInterface;

public class IonicBridge {
    BaseWebViewDialog webViewDialog;

    IonicBridge( BaseWebViewDialog webViewDialog)
    {
        this.webViewDialog = webViewDialog;
    }

    @JavascriptInterface
    public void postMessage(String data) { webViewDialog.onJSAction(data); }
}
