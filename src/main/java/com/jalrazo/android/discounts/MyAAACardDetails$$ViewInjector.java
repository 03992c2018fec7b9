/*
 * Binds sixteen TextView fields of a MyAAACardDetails activity to the views with the matching
 * layout ids, and can clear them again. inject asks the Finder to look up each id on the given
 * source, casts the result to TextView and stores it straight into the target's field. reset sets
 * the same sixteen fields back to null. inject can only succeed once the source already holds
 * these views, which for the activity means after its layout is set; otherwise the first lookup
 * fails.
 */
package com.jalrazo.android.discounts;

import android.view.View;
import android.widget.TextView;

import butterknife.Views;

/**
 * Holds no state of its own: both methods are static and act only on the target passed in, writing
 * its package-visible fields directly.
 */
public class MyAAACardDetails$$ViewInjector {
  /**
   * Lookups run in a fixed order and stop at the first missing view, so fields bound before it
   * keep their new views and later fields are left as they were. If an id resolves to a view that
   * is not a TextView, the cast throws ClassCastException instead.
   */
  public static void inject(final Views.Finder finder, final MyAAACardDetails target, Object source) {
    // One local is reused for every lookup; each value is stored into its field before the next
    // lookup overwrites it.
    View view;
    view = finder.findById(source, R.id.tv_member_card_local_office_location_name);
    // Every binding is required: a missing view aborts with IllegalStateException naming the
    // field. Without this check a null field would only surface later, as a NullPointerException
    // when onCreate calls setText on it.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131821972' for field 'tv_member_card_local_office_location_name' was not found. If this field binding is optional add '@Optional'.");
    }
    target.tv_member_card_local_office_location_name = (TextView) view;
    view = finder.findById(source, R.id.tv_member_card_local_office_address);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131821973' for field 'tv_member_card_local_office_address' was not found. If this field binding is optional add '@Optional'.");
    }
    target.tv_member_card_local_office_address = (TextView) view;
    view = finder.findById(source, R.id.tv_member_card_local_office_city);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131821975' for field 'tv_member_card_local_office_city' was not found. If this field binding is optional add '@Optional'.");
    }
    target.tv_member_card_local_office_city = (TextView) view;
    view = finder.findById(source, R.id.tv_member_card_local_office_state);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131821976' for field 'tv_member_card_local_office_state' was not found. If this field binding is optional add '@Optional'.");
    }
    target.tv_member_card_local_office_state = (TextView) view;
    view = finder.findById(source, R.id.tv_member_card_local_office_postalcode);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131821977' for field 'tv_member_card_local_office_postalcode' was not found. If this field binding is optional add '@Optional'.");
    }
    target.tv_member_card_local_office_postalcode = (TextView) view;
    view = finder.findById(source, R.id.tv_member_card_local_office_phone_number);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131821980' for field 'tv_member_card_local_office_phone_number' was not found. If this field binding is optional add '@Optional'.");
    }
    target.tv_member_card_local_office_phone_number = (TextView) view;
    view = finder.findById(source, R.id.tv_member_card_local_office_hours_open);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131822673' for field 'tv_member_card_local_office_hours_open' was not found. If this field binding is optional add '@Optional'.");
    }
    target.tv_member_card_local_office_hours_open = (TextView) view;
    view = finder.findById(source, R.id.tv_member_card_local_office_hours_close);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131822675' for field 'tv_member_card_local_office_hours_close' was not found. If this field binding is optional add '@Optional'.");
    }
    target.tv_member_card_local_office_hours_close = (TextView) view;
    view = finder.findById(source, R.id.tv_member_card_local_office_days_open);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131822676' for field 'tv_member_card_local_office_days_open' was not found. If this field binding is optional add '@Optional'.");
    }
    target.tv_member_card_local_office_days_open = (TextView) view;
    // The car rental views are required here as well, even though MyAAACardDetails fills them only
    // when the matching label is non-empty; a layout lacking one of them still fails at this
    // point.
    view = finder.findById(source, R.id.tv_member_card_car_rental_label_00);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131821999' for field 'tv_member_card_car_rental_label_00' was not found. If this field binding is optional add '@Optional'.");
    }
    target.tv_member_card_car_rental_label_00 = (TextView) view;
    view = finder.findById(source, R.id.tv_member_card_car_rental_code_00);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131822000' for field 'tv_member_card_car_rental_code_00' was not found. If this field binding is optional add '@Optional'.");
    }
    target.tv_member_card_car_rental_code_00 = (TextView) view;
    view = finder.findById(source, R.id.tv_member_card_car_rental_label_01);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131822002' for field 'tv_member_card_car_rental_label_01' was not found. If this field binding is optional add '@Optional'.");
    }
    target.tv_member_card_car_rental_label_01 = (TextView) view;
    view = finder.findById(source, R.id.tv_member_card_car_rental_code_01);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131822003' for field 'tv_member_card_car_rental_code_01' was not found. If this field binding is optional add '@Optional'.");
    }
    target.tv_member_card_car_rental_code_01 = (TextView) view;
    view = finder.findById(source, R.id.tv_member_card_car_rental_label_02);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131822005' for field 'tv_member_card_car_rental_label_02' was not found. If this field binding is optional add '@Optional'.");
    }
    target.tv_member_card_car_rental_label_02 = (TextView) view;
    view = finder.findById(source, R.id.tv_member_card_car_rental_code_02);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131822006' for field 'tv_member_card_car_rental_code_02' was not found. If this field binding is optional add '@Optional'.");
    }
    target.tv_member_card_car_rental_code_02 = (TextView) view;
    // The membership number is bound last, although the activity declares it first. Each lookup is
    // independent, so the order only decides which missing view is reported first.
    view = finder.findById(source, R.id.tv_member_card_membership_number);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131822008' for field 'tv_member_card_membership_number' was not found. If this field binding is optional add '@Optional'.");
    }
    target.tv_member_card_membership_number = (TextView) view;
  }

  /**
   * Drops the target's references to all sixteen views without touching the views themselves.
   * After this, any setText on those fields throws until inject runs again.
   */
  public static void reset(MyAAACardDetails target) {
    target.tv_member_card_local_office_location_name = null;
    target.tv_member_card_local_office_address = null;
    target.tv_member_card_local_office_city = null;
    target.tv_member_card_local_office_state = null;
    target.tv_member_card_local_office_postalcode = null;
    target.tv_member_card_local_office_phone_number = null;
    target.tv_member_card_local_office_hours_open = null;
    target.tv_member_card_local_office_hours_close = null;
    target.tv_member_card_local_office_days_open = null;
    target.tv_member_card_car_rental_label_00 = null;
    target.tv_member_card_car_rental_code_00 = null;
    target.tv_member_card_car_rental_label_01 = null;
    target.tv_member_card_car_rental_code_01 = null;
    target.tv_member_card_car_rental_label_02 = null;
    target.tv_member_card_car_rental_code_02 = null;
    target.tv_member_card_membership_number = null;
  }
}
