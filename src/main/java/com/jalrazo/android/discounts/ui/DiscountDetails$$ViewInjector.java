/*
 * Binds the nine view fields of a DiscountDetails screen by looking up each layout id through a
 * Views.Finder on the given source and casting the result to the field's widget type, while reset
 * sets the same nine fields back to null. Lookups run in a fixed order and stop at the first
 * missing id with an IllegalStateException. Fields bound before that id keep their views. inject
 * therefore only succeeds once the source already holds the full discount_detail layout.
 */
package com.jalrazo.android.discounts.ui;

import android.view.View;

import butterknife.Views;

import com.jalrazo.android.discounts.R;

public class DiscountDetails$$ViewInjector {
  /**
   * The finder decides how the source is searched, so the same method serves any source type the
   * finder accepts. Each step reuses the single view local for the next lookup.
   */
  public static void inject(Views.Finder finder, final com.jalrazo.android.discounts.ui.DiscountDetails target, Object source) {
    View view;
    view = finder.findById(source, R.id.tv_discount_name);
    // A missing view aborts the whole binding here; mName is the first field, so on this path no
    // field is set.
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131821466" + "' for field 'mName' was not found. If this field binding is optional add '@Optional'.");
    }
    // The cast is unchecked, so a view with this id that is not a TextView throws
    // ClassCastException instead of the missing-view error.
    target.mName = (android.widget.TextView) view;
    view = finder.findById(source, R.id.tv_discount_detail1);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131821471" + "' for field 'mDetail1' was not found. If this field binding is optional add '@Optional'.");
    }
    target.mDetail1 = (android.widget.TextView) view;
    view = finder.findById(source, R.id.tv_discount_detail2);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131821472" + "' for field 'mDetail2' was not found. If this field binding is optional add '@Optional'.");
    }
    target.mDetail2 = (android.widget.TextView) view;
    view = finder.findById(source, R.id.ll_discount_percent);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131821467" + "' for field 'mDiscountPercent' was not found. If this field binding is optional add '@Optional'.");
    }
    // This id is bound as a LinearLayout container rather than a TextView, because DiscountDetails
    // hides it as a whole when there is no percentage.
    target.mDiscountPercent = (android.widget.LinearLayout) view;
    view = finder.findById(source, R.id.tv_discount_percent);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131821468" + "' for field 'mPercent' was not found. If this field binding is optional add '@Optional'.");
    }
    target.mPercent = (android.widget.TextView) view;
    view = finder.findById(source, R.id.image_logo);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131821470" + "' for field 'mLogo' was not found. If this field binding is optional add '@Optional'.");
    }
    target.mLogo = (android.widget.ImageView) view;
    view = finder.findById(source, R.id.tv_discount_address);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131821469" + "' for field 'discountAddress' was not found. If this field binding is optional add '@Optional'.");
    }
    target.discountAddress = (android.widget.TextView) view;
    view = finder.findById(source, R.id.view_online);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131821473" + "' for field 'viewOnlineButton' was not found. If this field binding is optional add '@Optional'.");
    }
    target.viewOnlineButton = (android.widget.TextView) view;
    view = finder.findById(source, R.id.view_on_map);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131821474" + "' for field 'viewOnMapButton' was not found. If this field binding is optional add '@Optional'.");
    }
    target.viewOnMapButton = (android.widget.TextView) view;
  }

  /**
   * Clears every field inject sets, in the same order, so the target keeps no references to the
   * old views.
   */
  public static void reset(com.jalrazo.android.discounts.ui.DiscountDetails target) {
    target.mName = null;
    target.mDetail1 = null;
    target.mDetail2 = null;
    target.mDiscountPercent = null;
    target.mPercent = null;
    target.mLogo = null;
    target.discountAddress = null;
    target.viewOnlineButton = null;
    target.viewOnMapButton = null;
  }
}
