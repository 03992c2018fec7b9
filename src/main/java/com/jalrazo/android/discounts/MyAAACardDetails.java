/*
 * Shows the member's card screen: local office address, phone, opening hours and days, up to three
 * car rental offers, and the formatted membership number. onCreate sets the layout and binds the
 * TextView fields through Views.inject. It then reads each value from the User singleton's
 * membership info and writes it into its view only when the value is non-empty, so views for
 * missing values keep whatever text the layout gives them. The phone and membership number first
 * pass through splitPhoneNumberIntoParts and splitMemberNumberIntoParts. closeMembershipDetails
 * ends the activity, and getPageName returns this screen's fixed name.
 */
package com.jalrazo.android.discounts;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.Views;

import com.jalrazo.android.common.model.User;
import com.jalrazo.android.common.util.Strings;
import com.jalrazo.android.discounts.ui.base.BaseActivity;

public class MyAAACardDetails extends BaseActivity {

	/**
	 * These fields must stay non-private and match MyAAACardDetails$$ViewInjector, which assigns
	 * each one directly and throws if its layout id is missing.
	 */
	@InjectView(R.id.tv_member_card_membership_number)
	TextView tv_member_card_membership_number;

	@InjectView(R.id.tv_member_card_local_office_location_name)
	TextView tv_member_card_local_office_location_name;

	@InjectView(R.id.tv_member_card_local_office_address)
	TextView tv_member_card_local_office_address;

	@InjectView(R.id.tv_member_card_local_office_city)
	TextView tv_member_card_local_office_city;

	@InjectView(R.id.tv_member_card_local_office_state)
	TextView tv_member_card_local_office_state;

	@InjectView(R.id.tv_member_card_local_office_postalcode)
	TextView tv_member_card_local_office_postalcode;

	@InjectView(R.id.tv_member_card_local_office_phone_number)
	TextView tv_member_card_local_office_phone_number;

	@InjectView(R.id.tv_member_card_local_office_hours_open)
	TextView tv_member_card_local_office_hours_open;

	@InjectView(R.id.tv_member_card_local_office_hours_close)
	TextView tv_member_card_local_office_hours_close;

	@InjectView(R.id.tv_member_card_local_office_days_open)
	TextView tv_member_card_local_office_days_open;

	@InjectView(R.id.tv_member_card_car_rental_label_00)
	TextView tv_member_card_car_rental_label_00;

	@InjectView(R.id.tv_member_card_car_rental_code_00)
	TextView tv_member_card_car_rental_code_00;

	@InjectView(R.id.tv_member_card_car_rental_label_01)
	TextView tv_member_card_car_rental_label_01;

	@InjectView(R.id.tv_member_card_car_rental_code_01)
	TextView tv_member_card_car_rental_code_01;

	@InjectView(R.id.tv_member_card_car_rental_label_02)
	TextView tv_member_card_car_rental_label_02;

	@InjectView(R.id.tv_member_card_car_rental_code_02)
	TextView tv_member_card_car_rental_code_02;

	/**
	 * Fetched once in onCreate and read only there.
	 */
	private User user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Injector.inject(this);

		setContentView(R.layout.myaaacard_details);
        // Must follow setContentView: the lookups search the inflated layout, and before it exists
        // every required view would be missing and the injector would throw.
        Views.inject(this);
        
		final ActionBar actionBar = getSupportActionBar();

		// getSupportActionBar returns null when the activity's theme has no action bar, so the
		// title is set only when one exists.
		if (actionBar != null) {
			actionBar.setTitle(R.string.my_aaa_card);
		}

		// Get Local Office details from the user's membership info
		user = User.getInstance(getApplicationContext());

		// Each *_final local starts empty and receives the fetched value only inside its non-empty
		// branch, where it is immediately shown.
		String localOfficeAddress_final = "";

		String localOfficeCity_final = "";

		String localOfficeState_final = "";

		String localOfficePostalCode_final = "";

		String localOfficePhone_final = "";

		String localOfficeHoursOpen_final = "";

		String localOfficeHoursClose_final = "";

		String localOfficeDaysOpen_final = "";

