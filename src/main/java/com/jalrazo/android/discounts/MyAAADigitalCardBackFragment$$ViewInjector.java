/*
 * Binds the 24 TextView fields of MyAAADigitalCardBackFragment to views in an inflated layout, and
 * releases them again. inject looks up each id through the given ButterKnife Views.Finder, casts
 * the result to TextView and stores it in the matching field of the target. reset sets every one
 * of those fields back to null. Both methods list the same fields in the same order, so adding or
 * removing a bound field in the fragment means changing both. The fragment reads these fields only
 * after its Views.inject call has run.
 */
package com.jalrazo.android.discounts;

import android.view.View;
import android.widget.TextView;

import butterknife.Views;

/**
 * Holds no state: both methods are static and act only on the target passed in. ButterKnife's
 * Views.inject finds this class by the target's class name plus the $$ViewInjector suffix, so
 * renaming either class breaks the binding.
 */
public class MyAAADigitalCardBackFragment$$ViewInjector {

    /**
     * Walks the 24 bindings in a fixed order: first the local office address block, then three
     * rows of opening hours, then three car rental label and code pairs, and last the membership
     * number. source is what the finder searches; the fragment passes its inflated root view.
     * Every binding is required, so the first id the finder cannot resolve throws
     * IllegalStateException and ends the walk. Fields assigned before that point stay set, and
     * later ones keep their old values. A view found under an id that is not a TextView fails the
     * cast with ClassCastException.
     */
    public static void inject(Views.Finder finder, MyAAADigitalCardBackFragment target, Object source) {
        // Reused for every lookup. It only carries each found view from findById to the null check
        // and the cast.
        View view;
        // The Finder decides how source is searched, so this one method serves any kind of source
        // the finder supports.
        view = finder.findById(source, R.id.tv_member_card_local_office_location_name);
        if (view == null) {
            // The message names the missing field and its numeric id. It also points to the
            // @Optional annotation, which lets a binding be skipped instead of failing.
            throw new IllegalStateException("Required view with id '" + "2131821972" + "' for field 'tv_member_card_local_office_location_name' was not found. If this field binding is optional add '@Optional'.");
        } else {
            // The unchecked cast relies on the layout declaring this id on a TextView or a
            // subclass of it.
            target.tv_member_card_local_office_location_name = (TextView) view;
        }
        view = finder.findById(source, R.id.tv_member_card_local_office_address);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + "2131821973" + "' for field 'tv_member_card_local_office_address' was not found. If this field binding is optional add '@Optional'.");
        } else {
            target.tv_member_card_local_office_address = (TextView) view;
        }
        view = finder.findById(source, R.id.tv_member_card_local_office_city);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + "2131821975" + "' for field 'tv_member_card_local_office_city' was not found. If this field binding is optional add '@Optional'.");
        } else {
            target.tv_member_card_local_office_city = (TextView) view;
        }
        view = finder.findById(source, R.id.tv_member_card_local_office_state);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + "2131821976" + "' for field 'tv_member_card_local_office_state' was not found. If this field binding is optional add '@Optional'.");
        } else {
            target.tv_member_card_local_office_state = (TextView) view;
        }
        view = finder.findById(source, R.id.tv_member_card_local_office_postalcode);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + "2131821977" + "' for field 'tv_member_card_local_office_postalcode' was not found. If this field binding is optional add '@Optional'.");
        } else {
            target.tv_member_card_local_office_postalcode = (TextView) view;
        }
        view = finder.findById(source, R.id.tv_member_card_local_office_phone_number);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + "2131821980" + "' for field 'tv_member_card_local_office_phone_number' was not found. If this field binding is optional add '@Optional'.");
        } else {
            target.tv_member_card_local_office_phone_number = (TextView) view;
        }
        // Row 00 of the opening hours has open, close and days views but no dash view. Rows 01 and
        // 02 below each add a dash view, and the fragment toggles visibility only on the open,
        // dash and close views of those two rows.
        view = finder.findById(source, R.id.tv_member_card_local_office_hours_open_00);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + "2131821983" + "' for field 'tv_member_card_local_office_hours_open_00' was not found. If this field binding is optional add '@Optional'.");
        } else {
            target.tv_member_card_local_office_hours_open_00 = (TextView) view;
        }
        view = finder.findById(source, R.id.tv_member_card_local_office_hours_close_00);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + "2131821985" + "' for field 'tv_member_card_local_office_hours_close_00' was not found. If this field binding is optional add '@Optional'.");
        } else {
            target.tv_member_card_local_office_hours_close_00 = (TextView) view;
        }
        view = finder.findById(source, R.id.tv_member_card_local_office_days_open_00);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + "2131821986" + "' for field 'tv_member_card_local_office_days_open_00' was not found. If this field binding is optional add '@Optional'.");
        } else {
            target.tv_member_card_local_office_days_open_00 = (TextView) view;
        }
        view = finder.findById(source, R.id.tv_member_card_local_office_hours_open_01);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + "2131821988" + "' for field 'tv_member_card_local_office_hours_open_01' was not found. If this field binding is optional add '@Optional'.");
        } else {
            target.tv_member_card_local_office_hours_open_01 = (TextView) view;
        }
        view = finder.findById(source, R.id.tv_member_card_local_office_hours_dash_01);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + "2131821989" + "' for field 'tv_member_card_local_office_hours_dash_01' was not found. If this field binding is optional add '@Optional'.");
        } else {
            target.tv_member_card_local_office_hours_dash_01 = (TextView) view;
        }
        view = finder.findById(source, R.id.tv_member_card_local_office_hours_close_01);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + "2131821990" + "' for field 'tv_member_card_local_office_hours_close_01' was not found. If this field binding is optional add '@Optional'.");
        } else {
            target.tv_member_card_local_office_hours_close_01 = (TextView) view;
        }
        view = finder.findById(source, R.id.tv_member_card_local_office_days_open_01);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + "2131821991" + "' for field 'tv_member_card_local_office_days_open_01' was not found. If this field binding is optional add '@Optional'.");
        } else {
            target.tv_member_card_local_office_days_open_01 = (TextView) view;
        }
        view = finder.findById(source, R.id.tv_member_card_local_office_hours_open_02);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + "2131821993" + "' for field 'tv_member_card_local_office_hours_open_02' was not found. If this field binding is optional add '@Optional'.");
        } else {
            target.tv_member_card_local_office_hours_open_02 = (TextView) view;
        }
        view = finder.findById(source, R.id.tv_member_card_local_office_hours_dash_02);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + "2131821994" + "' for field 'tv_member_card_local_office_hours_dash_02' was not found. If this field binding is optional add '@Optional'.");
        } else {
            target.tv_member_card_local_office_hours_dash_02 = (TextView) view;
        }
        view = finder.findById(source, R.id.tv_member_card_local_office_hours_close_02);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + "2131821995" + "' for field 'tv_member_card_local_office_hours_close_02' was not found. If this field binding is optional add '@Optional'.");
        } else {
            target.tv_member_card_local_office_hours_close_02 = (TextView) view;
        }
        view = finder.findById(source, R.id.tv_member_card_local_office_days_open_02);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + "2131821996" + "' for field 'tv_member_card_local_office_days_open_02' was not found. If this field binding is optional add '@Optional'.");
        } else {
            target.tv_member_card_local_office_days_open_02 = (TextView) view;
        }
        // Car rental entries come in label and code pairs for indexes 00 to 02. The fragment
        // writes both views of a pair only when the label text is present.
        view = finder.findById(source, R.id.tv_member_card_car_rental_label_00);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + "2131821999" + "' for field 'tv_member_card_car_rental_label_00' was not found. If this field binding is optional add '@Optional'.");
        } else {
            target.tv_member_card_car_rental_label_00 = (TextView) view;
        }
        view = finder.findById(source, R.id.tv_member_card_car_rental_code_00);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + "2131822000" + "' for field 'tv_member_card_car_rental_code_00' was not found. If this field binding is optional add '@Optional'.");
        } else {
            target.tv_member_card_car_rental_code_00 = (TextView) view;
        }
        view = finder.findById(source, R.id.tv_member_card_car_rental_label_01);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + "2131822002" + "' for field 'tv_member_card_car_rental_label_01' was not found. If this field binding is optional add '@Optional'.");
        } else {
            target.tv_member_card_car_rental_label_01 = (TextView) view;
        }
        view = finder.findById(source, R.id.tv_member_card_car_rental_code_01);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + "2131822003" + "' for field 'tv_member_card_car_rental_code_01' was not found. If this field binding is optional add '@Optional'.");
        } else {
            target.tv_member_card_car_rental_code_01 = (TextView) view;
        }
        view = finder.findById(source, R.id.tv_member_card_car_rental_label_02);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + "2131822005" + "' for field 'tv_member_card_car_rental_label_02' was not found. If this field binding is optional add '@Optional'.");
        } else {
            target.tv_member_card_car_rental_label_02 = (TextView) view;
        }
        view = finder.findById(source, R.id.tv_member_card_car_rental_code_02);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + "2131822006" + "' for field 'tv_member_card_car_rental_code_02' was not found. If this field binding is optional add '@Optional'.");
        } else {
            target.tv_member_card_car_rental_code_02 = (TextView) view;
        }
        // Last binding. If any earlier lookup throws, this field is never reached and stays
        // unassigned.
        view = finder.findById(source, R.id.tv_member_card_membership_number);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + "2131822008" + "' for field 'tv_member_card_membership_number' was not found. If this field binding is optional add '@Optional'.");
        } else {
            target.tv_member_card_membership_number = (TextView) view;
        }
    }

    /**
     * Undoes inject by nulling each of the same 24 fields, so the fragment drops its references to
     * the views of a layout it no longer shows. It performs no lookups and cannot throw for a
     * non-null target. After it runs, any code that touches these fields needs inject to run again
     * first, or its first setText throws NullPointerException.
     */
    public static void reset(MyAAADigitalCardBackFragment target) {
        target.tv_member_card_local_office_location_name = null;
        target.tv_member_card_local_office_address = null;
        target.tv_member_card_local_office_city = null;
        target.tv_member_card_local_office_state = null;
        target.tv_member_card_local_office_postalcode = null;
        target.tv_member_card_local_office_phone_number = null;
        target.tv_member_card_local_office_hours_open_00 = null;
        target.tv_member_card_local_office_hours_close_00 = null;
        target.tv_member_card_local_office_days_open_00 = null;
        target.tv_member_card_local_office_hours_open_01 = null;
        target.tv_member_card_local_office_hours_dash_01 = null;
        target.tv_member_card_local_office_hours_close_01 = null;
        target.tv_member_card_local_office_days_open_01 = null;
        target.tv_member_card_local_office_hours_open_02 = null;
        target.tv_member_card_local_office_hours_dash_02 = null;
        target.tv_member_card_local_office_hours_close_02 = null;
        target.tv_member_card_local_office_days_open_02 = null;
        // Car rental and membership fields follow the office fields, in the same order used in
        // inject. No step reads another field, so the order here has no effect on the result.
        target.tv_member_card_car_rental_label_00 = null;
        target.tv_member_card_car_rental_code_00 = null;
        target.tv_member_card_car_rental_label_01 = null;
        target.tv_member_card_car_rental_code_01 = null;
        target.tv_member_card_car_rental_label_02 = null;
        target.tv_member_card_car_rental_code_02 = null;
        target.tv_member_card_membership_number = null;
    }
}
