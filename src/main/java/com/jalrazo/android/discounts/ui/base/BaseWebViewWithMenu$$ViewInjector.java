/*
 * Binds the activity's web view field to the view with the webview id, found in the given source
 * through the finder, and clears that field again on reset.
 */
package com.jalrazo.android.discounts.ui.base;

import android.view.View;
import android.webkit.WebView;

import butterknife.Views;

import com.jalrazo.android.discounts.R;

public class BaseWebViewWithMenu$$ViewInjector {
  public static void inject(Views.Finder finder, final BaseWebViewWithMenu target, Object source) {
    View view;
      view = finder.findById(source, R.id.wv_webview);
      // A missing view fails at once with an exception instead of leaving the field null.
      if (view == null) {
        throw new IllegalStateException("Required view with id '" + R.id.wv_webview + "' for field 'mWebView' was not found. If this field binding is optional add '@Optional'.");
      }
      target.mWebView = (WebView) view;
  }

  public static void reset(BaseWebViewWithMenu target) {
    target.mWebView = null;
  }
}
