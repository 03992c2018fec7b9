/*
 * Abstract base fragment that puts a place-search box in the host activity's toolbar, gets one
 * device location fix, and turns either a chosen suggestion or that fix into a parking request
 * through ParkingPresenter. Subclasses supply the button label and click action, and react through
 * onParkingRequested and onParkingRetrieved. Results arrive later as local broadcasts, which the
 * receiver forwards only while the fragment is attached and visible to the user, storing parking
 * and location on the host activity. The Google API client and location request are static, so all
 * instances share one client until cleanUp nulls it. The client connects in onResume and
 * disconnects in onPause, which brackets location updates, and the host must be a
 * LiveParkingActivity because it is cast without checks throughout.
 */
package com.zendania.android.liveparking.fragments;

import android.Manifest;
import android.animation.LayoutTransition;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Address;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.zendania.android.liveparking.LiveParkingActivity;
import com.zendania.android.liveparking.R;
import com.zendania.android.liveparking.adapters.PlacesAutoCompleteCursorAdapter;
import com.zendania.android.liveparking.interfaces.OnBackPressedCallBack;
import com.zendania.android.liveparking.interfaces.OnBackPressedListener;
import com.zendania.android.liveparking.models.ui.Parking;
import com.zendania.android.liveparking.presenters.ParkingPresenter;
import com.zendania.android.liveparking.utils.ParkingUtil;
import com.zendania.android.liveparking.views.LiveParkingButton;
import com.zendania.android.liveparking.views.PlacesAutoCompleteTextView;

import org.apache.commons.lang3.StringUtils;

/**
 * Implements the item-click, back-press, Play services connection and location callbacks itself,
 * so every listener it registers is the fragment instance.
 */
