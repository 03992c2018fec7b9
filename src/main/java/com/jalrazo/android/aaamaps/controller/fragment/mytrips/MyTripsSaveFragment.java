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

/**
 * Saves a route to my trips.
 */
public class MyTripsSaveFragment extends FullScreenDialogFragment {

    public static final String MY_TRIPS_SAVE_FRAGMENT_TAG = "mytrips_save_frag";

    /**
     * Argument keys read back in onViewCreated. Only the client id may be null for a save to be
     * attempted.
     */
    public static final String ARG_CUST_KEY = "cust_key";
    public static final String ARG_MYROUTE_NAME = "myroute_name";
    public static final String ARG_MYROUTE_CLIENTID = "myroute_clientid";
    public static final String ARG_MYROUTE_JSON = "myroute_json";

    String custKey;
    String myRouteName;
    String myRouteClientId;
    String myRouteJson;

    /**
     * Creates a new instance and provides input data via args.
     *
     * @param custKey         the cust key
     * @param myRouteName     the my route name
     * @param myRouteClientId the my route client id
     * @param myRouteJson     the my route json
     * @return the my trips save fragment
     */
    public static MyTripsSaveFragment newInstance(String custKey, String myRouteName, String myRouteClientId, String myRouteJson) {
        MyTripsSaveFragment fragment = new MyTripsSaveFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CUST_KEY, custKey);
        args.putString(ARG_MYROUTE_NAME, myRouteName);
        args.putString(ARG_MYROUTE_CLIENTID, myRouteClientId);
        args.putString(ARG_MYROUTE_JSON, myRouteJson);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getInjectedLayoutResId() {
        return R.layout.fragment_save_mytrip;
    }

    @Override
    protected View getInjectedLayoutView(LayoutInflater inflater, View container) {
        return null;
    }

    /**
     * Called immediately after onCreateView has returned (view is associated with this fragment).
     * <p>
     * Saves the route given in the arguments and shows the result in a toast before dismissing.
     *
     * @param view               the fragment's view
     * @param savedInstanceState the saved instance state if used
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        custKey = getArguments().getString(ARG_CUST_KEY);
        myRouteName = getArguments().getString(ARG_MYROUTE_NAME);
        myRouteClientId = getArguments().getString(ARG_MYROUTE_CLIENTID);
        myRouteJson = getArguments().getString(ARG_MYROUTE_JSON);

        // With no customer key, name or JSON, no request is made and the dialog is not dismissed
        // here.
        if (myRouteName != null && myRouteJson != null && custKey != null) {
            try {
                RouteManagerAPI.saveRoute(new RouteManagerAPI.RouteSaveDeleteResultListener() {
                    @Override
                    public void success(final MyRouteAddDeleteResponse myRouteAddDeleteResponse) {
                        // A null activity means the fragment is detached, and the result is
                        // dropped. Otherwise the UI work is posted to the main thread.
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Only a non-null response with retCode "0" counts as saved.
                                    // Every other outcome here shows the generic error toast, and
                                    // all branches dismiss the dialog.
                                    if (myRouteAddDeleteResponse != null) {
                                        if ("0".equals(myRouteAddDeleteResponse.getRetCode())) {
                                            Toast.makeText(getActivity(), R.string.route_saved, Toast.LENGTH_LONG).show();
                                            dismiss();
                                        }
                                        else {
                                            Toast.makeText(getActivity(), R.string.error_saving_mytrip, Toast.LENGTH_LONG).show();
                                            dismiss();
                                        }
                                    }
                                    else {
                                        Toast.makeText(getActivity(), R.string.error_saving_mytrip, Toast.LENGTH_LONG).show();
                                        dismiss();
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void failure(Request request, final IOException e) {
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The generic error toast is shown and the dialog dismissed,
                                    // whatever the exception's message.
                                    Toast.makeText(getActivity(), R.string.error_saving_mytrip, Toast.LENGTH_LONG).show();
                                    dismiss();
                                }
                            });
                        }
                    }

                    @Override
                    public void failure(final String errorMessage) {
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The server's message is shown as given, or the generic
                                    // error when it is null, and the dialog is dismissed.
                                    if (errorMessage != null) {
                                        Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_LONG).show();
                                    } else {
                                        Toast.makeText(getActivity(), R.string.error_saving_mytrip, Toast.LENGTH_LONG).show();
                                    }
                                    dismiss();
                                }
                            });
                        }
                    }
                }, custKey, myRouteClientId, myRouteName, myRouteJson);
            } catch (Exception e) {
                // An exception thrown while starting the request is printed, the generic error
                // toast is shown and the dialog dismissed.
                e.printStackTrace();
                Toast.makeText(getActivity(), R.string.error_saving_mytrip, Toast.LENGTH_LONG).show();
                dismiss();
            }
        }
    }

}
