/*
 * Binds each required view of the card front layout to the fragment field with the same name,
 * looking up every id through the Butter Knife finder inside source. A missing id aborts with an
 * IllegalStateException that names both the id and the field. Fields assigned before the failure
 * keep their values, and later ones are left as they were. reset clears the same nine fields,
 * releasing the fragment's references to those views.
 */
package com.jalrazo.android.discounts;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Views;

public class MyAAADigitalCardFrontFragment$$ViewInjector {
    /**
     * The fragment passes its inflated root view as source. The finder decides how ids are looked
     * up in that object.
     */
    public static void inject(final Views.Finder finder, final MyAAADigitalCardFrontFragment target, Object source) {
        // A single local is reused for every lookup, and each result is checked for null before
        // the cast.
        View view;
        view = (View) finder.findById(source, R.id.tv_member_number_part_1);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.tv_member_number_part_1 + "' for field 'tv_member_number_part_1' was not found. If this field binding is optional add '@Optional'.");
        }
        // The cast is unchecked against the layout, so a view of another type under this id throws
        // ClassCastException instead of the descriptive error.
        target.tv_member_number_part_1 = (TextView) view;
        view = (View) finder.findById(source, R.id.tv_member_number_part_2);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.tv_member_number_part_2 + "' for field 'tv_member_number_part_2' was not found. If this field binding is optional add '@Optional'.");
        }
        target.tv_member_number_part_2 = (TextView) view;
        view = (View) finder.findById(source, R.id.tv_member_number_part_3);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.tv_member_number_part_3 + "' for field 'tv_member_number_part_3' was not found. If this field binding is optional add '@Optional'.");
        }
        target.tv_member_number_part_3 = (TextView) view;
        view = (View) finder.findById(source, R.id.tv_member_number_part_4);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.tv_member_number_part_4 + "' for field 'tv_member_number_part_4' was not found. If this field binding is optional add '@Optional'.");
        }
        target.tv_member_number_part_4 = (TextView) view;
        view = (View) finder.findById(source, R.id.tv_member_name);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.tv_member_name + "' for field 'tv_member_name' was not found. If this field binding is optional add '@Optional'.");
        }
        target.tv_member_name = (TextView) view;
        view = (View) finder.findById(source, R.id.tv_member_since);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.tv_member_since + "' for field 'tv_member_since' was not found. If this field binding is optional add '@Optional'.");
        }
        target.tv_member_since = (TextView) view;
        view = (View) finder.findById(source, R.id.tv_valid_thru);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.tv_valid_thru + "' for field 'tv_valid_thru' was not found. If this field binding is optional add '@Optional'.");
        }
        target.tv_valid_thru = (TextView) view;
        // This is the only ImageView binding; every other field is a TextView.
        view = (View) finder.findById(source, R.id.iv_member_number_barcode);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.iv_member_number_barcode + "' for field 'iv_member_number_barcode' was not found. If this field binding is optional add '@Optional'.");
        }
        target.iv_member_number_barcode = (ImageView) view;
        // This is the last required lookup; once it passes, all nine fields are set.
        view = (View) finder.findById(source, R.id.tv_member_clubcode);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.tv_member_clubcode + "' for field 'tv_member_clubcode' was not found. If this field binding is optional add '@Optional'.");
        }
        target.tv_member_clubcode = (TextView) view;
    }

    /**
     * After this call, the fragment's setText and setImageBitmap calls on these fields would throw
     * NullPointerException until inject runs again.
     */
    public static void reset(MyAAADigitalCardFrontFragment target) {
        target.tv_member_number_part_1 = null;
        target.tv_member_number_part_2 = null;
        target.tv_member_number_part_3 = null;
        target.tv_member_number_part_4 = null;
        target.tv_member_name = null;
        target.tv_member_since = null;
        target.tv_valid_thru = null;
        target.iv_member_number_barcode = null;
        target.tv_member_clubcode = null;
    }
}
