/*
 * Binds the view with id wv_webview into the target's mWebView field; reset clears the field
 * again.
 */
package com.jalrazo.android.discounts.ui.insurance;

import android.view.View;
import android.webkit.WebView;

import butterknife.Views;

import com.jalrazo.android.discounts.R;

public class CsaaWebView$$ViewInjector {
    public static void inject(Views.Finder finder, final com.jalrazo.android.discounts.ui.insurance.CsaaWebView target, Object source) {
        View view;
        view = finder.findById(source, R.id.wv_webview);
        // A missing view fails at once with an exception rather than leaving mWebView null for
        // later calls.
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131823106' for field 'mWebView' was not found. If this field binding is optional add '@Optional'.");
        }
        target.mWebView = (WebView) view;
    }

    public static void reset(com.jalrazo.android.discounts.ui.insurance.CsaaWebView target) {
        target.mWebView = null;
    }
}
