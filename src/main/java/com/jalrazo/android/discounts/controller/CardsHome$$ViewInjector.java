/*
 * Binds the list view with the platform list id to CardsHome.mCardList, throwing
 * IllegalStateException when it is absent; reset clears the field back to null.
 */
package com.jalrazo.android.discounts.controller;

import android.view.View;
import android.widget.ListView;

import butterknife.Views;

public class CardsHome$$ViewInjector {
  public static void inject(Views.Finder finder, final CardsHome target, Object source) {
    View view;
    view = finder.findById(source, android.R.id.list);
    if (view == null) {
      throw new IllegalStateException("Required view with id '16908298' for field 'mCardList' was not found. If this field binding is optional add '@Optional'.");
    }
    target.mCardList = (ListView) view;
  }

  public static void reset(CardsHome target) {
    target.mCardList = null;
  }
}
