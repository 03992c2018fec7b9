/*
 * Saves and restores the web view activity's URL, local-file flag and cookie flag in a Bundle,
 * each under a fixed prefix plus the field name, and chains to a parent helper so the superclass's
 * state goes through the same bundle.
 */
package com.jalrazo.android.discounts.ui.base;

import android.os.Bundle;

import icepick.StateHelper;

public class BaseWebViewWithMenu$$Icicle implements StateHelper<Bundle> {
  private static final String BASE_KEY = "com.jalrazo.android.discounts.ui.base.BaseWebViewWithMenu$$Icicle.";
  private final StateHelper<Bundle> parent = (StateHelper<Bundle>) StateHelper.NO_OP;

  @Override
  public Bundle restoreInstanceState(Object obj, Bundle state) {
    BaseWebViewWithMenu target = (BaseWebViewWithMenu) obj;
    // A null bundle means nothing was saved, so the fields keep their current values and the
    // parent is not called.
    if (state == null) {
      return null;
    }
    target.mUrl = state.getString(BASE_KEY + "mUrl");
    target.mLocalFile = state.getBoolean(BASE_KEY + "mLocalFile");
    target.mCreateCookie = state.getBoolean(BASE_KEY + "mCreateCookie");
    return parent.restoreInstanceState(target, state);
  }

  @Override
  public Bundle saveInstanceState(Object obj, Bundle state) {
    BaseWebViewWithMenu target = (BaseWebViewWithMenu) obj;
    // The parent writes first, then this class's keys are added to the same bundle, which is
    // returned.
    parent.saveInstanceState(target, state);
    state.putString(BASE_KEY + "mUrl", target.mUrl);
    state.putBoolean(BASE_KEY + "mLocalFile", target.mLocalFile);
    state.putBoolean(BASE_KEY + "mCreateCookie", target.mCreateCookie);
    return state;
  }
}
