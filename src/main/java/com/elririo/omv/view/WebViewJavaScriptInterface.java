/*
 * Bridges JavaScript running in a WebView to native code. postMessage logs the raw string through
 * the hosting activity, parses it into a message and passes it to a handler; makeToast shows text
 * briefly. The stored context must be the hosting activity, because postMessage casts it.
 */
package com.elririo.omv.view;

import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.elririo.omv.model.TrancoreMessage;
import com.elririo.omv.model.TrancoreMessageHandler;

public class WebViewJavaScriptInterface {
    private Context context;

    /*
     * This is the constructor
     *
     */
    public WebViewJavaScriptInterface(Context c) {
        this.context = c;
    }

    /*
     * JavaScript functions
     *
     */

    @JavascriptInterface
    public void postMessage(String messageFromWeb) {

        // Any failure here is only logged, such as a context that is not that activity or text
        // that cannot be parsed, so the page gets no error back.
        try {
            ((ICSWebViewActivity) this.context).logMessage(true, messageFromWeb, false);
            TrancoreMessage message = new TrancoreMessage(messageFromWeb);
            TrancoreMessageHandler messageHandler = new TrancoreMessageHandler(this.context, message);
            messageHandler.handleTrancoreMessage();

        } catch (Exception e) {
            Log.i("TAG", "error : " + e);
        }
    }

    @JavascriptInterface
    public void makeToast(String toast){
        Toast.makeText(this.context, toast, Toast.LENGTH_SHORT).show();
    }
}
