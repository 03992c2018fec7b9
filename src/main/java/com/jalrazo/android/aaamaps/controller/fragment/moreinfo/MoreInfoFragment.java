/*
 * Shows a point of interest's details page in a WebView and offers booking, directions, saving to
 * My Places and confirmed phone calls around it. The item, datastore name and directions flag come
 * from a host activity implementing MoreInfoCallbacks in onAttach, then from the arguments written
 * by addArguments in onCreate, which override them when present. onViewCreated wires the optional
 * button bar, configures the web view and loads the URL built by getDetailsUrl; the web view's
 * listener drives the progress overlay and lastWebError, and updateWebViewVisibility uses that
 * error to show or hide the page and bar. A local broadcast receiver, active only between onResume
 * and onPause, reports My Places changes back so the item is reloaded from its repository and the
 * save label refreshed. Subclasses supply the app id, URL interception, JavaScript setup, a
 * post-load hook and the save button label.
 */
package com.jalrazo.android.aaamaps.controller.fragment.moreinfo;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrazo.android.aaamaps.AAAMapsApplication;
import com.jalrazo.android.aaamaps.controller.fragment.ToolBarDialogFragment;
import com.jalrazo.android.aaamaps.controller.fragment.myplaces.Action;
import com.jalrazo.android.aaamaps.controller.fragment.myplaces.MyPlacesSaveUnsaveDialogFragment;
import com.jalrazo.android.aaamaps.controller.fragment.myplaces.MyPlacesSaveUnsaveDialogFragmentListener;
import com.jalrazo.android.aaamaps.controller.fragment.reservations.HertzReservationFragment;
import com.jalrazo.android.aaamaps.controller.fragment.reservations.HotelReservationFragment;
import com.jalrazo.android.aaamaps.controller.map.MyPlaceAction;
import com.jalrazo.android.aaamaps.controller.map.MyPlacesChangedBroadcastReceiver;
import com.jalrazo.android.aaamaps.model.geo.GeocodedLocation;
import com.jalrazo.android.aaamaps.model.myplaces.MyPlace;
import com.jalrazo.android.aaamaps.model.poi.MarkerPoiItem;
import com.jalrazo.android.aaamaps.model.poi.Poi;
import com.jalrazo.android.aaamaps.repository.mapcategories.AAAMapsCategories;
import com.jalrazo.android.aaamaps.repository.markerpoiitems.MarkerPoiItemsRepo;
import com.jalrazo.android.aaamaps.service.booking.BookingService;
import com.jalrazo.android.aaamaps.service.registration.TPTRegistrationAPI;
import com.jalrazo.android.aaamaps.service.registration.TPTRegistrationServiceCallback;
import com.jalrazo.android.aaamaps.view.control.TimeOutWebView;
import com.jalrazo.android.aaamapsv2.R;
import com.jalrazo.android.common.model.Club;
import com.jalrazo.android.common.model.User;
import com.jalrazo.android.common.util.PermissionsUtil;
import com.jalrazo.android.common.util.Strings;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;
import java.util.Locale;

/**
 * Abstract base for detail screens; concrete subclasses must implement the five abstract hooks
 * below, which are called from the view setup and web view callbacks.
 */
public abstract class MoreInfoFragment extends ToolBarDialogFragment implements MyPlacesSaveUnsaveDialogFragmentListener {

    /**
     * Bundle keys that triggerDirections sends to the parent container when no MoreInfoCallbacks
     * host is attached.
     */
    public static final String HAS_ROUTE_TO_POIITEMID = "HAS_ROUTE_TO_POIITEMID";
    public static final String ROUTE_TO_POIITEMID = "ROUTE_TO_POIITEMID";
    public static final String ROUTE_TO_POITYPE = "ROUTE_TO_POITYPE";

    /**
     * Sent as the devicetype query parameter of the details URL.
     */
    public static final String ANDROID_PHONE = "PHONE";
    /**
     * Argument keys written by addArguments and read back in onCreate.
     */
    public static final String ARG_MARKERPOIITEM = "markerPoiItem";
    public static final String ARG_TURNOFFDIRECTIONS = "turnOffDirections";
    public static final String ARG_SHOWBUTTONBAR = "showButtonBar";
    public static final String MORE_INFO_FRAGMENT_TAG = "moreinfo_frag";

