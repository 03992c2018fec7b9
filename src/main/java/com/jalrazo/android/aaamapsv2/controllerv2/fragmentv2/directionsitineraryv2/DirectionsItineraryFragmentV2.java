package com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.directionsitineraryv2;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrazo.android.aaamaps.controller.fragment.ToolBarDialogFragment2;
import com.jalrazo.android.aaamaps.controller.fragment.directionsitinerary.DirectionsItineraryFragment;
import com.jalrazo.android.aaamaps.model.geo.GeocodedLocation;
import com.jalrazo.android.aaamaps.model.geo.LatLong;
import com.jalrazo.android.aaamaps.model.mytrips.Location;
import com.jalrazo.android.aaamaps.model.mytrips.RouteItem;
import com.jalrazo.android.aaamaps.service.booking.BookingService;
import com.jalrazo.android.aaamaps.service.geocode.ReverseGeocodeTask;
import com.jalrazo.android.aaamaps.util.GlobalUtilities;
import com.jalrazo.android.aaamapsv2.R;
import com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.DialogFragmentListenerV2;
import com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.myplacesmytripsv2.MyPlacesMyTripsFragmentV2;
import com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.myplacesmytripsv2.MyTripsSaveFragmentV2;
import com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.myplacesmytripsv2.MyTripsUpdateFragmentV2;
import com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.routeoptionsv2.RouteOptionsFragmentV2;
import com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.routingv2.RoutingFragmentV2;
import com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.searchv2.SearchFragmentV2;
import com.jalrazo.android.aaamapsv2.dragswiperecyclerviewv2.adapterv2.ItineraryListAdapterV2;
import com.jalrazo.android.aaamapsv2.dragswiperecyclerviewv2.helperv2.ItemTouchHelperCallbackV2;
import com.jalrazo.android.aaamapsv2.dragswiperecyclerviewv2.helperv2.OnItineraryListAdapterListenerV2;
import com.jalrazo.android.aaamapsv2.dragswiperecyclerviewv2.helperv2.OnStartDragListenerV2;
import com.jalrazo.android.aaamapsv2.modelsv2.mytripsv2.MyRouteAddDeleteResponseV2;
import com.jalrazo.android.aaamapsv2.modelsv2.mytripsv2.MyRouteLocationsV2;
import com.jalrazo.android.aaamapsv2.modelsv2.mytripsv2.RouteListResponseV2;
import com.jalrazo.android.aaamapsv2.modelsv2.mytripsv2.RouteOptionsV2;
import com.jalrazo.android.aaamapsv2.modelsv2.routingexceptionsv2.RouteExceptionItemV2;
import com.jalrazo.android.aaamapsv2.modelsv2.routingexceptionsv2.RouteExceptionsV2;
import com.jalrazo.android.aaamapsv2.modelsv2.routingexceptionsv2.RouteItineraryPointXYV2;
import com.jalrazo.android.aaamapsv2.modelsv2.routingexceptionsv2.RouteItineraryPointsV2;
import com.jalrazo.android.aaamapsv2.modelsv2.routingexceptionsv2.RouteViaV2;
import com.jalrazo.android.aaamapsv2.modelsv2.routingv2.AddressLocationV2;
import com.jalrazo.android.aaamapsv2.modelsv2.routingv2.ItineraryV2;
import com.jalrazo.android.aaamapsv2.modelsv2.routingv2.RouteV2;
import com.jalrazo.android.aaamapsv2.repositoryv2.apppreferencesv2.AppPreferencesV2;
import com.jalrazo.android.aaamapsv2.repositoryv2.currentroutev2.CurrentItineraryRouteRepoV2;
import com.jalrazo.android.aaamapsv2.repositoryv2.itineraryv2.CurrentItineraryRepoV2;
import com.jalrazo.android.aaamapsv2.repositoryv2.mylocationv2.MyLocationRepoV2;
import com.jalrazo.android.aaamapsv2.repositoryv2.routeoptionsv2.RouteOptionsRepoV2;
import com.jalrazo.android.aaamapsv2.servicev2.myroutev2.RouteManagerAPIV2;
import com.jalrazo.android.aaamapsv2.servicev2.routingexceptions.RoutingExceptionsAPIV2;
import com.jalrazo.android.aaamapsv2.taggingv2.TTPTagHelperV2;
import com.jalrazo.android.aaamapsv2.utilsv2.GsonUtilsV2;
import com.jalrazo.android.aaamapsv2.utilsv2.TypeFaceHelperV2;
import com.jalrazo.android.aaamapsv2.utilsv2.ViewUtilsV2;
import com.jalrazo.android.common.model.User;
import com.jalrazo.android.common.util.PermissionsUtil;
import com.jalrazo.android.common.util.Strings;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * The fragment is its own listener in several places: the adapter gets it in onViewCreated,
 * RoutingFragmentV2, MyTripsSaveFragmentV2 and MyTripsUpdateFragmentV2 get it as their dialog
 * listener, RouteOptionsFragmentV2 gets it as its options callback, and the DatePickerDialog
 * reports back through onDateSet.
 */
public class DirectionsItineraryFragmentV2 extends ToolBarDialogFragment2 implements OnStartDragListenerV2, OnItineraryListAdapterListenerV2, DialogFragmentListenerV2, RouteOptionsFragmentV2.RouteOptionsCallbackV2, DatePickerDialog.OnDateSetListener {

    /**
     * Argument keys written by newInstance and read back in onViewCreated; changing a key on one
     * side only makes the read side fall back to null or false.
     */
    private static final String ARG_CURRENT_LOCATION = "currentLocation";
    private static final String ARG_LAUNCHED_FROM_MAP = "launchedFromMap";
    private static final String ARG_LAUNCHED_FROM_SAVED_TRIPS = "launchedFromSavedTrips";

    private ItemTouchHelper mItemTouchHelper;
    private ItineraryListAdapterV2 itineraryListAdapterV2;
    private String currentTravelMode;
    private LatLng currentLatLng;
    private GeocodedLocation currentGeocodedLoc;
    /**
     * Null while the user is editing stops; set when a stored route is loaded from the route file.
     * handleRouteAction, hasRoute and saveItineraryIfClosed all branch on it, and resetRoute sets
     * it back to null.
     */
    private RouteV2 currentRoute = null;
    /**
     * Set when either the itinerary file or the route file exists at start-up, so the geocode
     * callbacks in onViewCreated and myLocationUpdateListener do not overwrite the restored first
     * stop with the current location.
     */
    private boolean wasLoadedFromFile = false;
    private boolean launchedFromMap = false;
    private boolean launchedFromSavedTrips = false;
    private Typeface typefaceLatoHeavy;
    private Typeface typefaceLatoRegular;
    private Typeface typefaceLatoLight;
    private Button travelDateSelector;
    /**
     * Request codes handed to the login activity by displayLoginDialog; onActivityResult matches
     * each one to the action the user was trying to take before logging in, so the three values
     * must stay distinct from each other and from 1, which onActivityResult also handles.
     */
    private int LAUNCH_ACTION_DIRECTIONS_ITINERARY_MY_TRIPS = 12;
    private int LAUNCH_ACTION_DIRECTIONS_ITINERARY_SAVE_TRIP = 13;
    private int LAUNCH_ACTION_DIRECTIONS_ITINERARY_SAVE_CURRENT_TRIP = 14;
    /**
     * Kept between calls so displayLoginDialog can tell whether a login prompt is already on
     * screen instead of stacking a second one.
     */
    MaterialDialog loginDialog;
    /**
     * Customer key read from User just before a save; showSaveMyRouteDialog passes it to
     * RouteManagerAPIV2.getRoutes, and onActivityResult refreshes it after a successful login.
     */
    private String custKey;
    /**
     * Holds the trip-title dialog so its positive-button callback can read the EditText back
     * through md.getCustomView(); it is assigned before show, so it is set by the time the button
     * can be pressed.
     */
    private MaterialDialog md = null;
    /**
     * Row index of the stop the user tapped, set in onItemClicked and used by handleBundle to
     * decide which stop a returned search suggestion replaces. Null until a row is clicked.
     */
    private Integer selectedPosition = null;
    /**
     * Becomes true when the user picks a ferry in showFerrySelectDialog or when a loaded route has
     * ferries; handleBundle uses it to decide between showing the ferry notice and going straight
     * to the map.
     */
    boolean wasFerrySelectedBefore = false;
    /**
     * Travel date kept at 12:00:00.000 of the chosen day; its epoch milliseconds become the
     * departure time sent with route options and saved trips.
     */
    private Calendar travelDateCalendarDate;
    private DatePickerDialog checkInDatePickerDialog;

    private MyLocationRepoV2 myLocationRepoV2;
    private RadioButton switchCar;
    private RadioButton switchBike;
    private RadioButton switchWalk;
    private RecyclerView directionsList;
    private RelativeLayout ferryNoticeParent;
    private TextView ferryTitle;
    private TextView ferryDetails;
    private LinearLayout reverseDirectionsAction;
    private LinearLayout moreDirectionsOptionsAction;
    private TextView routeMapAction;
    private TextView totalDistanceTime;

