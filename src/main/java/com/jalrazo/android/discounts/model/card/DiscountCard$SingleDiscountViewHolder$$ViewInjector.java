/*
 * Binds the six views of the single-discount card layout to the fields of a
 * DiscountCard.SingleDiscountViewHolder, and can clear them again. inject looks up each id through
 * the given Views.Finder in this order: title, icon, discount title, address, distance, map pin.
 * It throws IllegalStateException at the first id the finder cannot resolve, so any fields bound
 * before that point stay set. reset sets all six fields back to null.
 */
package com.jalrazo.android.discounts.model.card;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Views;

import com.jalrazo.android.discounts.R;

public class DiscountCard$SingleDiscountViewHolder$$ViewInjector {
  /**
   * The single local view is reused for every lookup. Each cast throws ClassCastException if an id
   * resolves to a view that is not the TextView or ImageView the field expects.
   */
  public static void inject(Views.Finder finder, final DiscountCard.SingleDiscountViewHolder target, Object source) {
    View view;
    view = finder.findById(source, R.id.tv_title);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131821297' for field 'title' was not found. If this field binding is optional add '@Optional'.");
    }
    target.title = (TextView) view;
    view = finder.findById(source, R.id.iv_icon);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131821307' for field 'icon' was not found. If this field binding is optional add '@Optional'.");
    }
    target.icon = (ImageView) view;
    view = finder.findById(source, R.id.tv_discount_title);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131822888' for field 'single_discount_title' was not found. If this field binding is optional add '@Optional'.");
    }
    target.single_discount_title = (TextView) view;
    view = finder.findById(source, R.id.tv_discount_address);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131821469' for field 'single_discount_address' was not found. If this field binding is optional add '@Optional'.");
    }
    target.single_discount_address = (TextView) view;
    view = finder.findById(source, R.id.tv_discount_distance);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131822889' for field 'single_discount_distance' was not found. If this field binding is optional add '@Optional'.");
    }
    target.single_discount_distance = (TextView) view;
    view = finder.findById(source, R.id.map_pin_discount);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131821322' for field 'mapPin' was not found. If this field binding is optional add '@Optional'.");
    }
    target.mapPin = (ImageView) view;
  }

  /**
   * Only clears the holder's references; the views themselves are left untouched.
   */
  public static void reset(DiscountCard.SingleDiscountViewHolder target) {
    target.title = null;
    target.icon = null;
    target.single_discount_title = null;
    target.single_discount_address = null;
    target.single_discount_distance = null;
    target.mapPin = null;
  }
}