    private static final String ARG_POI_DATASTORE = "poi_datastore";

    /**
     * Item whose details are shown; every action reads it, and onMyPlacesChanged replaces it with
     * a fresh copy from the repository.
     */
    @Nullable
    protected MarkerPoiItem markerPoiItem;
    @Nullable
    protected TimeOutWebView detailsWebView;
    @Nullable
    protected Button btnSave;
    /**
     * Non-null only when the host activity implements MoreInfoCallbacks; several methods fall back
     * to child fragments or bundles when it is null.
     */
    @Nullable
    MoreInfoCallbacks moreInfoCallbacks;

    /**
     * Filter and receiver are created in onCreate and registered only while the fragment is
     * resumed.
     */
    @Nullable
    private IntentFilter myPlacesChangedIntentFilter;
    @Nullable
    private MyPlacesChangedBroadcastReceiver myPlacesChangedBroadcastReceiver;
    /**
     * Repository for the current datastore name, used to reload the item after a My Places change.
     */
    @Nullable
    private MarkerPoiItemsRepo markerPoiItemsRepo;

    /**
     * When true, the directions button is hidden and gets no listener.
     */
    boolean turnOffDirections = false;
    boolean showButtonBar = false;
    /**
     * Full-screen overlay shown while loading; its visibility also acts as a busy guard for the
     * save, directions and booking actions.
     */
    @Nullable
    private LinearLayout fullScreenProgressIndicator;
    @Nullable
    private TextView progressIndicator;
    @Nullable
    private LinearLayout btnBar;
    @Nullable
    private Button btnBook;
    @Nullable
    private Button btnDirections;
    /**
     * Null means the last load had no error; a non-null value makes updateWebViewVisibility hide
     * the web view. It is cleared before every load.
     */
    @Nullable
    private String lastWebError = null;
    @Nullable
    private TextView btnReload;
    /**
     * Booking values captured once in onCreate and passed only to the host's onBookHotel; the
     * child-fragment booking paths query BookingService again.
     */
    private String bookingDomain;
    private String bookingMobileSRC;
    private String bookingProvider;
    private String bookingVendorId;
    /**
     * Set by displayBookingButtonIfApplicable; selects the isHertz reservation branch in
     * triggerBookNow.
     */
    boolean isHertz = false;
    /**
     * Holds the number across the runtime permission request so onRequestPermissionsResult can
     * reuse it.
     */
    @Nullable
    private String phoneCallUrl = null;
    @Nullable
    private String poiDatastore;

    /**
     * Returned value is sent as the appid query parameter.
     */
    protected abstract String getAppId();

    /**
     * Its result is returned unchanged from the listener's shouldOverrideUrlLoading for every URL
     * the page navigates to.
     */
    protected abstract boolean handleUrl(String url);

    /**
     * Called once per view creation, after JavaScript is enabled and before the first loadUrl.
     */
    protected abstract void loadJsFunctions();

    /**
     * Called from onPageFinished after the overlay has been hidden.
     */
    protected abstract void onPageLoadFinished();

    /**
     * Called when the button bar is created and again after the item is reloaded following a My
     * Places change.
     */
    protected abstract void updateSaveButtonLabel();

    public interface MoreInfoCallbacks {

        void onDirections(Poi poi);

        /**
         * triggerBookNow passes the reservation title as the first argument, the POI name as the
         * second, and the mobile source value as offerEndPoint.
         */
        void onBookHotel(String vendorName, String vendorAddress, MarkerPoiItem markerPoiItem, String provider, String offerEndPoint, String vendorId, String domain);

        /**
         * True lets the host handle hotel booking instead of this fragment opening a reservation
         * child fragment.
         */
        boolean showHandleBook();

        /**
         * The three getters below are read once in onAttach.
         */
        MarkerPoiItem getMarkerPoiItem();

        boolean getTurnOffDirections();

        String getPoiDatastoreName();

    }

