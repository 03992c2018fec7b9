/*
 * Saves a route, supplied as JSON, through RouteManagerAPIV2 inside a full-screen dialog, then
 * opens the system share chooser with a link to the saved route. The JSON arrives in the arguments
 * set by newInstance, and onViewCreated reads it and, when present, starts the save at once. The
 * right button shows the loading state and sends the save again, and the left button closes the
 * dialog. Save callbacks hop back through runOnUiThread before touching views. A save with retCode
 * "0" dismisses the dialog, after opening the chooser when a route id came back with route option
 * flags from RouteOptionsRepoV2 added to the link; every other outcome switches the dialog to its
 * error state.
 */
package com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.routingv2;

import android.content.Intent;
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
import com.jalrazo.android.aaamapsv2.repositoryv2.routeoptionsv2.RouteOptionsRepoV2;
import com.jalrazo.android.aaamapsv2.servicev2.myroutev2.RouteManagerAPIV2;
import com.jalrazo.android.aaamapsv2.utilsv2.TypeFaceHelperV2;
import com.jalrazo.android.common.util.Strings;
import com.squareup.okhttp.Request;

import java.io.IOException;

public class RouteSharingFragmentV2 extends FullScreenDialogFragmentV2 {

    public static final String ROUTE_SHARING_FRAGMENT_TAG = "ROUTE_SHARING_FRAGMENT_TAG";
    public static String SOCIAL_SHARING_USER_NAME = "socialShareUser";
    public static String SOCIAL_SHARING_ROUTE_NAME = "SharedRoute";
    public static final String ARG_MYROUTE_JSON = "myroute_json";
    private TextView btnBottomLeft;
    private TextView btnBottomRight;
    private LinearLayout errorSectionLayout;
    private ProgressBar loadingProgress;
    private TextView loading;
    private String myRouteJson;
    private Typeface latoRegular;
    private Typeface latoHeavy;

    /**
     * Stores the route JSON under ARG_MYROUTE_JSON, the key onViewCreated reads it back from.
     */
    public static RouteSharingFragmentV2 newInstance(String myRouteJson) {
        RouteSharingFragmentV2 fragment = new RouteSharingFragmentV2();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_MYROUTE_JSON, myRouteJson);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getInjectedLayoutResId() {
        return R.layout.fragment_share_route_v2;
    }

