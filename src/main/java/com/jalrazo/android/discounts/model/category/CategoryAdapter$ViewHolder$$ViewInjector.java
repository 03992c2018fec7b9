/*
 * Binds the three views of a category tile into a CategoryAdapter.ViewHolder. inject looks up each
 * id through the given finder and casts the result into the matching field. reset clears those
 * fields to null.
 */
package com.jalrazo.android.discounts.model.category;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Views;

import com.jalrazo.android.discounts.R;

public class CategoryAdapter$ViewHolder$$ViewInjector {
  public static void inject(Views.Finder finder, CategoryAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findById(source, R.id.rl_category);
    // A missing view aborts binding with IllegalStateException, so the source layout must contain
    // all three ids; fields assigned before the failure stay set.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131823107' for field 'categoryLayout' was not found. If this field binding is optional add '@Optional'.");
    }
    // The cast throws ClassCastException if the view found under this id is not a RelativeLayout.
    target.categoryLayout = (RelativeLayout) view;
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
  }

  /**
   * After reset the holder has no view references and must be injected again before use.
   */
  public static void reset(CategoryAdapter.ViewHolder target) {
    target.categoryLayout = null;
    target.title = null;
    target.icon = null;
  }
}
