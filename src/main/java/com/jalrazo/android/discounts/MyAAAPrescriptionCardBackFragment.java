/*
 * Renders the back of the prescription card. onCreateView inflates the layout, binds four
 * TextViews through Butter Knife, and casts the host to MyAAAPrescriptionCard to read its public
 * text fields. Fixed phone numbers and one URL found in those texts are wrapped in HTML anchors
 * before the text is shown with Html.fromHtml. onAttach requires the host to implement
 * OnFragmentInteractionListener and onDetach drops it, so onButtonPressed forwards only while the
 * fragment is attached.
 */
package com.jalrazo.android.discounts;

import android.app.Fragment;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.Views;

import com.jalrazo.android.discounts.util.ConnectionUtils;
import com.squareup.otto.Bus;

import javax.inject.Inject;

/**
 * A {@link android.app.Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link MyAAAPrescriptionCardBackFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link MyAAAPrescriptionCardBackFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MyAAAPrescriptionCardBackFragment extends Fragment {
    private OnFragmentInteractionListener mListener;
    /**
     * Bound by Views.inject in onCreateView; the generated view injector throws
     * IllegalStateException if any of these ids is missing from the inflated layout.
     */
    @InjectView(R.id.tv_members) TextView tv_members;
    @InjectView(R.id.tv_pharmacist) TextView tv_pharmacist;
    @InjectView(R.id.tv_aaa_save) TextView tv_aaa_save;
    @InjectView(R.id.tv_toll_free) TextView tv_toll_free;
    private MyAAAPrescriptionCard myAAAPrescriptionCard;
    private String members, pharmacist, saveNumber_String, freeNumber_String;
    /**
     * Set by the generated injection adapter's injectMembers from its Bus and ConnectionUtils
     * bindings.
     */
    @Inject protected Bus mBus;
    @Inject protected ConnectionUtils mConnectionUtils;
    private String TAG = MyAAAPrescriptionCardBackFragment.class.getSimpleName();

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment MyAAAPrescriptionCardBackFragment.
     */
    public static MyAAAPrescriptionCardBackFragment newInstance() {
        // The Bundle is empty, so this yields the same fragment as the constructor, except that
        // getArguments is non-null.
        MyAAAPrescriptionCardBackFragment fragment = new MyAAAPrescriptionCardBackFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public MyAAAPrescriptionCardBackFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_my_aaa_prescription_card_back, container, false);
        // Must run before any TextView below is touched, since the fields stay null until it binds
        // them from this view.
        Views.inject(this, view);

        // The cast throws ClassCastException under any other host activity; the fields read below
        // are the ones MyAAAPrescriptionCard filled in its onCreate.
        myAAAPrescriptionCard = (MyAAAPrescriptionCard) getActivity();

        // Each block runs only for a non-null string, so a missing extra leaves that TextView with
        // the layout's own text.
        if (myAAAPrescriptionCard.aaaSave_String != null) {
            saveNumber_String = myAAAPrescriptionCard.aaaSave_String;
            saveNumber_String = splitFilterPhoneNumber(saveNumber_String, "1-866-555-0100");
            saveNumber_String = splitFilterPhoneNumber(saveNumber_String, "1-866-555-0142");
            tv_aaa_save.setText(Html.fromHtml(saveNumber_String));
            // LinkMovementMethod makes the anchors respond to taps; without it, the links would
            // render but do nothing.
            tv_aaa_save.setMovementMethod(LinkMovementMethod.getInstance());
        }
        if (myAAAPrescriptionCard.members_String != null) {
            members = myAAAPrescriptionCard.members_String;
            members = splitFilterUrl(members, "www.discounts.example/prescriptions");
            members = splitFilterPhoneNumber(members, "1-866-555-0142");
            tv_members.setText(Html.fromHtml(members));
            tv_members.setMovementMethod(LinkMovementMethod.getInstance());
        }

        if (myAAAPrescriptionCard.pharmacist_String != null) {
        pharmacist = myAAAPrescriptionCard.pharmacist_String;
        // The pharmacist text is parsed as HTML but gets no link conversion and no movement
        // method.
        tv_pharmacist.setText(Html.fromHtml(pharmacist));
    }
        if (myAAAPrescriptionCard.tollFree_String != null) {
            freeNumber_String = myAAAPrescriptionCard.tollFree_String;
            freeNumber_String = splitFilterPhoneNumber(freeNumber_String, "1-800-555-0199");
            tv_toll_free.setText(Html.fromHtml(freeNumber_String));
            tv_toll_free.setMovementMethod(LinkMovementMethod.getInstance());
        }

        return view;
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws at attach time rather than later, so a host without the listener fails as soon as
        // the fragment is added.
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
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Splits the string, adds char sequences, and rejoins the string.
     */
    private String splitFilterPhoneNumber(String currentString, String number) {
        // split takes a regular expression, and the digits and hyphens here match literally. One
        // occurrence mid-string splits into two pieces, for example "Call N today" becomes ["Call
        // ", " today"], which are rejoined around the anchor. At the very end, the trailing empty
        // piece is dropped, and the contains check tells that one-piece result apart from no
        // match.
        String phoneNumber = number;
        // The tel: scheme makes a tap hand the number to a dialer.
        String phoneNumberLink = "<a href=\"tel:" + phoneNumber + "\">" + phoneNumber + "</a>";
        String[] separated = currentString.split(phoneNumber);
        if (separated.length == 1 && currentString.contains(phoneNumber)) {
            currentString = separated[0] + phoneNumberLink;
        } else if ((separated.length == 2)) {
            currentString = separated[0] + phoneNumberLink + separated[1];
        }

        return currentString;
    }

    /**
     * Splits the string, adds char sequences, and rejoins the string.
     */
    private String splitFilterUrl(String currentString, String url) {
        // The dots in the URL are regex wildcards here, so any character in those places also
        // matches. The link is inserted only on a two-piece split; a URL that ends the string
        // leaves one piece and stays plain text.
        String URLLink = "<a href=\"http://" + url + "\">" + url + "</a>";
        String[] separated = currentString.split(url);
        if (separated.length == 2) {
            currentString = separated[0] + URLLink + separated[1];
        }

        return currentString;
    }

}