    /**
     * Stores everything onCreate needs; markerPoiItem must be non-null because onCreate
     * dereferences it when computing the booking vendor id.
     */
    protected void addArguments(String fragmentTag, @Nullable String title, @NonNull MarkerPoiItem markerPoiItem, boolean showToolbar, boolean showButtonBar, @Nullable String poiDatastore, boolean turnOffDirections) {
        setFragTag(fragmentTag);
        putArg("title", title);
        putArg("show_toolbar", showToolbar);
        putArg(ARG_POI_DATASTORE, poiDatastore);
        putArg(ARG_TURNOFFDIRECTIONS, turnOffDirections);
        putArg(ARG_SHOWBUTTONBAR, showButtonBar);
        putArg(ARG_MARKERPOIITEM, markerPoiItem);

    }

    @Override
    protected int getInjectedLayoutResId() {
        return R.layout.fragment_more_info;
    }

    @Override
    protected View getInjectedLayoutView(LayoutInflater inflater, View v) {
        return null;
    }

    @Override
    protected void actionButtonCallback(ActionButtonEnum ActionButtonNumber) {

    }

    @Override
    protected boolean actionNavigationCallback() {
        return false;
    }

    @Override
    protected String getConcreteClassName() {
        return MoreInfoFragment.class.getSimpleName();
    }

    @Override
    protected int getMenuPosition() {
        return -1;
    }

