/*
 * Binds the nine view fields of a MyAAACard to views looked up by resource id, and clears them
 * again. inject asks the finder to resolve each id against source, casts the result to TextView or
 * ImageView and stores it on the target; reset sets the same fields back to null. The fields are
 * filled in a fixed order, so a missing view stops injection partway, leaving earlier fields set
 * and later ones untouched.
 */
package com.jalrazo.android.discounts;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Views;

/**
 * Helper class to reference the injected data for static compilation.
 */
public class MyAAACard$$ViewInjector {
  /**
   * Each lookup reuses the single view variable; a null result is treated as a missing required
   * view and aborts with an IllegalStateException whose message names the numeric id and the
   * target field, so no required field is left null without an error.
   */
  public static void inject(Views.Finder finder, final MyAAACard target, Object source) {
    View view;
    view = finder.findById(source, R.id.tv_member_number_part_1);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" +
        R.id.tv_member_number_part_1 + "' for field 'memberNumberPart1' was not found. If this " +
        "field binding is optional add '@Optional'.");
    } else {
      // The cast assumes the layout element with this id is a TextView; a different widget type
      // would fail here with a ClassCastException rather than the IllegalStateException above.
      target.memberNumberPart1 = (TextView) view;
    }
    view = finder.findById(source, R.id.tv_member_number_part_2);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" +
        R.id.tv_member_number_part_2 + "' for field 'memberNumberPart2' was not found. If this " +
        "field binding is optional add '@Optional'.");
    } else {
      target.memberNumberPart2 = (TextView) view;
    }
    view = finder.findById(source, R.id.tv_member_number_part_3);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" +
        R.id.tv_member_number_part_3 + "' for field 'memberNumberPart3' was not found. If this " +
        "field binding is optional add '@Optional'.");
    } else {
      target.memberNumberPart3 = (TextView) view;
    }
    view = finder.findById(source, R.id.tv_member_number_part_4);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" +
        R.id.tv_member_number_part_4 + "' for field 'memberNumberPart4' was not found. If this " +
        "field binding is optional add '@Optional'.");
    } else {
      target.memberNumberPart4 = (TextView) view;
    }
    view = finder.findById(source, R.id.tv_member_since);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" +
        R.id.tv_member_since + "' for field 'memberSince' was not found. If this " +
        "field binding is optional add '@Optional'.");
    } else {
      target.memberSince = (TextView) view;
    }
    view = finder.findById(source, R.id.tv_valid_thru);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" +
        R.id.tv_valid_thru + "' for field 'validThru' was not found. If this " +
        "field binding is optional add '@Optional'.");
    } else {
      target.validThru = (TextView) view;
    }
    view = finder.findById(source, R.id.tv_member_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" +
        R.id.tv_member_name + "' for field 'memberName' was not found. If this " +
        "field binding is optional add '@Optional'.");
    } else {
      target.memberName = (TextView) view;
    }
    view = finder.findById(source, R.id.tv_member_clubcode);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" +
        R.id.tv_member_clubcode + "' for field 'memberClubCode' was not found. If this " +
        "field binding is optional add '@Optional'.");
    } else {
      target.memberClubCode = (TextView) view;
    }
    view = finder.findById(source, R.id.iv_member_number_barcode);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" +
        R.id.iv_member_number_barcode + "' for field 'iv_member_number_barcode' was not found. If this " +
        "field binding is optional add '@Optional'.");
    } else {
      // The barcode view is the one ImageView binding; the other eight fields are TextViews.
      target.iv_member_number_barcode = (ImageView) view;
    }
  }

  /**
   * Clears the same nine fields inject sets, so the target no longer holds references to the
   * views; the views themselves are not touched.
   */
  public static void reset(MyAAACard target) {
    target.memberNumberPart1 = null;
    target.memberNumberPart2 = null;
    target.memberNumberPart3 = null;
    target.memberNumberPart4 = null;
    target.memberSince = null;
    target.validThru = null;
    target.memberName = null;
    target.memberClubCode = null;
    target.iv_member_number_barcode = null;
  }
}
