package com.jalrazo.android.discounts;

import android.view.View;
import android.widget.TextView;

import butterknife.Views;

/**
 * A class representing injected views.
 *
 * @generated
 */
public class MyAAAPrescriptionCardBackFragment$$ViewInjector {
    /**
     * Injects views and actions.
     *
     * @param finders View finders to resolve resources.
     * @param target  Target class for view binding.
     * @param source  Source view for resources.
     */
    public static void inject(Views.Finder finders, final com.jalrazo.android.discounts.MyAAAPrescriptionCardBackFragment target, Object source) {
        View view;
        view = finders.findById(source, R.id.tv_members);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131822030' for field 'tv_members' was not found. If this field binding is optional add '@Optional'.");
        }
        target.tv_members = (TextView) view;
        view = finders.findById(source, R.id.tv_pharmacist);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131822031' for field 'tv_pharmacist' was not found. If this field binding is optional add '@Optional'.");
        }
        target.tv_pharmacist = (TextView) view;
        view = finders.findById(source, R.id.tv_aaa_save);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131822029' for field 'tv_aaa_save' was not found. If this field binding is optional add '@Optional'.");
        }
        target.tv_aaa_save = (TextView) view;
        view = finders.findById(source, R.id.tv_toll_free);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131822032' for field 'tv_toll_free' was not found. If this field binding is optional add '@Optional'.");
        }
        target.tv_toll_free = (TextView) view;
    }

    /**
     * Resets all injected fields in a class.
     *
     * @param target Target class object.
     */
    public static void reset(com.jalrazo.android.discounts.MyAAAPrescriptionCardBackFragment target) {
        target.tv_members = null;
        target.tv_pharmacist = null;
        target.tv_aaa_save = null;
        target.tv_toll_free = null;
    }
}
