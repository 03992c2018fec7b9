/*
 * Binds the title text, the card wrapper layout and the default icon of the discount card layout
 * to a DiscountCard.ViewHolder. It fails with IllegalStateException at the first id the
 * Views.Finder cannot resolve, leaving earlier fields already assigned, and reset nulls all three
 * fields.
 */
package com.jalrazo.android.discounts.model.card;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Views;

import com.jalrazo.android.discounts.R;

public class DiscountCard$ViewHolder$$ViewInjector {
  /**
   * The wrapper RelativeLayout bound here is the view DiscountCard attaches its click listener to
   * when several discounts are shown.
   */
  public static void inject(Views.Finder finder, final DiscountCard.ViewHolder target, Object source) {
    View view;
    view = finder.findById(source, R.id.tv_title);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131821297' for field 'title' was not found. If this field binding is optional add '@Optional'.");
    }
    target.title = (TextView) view;
    view = finder.findById(source, R.id.rl_card_wrapper);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131821294' for field 'layout' was not found. If this field binding is optional add '@Optional'.");
    }
    target.layout = (RelativeLayout) view;
    view = finder.findById(source, R.id.iv_icon_default);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131821296' for field 'defaultIcon' was not found. If this field binding is optional add '@Optional'.");
    }
    target.defaultIcon = (ImageView) view;
  }

  public static void reset(DiscountCard.ViewHolder target) {
    target.title = null;
    target.layout = null;
    target.defaultIcon = null;
  }
}