    @Override
    protected View getInjectedLayoutView(LayoutInflater inflater, View v) {
        return null;
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both typefaces are kept in fields because showLoadingState and showErrorState swap the
        // loading text between them.
        latoRegular = TypeFaceHelperV2.getTypeFaceLatoRegular(getContext());
        latoHeavy = TypeFaceHelperV2.getTypeFaceLatoHeavy(getContext());

        errorSectionLayout = (LinearLayout) view.findViewById(R.id.errorSectionLayout);
        loadingProgress = (ProgressBar) view.findViewById(R.id.loadingProgress);
        loading = (TextView) view.findViewById(R.id.loading);
        loading.setTypeface(latoRegular);

        btnBottomLeft = (TextView)  view.findViewById(R.id.btnBottomLeft);
        btnBottomLeft.setTypeface(latoHeavy);

        btnBottomLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btnBottomRight = (TextView) view.findViewById(R.id.btnBottomRight);
        btnBottomRight.setTypeface(latoHeavy);
        btnBottomRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the view from any earlier error before sending the save again.
                showLoadingState();
                shareRouteNow();
            }
        });

        // With no JSON in the arguments nothing is sent automatically, and only a tap on the right
        // button starts a request.
        myRouteJson = (getArguments().getString(ARG_MYROUTE_JSON));

        if (myRouteJson != null) {
            shareRouteNow();
        }
    }

    private void shareRouteNow() {
        try {
            // saveRoute reports through one of three callbacks: success with the parsed response,
            // or one of two failure forms.
            RouteManagerAPIV2.saveRoute(new RouteManagerAPIV2.RouteSaveDeleteResultListenerV2() {

                @Override
                public void success(final MyRouteAddDeleteResponseV2 myRouteAddDeleteResponse) {
                    // Checked before posting and again inside the runnable, because the fragment
                    // can be detached between the callback and the UI thread running the posted
                    // work.
                    if (isActivityAttached()) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            if (!isActivityAttached()) {
                                return;
                            }
                            if (myRouteAddDeleteResponse != null) {
                                String retCode = myRouteAddDeleteResponse.getRetCode();

                                // Only a retCode of "0" counts as saved; any other code, including
                                // null, shows the error state.
                                if ("0".equals(retCode)) {

                                    String routeId = myRouteAddDeleteResponse.getMyRouteId();
                                    // When Strings.notEmpty rejects the id, the dialog still
                                    // dismisses below, just without opening the chooser.
                                    if(Strings.notEmpty(routeId)) {
                                        String routeShareUrl = "http://www.maps.example/mapshare/?routeid=" + routeId;

                                        RouteOptionsRepoV2 routeOptionsRepo = (RouteOptionsRepoV2) getAAAaaMapsApplicationContext().getRouteOptionsRepoV2();
                                        // append the avoid highways / ferries / tolls flags to the share URL when any is set
                                        boolean avoidHighways = routeOptionsRepo.isAvoidHighways();
                                        boolean avoidFerries = routeOptionsRepo.isAvoidFerries();
                                        boolean avoidTolls = routeOptionsRepo.isAvoidTolls();

                                        if (avoidHighways || avoidFerries || avoidTolls) {
                                            // Three digits in highways, ferries, tolls order; for
                                            // example highways and tolls avoided with ferries
                                            // allowed gives &ro=101.
                                            routeShareUrl = routeShareUrl + "&ro=" + (avoidHighways ? "1" : "0") + (avoidFerries ? "1" : "0") + (avoidTolls ? "1" : "0");
                                        }

                                        Intent sendIntent = new Intent();
                                        sendIntent.setAction(Intent.ACTION_SEND);
                                        sendIntent.putExtra(Intent.EXTRA_TEXT, routeShareUrl);
                                        sendIntent.setType("text/plain");
                                        // Sends the link as plain text through a chooser titled by
                                        // share_this_route_label, so the user can pick any app
                                        // that accepts ACTION_SEND.
                                        startActivity(Intent.createChooser(sendIntent, getActivity().getString(R.string.share_this_route_label)));
                                    }// close if notEmpty(routeId)
                                    // Dismisses on every "0" return, after the chooser has been
                                    // started when there was an id.
                                    dismiss();
                                }// close if "0".equals(retCode)
                                else {
                                    showErrorState();
                                }
                            } //close if (myRouteAddDeleteResponse != null)
                            else {
                                showErrorState();
                            }
                            }
                        });
                    }
                }

                @Override
                public void failure(final Request request, final IOException e) {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Any failure, with or without a message, shows the error state.
                                showErrorState();
                            }
                        });
                    }
                }

                @Override
                public void failure(final String errorMessage) {
                    // The message-only failure is handled the same way as the request failure, and
                    // errorMessage is not shown.
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showErrorState();
                            }
                        });
                    }
                }
            }, SOCIAL_SHARING_USER_NAME, null, SOCIAL_SHARING_ROUTE_NAME, myRouteJson);
        } catch (Exception e) {
            // Exceptions thrown while starting the request are logged, and the error state is
            // shown.
            e.printStackTrace();
            showErrorState();
        }
    }

    /**
     * Hides the error section and shows the spinner with the creating message in the regular face;
     * showErrorState reverses each of these steps.
     */
    private void showLoadingState() {
        errorSectionLayout.setVisibility(View.GONE);
        loading.setTypeface(latoRegular);
        loading.setText(R.string.creating_share_route_message);
        loadingProgress.setVisibility(View.VISIBLE);
    }

    /**
     * Makes the error section visible, hides the spinner and puts the error text in the heavy
     * face; the right button's handler undoes this through showLoadingState.
     */
    private void showErrorState() {
        errorSectionLayout.setVisibility(View.VISIBLE);
        loading.setTypeface(latoHeavy);
        loading.setText(R.string.error_creating_share_route);
        loadingProgress.setVisibility(View.GONE);
    }
}
