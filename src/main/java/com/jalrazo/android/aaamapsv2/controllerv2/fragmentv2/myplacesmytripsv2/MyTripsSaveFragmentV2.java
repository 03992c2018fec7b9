/*
 * Shows a full-screen dialog that sends one trip to RouteManagerAPIV2.saveRoute as soon as its
 * view is created, and reports the outcome. newInstance packs the customer key, trip name, client
 * id and trip JSON into the arguments. onViewCreated copies them into fields and wires the views,
 * and saveRouteNow reads those fields. Each callback switches to the UI thread and is dropped when
 * no activity is attached. A return code of "0" sends two result bundles and closes the dialog;
 * anything else shows the error state, from which the right button retries and the left one
 * closes.
 */
package com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.myplacesmytripsv2;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalrazo.android.aaamapsv2.R;
import com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.FullScreenDialogFragmentV2;
import com.jalrazo.android.aaamapsv2.modelsv2.mytripsv2.MyRouteAddDeleteResponseV2;
import com.jalrazo.android.aaamapsv2.servicev2.myroutev2.RouteManagerAPIV2;
import com.jalrazo.android.aaamapsv2.utilsv2.TypeFaceHelperV2;
import com.jalrazo.android.aaamapsv2.utilsv2.ViewUtilsV2;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import java.io.IOException;

