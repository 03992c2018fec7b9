/*
 * Shows the back of a membership card: the local office address and phone, up to three rows of
 * opening hours, up to three car rental name and code pairs, and the membership number. When the
 * view is created, the layout is inflated, ButterKnife binds the TextView fields, and
 * loadMembershipData copies strings from the host activity, which must be a MyAAADigitalCard, into
 * those views. The host can call updateMembershipData through MembershipCardUpdateListener to copy
 * the values again into the existing views. The host must also implement
 * OnFragmentInteractionListener, which is checked at attach time.
 */
package com.jalrazo.android.discounts;

import android.app.Fragment;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.Views;

import com.jalrazo.android.common.model.User;
import com.jalrazo.android.common.util.Strings;

public class MyAAADigitalCardBackFragment extends Fragment implements MembershipCardUpdateListener
{
    User user;

    /**
     * Set from getActivity() at the start of every load, so it points at the current host rather
     * than one captured earlier.
     */
    private MyAAADigitalCard myAAADigitalCard;

	/**
	 * Filled by Views.inject in onCreateView. Until then each field is null, and
	 * loadMembershipData would throw NullPointerException on its first setText.
	 */
	@InjectView(R.id.tv_member_card_local_office_location_name)     TextView tv_member_card_local_office_location_name;
	@InjectView(R.id.tv_member_card_local_office_address)           TextView tv_member_card_local_office_address;
	@InjectView(R.id.tv_member_card_local_office_city)              TextView tv_member_card_local_office_city;
	@InjectView(R.id.tv_member_card_local_office_state)             TextView tv_member_card_local_office_state;
	@InjectView(R.id.tv_member_card_local_office_postalcode)        TextView tv_member_card_local_office_postalcode;
	@InjectView(R.id.tv_member_card_local_office_phone_number)      TextView tv_member_card_local_office_phone_number;
	@InjectView(R.id.tv_member_card_local_office_hours_open_00)     TextView tv_member_card_local_office_hours_open_00;
	@InjectView(R.id.tv_member_card_local_office_hours_close_00)    TextView tv_member_card_local_office_hours_close_00;
	@InjectView(R.id.tv_member_card_local_office_days_open_00)      TextView tv_member_card_local_office_days_open_00;
	@InjectView(R.id.tv_member_card_local_office_hours_open_01)     TextView tv_member_card_local_office_hours_open_01;
	@InjectView(R.id.tv_member_card_local_office_hours_dash_01)     TextView tv_member_card_local_office_hours_dash_01;
	@InjectView(R.id.tv_member_card_local_office_hours_close_01)    TextView tv_member_card_local_office_hours_close_01;
	@InjectView(R.id.tv_member_card_local_office_days_open_01)      TextView tv_member_card_local_office_days_open_01;
	@InjectView(R.id.tv_member_card_local_office_hours_open_02)     TextView tv_member_card_local_office_hours_open_02;
	@InjectView(R.id.tv_member_card_local_office_hours_dash_02)     TextView tv_member_card_local_office_hours_dash_02;
	@InjectView(R.id.tv_member_card_local_office_hours_close_02)    TextView tv_member_card_local_office_hours_close_02;
	@InjectView(R.id.tv_member_card_local_office_days_open_02)      TextView tv_member_card_local_office_days_open_02;
	@InjectView(R.id.tv_member_card_car_rental_label_00)            TextView tv_member_card_car_rental_label_00;
	@InjectView(R.id.tv_member_card_car_rental_code_00)             TextView tv_member_card_car_rental_code_00;
	@InjectView(R.id.tv_member_card_car_rental_label_01)            TextView tv_member_card_car_rental_label_01;
	@InjectView(R.id.tv_member_card_car_rental_code_01)             TextView tv_member_card_car_rental_code_01;
	@InjectView(R.id.tv_member_card_car_rental_label_02)            TextView tv_member_card_car_rental_label_02;
	@InjectView(R.id.tv_member_card_car_rental_code_02)             TextView tv_member_card_car_rental_code_02;
	@InjectView(R.id.tv_member_card_membership_number)              TextView tv_member_card_membership_number;

    /**
     * Host callback, set in onAttach and cleared in onDetach.
     */
    private OnFragmentInteractionListener mListener;


    public MyAAADigitalCardBackFragment() {
        // Required empty public constructor
    }


    /**
     * Attaches an empty arguments Bundle, so getArguments() returns non-null in onCreate even
     * though the Bundle carries no keys.
     */
    public static MyAAADigitalCardBackFragment newInstance() {
        MyAAADigitalCardBackFragment fragment = new MyAAADigitalCardBackFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {

        }
    }


