/*
 * Drives a main menu screen that shows the device's current city and offers entry points to
 * hotels, restaurants, drive trips, travel guides, settings, search, a map and profile options. On
 * start it checks location and storage permissions, connects a Google Play services location
 * client, stores the last known fix in lastLatLng and reverse-geocodes it off the main thread to
 * fill the city label. Taps pass through launchAction, which pushes a child fragment onto the host
 * container, sends a Bundle to the host through onDataBundleMessage, or reveals the map.
 * Restaurant and hotel launches first query a near-me repository with lastLatLng and open their
 * screen only when the count is positive. Profile, My Places and My Trips need a customer key;
 * without one, a login dialog starts a login activity, and its result code brings control back to
 * onActivityResult to resume the same action. The host must call setBaseParentContainerActivity,
 * and setMapReveal for the map, before these taps are used.
 */
package com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.mainmenuv2;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalrazo.android.aaamaps.AAAMapsApplication;
import com.jalrazo.android.aaamaps.AAAMapsApplicationContext;
import com.jalrazo.android.aaamaps.hostcontainer.activity.BaseParentContainerActivity;
import com.jalrazo.android.aaamaps.model.geo.GeocodedLocation;
import com.jalrazo.android.aaamaps.service.booking.BookingService;
import com.jalrazo.android.aaamaps.service.myplaces.MyPlacesAPI;
import com.jalrazo.android.aaamapsv2.R;
import com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.drivetripsv2.DriveTripsFragmentV2;
import com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.hotelsv2.HotelsFragmentV2;
import com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.myplacesmytripsv2.MyPlacesMyTripsFragmentV2;
import com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.restaurantsv2.RestaurantsFragmentV2;
import com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.settingsv2.SettingsFragmentV2;
import com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.travelguidesv2.TravelGuidesFragmentV2;
import com.jalrazo.android.aaamapsv2.controllerv2.mapv2.activityv2.AAAMapsActivityV2Callback;
import com.jalrazo.android.aaamapsv2.controllerv2.mapv2.activityv2.MapRevealV2;
import com.jalrazo.android.aaamapsv2.enumsv2.LaunchActionV2;
import com.jalrazo.android.aaamapsv2.repositoryv2.apppreferencesv2.AppPreferencesV2;
import com.jalrazo.android.aaamapsv2.repositoryv2.hotelsv2.HotelsNearMeRepoV2;
import com.jalrazo.android.aaamapsv2.repositoryv2.restaurantsv2.RestaurantsNearMeRepoV2;
import com.jalrazo.android.aaamapsv2.taggingv2.TTPTagHelperV2;
import com.jalrazo.android.aaamapsv2.utilsv2.SimpleSpanBuilderV2;
import com.jalrazo.android.aaamapsv2.utilsv2.StateAbbreviationV2;
import com.jalrazo.android.aaamapsv2.utilsv2.TypeFaceHelperV2;
import com.jalrazo.android.aaamapsv2.utilsv2.ViewUtilsV2;
import com.jalrazo.android.common.model.User;
import com.jalrazo.android.common.util.PermissionsUtil;
import com.jalrazo.android.common.util.Strings;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.wdullaer.materialdatetimepicker.Utils;

import java.io.IOException;
import java.util.List;

/**
 * Implements the location client's connection callbacks, so the client built in onCreate reports
 * to onConnected, onConnectionSuspended and onConnectionFailed on this fragment.
 */