    /**
     * Stores the flags and the current position as fragment arguments rather than fields so they
     * are read back in onViewCreated; the toolbar and bottom-menu flags use keys the base class
     * reads.
     */
    public static DirectionsItineraryFragmentV2 newInstance(String fragTag, boolean launchedFromMap, boolean launchedFromSavedTrips, boolean showBottomMenu, LatLng currentLatLng) {
        DirectionsItineraryFragmentV2 fragment = new DirectionsItineraryFragmentV2();
        fragment.setFragTag(fragTag);
        fragment.putArg("show_toolbar", Boolean.valueOf(true));
        fragment.putArg(ARG_LAUNCHED_FROM_MAP, Boolean.valueOf(launchedFromMap));
        fragment.putArg(ARG_LAUNCHED_FROM_SAVED_TRIPS, Boolean.valueOf(launchedFromSavedTrips));
        fragment.putArg("show_bottom_menu_bar", Boolean.valueOf(showBottomMenu));
        fragment.putArg(ARG_CURRENT_LOCATION, currentLatLng);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before onViewCreated, because the view setup immediately sets it to today
        // and formats it into the date button.
        travelDateCalendarDate = Calendar.getInstance();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without arguments currentLatLng stays null and both launch flags stay false, which later
        // skips the initial reverse geocode and makes getLaunchParent report the plain itinerary
        // page.
        if (getArguments() != null) {
            currentLatLng = getArguments().getParcelable(ARG_CURRENT_LOCATION);
            launchedFromMap = getArguments().getBoolean(ARG_LAUNCHED_FROM_MAP);
            launchedFromSavedTrips = getArguments().getBoolean(ARG_LAUNCHED_FROM_SAVED_TRIPS);
        }
        // Fetched once here; onResume and onPause register and remove the location listener on
        // this repository, and both run after this point.
        myLocationRepoV2 = ((MyLocationRepoV2) getAAAaaMapsApplicationContext().getMyLocationRepoV2());

        // The X icon acts as back. actionNavigationCallback returns true only when the whole
        // activity is being closed; otherwise the itinerary is saved first and then the fragment
        // is popped, so the adapter still holds the stops when they are written.
        toolbarHeader.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!actionNavigationCallback()) {
                    saveItineraryIfClosed();
                    popMeOffBackStack(); // X is back navigation on itinerary
                }
            }
        });

        typefaceLatoHeavy = TypeFaceHelperV2.getTypeFaceLatoHeavy(getApplicationContext());
        typefaceLatoRegular = TypeFaceHelperV2.getTypeFaceLatoRegular(getApplicationContext());
        typefaceLatoLight = TypeFaceHelperV2.getTypeFaceLatoLight(getApplicationContext());

        // The date starts at noon today each time the view is created; a restored itinerary or
        // route may move it to a later day afterwards.
        setCalendarDateTime(travelDateCalendarDate, new Date());

        travelDateSelector = (Button)view.findViewById(R.id.travelDateSelector);
        travelDateSelector.setText(getFormattedCalendarDateText(travelDateCalendarDate));

        travelDateSelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), getLaunchParent(), "TTPChangeTravelDate");

                // The picker opens on the currently chosen date, and this fragment receives the
                // choice in onDateSet.
                checkInDatePickerDialog = new DatePickerDialog(getActivity(), DirectionsItineraryFragmentV2.this,
                        travelDateCalendarDate.get(Calendar.YEAR),
                        travelDateCalendarDate.get(Calendar.MONTH),
                        travelDateCalendarDate.get(Calendar.DAY_OF_MONTH));

                // The minimum is the current moment, so days before today cannot be chosen while
                // today stays selectable.
                long minDate = new Date().getTime(); // Disable past dates in date selector
                checkInDatePickerDialog.getDatePicker().setMinDate(minDate);

                checkInDatePickerDialog.show();
                // The button text is changed after show because the dialog's buttons are only
                // available once it has been shown.
                checkInDatePickerDialog.getButton(DialogInterface.BUTTON_POSITIVE).setText(R.string.set_travel_date);
            }
        });

        // Travel modes are kept as these exact strings; each radio button carries its mode in its
        // tag, radioSwitchListener reads the tag, and updateTravelMode and currentRouteOptions
        // rely on the same strings. Driving is the default each time the view is created.
        currentTravelMode = "google.maps.TravelMode.DRIVING";
        switchCar = (RadioButton)view.findViewById(R.id.switchCar);
        switchCar.setTag("google.maps.TravelMode.DRIVING");
        switchCar.setChecked(true);
        switchCar.setOnClickListener(radioSwitchListener);

        switchBike = (RadioButton) view.findViewById(R.id.switchBike);
        switchBike.setTag("google.maps.TravelMode.BICYCLING");
        switchBike.setOnClickListener(radioSwitchListener);

        switchWalk = (RadioButton)view.findViewById(R.id.switchWalk);
        switchWalk.setTag("google.maps.TravelMode.WALKING");
        switchWalk.setOnClickListener(radioSwitchListener);

        // The adapter owns the list of stops; it gets this fragment as its listener and the
        // saved-trips flag it was launched with.
        itineraryListAdapterV2 = new ItineraryListAdapterV2(getContext(), this, launchedFromSavedTrips);

        ferryNoticeParent = (RelativeLayout)view.findViewById(R.id.ferryNoticeParent);
        // Hidden by default; handleBundle shows it only when a freshly loaded route has ferries
        // and no ferry was chosen before, and resetRoute hides it again.
        ferryNoticeParent.setVisibility(View.GONE);

        ferryTitle = (TextView)view.findViewById(R.id.ferryTitle);
        ferryTitle.setTypeface(typefaceLatoHeavy);

        ferryDetails = (TextView)view.findViewById(R.id.ferryDetails);
        ferryDetails.setTypeface(typefaceLatoRegular);

        totalDistanceTime = (TextView)view.findViewById(R.id.totalDistanceTime);

        routeMapAction = (TextView)view.findViewById(R.id.routeMapAction);
        routeMapAction.setTypeface(typefaceLatoRegular);
        routeMapAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same button starts routing or returns to the map, depending on whether
                // currentRoute is set.
                handleRouteAction();
            }
        });

        directionsList = (RecyclerView)view.findViewById(R.id.directionsList);
        directionsList.setHasFixedSize(true);
        directionsList.setAdapter(itineraryListAdapterV2);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        directionsList.setLayoutManager(layoutManager);

        // One callback object is shared by the ItemTouchHelper that detects drags and swipes and
        // by the adapter, which keeps a reference to it.
        ItemTouchHelperCallbackV2 callback = new ItemTouchHelperCallbackV2(itineraryListAdapterV2);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(directionsList);
        itineraryListAdapterV2.setItemTouchHelperCallback(callback);

        setNavigationIcon(R.drawable.x_icon_white);

        reverseDirectionsAction = (LinearLayout)view.findViewById(R.id.reverseDirectionsAction);
        reverseDirectionsAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), getLaunchParent(), "TTPReverseTrip");
                // Reversal happens inside the adapter; this fragment only logs the tap.
                itineraryListAdapterV2.reverseItinerary();
            }
        });

        moreDirectionsOptionsAction = (LinearLayout)view.findViewById(R.id.moreDirectionsOptionsAction);
        moreDirectionsOptionsAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), getLaunchParent(), "TTPOptions");
                handleMoreOptionsAction();
            }
        });

        // Starts as a new trip; initItineraryFromFileIfExists and the route loader replace the
        // title with a saved trip's name when one is present.
        setTitle(R.string.new_trip);

        // Short-circuit order matters: when an itinerary file exists the route file is not read at
        // all, and the reverse geocode only runs when neither file exists and a position was
        // passed in.
        if (!initItineraryFromFileIfExists() && !initRouteFromFileIfExists() && currentLatLng != null) {
            new ReverseGeocodeTask(getActivity(), new ReverseGeocodeTask.AddressCallback() {
                @Override
                public void onAddress(GeocodedLocation geocodedLoc) {
                    if (geocodedLoc != null) {
                        try {
                            currentGeocodedLoc = geocodedLoc;
                            // The guard keeps a late geocode answer from overwriting a first stop
                            // that came from a stored file.
                            if (!wasLoadedFromFile) {
                                itineraryListAdapterV2.updateItem(0, getString(R.string.current_location), currentGeocodedLoc.getSingleLineAddress(), currentGeocodedLoc.getLatLng());
                            }
                        } catch (IllegalStateException ex) {
                            // Caught because the fragment may no longer be attached when the
                            // geocode answer arrives, and getString then throws
                            // IllegalStateException.
                            ex.printStackTrace();
                        }
                    }
                }
            }).execute(currentLatLng);
        }
        // Logged once per view creation under the parent name from getLaunchParent.
        TTPTagHelperV2.AAAMapsContextImplV2LogPageViewHelper(getActivity(), getLaunchParent());
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // The chosen day is set at 12:00; seconds and milliseconds keep the zeros written by
        // setCalendarDateTime, so the stored time stays exactly noon.
        travelDateCalendarDate.set(year, monthOfYear, dayOfMonth, 12, 0);
        // The adapter is told the new departure time and then gets onMoveSettled, the same call
        // the travel-mode switch makes after a change.
        itineraryListAdapterV2.setDepartureTime(travelDateCalendarDate);
        travelDateSelector.setText(getFormattedCalendarDateText(travelDateCalendarDate));

        itineraryListAdapterV2.onMoveSettled();
    }

    private String getFormattedCalendarDateText(Calendar calendar) {
        // Pattern gives the abbreviated month name, the day without padding and the four-digit
        // year, in the default locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMM d, yyyy");
        return dateFormat.format(calendar.getTime());
    }

    /**
     * Copies the date into the calendar and then sets the clock fields to noon on
     * travelDateCalendarDate; every caller in this class passes that same field, so both names
     * refer to one object.
     */
    private void setCalendarDateTime(Calendar calendar, Date date) {
        calendar.setTime(date);

        // Set travel time to noon of the given day
        travelDateCalendarDate.set(Calendar.HOUR_OF_DAY, 12);
        travelDateCalendarDate.set(Calendar.MINUTE, 0);
        travelDateCalendarDate.set(Calendar.SECOND, 0);
        travelDateCalendarDate.set(Calendar.MILLISECOND, 0);
    }

    /**
     * Takes a departure time stored as epoch milliseconds in a string. A non-numeric string throws
     * NumberFormatException, which the catch logs, leaving the date unchanged.
     */
    private void updateInitialDateFromTimeStampString(String timeStampStr) {
        if (!Strings.isEmpty(timeStampStr)) {
            try {
                Long timeStampLong = Long.valueOf(timeStampStr);
                Date timeStampDate = new Date(timeStampLong);

                // Do not set calendar if the timeStampDate is today or in the past.
                if (!DateUtils.isToday(timeStampDate.getTime())) {

                    if (timeStampDate.getTime() > new Date().getTime()) {
                        setCalendarDateTime(travelDateCalendarDate, timeStampDate);
                        travelDateSelector.setText(getFormattedCalendarDateText(travelDateCalendarDate));
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Removes the stored in-progress itinerary so the next opening does not restore it; an
     * IOException while clearing is only logged.
     */
    private void deleteItineraryFromFileIfExists() {
        CurrentItineraryRepoV2 currentItineraryRepoV2 = (CurrentItineraryRepoV2) getAAAaaMapsApplicationContext().getCurrentItineraryRepoV2();
        boolean hasItineraryFile = currentItineraryRepoV2.hasItineraryFile();
        if (hasItineraryFile) {
            try {
                currentItineraryRepoV2.clearItinerary();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * With a loaded route the button means show it on the map; without one it validates the stops,
     * checks storage permission and starts routing.
     */
    private void handleRouteAction() {

        if (currentRoute != null) {    // view existing route on map
            Bundle outBundle = new Bundle();
            // Tells the parent container to display the stored route, then deletes the itinerary
            // file so the next opening restores from the route file instead, and leaves the
            // screen.
            outBundle.putBoolean("UpdateRoute", true);
            sendMessageBundleToParentContainer(outBundle);

            deleteItineraryFromFileIfExists();

            popMeOffBackStack();
            TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), getLaunchParent(), "TTPMap");
            return;
        }
        TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), getLaunchParent(), "TTPStartTrip");
        // Validation shows its own dialog for a missing origin or destination. When storage
        // permission is missing the request goes out and onRequestPermissionsResult calls
        // getDirections after it is granted.
        if (isItineraryValid(itineraryListAdapterV2.getItinerary(), true)) {
            if (!PermissionsUtil.hasStoragePermissions(getContext())) {
                PermissionsUtil.requestPermissions(this, PermissionsUtil.REQUEST_CODE_ASK_PERMISSIONS_STORAGE, false, true, false, false);
            } else {
                getDirections();
            }
        }
    }

    /**
     * launchAction is the request code the login activity is started with, so onActivityResult
     * knows which action to resume after a successful login.
     */
    private void displayLoginDialog(final int launchAction) {
        if (loginDialog == null || !loginDialog.isShowing()) {
            loginDialog = new MaterialDialog.Builder(getActivity())
                    .content(R.string.login_alert_dialog_message, getString(R.string.my_trips)).cancelable(false).positiveText(R.string.login).negativeText(R.string.cancel)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), getLaunchParent(), "TTPLogin");

                            // The login screen is reached by this custom intent action; its result
                            // arrives in onActivityResult with launchAction as the request code.
                            startActivityForResult(new Intent("android.intent.action.AAA_LOGIN_INTENT_FOR_RESULT"), launchAction);
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), getLaunchParent(), "TTPLoginCancel");
                        }
                    }).show();
        }
        // A new dialog is built whenever none is on screen, so it uses the current request code.
        // It is shown again only if it is not already on screen.
        if (!loginDialog.isShowing()) {
            loginDialog.show();
        }
    }

    /**
     * Analytics parent name: the saved-trip variant when the screen was opened from saved trips,
     * otherwise the plain itinerary page name.
     */
    private String getLaunchParent() {
        String launchParent = "logTTPDirectionsItineraryPageView";
        if (launchedFromSavedTrips) {
            launchParent = "logTTPSavedTripDirectionsItineraryPageView";
        }
        return launchParent;
    }

    /**
     * Chooses one of six option menus. Driving with a saved trip offers clear, save copy,
     * overwrite, route options and saved trips; driving without one drops overwrite; biking or
     * walking offers clear, route options and saved trips; with member features off each menu
     * shrinks to clear and route options.
     */
    private void handleMoreOptionsAction() {
        if (switchCar != null && switchCar.isChecked()) {
            RouteItem routeItem = null;
            try {
                // Any exception while reading the route item is logged and treated as no saved
                // trip, which picks the menus without the overwrite item.
                routeItem = itineraryListAdapterV2.getItinerary().getRouteItem();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            if (routeItem != null) {

                if (AppPreferencesV2.memberFeaturesOn) {
                    // The case numbers are positions in the array resource named in items;
                    // reordering that array without reordering the cases makes a tap run a
                    // different action.
                    new MaterialDialog.Builder(getActivity()).title(R.string.route_options).items(R.array.directions_itinerary_items_update).negativeText(R.string.close)
                            .itemsCallback(new MaterialDialog.ListCallback() {
                                @Override
                                public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                    switch (which) {
                                        case 0: //Clear Route
                                            TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), getLaunchParent(), "TTPClearTrip");
                                            clearRoute();
                                            break;
                                        case 1: //Save New Trip (SAVE A COPY)
                                            TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), getLaunchParent(), "TTPSaveTrip");
                                            if (isItineraryValid(itineraryListAdapterV2.getItinerary(), true)) {
                                                // The key is read fresh here, so a user who logged
                                                // in elsewhere goes straight to the title dialog
                                                // instead of the login prompt.
                                                custKey = User.getInstance(getActivity()).getCustKey();
                                                if (custKey != null) {
                                                    showSaveMyRouteDialog();
                                                } else {
                                                    //If the user isn't logged in, show the login dialog; the trip is saved once the login succeeds.
                                                    Handler handler = new Handler();
                                                    // The login prompt is posted to run 500 milliseconds
                                                    // later on the handler of the current thread rather
                                                    // than opened inside the list callback.
                                                    handler.postDelayed(new Runnable() {
                                                        public void run() {
                                                            displayLoginDialog(LAUNCH_ACTION_DIRECTIONS_ITINERARY_SAVE_TRIP);
                                                        }
                                                    }, 500);
                                                }
                                            }
                                            break;
                                        // Overwrite sends the stops to MyTripsUpdateFragmentV2
                                        // through myTripsSaveCurrentTrip; after a login it resumes
                                        // through request code
                                        // LAUNCH_ACTION_DIRECTIONS_ITINERARY_SAVE_CURRENT_TRIP.
                                        case 2: //Save Current Trip (OVERWRITE)
                                            TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), getLaunchParent(), "TTPOverwriteTrip");
                                            if (isItineraryValid(itineraryListAdapterV2.getItinerary(), true)) {
                                                custKey = User.getInstance(getActivity()).getCustKey();
                                                if (custKey != null) {
                                                    myTripsSaveCurrentTrip();
                                                } else {
                                                    //If the user isn't logged in, show the login dialog; the trip is saved once the login succeeds.
                                                    Handler handler = new Handler();
                                                    handler.postDelayed(new Runnable() {
                                                        public void run() {
                                                            displayLoginDialog(LAUNCH_ACTION_DIRECTIONS_ITINERARY_SAVE_CURRENT_TRIP);
                                                        }
                                                    }, 500);
                                                }
                                            }
                                            break;
                                        case 3: //Route Options
                                            TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), getLaunchParent(), "TTPTripOptions");
                                            String fragTag = getFragmentTagName(DirectionsItineraryFragment.class);
                                            String title = getActivity().getResources().getString(R.string.route_options);
                                            // The options fragment reports changes through
                                            // onRouteOptionsChanged, which keeps the stops but
                                            // discards any loaded route.
                                            RouteOptionsFragmentV2 routeOptionsFragmentV2 = RouteOptionsFragmentV2.newInstance(fragTag, title, true, showBottomMenu);
                                            routeOptionsFragmentV2.setRouteOptionsCallback(DirectionsItineraryFragmentV2.this);
                                            addChildBackFragment(routeOptionsFragmentV2, fragTag);
                                            break;
                                        case 4: //Saved Trips
                                            TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), getLaunchParent(), "TTPSavedTrips");
                                            String custKey = User.getInstance(getActivity()).getCustKey();
                                            // Saved trips need a non-empty customer key; otherwise
                                            // the login prompt opens with the request code that
                                            // leads back to launchSavedPlacesSavedTrips.
                                            if (!Strings.isEmpty(custKey)) {
                                                launchSavedPlacesSavedTrips();
                                            } else {
                                                displayLoginDialog(LAUNCH_ACTION_DIRECTIONS_ITINERARY_MY_TRIPS);
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }).show();
                } else {
                    // With member features off only clearing and route options are offered, so the
                    // case numbers here differ from the member menu above.
                    new MaterialDialog.Builder(getActivity()).title(R.string.route_options).items(R.array.directions_itinerary_items_update_member_features_off).negativeText(R.string.close)
                            .itemsCallback(new MaterialDialog.ListCallback() {
                                @Override
                                public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                    switch (which) {
                                        case 0: //Clear Route
                                            TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), getLaunchParent(), "TTPClearTrip");
                                            clearRoute();
                                            break;
                                        case 1: //Route Options
                                            TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), getLaunchParent(), "TTPTripOptions");
                                            String fragTag = getFragmentTagName(DirectionsItineraryFragment.class);
                                            String title = getActivity().getResources().getString(R.string.route_options);
                                            RouteOptionsFragmentV2 routeOptionsFragmentV2 = RouteOptionsFragmentV2.newInstance(fragTag, title, true, showBottomMenu);
                                            routeOptionsFragmentV2.setRouteOptionsCallback(DirectionsItineraryFragmentV2.this);
                                            addChildBackFragment(routeOptionsFragmentV2, fragTag);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }).show();
                }

            } else {

                // Driving without a saved trip: there is no overwrite item, so route options sit
                // at index 2 and saved trips at 3.
                if (AppPreferencesV2.memberFeaturesOn) {
                    new MaterialDialog.Builder(getActivity()).title(R.string.route_options).items(R.array.directions_itinerary_items).negativeText(R.string.close)
                            .itemsCallback(new MaterialDialog.ListCallback() {
                                @Override
                                public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                    switch (which) {
                                        case 0: //Clear Route
                                            TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), getLaunchParent(), "TTPClearTrip");
                                            clearRoute();
                                            break;
                                        case 1: //Save New Trip (Save a Copy)
                                            TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), getLaunchParent(), "TTPSaveTrip");
                                            if (isItineraryValid(itineraryListAdapterV2.getItinerary(), true)) {
                                                custKey = User.getInstance(getActivity()).getCustKey();
                                                if (custKey != null) {
                                                    showSaveMyRouteDialog();
                                                } else {
                                                    //If the user isn't logged in, show the login dialog; the trip is saved once the login succeeds.
                                                    Handler handler = new Handler();
                                                    handler.postDelayed(new Runnable() {
                                                        public void run() {
                                                            displayLoginDialog(LAUNCH_ACTION_DIRECTIONS_ITINERARY_SAVE_TRIP);
                                                        }
                                                    }, 500);
                                                }
                                            }
                                            break;
                                        case 2: //Route Options
                                            TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), getLaunchParent(), "TTPTripOptions");
                                            String fragTag = getFragmentTagName(DirectionsItineraryFragment.class);
                                            String title = getActivity().getResources().getString(R.string.route_options);
                                            RouteOptionsFragmentV2 routeOptionsFragmentV2 = RouteOptionsFragmentV2.newInstance(fragTag, title, true, showBottomMenu);
                                            routeOptionsFragmentV2.setRouteOptionsCallback(DirectionsItineraryFragmentV2.this);
                                            addChildBackFragment(routeOptionsFragmentV2, fragTag);
                                            break;
                                        case 3: //Saved Trips
                                            TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), getLaunchParent(), "TTPSavedTrips");
                                            String custKey = User.getInstance(getActivity()).getCustKey();
                                            if (!Strings.isEmpty(custKey)) {
                                                launchSavedPlacesSavedTrips();
                                            } else {
                                                displayLoginDialog(LAUNCH_ACTION_DIRECTIONS_ITINERARY_MY_TRIPS);
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }).show();
                } else {
                    new MaterialDialog.Builder(getActivity()).title(R.string.route_options).items(R.array.directions_itinerary_items_member_features_off).negativeText(R.string.close)
                            .itemsCallback(new MaterialDialog.ListCallback() {
                                @Override
                                public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                    switch (which) {
                                        case 0: //Clear Route
                                            TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), getLaunchParent(), "TTPClearTrip");
                                            clearRoute();
                                            break;
                                        case 1: //Route Options
                                            TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), getLaunchParent(), "TTPTripOptions");
                                            String fragTag = getFragmentTagName(DirectionsItineraryFragment.class);
                                            String title = getActivity().getResources().getString(R.string.route_options);
                                            RouteOptionsFragmentV2 routeOptionsFragmentV2 = RouteOptionsFragmentV2.newInstance(fragTag, title, true, showBottomMenu);
                                            routeOptionsFragmentV2.setRouteOptionsCallback(DirectionsItineraryFragmentV2.this);
                                            addChildBackFragment(routeOptionsFragmentV2, fragTag);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }).show();
                }

            }

        } else if (AppPreferencesV2.memberFeaturesOn) {

            // Biking and walking menus never offer saving; route options sit at index 1 and saved
            // trips at 2.
            new MaterialDialog.Builder(getActivity()).title(R.string.route_options).items(R.array.directions_itinerary_items_biking_walking).negativeText(R.string.close)
                    .itemsCallback(new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                            switch (which) {
                                case 0: //Clear Route
                                    TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), getLaunchParent(), "TTPClearTrip");
                                    clearRoute();
                                    break;
                                case 1: //Route Options
                                    TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), getLaunchParent(), "TTPTripOptions");
                                    String fragTag = getFragmentTagName(DirectionsItineraryFragment.class);
                                    String title = getActivity().getResources().getString(R.string.route_options);
                                    RouteOptionsFragmentV2 routeOptionsFragmentV2 = RouteOptionsFragmentV2.newInstance(fragTag, title, true, showBottomMenu);
                                    routeOptionsFragmentV2.setRouteOptionsCallback(DirectionsItineraryFragmentV2.this);
                                    addChildBackFragment(routeOptionsFragmentV2, fragTag);
                                    break;
                                case 2: //Saved Trips
                                    TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), getLaunchParent(), "TTPSavedTrips");
                                    String custKey = User.getInstance(getActivity()).getCustKey();
                                    if (!Strings.isEmpty(custKey)) {
                                        launchSavedPlacesSavedTrips();
                                    } else {
                                        displayLoginDialog(LAUNCH_ACTION_DIRECTIONS_ITINERARY_MY_TRIPS);
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    }).show();

        } else {

            // Smallest menu: clearing and route options only.
            new MaterialDialog.Builder(getActivity()).title(R.string.route_options).items(R.array.directions_itinerary_items_biking_walking_member_features_off).negativeText(R.string.close)
                    .itemsCallback(new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                            switch (which) {
                                case 0: //Clear Route
                                    TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), getLaunchParent(), "TTPClearTrip");
                                    clearRoute();
                                    break;
                                case 1: //Route Options
                                    TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), getLaunchParent(), "TTPTripOptions");
                                    String fragTag = getFragmentTagName(DirectionsItineraryFragment.class);
                                    String title = getActivity().getResources().getString(R.string.route_options);
                                    RouteOptionsFragmentV2 routeOptionsFragmentV2 = RouteOptionsFragmentV2.newInstance(fragTag, title, true, showBottomMenu);
                                    routeOptionsFragmentV2.setRouteOptionsCallback(DirectionsItineraryFragmentV2.this);
                                    addChildBackFragment(routeOptionsFragmentV2, fragTag);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }).show();
        }
    }

    /**
     * Opens the shared places-and-trips list directly in its trips state as a child on this
     * fragment's back stack.
     */
    private void launchSavedPlacesSavedTrips() {
        String fragTag2 = getFragmentTagName(MyPlacesMyTripsFragmentV2.class);
        MyPlacesMyTripsFragmentV2 myPlacesMyTripsFragment = MyPlacesMyTripsFragmentV2.newInstance(null, fragTag2, "MY_TRIPS_STATE", true, false);
        addChildBackFragment(myPlacesMyTripsFragment, fragTag2);
    }

    /**
     * Posted 500 milliseconds later on the main looper. It finalises the adapter's stops, sends
     * their coordinates for a routing-exceptions lookup, attaches any ferry alternatives to the
     * matching stops, and on every outcome, success, either failure or a thrown exception, opens
     * the routing dialog with the itinerary.
     */
    private void getDirections() {

        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // prepareItinerary runs before the itinerary is read, so the loop sees the
                // adapter's final list of stops.
                itineraryListAdapterV2.prepareItinerary();
                RouteItineraryPointsV2 routeItineraryPoints = new RouteItineraryPointsV2();
                final ItineraryV2 itinerary = itineraryListAdapterV2.getItinerary();

                for (AddressLocationV2 addressLocation : itinerary.getAll()) {
                    // Each stop gets the localized current-location label through
                    // updateNameIfNameMatches before its coordinates are read.
                    addressLocation.updateNameIfNameMatches(getString(R.string.current_location));
                    // Points are built as x = longitude, y = latitude, in that argument order;
                    // swapping them would send mirrored coordinates to the exceptions service.
                    routeItineraryPoints.add(new RouteItineraryPointXYV2(String.valueOf(addressLocation.getLongitude()), String.valueOf(addressLocation.getLatitude())));
                }

                // Redraws the list after the names above may have changed.
                itineraryListAdapterV2.notifyDataSetChanged();

                try {
                    RoutingExceptionsAPIV2.getRoutingExceptions(new RoutingExceptionsAPIV2.RoutingExceptionsResultListener() {

                        @Override
                        public void success(RouteExceptionsV2 routeExceptions) {
                            if (routeExceptions != null && routeExceptions.size() > 0) {
                                for (int i = 0; i < routeExceptions.size(); i++) {

                                    RouteExceptionItemV2 routeExceptionItem = routeExceptions.getRouteExceptionItem(i);
                                    // Exceptions are matched to stops by position: exception i
                                    // goes to stop i, and any exception beyond the number of stops
                                    // is ignored.
                                    if (routeExceptionItem != null && itinerary.size() > i) {
                                        itinerary.get(i).setRouteExceptionItem(routeExceptionItem);
                                        if (routeExceptionItem.getVias() != null && routeExceptionItem.getVias().size() > 0) {
                                            RouteViaV2 routeVia = routeExceptionItem.getVias().get(0);

                                            // The first alternative is preselected and applied
                                            // straight away; showFerrySelectDialog later opens
                                            // with this index checked.
                                            routeExceptionItem.setSelectedRouteViaIndex(0);
                                            AddressLocationV2 addressLocationV2 = itinerary.get(i);
                                            updateFerryAddressLocation(routeVia, addressLocationV2);
                                        }
                                    }
                                }
                            }
                            // Routing continues whether or not any exception was found, so the
                            // user always reaches the routing dialog after a successful lookup.
                            hideProgressDialog();
                            launchRoutingFragment(itinerary);
                        }

                        @Override
                        public void failure(Request request, IOException e) {
                            hideProgressDialog();
                            launchRoutingFragment(itinerary);
                        }

                        @Override
                        public void failure(String errorMessage) {
                            hideProgressDialog();
                            launchRoutingFragment(itinerary);
                        }
                    }, routeItineraryPoints.getJsonObj());
                } catch (Exception e) {
                    e.printStackTrace();
                    hideProgressDialog();
                    launchRoutingFragment(itinerary);
                }
            }
        }, 500);
    }

    /**
     * The via's new Y becomes the latitude and its new X the longitude of the stop's spot
     * location. The name is rebuilt from getNameOrignal as via, the localized "to" and that name,
     * so via V and name N read "V to N".
     */
    private void updateFerryAddressLocation(RouteViaV2 routeVia, AddressLocationV2 addressLocationV2) {
        LatLong latLng = new LatLong(Double.valueOf(routeVia.getNewY()), Double.valueOf(routeVia.getNewX()));
        addressLocationV2.setSpotLocation(latLng);

        String addressName = addressLocationV2.getNameOrignal();
        String to = getResources().getString(R.string.to);
        addressLocationV2.setName(routeVia.getVia() + " " + to + " " + addressName, false);
    }

    /** The route options of the repository's avoid settings, the travel date and the travel mode. */
    private RouteOptionsV2 currentRouteOptions() {
        // Avoid flags come from the route-options repository and are stored as the strings "true"
        // or "false"; the departure time is the travel date's epoch milliseconds as a string.
        // launchRoutingFragment and the overwrite path both use this.
        RouteOptionsRepoV2 routeOptionsRepo = (RouteOptionsRepoV2) getAAAaaMapsApplicationContext().getRouteOptionsRepoV2();

        RouteOptionsV2 routeOptionsV2 = new RouteOptionsV2();
        routeOptionsV2.setAvoidFerries(String.valueOf(routeOptionsRepo.isAvoidFerries()));
        routeOptionsV2.setAvoidHighways(String.valueOf(routeOptionsRepo.isAvoidHighways()));
        routeOptionsV2.setAvoidTolls(String.valueOf(routeOptionsRepo.isAvoidTolls()));
        routeOptionsV2.setDepartureTime(String.valueOf(travelDateCalendarDate.getTime().getTime()));
        routeOptionsV2.setTravelMode(currentTravelMode);
        return routeOptionsV2;
    }

    private void launchRoutingFragment(ItineraryV2 itinerary) {

        // Skipped when the fragment is detached, since there is no activity whose fragment manager
        // can host the dialog.
        if (getActivity() != null && getActivity().getSupportFragmentManager() != null) {

            RouteOptionsV2 routeOptionsV2 = currentRouteOptions();
            // The options are attached to the itinerary before RoutingFragmentV2 receives it, so
            // the routed itinerary, and any route file written from it, carries the departure time
            // and travel mode.
            itinerary.setRouteOptions(routeOptionsV2);

            RoutingFragmentV2 routingFragment = RoutingFragmentV2.newInstance(itinerary, RoutingFragmentV2.DirectionsType.ITINERARY, routeOptionsV2.getTravelMode());
            routingFragment.setSavedRouteOptions(itinerary.getRouteOptions());
            routingFragment.show(getActivity().getSupportFragmentManager(), RoutingFragmentV2.ROUTING_FRAGMENT_TAG);
            // With this fragment as listener, the routing dialog's result Bundles, such as
            // UpdateRoute or the failed-route flag, arrive in onDialogFragmentMessage and then
            // handleBundle.
            routingFragment.setDialogFragmentListener(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the storage request started in handleRouteAction is handled here; routing resumes
        // when read access is granted, otherwise the user is told storage permission is missing.
        switch (requestCode) {
            case PermissionsUtil.REQUEST_CODE_ASK_PERMISSIONS_STORAGE:
                if (PermissionsUtil.isPermissionGranted(permissions, grantResults, "android.permission.READ_EXTERNAL_STORAGE")) {
                    getDirections();
                } else {
                    PermissionsUtil.notifyNoStoragePermission(getActivity());
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Checks that there are at least two stops, that origin and destination are not the "Empty"
     * placeholder, and that the trip is not a single point. When showDialog is true each failure
     * shows its own message; saveItineraryIfClosed and the restore path pass false to check
     * silently.
     */
    private Boolean isItineraryValid(ItineraryV2 itinerary, boolean showDialog) {
        Boolean badOrigin = false;
        Boolean badDestination = false;

        // Fewer than two stops fails without any message, even when showDialog is true.
        if (itinerary.size() < 2) {
            return false;
        }
        AddressLocationV2 thisOrigin = itinerary.getOrigin();
        if (thisOrigin == null || thisOrigin.getAddress().contentEquals("Empty"))
            badOrigin = true;

        AddressLocationV2 thisDestination = itinerary.getDestination();
        if (thisDestination == null || thisDestination.getAddress().contentEquals("Empty"))
            badDestination = true;

        // Both ends missing is checked first, so the user gets one combined message instead of
        // only the origin message.
        if (badOrigin && badDestination) {
            if (showDialog)
                showMessageDialog(R.string.invalid_itinerary, R.string.missing_the_origin_and_destination);
            return false;
        }
        if (badOrigin) {
            if (showDialog)
                showMessageDialog(R.string.invalid_itinerary, R.string.missing_the_origin);
            return false;
        }
        if (badDestination) {
            if (showDialog)
                showMessageDialog(R.string.invalid_itinerary, R.string.missing_the_destination);
            return false;
        }
        // Rejected only when origin equals destination and destination also equals the second
        // stop. With stops A, A the second stop is the destination, so it fails; with A, B, A it
        // passes as a round trip.
        if (thisOrigin.isSameAs(thisDestination) && thisDestination.isSameAs(itinerary.get(1))) {
            if (showDialog)
                showMessageDialog(R.string.invalid_itinerary, R.string.the_origin_and_destination_are_the_same);
            return false;
        }

        return true;
    }

    @Override
    protected int getInjectedLayoutResId() {
        return R.layout.fragment_directions_itinerary_v2;
    }

    @Override
    protected View getInjectedLayoutView(LayoutInflater inflater, View container) {
        return null;
    }

    @Override
    protected void actionButtonCallback(ToolBarDialogFragment2.ActionButtonEnum actionButtonNumber) {

    }

    @Override
    protected boolean actionNavigationCallback() {
        // Returning true tells the caller the activity is closing and that the save and pop must
        // be skipped.
        return onCloseAction();
    }

    /**
     * onCloseAction is invoked when the user clicks the back toolbarParent button, or when the home button is clicked in the
     * action bar. Depending on whether the maps app should be hidden after closing this fragment, this will either close the
     * activity, or it will pop off the back stack.
     *
     * @return True if the default action should be bypassed.
     */
    private boolean onCloseAction() {
        // The activity is closed only when the always-hide argument is set and the screen was not
        // opened from the map; in every other case the normal save and pop run.
        if (shouldCloseMapsApp()) {
            if (!launchedFromMap) {
                closeActivity();
                return true;
            }
        }
        return false;
    }

    private boolean shouldCloseMapsApp() {
        boolean shouldCloseMapsApp = false;
        if (getArguments() != null) {
            // newInstance does not put this key, so it reads false unless another caller adds it
            // to the arguments.
            shouldCloseMapsApp = getArguments().getBoolean("PARAMETER_ALWAYS_HIDE_MAIN_MENU");
        }
        return shouldCloseMapsApp;
    }

    @Override
    protected String getConcreteClassName() {
        return DirectionsItineraryFragmentV2.class.getSimpleName();
    }

    @Override
    protected int getMenuPosition() {
        return 0;
    }

    //========================================================================================================================================
    //Other misc interface implementations
    //========================================================================================================================================

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
    }

    @Override
    public void onItemClicked(int position, String data) {
        // Remembered so that handleBundle knows which stop the returned search suggestion
        // replaces.
        selectedPosition = position;
        String itemDescString = "";
        if (position == 0) {
            itemDescString = getActivity().getResources().getString(R.string.traveling_from);
        } else {
            itemDescString = getActivity().getResources().getString(R.string.traveling_to);
        }
        String fragTag = getFragmentTagName(SearchFragmentV2.class);
        // The search screen is tagged with this class's simple name; handleBundle accepts a
        // suggestion only when its HAS_LAUNCH_TAG equals that name.
        SearchFragmentV2 searchFragmentV2 = SearchFragmentV2.newInstance(fragTag, null, currentLatLng, false, DirectionsItineraryFragmentV2.class.getSimpleName());
        searchFragmentV2.setParentContainerCallback(parentContainerCallback);
        addChildBackFragment(searchFragmentV2, fragTag);
    }

    /**
     * Drops the loaded route, per-leg distances and the itinerary's route options, and turns the
     * button back into a route action. With shouldClearRouteItem the saved-trip link and title go
     * too; without it a saved trip keeps its link and gets a "modified" subtitle.
     */
    @Override
    public void resetRoute(boolean shouldClearRouteItem) {

        currentRoute = null;
        itineraryListAdapterV2.clearDistanceTime();
        // Clearing the options here makes launchMyTripsUpdateDialog rebuild them from current
        // settings on the next overwrite.
        itineraryListAdapterV2.getItinerary().setRouteOptions(null);

        routeMapAction.setText(R.string.route_action);

        if (shouldClearRouteItem) {
            setTitle(R.string.new_trip);
            try {
                itineraryListAdapterV2.getItinerary().setRouteItem(null);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // The subtitle is cleared in both branches; only a kept saved trip gets it set again
            // below.
            setSubTitle(null);
        } else {
            try {
                setSubTitle(null);
                if (itineraryListAdapterV2.getItinerary().getRouteItem() != null) {
                    setSubTitle(getContext().getString(R.string.modified));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        ferryNoticeParent.setVisibility(View.GONE);
    }

    /**
     * Order: reset route state and travel date, empty the adapter, delete the stored route and
     * itinerary, then refill the first stop from the current position when one is known.
     */
    @Override
    public void clearRoute() {

        resetRoute(true);
        resetTravelDate();
        itineraryListAdapterV2.resetItinerary();
        deleteRouteFromFileIfExists();
        deleteItineraryFromFileIfExists(); // Delete any saved itinerary on clear
        if (currentLatLng != null) {
            new ReverseGeocodeTask(getActivity(), new ReverseGeocodeTask.AddressCallback() {
                @Override
                public void onAddress(GeocodedLocation geocodedLoc) {
                    if (geocodedLoc != null) {
                        try {
                            currentGeocodedLoc = geocodedLoc;
                            // Unlike the start-up geocode there is no wasLoadedFromFile check
                            // here, so after a clear the first stop is refilled even when the
                            // screen began from a stored file.
                            itineraryListAdapterV2.updateItem(0, getString(R.string.current_location), currentGeocodedLoc.getSingleLineAddress(), currentGeocodedLoc.getLatLng());
                        } catch (IllegalStateException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }).execute(currentLatLng);
        }
    }

    private void resetTravelDate() {
        setCalendarDateTime(travelDateCalendarDate, new Date());
        travelDateSelector.setText(getFormattedCalendarDateText(travelDateCalendarDate));
    }

    @Override
    public boolean hasRoute() {
        // Lets the adapter ask whether a stored route is currently shown.
        return currentRoute != null;
    }

    @Override
    public void updateTotalDistanceTime(String distanceTime) {
        // A null value hides the total line; any other value shows it.
        if (distanceTime != null) {
            totalDistanceTime.setText(distanceTime);
            totalDistanceTime.setVisibility(View.VISIBLE);
        } else {
            totalDistanceTime.setText(distanceTime);
            totalDistanceTime.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFerryItemClicked(RouteExceptionItemV2 routeExceptionItem, int itineraryItemIndex) {
        // Adapter rows with a ferry hand their exception item and stop index back here for the
        // choice dialog.
        showFerrySelectDialog(routeExceptionItem, itineraryItemIndex);
    }

    @Override
    public void showSnackBarMessage(int messageResId) {
        // Lets the adapter show a snackbar on this fragment's view.
        ViewUtilsV2.showMessageSnackBar(getView(), messageResId);
    }

    /**
     * Returns without a dialog when there are no alternatives. Otherwise lists each via name with
     * the stored choice checked; picking one rewrites that stop's name and position, stores the
     * new index and discards the loaded route so it has to be recomputed.
     */
    private void showFerrySelectDialog(final RouteExceptionItemV2 routeExceptionItem, final int itineraryItemIndex) {
        if (routeExceptionItem == null || routeExceptionItem.getVias() == null || routeExceptionItem.getVias().size() <= 0) {
            return;
        }

        List<String> ferryNameList = new LinkedList<String>();
        final List<RouteViaV2> routeVias = routeExceptionItem.getVias();
        final int selectedFerryIndex = routeExceptionItem.getSelectedRouteViaIndex();

        for (RouteViaV2 routeVia : routeVias) {
            ferryNameList.add(routeVia.getVia());
        }

        new MaterialDialog.Builder(getContext())
                .title(R.string.ferry_select_dialog)
                .items(ferryNameList)
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .itemsCallbackSingleChoice(selectedFerryIndex, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        int selectRouteViaIndex = which;
                        RouteViaV2 selectedRouteVia = routeVias.get(which);

                        if (selectedRouteVia != null && itineraryListAdapterV2.getItinerary() != null && itineraryListAdapterV2.getItinerary().get(itineraryItemIndex) != null) {
                            AddressLocationV2 addressLocationV2 = itineraryListAdapterV2.getItinerary().get(itineraryItemIndex);
                            updateFerryAddressLocation(selectedRouteVia, addressLocationV2);
                            routeExceptionItem.setSelectedRouteViaIndex(selectRouteViaIndex);
                            resetRoute(false);
                            wasFerrySelectedBefore = true;
                        }
                        // Returning true from the single-choice callback lets the selection stand
                        // in the dialog.
                        return true;
                    }
                }).show();
    }

    // Receive search suggestion broadcasts while resumed
    @Override
    public void onResume() {
        super.onResume();

        IntentFilter intentFilter = new IntentFilter("SEARCH_SUGGESTION");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(searchedAddressReceiver, intentFilter);
        // myLocationRepoV2 is set in onViewCreated, which runs before onResume.
        if (myLocationRepoV2 != null && myLocationUpdateListener != null) {
            myLocationRepoV2.addMyLocationUpdateListener(myLocationUpdateListener);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(searchedAddressReceiver);
        if (myLocationRepoV2 != null && myLocationUpdateListener != null) {
            myLocationRepoV2.removeMyLocationUpdateListener(myLocationUpdateListener);
        }
    }

    /**
     * Deletes the stored route; only after the delete succeeds is the parent container told to
     * clear the route from its map through KeyClearRoute. An IOException skips that message and is
     * logged.
     */
    private void deleteRouteFromFileIfExists() {
        boolean hasRouteFile = getAAAaaMapsApplicationContext().getCurrentItineraryRouteRepo().hasRouteFile();
        if (hasRouteFile) {
            try {
                getAAAaaMapsApplicationContext().getCurrentItineraryRouteRepo().clearRoute();
                Bundle bundle = new Bundle();
                bundle.putBoolean(RoutingFragmentV2.KeyClearRoute, true);
                sendMessageBundleToParentContainer(bundle);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    // Intermediate method to ensure itinerary gets saved on back press
    @Override
    public boolean onBackAction() {
        boolean wasHandled = onCloseAction();
        if (!wasHandled) {
            saveItineraryIfClosed();
            wasHandled = super.onBackAction();
        }
        return wasHandled;
    }

    /**
     * A loaded route is not written back as an in-progress itinerary. Otherwise the adapter's
     * stops are stored only when they pass the silent validity check, so half-filled trips are not
     * saved.
     */
    private void saveItineraryIfClosed() {
        // Only save the itinerary when no route is loaded
        if (currentRoute == null) {
            try {
                ItineraryV2 itinerary = itineraryListAdapterV2.getItinerary();
                if (itinerary != null && isItineraryValid(itinerary, false)) {
                    CurrentItineraryRepoV2 currentItineraryRepoV2 = (CurrentItineraryRepoV2) getAAAaaMapsApplicationContext().getCurrentItineraryRepoV2();
                    currentItineraryRepoV2.setItinerary(getActivity(), itinerary);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns whether an itinerary file existed, even when reading it failed and the screen was
     * cleared instead. Restores the travel date, the saved-trip title and the stops, and leaves
     * the button in route mode with currentRoute null.
     */
    private boolean initItineraryFromFileIfExists() {
        CurrentItineraryRepoV2 currentItineraryRepoV2 = (CurrentItineraryRepoV2) getAAAaaMapsApplicationContext().getCurrentItineraryRepoV2();
        boolean hasItineraryFile = currentItineraryRepoV2.hasItineraryFile();
        if (hasItineraryFile) {
            wasLoadedFromFile = true;
            ItineraryV2 restoredItinerary = null;
            try {
                restoredItinerary = currentItineraryRepoV2.getItinerary();
                if (restoredItinerary.getRouteOptions() != null && restoredItinerary.getRouteOptions().getDepartureTime() != null) {

                    String departureTime = restoredItinerary.getRouteOptions().getDepartureTime();
                    // The stored departure time moves the picker only when it falls on a later
                    // day.
                    updateInitialDateFromTimeStampString(departureTime);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (restoredItinerary != null) {
                try {
                    // A restored itinerary without a saved trip throws here; the exception is
                    // logged and the title stays "new trip".
                    String tripName = restoredItinerary.getRouteItem().getName();
                    setTitle(tripName);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                if (restoredItinerary.size() > 1) {
                    // Two or more stops are loaded only when they pass validation; an invalid
                    // stored itinerary is wiped through clearRoute, which also deletes the file.
                    if (!isItineraryValid(restoredItinerary, false)) {
                        clearRoute();
                    } else {
                        itineraryListAdapterV2.addAll(restoredItinerary);
                        itineraryListAdapterV2.setDepartureTime(travelDateCalendarDate);
                        itineraryListAdapterV2.notifyDataSetChanged();
                    }
                } else if (restoredItinerary.size() == 1) {
                    itineraryListAdapterV2.addAll(restoredItinerary);
                    itineraryListAdapterV2.setDepartureTime(travelDateCalendarDate);
                    itineraryListAdapterV2.addLastToItinerary();
                }
                routeMapAction.setText(R.string.route_action);
                routeMapAction.setEnabled(true);
                currentRoute = null;
            } else {
                // The file existed but no itinerary could be read from it, so everything is reset
                // and the files are deleted.
                clearRoute();
            }
        }
        return hasItineraryFile;
    }

    /**
     * The return value only says that a route file exists; the route itself is applied inside
     * onRouteLoaded, which sets the title, currentRoute, the stops, the distances and the travel
     * mode.
     */
    private boolean initRouteFromFileIfExists() {

        boolean hasRouteFile = getAAAaaMapsApplicationContext().getCurrentItineraryRouteRepo().hasRouteFile();
        if (hasRouteFile) {
            wasLoadedFromFile = true;
            CurrentItineraryRouteRepoV2 currentItineraryRouteRepoV2 = ((CurrentItineraryRouteRepoV2) getAAAaaMapsApplicationContext().getCurrentItineraryRouteRepoV2());

            currentItineraryRouteRepoV2.loadRouteFile(getContext(), new CurrentItineraryRouteRepoV2.LoadItineraryRouteCallback() {

                @Override
                public void onRouteLoaded(RouteV2 route) {
                    if (route != null) {
                        setTitle(R.string.current_trip);
                        currentRoute = route;
                        if (route.getHasFerriesInRoute()) {
                            // A stored route with ferries counts as having a ferry chosen, so the
                            // ferry notice is not shown for it later.
                            wasFerrySelectedBefore = true;
                        }
                        routeMapAction.setText(R.string.map);
                        routeMapAction.setEnabled(true);
                        // The adapter receives the result of GsonUtilsV2.gsonItineraryCopy rather
                        // than route.getItinerary() itself.
                        ItineraryV2 itineraryCopy = GsonUtilsV2.gsonItineraryCopy(route.getItinerary());

                        try {
                            String tripName = route.getItinerary().getRouteItem().getName();
                            setTitle(tripName);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        String departureTime = itineraryCopy.getRouteOptions().getDepartureTime();
                        updateInitialDateFromTimeStampString(departureTime);

                        itineraryListAdapterV2.addAll(itineraryCopy);

                        // Segment entries 3 and 4 are joined by a bullet. One segment needs more
                        // than six entries and feeds both the total and the single leg. With three
                        // segments, segment 0 needs more than four entries and gives only the
                        // total, while segments 1 and 2 each add a leg.
                        List<List<String>> segments = route.getSegments();

                        if (segments != null) {
                            int numberOfSegments = route.getSegments().size();

                            if (numberOfSegments == 1) {
                                List<String> segmentValues = segments.get(0);
                                if (segmentValues != null && segmentValues.size() > 6) {
                                    String timeDistance = segmentValues.get(3) + " \u2022 " + segmentValues.get(4);
                                    updateTotalDistanceTime(timeDistance);
                                    itineraryListAdapterV2.addLegDistanceTime(segmentValues.get(3), segmentValues.get(4));
                                }
                            } else  if (numberOfSegments > 1) {

                                List<String> segmentValuesFirst = segments.get(0);

                                if (segmentValuesFirst != null && segmentValuesFirst.size() > 4) {
                                    String timeDistance = segmentValuesFirst.get(3) + " \u2022 " + segmentValuesFirst.get(4);
                                    updateTotalDistanceTime(timeDistance);
                                }
                                for (int i = 1; i < numberOfSegments; i++) {
                                    List<String> segmentValues = segments.get(i);
                                    if (segmentValues != null && segmentValues.size() > 6) {
                                        itineraryListAdapterV2.addLegDistanceTime(segmentValues.get(3), segmentValues.get(4));
                                    }
                                }
                            }
                        }
                        itineraryListAdapterV2.notifyDataSetChanged();
                        // Sets the radio buttons and icons to the travel mode stored with the
                        // route.
                        updateTravelMode(route);
                    }
                }

                @Override
                public void onRouteLoadedError() {
                }
            });
        }

        return hasRouteFile;
    }

    private void updateTravelMode(RouteV2 route) {
        // Nothing changes when any link in the chain to the stored travel mode is null, so the
        // screen keeps its driving default.
        if (route != null && route.getItinerary() != null && route.getItinerary().getRouteOptions() != null && route.getItinerary().getRouteOptions().getTravelMode() != null) {
            String travelMode = route.getItinerary().getRouteOptions().getTravelMode();
            currentTravelMode = travelMode;
            updateTravelMode(currentTravelMode);
        }
    }

    /**
     * Checks the matching radio button and gives it the active icon while the other two get
     * inactive icons. A string that matches none of the three modes leaves the buttons as they
     * are.
     */
    private void updateTravelMode (String travelMode) {

        if ("google.maps.TravelMode.DRIVING".equals(travelMode)) {
            switchCar.setChecked(true);
            Drawable carActive = AppCompatResources.getDrawable(getContext(), R.drawable.driving_active);
            switchCar.setCompoundDrawablesWithIntrinsicBounds(null, carActive, null, null);
            Drawable bikeInactive = AppCompatResources.getDrawable(getContext(), R.drawable.biking_inactive);
            switchBike.setCompoundDrawablesWithIntrinsicBounds(null, bikeInactive, null, null);
            Drawable walkInactive = AppCompatResources.getDrawable(getContext(), R.drawable.walking_inactive);
            switchWalk.setCompoundDrawablesWithIntrinsicBounds(null, walkInactive, null, null);
        } else if ("google.maps.TravelMode.BICYCLING".equals(travelMode)) {
            switchBike.setChecked(true);
            Drawable carInActive = AppCompatResources.getDrawable(getContext(), R.drawable.driving_inactive);
            switchCar.setCompoundDrawablesWithIntrinsicBounds(null, carInActive, null, null);
            Drawable bikeActive = AppCompatResources.getDrawable(getContext(), R.drawable.biking_active);
            switchBike.setCompoundDrawablesWithIntrinsicBounds(null, bikeActive, null, null);
            Drawable walkInactive = AppCompatResources.getDrawable(getContext(), R.drawable.walking_inactive);
            switchWalk.setCompoundDrawablesWithIntrinsicBounds(null, walkInactive, null, null);
        } else if ("google.maps.TravelMode.WALKING".equals(travelMode)) {
            switchWalk.setChecked(true);
            Drawable carInActive = AppCompatResources.getDrawable(getContext(), R.drawable.driving_inactive);
            switchCar.setCompoundDrawablesWithIntrinsicBounds(null, carInActive, null, null);
            Drawable bikeInactive = AppCompatResources.getDrawable(getContext(), R.drawable.biking_inactive);
            switchBike.setCompoundDrawablesWithIntrinsicBounds(null, bikeInactive, null, null);
            Drawable walkActive = AppCompatResources.getDrawable(getContext(), R.drawable.walking_active);
            switchWalk.setCompoundDrawablesWithIntrinsicBounds(null, walkActive, null, null);
        }
    }

    /**
     * Single entry point for result Bundles. A search suggestion comes first; without one the
     * Bundle is treated as a new-trip save response, an overwrite response, a route-ready signal
     * or a failed-route signal, in that order. IllegalStateException from a detached fragment is
     * logged.
     */
    private void handleBundle(Bundle bundle) {
        try {
            if (bundle != null) {
                GeocodedLocation geocodedLocation = (GeocodedLocation) bundle.getSerializable("SEARCH_SUGGESTION");

                if (geocodedLocation != null) {
                    // Suggestions launched from other screens carry a different tag and are
                    // ignored here.
                    if (DirectionsItineraryFragmentV2.class.getSimpleName().equals(bundle.getString("HAS_LAUNCH_TAG"))) {

                        if (geocodedLocation.getLat() != null && geocodedLocation.getLng() != null) {
                            String address = geocodedLocation.getSingleLineAddress();
                            // Falls back to the localized "your destination" label when the
                            // suggestion has no name.
                            String name = getString(R.string.your_destination);

                            if (geocodedLocation.getName() != null && !geocodedLocation.getName().isEmpty()) {
                                name = geocodedLocation.getName();
                            }

                            LatLng spotLocation = geocodedLocation.getLatLng();
                            itineraryListAdapterV2.updateItem(selectedPosition, name, address, spotLocation);
                            // Changing a stop invalidates any loaded route but keeps the
                            // saved-trip link, which then shows as modified.
                            resetRoute(false);
                        }
                    }
                } else {
                    // The save response JSON becomes a RouteItem holding the server ids and name,
                    // which links the itinerary to the new trip for later overwrites and replaces
                    // the title; clearing the subtitle removes any "modified" mark.
                    if (bundle.getString("key_saved_trip_response") != null) {
                        try {
                            String myRouteAddDeleteResponseJson = bundle.getString("key_saved_trip_response");
                            MyRouteAddDeleteResponseV2 myRouteAddDeleteResponseV2 = new Gson().fromJson(myRouteAddDeleteResponseJson, MyRouteAddDeleteResponseV2.class);
                            RouteItem routeItem = new RouteItem();
                            routeItem.setChangeId(myRouteAddDeleteResponseV2.getChangeId());
                            routeItem.setLastChange(myRouteAddDeleteResponseV2.getLastChange());
                            routeItem.setMyRouteId(myRouteAddDeleteResponseV2.getMyRouteId());
                            routeItem.setName(myRouteAddDeleteResponseV2.getName());
                            itineraryListAdapterV2.setRouteItem(routeItem);
                            setTitle(myRouteAddDeleteResponseV2.getName());
                            setSubTitle(null);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else if (bundle.getString("key_update_trip_response") != null) {
                        try {
                            String myRouteAddDeleteResponseJson = bundle.getString("key_update_trip_response");
                            MyRouteAddDeleteResponseV2 myRouteAddDeleteResponseV2 = new Gson().fromJson(myRouteAddDeleteResponseJson, MyRouteAddDeleteResponseV2.class);
                            RouteItem routeItem = new RouteItem();
                            routeItem.setChangeId(myRouteAddDeleteResponseV2.getChangeId());
                            routeItem.setLastChange(myRouteAddDeleteResponseV2.getLastChange());
                            routeItem.setMyRouteId(myRouteAddDeleteResponseV2.getMyRouteId());
                            routeItem.setName(myRouteAddDeleteResponseV2.getName());
                            itineraryListAdapterV2.setRouteItem(routeItem);
                            setTitle(myRouteAddDeleteResponseV2.getName());
                            setSubTitle(null);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        // If route data exists, then load it on the map
                        boolean isRouteAvailable = bundle.getBoolean("UpdateRoute");
                        if (isRouteAvailable) {
                            setTitle(R.string.current_trip);
                            Bundle outBundle = new Bundle();
                            outBundle.putBoolean("UpdateRoute", true);
                            // Reload the route saved on the device
                            CurrentItineraryRouteRepoV2 currentItineraryRouteRepoV2 = (CurrentItineraryRouteRepoV2) getAAAaaMapsApplicationContext().getCurrentItineraryRouteRepoV2();
                            if (currentItineraryRouteRepoV2.hasRouteFile()) {
                                currentItineraryRouteRepoV2.loadRouteFile(getContext(), new CurrentItineraryRouteRepoV2.LoadItineraryRouteCallback() {

                                    @Override
                                    public void onRouteLoaded(RouteV2 route) {
                                        if (route != null) {
                                            currentRoute = route;
                                            routeMapAction.setText(R.string.map);
                                            routeMapAction.setEnabled(true);

                                            List<List<String>> segments = route.getSegments();

                                            if (segments != null) {
                                                int numberOfSegments = route.getSegments().size();

                                                if (numberOfSegments == 1) {
                                                    List<String> segmentValues = segments.get(0);
                                                    if (segmentValues != null && segmentValues.size() > 6) {
                                                        String timeDistance = segmentValues.get(3) + " \u2022 " + segmentValues.get(4);
                                                        updateTotalDistanceTime(timeDistance);
                                                        itineraryListAdapterV2.addLegDistanceTime(segmentValues.get(3), segmentValues.get(4));
                                                    }
                                                } else if (numberOfSegments > 1) {

                                                    List<String> segmentValuesFirst = segments.get(0);

                                                    if (segmentValuesFirst != null && segmentValuesFirst.size() > 4) {
                                                        String timeDistance = segmentValuesFirst.get(3) + " \u2022 " + segmentValuesFirst.get(4);
                                                        updateTotalDistanceTime(timeDistance);
                                                    }
                                                    for (int i = 1; i < numberOfSegments; i++) {
                                                        List<String> segmentValues = segments.get(i);
                                                        if (segmentValues != null && segmentValues.size() > 6) {
                                                            itineraryListAdapterV2.addLegDistanceTime(segmentValues.get(3), segmentValues.get(4));
                                                        }
                                                    }
                                                }
                                                itineraryListAdapterV2.notifyDataSetChanged();

                                                // A route with ferries that the user has not seen a
                                                // choice for stays on this screen with the ferry
                                                // notice visible so a ferry can be picked first.
                                                if (!route.getHasFerriesInRoute()) {
                                                    handleRouteAction();
                                                } else if (!wasFerrySelectedBefore) {
                                                    ferryNoticeParent.setVisibility(View.VISIBLE);
                                                } else {
                                                    handleRouteAction();
                                                }
                                            }
                                        }
                                    }

                                    @Override
                                    public void onRouteLoadedError() {

                                    }
                                });
                            }
                        } else {
                            boolean isFailedRoute = bundle.getBoolean(RoutingFragmentV2.KeyFailedRoute);
                            // A failed routing attempt leaves the stops in place and only shows a
                            // snackbar.
                            if (isFailedRoute) {
                                ViewUtilsV2.showMessageSnackBar(getView(), R.string.cannot_retrieve_route_for_selected_itinerary);
                            }
                        }
                    }
                }
            }
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onDialogFragmentMessage(Bundle bundle) {
        // Child dialogs either ask for a snackbar on this view or send a result Bundle for
        // handleBundle.
        if (bundle.getBoolean(ViewUtilsV2.KeyShowSnackBar)) {
            int messageResId = bundle.getInt(ViewUtilsV2.KeySnackBarMessageResId);
            ViewUtilsV2.showMessageSnackBar(getView(), messageResId);
        } else {
            handleBundle(bundle);
        }
    }

    @Override
    public void onDialogFragmentMenuClicked(int position) {
    }

    @Override
    public void onDialogFragmentButtonClicked(int id) {
    }

    /**
     * Shows a progress dialog and fetches the user's saved trips. With fewer than 200 it opens a
     * title dialog, otherwise the maximum-trips message; failures show the connection message.
     * Every branch posts to the main looper before touching the UI.
     */
    private void showSaveMyRouteDialog() {
        showProgressDialog(R.string.connecting, false);
        try {

            RouteManagerAPIV2.getRoutes(new RouteManagerAPIV2.RoutesListResultListenerV2() {
                @Override
                public void success(RouteListResponseV2 routeListResponse) {
                    // Limit check on the server's list: 199 saved trips still allows a new one,
                    // 200 shows the maximum-trips message.
                    if (routeListResponse.getMyRoutes().size() < 200) {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            public void run() {
                                hideProgressDialog();
                                EditText tripTitle = new EditText(getActivity());
                                tripTitle.setHint(R.string.enter_trip_title);
                                boolean wrapInScrollView = true;
                                MaterialDialog.Builder mBuilder = new MaterialDialog.Builder(getActivity()).title(R.string.save_as_new_trip).customView(tripTitle, wrapInScrollView).positiveText(R.string.save).negativeText(R.string.cancel)
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                EditText tripTitle = (EditText) md.getCustomView();
                                                // The title is checked trimmed but passed untrimmed,
                                                // so "  Trip  " is accepted and sent with its
                                                // spaces.
                                                String title = tripTitle.getText().toString().trim();
                                                if (title != null && title.length() > 0) {
                                                    launchMyTripsSaveDialog(tripTitle.getText().toString());
                                                } else {
                                                    // An empty title reopens the flow, including a new
                                                    // fetch of the trip list.
                                                    showSaveMyRouteDialog();
                                                }
                                            }
                                        });
                                md = mBuilder.build();
                                md.show();
                            }
                        });
                    } else {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            public void run() {
                                hideProgressDialog();
                                showMessageDialog(R.string.max_trips_reached_message);
                            }
                        });
                    }
                }

                @Override
                public void failure(Request request, IOException e) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        public void run() {
                            hideProgressDialog();
                            showMessageDialog(R.string.connectin_failed_message);
                        }
                    });
                }

                @Override
                public void failure(String errorMessage) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        public void run() {
                            hideProgressDialog();
                            showMessageDialog(R.string.connectin_failed_message);
                        }
                    });
                }
            }, custKey);
        } catch (Exception e) {
            e.printStackTrace();
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                public void run() {
                    hideProgressDialog();
                    showMessageDialog(R.string.connectin_failed_message);
                }
            });
        }
    }

    private void myTripsSaveCurrentTrip() {
        try {
            // Any exception while building the overwrite request is logged and the screen stays as
            // it is.
            launchMyTripsUpdateDialog();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Turns each stop into a Location: stops with both id and name keep them and their type, and
     * the rest become type "ADDRESS" named by their address. Coordinates are sent as strings and
     * every entry gets sub type "SLG".
     */
    private void launchMyTripsUpdateDialog() {

        User user = User.getInstance(getActivity());
        if (user != null) {
            ItineraryV2 itinerary = itineraryListAdapterV2.getItinerary();
            List<Location> locations = new LinkedList<>();
            for (AddressLocationV2 addressLocation : itinerary.getAll()) {
                Location location = new Location();

                if (addressLocation.getId() != null && addressLocation.getName() != null) {

                    location.setId(addressLocation.getId());
                    location.setName(addressLocation.getName());
                    location.setSingleLineAddress(addressLocation.getAddress());
                    location.setType(addressLocation.getType());
                    location.setVia(addressLocation.isVia().toString());
                    location.setSubType("SLG");
                    location.setLat(String.valueOf(addressLocation.getLatitude()));
                    location.setLong(String.valueOf(addressLocation.getLongitude()));
                } else {

                    location.setType("ADDRESS");
                    location.setName(addressLocation.getAddress());
                    location.setSingleLineAddress(addressLocation.getAddress());
                    location.setVia(addressLocation.isVia().toString());
                    location.setSubType("SLG");
                    location.setLat(String.valueOf(addressLocation.getLatitude()));
                    location.setLong(String.valueOf(addressLocation.getLongitude()));
                }
                locations.add(location);
            }

            MyRouteLocationsV2 myRouteLocations = new MyRouteLocationsV2();
            myRouteLocations.setLocations(locations);

            // Overwrite sends the itinerary's own route options. After resetRoute they are null,
            // and are built as launchRoutingFragment builds them.
            RouteOptionsV2 routeOptionsV2 = itinerary.getRouteOptions();
            myRouteLocations.setRouteOptions(routeOptionsV2 != null ? routeOptionsV2 : currentRouteOptions());

            Gson gson = new Gson();
            String locationStr = gson.toJson(myRouteLocations);
            locationStr = GlobalUtilities.replaceAll(locationStr, "\\n", " ");

            try {
                String myRouteItemJson = new Gson().toJson(itinerary.getRouteItem());
                // The update dialog gets the customer key, the saved trip's RouteItem as JSON for
                // its ids, and the stop list JSON; its answer returns to handleBundle under
                // key_update_trip_response.
                MyTripsUpdateFragmentV2 myTripsFragment = MyTripsUpdateFragmentV2.newInstance(user.getCustKey(), myRouteItemJson, locationStr);
                myTripsFragment.setDialogFragmentListener(this);
                myTripsFragment.show(getActivity().getSupportFragmentManager(), "mytrips_update_frag");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Builds the same Location list as the overwrite path for a new trip named myRouteName; route
     * options are filled from the repository's avoid flags and the travel date.
     */
    private void launchMyTripsSaveDialog(String myRouteName) {
        User user = User.getInstance(getActivity());
        if (user != null) {
            ItineraryV2 itinerary = itineraryListAdapterV2.getItinerary();
            List<Location> locations = new LinkedList<>();
            for (AddressLocationV2 addressLocation : itinerary.getAll()) {
                Location location = new Location();

                if (addressLocation.getId() != null && addressLocation.getName() != null) {

                    location.setId(addressLocation.getId());
                    location.setName(addressLocation.getName());
                    location.setSingleLineAddress(addressLocation.getAddress());
                    location.setType(addressLocation.getType());
                    location.setVia(addressLocation.isVia().toString());
                    location.setSubType("SLG");
                    location.setLat(String.valueOf(addressLocation.getLatitude()));
                    location.setLong(String.valueOf(addressLocation.getLongitude()));
                } else {

                    location.setType("ADDRESS");
                    location.setName(addressLocation.getAddress());
                    location.setSingleLineAddress(addressLocation.getAddress());
                    location.setVia(addressLocation.isVia().toString());
                    location.setSubType("SLG");
                    location.setLat(String.valueOf(addressLocation.getLatitude()));
                    location.setLong(String.valueOf(addressLocation.getLongitude()));
                }
                locations.add(location);
            }

            RouteOptionsRepoV2 routeOptionsRepo = (RouteOptionsRepoV2) getAAAaaMapsApplicationContext().getRouteOptionsRepoV2();

            MyRouteLocationsV2 myRouteLocations = new MyRouteLocationsV2();
            myRouteLocations.setLocations(locations);

            RouteOptionsV2 routeOptionsV2 = new RouteOptionsV2();
            routeOptionsV2.setAvoidFerries(String.valueOf(routeOptionsRepo.isAvoidFerries()));
            routeOptionsV2.setAvoidHighways(String.valueOf(routeOptionsRepo.isAvoidHighways()));
            routeOptionsV2.setAvoidTolls(String.valueOf(routeOptionsRepo.isAvoidTolls()));
            routeOptionsV2.setDepartureTime(String.valueOf(travelDateCalendarDate.getTime().getTime()));
            myRouteLocations.setRouteOptions(routeOptionsV2);

            Gson gson = new Gson();
            String locationStr = gson.toJson(myRouteLocations);
            locationStr = GlobalUtilities.replaceAll(locationStr, "\\n", " ");

            // The new-trip answer returns to handleBundle under key_saved_trip_response, which
            // links the itinerary to the created trip.
            MyTripsSaveFragmentV2 myTripsSaveFragment = MyTripsSaveFragmentV2.newInstance(user.getCustKey(), myRouteName, null, locationStr);
            myTripsSaveFragment.setDialogFragmentListener(this);
            myTripsSaveFragment.show(getActivity().getSupportFragmentManager(), "mytrips_save_frag");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 refreshes the booking provider and opens the trip-title dialog. The three
        // login codes from displayLoginDialog re-read the customer key and resume the action that
        // needed a login. Any result other than RESULT_OK does nothing.
        if (requestCode == 1) {
            switch (resultCode) {
                case Activity.RESULT_OK: {
                    try {
                        custKey = User.getInstance(getActivity()).getCustKey();
                        BookingService.refreshBookingProvider(getContext());
                        showSaveMyRouteDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        } else if (requestCode == LAUNCH_ACTION_DIRECTIONS_ITINERARY_MY_TRIPS) {
            if (resultCode == Activity.RESULT_OK) {
                custKey = User.getInstance(getActivity()).getCustKey();
                launchSavedPlacesSavedTrips();
            }
        } else if (requestCode == LAUNCH_ACTION_DIRECTIONS_ITINERARY_SAVE_TRIP) {
            if (resultCode == Activity.RESULT_OK) {
                custKey = User.getInstance(getActivity()).getCustKey();
                showSaveMyRouteDialog();
            }
        } else if (requestCode == LAUNCH_ACTION_DIRECTIONS_ITINERARY_SAVE_CURRENT_TRIP) {
            if (resultCode == Activity.RESULT_OK) {
                custKey = User.getInstance(getActivity()).getCustKey();
                myTripsSaveCurrentTrip();
            }
        }
    }

    @Override
    public void onRouteOptionsChanged() {
        // New avoid settings make the loaded route stale, so it is discarded while the stops and
        // saved-trip link stay.
        resetRoute(false);
    }

    /**
     * Reads the mode from the tapped button's tag, updates the icons, logs the mode, and tells the
     * adapter through onMoveSettled.
     */
    private View.OnClickListener radioSwitchListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            currentTravelMode = (String)view.getTag();
            updateTravelMode(currentTravelMode);

            if ("google.maps.TravelMode.DRIVING".equals(currentTravelMode)) {
                TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), getLaunchParent(), "TTPTravelModeDrive");
            }
            else if ("google.maps.TravelMode.BICYCLING".equals(currentTravelMode)) {
                TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), getLaunchParent(), "TTPTravelModeBike");
            }
            else if ("google.maps.TravelMode.WALKING".equals(currentTravelMode)) {
                TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), getLaunchParent(), "TTPTravelModeWalk");
            }
            itineraryListAdapterV2.onMoveSettled();
        }
    };

    /**
     * Fills the first stop from the first usable location fix while no geocoded location is held.
     * Fixes that arrive before the first answer each start their own geocode; once an answer sets
     * currentGeocodedLoc, later fixes are ignored.
     */
    private MyLocationRepoV2.MyLocationUpdateListener myLocationUpdateListener = new MyLocationRepoV2.MyLocationUpdateListener() {
        @Override
        public void onMyLocationUpdate(MyLocationRepoV2.MyLocationState myLocationState, LatLng myLatLng, boolean isTracking, float lastBearing) {
            if (myLatLng != null && currentGeocodedLoc == null) {
                // The newest position is kept so that clearRoute and onItemClicked use it
                // afterwards.
                currentLatLng = myLatLng;

                new ReverseGeocodeTask(getActivity(), new ReverseGeocodeTask.AddressCallback() {
                    @Override
                    public void onAddress(GeocodedLocation geocodedLoc) {
                        if (geocodedLoc != null) {
                            try {
                                currentGeocodedLoc = geocodedLoc;
                                if (!wasLoadedFromFile) {
                                    itineraryListAdapterV2.updateItem(0, getString(R.string.current_location), currentGeocodedLoc.getSingleLineAddress(), currentGeocodedLoc.getLatLng());
                                }
                            } catch (IllegalStateException ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                }).execute(currentLatLng);

            }
        }
    };

    /**
     * Registered only between onResume and onPause; it passes any extras of a "SEARCH_SUGGESTION"
     * broadcast on to handleBundle.
     */
    BroadcastReceiver searchedAddressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();

            if (bundle != null) {
                handleBundle(bundle);
            }
        }
    };
}