    /**
     * Runs before onCreate, so any non-empty arguments read there override the values taken from
     * the host here; showButtonBar is never supplied by the host.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof MoreInfoCallbacks) {
            moreInfoCallbacks = (MoreInfoCallbacks) activity;
            markerPoiItem = moreInfoCallbacks.getMarkerPoiItem();
            poiDatastore = moreInfoCallbacks.getPoiDatastoreName();
            turnOffDirections = moreInfoCallbacks.getTurnOffDirections();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        detailsWebView.destroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An empty or missing bundle skips this block and keeps whatever onAttach pulled from the
        // host.
        Bundle args = getArguments();
        if (args != null && args.size() > 0) {
            markerPoiItem = (MarkerPoiItem) args.getSerializable(ARG_MARKERPOIITEM);
            poiDatastore = args.getString(ARG_POI_DATASTORE);
            turnOffDirections = args.getBoolean(ARG_TURNOFFDIRECTIONS);
            showButtonBar = args.getBoolean(ARG_SHOWBUTTONBAR);
            showToolbar = args.getBoolean("show_toolbar");

        }

        //This handles the SaveToMyPlaces stuff
        myPlacesChangedBroadcastReceiver = new MyPlacesChangedBroadcastReceiver();
        // The receiver calls back into this fragment through the listener interface; the filter's
        // action must match the action of the local broadcast sent on My Places changes.
        myPlacesChangedBroadcastReceiver.setMyPlacesSaveUnsaveDialogFragmentListener(this);
        myPlacesChangedIntentFilter = new IntentFilter("MY_PLACES_CHANGED");

        bookingDomain = BookingService.getDomain();
        bookingMobileSRC = BookingService.getMobileSRC();
        bookingProvider = BookingService.getProvider();
        // By this point markerPoiItem must be set, either from the arguments or from the host.
        bookingVendorId = BookingService.getVendorId(markerPoiItem.getPoi());

        // The repository is chosen by datastore name and later used by onMyPlacesChanged to fetch
        // the updated item.
        markerPoiItemsRepo = ((AAAMapsApplication) getActivity()).getAAAMapsApplicationContext().getMarkerPoiItemsRepo(poiDatastore);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here and registering in onResume keeps My Places broadcasts from reaching
        // a paused fragment.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(myPlacesChangedBroadcastReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(myPlacesChangedBroadcastReceiver, myPlacesChangedIntentFilter);
    }

    @Override
    @SuppressWarnings("deprecation")
    @SuppressLint("SetJavaScriptEnabled")
    public void onViewCreated(@SuppressWarnings("NullableProblems") View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        detailsWebView = (TimeOutWebView) view.findViewById(R.id.detailsWebView);
        fullScreenProgressIndicator = (LinearLayout) view.findViewById(R.id.fullScreenProgressIndicator);
        progressIndicator = (TextView) view.findViewById(R.id.progressIndicator);
        btnBar = (LinearLayout) view.findViewById(R.id.btnBar);
        // The bar starts hidden and is only revealed by updateWebViewVisibility after a load
        // without error.
        btnBar.setVisibility(View.GONE);
        // Buttons are looked up only when the bar is enabled; otherwise btnBook, btnDirections and
        // btnSave stay null.
        if (showButtonBar) {
            btnBook = (Button) view.findViewById(R.id.btnBook);
            // Hidden by default; displayBookingButtonIfApplicable may make it visible.
            btnBook.setVisibility(View.GONE);

            btnBook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passing false keeps the busy guard, so taps while the page loads are
                    // ignored.
                    MoreInfoFragment.this.triggerBookNow(false);
                }
            });
            displayBookingButtonIfApplicable();

            btnDirections = (Button) view.findViewById(R.id.btnDirections);
            if (turnOffDirections) {
                btnDirections.setVisibility(View.GONE);
            } else {
                btnDirections.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MoreInfoFragment.this.triggerDirections();
                    }
                });
            }

            btnSave = (Button) view.findViewById(R.id.btnSave);
            // The label is set before the listener so the subclass can read the current saved
            // state from the start.
            updateSaveButtonLabel();
            btnSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MoreInfoFragment.this.triggerSaveToMyPlaces();
                }
            });

        }

        // JavaScript and DOM storage are enabled for the details page and the built-in zoom
        // controls are turned off.
        detailsWebView.getSettings().setJavaScriptEnabled(true);
        detailsWebView.getSettings().setBuiltInZoomControls(false);
        detailsWebView.getSettings().setDomStorageEnabled(true);
        detailsWebView.setTimeOutWebViewListener(new TimeOutWebView.TimeOutWebViewListener() {
            @Override
            public void onPageLoadTimeOut() {
                fullScreenProgressIndicator.setVisibility(View.GONE);
                progressIndicator.setText(null);
                lastWebError = "Load Timeout";
                updateWebViewVisibility();

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleUrl(url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                updateWebViewVisibility();
                fullScreenProgressIndicator.setVisibility(View.GONE);
                progressIndicator.setText(null);
                onPageLoadFinished();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                fullScreenProgressIndicator.setVisibility(View.GONE);
                progressIndicator.setText(null);
                lastWebError = description;
                updateWebViewVisibility();

            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Skipped once detached because getResources would throw when the fragment is not
                // attached. For progress 45 the label reads the loading string followed by " 45
                // %".
                if (isAdded()) {
                    fullScreenProgressIndicator.setVisibility(View.VISIBLE);
                    String loading = new StringBuilder().append(getResources().getString(R.string.loading)).append(" ").append(newProgress).append(" %").toString();
                    progressIndicator.setText(loading);
                    // At 100 percent the overlay is hidden and visibility updated without waiting
                    // for onPageFinished.
                    if (newProgress == 100) {
                        fullScreenProgressIndicator.setVisibility(View.GONE);
                        progressIndicator.setText(null);
                        updateWebViewVisibility();
                    }
                }
            }

        });
        lastWebError = null;//we are reloading so forget last load error if any
        // JavaScript hooks are installed before the URL is loaded so they are in place for the
        // page.
        loadJsFunctions();

        detailsWebView.loadUrl(getDetailsUrl());

        btnReload = (TextView) view.findViewById(R.id.btnReload);
        // Reload clears the last error and reloads the same details URL; the next successful
        // callback shows the web view again.
        btnReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lastWebError = null;//we are reloading so forget last load error if any
                detailsWebView.loadUrl(getDetailsUrl());
            }
        });

    }

    /**
     * Logged in means a user instance exists and its customer key is non-empty.
     */
    protected boolean isUserLoggedIn() {
        User user = User.getInstance(getActivity());
        return ((user != null) && (Strings.notEmpty(user.getCustKey())));
    }