    /**
     * Inflates with attachToRoot set to false because the fragment framework adds the returned
     * view to the container itself. Attaching it here as well would give the view a parent before
     * the framework adds it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_my_aaa_digital_card_back, container, false);

        // Must run before loadMembershipData because it assigns the TextView fields from this
        // view. It throws if any required id is missing from the layout.
        Views.inject(this, view);

        loadMembershipData(view);

        return view;
    }

    /**
     * Copies card strings from the host activity into the bound views. Each value is written only
     * when it passes Strings.notEmpty. Otherwise the view keeps the text it already had, from the
     * layout or from an earlier load, so an update with an empty value leaves the old text in
     * place. The host must be a MyAAADigitalCard, or the cast throws ClassCastException.
     */
    private void loadMembershipData(View view)
    {
        myAAADigitalCard = (MyAAADigitalCard) getActivity();

        String temp;

        temp = myAAADigitalCard.address;
        if (Strings.notEmpty(temp)) {
            tv_member_card_local_office_address.setText(temp);
        }

        temp = myAAADigitalCard.city;
        if (Strings.notEmpty(temp)) {
            // The city feeds two views. With a city of Springfield, the city view shows
            // "Springfield," so a comma sits before the state, and the location name view shows
            // "Springfield" alone.
            tv_member_card_local_office_city.setText(temp + ",");
            tv_member_card_local_office_location_name.setText(temp);
        }

        temp = myAAADigitalCard.state;
        if (Strings.notEmpty(temp)) {
            tv_member_card_local_office_state.setText(temp);
        }

        temp = myAAADigitalCard.zipCode;
        if (Strings.notEmpty(temp)) {
            tv_member_card_local_office_postalcode.setText(temp);
        }

        temp = myAAADigitalCard.phone;
        if (Strings.notEmpty(temp)) {
            tv_member_card_local_office_phone_number.setText(temp);
        }

        temp = myAAADigitalCard.hoursOpen_00;
        if (Strings.notEmpty(temp)) {
            tv_member_card_local_office_hours_open_00.setText(temp);
        }

        temp = myAAADigitalCard.hoursClose_00;
        if (Strings.notEmpty(temp)) {
            tv_member_card_local_office_hours_close_00.setText(temp);
        }

        temp = myAAADigitalCard.daysOpen_00;
        if (Strings.notEmpty(temp)) {
            tv_member_card_local_office_days_open_00.setText(temp);
        }

        // Row 00 is always visible. Rows 01 and 02 hide their open, dash and close views together
        // when the opening time is empty, but their days view stays visible. A later refresh with
        // an opening time shows them again.
        temp = myAAADigitalCard.hoursOpen_01;
        if (Strings.notEmpty(temp)) {
            tv_member_card_local_office_hours_open_01.setText(temp);
            tv_member_card_local_office_hours_open_01.setVisibility(View.VISIBLE);
            tv_member_card_local_office_hours_dash_01.setVisibility(View.VISIBLE);
            tv_member_card_local_office_hours_close_01.setVisibility(View.VISIBLE);
        } else {
            tv_member_card_local_office_hours_open_01.setVisibility(View.GONE);
            tv_member_card_local_office_hours_dash_01.setVisibility(View.GONE);
            tv_member_card_local_office_hours_close_01.setVisibility(View.GONE);
        }

        // The close time is written even when row 01's close view was just hidden, so it is
        // already in place if a later load shows the row.
        temp = myAAADigitalCard.hoursClose_01;
        if (Strings.notEmpty(temp)) {
            tv_member_card_local_office_hours_close_01.setText(temp);
        }

        temp = myAAADigitalCard.daysOpen_01;
        if (Strings.notEmpty(temp)) {
            tv_member_card_local_office_days_open_01.setText(temp);
        }

        temp = myAAADigitalCard.hoursOpen_02;
        if (Strings.notEmpty(temp)) {
            tv_member_card_local_office_hours_open_02.setText(temp);
            tv_member_card_local_office_hours_open_02.setVisibility(View.VISIBLE);
            tv_member_card_local_office_hours_dash_02.setVisibility(View.VISIBLE);
            tv_member_card_local_office_hours_close_02.setVisibility(View.VISIBLE);
        } else {
            tv_member_card_local_office_hours_open_02.setVisibility(View.GONE);
            tv_member_card_local_office_hours_dash_02.setVisibility(View.GONE);
            tv_member_card_local_office_hours_close_02.setVisibility(View.GONE);
        }

        temp = myAAADigitalCard.hoursClose_02;
        if (Strings.notEmpty(temp)) {
            tv_member_card_local_office_hours_close_02.setText(temp);
        }

        temp = myAAADigitalCard.daysOpen_02;
        if (Strings.notEmpty(temp)) {
            tv_member_card_local_office_days_open_02.setText(temp);
        }

        // Name and code are read together, but the pair is written only when the name passes the
        // check. The code gets no check of its own.
        temp = myAAADigitalCard.carRentalName00;
        String temp_code00 = myAAADigitalCard.carRentalCode00;
        if (Strings.notEmpty(temp)) {
            tv_member_card_car_rental_label_00.setText(temp);
            tv_member_card_car_rental_code_00.setText(temp_code00);
        }

        temp = myAAADigitalCard.carRentalName01;
        String temp_code01 = myAAADigitalCard.carRentalCode01;
        if (Strings.notEmpty(temp)) {
            tv_member_card_car_rental_label_01.setText(temp);
            tv_member_card_car_rental_code_01.setText(temp_code01);
        }

        temp = myAAADigitalCard.carRentalName02;
        String temp_code02 = myAAADigitalCard.carRentalCode02;
        if (Strings.notEmpty(temp)) {
            tv_member_card_car_rental_label_02.setText(temp);
            tv_member_card_car_rental_code_02.setText(temp_code02);
        }

        // Unlike the other values, this one is checked only against null, so an empty string is
        // written and blanks the view.
        temp = myAAADigitalCard.memberNumberFinal_String;
        if (temp != null) {
            tv_member_card_membership_number.setText(temp);
        }
    }


    /**
     * Forwards the Uri to the host listener. It does nothing while mListener is null, that is,
     * before onAttach or after onDetach.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }


    /**
     * Reloads every view from the activity's current values through the same path onCreateView
     * uses. The injected fields must already be set, so this works only after onCreateView has
     * run.
     */
    @Override
    public void updateMembershipData() {
        View view = getView();
        loadMembershipData(view);
    }


    /**
     * Fails at attach time, with a RuntimeException, if the host does not implement
     * OnFragmentInteractionListener. This means mListener is either null or the host.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference so the fragment no longer holds the activity it was detached from.
        mListener = null;
    }


    /**
     * Implemented by the host activity to receive the Uri passed to onButtonPressed.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
