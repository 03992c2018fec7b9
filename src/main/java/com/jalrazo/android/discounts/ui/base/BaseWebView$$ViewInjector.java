/*
 * Binds the three views that BaseWebView declares with @InjectView, looking each id up in source
 * through the finder and casting it into the matching field, while reset clears the same fields.
 * Every view is required, so a missing id stops inject with an IllegalStateException and leaves
 * the later fields unset.
 */
package com.jalrazo.android.discounts.ui.base;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

import butterknife.Views;

import com.jalrazo.android.discounts.R;

public class BaseWebView$$ViewInjector {
  public static void inject(Views.Finder finder, final com.jalrazo.android.discounts.ui.base.BaseWebView target, Object source) {
    View view;
    view = finder.findById(source, R.id.wv_webview);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + "2131823106" + "' for field 'mWebView' was not found. If this field binding is optional add '@Optional'.");
    }
    target.mWebView = (WebView) view;
    view = finder.findById(source, R.id.back_button);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + "2131823116" + "' for field 'backButton' was not found. If this field binding is optional add '@Optional'.");
    }
    target.backButton = (ImageButton) view;
    view = finder.findById(source, R.id.forward_button);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + "2131823115" + "' for field 'forwardButton' was not found. If this field binding is optional add '@Optional'.");
    }
    target.forwardButton = (ImageButton) view;
  }

  /**
   * Clearing the fields drops the activity's references to the views, which must be injected again
   * before they are used.
   */
  public static void reset(com.jalrazo.android.discounts.ui.base.BaseWebView target) {
    target.mWebView = null;
    target.backButton = null;
    target.forwardButton = null;
  }
}
