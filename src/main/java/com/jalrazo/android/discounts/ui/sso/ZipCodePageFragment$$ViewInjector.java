/*
 * Binds the views of the inflated zip code layout to ZipCodePageFragment fields and wires its
 * click handlers. inject looks up each id through the Finder, casts the view to the field's type
 * and stores it, and throws IllegalStateException naming the field or method when a view is
 * absent. The checkbox, continue button and join button also get listeners that call
 * onClickCheckbox, onZip and onJoin on the target. reset sets the four view fields back to null.
 */
package com.jalrazo.android.discounts.ui.sso;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Views;

import com.jalrazo.android.discounts.R;

public class ZipCodePageFragment$$ViewInjector {
  /**
   * source is the root view the fragment passes in. The lookups run in a fixed order, and the
   * first missing id stops the whole binding, so the fields after it stay unset.
   */
  public static void inject(Views.Finder finder, final ZipCodePageFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.et_postal_code);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131821723" + "' for field 'mPostalCode' was not found. If this field binding is optional add '@Optional'.");
    }
    target.mPostalCode = (EditText) view;
    view = finder.findById(source, R.id.rl_splash_zip_page);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131821719" + "' for field 'mZipPage' was not found. If this field binding is optional add '@Optional'.");
    }
    target.mZipPage = (RelativeLayout) view;
    view = finder.findById(source, R.id.cb_terms);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131821724" + "' for field 'mAcceptedTerms' was not found. If this field binding is optional add '@Optional'.");
    }
    target.mAcceptedTerms = (CheckBox) view;
    // The checkbox view found above is reused for the click binding, so both the field and
    // onClickCheckbox rest on the same lookup.
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131821724" + "' for method 'onClickCheckbox' was not found. If this method binding is optional add '@Optional'.");
    }
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View p0) {
        target.onClickCheckbox();
      }
    });
    view = finder.findById(source, R.id.tv_terms);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131821725" + "' for field 'mTermsLink' was not found. If this field binding is optional add '@Optional'.");
    }
    target.mTermsLink = (TextView) view;
    view = finder.findById(source, R.id.b_continue);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131821726" + "' for method 'onZip' was not found. If this method binding is optional add '@Optional'.");
    }
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View p0) {
        target.onZip();
      }
    });
    view = finder.findById(source, R.id.b_join);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131822896" + "' for method 'onJoin' was not found. If this method binding is optional add '@Optional'.");
    }
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View p0) {
        target.onJoin();
      }
    });
  }

  /**
   * Only the view fields are cleared; listeners set by inject stay on their views.
   */
  public static void reset(ZipCodePageFragment target) {
    target.mPostalCode = null;
    target.mZipPage = null;
    target.mAcceptedTerms = null;
    target.mTermsLink = null;
  }
}
