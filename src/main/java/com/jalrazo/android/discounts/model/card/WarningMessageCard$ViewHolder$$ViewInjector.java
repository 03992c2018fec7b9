/*
 * Binds WarningMessageCard.ViewHolder's single message field to its TextView, throwing
 * IllegalStateException if the id is absent. reset nulls that field again.
 */
package com.jalrazo.android.discounts.model.card;

import android.view.View;
import android.widget.TextView;

import butterknife.Views;

import com.jalrazo.android.discounts.R;

public class WarningMessageCard$ViewHolder$$ViewInjector {
  public static void inject(Views.Finder finder, final WarningMessageCard.ViewHolder target, Object source) {
    View view;
    view = finder.findById(source, R.id.message);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820776' for field 'message' was not found. If this field binding is optional add '@Optional'.");
    }
    // The cast throws ClassCastException if the layout declares a non-TextView widget under this
    // id.
    target.message = (TextView) view;
  }

  public static void reset(WarningMessageCard.ViewHolder target) {
    target.message = null;
  }
}