    protected void triggerSaveToMyPlaces() {
        // Also ignored while the overlay is shown, that is, while the page is still loading.
        if (getActivity() == null || fullScreenProgressIndicator.isShown()) {
            return; //this should be a safety
        }
        User user = User.getInstance(getActivity());
        if (Strings.notEmpty(user.getCustKey())) {
            SharedPreferences sharedPreferences = getAAAaaMapsApplicationContext().getSharedPreferences();
            // A missing preference reads as false, so a first save performs registration before
            // opening the save dialog.
            Boolean registeredToTPT = sharedPreferences.getBoolean("TPT_REGISTRATION_STATUS", false);
            if (!registeredToTPT) {
                final String clubCode = user.getClub().getClubcode();
                // memberFlag is "Y" when the user has a member number, otherwise "N".
                final String memberFlag = Strings.notEmpty(user.getMemberNumber()) ? "Y" : "N";
                // The callback receives the shared preferences; its post-success action opens the
                // save dialog only after registration succeeds.
                TPTRegistrationServiceCallback tptRegistrationServiceCallback = new TPTRegistrationServiceCallback(sharedPreferences);
                tptRegistrationServiceCallback.setPostSuccessAction(new Action() {
                    @Override
                    public void execute() {

                        launchSavePoiToMyPlaces(markerPoiItem);
                    }
                });
                TPTRegistrationAPI.register(user.getCustKey(), memberFlag, clubCode, tptRegistrationServiceCallback);
            } else {
                launchSavePoiToMyPlaces(markerPoiItem);
            }
            // Returning here keeps logged-in users from seeing the login prompt below.
            return;
        }

        // Not logged in: offer a login screen started with request code 1, which onActivityResult
        // matches to retry the save.
        new MaterialDialog.Builder(getActivity()).content(R.string.login_alert_dialog_message, (Object) getString(R.string.my_places)).cancelable(false).positiveText(R.string.login).negativeText(R.string.cancel).callback(new MaterialDialog.ButtonCallback() {
            public void onPositive(MaterialDialog dialog) {
                startActivityForResult(new Intent("android.intent.action.AAA_LOGIN_INTENT_FOR_RESULT"), 1);
            }
        }).show();

    }

    protected void triggerDirections() {
        //Let the parent activity handle directions through the callback when it provides one
        if (moreInfoCallbacks != null) {
            moreInfoCallbacks.onDirections(markerPoiItem.getPoi());
        } else { //otherwise pass the route target to the parent container in a bundle
            // The bundle route is skipped while the page is still loading.
            if (!fullScreenProgressIndicator.isShown()) {
                String fromPOIItemId = markerPoiItem.getPoi().getId();
                String fromPOIType = markerPoiItem.getPoi().getType();
                Bundle extras = new Bundle();
                extras.putBoolean(HAS_ROUTE_TO_POIITEMID, true);
                extras.putString(ROUTE_TO_POIITEMID, fromPOIItemId);
                extras.putString(ROUTE_TO_POITYPE, fromPOIType);
                sendMessageBundleToParentContainer(extras);
                // Any IllegalStateException from popping is ignored, so the bundle stays sent even
                // if the pop fails.
                try {
                    popMeOffBackStack();
                } catch (IllegalStateException e) {

                }
            }
        }

    }

    /**
     * force bypasses the loading guard; within this class it is only called with false.
     */
    protected void triggerBookNow(boolean force) {
        if (!fullScreenProgressIndicator.isShown() || force) {
            String frameTitle = getResources().getString(R.string.reservation);
            String fragmentTag;
            String vendorName;
            // Three routes: the isHertz branch opens a reservation child fragment, the host
            // handles booking when showHandleBook is true, otherwise a hotel reservation child
            // fragment opens. Both child-fragment branches take their tag from
            // HotelReservationFragment.
            if (isHertz) {
                fragmentTag = getFragmentTagName(HotelReservationFragment.class);
                vendorName = markerPoiItem.getPoi().getName();
                HertzReservationFragment hertzReservationFragment = HertzReservationFragment.newInstance(fragmentTag, markerPoiItem, frameTitle, vendorName, BookingService.getProvider(),
                        BookingService.getMobileSRC(), BookingService.getVendorId(markerPoiItem.getPoi()), BookingService.getDomain(), true);
                addChildBackFragment(hertzReservationFragment, fragmentTag);

            } else {
                if (moreInfoCallbacks != null && moreInfoCallbacks.showHandleBook()) {
                    vendorName = markerPoiItem.getPoi().getName();
                    moreInfoCallbacks.onBookHotel(frameTitle, vendorName, markerPoiItem, bookingProvider, bookingMobileSRC, bookingVendorId, bookingDomain);
                } else {
                    vendorName = markerPoiItem.getPoi().getName();
                    fragmentTag = getFragmentTagName(HotelReservationFragment.class);
                    HotelReservationFragment hotelReservationFragment = HotelReservationFragment.newInstance(fragmentTag, frameTitle, vendorName, markerPoiItem, true,
                            BookingService.getProvider(), BookingService.getMobileSRC(), BookingService.getVendorId(markerPoiItem.getPoi()), BookingService.getDomain());
                    addChildBackFragment(hotelReservationFragment, fragmentTag);
                }
            }


        }
    }

