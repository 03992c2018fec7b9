/*
 * Fetches one saved trip's details in a full-screen dialog and hands them back to whoever opened
 * it. newInstance stores a customer key and route id; onViewCreated reads both and, only when both
 * are non-null, calls RouteManagerAPI.getRouteDetails. A reply with return code "0" is turned back
 * into JSON and sent under Key_Route_Details through sendMessageBundle; any other reply, an I/O
 * failure or an error message shows a toast. Every callback handles its result on the UI thread
 * and then dismisses, but only while the host activity is attached.
 */
package com.jalrazo.android.aaamaps.controller.fragment.mytrips;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.jalrazo.android.aaamaps.controller.fragment.FullScreenDialogFragment;
import com.jalrazo.android.aaamaps.model.mytrips.RouteDetailsResponse;
import com.jalrazo.android.aaamaps.service.myroute.RouteManagerAPI;
import com.jalrazo.android.aaamapsv2.R;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import java.io.IOException;

public class MyTripGetDetailsFragment extends FullScreenDialogFragment {

    public final static String MY_TRIPS_GET_DETAILS_FRAGMENT_TAG = "mytrips_get_details_frag";

    public static final String ARG_CUST_KEY = "cust_key";
    public static final String ARG_MYROUTE_ID = "myroute_id";

    /**
     * Key the caller reads for the route-details JSON sent on success.
     */
    public static final String Key_Route_Details = "route_details";
    public static final String Key_Route_Item = "route_item";

    String custKey;
    String myRouteId;

    public static MyTripGetDetailsFragment newInstance(String custKey, String myRouteId) {
        MyTripGetDetailsFragment fragment = new MyTripGetDetailsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CUST_KEY, custKey);
        args.putString(ARG_MYROUTE_ID, myRouteId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getInjectedLayoutResId() {
        return R.layout.fragment_details_mytrip;
    }

    @Override
    protected View getInjectedLayoutView(LayoutInflater inflater, View container) {
        return null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        custKey = getArguments().getString(ARG_CUST_KEY);
        myRouteId = getArguments().getString(ARG_MYROUTE_ID);

        // With either argument missing no request is made, and this code never dismisses the
        // dialog.
        if(myRouteId != null && custKey != null) {
            try {
                RouteManagerAPI.getRouteDetails(new RouteManagerAPI.RouteDetailsResultListener() {
                    @Override
                    public void success(final RouteDetailsResponse routeDetailsResponse) {
                        // When the activity has gone, the result is dropped and nothing is
                        // dismissed here.
                        if (isActivityAttached()) {
                            getHostActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(routeDetailsResponse != null){
                                        // Only the exact string "0" counts as success; a null or
                                        // any other return code shows the generic error.
                                        if("0".equals(routeDetailsResponse.getRetCode())) {
                                            Bundle bundle = new Bundle();
                                            Gson gson = new Gson();
                                            // Re-serialized with Gson so the whole response fits
                                            // in a string argument, the same form
                                            // MyTripDetailsFragment.newInstance takes.
                                            String myRouteDetailsResponseJson = gson.toJson(routeDetailsResponse);
                                            bundle.putString(Key_Route_Details, myRouteDetailsResponseJson);
                                            sendMessageBundle(bundle);
                                            dismiss();
                                        } else {
                                            Toast.makeText(getActivity(), R.string.error_occurred_mytrip_details, Toast.LENGTH_LONG).show();
                                            dismiss();
                                        }
                                    } else {
                                        Toast.makeText(getActivity(), R.string.error_occurred_mytrip_details, Toast.LENGTH_LONG).show();
                                        dismiss();
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void failure(Request request, IOException e) {
                        if (isActivityAttached()) {
                            getHostActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Any I/O failure shows the generic error and dismisses.
                                    Toast.makeText(getActivity(), R.string.error_occurred_mytrip_details, Toast.LENGTH_LONG).show();
                                    dismiss();
                                }
                            });
                        }
                    }

                    @Override
                    public void failure(final String errorMessage) {
                        if (isActivityAttached()) {
                            getHostActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The listener's error text is shown as given, or the generic
                                    // error when it is null, and the dialog is dismissed.
                                    if (errorMessage != null) {
                                        Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_LONG).show();
                                    } else {
                                        Toast.makeText(getActivity(), R.string.error_occurred_mytrip_details, Toast.LENGTH_LONG).show();
                                    }
                                    dismiss();
                                }
                            });
                        }
                    }

                }, custKey, myRouteId);
            } catch (Exception e) {
                // An exception while starting the request is printed only, with no toast and no
                // dismiss.
                e.printStackTrace();
            }
        }

    }

}