public class MainMenuFragmentV2 extends Fragment implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Bundle keys sent to the host through onDataBundleMessage when the login dialog's Login or
     * Cancel button is pressed; each is put with the value true.
     */
    public static final String LOGIN_LAUNCHED_MAIN_MENU = "LOGIN_LAUNCHED_MAIN_MENU";
    public static final String LOGIN_CANCELED_MAIN_MENU = "LOGIN_CANCELED_MAIN_MENU";

    /**
     * Host container that receives child fragments and bundle messages; it is set only through
     * setBaseParentContainerActivity, and most launch paths use it directly, so it has to be set
     * before the user can tap anything.
     */
    private BaseParentContainerActivity baseParentContainerActivity;
    /**
     * Built on first need and then reused; later calls to displayLoginDialog only replace its
     * content text.
     */
    private MaterialDialog loginDialog;
    /**
     * Request code of the pending login, read by the dialog's Login callback at click time and
     * matched again in onActivityResult.
     */
    private int loginLaunchAction;

    // Toolbar items
    ImageView profileIcon;
    ImageView searchIcon2;
    ImageView settingsIcon;
    /**
     * Filled by geoCodeLatLng once a fix is reverse-geocoded; it keeps its layout text until then.
     */
    TextView cityName;
    ImageView mapSection;

    // Other Main Menu sections
    ImageView hotelsSection;
    TextView hotelsTitle;
    TextView hotelsSubTitle;

    ImageView restaurantsSection;
    TextView restaurantsTitle;
    TextView restaurantsSubTitle;
    /**
     * Shown while a near-me query runs and hidden again by the repository listener in either
     * outcome.
     */
    ProgressBar restaurantLoadWaitSpinner;
    ProgressBar hotelLoadWaitSpinner;

    ImageView driveTripsSection;
    TextView driveTripsTitle;
    TextView driveTripsSubTitle;

    ImageView travelGuidesSection;
    TextView travelGuidesTitle;
    TextView travelGuidesSubTitle;

    // Map Reveal Class
    private MapRevealV2 mapReveal;

    // Current GoogleApiClient instance used for fetching current location.
    GoogleApiClient googleApiClient;
    /**
     * Coordinates used for near-me queries and search bundles; null until a location fix or a
     * search suggestion supplies one, and left at its old value when a later fix comes back null.
     */
    LatLng lastLatLng;
    Location lastLocation;

    // Customer Key
    String custKey;

    // Repositories
    RestaurantsNearMeRepoV2 restaurantsNearMeRepoV2;
    HotelsNearMeRepoV2 hotelsNearMeRepoV2;

    // Toolbar Header
    private Toolbar toolbarHeader;

    /**
     * Page name passed to tagging by the login dialog buttons; displayLoginDialog switches it to
     * the saved trips or saved places page name for those two actions.
     */
    String launchPage = "logTTPEntryPageView";
    /**
     * Request codes for the login activity; onActivityResult compares against these to know which
     * action to resume after a successful login.
     */
    public static int LAUNCH_ACTION_PROFILE = 12;
    public static int LAUNCH_ACTION_MY_PLACES = 13;
    public static int LAUNCH_ACTION_MY_TRIPS = 14;
    /**
     * Set by showDefaultToolbar and read by getMapRevealPoint to move the reveal point down by the
     * toolbar height.
     */
    private boolean isToolbarShown = false;

    // Used for Logging information with My Places tagging very specific
    String lastLaunchMyPlacesTagStr = null;
    String lastLaunchMyTripsTagStr = null;

    public static final int DIRECTIONS_POSITION = 4;
    public static final int DRIVETRIPS_POSITION = 5;
    public static final int TRAVELGUIDES_POSITION = 6;
    public static final int MYPLACES_POSITION   = 7;
    public static final int MYTRIPS_POSITION    = 8;

    /**
     * Receives SEARCH_SUGGESTION broadcasts while the fragment is resumed and hands any extras to
     * handleBundle; intents without extras are ignored.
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

    /**
     * Re-runs the permission and location check when a REQUEST_CODE_ASK_PERMISSIONS_LOCATION
     * broadcast arrives while the fragment is resumed.
     */
    BroadcastReceiver locationPermissionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshLocation();
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The location client is built once here, connected in refreshLocation and disconnected in
        // onStop, so the same client is reused across start and stop cycles. The repository
        // lookups go through getAAAaaMapsApplicationContext, which throws IllegalStateException if
        // the hosting activity does not implement AAAMapsApplication.
        super.onCreate(savedInstanceState);

        // Perform API client building
        googleApiClient = new GoogleApiClient.Builder(getContext())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();

        // An empty customer key is treated as signed out, here and in every later authentication
        // check in this class.
        custKey = User.getInstance(getActivity()).getCustKey();
        if (!Strings.isEmpty(custKey)) {
            MyPlacesAPI.loadMyPlacesAPI(getContext(), custKey);
        }

        // Each repository is assigned only if the stored object has the expected type; otherwise
        // the field stays null.
        if (getAAAaaMapsApplicationContext().getMarkerPoiItemsRepo(RestaurantsNearMeRepoV2.class.getSimpleName()) instanceof RestaurantsNearMeRepoV2)
            this.restaurantsNearMeRepoV2 = (RestaurantsNearMeRepoV2) getAAAaaMapsApplicationContext().getMarkerPoiItemsRepo(RestaurantsNearMeRepoV2.class.getSimpleName());

        if (getAAAaaMapsApplicationContext().getMarkerPoiItemsRepo(HotelsNearMeRepoV2.class.getSimpleName()) instanceof HotelsNearMeRepoV2)
            this.hotelsNearMeRepoV2 = (HotelsNearMeRepoV2) getAAAaaMapsApplicationContext().getMarkerPoiItemsRepo(HotelsNearMeRepoV2.class.getSimpleName());

    }

    @Override
    public void onResume() {
        super.onResume();

        // Receivers are registered on resume and removed on pause, so broadcasts sent while the
        // fragment is paused are not delivered to it.
        IntentFilter searchFilter = new IntentFilter("SEARCH_SUGGESTION");
        LocalBroadcastManager.getInstance(this.getContext()).registerReceiver(searchedAddressReceiver, searchFilter);

        IntentFilter permissionFilter = new IntentFilter("REQUEST_CODE_ASK_PERMISSIONS_LOCATION");
        LocalBroadcastManager.getInstance(this.getContext()).registerReceiver(locationPermissionReceiver, permissionFilter);
    }

    @Override
    public void onPause() {
        super.onPause();

        LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(searchedAddressReceiver);
        LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(locationPermissionReceiver);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start re-checks permissions and location; this pairs with the disconnect in onStop.
        refreshLocation();
    }

    /**
     * Requests whichever of the location and storage permissions are missing. Every branch uses
     * the same request code, so onRequestPermissionsResult handles them together, and the two
     * leading flags differ by branch to match the check that failed. A location is fetched only
     * when both permissions are held: an unconnected client is connected and the fix arrives
     * through onConnected, while an already connected client is read at once.
     */
    private void refreshLocation(){
        if (!PermissionsUtil.hasLocationPermissions(this.getContext())
                && !PermissionsUtil.hasStoragePermissions(this.getContext())) {
            PermissionsUtil.requestPermissions(this, PermissionsUtil.REQUEST_CODE_ASK_PERMISSIONS_LOCATION
                    , true, true, false, false);
        } else if (!PermissionsUtil.hasLocationPermissions(this.getContext())) {
            PermissionsUtil.requestPermissions(this, PermissionsUtil.REQUEST_CODE_ASK_PERMISSIONS_LOCATION
                    , true, false, false, false);
        } else if (!PermissionsUtil.hasStoragePermissions(this.getContext())) {
            PermissionsUtil.requestPermissions(this, PermissionsUtil.REQUEST_CODE_ASK_PERMISSIONS_LOCATION
                    , false, true, false, false);
        } else {
            // Connect to fetch location
            if (googleApiClient != null && !googleApiClient.isConnected()) {
                googleApiClient.connect();
            } else {
                updateLastLocation();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PermissionsUtil.REQUEST_CODE_ASK_PERMISSIONS_LOCATION:
                if (PermissionsUtil.isPermissionGranted(permissions, grantResults, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    if (googleApiClient == null) {
                        googleApiClient = new GoogleApiClient.Builder(this.getActivity())
                                .addConnectionCallbacks(this)
                                .addOnConnectionFailedListener(this)
                                .addApi(LocationServices.API)
                                .build();
                    }
                    googleApiClient.connect();
                }

                if (PermissionsUtil.isPermissionGranted(permissions, grantResults, Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                        PermissionsUtil.isPermissionGranted(permissions, grantResults, Manifest.permission.READ_EXTERNAL_STORAGE)) {

                    if( getActivity() instanceof AAAMapsActivityV2Callback ) {
                        // Posting to the main looper delays the host call until this permission
                        // callback has returned, and runs it on the main thread.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                AAAMapsActivityV2Callback aaaMapsActivityV2Callback
                                        = ((AAAMapsActivityV2Callback) getActivity());
                                aaaMapsActivityV2Callback.retestEvaluateSharedContentIfApplicable();
                            }
                        });
                    }
                }

                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;

        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // The client is connected at this point, so the last known location can now be read.
        updateLastLocation();
    }

    /**
     * Takes the fused provider's last known location, which is null when no fix is cached; in that
     * case lastLatLng is left unchanged and no geocoding starts. The SecurityException catch
     * covers the permission being revoked between the check and the call.
     */
    private void updateLastLocation() {
        if (PermissionsUtil.hasLocationPermissions(getContext())) {
            try {
                lastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
                if (lastLocation != null) {
                    lastLatLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
                    geoCodeLatLng(lastLatLng);
                }
            } catch (SecurityException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Reverse-geocodes off the main thread and writes the result to the city label. doInBackground
     * asks Geocoder for at most one address; an IOException or an empty list gives null, and
     * onPostExecute then leaves the label untouched.
     */
    private void geoCodeLatLng(@NonNull LatLng latLng) {
        new AsyncTask<LatLng, String, Address>() {

            @Override
            protected Address doInBackground(LatLng... params) {
                Address result = null;

                if (params != null && params.length > 0) {

                    LatLng latLng = params[0];

                    // getFromLocation blocks while it looks up the address, which is why it runs
                    // in doInBackground rather than on the main thread.
                    Geocoder geocoder = new Geocoder(getContext());
                    List<Address> addressesList = null;
                    try {
                        addressesList = geocoder.getFromLocation(latLng.latitude,latLng.longitude,1);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    if (addressesList != null && addressesList.size() > 0) {
                        result = addressesList.get(0);
                    }

                }

                return result;
            }

            @Override
            protected void onPostExecute(Address result) {
                super.onPostExecute(result);

                if (result != null) {

                    // Builds the city, then the state. Example: locality Springfield, with an
                    // admin area whose abbreviation lookup returns IL, gives Springfield (IL), and
                    // the bracketed part is drawn at half size by RelativeSizeSpan(0.5f). When the
                    // lookup returns null, the full admin area name is used instead.
                    SimpleSpanBuilderV2 locationStr = new SimpleSpanBuilderV2();
                    if (result.getLocality() != null) {
                        locationStr.append(result.getLocality());
                    }

                    if (result.getAdminArea() != null) {
                        String stateAbbriviation = StateAbbreviationV2.getInstance().getStateAbbreviation(result.getAdminArea());
                        if (stateAbbriviation != null) {
                            locationStr.append(" (" + stateAbbriviation + ")", new RelativeSizeSpan(0.5f));
                        } else {
                            locationStr.append(" (" + result.getAdminArea() + ")", new RelativeSizeSpan(0.5f));
                        }
                    }

                    cityName.setText(locationStr.build());
                }
            }
        }.execute(latLng);
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Suspension and failure are only logged; the label keeps its last text, and the next
        // onStart tries to connect again because refreshLocation connects any unconnected client.
        Log.d("LOCMM", "Connection Suspended");
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.d("LOCMM", "Connection Failed");
    }

    @Override
    public void onStop() {
        super.onStop();

        // Disconnects on every stop, so the client is connected only between onStart and onStop.
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the menu, applies the typefaces and wires each tile and icon to a tagging call
        // followed by launchAction. View fields assigned here are also used later by the geocoding
        // and near-me callbacks.
        View view = inflater.inflate(R.layout.fragment_home_menu_v2, container, false);

        Typeface tfLatoHeavy = TypeFaceHelperV2.getTypeFaceLatoHeavy(getContext());
        Typeface tfLatoRegular = TypeFaceHelperV2.getTypeFaceLatoRegular(getContext());
        Typeface tfLatoLight = TypeFaceHelperV2.getTypeFaceLatoLight(getContext());

        toolbarHeader = (Toolbar) view.findViewById(R.id.toolbarHeader);
        // The navigation X closes the whole host activity rather than going back one fragment.
        toolbarHeader.setNavigationIcon(R.drawable.x_icon_white);
        toolbarHeader.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseParentContainerActivity.closeActivity();
            }
        });

        // Title
        TextView mainTitle = (TextView) view.findViewById(R.id.mainTitle);
        mainTitle.setTypeface(tfLatoHeavy);

        restaurantLoadWaitSpinner = (ProgressBar) view.findViewById(R.id.restaurantLoadWaitSpinner);
        hotelLoadWaitSpinner = (ProgressBar) view.findViewById(R.id.hotelLoadWaitSpinner);

        // Profile
        profileIcon = (ImageView) view.findViewById(R.id.profileIcon);

        // With member features off, the profile icon is hidden and gets no listener, so the
        // profile path cannot start from this screen.
        if (AppPreferencesV2.memberFeaturesOn) {
            profileIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), "logTTPEntryPageView", "TTPProfile");
                    // Reads the customer key at tap time, so a login completed since onCreate is
                    // noticed. With a key it shows profile options; without one it shows the login
                    // dialog with request code LAUNCH_ACTION_PROFILE.
                    custKey = User.getInstance(getActivity()).getCustKey();
                    boolean isAuthenticated = !Strings.isEmpty(custKey);

                    if (isAuthenticated) {
                        launchAction(LaunchActionV2.PROFILE, null);
                    } else {
                        displayLoginDialog(LAUNCH_ACTION_PROFILE,MainMenuFragmentV2.class.getSimpleName());
                    }
                }
            });
        } else {
            profileIcon.setVisibility(View.GONE);
        }

        // Search Icon
        searchIcon2 = (ImageView) view.findViewById(R.id.searchIcon2);
        searchIcon2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), "logTTPEntryPageView", "TTPAddressSearch");
                // The LAUNCH_SEARCH_MAP_LOCATION tag makes launchAction send the host a search
                // bundle carrying lastLatLng, which may still be null.
                launchAction(LaunchActionV2.SEARCH, "LAUNCH_SEARCH_MAP_LOCATION");
            }
        });
        settingsIcon = (ImageView) view.findViewById(R.id.settingsIcon);
        settingsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), "logTTPEntryPageView", "TTPSettings");
                launchAction(LaunchActionV2.SETTINGS, null);
            }
        });

        // City Name
        cityName = (TextView) view.findViewById(R.id.cityName);
        cityName.setTypeface(tfLatoLight);

        hotelsSection = (ImageView) view.findViewById(R.id.hotelsSection);
        ViewUtilsV2.setRippleImage(getContext(), hotelsSection, R.drawable.hotels_near_me_overlay);
        hotelsSection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), "logTTPEntryPageView", "TTPHotelsNearMe");
                launchAction(LaunchActionV2.HOTELS, null);
            }
        });
        hotelsTitle = (TextView) view.findViewById(R.id.hotelsTitle);
        hotelsTitle.setTypeface(tfLatoHeavy);
        hotelsSubTitle = (TextView) view.findViewById(R.id.hotelsSubTitle);
        hotelsSubTitle.setTypeface(tfLatoRegular);

        restaurantsSection = (ImageView) view.findViewById(R.id.restaurantsSection);
        ViewUtilsV2.setRippleImage(getContext(), restaurantsSection, R.drawable.restaurants);
        restaurantsSection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), "logTTPEntryPageView", "TTPRestaurantsNearMe");
                launchAction(LaunchActionV2.RESTAURANTS, null);
            }
        });

        restaurantsTitle = (TextView) view.findViewById(R.id.restaurantsTitle);
        restaurantsTitle.setTypeface(tfLatoHeavy);
        restaurantsSubTitle = (TextView) view.findViewById(R.id.restaurantsSubTitle);
        restaurantsSubTitle.setTypeface(tfLatoRegular);

        driveTripsSection = (ImageView) view.findViewById(R.id.driveTripsSection);
        ViewUtilsV2.setRippleImage(getContext(), driveTripsSection, R.drawable.drive_trips);
        driveTripsSection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), "logTTPEntryPageView", "TTPDriveTrips");
                launchAction(LaunchActionV2.DRIVE_TRIPS, null);
            }
        });
        driveTripsTitle = (TextView) view.findViewById(R.id.driveTripsTitle);
        driveTripsTitle.setTypeface(tfLatoHeavy);
        driveTripsSubTitle = (TextView) view.findViewById(R.id.driveTripsSubTitle);
        driveTripsSubTitle.setTypeface(tfLatoRegular);

        travelGuidesSection = (ImageView) view.findViewById(R.id.travelGuidesSection);
        ViewUtilsV2.setRippleImage(getContext(), travelGuidesSection, R.drawable.travel_guides);
        travelGuidesSection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), "logTTPEntryPageView", "TTPTravelGuides");
                launchAction(LaunchActionV2.TRAVEL_GUIDES, null);
            }
        });
        travelGuidesTitle = (TextView) view.findViewById(R.id.travelGuidesTitle);
        travelGuidesTitle.setTypeface(tfLatoHeavy);
        travelGuidesSubTitle = (TextView) view.findViewById(R.id.travelGuidesSubTitle);
        travelGuidesSubTitle.setTypeface(tfLatoRegular);

        // Map Section
        mapSection = (ImageView) view.findViewById(R.id.mapSection);
        ViewUtilsV2.setRippleImage(getContext(), mapSection, R.drawable.home_page_map);
        mapSection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), "logTTPEntryPageView", "TTPMap");
                // MAPS acts only if setMapReveal has been called; otherwise the tap is tagged and
                // logged, but nothing opens.
                launchAction(LaunchActionV2.MAPS, null);
            }
        });

        return view;
    }

    /**
     * Goes on only if some activity answers the login intent; otherwise it shows an OK-only notice
     * and stores no request code. The message names the feature being unlocked: My Trips or My
     * Places, and profile options for any other code. The dialog is built once, so its callbacks
     * read loginLaunchAction and launchPage from fields rather than from this call's parameters,
     * and a reused dialog still starts login with the latest request code.
     */
    private void displayLoginDialog(final int launchAction, String tagStr) {

        final Intent loginAppIntent = new Intent("android.intent.action.AAA_LOGIN_INTENT_FOR_RESULT");
        if (loginAppIntent.resolveActivity(getContext().getPackageManager()) != null) {
            int resId = R.string.profile_options;
            // Example: a My Places tap while signed out passes 13, so the message uses my_places,
            // tagging uses logTTPSavedPlacesPageView, and a successful login returns requestCode
            // 13 to onActivityResult.
            if (LAUNCH_ACTION_MY_TRIPS == launchAction) {
                resId = R.string.my_trips;
                launchPage = "logTTPSavedTripsPageView";
            } else if (LAUNCH_ACTION_MY_PLACES == launchAction) {
                resId = R.string.my_places;
                launchPage = "logTTPSavedPlacesPageView";
            }
            loginLaunchAction = launchAction;
            if (loginDialog == null) {
                loginDialog = new MaterialDialog.Builder(getActivity())
                        .content(R.string.login_alert_dialog_message, getString(resId))
                        .cancelable(false)
                        .positiveText(R.string.login)
                        .negativeText(R.string.cancel)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), launchPage, "TTPLogin");
                                Bundle bundle = new Bundle();
                                // The host is told a login was launched before the login activity
                                // starts. The fragment starts that activity itself, so the result
                                // comes back to this fragment's onActivityResult.
                                bundle.putBoolean(LOGIN_LAUNCHED_MAIN_MENU, true);
                                baseParentContainerActivity.onDataBundleMessage(bundle);
                                MainMenuFragmentV2.this.startActivityForResult(loginAppIntent, loginLaunchAction);
                            }
                        })
                        .onNegative(new MaterialDialog.SingleButtonCallback() {

                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), launchPage, "TTPLoginCancel");

                                Bundle bundle = new Bundle();
                                // Cancel only informs the host; no action is resumed.
                                bundle.putBoolean(LOGIN_CANCELED_MAIN_MENU, true);
                                baseParentContainerActivity.onDataBundleMessage(bundle);

                            }
                        })
                        .build();
            } else {
                loginDialog.setContent(R.string.login_alert_dialog_message, getString(resId));
            }

            // Keeps an already visible dialog from being shown a second time.
            if (!loginDialog.isShowing()) {
                loginDialog.show();
            }
        } else {
            MaterialDialog.Builder featureNotAvaliable = new MaterialDialog.Builder(getActivity())
                    .content(R.string.mytrips_no_login_message)
                    .positiveText(R.string.ok)
                    .cancelable(false);

            featureNotAvaliable.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Resumes the action that needed login, but only on RESULT_OK; a canceled or failed login
        // does nothing here. For profile, provided member features are on and a key is now
        // present, it first refreshes the booking provider and reloads My Places with the new key,
        // then shows profile options.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == LAUNCH_ACTION_PROFILE && resultCode == Activity.RESULT_OK) {

            if (AppPreferencesV2.memberFeaturesOn) {
                custKey = User.getInstance(getActivity()).getCustKey();
                boolean isAuthenticated = !Strings.isEmpty(custKey);
                if (isAuthenticated) {
                    BookingService.refreshBookingProvider(getContext());
                    MyPlacesAPI.loadMyPlacesAPI(getContext(), custKey);
                    launchAction(LaunchActionV2.PROFILE, null);
                }
            }

        } else if (requestCode == LAUNCH_ACTION_MY_PLACES && resultCode == Activity.RESULT_OK) {
            // Passing true animates the fragment transition; the replayed tag is the one saved
            // before the login dialog was shown.
            launchMyPlaces(true, lastLaunchMyPlacesTagStr);
        } else if (requestCode == LAUNCH_ACTION_MY_TRIPS && resultCode == Activity.RESULT_OK) {
            launchMyTrips(true, lastLaunchMyTripsTagStr);
        }
    }

    /**
     * Returns quietly if the host or the activity is missing. Item positions follow the order of
     * home_profile_items_v2: index 0 opens My Places and index 1 opens My Trips; any other
     * position does nothing.
     */
    private void showProfileOptions() {

        if (baseParentContainerActivity == null || getActivity() == null) {
            return;
        }

        new MaterialDialog.Builder(getActivity())
                .title(R.string.profile_options)
                .negativeText(R.string.close)
                .items(R.array.home_profile_items_v2)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {

                        if (position == 0) {
                            TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), "logTTPEntryPageView", "TTPSavedPlaces");
                            // 0 for My Places
                            launchMyPlaces(false,MainMenuFragmentV2.class.getSimpleName());

                        } else if (position == 1) {
                            TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), "logTTPEntryPageView", "TTPSavedTrips");
                            // 1 for My Trips
                            launchMyTrips(false, MainMenuFragmentV2.class.getSimpleName());

                        }
                    }
                })
                .show();

    }

    /**
     * Opens My Places behind the login check. The tag is stored first, so a login round trip can
     * replay this call with it.
     */
    public void launchMyPlaces(boolean animate, String tagStr) {
        lastLaunchMyPlacesTagStr = tagStr;

        custKey = User.getInstance(getActivity()).getCustKey();

        boolean isAuthenticated = !Strings.isEmpty(custKey);

        if (isAuthenticated) {
            launchMyPlacesFinal(animate);
        } else {
            displayLoginDialog(LAUNCH_ACTION_MY_PLACES, lastLaunchMyPlacesTagStr);
        }
    }


    /**
     * Both final launch methods add MyPlacesMyTripsFragmentV2 under the tag name the host gives
     * that class; only the state string and the two boolean flags, which are swapped between them,
     * differ.
     */
    private void launchMyPlacesFinal(boolean isAnimation) {
        String fragTag = baseParentContainerActivity.getFragmentTagName(MyPlacesMyTripsFragmentV2.class);
        MyPlacesMyTripsFragmentV2 myPlacesMyTripsFragment
                = MyPlacesMyTripsFragmentV2.newInstance(null, fragTag, "MY_PLACES_STATE", false, true);
        baseParentContainerActivity.addChildBackFragment(myPlacesMyTripsFragment, fragTag, isAnimation);
    }

    public void launchMyTrips(boolean animate, String tagStr) {

        lastLaunchMyTripsTagStr = tagStr;

        custKey = User.getInstance(getActivity()).getCustKey();
        boolean isAuthenticated = !Strings.isEmpty(custKey);

        if (isAuthenticated) {
            launchMyTripsFinal(animate);
        } else {
            displayLoginDialog(LAUNCH_ACTION_MY_TRIPS, lastLaunchMyTripsTagStr);
        }
    }

    private void launchMyTripsFinal(boolean isAnimation) {
        String fragTag = baseParentContainerActivity.getFragmentTagName(MyPlacesMyTripsFragmentV2.class);
        MyPlacesMyTripsFragmentV2 myPlacesMyTripsFragment
                = MyPlacesMyTripsFragmentV2.newInstance(null, fragTag, "MY_TRIPS_STATE", true, false);
        baseParentContainerActivity.addChildBackFragment(myPlacesMyTripsFragment,fragTag, isAnimation);
    }

    /**
     * Routes a menu action. RESTAURANTS without a known location becomes a search instead: the
     * host is sent LAUNCH_SEARCH_BROADCAST_LOCATION with this class's simple name as launchTag,
     * and handleBundle acts only on a SEARCH_SUGGESTION broadcast carrying that same name,
     * launching restaurants from it. HOTELS has no such fallback and shows a snackbar when there
     * is no location.
     */
    private void launchAction(LaunchActionV2 launchAction, String tag) {
        switch (launchAction) {
            case HOTELS:
                launchHotelsNearMe();
                break;
            case RESTAURANTS:
                if (lastLatLng == null) {
                    launchAction(LaunchActionV2.SEARCH, "LAUNCH_SEARCH_BROADCAST_LOCATION");
                } else {
                    launchRestaurantsNearMe();
                }
                break;
            case DRIVE_TRIPS:

                if (baseParentContainerActivity != null) {
                    // Clears existing child fragments before adding drive trips; travel guides
                    // does the same, while settings is added on top of whatever is open.
                    baseParentContainerActivity.clearAllChildFragments();

                    String d_Title = MainMenuFragmentV2.this.getResources().getString(R.string.drive_trips2);

                    String d_FragTag = baseParentContainerActivity.getFragmentTagName(DriveTripsFragmentV2.class);
                    DriveTripsFragmentV2 driveTripsFragmentV2 = DriveTripsFragmentV2.newInstance(d_FragTag, d_Title, false);
                    baseParentContainerActivity.addChildBackFragment(driveTripsFragmentV2,d_FragTag);

                    Log.d("MAPSV2", LaunchActionV2.DRIVE_TRIPS.name());
                }

                break;
            case TRAVEL_GUIDES:
                if (baseParentContainerActivity != null) {
                    baseParentContainerActivity.clearAllChildFragments();

                    String tg_FragTag = baseParentContainerActivity.getFragmentTagName(TravelGuidesFragmentV2.class);
                    TravelGuidesFragmentV2 travelGuidesFragment = TravelGuidesFragmentV2.newInstance(tg_FragTag, false);
                    baseParentContainerActivity.addChildBackFragment(travelGuidesFragment,tg_FragTag);

                    Log.d("MAPSV2", LaunchActionV2.TRAVEL_GUIDES.name());
                }

                break;
            case SEARCH:
                // Any other tag sends nothing, but the SEARCH log line is still written.
                if ("LAUNCH_SEARCH_MAP_LOCATION".equals(tag)) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("LAUNCH_SEARCH_MAP_LOCATION",true);
                    bundle.putParcelable("currentLatLng", lastLatLng);
                    baseParentContainerActivity.onDataBundleMessage(bundle);
                } else if ("LAUNCH_SEARCH_BROADCAST_LOCATION".equals(tag)) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("LAUNCH_SEARCH_BROADCAST_LOCATION",true);
                    bundle.putParcelable("currentLatLng", lastLatLng);
                    bundle.putString("launchTag",MainMenuFragmentV2.class.getSimpleName());
                    baseParentContainerActivity.onDataBundleMessage(bundle);
                }

                Log.d("MAPSV2", LaunchActionV2.SEARCH.name());
                break;
            case SETTINGS:
                String s_Title = getResources().getString(R.string.settings);

                String s_FragTag = baseParentContainerActivity.getFragmentTagName(SettingsFragmentV2.class);
                SettingsFragmentV2 settingsFragmentV2 = SettingsFragmentV2.newInstance(s_FragTag, s_Title);
                baseParentContainerActivity.addChildBackFragment(settingsFragmentV2,s_FragTag);

                Log.d("MAPSV2", LaunchActionV2.SETTINGS.name());
                break;
            case PROFILE:
                showProfileOptions();
                Log.d("MAPSV2", LaunchActionV2.PROFILE.name());
                break;
            case MAPS:
                if (mapReveal != null) {
                    mapReveal.showMap(true);
                }
                Log.d("MAPSV2", LaunchActionV2.MAPS.name());
                break;
            default:
                break;
        }

    }

    /**
     * Acts only on bundles whose HAS_LAUNCH_TAG equals this class's simple name, the same value
     * sent as launchTag in a broadcast search, so suggestions meant for other screens are ignored.
     * A matching suggestion replaces lastLatLng before restaurants are launched, so later hotel
     * and search actions also use the searched place.
     */
    private void handleBundle(Bundle bundle) {

        try {
            if (bundle != null) {
                String hasTag = bundle.getString("HAS_LAUNCH_TAG");
                if (MainMenuFragmentV2.class.getSimpleName().equals(hasTag)) {

                    GeocodedLocation geocodedLocation = (GeocodedLocation) bundle.getSerializable("SEARCH_SUGGESTION");

                    if (geocodedLocation != null && geocodedLocation.getLat() != null && geocodedLocation.getLng() != null) {
                        lastLatLng
                                = new LatLng(Double.valueOf(geocodedLocation.getLat()), Double.valueOf(geocodedLocation.getLng()));
                        launchRestaurantsNearMe();
                    }
                }
            }
        } catch (IllegalStateException ex) {
            // An IllegalStateException anywhere in this handling is printed and swallowed, so it
            // does not escape the broadcast receiver.
            ex.printStackTrace();
        }
    }

    /**
     * Shows the spinner and disables the tile, so repeat taps cannot start a second query while
     * one is pending; both outcomes of the listener undo this. A positive count clears child
     * fragments and adds the restaurant list, and zero shows a no-results snackbar. lastLatLng is
     * read again when the listener fires, so a newer fix that arrived meanwhile is what the list
     * fragment receives.
     */
    private void launchRestaurantsNearMe() {
        if (lastLatLng != null) {
            restaurantLoadWaitSpinner.setVisibility(View.VISIBLE);
            restaurantsSection.setEnabled(false);
            restaurantsNearMeRepoV2.getRestaurantsNearMe(lastLatLng, new RestaurantsNearMeRepoV2.RestaurantsNearMeRepoV2Listener() {
                @Override
                public void onRestaurantsFetched(int count) {
                    if (count > 0) {
                        baseParentContainerActivity.clearAllChildFragments();

                        String title = MainMenuFragmentV2.this.getResources().getString(R.string.near_me);
                        String cat_title = getResources().getString(R.string.restaurants_title);
                        String rest_FragTag = baseParentContainerActivity.getFragmentTagName(RestaurantsFragmentV2.class);
                        RestaurantsFragmentV2 restaurantsFragmentV2
                                = RestaurantsFragmentV2.newInstance(rest_FragTag, title, cat_title, lastLatLng, false);
                        baseParentContainerActivity.addChildBackFragment(restaurantsFragmentV2,rest_FragTag);
                        restaurantLoadWaitSpinner.setVisibility(View.GONE);
                        restaurantsSection.setEnabled(true);


                    } else {
                        restaurantLoadWaitSpinner.setVisibility(View.GONE);
                        restaurantsSection.setEnabled(true);
                        // Show No Places Found Snack bar
                        ViewUtilsV2.showMessageSnackBar(getView(), R.string.no_restaurants_found_near_me);
                    }
                }
            });

        } else {
            // Show No Places Found Snack bar
            ViewUtilsV2.showMessageSnackBar(getView(), R.string.no_restaurants_found_near_me);
        }
    }

    /**
     * Works the same way as launchRestaurantsNearMe, using the hotel repository, spinner, tile and
     * strings.
     */
    private void launchHotelsNearMe() {

        if (lastLatLng != null) {

            hotelLoadWaitSpinner.setVisibility(View.VISIBLE);
            hotelsSection.setEnabled(false);
            hotelsNearMeRepoV2.getHotelsNearMe(lastLatLng, new HotelsNearMeRepoV2.HotelsNearMeRepoV2Listener() {
                @Override
                public void onHotelsFetched(int count) {
                    if (count > 0) {
                        baseParentContainerActivity.clearAllChildFragments();

                        String title = MainMenuFragmentV2.this.getResources().getString(R.string.near_me);
                        String cat_title = getResources().getString(R.string.hotels_title);
                        String hotel_FragTag = baseParentContainerActivity.getFragmentTagName(HotelsFragmentV2.class);
                        HotelsFragmentV2 hotelsFragmentV2
                                = HotelsFragmentV2.newInstance(hotel_FragTag, title, cat_title, lastLatLng, false);
                        baseParentContainerActivity.addChildBackFragment(hotelsFragmentV2,hotel_FragTag);
                        hotelLoadWaitSpinner.setVisibility(View.GONE);
                        hotelsSection.setEnabled(true);

                    } else {
                        hotelLoadWaitSpinner.setVisibility(View.GONE);
                        hotelsSection.setEnabled(true);
                        // Show No Places Found Snack bar
                        ViewUtilsV2.showMessageSnackBar(getView(), R.string.no_hotels_found_near_me);
                    }
                }
            });

        } else {
            // Show No Places Found Snack bar
            ViewUtilsV2.showMessageSnackBar(getView(), R.string.no_hotels_found_near_me);
        }


    }

    /**
     * Returns the centre of the map tile in its parent's coordinates, used as the origin of the
     * map reveal. Example: width 400, height 300, x 20 and y 500 give (220, 650). With the toolbar
     * shown, the Utils.dpToPx value for 60dp is added to y, so a value of 150 gives 800.
     */
    public Point getMapRevealPoint() {

        int cx = mapSection.getMeasuredWidth() / 2 + (int) mapSection.getX();
        int cy = mapSection.getMeasuredHeight() / 2 + (int) mapSection.getY();


        if (isToolbarShown) {
            cy += Utils.dpToPx(60f, getResources());
        }

        Point point = new Point(cx, cy);

        return point;
    }

    public void setBaseParentContainerActivity(BaseParentContainerActivity baseParentContainerActivity) {
        this.baseParentContainerActivity = baseParentContainerActivity;
    }

    public void setMapReveal(MapRevealV2 mapReveal) {
        this.mapReveal = mapReveal;
    }

    /**
     * Throws IllegalStateException when the activity is null, as before the fragment attaches, or
     * when it does not implement AAAMapsApplication; onCreate relies on this method for its
     * repository lookups.
     */
    public AAAMapsApplicationContext getAAAaaMapsApplicationContext() throws IllegalStateException {

        AAAMapsApplicationContext aaaMapsApplicationContext = null;
        Activity activity = this.getActivity();

        if (activity instanceof AAAMapsApplication) {
            aaaMapsApplicationContext = ((AAAMapsApplication) activity).getAAAMapsApplicationContext();
        } else {
            throw new IllegalStateException("Hosting activity needs to implement " +
                    "AAAMapsApplication interface or activity is null");
        }

        return aaaMapsApplicationContext;
    }

    /**
     * Needs onCreateView to have run, since toolbarHeader is assigned there. The flag is stored
     * before the visibility change, so getMapRevealPoint matches the visible layout.
     */
    public void showDefaultToolbar(boolean isShown) {
        this.isToolbarShown = isShown;
        if (isShown) {
            toolbarHeader.setVisibility(View.VISIBLE);
        } else {
            toolbarHeader.setVisibility(View.GONE);
        }
    }

}
