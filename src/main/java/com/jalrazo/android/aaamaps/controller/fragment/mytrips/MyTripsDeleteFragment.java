/*
 * Deletes one saved trip in a full-screen dialog and reports the outcome to whoever opened it.
 * newInstance stores a customer key, route id and change id; onViewCreated reads them and, only
 * when all three are non-null, calls RouteManagerAPI.deleteRoute. A reply with return code "0"
 * sends the response's route id under "myRouteId" through sendMessageBundle and dismisses; other
 * outcomes show a toast. Each callback does its work on the UI thread only while getActivity() is
 * non-null.
 */
package com.jalrazo.android.aaamaps.controller.fragment.mytrips;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.jalrazo.android.aaamaps.controller.fragment.FullScreenDialogFragment;
import com.jalrazo.android.aaamaps.model.mytrips.MyRouteAddDeleteResponse;
import com.jalrazo.android.aaamaps.service.myroute.RouteManagerAPI;
import com.jalrazo.android.aaamapsv2.R;
import com.squareup.okhttp.Request;

import java.io.IOException;

public class MyTripsDeleteFragment extends FullScreenDialogFragment {

    public final static String MY_TRIPS_DELETE_FRAGMENT_TAG = "mytrips_delete_frag";

    public static final String ARG_CUST_KEY = "cust_key";
    public static final String ARG_MYROUTE_ID = "myroute_id";
    /**
     * The change id is required with the other two; without it no delete request is sent.
     */
    public static final String ARG_CHANGE_ID = "change_id";

    String custKey;
    String myRouteId;
    String changeId;

    public static MyTripsDeleteFragment newInstance(String custKey, String myRouteId, String changeId) {
        MyTripsDeleteFragment fragment = new MyTripsDeleteFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CUST_KEY, custKey);
        args.putString(ARG_MYROUTE_ID, myRouteId);
        args.putString(ARG_CHANGE_ID, changeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getInjectedLayoutResId() {
        return R.layout.fragment_delete_mytrip;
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
        changeId = getArguments().getString(ARG_CHANGE_ID);

        // If any argument is null no request is made and this code does not dismiss the dialog.
        if(myRouteId != null && changeId != null && custKey != null) {
            try {
                RouteManagerAPI.deleteRoute(new RouteManagerAPI.RouteSaveDeleteResultListener() {
                    @Override
                    public void success(final MyRouteAddDeleteResponse myRouteAddDeleteResponse) {
                        if(getActivity() != null){
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(myRouteAddDeleteResponse != null) {
                                        // Only the exact string "0" counts as success; a null or
                                        // any other code shows the removal error and dismisses.
                                        if("0".equals(myRouteAddDeleteResponse.getRetCode())) {
                                            Bundle bundle = new Bundle();
                                            // The id sent back is the one in the server reply, not
                                            // the argument passed in.
                                            bundle.putString("myRouteId",myRouteAddDeleteResponse.getMyRouteId());
                                            sendMessageBundle(bundle);
                                            dismiss();
                                        } else {
                                            Toast.makeText(getActivity(), R.string.error_removing_trip, Toast.LENGTH_LONG).show();
                                            dismiss();
                                        }
                                    } else {
                                        Toast.makeText(getActivity(), R.string.error_removing_trip, Toast.LENGTH_LONG).show();
                                        dismiss();
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void failure(Request request, IOException e) {
                        if(getActivity() != null){
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The toast and dismiss happen only when the exception and its
                                    // message are both non-null; otherwise the dialog stays as it
                                    // is.
                                    if(e != null && e.getMessage() != null) {
                                        Toast.makeText(getActivity(), R.string.error_removing_trip, Toast.LENGTH_LONG).show();
                                        dismiss();
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void failure(final String errorMessage) {
                        if(getActivity() != null){
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A null message leads to no toast and no dismiss; any other
                                    // text is shown as given before dismissing.
                                    if(errorMessage != null) {
                                        Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_LONG).show();
                                        dismiss();
                                    }
                                }
                            });
                        }
                    }
                }, custKey, myRouteId, changeId);
            } catch (Exception e) {
                // An exception while starting the request is only printed; no toast or dismiss
                // follows.
                e.printStackTrace();
            }
        }


    }

}
