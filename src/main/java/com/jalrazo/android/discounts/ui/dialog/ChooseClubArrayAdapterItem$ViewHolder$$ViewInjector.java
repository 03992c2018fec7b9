/*
 * Binds a club row holder's name field to the text view with the club item id in the given source,
 * throwing if it is absent, and sets that field back to null on reset.
 */
package com.jalrazo.android.discounts.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Views;

import com.jalrazo.android.discounts.R;

public class ChooseClubArrayAdapterItem$ViewHolder$$ViewInjector {
  public static void inject(Views.Finder finder, final ChooseClubArrayAdapterItem.ViewHolder target, Object source) {
    View view;
      view = finder.findById(source, R.id.tv_club_item);
      if (view == null) {
        throw new IllegalStateException("Required view with id '" + R.id.tv_club_item + "' for field 'name' was not found. If this field binding is optional add '@Optional'.");
      }
      target.name = (TextView) view;
  }

  public static void reset(ChooseClubArrayAdapterItem.ViewHolder target) {
    target.name = null;
  }
}
