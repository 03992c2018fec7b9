/*
 * Shows the signed-in user's saved trips in a RecyclerView, loading the list from the route
 * service by the user's custKey. Tapping a row first makes sure storage permissions are granted,
 * then opens a details dialog that posts the route details back as JSON; these are turned into an
 * itinerary and handed to the host callback. Deleting a row hides it at once and shows a snackbar
 * with undo. The server delete runs only when the snackbar is dismissed other than by undo, and
 * the row is shown again if that delete fails. Network callbacks post their UI work through
 * runOnUiThread and drop results once the fragment has no activity.
 */
package com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.myplacesmytripsv2;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrazo.android.aaamaps.model.geo.LatLong;
import com.jalrazo.android.aaamaps.model.mytrips.Location;
import com.jalrazo.android.aaamaps.model.mytrips.RouteItem;
import com.jalrazo.android.aaamaps.service.booking.BookingService;
import com.jalrazo.android.aaamapsv2.R;
import com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.DialogFragmentListenerV2;
import com.jalrazo.android.aaamapsv2.modelsv2.mytripsv2.MyRouteAddDeleteResponseV2;
import com.jalrazo.android.aaamapsv2.modelsv2.mytripsv2.RouteDetailsResponseV2;
import com.jalrazo.android.aaamapsv2.modelsv2.mytripsv2.RouteListResponseV2;
import com.jalrazo.android.aaamapsv2.modelsv2.routingv2.AddressLocationV2;
import com.jalrazo.android.aaamapsv2.modelsv2.routingv2.ItineraryV2;
import com.jalrazo.android.aaamapsv2.servicev2.myroutev2.RouteManagerAPIV2;
import com.jalrazo.android.aaamapsv2.taggingv2.TTPTagHelperV2;
import com.jalrazo.android.aaamapsv2.utilsv2.TypeFaceHelperV2;
import com.jalrazo.android.common.model.User;
import com.jalrazo.android.common.util.PermissionsUtil;
import com.jalrazo.android.common.util.Strings;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements DialogFragmentListenerV2 so the trip details dialog can report back through
 * onDialogFragmentMessage; the menu and button hooks are left empty.
 */
public class MyTripsFragmentV2 extends Fragment implements DialogFragmentListenerV2 {
    ProgressBar loadingSpinner;
    MySavedTripsAdapter mySavedTripsAdapter;
    RecyclerView myTripsList;
    /**
     * Set from outside through setMyPlacesMyTripsFragmentCallback, so it may still be null;
     * onDialogFragmentMessage checks for null before calling it.
     */
    MyPlacesMyTripsFragmentCallbackV2 myPlacesMyTripsFragmentCallback;
    /**
     * Read from User in onViewCreated and again after a request code 1 result with RESULT_OK. When
     * it is null, tryLoadTrips and deleteTripServer do nothing, and it is also passed to the
     * details dialog.
     */
    String custKey;

    TextView emptyMyTrips;
    /**
     * Holds the route whose row was tapped while storage permissions were missing, so
     * onRequestPermissionsResult can open its details once both permissions are granted.
     */
    RouteItem pendingRouteItem;

    /**
     * Takes no arguments and sets no bundle; the host must attach the callback through the setter
     * after creating the fragment.
     */
    public static MyTripsFragmentV2 newInstance() {
        MyTripsFragmentV2 fragment = new MyTripsFragmentV2();

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_trips_v2, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loadingSpinner=(ProgressBar)view.findViewById(R.id.loadingSpinner);
        emptyMyTrips = (TextView) view.findViewById(R.id.emptyMyTrips);
        // The empty-trips label starts hidden, and only updateIsEmpty changes it later.
        emptyMyTrips.setVisibility(View.GONE);

        //get the rest of the UI components
        mySavedTripsAdapter = new MyTripsFragmentV2.MySavedTripsAdapter();
        myTripsList = (RecyclerView)view.findViewById(R.id.myTripsList);
        myTripsList.setLayoutManager(new LinearLayoutManager(getContext()));
        myTripsList.setAdapter(mySavedTripsAdapter);

        //get the CustKey of the current user
        custKey = User.getInstance(getActivity()).getCustKey();
        // Loading starts here because the spinner and adapter it uses are only assigned in the
        // lines above.
        tryLoadTrips();
    }