public class MyTripsSaveFragmentV2
        extends FullScreenDialogFragmentV2 {

    /**
     * Argument keys written by newInstance and read back in onViewCreated; if the two sides
     * disagree, the read yields null and saveRouteNow skips the request.
     */
    public static final String ARG_CUST_KEY = "cust_key";
    public static final String ARG_MYROUTE_NAME = "myroute_name";
    public static final String ARG_MYROUTE_CLIENTID = "myroute_clientid";
    public static final String ARG_MYROUTE_JSON= "myroute_json";
    /**
     * Key under which the serialized save response is handed on through sendMessageBundle.
     */
    public static final String Key_Saved_Trip_Response = "key_saved_trip_response";
    public static final String MY_TRIPS_SAVE_FRAGMENT_TAG = "mytrips_save_frag";
    /**
     * Filled only in onViewCreated; saveRouteNow needs the name, JSON and customer key to be
     * non-null, while the client id is passed on even when null.
     */
    String custKey, myRouteName, myRouteJson,
            myRouteClientId;

    private LinearLayout errorSectionLayout;
    private ProgressBar loadingProgress;
    private TextView loading;
    private Typeface latoRegular, latoHeavy;

    private TextView btnBottomLeft, btnBottomRight;

    /**
     * The values travel in the arguments bundle, which Android keeps when it recreates the
     * fragment, instead of in constructor fields.
     */
    public static MyTripsSaveFragmentV2 newInstance(String aCustKey,
                                                    String aMyRouteName, String aMyRouteClientId,
                                                    String aMyRouteJson) {
        MyTripsSaveFragmentV2 fragment = new MyTripsSaveFragmentV2();
        Bundle args = new Bundle();
        args.putString(ARG_CUST_KEY, aCustKey);
        args.putString(ARG_MYROUTE_NAME, aMyRouteName);
        args.putString(ARG_MYROUTE_CLIENTID, aMyRouteClientId);
        args.putString(ARG_MYROUTE_JSON, aMyRouteJson);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getInjectedLayoutResId() {
        return R.layout.fragment_save_mytrip_v2;
    }

    @Override
    protected View getInjectedLayoutView(LayoutInflater inflater, View root) {
        return null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getArguments() is null unless the fragment was built through newInstance, so creating it
        // any other way throws here.
        custKey = getArguments().getString(ARG_CUST_KEY);
        myRouteName = getArguments().getString(ARG_MYROUTE_NAME);
        myRouteClientId = getArguments().getString(ARG_MYROUTE_CLIENTID);
        myRouteJson = getArguments().getString(ARG_MYROUTE_JSON);

        latoRegular = TypeFaceHelperV2.getTypeFaceLatoRegular(getContext());
        latoHeavy = TypeFaceHelperV2.getTypeFaceLatoHeavy(getContext());

        errorSectionLayout = (LinearLayout) view.findViewById(R.id.errorSectionLayout);

        loadingProgress = (ProgressBar) view.findViewById(R.id.loadingProgress);

        loading = (TextView) view.findViewById(R.id.loading);
        // Starts in the regular face; showErrorState switches the text to heavy and
        // showLoadingState switches it back.
        loading.setTypeface(latoRegular);

        btnBottomLeft = (TextView) view.findViewById(R.id.btnBottomLeft);
        btnBottomLeft.setTypeface(latoHeavy);
        btnBottomLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btnBottomRight = (TextView) view.findViewById(R.id.btnBottomRight);
        btnBottomRight.setTypeface(latoHeavy);
        // Acts as the retry button: the loading state is restored first, because showErrorState
        // hid the progress bar and swapped the text.
        btnBottomRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingState();
                saveRouteNow();
            }
        });

        // The first save starts without any tap; the views keep whatever state the layout gives
        // them until a callback arrives.
        saveRouteNow();
    }

    private void saveRouteNow() {

        // If any required value is null, the method returns without touching the views, so no
        // request is made and no error is shown.
        if (myRouteName != null && myRouteJson != null && custKey != null) {

            try {
                RouteManagerAPIV2.saveRoute(
                        new RouteManagerAPIV2.RouteSaveDeleteResultListenerV2() {
                            @Override
                            public void success(final MyRouteAddDeleteResponseV2 myRouteAddDeleteResponse) {
                                // A response that arrives after the fragment has lost its activity
                                // is dropped; otherwise the work is posted to the UI thread
                                // because it changes views and dismisses the dialog.
                                if (getActivity() != null) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (myRouteAddDeleteResponse != null) {
                                                // ret code "0" means the trip was saved
                                                if ("0".equals(myRouteAddDeleteResponse.getRetCode()) ) {

                                                    // Two separate bundles go out in order: first a
                                                    // request to show a snackbar with the
                                                    // trip_saved_my_trips text, then the whole response
                                                    // serialized by Gson under Key_Saved_Trip_Response.
                                                    // dismiss runs only after both are sent.
                                                    Bundle responseData = new Bundle();
                                                    responseData.putBoolean(ViewUtilsV2.KeyShowSnackBar, true);

                                                    responseData.putInt(ViewUtilsV2.KeySnackBarMessageResId, R.string.trip_saved_my_trips);
                                                    sendMessageBundle(responseData);

                                                    Bundle responseData1 = new Bundle();
                                                    String savedTripResponseJson =
                                                            new Gson().toJson(myRouteAddDeleteResponse);
                                                    responseData1.putString(Key_Saved_Trip_Response, savedTripResponseJson);
                                                    sendMessageBundle(responseData1);

                                                    dismiss();
                                                } else {
                                                    // Any other code, for example "1" or a null code,
                                                    // counts as a failure here, unlike the update
                                                    // screen, where "1" is accepted.
                                                    showErrorState();
                                                }

                                            } else {
                                                showErrorState();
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
                                            // Any network failure switches the screen to the error
                                            // state, whether or not it carries a message.
                                            showErrorState();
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

                                            showErrorState();

                                        }
                                    });
                                }
                            }
                        },
                        custKey, myRouteClientId, myRouteName, myRouteJson);
            } catch (Exception e) {
                // Exceptions thrown while starting the request are logged, and the screen is
                // switched to the error state.
                e.printStackTrace();
                // This catch runs on the calling thread, which for both callers (onViewCreated and
                // the click listener) is the UI thread, so no runOnUiThread is needed.
                showErrorState();
            }
        }
    }

    /**
     * Hides the error section, shows the spinner and puts back the regular-weight saving text; the
     * inverse of showErrorState.
     */
    private void showLoadingState() {
        errorSectionLayout.setVisibility(View.GONE);
        loading.setTypeface(latoRegular);
        loading.setText(R.string.save_trip_mytrips);
        loadingProgress.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the error section and the heavy-weight error text, and hides the spinner.
     */
    private void showErrorState() {
        errorSectionLayout.setVisibility(View.VISIBLE);
        loading.setTypeface(latoHeavy);
        loading.setText(R.string.error_saving_mytrip);
        loadingProgress.setVisibility(View.GONE);
    }
}
