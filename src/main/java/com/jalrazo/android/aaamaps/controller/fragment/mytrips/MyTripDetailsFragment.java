/*
 * Shows a saved trip's stops and turns them into driving directions. The route-details JSON passed
 * in is parsed once into an Itinerary, which a drag-and-drop list shows through an
 * ItineraryAdapter; the itinerary and adapter are shared by every later step. The Directions
 * button validates the stops, asks for storage permission if needed, then runs getDirections,
 * which tidies the itinerary, saves it as the current one and opens a RoutingFragment with this
 * fragment as its listener. When routing reports an updated route, the message goes to the parent
 * container and this screen leaves the back stack.
 */
package com.jalrazo.android.aaamaps.controller.fragment.mytrips;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.jalrazo.android.aaamaps.controller.fragment.DialogFragmentListener;
import com.jalrazo.android.aaamaps.controller.fragment.ToolBarDialogFragment;
import com.jalrazo.android.aaamaps.controller.fragment.directionsitinerary.ItineraryAdapter;
import com.jalrazo.android.aaamaps.controller.fragment.routing.RoutingFragment;
import com.jalrazo.android.aaamaps.model.geo.AddressLocation;
import com.jalrazo.android.aaamaps.model.geo.LatLong;
import com.jalrazo.android.aaamaps.model.itinerary.Itinerary;
import com.jalrazo.android.aaamaps.model.mytrips.Location;
import com.jalrazo.android.aaamaps.model.mytrips.RouteDetailsResponse;
import com.jalrazo.android.aaamaps.view.control.draganddrop.DragAndDropListView;
import com.jalrazo.android.aaamapsv2.R;
import com.jalrazo.android.common.util.PermissionsUtil;
import com.jalrazo.android.common.util.Strings;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;

import java.io.IOException;

public class MyTripDetailsFragment extends ToolBarDialogFragment implements DialogFragmentListener {

    private RouteDetailsResponse routeDetailsResponse;
    /**
     * Argument key that newInstance stores and onViewCreated reads; both must use this same value
     * or the JSON is not found.
     */
    private static String ARG_MYROUTEDETAILSRESPONSEJSON = "ARG_MYROUTEDETAILSRESPONSEJSON";
    private Itinerary itinerary;  //populate from the trip details

    private DragAndDropListView dragAndDropListView;
    private Button btnDirections;
    private ItineraryAdapter itineraryAdapter;

    /**
     * The JSON must describe a RouteDetailsResponse, because onViewCreated parses it and walks its
     * locations with no null check.
     */
    public static MyTripDetailsFragment newInstance(String fragTag, String title, String myRouteDetailsResponseJson, boolean showNavIcon) {
        MyTripDetailsFragment fragment = new MyTripDetailsFragment();
        fragment.setFragTag(fragTag);
        fragment.putArg("title", title);
        fragment.putArg("show_toolbar", true);
        fragment.putArg(ARG_MYROUTEDETAILSRESPONSEJSON, myRouteDetailsResponseJson);
        fragment.putArg("show_nav_icon", showNavIcon);
        return  fragment;
    }

    @Override
    protected int getInjectedLayoutResId() {
        return R.layout.fragment_mytrip_details;
    }