public abstract class SearchableFragment extends Fragment implements
        AdapterView.OnItemClickListener,
        OnBackPressedListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {

    private static final String TAG = "SearchableFragment";
    private static final String PARKING_EXTRA = "parking";
    private static final String ADDRESS_EXTRA = "address";
    /**
     * The receiver only fires for broadcasts whose action equals one of these three strings
     * exactly.
     */
    private static final String INTENT_FILTER_ERROR = "error-message";
    private static final String INTENT_FILTER_PARKING_UPDATED = "parking-updated";
    private static final String INTENT_FILTER_SEARCHED_LOCATION_UPDATE = "searched-location-update";
    /**
     * The suggestion cursor column read on item click; getColumnIndexOrThrow throws if a
     * suggestion cursor lacks it.
     */
    private static final String COLUMN_SUGGEST = "suggest_intent_extra_data";
    private static final int DEFAULT_LOCATION_REQUEST_FASTEST_INTERVAL = 5000;
    /**
     * In milliseconds for the location request, but the same 10000 is also passed as the search
     * radius in onItemClick and onLocationChanged.
     */
    private static final int DEFAULT_LOCATION_REQUEST_INTERVAL = 10000;
    ParkingPresenter parkingPresenter;
    PlacesAutoCompleteTextView autoCompleteTextView;
    PlacesAutoCompleteCursorAdapter mAdapter;
    Toolbar searchToolbar;
    LiveParkingButton button;
    ImageButton cancelButton;
    boolean hasConnection;
    /**
     * Set once a location-based parking request has been made; after that, later fixes are ignored
     * and reconnects do not restart updates.
     */
    private boolean firstLocationChangedCalled =
            false;
    private String selectedPlace;

    /**
     * Static and shared by every instance; its connection callbacks go to whichever instance built
     * it.
     */
    private static GoogleApiClient googleApiClient;
    private static LocationRequest locationRequest;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets this fragment take part in the options menu.
        setHasOptionsMenu(true);
        hasConnection = false;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must run before onResume, which calls connect on the static client and would fail on
        // null; it also rebuilds the client after cleanUp.
        setUpGoogleClient();

        setUpBroadCastReceiver();
        setUpSearchToolbar();
        // Assigned last, but it is only used by item clicks and location callbacks, which come
        // after this method.
        parkingPresenter = ParkingPresenter.getInstance(getActivity());
    }


    private void setUpBroadCastReceiver() {
        // Register to receive messages.
        // We are registering an observer (mMessageReceiver) to receive Intents
        // with the parking, searched location and error actions.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(INTENT_FILTER_PARKING_UPDATED);
        intentFilter.addAction(INTENT_FILTER_SEARCHED_LOCATION_UPDATE);
        intentFilter.addAction(INTENT_FILTER_ERROR);
        // Paired with the unregister in onDestroyView, so each view lifetime holds exactly one
        // registration.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mMessageReceiver, intentFilter);
    }

    private void setUpGoogleClient() {
        // Builds the client and request only on the first call, or after cleanUp; later instances
        // reuse both.
        if(googleApiClient == null) {
            googleApiClient = new GoogleApiClient.Builder(getContext())
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();

            // Create the LocationRequest object
            locationRequest = new LocationRequest();
            // Set the update interval to 10 seconds
            locationRequest.setInterval(DEFAULT_LOCATION_REQUEST_INTERVAL);
            // Set the fastest update interval to 5 seconds
            locationRequest.setFastestInterval(DEFAULT_LOCATION_REQUEST_FASTEST_INTERVAL);
            // Together with the intervals above: a fix about every 10 s, never faster than every 5
            // s.
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Connecting leads to onConnected, which starts location updates.
        googleApiClient.connect();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Disconnecting on pause stops updates tied to this client while the fragment is not in
        // the foreground.
        googleApiClient.disconnect();

    }

    @Override
    public void onDestroyView() {
        // Unregistered before super so the receiver stops getting broadcasts once the view is
        // gone.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMessageReceiver);
        super.onDestroyView();
    }

    private String getAutoCompleteText() {
         // Both branches yield the activity's stored value, null included, so the result is simply
         // that value.
         return  ( (LiveParkingActivity) getActivity() ).getAutoCompleteText()  != null ? ( (LiveParkingActivity) getActivity()).getAutoCompleteText() : null;

    }

    private void setUpSearchToolbar() {
        // Looked up once; later calls reuse the cached toolbar reference.
        if (searchToolbar == null) {
            searchToolbar = ((LiveParkingActivity) getActivity())
                    .getFragmentToolbar();
        }
        searchToolbar.setVisibility(View.VISIBLE);

        // Inflates the search menu if the toolbar has none, and replaces it if item 0's action
        // view is not the search view, for example when another menu was left on the shared
        // toolbar.
        if (!searchToolbar.getMenu().hasVisibleItems()) {
            searchToolbar.inflateMenu(R.menu.lp_menu_search);
        } else if (searchToolbar.getMenu().getItem(0)
                .getActionView()
                .getId() !=
                R.id.menu_search) {
            searchToolbar.getMenu().clear();
            searchToolbar.inflateMenu(R.menu.lp_menu_search);
        }

        Menu menu = searchToolbar.getMenu();

        // Relies on item 0 being the search item, which the checks above enforce.
        final View searchItemView = menu.getItem(0)
                .getActionView();

        //set minimum width to infinite so it expands to full screen
        searchItemView.setMinimumWidth(Integer.MAX_VALUE);

        autoCompleteTextView = (PlacesAutoCompleteTextView) searchItemView.findViewById(R.id.edit_search);
        button = (LiveParkingButton)searchItemView.findViewById(R.id.button);
        cancelButton = (ImageButton) searchItemView.findViewById(R.id.cancel_button);

        button.setText(getButtonName());
        // Restores text saved on the activity, so the query carries over each time the toolbar is
        // set up.
        autoCompleteTextView.setText(getAutoCompleteText());

        // Needed because the TextWatcher is added later and does not fire for this setText; the
        // cancel button shows only when text is present.
        switchViewVisibility(cancelButton, !StringUtils.isEmpty(autoCompleteTextView.getText().toString()));

        autoCompleteTextView.clearFocus();
        // specify an adapter to autocompletetextview
        mAdapter = new PlacesAutoCompleteCursorAdapter(getContext(), null,0);
        autoCompleteTextView.setAdapter(mAdapter);
        // Drop-down spans the full screen width in pixels and sits 10 px below the field.
        autoCompleteTextView.setDropDownWidth(getResources().getDisplayMetrics().widthPixels );
        autoCompleteTextView.setDropDownVerticalOffset(10);


        // Enabling the CHANGING transition type needs API 16, hence the guard.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            RelativeLayout layout = (RelativeLayout) searchItemView.findViewById(R.id.search_root_layout);
            LayoutTransition layoutTransition = layout.getLayoutTransition();
            layoutTransition.enableTransitionType(LayoutTransition.CHANGING);
            // Zero delay makes sibling views resize as soon as one disappears.
            layoutTransition.setStartDelay(LayoutTransition.CHANGE_DISAPPEARING, 0);

            RelativeLayout innerLayout = (RelativeLayout) searchItemView.findViewById(R.id.inner_search_layout);
            LayoutTransition innerLayoutTransition = innerLayout.getLayoutTransition();
            innerLayoutTransition.enableTransitionType(LayoutTransition.CHANGING);
        }
        setUpViewListeners(autoCompleteTextView, button, cancelButton);

    }

    private void setUpViewListeners(final AutoCompleteTextView autoCompleteTextView, Button button, final ImageButton cancelButton) {
        autoCompleteTextView.setOnItemClickListener(this);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClick();
            }
        });

        autoCompleteTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping an empty field opens no drop-down; with text, it reopens the
                // suggestions.
                if (autoCompleteTextView.length() > 0) {
                    autoCompleteTextView.showDropDown();
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cleanAutoCompleteTextView();
            }
        });

        autoCompleteTextView.addTextChangedListener((new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            }

            // Keeps the cancel button in step with the text, including after
            // cleanAutoCompleteTextView empties the field.
            @Override
            public void afterTextChanged(final Editable s) {
                if (s.length() > 0) {
                    switchViewVisibility(cancelButton, true);
                } else {
                    switchViewVisibility(cancelButton, false);
                }
            }
        }));
    }

    private void switchViewVisibility(final View v, final boolean isVisible) {
        if (isVisible) {
            v.setVisibility(View.VISIBLE);
        } else {
            v.setVisibility(View.GONE);
        }
    }

    protected abstract String getButtonName();

    protected abstract void onButtonClick();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The hint can be set before the fragment is attached, so the toolbar is only rebuilt when
        // there is an activity; this puts this fragment's label and text on the shared toolbar.
        if (isVisibleToUser && getActivity() != null) {
            setUpSearchToolbar();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Hides the keyboard once a suggestion is picked.
        if (getContext() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }

        Cursor cursor = (Cursor) mAdapter.getItem(position);
        // The adapter item at the clicked position is a cursor row; its suggestion column holds
        // the place text sent to the search.
        selectedPlace = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_SUGGEST));
        getParkingFromSearch(selectedPlace, DEFAULT_LOCATION_REQUEST_INTERVAL);
        // The text is saved on the activity after navigating back, so setUpSearchToolbar restores
        // it later.
        getActivity().onBackPressed();
        ((LiveParkingActivity) getActivity()).setAutoCompleteText(autoCompleteTextView.getText().toString());
    }


    /**
     * Protected so subclasses may override how a search is sent; by default it delegates to the
     * presenter.
     */
    protected void getParkingFromSearch(String address, int radius) {
        parkingPresenter.getParkingFromSearch(address, radius);
    }



    @Override
    public void onConnected(Bundle bundle) {
        //Check to see if the location was already called to make sure that location is only performed once.
        if(!firstLocationChangedCalled) {
            // onConnected fires on every reconnect from onResume; the flag stops updates
            // restarting once a location request was made.
            startLocationUpdates();
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    @Override
    public void onConnectionSuspended(int i) {
    }


    @Override
    public void onLocationChanged(Location location) {

        // Ignores fixes that arrive when detached or after the first location request.
        if (getActivity() != null && !firstLocationChangedCalled) {
        // Get latest location
            ParkingUtil.currentLocationLat = String.valueOf(location.getLatitude());
            ParkingUtil.currentLocationLon = String.valueOf(location.getLongitude());
            // Requests only if the activity has no parking, the field is empty and there are no
            // arguments; if the user has typed something, updates keep running and only the
            // coordinates above are refreshed.
            if ( ((LiveParkingActivity) getActivity()).getParking() == null &&
                    autoCompleteTextView != null && autoCompleteTextView.getText().length() == 0
                    && getArguments() == null) {
                getParkingFromLocation(location, DEFAULT_LOCATION_REQUEST_INTERVAL);
                firstLocationChangedCalled = true;
                // One request is enough, so updates stop right after it.
                stopLocationUpdates();
            }
        }
    }

    @Override
    public void onBackPressed(OnBackPressedCallBack callBack) {
        // The first back press only drops focus from the search field; the next one lets the
        // callback finish.
        if (autoCompleteTextView.hasFocus()) {
            autoCompleteTextView.clearFocus();
        } else {
            callBack.finished();
        }
    }



    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Get extra data included in the Intent
            if (SearchableFragment.this.getActivity() != null
                    && SearchableFragment.this.getUserVisibleHint()) {
                if (intent.getAction()
                        .equals(INTENT_FILTER_PARKING_UPDATED)) {
                    // The parking is stored on the activity before the subclass is told, so it is
                    // there when onParkingRetrieved runs.
                    Parking parking = intent.getParcelableExtra(PARKING_EXTRA);
                    ((LiveParkingActivity) getActivity()).setParking(parking);
                    onParkingRetrieved(parking);
                } else if (intent.getAction()
                        .equals(INTENT_FILTER_SEARCHED_LOCATION_UPDATE)) {
                    Address address = intent.getParcelableExtra(ADDRESS_EXTRA);
                    // A searched address becomes the activity's current location.
                    LatLng latLng = new LatLng(address.getLatitude(), address.getLongitude());
                    ((LiveParkingActivity) getActivity()).setCurrentLocation(latLng);
                } else if (intent.getAction().equals(INTENT_FILTER_ERROR)) {
                    Log.d(TAG, "broadcast receiver error received in SearchableFragment");
                    // A null parking tells the subclass the request failed.
                    onParkingRetrieved(null);
                }
            } else {
                Log.d(TAG, "Activity context is null or fragment is not visible to user.");
            }
        }
    };

    protected void startLocationUpdates() {
        // From API 23 the permission is checked at runtime; if it is not granted, no updates are
        // requested and nothing is reported.
        if (Build.VERSION.SDK_INT > 22) {
            int permissionCheck = ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION);

            if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
            }
        } else {
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
        }
    }

    // Stop receiving location updates
    protected void stopLocationUpdates() {

        // Uses the same permission gate as startLocationUpdates.
        if (Build.VERSION.SDK_INT > 22) {
            int permissionCheck = ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION);

            if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
            }
        } else {
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
        }
    }

    public void getParkingFromLocation(Location location, int radius) {
        ( (LiveParkingActivity) getActivity()).setCurrentLocation(new LatLng(location.getLatitude(), location.getLongitude()));
        parkingPresenter.getParkingFromLocation(location, radius);
        onParkingRequested();

    }

    public void cleanAutoCompleteTextView(){
        ( (LiveParkingActivity)  getActivity()).setAutoCompleteText("");
        autoCompleteTextView.setText("");
    }

    /**
     * Receives the parking from a broadcast, or null after an error broadcast.
     */
    protected abstract void onParkingRetrieved(Parking parking);

    /**
     * Called right after a location-based request is sent.
     */
    protected abstract void onParkingRequested();

    public static void cleanUp() {
        // Only the client is nulled; the next onActivityCreated rebuilds both it and the location
        // request.
        googleApiClient = null;
    }

}
