/*
 * Exposes postMessage to page JavaScript and forwards each message string unchanged to the owning
 * dialog's onJSAction.
 */
package com.jalrazo.android.discounts.nativecode.webview;

import android.webkit.JavascriptInterface;

public class IonicBridge {

    BaseWebViewDialog webViewDialog;

    IonicBridge(BaseWebViewDialog _webViewDialog){
        webViewDialog = _webViewDialog;
    }

    @JavascriptInterface
    public void postMessage(String m){
        webViewDialog.onJSAction(m);
    }

}
