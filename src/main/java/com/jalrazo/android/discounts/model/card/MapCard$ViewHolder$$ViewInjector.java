/*
 * Binds each view field of MapCard.ViewHolder to the view with the matching id under a source
 * object, and clears those fields again. inject looks up six ids in a fixed order through the
 * supplied Views.Finder. It casts each result to the field's widget type and throws
 * IllegalStateException at the first id that finds nothing, so fields bound before that id stay
 * set. reset nulls the same six fields.
 */
package com.jalrazo.android.discounts.model.card;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Views;

import com.jalrazo.android.discounts.R;

public class MapCard$ViewHolder$$ViewInjector {
  /**
   * A missing view fails the null check with IllegalStateException. A view that exists but has
   * another widget type fails at its cast with ClassCastException instead.
   */
  public static void inject(Views.Finder finder, final MapCard.ViewHolder target, Object source) {
    View view;
    view = finder.findById(source, R.id.rlDiscountMapManager);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131821318' for field 'discountMapManager' was not found. If this field binding is optional add '@Optional'.");
    }
    target.discountMapManager = (RelativeLayout) view;
    view = finder.findById(source, R.id.tv_discount_map_title);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131821320' for field 'discount_map_title' was not found. If this field binding is optional add '@Optional'.");
    }
    target.discount_map_title = (TextView) view;
    view = finder.findById(source, R.id.tv_discount_map_address);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131821321' for field 'distance_map_address' was not found. If this field binding is optional add '@Optional'.");
    }
    target.distance_map_address = (TextView) view;
    view = finder.findById(source, R.id.tv_discount_map_distance);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131821323' for field 'distance_map_distance' was not found. If this field binding is optional add '@Optional'.");
    }
    target.distance_map_distance = (TextView) view;
    view = finder.findById(source, R.id.map_discount_merchant_image);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131821319' for field 'discountMerchantLogo' was not found. If this field binding is optional add '@Optional'.");
    }
    target.discountMerchantLogo = (ImageView) view;
    view = finder.findById(source, R.id.map_pin_discount);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131821322' for field 'mapPin' was not found. If this field binding is optional add '@Optional'.");
    }
    target.mapPin = (ImageView) view;
  }

  /**
   * Only the holder's references are cleared; the views themselves, their text and their listeners
   * are left as they are.
   */
  public static void reset(MapCard.ViewHolder target) {
    target.discountMapManager = null;
    target.discount_map_title = null;
    target.distance_map_address = null;
    target.distance_map_distance = null;
    target.discountMerchantLogo = null;
    target.mapPin = null;
  }
}
