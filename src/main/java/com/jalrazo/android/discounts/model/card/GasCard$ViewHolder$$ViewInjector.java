/*
 * Binds the seven views of a gas card's holder. It looks up each id in source through the given
 * finder, casts the result to the field's widget type, and stops with IllegalStateException when
 * any id is absent. reset clears the same seven fields. inject must run before the holder's fields
 * are read, and after reset every field reads null until inject runs again.
 */
package com.jalrazo.android.discounts.model.card;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Views;

import com.jalrazo.android.discounts.R;

public class GasCard$ViewHolder$$ViewInjector {
  /**
   * The lookups run in field order, so a missing view aborts after the earlier fields were already
   * assigned. A view of an unexpected widget class fails on the cast with ClassCastException, not
   * with the state error.
   */
  public static void inject(Views.Finder finder, final GasCard.ViewHolder target, Object source) {
    View view;
    view = finder.findById(source, R.id.gas_card_discount_title);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131821301' for field 'title' was not found. If this field binding is optional add '@Optional'.");
    }
    target.title = (TextView) view;
    view = finder.findById(source, R.id.gas_card_subtitle);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131821302' for field 'subtitle' was not found. If this field binding is optional add '@Optional'.");
    }
    target.subtitle = (TextView) view;
    view = finder.findById(source, R.id.gas_station_logo);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131821300' for field 'imgLogo' was not found. If this field binding is optional add '@Optional'.");
    }
    target.imgLogo = (ImageView) view;
    view = finder.findById(source, R.id.map_pin);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131821303' for field 'imgMapPin' was not found. If this field binding is optional add '@Optional'.");
    }
    target.imgMapPin = (ImageView) view;
    view = finder.findById(source, R.id.gas_station_price);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131821305' for field 'discountPumpPrice' was not found. If this field binding is optional add '@Optional'.");
    }
    target.discountPumpPrice = (TextView) view;
    view = finder.findById(source, R.id.gas_card_discount_distance);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131821304' for field 'discountDistance' was not found. If this field binding is optional add '@Optional'.");
    }
    target.discountDistance = (TextView) view;
    view = finder.findById(source, R.id.rl_tile);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131821299' for field 'tile' was not found. If this field binding is optional add '@Optional'.");
    }
    target.tile = (RelativeLayout) view;
  }

  /**
   * Sets to null every field that inject assigns, so the holder no longer references the views it
   * was bound to.
   */
  public static void reset(GasCard.ViewHolder target) {
    target.title = null;
    target.subtitle = null;
    target.imgLogo = null;
    target.imgMapPin = null;
    target.discountPumpPrice = null;
    target.discountDistance = null;
    target.tile = null;
  }
}