    @Override
    protected View getInjectedLayoutView(LayoutInflater inflater, View container) {
        return null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Gson gson = new Gson();
        String myRouteDetailsResponseJson = getArguments().getString(ARG_MYROUTEDETAILSRESPONSEJSON);
        // Gson returns null for a null string, so the argument must be present or the loop below
        // fails on getLocations.
        routeDetailsResponse = gson.fromJson(myRouteDetailsResponseJson, RouteDetailsResponse.class);
        itinerary = new Itinerary();
        for (Location aLocation : routeDetailsResponse.getLocations()) {
            String latitude = aLocation.getLat();
            String longitude = aLocation.getLong();
            // A stop is a via point only when the text is exactly "true"; null, "TRUE" or "1" give
            // a regular stop.
            boolean isVia = "true".equals(aLocation.getVia());

            AddressLocation addressLocation;
            // Coordinates are attached only when both strings are non-empty, e.g. lat "40.7" with
            // long "" gives an address-only location. Non-numeric text in both makes
            // Double.valueOf throw NumberFormatException.
            if ( Strings.notEmpty(latitude) && Strings.notEmpty(longitude) ) {
                addressLocation = new AddressLocation(isVia, aLocation.getSingleLineAddress(), new LatLong(Double.valueOf(latitude),Double.valueOf(longitude)) );
            } else {
                addressLocation = new AddressLocation(isVia, aLocation.getSingleLineAddress());
            }
            itinerary.add(addressLocation);
        }

        itineraryAdapter = new ItineraryAdapter(getActivity(), R.layout.itinerary_item_row, itinerary, null);
        dragAndDropListView = (DragAndDropListView)view.findViewById(R.id.listViewDragAndDrop);
        dragAndDropListView.setDropListener(null);
        dragAndDropListView.setAdapter(itineraryAdapter);

        btnDirections = (Button)view.findViewById(R.id.btnDirections);
        // Both routes to getDirections pass through validation first: directly when storage
        // permission is already held, or through onRequestPermissionsResult once the user grants
        // it.
        btnDirections.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                //validate the itinerary
                if (isItineraryValid(true)) {
                    if (!PermissionsUtil.hasStoragePermissions(getContext())) {
                        PermissionsUtil.requestPermissions(MyTripDetailsFragment.this, PermissionsUtil.REQUEST_CODE_ASK_PERMISSIONS_STORAGE, false, true, false, false);
                    } else {
                        getDirections();
                    }

                }
            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PermissionsUtil.REQUEST_CODE_ASK_PERMISSIONS_STORAGE: {
                // Only READ_EXTERNAL_STORAGE decides the outcome, whatever else the request
                // included.
                if (PermissionsUtil.isPermissionGranted(permissions, grantResults, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    // permission was granted, show the directions
                    getDirections();

                } else {
                    // permission denied, tell the user
                    PermissionsUtil.notifyNoStoragePermission(getActivity());
                }
                break;
            }
            default:
                // Request codes this fragment did not issue go to the superclass unchanged.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        }


    }


    /**
     * Runs on the main looper after 500 ms, and does nothing once the screen has been left.
     * Collapsing and removing empty stops happen before saving and routing, so the stored
     * itinerary and the routed one are the same list. The adapter is notified after these changes
     * so the visible rows match.
     */
    private void getDirections(){
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable(){
            public void run(){
                if (getActivity() == null) {
                    return;
                }
                //collapse the list
                itinerary.collapseItinerary();

                //then remove empty entries from the itinerary
                itinerary.removeEmptyLocations();

                itinerary.toJson();

                itineraryAdapter.notifyDataSetChanged();

                try {
                    // A save failure is only printed; routing still goes ahead with the in-memory
                    // itinerary.
                    getAAAaaMapsApplicationContext().getCurrentItineraryRepo().setItinerary(getActivity(), itinerary);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                //show directions
                RoutingFragment routingFragment = RoutingFragment.newInstance(itinerary, RoutingFragment.DirectionsType.ITINERARY);
                // Added allowing state loss, as show would throw once the app has gone to the
                // background within the delay; the dialog then shows when the app comes back.
                getActivity().getSupportFragmentManager().beginTransaction().add(routingFragment, RoutingFragment.ROUTING_FRAGMENT_TAG).commitAllowingStateLoss();
                // The listener is attached after the dialog is added. Results come back later through
                // onDialogFragmentMessage.
                routingFragment.setDialogFragmentListener(MyTripDetailsFragment.this);

            }
        }, 500);

    }

    /**
     * Returns false with no dialog when there are fewer than two entries. Otherwise an endpoint
     * counts as empty when it is null or its address is exactly "Empty", and the dialog names
     * which end is missing when showDialog is true. Matching endpoints are rejected only when
     * isSameAs also matches the destination with entry 1, e.g. A, A with two stops fails, but A,
     * B, A passes.
     */
    private Boolean isItineraryValid(boolean showDialog) {
        boolean valid = true;

        if (itinerary.size() < 2) {
            valid = false;
        } else {
            //check the origin
            Boolean originEmpty = false;
            AddressLocation itineraryOriginLocation = itinerary.getOrigin();
            if (itineraryOriginLocation == null || itineraryOriginLocation.getAddress().contentEquals("Empty")) {
                originEmpty = true;
            }

            //check the destination
            Boolean destinationEmpty = false;
            AddressLocation itineraryDestinationLocation = itinerary.getDestination();
            if (itineraryDestinationLocation == null || itineraryDestinationLocation.getAddress().contentEquals("Empty")) {
                destinationEmpty = true;
            }

            if (originEmpty && destinationEmpty) {
                if (showDialog) {
                    showInvalidityDialog(getActivity().getString(R.string.missing_the_origin_and_destination));
                }
                valid = false;
            } else if (originEmpty) {
                if (showDialog) {
                    showInvalidityDialog(getActivity().getString(R.string.missing_the_origin));
                }
                valid = false;
            } else if (destinationEmpty) {
                if (showDialog) {
                    showInvalidityDialog(getActivity().getString(R.string.missing_the_destination));
                }
                valid = false;
            } else if (itineraryOriginLocation.isSameAs(itineraryDestinationLocation)) {
                //both are filled, but the same is not valid either
                if (itineraryDestinationLocation.isSameAs(itinerary.get(1))) {
                    if (showDialog) {
                        showInvalidityDialog(getActivity().getString(R.string.the_origin_and_destination_are_the_same));
                    }
                    valid = false;
                }
            }
        }
        return valid;
    }



    private void showInvalidityDialog(String message) {
        // Uses the host activity, so it must only be called while the fragment is attached.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        builder.positiveText(R.string.ok)
                .title(R.string.invalid_itinerary)
                .content(message)
                .show();
    }

    @Override
    protected boolean actionNavigationCallback() {
        return false;
    }

    @Override
    protected void actionButtonCallback(ActionButtonEnum actionButtonNumber) {
    }

    @Override
    public void onDialogFragmentMenuClicked(int itemTitleResId) {}

    @Override
    public void onDialogFragmentButtonClicked(int buttonResId) {}

    @Override
    public void onDialogFragmentMessage(Bundle msgBundle) {

        // Bundle.getBoolean gives false for a missing key, so only a message carrying
        // "UpdateRoute" set to true is acted on.
        boolean isRouteAvailable = msgBundle.getBoolean("UpdateRoute");
        if (isRouteAvailable) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("UpdateRoute", true);

            //pass the message on to the parent container
            sendMessageBundleToParentContainer(msgBundle);

            popMeOffBackStack();//close mytrip details fragment
        }

    }

    @Override
    protected int getMenuPosition() {
        return 8;
    }

    protected String getConcreteClassName() {
        return MyTripDetailsFragment.class.getSimpleName();
    }
}
