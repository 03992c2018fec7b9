package com.jalrazo.android.discounts;

import android.app.Fragment;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The disclosures page of the prescription savings card (the DISCLOSURES text that the card
 * service sends, as HTML).
 */
public class MyAAAPrescriptionDisclosuresFragment extends Fragment {

    private OnFragmentInteractionListener mListener;

    public MyAAAPrescriptionDisclosuresFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_aaa_prescription_disclosures, container, false);
        String disclosure = ((MyAAAPrescriptionCard) getActivity()).disclosure_String;
        if (disclosure != null) {
            ((TextView) view.findViewById(R.id.tv_disclosures)).setText(Html.fromHtml(disclosure));
        }
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