		String localOfficeCarRentalLabel_00_final = "";

		String localOfficeCarRentalCode_00_final = "";

		String localOfficeCarRentalLabel_01_final = "";

		String localOfficeCarRentalCode_01_final = "";

		String localOfficeCarRentalLabel_02_final = "";

		String localOfficeCarRentalCode_02_final = "";

		// Each value calls user.getMembershipInfo() afresh, so onCreate requires the membership
		// info to be non-null; otherwise the first call throws NullPointerException.
		String localOfficeAddress = user.getMembershipInfo()
				.getLocalOfficeAddress();

		if (Strings.notEmpty(localOfficeAddress)) {
			localOfficeAddress_final = localOfficeAddress;
			tv_member_card_local_office_address
					.setText(localOfficeAddress_final);
		}

		String localOfficeCity = user.getMembershipInfo().getLocalOfficeCity();

		if (Strings.notEmpty(localOfficeCity)) {
			localOfficeCity_final = localOfficeCity;

			// The city is shown twice. The city view gets a trailing comma, so "Springfield" reads
			// "Springfield," ahead of the state, and the location name view gets the plain city.
			tv_member_card_local_office_city.setText(localOfficeCity_final
					+ ",");
			tv_member_card_local_office_location_name
					.setText(localOfficeCity_final);
		}

		String localOfficeState = user.getMembershipInfo()
				.getLocalOfficeState();

		if (Strings.notEmpty(localOfficeState)) {
			localOfficeState_final = localOfficeState;
			tv_member_card_local_office_state.setText(localOfficeState_final);

		}

		String localOfficePostalCode = user.getMembershipInfo()
				.getLocalOfficePostalCode();

		if (Strings.notEmpty(localOfficePostalCode)) {
			localOfficePostalCode_final = localOfficePostalCode;
			tv_member_card_local_office_postalcode
					.setText(localOfficePostalCode_final);
		}

		// Split the phone number into the proper format
		String localOfficePhone = splitPhoneNumberIntoParts(user
				.getMembershipInfo().getLocalOfficePhone());

		// A null raw phone value, or one that is not exactly 10 characters, comes back as an
		// empty string.
		if (Strings.notEmpty(localOfficePhone)) {
			// For example, a stored "5551234567" arrives here as "555-123-4567".
			localOfficePhone_final = localOfficePhone;
			tv_member_card_local_office_phone_number
					.setText(localOfficePhone_final);
		}

		String localOfficeHoursOpen = user.getMembershipInfo()
				.getLocalOfficeHoursOpen();

		if (Strings.notEmpty(localOfficeHoursOpen)) {
			localOfficeHoursOpen_final = localOfficeHoursOpen;
			tv_member_card_local_office_hours_open
					.setText(localOfficeHoursOpen_final);
		}

		String localOfficeHoursClose = user.getMembershipInfo()
				.getLocalOfficeHoursClose();

		if (Strings.notEmpty(localOfficeHoursClose)) {
			localOfficeHoursClose_final = localOfficeHoursClose;
			tv_member_card_local_office_hours_close
					.setText(localOfficeHoursClose_final);
		}

		String localOfficeDaysOpen = user.getMembershipInfo()
				.getLocalOfficeDaysOpen();

		if (Strings.notEmpty(localOfficeDaysOpen)) {
			localOfficeDaysOpen_final = localOfficeDaysOpen;
			tv_member_card_local_office_days_open
					.setText(localOfficeDaysOpen_final);
		}

		// Car Rental Offers

		String localOfficeCarRentalLabel_00 = user.getMembershipInfo()
				.getCarRental_00();
		String localOfficeCarRentalCode_00 = user.getMembershipInfo()
				.getCarRentalCode_00();
		// Only the label decides whether an offer is shown. The code is fetched every time but is
		// never checked itself, so a non-empty label with an empty code shows an empty code view.
		if (Strings.notEmpty(localOfficeCarRentalLabel_00)) {
			localOfficeCarRentalLabel_00_final = localOfficeCarRentalLabel_00;
			tv_member_card_car_rental_label_00
					.setText(localOfficeCarRentalLabel_00_final);
			localOfficeCarRentalCode_00_final = localOfficeCarRentalCode_00;
			tv_member_card_car_rental_code_00
					.setText(localOfficeCarRentalCode_00_final);
		}

