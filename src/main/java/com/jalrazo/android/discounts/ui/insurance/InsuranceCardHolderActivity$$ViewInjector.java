/*
 * Looks up the rl_wrapper view in the given source and assigns it to the activity's mWrapper
 * field, throwing IllegalStateException if it is absent; reset clears the field again.
 */
package com.jalrazo.android.discounts.ui.insurance;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Views;

import com.jalrazo.android.discounts.R;

public class InsuranceCardHolderActivity$$ViewInjector  {

  public static void inject(Views.Finder finder, final InsuranceCardHolderActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.rl_wrapper);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131821374' for field 'mWrapper' was not found. If this field binding is optional add '@Optional'.");
    }
    target.mWrapper = (RelativeLayout) view;
  }

  public static void reset(InsuranceCardHolderActivity target) {
    target.mWrapper = null;
  }
}
