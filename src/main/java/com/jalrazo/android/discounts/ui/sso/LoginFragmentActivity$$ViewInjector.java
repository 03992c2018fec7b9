/*
 * Binds the logo ImageView of LoginFragmentActivity. inject looks up R.id.iv_sign_in_logo through
 * the finder and throws IllegalStateException when the view is absent. reset sets the field back
 * to null.
 */
package com.jalrazo.android.discounts.ui.sso;

import android.view.View;
import android.widget.ImageView;

import butterknife.Views;

import com.jalrazo.android.discounts.R;

public class LoginFragmentActivity$$ViewInjector {
    public static void inject(Views.Finder finder, final LoginFragmentActivity target, Object source) {
        View view;
        view = finder.findById(source, R.id.iv_sign_in_logo);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131821151' for field 'mLogo' was"
                    + " not found. If this field binding is optional add '@Optional'.");
        }
        target.mLogo = (ImageView) view;
    }

    public static void reset(LoginFragmentActivity target) {
        target.mLogo = null;
    }
}