		String localOfficeCarRentalLabel_01 = user.getMembershipInfo()
				.getCarRental_01();
		String localOfficeCarRentalCode_01 = user.getMembershipInfo()
				.getCarRentalCode_01();
		if (Strings.notEmpty(localOfficeCarRentalLabel_01)) {
			localOfficeCarRentalLabel_01_final = localOfficeCarRentalLabel_01;
			tv_member_card_car_rental_label_01
					.setText(localOfficeCarRentalLabel_01_final);
			localOfficeCarRentalCode_01_final = localOfficeCarRentalCode_01;
			tv_member_card_car_rental_code_01
					.setText(localOfficeCarRentalCode_01_final);
		}

		String localOfficeCarRentalLabel_02 = user.getMembershipInfo()
				.getCarRental_02();
		String localOfficeCarRentalCode_02 = user.getMembershipInfo()
				.getCarRentalCode_02();
		if (Strings.notEmpty(localOfficeCarRentalLabel_02)) {
			localOfficeCarRentalLabel_02_final = localOfficeCarRentalLabel_02;
			tv_member_card_car_rental_label_02
					.setText(localOfficeCarRentalLabel_02_final);
			localOfficeCarRentalCode_02_final = localOfficeCarRentalCode_02;
			tv_member_card_car_rental_code_02
					.setText(localOfficeCarRentalCode_02_final);
		}

		// Split the membership number into groups of three, three, nine and one digits
		String memberNumberFinal = splitMemberNumberIntoParts(user
				.getMemberNumber());

		if (memberNumberFinal != null) {
			// A 16-character number shows with the groups separated by double spaces. Any other
			// length yields an empty string, which replaces the layout's text with nothing.
			tv_member_card_membership_number.setText(memberNumberFinal);
		}

	}

	/**
	 * Formats a 10-character number as groups of 3, 3 and 4 joined by hyphens, e.g. "1234567890"
	 * becomes "123-456-7890". Any other length or a null argument returns an empty string. The
	 * characters are not checked to be digits.
	 */
	public String splitPhoneNumberIntoParts(String num) {
		// The empty default is what makes the caller's Strings.notEmpty check skip the view for
		// unusable input.
		String finalParts = "";

		// The null test comes first, so length() is never called on null.
		if (num != null && num.length() == 10) {
			// Split three digits group, then three digits group and last four
			// digits

			String part1 = num.substring(0, 3);
			String part2 = num.substring(3, 6);
			String part3 = num.substring(6, 10);
			finalParts = part1 + "-" + part2 + "-" + part3;
		}

		return finalParts;
	}

	/**
	 * Splits an exactly 16-character number at positions 3, 6 and 15 and joins the four groups
	 * with two spaces each, e.g. "1234567890123456" becomes "123  456  789012345  6". Any other
	 * length returns an empty string, and the characters are not checked to be digits. num must be
	 * non-null, since length() is called on it without a check.
	 */
	public String splitMemberNumberIntoParts(String num) {
		String finalParts = "";

		if (num.length() == 16) {
			// Split three digits group, then three digits group, then nine
			// digits and the last digit

			String part1 = num.substring(0, 3);
			String part2 = num.substring(3, 6);
			String part3 = num.substring(6, 15);
			// With the length fixed at 16, the substring from index 15 is always the single last
			// character.
			String part4 = num.substring(15);

			finalParts = part1 + "  " + part2 + "  " + part3 + "  " + part4;
		}

		return finalParts;
	}

	/**
	 * Returns a fixed name that identifies this screen to BaseActivity.
	 */
	@Override
	protected String getPageName() {
	    return "MembershipCard";
	}

	/**
	 * The View parameter matches the signature Android requires of methods bound through a
	 * layout's android:onClick attribute. The argument is ignored, and finish() closes the
	 * activity.
	 */
	public void closeMembershipDetails(View view) {
		this.finish();
	}
}
