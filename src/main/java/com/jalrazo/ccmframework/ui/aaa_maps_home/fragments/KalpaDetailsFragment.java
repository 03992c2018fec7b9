/*
 * Deprecated screen that shows the deal ID given to newInstance in the regular font. The ID is
 * passed through the fragment arguments and read back when the view is created.
 */
package com.jalrazo.ccmframework.ui.aaa_maps_home.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrazo.ccmframework.R;

@Deprecated
public class KalpaDetailsFragment extends Fragment {

    public static String ARG_DEALID = "dealID";
    private String dealID;

    public static KalpaDetailsFragment newInstance(String dealID) {
        KalpaDetailsFragment fragment = new KalpaDetailsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_DEALID, dealID);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.kalpa_details_fragment, container, false);

        // Without arguments, dealID stays null and the text view is set to null, which leaves it
        // empty.
        if (getArguments() != null) {
            dealID = getArguments().getString(ARG_DEALID);
        }

        // Loads the typeface from assets again each time the view is created.
        Typeface fontNormal = Typeface.createFromAsset(getActivity().getAssets(), "fonts/mission_gothic_regular.otf");

        TextView dealIDDisplay = (TextView) view.findViewById(R.id.dealID);
        dealIDDisplay.setTypeface(fontNormal);
        dealIDDisplay.setText(dealID);

        return view;
    }


}
