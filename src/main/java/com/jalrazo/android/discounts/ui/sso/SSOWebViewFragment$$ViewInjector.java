/*
 * Binds SSOWebViewFragment's views: inject finds the web view, the sign-in layout and the skip
 * view in the source through the finder, stores the first two in the fragment and routes skip
 * clicks to onSkipButtonPressed, while reset clears the two fields.
 */
package com.jalrazo.android.discounts.ui.sso;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.Views;

import com.jalrazo.android.discounts.R;

/**
 * A class injected by Butter Knife to set values of the fields annotated with
 * {@link butterknife.InjectView}, and listeners for the methods annotated with
 * {@link butterknife.OnClick}.
 */
public class SSOWebViewFragment$$ViewInjector {
  /**
   * Each lookup throws IllegalStateException at once when its id is missing, so a layout lacking
   * one view leaves every later field unset.
   */
  public static void inject(final Views.Finder finder, final SSOWebViewFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.wv_webview);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131823106' for field 'webView' was not found. If this field binding is optional add '@Optional'.");
    }
    target.webView = (WebView) view;
    view = finder.findById(source, R.id.rl_sso_login);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131823105' for field 'ssoLoginLayout' was not found. If this field binding is optional add '@Optional'.");
    }
    target.ssoLoginLayout = (LinearLayout) view;
    view = finder.findById(source, R.id.iv_skip);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131822621' for method 'onSkipButtonPressed' was not found. If this method binding is optional add '@Optional'.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View clickedView
        ) {
          target.onSkipButtonPressed();
        }
      });
  }

  /**
   * Only the two fields are nulled; the skip view keeps its listener, which still holds the
   * fragment.
   */
  public static void reset(SSOWebViewFragment target) {
    target.webView = null;
    target.ssoLoginLayout = null;
  }
}