    /**
     * Skips the request entirely when there is no custKey. Any exception thrown while the request
     * is being issued is printed rather than rethrown, so view setup still completes.
     */
    private void tryLoadTrips() {
        if (custKey != null) {
            try {
                loadMyTrips();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void loadMyTrips() throws Exception {

        // The spinner is shown before the request, and each of the three listener outcomes hides
        // it again.
        loadingSpinner.setVisibility(View.VISIBLE);

        RouteManagerAPIV2.getRoutes(new RouteManagerAPIV2.RoutesListResultListenerV2() {
            @Override
            public void success(final RouteListResponseV2 routeListResponse) {
                // A null activity means the fragment is no longer attached, so the result is
                // dropped instead of touching views.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (routeListResponse != null) {
                                // A retCode of "0" counts as success. Any other code, or a null
                                // response, leaves the current list as it is but still hides the
                                // spinner.
                                if ("0".equals(routeListResponse.getRetCode())) {
                                    // Replaces all rows with fresh shown entries and reports to
                                    // the callback whether the list is empty.
                                    mySavedTripsAdapter.setRouteListResponse(routeListResponse);
                                    mySavedTripsAdapter.notifyDataSetChanged();
                                }
                            }
                            loadingSpinner.setVisibility(View.GONE);
                        }
                    });
                }
            }

            @Override
            public void failure(Request request, IOException e) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingSpinner.setVisibility(View.GONE);
                        }
                    });
                }
            }

            @Override
            public void failure(String errorMessage) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingSpinner.setVisibility(View.GONE);
                        }
                    });
                }
            }
        }, custKey);
    }

    /**
     * Only request code 1 with RESULT_OK triggers a refresh; any other request or result code is
     * ignored. The booking provider is refreshed before the trips are reloaded.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // custKey is read again before reloading because the user may have changed.
        if (requestCode == 1) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    try {
                        custKey = User.getInstance(getActivity()).getCustKey();
                        BookingService.refreshBookingProvider(getContext());
                        loadMyTrips();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Receives the details dialog's result under the keys "route_details" and "route_item", both
     * holding JSON. Nothing happens when the details are absent, fail to parse to an object, or
     * list no locations.
     */
    @Override
    public void onDialogFragmentMessage(Bundle dialogFragmentMessageData) {
        String myRouteDetailsResponseJson = dialogFragmentMessageData.getString("route_details");
        String routeItemJson = dialogFragmentMessageData.getString("route_item");
        if (myRouteDetailsResponseJson != null) {
            Gson gson = new Gson();
            RouteDetailsResponseV2 routeDetailsResponse = gson.fromJson(myRouteDetailsResponseJson, RouteDetailsResponseV2.class);
            // The route item JSON is parsed without its own null check; a missing key is simply
            // passed on through setRouteItem.
            RouteItem routeItem = gson.fromJson(routeItemJson, RouteItem.class);
            if (routeDetailsResponse != null && routeDetailsResponse.getLocations() != null && routeDetailsResponse.getLocations().size() > 0) {
                ItineraryV2 itinerary = new ItineraryV2();
                itinerary.setRouteItem(routeItem);
                for (Location location : routeDetailsResponse.getLocations()) {
                    String latitude = location.getLat();
                    String longitude = location.getLong();
                    // Only the exact string "true" marks a via point, so null or any other text
                    // gives a regular stop.
                    boolean isVia = "true".equals(location.getVia());
                    AddressLocationV2 addressLocation;
                    // A location with lat "40.7" and long "-74.0" becomes LatLong(40.7, -74.0). If
                    // either string is empty or null, the stop is built from its single-line
                    // address alone.
                    if (Strings.notEmpty(latitude) && Strings.notEmpty(longitude)) {
                        // Double.valueOf throws NumberFormatException for text that is not a
                        // number, and nothing in this method catches it.
                        addressLocation = new AddressLocationV2(isVia, location.getSingleLineAddress(), new LatLong(Double.valueOf(latitude), Double.valueOf(longitude)));
                        addressLocation.updateNameIfNotExists();
                    } else {
                        //no coordinates, use the address only
                        addressLocation = new AddressLocationV2(isVia, location.getSingleLineAddress());
                        addressLocation.updateNameIfNotExists();
                    }
                    // Stops are added in the order the server lists them, which keeps the route's
                    // sequence.
                    itinerary.add(addressLocation);
                }

                //add the route options to the itinerary
                itinerary.setRouteOptionsJson(routeDetailsResponse.getRouteOptions());

                //pass the itinerary to the callback
                if (myPlacesMyTripsFragmentCallback != null) {
                    myPlacesMyTripsFragmentCallback.onLoadItinerary(itinerary);
                }
            }
        }
    }

    @Override
    public void onDialogFragmentMenuClicked(int menuItemId) {}

    @Override
    public void onDialogFragmentButtonClicked(int buttonId) {}

    public void setMyPlacesMyTripsFragmentCallback(MyPlacesMyTripsFragmentCallbackV2 myPlacesMyTripsFragmentCallback) {
        this.myPlacesMyTripsFragmentCallback = myPlacesMyTripsFragmentCallback;
    }

    /**
     * Needs onViewCreated to have run first, because it uses the emptyMyTrips view directly.
     */
    public void updateIsEmpty(boolean isEmpty)
    {
        if(isEmpty)
            emptyMyTrips.setVisibility(View.VISIBLE);
        else
            emptyMyTrips.setVisibility(View.GONE);
    }

    /**
     * The storage request is replayed only when both write and read permissions are granted;
     * otherwise the tap is quietly dropped. Other request codes go to the base class.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PermissionsUtil.REQUEST_CODE_ASK_PERMISSIONS_STORAGE:
                // If request is cancelled, the result arrays are empty.
                if (PermissionsUtil.isPermissionGranted(permissions, grantResults, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    if (PermissionsUtil.isPermissionGranted(permissions, grantResults, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        if (pendingRouteItem != null) {
                            loadMyTripDetails(pendingRouteItem);
                        }
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Opens the details dialog with the current custKey and registers this fragment as its
     * listener, so the result comes back through onDialogFragmentMessage. It needs an attached
     * activity to reach the fragment manager.
     */
    private void loadMyTripDetails(RouteItem routeItem) {
        MyTripGetDetailsFragmentV2_2 myTripsDetailsFragmentV2_2 =
                MyTripGetDetailsFragmentV2_2.newInstance(custKey, routeItem);
        myTripsDetailsFragmentV2_2.setDialogFragmentListener(this);
        myTripsDetailsFragmentV2_2.show(getActivity().getSupportFragmentManager(), "mytrips_get_details_frag");

    }

    /**
     * Hides the trip and shows a snackbar with an undo action; the trip is deleted on the server
     * when the snackbar is dismissed other than by the undo action.
     * It's triggered by the user pressing the deleteIcon in the ViewHolder.
     *
     * @param listRouteItem
     */
    private void removeLocation(final MyTripsFragmentV2.MySavedTripsAdapter.ListRouteItem listRouteItem) {

        // The row is hidden right away, and the server call is put off until the snackbar goes
        // away.
        mySavedTripsAdapter.hideRouteItem(listRouteItem);
        Snackbar snackBar = Snackbar.make(myTripsList, "TRIP REMOVED" /*Todo:TranslateResource:Need a translation resource here*/,
                Snackbar.LENGTH_LONG).setCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar snackbar, int event) {
                super.onDismissed(snackbar, event);
                // DISMISS_EVENT_ACTION means undo was pressed. Any other dismissal, such as a
                // timeout, a swipe, or being replaced by another snackbar, commits the delete.
                if (DISMISS_EVENT_ACTION != event) {

                    deleteTripServer(listRouteItem);

                }
            }
        }).setAction("UNDO", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //adds the item back to those still in shown Trips List
                listRouteItem.setItemShown(true);
                mySavedTripsAdapter.notifyDataSetChanged();
            }
        });
        View view = snackBar.getView();

        // Looks up the snackbar's message view by the support design id and sets its colour only
        // if that view is found.
        TextView tv = (TextView) view.findViewById(android.support.design.R.id.snackbar_text);

        if(tv != null) {
            tv.setTextColor(Color.WHITE);
        }

        snackBar.show();
    }

    /**
     * Without a route id, a change id or a custKey, it returns without sending a request and
     * without changing the row's visibility.
     */
    private void deleteTripServer(final MyTripsFragmentV2.MySavedTripsAdapter.ListRouteItem listRouteItem) {
        if (listRouteItem.getRouteItem().getMyRouteId() == null || listRouteItem.getRouteItem().getChangeId() == null || custKey == null) {
            return;
        }
        try {
            String myRouteId = listRouteItem.getRouteItem().getMyRouteId();
            String changeId = listRouteItem.getRouteItem().getChangeId();
            RouteManagerAPIV2.deleteRoute(new RouteManagerAPIV2.RouteSaveDeleteResultListenerV2() {
                @Override
                public void success(final MyRouteAddDeleteResponseV2 myRouteAddDeleteResponse) {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (myRouteAddDeleteResponse != null) {
                                    // Only retCode "0" together with a returned route id removes
                                    // the row for good. A null response, a non-zero code, or a
                                    // missing id shows the row again and displays the error toast.
                                    if ("0".equals(myRouteAddDeleteResponse.getRetCode())) {
                                        //now, if the delete was successful and we have our myRouteId
                                        String myRouteId = myRouteAddDeleteResponse.getMyRouteId();
                                        if (myRouteId != null) {
                                            // The row is removed by the id the server returns, not
                                            // by the row object that was hidden.
                                            mySavedTripsAdapter.removeMySavedId(myRouteId);
                                        } else {
                                            mySavedTripsAdapter.showRouteItem(listRouteItem);

                                            if (getActivity() != null) {
                                                Toast.makeText(getActivity(), R.string.error_removing_trip, Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    } else {
                                        mySavedTripsAdapter.showRouteItem(listRouteItem);

                                        if (getActivity() != null) {
                                            Toast.makeText(getActivity(), R.string.error_removing_trip, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } else {
                                    mySavedTripsAdapter.showRouteItem(listRouteItem);

                                    if (getActivity() != null) {
                                        Toast.makeText(getActivity(), R.string.error_removing_trip, Toast.LENGTH_LONG).show();
                                    }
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
                                // Any I/O failure, with or without a message, re-shows the row
                                // and shows the error toast.
                                mySavedTripsAdapter.showRouteItem(listRouteItem);
                                if (getActivity() != null) {
                                    Toast.makeText(getActivity(), R.string.error_removing_trip, Toast.LENGTH_LONG).show();
                                }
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
                                // The row is re-shown in any case. A null errorMessage shows no
                                // toast.
                                mySavedTripsAdapter.showRouteItem(listRouteItem);
                                if (errorMessage != null) {
                                    if (getActivity() != null) {
                                        Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                        });
                    }
                }

            }, custKey, myRouteId, changeId);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Keeps the currently bound ListRouteItem in a field. The click listeners are created only
     * once per holder, so they always act on whichever item was bound most recently.
     */
    private class MyTripViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout savedTripRow;
        private ImageView leftIcon;
        private TextView tripName;
        private ImageView deleteIcon;
        private MySavedTripsAdapter.ListRouteItem listRouteItem;

        public MyTripViewHolder(Context context, View itemView) {
            super(itemView);
            Typeface latoRegular = TypeFaceHelperV2.getTypeFaceLatoRegular(context);

            savedTripRow = (RelativeLayout) itemView.findViewById(R.id.savedTripRow);
            savedTripRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), "logTTPSavedTripsPageView", "TTPSavedTrip");
                    // With storage permissions granted the details open at once. Otherwise the
                    // route is stored in pendingRouteItem and the fragment requests them, so the
                    // result comes back to this fragment.
                    if (PermissionsUtil.hasStoragePermissions(getContext())) {
                        loadMyTripDetails(listRouteItem.getRouteItem());
                    } else {
                        pendingRouteItem = listRouteItem.getRouteItem();
                        PermissionsUtil.requestPermissions(MyTripsFragmentV2.this, PermissionsUtil.REQUEST_CODE_ASK_PERMISSIONS_STORAGE, false, true, false, false);
                    }

                }
            });

            leftIcon = (ImageView) itemView.findViewById(R.id.leftIcon);
            tripName = (TextView) itemView.findViewById(R.id.tripName);
            //set the font once when the view holder is created
            tripName.setTypeface(latoRegular);

            deleteIcon = (ImageView) itemView.findViewById(R.id.deleteIcon);
            deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), "logTTPSavedTripsPageView", "TTPDelete");
                    removeLocation(listRouteItem);

                }

            });

        }

        /**
         * Reapplies the shown flag on every bind, because recycled holders may have been collapsed
         * for a different item before.
         */
        public void bindRouteItem(@NonNull MyTripsFragmentV2.MySavedTripsAdapter.ListRouteItem listRouteItem) {
            this.listRouteItem = listRouteItem;
            tripName.setText(listRouteItem.getRouteItem().getName());
            setVisibility(listRouteItem.isItemShown);
        }

        /**
         * A hidden row is set to GONE and also given a 0×0 layout, since RecyclerView still lays
         * out every position in the adapter. A shown row goes back to wrap-content height and full
         * width.
         */
        public void setVisibility(boolean isShown) {
            RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) savedTripRow.getLayoutParams();
            if (isShown) {
                param.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                param.width = RecyclerView.LayoutParams.MATCH_PARENT;
                savedTripRow.setVisibility(View.VISIBLE);
            } else {
                savedTripRow.setVisibility(View.GONE);
                param.height = 0;
                param.width = 0;
            }
            savedTripRow.setLayoutParams(param);
        }
    }

    /**
     * Hidden rows stay in listRouteItems and are still counted by getItemCount. Only a confirmed
     * server delete, through removeMySavedId, or a full reload through setRouteListResponse
     * removes entries.
     */
    private class MySavedTripsAdapter extends RecyclerView.Adapter<MyTripsFragmentV2.MyTripViewHolder>  {
        private List<MyTripsFragmentV2.MySavedTripsAdapter.ListRouteItem> listRouteItems = new ArrayList<>();

        /**
         * Clears the list and wraps each route as a shown row. For example, three routes give
         * three visible rows and onMyTripsEmpty(false), while zero routes give
         * onMyTripsEmpty(true).
         */
        public void setRouteListResponse(RouteListResponseV2 routeListResponse) {
            listRouteItems.clear();
            for (RouteItem routeItem : routeListResponse.getMyRoutes()) {
                listRouteItems.add(new MyTripsFragmentV2.MySavedTripsAdapter.ListRouteItem(routeItem, true));
            }
            int count = listRouteItems.size();
            myPlacesMyTripsFragmentCallback.onMyTripsEmpty(count == 0);
        }

        @Override
        public MyTripsFragmentV2.MyTripViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.saved_trip_item_v2, parent, false);
            return new MyTripsFragmentV2.MyTripViewHolder(parent.getContext(), inflatedView);

        }

        @Override
        public void onBindViewHolder(MyTripsFragmentV2.MyTripViewHolder holder, int position) {
            if (listRouteItems != null) {
                MyTripsFragmentV2.MySavedTripsAdapter.ListRouteItem listRouteItem = listRouteItems.get(position);
                holder.bindRouteItem(listRouteItem);
            }
        }

        @Override
        public int getItemCount() {
            int count = 0;
            if (listRouteItems != null) {
                count = listRouteItems.size();
            }
            return count;
        }

        /**
         * Removes only the first row whose route id matches; with no match the list stays the same
         * and nothing is refreshed. The caller makes sure myRouteId is not null.
         */
        public void removeMySavedId(String myRouteId) {
            MyTripsFragmentV2.MySavedTripsAdapter.ListRouteItem listRouteItemToBeRemoved = null;

            for(MyTripsFragmentV2.MySavedTripsAdapter.ListRouteItem listRouteItem: listRouteItems) {
                if (myRouteId.equals(listRouteItem.getRouteItem().getMyRouteId())) {
                    listRouteItemToBeRemoved = listRouteItem;
                    break;
                }
            }

            if (listRouteItemToBeRemoved != null) {
                listRouteItems.remove(listRouteItemToBeRemoved);
                notifyDataSetChanged();
            }
        }

        //hide or show an item while the snackbar undo is pending
        public void hideRouteItem(MyTripsFragmentV2.MySavedTripsAdapter.ListRouteItem listRouteItem) {
            listRouteItem.setItemShown(false);
            notifyDataSetChanged();
        }

        public void showRouteItem(MyTripsFragmentV2.MySavedTripsAdapter.ListRouteItem listRouteItem) {
            listRouteItem.setItemShown(true);
            notifyDataSetChanged();
        }

        /**
         * Pairs a route with its shown flag. The flag is changed by hide, show and undo, and it is
         * read when a row is bound.
         */
        private class ListRouteItem {

            private RouteItem routeItem;
            private boolean isItemShown;

            public ListRouteItem(RouteItem routeItem, boolean isItemShownInit) {

                this.routeItem = routeItem;
                this.isItemShown = isItemShownInit;
            }

            public RouteItem getRouteItem() {
                return routeItem;
            }

            public void setRouteItem(RouteItem routeItem) {
                this.routeItem = routeItem;
            }

            public boolean isItemShown() {
                return isItemShown;
            }

            public void setItemShown(boolean itemShown) {
                isItemShown = itemShown;
            }
        }
    }
}
