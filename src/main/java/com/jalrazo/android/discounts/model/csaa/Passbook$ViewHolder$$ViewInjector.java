/*
 * Binds the fields of Passbook.ViewHolder to views found by id in a source, and clears them again.
 * inject looks up seven ids through the given finder, casts each result to the field's widget type
 * and stores it. reset sets the same seven fields back to null.
 */
package com.jalrazo.android.discounts.model.csaa;

import android.view.View;

import butterknife.Views;

import com.jalrazo.android.discounts.R;

public class Passbook$ViewHolder$$ViewInjector {
  /**
   * Lookups run in field order and stop at the first missing id, so any fields before it are
   * already assigned when the exception is thrown.
   */
  public static void inject(Views.Finder finder, final Passbook.ViewHolder target, Object source) {
    View view;
    // Every binding here is required: a null result throws IllegalStateException, and the message
    // names the field and its numeric id.
    view = finder.findById(source, R.id.rl_insurance_card);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
              + "2131822460" + "' for field '" 
              + "card" + "' was not found. If this field binding is optional add '@Optional'.");
    }
    // The cast throws ClassCastException if the view under this id is a different widget type than
    // the field.
    target.card = (android.widget.FrameLayout) view;

    view = finder.findById(source, R.id.ll_insurance_front);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
              + "2131822461" + "' for field '" 
              + "cardFront" + "' was not found. If this field binding is optional add '@Optional'.");
    }
    target.cardFront = (android.widget.LinearLayout) view;

    view = finder.findById(source, R.id.ll_insurance_back);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
              + "2131822467" + "' for field '" 
              + "cardBack" + "' was not found. If this field binding is optional add '@Optional'.");
    }
    target.cardBack = (android.widget.LinearLayout) view;

    view = finder.findById(source, R.id.ll_insurance_back_content);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
              + "2131822468" + "' for field '" 
              + "backContent" + "' was not found. If this field binding is optional add '@Optional'.");
    }
    target.backContent = (android.widget.LinearLayout) view;

    view = finder.findById(source, R.id.tv_back_button);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
              + "2131822735" + "' for field '" 
              + "backButton" + "' was not found. If this field binding is optional add '@Optional'.");
    }
    target.backButton = (android.widget.TextView) view;

    view = finder.findById(source, R.id.iv_menu);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
              + "2131822466" + "' for field '" 
              + "menu" + "' was not found. If this field binding is optional add '@Optional'.");
    }
    target.menu = (android.widget.ImageView) view;

    view = finder.findById(source, R.id.rl_header_wrapper);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
              + "2131822462" + "' for field '" 
              + "headerWrapper" + "' was not found. If this field binding is optional add '@Optional'.");
    }
    target.headerWrapper = (android.widget.RelativeLayout) view;

  }

  /**
   * Clears only the seven injected fields; frontButton and barcodeImage keep whatever they held.
   */
  public static void reset(Passbook.ViewHolder target) {
    target.card = null;
    target.cardFront = null;
    target.cardBack = null;
    target.backContent = null;
    target.backButton = null;
    target.menu = null;
    target.headerWrapper = null;
  }
}
