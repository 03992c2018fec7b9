package rso2.aaa.com.rso2app.view.control;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The roadside screens' name for the maps module's WebView that stops the page and calls
 * onPageLoadTimeOut if it is still loading timeOut milliseconds after loadUrl.
 */
public class TimeOutWebView extends com.jalrazo.android.aaamaps.view.control.TimeOutWebView {

    public TimeOutWebView(Context context) {
        super(context);
    }

    public TimeOutWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeOutWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
