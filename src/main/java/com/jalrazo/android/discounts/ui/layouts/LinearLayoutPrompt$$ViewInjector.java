/*
 * Copies the views with ids prompt and hint out of a source into a LinearLayoutPrompt's promptView
 * and valueView, failing fast when either is absent; reset drops both references again.
 */
package com.jalrazo.android.discounts.ui.layouts;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Views;

import com.jalrazo.android.discounts.R;

public class LinearLayoutPrompt$$ViewInjector {
  public static void inject(final Views.Finder finder, final com.jalrazo.android.discounts.ui.layouts.LinearLayoutPrompt target, Object source) {
    View view;
    view = finder.findById(source, R.id.prompt);
    // A missing view throws before later fields are set, so a failure on hint leaves promptView
    // already assigned.
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131822458" + "' for field 'promptView' was not found. If this field binding is optional add '@Optional'.");
    }
    target.promptView = (TextView) view;
    view = finder.findById(source, R.id.hint);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131822459" + "' for field 'valueView' was not found. If this field binding is optional add '@Optional'.");
    }
    target.valueView = (EditText) view;
  }

  public static void reset(com.jalrazo.android.discounts.ui.layouts.LinearLayoutPrompt target) {
    target.promptView = null;
    target.valueView = null;
  }
}