    /**
     * Shows the book button only when booking is enabled, the POI has the lodging or car category,
     * and the club code is not "285". A lodging POI with an empty getPricelineID stays hidden; a
     * car POI is shown. When shouldBook is false, isHertz keeps its value and the button stays
     * hidden.
     */
    private void displayBookingButtonIfApplicable() {
        if (BookingService.shouldBook()) {
            isHertz = markerPoiItem.getPoi().getCategories().contains(AAAMapsCategories.HERTZ_CAR.code);
            boolean isHotel = markerPoiItem.getPoi().getCategories().contains(AAAMapsCategories.LODGGING.code);
            String club = Club.getInstance(getActivity()).getClubcode();
            if ((isHotel || isHertz) && !"285".equalsIgnoreCase(club)) {
                if (isHotel) {
                    if (Strings.isEmpty(markerPoiItem.getPoi().getPricelineID())) {
                        btnBook.setVisibility(View.GONE);
                    } else {
                        btnBook.setVisibility(View.VISIBLE);
                    }
                } else {
                    btnBook.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Request code 1 comes from the login dialog; on RESULT_OK the save click is replayed, and
     * that time the customer key is present.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        btnSave.callOnClick();
                        break;
                }

                break;
        }

    }

    /**
     * Accepts a MarkerPoiItem, saved by id and type, or a GeocodedLocation; any other object opens
     * nothing.
     */
    private void launchSavePoiToMyPlaces(Object o) {
        MyPlacesSaveUnsaveDialogFragment saveUnsavePoiDialogFragment = null;
        if (o instanceof MarkerPoiItem) {
            MarkerPoiItem markerPoiItem = (MarkerPoiItem) o;
            saveUnsavePoiDialogFragment = MyPlacesSaveUnsaveDialogFragment
                    .newInstance(markerPoiItem.getPoi().getId(), markerPoiItem.getPoi().getType(), poiDatastore);
        } else if (o instanceof GeocodedLocation) {
            GeocodedLocation geocodedLocation = (GeocodedLocation) o;
            saveUnsavePoiDialogFragment = MyPlacesSaveUnsaveDialogFragment
                    .newInstance(geocodedLocation, poiDatastore);
        }
        // The dialog is shown only while attached, and an IllegalStateException from showing it is
        // ignored.
        if (saveUnsavePoiDialogFragment != null && isAdded()) {

            try {
                saveUnsavePoiDialogFragment.show(getActivity().getSupportFragmentManager(), "saveUnsave_fragment");
            } catch (IllegalStateException e) {

            }
        }
    }

    /**
     * On error only the web view is hidden; the bar keeps its current visibility. Without an error
     * the bar appears only if it is enabled.
     */
    private void updateWebViewVisibility() {
        if (lastWebError == null) {
            detailsWebView.setVisibility(View.VISIBLE);
            if (showButtonBar) {
                btnBar.setVisibility(View.VISIBLE);
            }
        } else {
            detailsWebView.setVisibility(View.GONE);
        }


    }

    @Override
    public void onMyPlacesChanged(LatLng coordinate, String poiId, String type, MyPlaceAction action, String poiDatastore) {

        int delay = 200;
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Strings.notEmpty(poiId) && Strings.notEmpty(type)) {
                    // Replacing the item also changes the saved flag that getDetailsUrl sends on
                    // the next reload.
                    markerPoiItem = markerPoiItemsRepo.getMarkerPoiItem(poiId, type); //Load the item from the Repository
                    if (markerPoiItem != null) {
                        updateSaveButtonLabel();
                    } else {
                        if (isAdded()) {
                            Toast.makeText(getActivity(), "Save Error", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    if (isAdded()) {
                        Toast.makeText(getActivity(), "Save Error", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, delay);


    }

    /**
     * Both remaining listener callbacks are intentionally empty.
     */
    @Override
    public void onMyPlacesChanged(List<MyPlace> placesPOIs) {

    }

    @Override
    public void onGeocodedLocationAddedToMyPlaces(LatLng coordinate, MyPlace addressPoi) {

    }

    /**
     * The number is stored in both branches so the permission result handler can show the same
     * confirmation after a grant.
     */
    protected void askLaunchCallAction(String call) {
        if (!PermissionsUtil.hasPhoneCallPermissions(getContext())) {
            phoneCallUrl = call;
            PermissionsUtil.requestPermissions(MoreInfoFragment.this, PermissionsUtil.REQUEST_CODE_ASK_PERMISSIONS_PHONE_CALL, false, false, false, true);
        } else {
            phoneCallUrl = call;
            showAskLaunchCallAction(phoneCallUrl);
        }
    }

    /**
     * A granted CALL_PHONE permission shows the confirmation for the stored number; a denial shows
     * the no-permission notice instead.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PermissionsUtil.REQUEST_CODE_ASK_PERMISSIONS_PHONE_CALL:
                if (PermissionsUtil.isPermissionGranted(permissions, grantResults, Manifest.permission.CALL_PHONE)) {
                    showAskLaunchCallAction(phoneCallUrl);
                } else {
                    PermissionsUtil.notifyNoCallPermission(getActivity());
                }
                ;
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions,grantResults);
                break;
        }
    }

    /**
     * The prompt drops the "tel:" prefix: "tel:555-0100" is shown as the call text followed by "
     * 555-0100 ?". Only OK places the call.
     */
    private void showAskLaunchCallAction(String call) {
        final String callUrl = call;
        String content = getString(R.string.call) + " " + call.replace("tel:", "") + " ?";
        new MaterialDialog.Builder(getActivity()).content(content).cancelable(false).negativeText(R.string.cancel).positiveText(R.string.ok).onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                MoreInfoFragment.this.launchCallAction(callUrl);
            }
        }).show();
    }

    private void launchCallAction(String call) {
        //CALL_PHONE
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        // Everything except digits, '+' and '|' is stripped before the prefix is added again, so
        // "tel:+1 (555) 010-0199" becomes "tel:+15550100199".
        callIntent.setData(Uri.parse("tel:" + call.replaceAll("[^0-9|\\+]", "")));
        // NEW_TASK lets the dialer start as its own task.
        callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(callIntent);
    }

    private String getDetailsUrl() {
        // The base URL comes from the "stub.server.url" system property, with a fixed fallback
        // when it is unset.
        Uri.Builder builder = Uri.parse(System.getProperty("stub.server.url", "https://www.travelinfo-provider.example")).buildUpon();

        String club = Club.getInstance(getActivity()).getClubcode();
        // The language is upper-cased, so a default locale of "en" sends "EN".
        String lang = Locale.getDefault().getLanguage().toUpperCase();
        // The item's type and id identify the page; saved is "Y" only when the POI is a MyPlace.
        builder.appendPath("travelinfo")
                .appendPath("itemdetails")
                .appendPath("detail")
                .appendPath("hotels")
                .appendPath("test.html")
                .appendQueryParameter("detailtype", markerPoiItem.getPoi().getType())
                .appendQueryParameter("id", markerPoiItem.getPoi().getId())
                .appendQueryParameter("direct", "Y")
                .appendQueryParameter("club", club)
                .appendQueryParameter("appid", getAppId())
                .appendQueryParameter("lang", lang)
                .appendQueryParameter("devicetype", ANDROID_PHONE)
                .appendQueryParameter("saved", markerPoiItem.getPoi() instanceof MyPlace ? "Y" : "N");
        return builder.build().toString();

    }


}
