/*
 * Looks up the image, title and subtitle views of a discount list item by id and stores them on a
 * Discount.ViewHolder, while reset clears the same three fields.
 */
package com.jalrazo.android.discounts.model.discounts;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Views;

import com.jalrazo.android.discounts.R;

public class Discount$ViewHolder$$ViewInjector {
  /**
   * Each lookup is checked before it is assigned, so a layout lacking any of the three ids stops
   * with IllegalStateException and leaves the later fields unbound.
   */
  public static void inject(Views.Finder finder, Discount.ViewHolder target, Object source) {
    View view;
    view = finder.findById(source, R.id.discount_logo);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131821477' for field 'image' was not found. If this field binding is optional add '@Optional'.");
    }
    target.image = (ImageView) view;
    view = finder.findById(source, R.id.discount_title);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131821475' for field 'discountTitle' was not found. If this field binding is optional add '@Optional'.");
    }
    target.discountTitle = (TextView) view;
    view = finder.findById(source, R.id.discount_description);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131821476' for field 'discountSubtitle' was not found. If this field binding is optional add '@Optional'.");
    }
    target.discountSubtitle = (TextView) view;
  }

  /**
   * Sets every bound field back to null so the holder no longer references the views.
   */
  public static void reset(Discount.ViewHolder target) {
    target.image = null;
    target.discountTitle = null;
    target.discountSubtitle = null;
  }
}
