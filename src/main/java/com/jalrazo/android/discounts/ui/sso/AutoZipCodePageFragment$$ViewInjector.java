/*
 * Binds the fragment's views from an inflated layout. inject looks each required view up by
 * resource id through the given Finder, casts it and assigns it to its field. It throws
 * IllegalStateException, naming the field or method, when a view is missing. It also routes clicks
 * on the terms checkbox to onClickCheckbox and on the continue button to onZip. reset sets the
 * four view fields back to null.
 */
package com.jalrazo.android.discounts.ui.sso;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Views;

import com.jalrazo.android.discounts.R;

public class AutoZipCodePageFragment$$ViewInjector {
  public static void inject(Views.Finder finder, final AutoZipCodePageFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.et_postal_code);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131821723' for field 'mPostalCode' was not found. If this field binding is optional add '@Optional'.");
    }
    // The cast throws ClassCastException if the layout holds another view type under this id; the
    // same holds for each cast below.
    target.mPostalCode = (EditText) view;
    view = finder.findById(source, R.id.rl_splash_zip_page);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131821719' for field 'mZipPage' was not found. If this field binding is optional add '@Optional'.");
    }
    target.mZipPage = (RelativeLayout) view;
    view = finder.findById(source, R.id.cb_terms);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131821724' for field 'mAcceptedTerms' was not found. If this field binding is optional add '@Optional'.");
    }
    target.mAcceptedTerms = (CheckBox) view;
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131821724' for method 'onClickCheckbox' was not found. If this method binding is optional add '@Optional'.");
    }
    // The listener captures target; reset clears the fields but leaves this listener and the
    // continue button's listener in place.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClickCheckbox();
        }
      });
    view = finder.findById(source, R.id.tv_terms);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131821725' for field 'mTermsLink' was not found. If this field binding is optional add '@Optional'.");
    }
    target.mTermsLink = (TextView) view;
    // The continue button is bound only for its click and has no field, so reset has nothing to
    // clear for it.
    view = finder.findById(source, R.id.b_continue);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131821726' for method 'onZip' was not found. If this method binding is optional add '@Optional'.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onZip();
        }
      });
  }

  public static void reset(AutoZipCodePageFragment target) {
    target.mPostalCode = null;
    target.mZipPage = null;
    target.mAcceptedTerms = null;
    target.mTermsLink = null;
  }
}
