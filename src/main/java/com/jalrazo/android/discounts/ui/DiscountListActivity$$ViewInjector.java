/*
 * Binds the single ListView field of DiscountListActivity from the given source through a
 * Views.Finder, and throws IllegalStateException when the layout lacks that id; reset nulls the
 * same field.
 */
package com.jalrazo.android.discounts.ui;

import android.view.View;

import butterknife.Views;

import com.jalrazo.android.discounts.R;

public class DiscountListActivity$$ViewInjector {
  public static void inject(Views.Finder finder, final com.jalrazo.android.discounts.ui.DiscountListActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.lv_discount_list_view);
    // The exception stops binding, and discountListView keeps its earlier value.
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131821478" + "' for field 'discountListView' was not found. If this field binding is optional add '@Optional'.");
    }
    target.discountListView = (android.widget.ListView) view;
  }

  public static void reset(com.jalrazo.android.discounts.ui.DiscountListActivity target) {
    target.discountListView = null;
  }
}
