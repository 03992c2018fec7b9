/*
 * Binds MembershipStatusCard.ViewHolder's title and holder-layout fields to the views with
 * matching ids under a source object. It throws IllegalStateException at the first id that finds
 * nothing, so a missing layout id leaves title already set. reset nulls both fields again.
 */
package com.jalrazo.android.discounts.model.card;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Views;

import com.jalrazo.android.discounts.R;

public class MembershipStatusCard$ViewHolder$$ViewInjector {
  public static void inject(Views.Finder finder, final MembershipStatusCard.ViewHolder target, Object source) {
    View view;
    view = finder.findById(source, R.id.tv_title);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131821297' for field 'title' was not found. If this field binding is optional add '@Optional'.");
    }
    target.title = (TextView) view;
    view = finder.findById(source, R.id.rlMemberStatusTitle);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131822626' for field 'rlMembershipStatusHolder' was not found. If this field binding is optional add '@Optional'.");
    }
    target.rlMembershipStatusHolder = (RelativeLayout) view;
  }

  public static void reset(MembershipStatusCard.ViewHolder target) {
    target.title = null;
    target.rlMembershipStatusHolder = null;
  }
}
