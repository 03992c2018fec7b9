/*
 * Binds each view field of ImageCard.ViewHolder by looking up its id through a ButterKnife
 * Views.Finder on the given source, and clears those fields again. inject fetches the nine views
 * in a fixed order and casts each to the widget type of its field. It throws IllegalStateException
 * at the first id that is absent, so a layout missing any one of them fails at binding rather than
 * later when the field is used. reset sets the same nine fields to null so the holder no longer
 * references the views.
 */
package com.jalrazo.android.discounts.model.card;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Views;

import com.jalrazo.android.discounts.R;

public class ImageCard$ViewHolder$$ViewInjector {
  /**
   * source is whatever object the finder knows how to search. The casts assume each id names a
   * view of the matching class, so a different widget type under one of these ids in the layout
   * throws ClassCastException here.
   */
  public static void inject(final Views.Finder finder, final com.jalrazo.android.discounts.model.card.ImageCard.ViewHolder target, Object source) {
    View view;
    view = finder.findById(source, R.id.rl_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131821306' for field 'layout' was not found. If this field binding is optional add '@Optional'.");
    }
    target.layout = (RelativeLayout) view;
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
    view = finder.findById(source, R.id.ll_row1);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131821309' for field 'row1' was not found. If this field binding is optional add '@Optional'.");
    }
    target.row1 = (LinearLayout) view;
    view = finder.findById(source, R.id.ll_row2);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131821310' for field 'row2' was not found. If this field binding is optional add '@Optional'.");
    }
    target.row2 = (LinearLayout) view;
    view = finder.findById(source, R.id.ll_row3);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131821311' for field 'row3' was not found. If this field binding is optional add '@Optional'.");
    }
    target.row3 = (LinearLayout) view;
    view = finder.findById(source, R.id.ll_row4);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131821312' for field 'row4' was not found. If this field binding is optional add '@Optional'.");
    }
    target.row4 = (LinearLayout) view;
    view = finder.findById(source, R.id.ll_multiple_wrapper);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131821308' for field 'multipleImageWrapper' was not found. If this field binding is optional add '@Optional'.");
    }
    target.multipleImageWrapper = (LinearLayout) view;
    view = finder.findById(source, R.id.tv_multiple_instruction);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131821313' for field 'multipleInstruction' was not found. If this field binding is optional add '@Optional'.");
    }
    target.multipleInstruction = (TextView) view;
  }

  /**
   * Undoes inject field by field. It does not touch the views themselves; it only drops the
   * holder's references to them.
   */
  public static void reset(com.jalrazo.android.discounts.model.card.ImageCard.ViewHolder target) {
    target.layout = null;
    target.title = null;
    target.icon = null;
    target.row1 = null;
    target.row2 = null;
    target.row3 = null;
    target.row4 = null;
    target.multipleImageWrapper = null;
    target.multipleInstruction = null;
  }
}
