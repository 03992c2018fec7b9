/*
 * Maps a style name to the dialog class that presents a web view, and builds that dialog by
 * reflection. convert reads the name without regard to case and falls back to STANDARD for unknown
 * names.
 */
package com.jalrazo.android.discounts.nativecode.webview;

import android.app.Activity;

import java.lang.reflect.InvocationTargetException;
import java.util.Locale;

public enum WebViewStyle {

    STANDARD(StandardWebViewDialog.class),
    LOGIN(LoginWebViewDialog.class),
    ACG(ACGWebViewDialog.class),
    FULLSCREEN(FullscreenWebViewDialog.class),
    INAPP(InAppWebViewDialog.class);

    Class webViewDialogClass;

    WebViewStyle(Class webViewDialogClass) {
        this.webViewDialogClass = webViewDialogClass;
    }

    public BaseWebViewDialog createWebViewDialogClass(Activity owner, Link link) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException, InstantiationException {
        Class current = this.webViewDialogClass;
        // Each listed class needs a public constructor taking exactly (Activity, Link); otherwise
        // the reflective lookup throws NoSuchMethodException to the caller.
        return (BaseWebViewDialog) current.getConstructor(Activity.class, Link.class).newInstance(owner, link);
    }

    public static WebViewStyle convert(String value) {
        try {
            // For example, "login" gives LOGIN and "popup" gives STANDARD; the ROOT locale keeps
            // upper-casing independent of the device language. A null value throws
            // NullPointerException, which is not caught.
            WebViewStyle giveMe = WebViewStyle.valueOf(value.toUpperCase(Locale.ROOT));
            return giveMe;
        } catch (IllegalArgumentException e) {
            return STANDARD;
        }
    }
}
