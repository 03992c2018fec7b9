/*
 * Deprecated list screen whose single button sends a local "DEAL_ID_EVENT" broadcast containing a
 * fixed deal ID string. The name argument from newInstance is read back into a field when the view
 * is created.
 */
package com.jalrazo.ccmframework.ui.aaa_maps_home.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.jalrazo.ccmframework.R;

@Deprecated
public class KalpaPoiListFragment extends Fragment {

    public static String ARGS = "args";
    private String name;
    Button broadcastDealID;

    public static KalpaPoiListFragment newInstance(String name) {
        KalpaPoiListFragment fragment = new KalpaPoiListFragment();
        Bundle args = new Bundle();
        args.putString(ARGS, name);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.kalpa_list_fragment, container, false);

        if (getArguments() != null) {
            // Left null when the fragment was created without arguments.
            name = getArguments().getString(ARGS);
        }

        broadcastDealID = (Button) view.findViewById(R.id.broadcastDealID);
        broadcastDealID.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Only receivers registered locally for "DEAL_ID_EVENT" get this. The extra key
                // "dealID" matches the value of KalpaDetailsFragment.ARG_DEALID.
                Intent dealID = new Intent("DEAL_ID_EVENT");
                Bundle extras = new Bundle();
                extras.putSerializable("dealID", "AKJDSDLSKHDLK");
                dealID.putExtras(extras);
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(dealID);
            }
        });

        return view;
    }
}
