/*
 * Shows a full-screen dialog that fetches the details of one saved trip and passes them back to
 * its host. newInstance stores a customer key and the route, serialized with Gson, as fragment
 * arguments. onViewCreated reads them back, styles the progress label, rebuilds the route and
 * requests its details from RouteManagerAPIV2 by route id. Each listener callback does its work on
 * the UI thread, and only while an activity is attached. A return code of "0" sends the response
 * and the route JSON as a bundle; any other outcome shows a toast, and each of these UI-thread
 * paths then dismisses the dialog.
 */
package com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.myplacesmytripsv2;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrazo.android.aaamaps.model.mytrips.RouteItem;
import com.jalrazo.android.aaamapsv2.R;
import com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.FullScreenDialogFragmentV2;
import com.jalrazo.android.aaamapsv2.modelsv2.mytripsv2.RouteDetailsResponseV2;
import com.jalrazo.android.aaamapsv2.servicev2.myroutev2.RouteManagerAPIV2;
import com.jalrazo.android.aaamapsv2.utilsv2.TypeFaceHelperV2;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import java.io.IOException;

public class MyTripGetDetailsFragmentV2_2 extends FullScreenDialogFragmentV2 {

    public static final String MY_TRIPS_GET_DETAILS_FRAGMENT_TAG = "mytrips_get_details_frag";
    /**
     * Argument keys written by newInstance and read back in onViewCreated.
     */
    public static final String ARG_CUST_KEY = "cust_key";
    public static final String ARG_MYROUTE_JSON = "myroute_json";

    /**
     * Keys of the result bundle: the details response as JSON, and the route JSON exactly as
     * received in the arguments.
     */
    public static final String Key_Route_Details = "route_details";
    public static final String Key_Route_Item = "route_item";

    String custKey;
    String myRouteJson;

    RouteItem routeItem;

    private TextView progressIndicator;
    Typeface typefaceLatoRegular;

    public static MyTripGetDetailsFragmentV2_2 newInstance(String custKey, RouteItem routeItem) {

        MyTripGetDetailsFragmentV2_2 fragment = new MyTripGetDetailsFragmentV2_2();
        // add parameters to fragment (if required) using Bundle
        Bundle args = new Bundle();
        args.putString(ARG_CUST_KEY, custKey);
        // The route travels through the Bundle as a JSON string and is turned back into a
        // RouteItem with Gson in onViewCreated.
        String myRouteJson = new Gson().toJson(routeItem);
        args.putString(ARG_MYROUTE_JSON, myRouteJson);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected int getInjectedLayoutResId() {
        return R.layout.fragment_details_mytrip_v2;
    }

    @Override
    protected View getInjectedLayoutView(LayoutInflater inflater, View container) {

        return null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        typefaceLatoRegular = TypeFaceHelperV2.getTypeFaceLatoRegular(getContext());
        progressIndicator           = view.findViewById(R.id.progressIndicator);

        progressIndicator.setTypeface(typefaceLatoRegular);


        // The arguments are expected to have been set by newInstance.
        custKey = getArguments().getString(ARG_CUST_KEY);
        myRouteJson = getArguments().getString(ARG_MYROUTE_JSON);

        // If either argument is missing, no request is made, and the dialog stays open showing
        // only its progress label.
        if (myRouteJson != null && custKey != null) {

            try {

                RouteItem myRoute = new Gson().fromJson(myRouteJson, RouteItem.class);

                RouteManagerAPIV2.RouteDetailsResultListenerV2 routeDetailsResultListener= new RouteManagerAPIV2.RouteDetailsResultListenerV2() {
                    @Override
                    public void success(final RouteDetailsResponseV2 routeDetailsResponse) {
                        // A response that arrives after the fragment has lost its activity is
                        // dropped, so no toast appears and dismiss is not called.
                        if (isActivityAttached()) {
                            getHostActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    if (routeDetailsResponse != null) {

                                        // The return code is compared as a string, so "0".equals
                                        // treats a null code as a failure rather than throwing.
                                        if ("0".equals(routeDetailsResponse.getRetCode())) {

                                            Bundle bundle = new Bundle();

                                            Gson gson = new Gson();
                                            String myRouteDetailsResponseJson = gson.toJson(routeDetailsResponse);

                                            bundle.putString(Key_Route_Details, myRouteDetailsResponseJson);
                                            // The original argument JSON is passed on, not a fresh
                                            // serialization of myRoute.
                                            bundle.putString(Key_Route_Item, myRouteJson);
                                            // The result is sent before dismiss, so the host
                                            // receives the details while the dialog is still
                                            // attached.
                                            sendMessageBundle(bundle);
                                            dismiss();

                                        } else {
                                            // Any non-"0" code, like a null response or an I/O
                                            // failure, ends with the same generic message.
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

                                    // A message supplied by the API is shown as given, and the
                                    // generic string is used only when it is null.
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
                };

                // The call takes a listener and returns nothing here; the dialog stays open until
                // one of the callbacks above dismisses it.
                RouteManagerAPIV2.getRouteDetails(routeDetailsResultListener, custKey, myRoute.getMyRouteId());


            } catch (Exception exception) {

                // An exception while parsing the route or starting the request is only printed, so
                // the dialog is left open.
                exception.printStackTrace();
            }

        }

    }



}
