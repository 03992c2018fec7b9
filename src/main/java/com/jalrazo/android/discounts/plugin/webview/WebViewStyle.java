/*
 * Maps each style to a dialog class: convert turns a string into a style, then
 * createWebViewDialogClass builds that style's dialog by reflection.
 */
package com.jalrazo.android.discounts.plugin.webview;

import android.app.Activity;

import java.lang.reflect.InvocationTargetException;

public enum WebViewStyle {
    STANDARD(StandardWebViewDialog.class),
    LOGIN(LoginWebViewDialog.class),
    ACG(ACGWebViewDialog.class);

    Class webViewDialogClass;

    WebViewStyle(Class webViewDialogClass) {
        this.webViewDialogClass = webViewDialogClass;
    }

    /**
     * getConstructor finds only a public constructor taking (Activity, Link), so every listed
     * dialog class needs one.
     */
    public BaseWebViewDialog createWebViewDialogClass(Activity context, Link link) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException, InstantiationException {
        return (BaseWebViewDialog) this.webViewDialogClass.getConstructor(Activity.class, Link.class).newInstance(context, link);
    }

    public static WebViewStyle convert(String string) {
        try {
            return WebViewStyle.valueOf(string);
        } catch (IllegalArgumentException e) {
            return WebViewStyle.STANDARD;
        }
    }
}
