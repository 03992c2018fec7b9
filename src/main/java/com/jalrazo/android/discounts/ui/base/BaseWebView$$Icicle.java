/*
 * Copies BaseWebView's three @Icicle fields into and out of a Bundle, each under BASE_KEY plus the
 * field name, so the keys used by save and restore must match exactly.
 */
package com.jalrazo.android.discounts.ui.base;

import android.os.Bundle;

import icepick.StateHelper;

public class BaseWebView$$Icicle implements StateHelper<Bundle> {
  private static final String BASE_KEY = "com.jalrazo.android.discounts.ui.base.BaseWebView$$Icicle.";
  /**
   * A no-op parent ends the chain, so only these three fields are handled here.
   */
  private final StateHelper<Bundle> parent = (StateHelper<Bundle>) StateHelper.NO_OP;

  @Override public Bundle restoreInstanceState(Object obj, Bundle state) {
    BaseWebView target = (BaseWebView) obj;
    // With no saved bundle the fields keep the values they already had.
    if (state == null) {
      return null;
    }
    target.mCreateCookie = state.getBoolean(BASE_KEY + "mCreateCookie");
    target.mUrl = state.getString(BASE_KEY + "mUrl");
    target.mLocalFile = state.getBoolean(BASE_KEY + "mLocalFile");
    return parent.restoreInstanceState(target, state);
  }

  @Override public Bundle saveInstanceState(Object obj, Bundle state) {
    BaseWebView target = (BaseWebView) obj;
    parent.saveInstanceState(target, state);
    state.putBoolean(BASE_KEY + "mCreateCookie", target.mCreateCookie);
    state.putString(BASE_KEY + "mUrl", target.mUrl);
    state.putBoolean(BASE_KEY + "mLocalFile", target.mLocalFile);
    return state;
  }
}
