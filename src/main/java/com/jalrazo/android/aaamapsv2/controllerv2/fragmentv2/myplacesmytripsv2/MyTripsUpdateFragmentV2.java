/*
 * Shows a full-screen dialog that sends changes to an existing trip through
 * RouteManagerAPIV2.updateRoute as soon as its view is created. newInstance stores the customer
 * key, a RouteItem as JSON and the new trip JSON in the arguments. onViewCreated parses the
 * RouteItem with Gson, wires the views and starts saveUpdateNow. Callbacks run on the UI thread
 * and are skipped when no activity is attached. A return code of "1" or "0" sends a snackbar
 * bundle and the serialized response, then closes; every other outcome shows the error state,
 * where the right button retries and the left one closes.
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

import com.jalrazo.android.aaamaps.model.mytrips.RouteItem;
import com.jalrazo.android.aaamapsv2.R;
import com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.FullScreenDialogFragmentV2;
import com.jalrazo.android.aaamapsv2.modelsv2.mytripsv2.MyRouteAddDeleteResponseV2;
import com.jalrazo.android.aaamapsv2.servicev2.myroutev2.RouteManagerAPIV2;
import com.jalrazo.android.aaamapsv2.utilsv2.TypeFaceHelperV2;
import com.jalrazo.android.aaamapsv2.utilsv2.ViewUtilsV2;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import java.io.IOException;

public class MyTripsUpdateFragmentV2
        extends FullScreenDialogFragmentV2 {

    /**
     * Argument keys shared by newInstance and onViewCreated; a mismatch makes the read return
     * null, and the update is then silently skipped.
     */
    public static final String ARG_CUST_KEY = "cust_key";
    public static final String ARG_ROUTE_ITEM_JSON = "route_item_json";
    public static final String ARG_MYROUTE_JSON = "myroute_json";
    /**
     * Key under which the serialized update response is handed on through sendMessageBundle.
     */
    public static final String Key_Update_Trip_Response = "key_update_trip_response";
    public static final String MY_TRIPS_UPDATE_FRAGMENT_TAG = "mytrips_update_frag";
    String custKey, routeItemJson, myRouteJson;

    /**
     * Parsed once from routeItemJson in onViewCreated; it stays null when parsing fails or the
     * JSON is null, which turns saveUpdateNow into a no-op.
     */
    RouteItem routeItem;

    private LinearLayout errorSectionLayout;
    private ProgressBar loadingProgress;
    private TextView loading;
    private Typeface latoRegular, latoHeavy;

    private TextView btnBottomLeft, btnBottomRight;

    public static MyTripsUpdateFragmentV2 newInstance(String aCustKey,
                                                      String aRouteItemJson,
                                                      String aMyRouteJson) {
        MyTripsUpdateFragmentV2 fragment = new MyTripsUpdateFragmentV2();
        Bundle args = new Bundle();
        args.putString(ARG_CUST_KEY, aCustKey);
        args.putString(ARG_ROUTE_ITEM_JSON, aRouteItemJson);
        args.putString(ARG_MYROUTE_JSON, aMyRouteJson);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getInjectedLayoutResId() {
        return R.layout.fragment_update_mytrip_v2;
    }

    @Override
    protected View getInjectedLayoutView(LayoutInflater inflater, View root) {
        return null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getArguments() is null unless the fragment came from newInstance, so creating it any
        // other way throws here.
        custKey = getArguments().getString(ARG_CUST_KEY);

        routeItemJson = getArguments().getString(ARG_ROUTE_ITEM_JSON);

        // A malformed JSON string is only logged; routeItem stays null, so the update below does
        // nothing and the screen shows no error.
        try {
            routeItem = new Gson().fromJson(routeItemJson, RouteItem.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        myRouteJson = getArguments().getString(ARG_MYROUTE_JSON);

        latoRegular = TypeFaceHelperV2.getTypeFaceLatoRegular(getContext());
        latoHeavy = TypeFaceHelperV2.getTypeFaceLatoHeavy(getContext());

        errorSectionLayout = (LinearLayout) view.findViewById(R.id.errorSectionLayout);

        loadingProgress = (ProgressBar) view.findViewById(R.id.loadingProgress);

        loading = (TextView) view.findViewById(R.id.loading);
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
        // Retry: the loading view is restored before resending, since showErrorState hid the
        // progress bar. The RouteItem is not reparsed, so a failed parse cannot be recovered by
        // retrying.
        btnBottomRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingState();
                saveUpdateNow();
            }
        });

        // The first update starts without a tap; the views keep the layout's initial state until a
        // callback arrives.
        saveUpdateNow();
    }

    private void saveUpdateNow() {

        // With any required value null, the method returns without a request or any visible
        // change. Unlike the save screen, no client id is used, and the RouteItem object itself is
        // sent.
        if (routeItem != null && myRouteJson != null && custKey != null) {

            try {
                RouteManagerAPIV2.updateRoute(
                        new RouteManagerAPIV2.RouteSaveDeleteResultListenerV2() {
                            @Override
                            public void success(final MyRouteAddDeleteResponseV2 myRouteAddDeleteResponse) {
                                // Responses that arrive after the fragment has lost its activity
                                // are dropped; the rest are posted to the UI thread because they
                                // change views and dismiss the dialog.
                                if (getActivity() != null) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (myRouteAddDeleteResponse != null) {
                                                // ret codes "1" and "0" both count as a successful update
                                                if ("1".equals(myRouteAddDeleteResponse.getRetCode())
                                                        || "0".equals(myRouteAddDeleteResponse.getRetCode())) {

                                                    // Sends, in order, a snackbar request with the
                                                    // trip_updated_my_trips text and then the Gson form
                                                    // of the response under Key_Update_Trip_Response,
                                                    // and only then dismisses.
                                                    Bundle responseData = new Bundle();
                                                    responseData.putBoolean(ViewUtilsV2.KeyShowSnackBar, true);

                                                    responseData.putInt(ViewUtilsV2.KeySnackBarMessageResId, R.string.trip_updated_my_trips);
                                                    sendMessageBundle(responseData);

                                                    Bundle responseData1 = new Bundle();
                                                    String updatedTripJson =
                                                            new Gson().toJson(myRouteAddDeleteResponse);
                                                    responseData1.putString(Key_Update_Trip_Response, updatedTripJson);
                                                    sendMessageBundle(responseData1);

                                                    dismiss();

                                                } else {
                                                    // Any other code, say "2" or a null code, is treated
                                                    // as a failed update.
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
                        custKey, routeItem, myRouteJson);
            } catch (Exception e) {
                // Exceptions thrown while starting the update are logged, and the error state
                // is shown.
                e.printStackTrace();
                // This catch runs on the caller's thread, which is the UI thread for both callers,
                // so the views are updated directly.
                showErrorState();
            }
        }
    }

    /**
     * Uses the same saving text as the save screen; hides the error section and shows the spinner.
     */
    private void showLoadingState() {
        errorSectionLayout.setVisibility(View.GONE);
        loading.setTypeface(latoRegular);
        loading.setText(R.string.save_trip_mytrips);
        loadingProgress.setVisibility(View.VISIBLE);
    }

    /**
     * Inverse of showLoadingState: the error section and heavy error text become visible and the
     * spinner is hidden. The text is the same as on the save screen.
     */
    private void showErrorState() {
        errorSectionLayout.setVisibility(View.VISIBLE);
        loading.setTypeface(latoHeavy);
        loading.setText(R.string.error_saving_mytrip);
        loadingProgress.setVisibility(View.GONE);
    }
}
