/*
 * Presents a place search screen: a text box in the toolbar drives Google Places autocomplete, and
 * matches and recently chosen addresses are shown on two pages of a pager that does not swipe. A
 * chosen entry is resolved to coordinates and handed back to whoever launched the screen. Typing
 * three or more characters runs the autocomplete filter, whose background query posts new
 * predictions to the main thread. Choosing one calls getPlaceById, stores the result in the
 * recent-address repository, and passes a GeocodedLocation bundle through mapSuggestion. Launch
 * arguments are read in onCreate and onActivityCreated, which also compute the search radius and
 * reverse-geocode the current position for the current-location row; the Places client is
 * connected only between onResume and onPause.
 */
package com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.searchv2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrazo.android.aaamaps.AAAMapsApplication;
import com.jalrazo.android.aaamaps.AAAMapsApplicationContext;
import com.jalrazo.android.aaamaps.controller.fragment.contacts.ContactsFragment;
import com.jalrazo.android.aaamaps.hostcontainer.fragment.ContainedFragment;
import com.jalrazo.android.aaamaps.model.geo.GeocodedLocation;
import com.jalrazo.android.aaamaps.model.geo.RecentSelectedAddresses;
import com.jalrazo.android.aaamaps.model.places.Prediction;
import com.jalrazo.android.aaamaps.model.places.Predictions;
import com.jalrazo.android.aaamaps.repository.recentaddresses.RecentAddressesRepo;
import com.jalrazo.android.aaamaps.service.geocode.ReverseGeocodeTask;
import com.jalrazo.android.aaamaps.util.GlobalUtilities;
import com.jalrazo.android.aaamaps.view.control.AAAViewPager;
import com.jalrazo.android.aaamapsv2.R;
import com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.DialogFragmentListenerV2;
import com.jalrazo.android.aaamapsv2.repositoryv2.LastMapStateRepoV2;
import com.jalrazo.android.aaamapsv2.utilsv2.TypeFaceHelperV2;
import com.jalrazo.android.aaamapsv2.utilsv2.ViewUtilsV2;
import com.jalrazo.android.common.util.Strings;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataBufferUtils;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompletePredictionBuffer;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * The host activity must implement AAAMapsApplication: getAAAaaMapsApplicationContext throws
 * otherwise. Both the recent-address adapter built in onCreateView and the radius and map-center
 * lookups in onActivityCreated go through it.
 */
public class SearchFragmentV2 extends ContainedFragment implements DialogFragmentListenerV2, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Argument keys. onCreate reads the lat/lng and launch tag under these keys from
     * getArguments(), and onActivityCreated reads the launched-from-map flag and address, so these
     * names and the ones newInstance stores under must stay the same.
     */
    public static final String ARG_CURRENT_ADDRESS = "currentAddress";
    public static final String ARG_CURRENT_LAT_LNG = "currentLatLng";
    public static final String ARG_LAUNCHED_FROM_MAP = "launchedFromMap";
    public static final String ARG_LAUNCH_TAG = "launchTag";

    /**
     * Keys of the result bundle built in mapSuggestion: HAS_SEARCH_SUGGESTION is always true
     * there, and SEARCH_SUGGESTION holds the serialized GeocodedLocation.
     */
    public static final String HAS_SEARCH_SUGGESTION = "HAS_SEARCH_SUGGESTION";
    public static final String SEARCH_SUGGESTION = "SEARCH_SUGGESTION";

    /**
     * In the result bundle this key carries the launchTag string itself, not a boolean, so the
     * receiver can tell which caller started the search.
     */
    public static final String HAS_LAUNCH_TAG = "HAS_LAUNCH_TAG";
    public static final String LAUNCH_SEARCH_MAP_LOCATION = "LAUNCH_SEARCH_MAP_LOCATION";
    public static final String LAUNCH_SEARCH_BROADCAST_LOCATION = "LAUNCH_SEARCH_BROADCAST_LOCATION";

    private EditText locationSearchBox;
    private ImageView clearSearch;
    private RelativeLayout myCurrentLocationButton;
    private TextView myCurrentLocationLabel;
    private TextView listHeaderLabel;
    private Toolbar searchToolbar;

    /**
     * Static, so every instance shares it; performFiltering writes the latest query here from the
     * filter's worker thread. The onTextChanged runnable declares its own local with the same
     * name, which shadows this field.
     */
    private static String searchString = null;

    private ListView recentLocations;
    private ListView searchSuggestionsLocations;
    private RecentLocationsAdapter recentLocationsAdapter;
    private PlacesAutoCompleteAdapter placesAutoCompleteAdapter;
    String launchTag;
    private AAAViewPager locationsViewPager;
    private LocationsPagerAdapter locationsPagerAdapter;

    /**
     * Radius from the application context. onActivityCreated converts it to whole meters and keeps
     * that as a string, because performFiltering parses it back with Float.valueOf.
     */
    private int searchRadiusMiles;
    String searchRadiusMetersString;
    String searchLatLngString;

    /**
     * Set once the launch address has been put into the search box, so a later onActivityCreated
     * on the same instance does not overwrite what the user has typed.
     */
    private boolean firstLoadFlag = false;

    /**
     * Filled asynchronously by the reverse geocode started in onActivityCreated. It stays null
     * until that returns a result, and while it is null the current-location button only shows a
     * snackbar.
     */
    private GeocodedLocation currentGeocodedLoc;
    /**
     * currentLatLng comes from the launch arguments and centers the autocomplete bounds.
     * mapCenterLatLng is the last screen center from LastMapStateRepoV2 and only feeds
     * searchLatLngString.
     */
    private LatLng currentLatLng;
    private LatLng mapCenterLatLng;
    private String currentAddress;
    String currentLocation;
    boolean isLaunchedFromMap;
    /**
     * When this is non-null, mapSuggestion delivers results through it instead of messaging the
     * parent container and popping the fragment.
     */
    SearchCallbacks searchCallbacks;
    GoogleApiClient googleApiClient;

    Typeface typefaceLatoLight;
    Typeface typefaceLatoRegular;
    Typeface typefaceLatoSemiBold;

    // Countries accepted in autocomplete results - edit this list to allow more:
    private String[] AAA_MAPS_AUTOCOMPLETE_VALID_COUNTRIES = {", \u00c9tats-Unis", ", United States", ", USA", ", Canada", ", Porto Rico", ", Puerto Rico", ", Bahamas", ", The Bahamas",
                                                              ", \u00celes Vierges des \u00c9tats-Unis", ", U.S. Virgin Islands", ", USVI"};

    /**
     * Alternative receiver for a chosen location. The bundle it gets holds SEARCH_SUGGESTION and
     * HAS_SEARCH_SUGGESTION but no launch tag.
     */
    public interface SearchCallbacks {
        void sendGeocodedLocationBundle(Bundle bundle);
    }


    @Override public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * fragTag identifies the fragment to its host container. launchTag is echoed back in the
     * result bundle so the caller can match the answer to its request.
     */
    public static SearchFragmentV2 newInstance(String fragTag, String currentAddress, LatLng currentLatLng, boolean launchedFromMap, String launchTag) {
        SearchFragmentV2 fragment = new SearchFragmentV2();
        fragment.setFragTag(fragTag);
        fragment.putArg(ARG_CURRENT_ADDRESS, currentAddress);
        fragment.putArg(ARG_LAUNCHED_FROM_MAP, launchedFromMap);
        fragment.putArg(ARG_CURRENT_LAT_LNG, currentLatLng);
        fragment.putArg(ARG_LAUNCH_TAG, launchTag);
        return fragment;
    }

    @Override
    public boolean useParentContainerDefaultAnimation() {
        return false;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.fragment_search_v2, container, false);
        // Loaded up front because the getView methods of both adapters read these fields for every
        // row.
        typefaceLatoLight = TypeFaceHelperV2.getTypeFaceLatoLight(getContext());
        typefaceLatoRegular = TypeFaceHelperV2.getTypeFaceLatoRegular(getContext());
        typefaceLatoSemiBold = TypeFaceHelperV2.getTypeFaceLatoSemiBold(getContext());

        currentLocation = getString(R.string.current_location);
        // Only the Places Geo Data API is added, and the client is not connected until onResume.
        googleApiClient = new GoogleApiClient.Builder(getActivity()).addApi(Places.GEO_DATA_API).build();
        myCurrentLocationButton = (RelativeLayout) view.findViewById(R.id.myCurrentLocationButton);
        // The current-location row uses the same delivery path as any other pick. The
        // reverse-geocoded address is returned with its name replaced by the current-location
        // label.
        myCurrentLocationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Use the reverse geocoded current location, if it has been found:
                if (currentGeocodedLoc != null) {
                    SearchFragmentV2.this.mapSuggestion(currentGeocodedLoc);
                } else {
                    ViewUtilsV2.showMessageSnackBar(getView(),R.string.current_location_not_found);
                }
            }
        });

        myCurrentLocationLabel = (TextView) view.findViewById(R.id.myCurrentLocationLabel);
        myCurrentLocationLabel.setTypeface(typefaceLatoRegular);

        searchToolbar = (Toolbar) view.findViewById(R.id.searchToolbar);
        searchToolbar.setNavigationIcon(R.drawable.x_icon_white);
        searchToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden while the fragment is still showing, because hideKeyboard
                // reads both getActivity() and getView().
                hideKeyboard();
                SearchFragmentV2.this.popMeOffBackStack();
            }
        });

        listHeaderLabel = (TextView) view.findViewById(R.id.listHeaderLabel);
        listHeaderLabel.setTypeface(typefaceLatoSemiBold);
        // Page 0 of the pager, the recent list, is the starting page, so the header starts with
        // the matching text.
        listHeaderLabel.setText(R.string.recent_searches);


        // Autocomplete Suggestion ListView handling
        placesAutoCompleteAdapter = new PlacesAutoCompleteAdapter(getActivity(), R.layout.search_list_item_v2);
        // Inflated without a parent and then added to the toolbar further down, so the search box
        // and clear button sit inside the toolbar rather than in the fragment layout.
        RelativeLayout customSearchView = (RelativeLayout) inflater.inflate(R.layout.custom_auto_search_view2, null);

        clearSearch = (ImageView) customSearchView.findViewById(R.id.clearSearch) ;
        clearSearch.setVisibility(View.INVISIBLE);
        clearSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires onTextChanged with an empty string, which takes the
                // short-text branch and flips back to the recent list.
                locationSearchBox.setText("");
            }
        });

        locationSearchBox = (EditText) customSearchView.findViewById(R.id.locationSearchBox);
        locationSearchBox.setTypeface(typefaceLatoLight);
        locationSearchBox.requestFocus();

        // On Done, the first autocomplete row is picked as if it had been tapped; with no rows
        // nothing happens. Returning false leaves the key to the editor's default handling.
        locationSearchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // User has selected the "Done" button on the soft keyboard;
                // If it's possible, use that data from the top choice in the autocomplete suggestions:
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (searchSuggestionsLocations != null && searchSuggestionsLocations.getCount() > 0) {
                        selectedItemAction(0);
                    }
                }
                return false;
            }
        });

        locationSearchBox.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {
                // Example: typing "Mai" (three characters) starts an autocomplete query and shows
                // the best-matches page, while "Ma" or an empty box shows recent searches. Each
                // keystroke at or above three characters fires its own query.
                if (Strings.notEmpty(s) && s.length() > 2) { // Search needs at least 3 characters
                    // Posting to the main looper delays the UI changes until the current
                    // text-change dispatch has finished.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                String searchString = s.toString();
                                // getFilter returns a new Filter on every call, so each
                                // keystroke's query runs on its own, and the list shows whichever
                                // result set is posted last.
                                SearchFragmentV2.this.placesAutoCompleteAdapter.getFilter().filter(searchString);
                                // This branch only runs with at least three characters, so
                                // Strings.isEmpty is false and the else path runs: the header
                                // becomes best matches, page 1 shows and the clear button appears.
                                if ((SearchFragmentV2.this.getActivity() != null) && Strings.isEmpty(searchString)) {
                                    clearSearch.setVisibility(View.INVISIBLE);
                                    locationsViewPager.setCurrentItem(0, false);
                                    listHeaderLabel.setText(R.string.recent_searches);
                                    View view = SearchFragmentV2.this.getActivity().getCurrentFocus();
                                    if (view != null) SearchFragmentV2.this.hideKeyboard();
                                }
                                else {
                                    listHeaderLabel.setText(R.string.best_matches);
                                    locationsViewPager.setCurrentItem(1, false);
                                    clearSearch.setVisibility(View.VISIBLE);
                                }
                            }
                            catch (Exception ex) {
                                // Any exception from these UI updates is printed and swallowed, so
                                // a keystroke never ends the screen.
                                ex.printStackTrace();
                            }
                        }
                    });
                } else {
                    // Fewer than three characters: no query is made; the screen goes back to the
                    // recent-searches page and the clear button is hidden.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                clearSearch.setVisibility(View.INVISIBLE);
                                locationsViewPager.setCurrentItem(0, false);
                                listHeaderLabel.setText(R.string.recent_searches);
                            }
                            catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });
                }
            }
        });

        searchToolbar.addView(customSearchView);

        // Show the auto-complete suggestions here:
        searchSuggestionsLocations = (ListView) view.findViewById(R.id.searchSuggestionsLocations);
        // The suggestions list reads straight from the autocomplete adapter's predictions, which
        // the filter replaces in the background.
        searchSuggestionsLocations.setAdapter(placesAutoCompleteAdapter);
        searchSuggestionsLocations.setTextFilterEnabled(true);
        searchSuggestionsLocations.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a suggestion row takes the same path as the keyboard's Done action.
                selectedItemAction(position);
            }
        });

        // Show the recent locations here:
        recentLocationsAdapter = new RecentLocationsAdapter(getActivity());
        recentLocations = (ListView) view.findViewById(R.id.recentLocations);
        recentLocations.setAdapter(recentLocationsAdapter);
        recentLocations.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GeocodedLocation geocodedLocation = SearchFragmentV2.this.recentLocationsAdapter.getGeocodedLocation(position);
                // Clearing the box fires the text watcher's short-text branch, which switches back
                // to recent searches before the pick is delivered.
                SearchFragmentV2.this.locationSearchBox.setText(null);
                if (geocodedLocation != null) {
                    mapSuggestion(geocodedLocation);
                }
            }

        });

        // A long press asks to remove the recent location:
        recentLocations.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                askConfirmRemoveItemRecent(position);
                // Returning true consumes the long press, so the normal item click does not also
                // fire.
                return true;
            }
        });

        // Both pages are views already in the layout. Paging is disabled, so only the text watcher
        // switches between page 0 (recents) and page 1 (suggestions), and an offscreen limit of 2
        // keeps both pages attached.
        locationsPagerAdapter = new LocationsPagerAdapter();
        locationsViewPager = (AAAViewPager) view.findViewById(R.id.locationsViewPager);
        locationsViewPager.setPagingEnabled(false);
        locationsViewPager.setOffscreenPageLimit(2);
        locationsViewPager.setAdapter(locationsPagerAdapter);
        locationsViewPager.setCurrentItem(0, false);

        return view;
    }

    /**
     * Resolves the suggestion at position to coordinates. A prediction carries only its text and
     * place id, so the place is fetched by id before a location can be built. Nothing happens when
     * position has no prediction.
     */
    private void selectedItemAction(int position) {
        final Prediction prediction = placesAutoCompleteAdapter.getSuggestion(position);
        if (prediction != null) {

            // NOTE: In order to make sure we only pass along the selected address,
            // we need to retrieve the state of the selected Prediction by ID, from the API.
            // Disabling the text field while we wait for the API will prevent any additional results
            // from coming in and preventing unexpected results.

            locationSearchBox.setEnabled(false);
            // The callback runs asynchronously. On success with at least one place, the result is
            // built on the UI thread from the prediction's description as the address and the
            // place's latitude and longitude.
            Places.GeoDataApi.getPlaceById(googleApiClient, prediction.getPlace_id()).setResultCallback(new ResultCallback<PlaceBuffer>() {
                @Override
                public void onResult(PlaceBuffer places) {
                    if (places.getStatus().isSuccess()) {
                        if(places.getCount() > 0) {
                            // Only the first place in the buffer is used.
                            final Place thePlace = places.get(0);
                            if(SearchFragmentV2.this.getActivity() != null) {
                                SearchFragmentV2.this.getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            GeocodedLocation geocodedLocation = new GeocodedLocation();
                                            String address = prediction.getDescription();
                                            geocodedLocation.setSingleLineAddress(address);
                                            geocodedLocation.setLat(String.valueOf(thePlace.getLatLng().latitude));
                                            geocodedLocation.setLng(String.valueOf(thePlace.getLatLng().longitude));
                                            geocodedLocation.setNameFromAddress();
                                            // Saved to recents, which skips duplicate addresses,
                                            // before delivery, so the pick appears in the recent
                                            // list next time.
                                            SearchFragmentV2.this.recentLocationsAdapter.addSuggestion(geocodedLocation);
                                            SearchFragmentV2.this.locationSearchBox.setText(null);
                                            SearchFragmentV2.this.mapSuggestion(geocodedLocation);
                                        } catch (Exception ex) {
                                            // On any exception the box is cleared and re-enabled
                                            // so the user can search again. On success it stays
                                            // disabled while the result is delivered.
                                            SearchFragmentV2.this.locationSearchBox.setText(null); // This next line will ensure we fail gracefully.
                                            SearchFragmentV2.this.locationSearchBox.setEnabled(true);
                                        }
                                    }
                                });
                            }

                        }
                    }
                    // Mirrors the success test above: every path that did not schedule the UI
                    // runnable re-enables the box here, since nothing else would.
                    if (!places.getStatus().isSuccess() || places.getCount() == 0 || SearchFragmentV2.this.getActivity() == null) {
                        SearchFragmentV2.this.locationSearchBox.setEnabled(true);
                    }

                    // NOTE: Place buffers must be released, so that the space in memory can get reclaimed:
                    places.release();
                }
            });
        }
    }

    // This removes the keyboard.
    // Call it when the view is left and the keyboard is no longer needed:
    private void hideKeyboard() {
        // Needs an attached activity and an existing view, because getActivity() and getView() are
        // used without null checks.
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Autocomplete and place lookups use this client, so they can only succeed between
        // onResume and onPause.
        googleApiClient.connect();
    }

    @Override
    public void onPause() {
        super.onPause();
        googleApiClient.disconnect();
    }

    public AAAMapsApplicationContext getAAAaaMapsApplicationContext() throws IllegalStateException
    {
        Activity activity = getActivity();
        // instanceof is false for null, so a detached fragment also gets IllegalStateException
        // here. Callers still null-check the result, which covers a host that returns no context.
        if(!(activity instanceof AAAMapsApplication))
        {
            throw new IllegalStateException("Hosting activity needs to implement AAAMapsApplication interface or activity is null");
        }

        return ((AAAMapsApplication)activity).getAAAMapsApplicationContext();
    }

    /**
     * Returns the last live screen center only when the saved map state also has a last location;
     * otherwise it returns null, and onActivityCreated falls back to currentLatLng.
     */
    private LatLng getMapCenterLocation () {
        LatLng mapCenterLatLng = null;
        AAAMapsApplicationContext applicationContext = getAAAaaMapsApplicationContext();
        if (null != applicationContext)
        {
            LastMapStateRepoV2 lastMapState = (LastMapStateRepoV2) applicationContext.getLastMapStateRepoV2();
            if ((lastMapState != null) &&
                    (lastMapState.getLastLocationLatLng() != null)) {
                mapCenterLatLng = lastMapState.getLastLiveScreenCenterLatLng();
            }
        }
        return mapCenterLatLng;
    }

    private int getSearchRadiusMiles() {
        // The default of 10 miles applies only when no application context is returned.
        int searchRadius = 10;
        AAAMapsApplicationContext applicationContext = getAAAaaMapsApplicationContext();
        if (null != applicationContext) {
            searchRadius = applicationContext.getAddressSearchRadiusMiles();
        }
        return searchRadius;
    }

    /**
     * There are two delivery paths. Without searchCallbacks, the bundle also carries the launch
     * tag; it goes straight to the parent container when launched from the map, or as a broadcast
     * keyed by SEARCH_SUGGESTION otherwise, and then the fragment pops itself. With
     * searchCallbacks, the bundle goes there and the fragment stays open.
     */
    private void mapSuggestion(GeocodedLocation geocodedLocation) {

        if (this.searchCallbacks == null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(SEARCH_SUGGESTION, geocodedLocation);
            bundle.putBoolean(HAS_SEARCH_SUGGESTION, true);
            bundle.putString(HAS_LAUNCH_TAG, launchTag);

            // This should be sent:
            if (isLaunchedFromMap) {
                sendMessageBundleToParentContainer(bundle);
            } else {
                sendMessageBundleBroadcastToParentContainer(SEARCH_SUGGESTION, bundle);
            }

            // Close this fragment
            popMeOffBackStack();

        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable(SEARCH_SUGGESTION, geocodedLocation);
            bundle.putBoolean(HAS_SEARCH_SUGGESTION, true);

            this.searchCallbacks.sendGeocodedLocationBundle(bundle);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is used without a null check, so the fragment relies on its launch
        // arguments being present, as newInstance sets them up.
        this.currentLatLng = getArguments().getParcelable(ARG_CURRENT_LAT_LNG);
        this.launchTag = getArguments().getString(ARG_LAUNCH_TAG);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isLaunchedFromMap = getArguments().getBoolean(ARG_LAUNCHED_FROM_MAP);
        this.mapCenterLatLng = getMapCenterLocation();
        this.searchRadiusMiles = getSearchRadiusMiles();
        // Example: 10 miles gives 10 × 1609.34 = 16093.4, which the int cast truncates to 16093
        // meters, stored as "16093".
        int searchRadiusMeters = (int) (searchRadiusMiles * 1609.34);
        searchRadiusMetersString = String.valueOf(searchRadiusMeters);
        // searchLatLngString is "lat,lng" from the map center when known, else from the launch
        // position; with neither it stays null.
        if (this.mapCenterLatLng != null) {
            searchLatLngString = String.valueOf(this.mapCenterLatLng.latitude) + "," + String.valueOf(this.mapCenterLatLng.longitude);
        }
        else if (this.currentLatLng != null){
            searchLatLngString = String.valueOf(currentLatLng.latitude) + "," + String.valueOf(currentLatLng.longitude);
        }

        // An address is being selected as the "current location" when the view launches:
        new ReverseGeocodeTask(getActivity(), new ReverseGeocodeTask.AddressCallback() {
            @Override
            public void onAddress(GeocodedLocation geocodedLoc) {
                if (geocodedLoc != null) {
                    currentGeocodedLoc = geocodedLoc;
                    currentGeocodedLoc.setName(currentLocation);
                }
            }
        }).execute(this.currentLatLng);

        // The launch address is read from the arguments only when no searchCallbacks is set. Line
        // separators are stripped so a multi-line address fits the single-line box, and setting
        // the text fires the watcher, so an address of three or more characters starts a search at
        // once.
        if (!firstLoadFlag) {
            if (this.searchCallbacks == null) {
                currentAddress = getArguments().getString(ARG_CURRENT_ADDRESS);
            }
            if (currentAddress != null) {
                currentAddress = currentAddress.replace(System.getProperty("line.separator"), "");
                setAddress(currentAddress);
            }
            firstLoadFlag = true;
        }
    }

    /**
     * Puts the text in the box with the cursor at its end and ignores null. Below API 17 the box
     * is also invalidated to force a redraw.
     */
    private void setAddress(String currentAddress) {
        if (Build.VERSION.SDK_INT >= 17) {
            if (currentAddress != null) {
                locationSearchBox.setText(currentAddress);
                locationSearchBox.setSelection(currentAddress.length());
            }
        } else if (currentAddress != null) {
            locationSearchBox.setText(currentAddress);
            locationSearchBox.setSelection(currentAddress.length());
            locationSearchBox.invalidate();
        }
    }

    @Override
    public void onDialogFragmentMessage(Bundle bundle) {
        // Fills the box with an address picked from contacts. A missing entry gives null, which
        // setAddress ignores.
        if (bundle != null) {
            String addressBookContact = bundle.getString(ContactsFragment.ADDRESS_FROM_CONTACTS);
            setAddress(addressBookContact);
        }
    }

    @Override
    public void onDialogFragmentMenuClicked(int menuId) {
        // Currently, no implementation is needed
    }

    @Override
    public void onDialogFragmentButtonClicked(int buttonId) {
        // Currently, no implementation is needed
    }

    private void askConfirmRemoveItemRecent(final int position) {
        // The item is removed only on the positive button. The dialog is not cancelable, so back
        // or an outside touch cannot dismiss it and the user must choose.
        new MaterialDialog.Builder(getActivity())
                .content(getActivity().getString(R.string.remove_recent_item))
                .cancelable(false)
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        SearchFragmentV2.this.recentLocationsAdapter.removeRecentAddress(position);
                    }
                })
                .show();
    }

    /**
     * Lists recently chosen addresses, newest first, backed by the RecentSelectedAddresses object
     * from the repository. Each change to that list is written back to the repository and followed
     * by notifyDataSetChanged.
     */
    private class RecentLocationsAdapter extends BaseAdapter {

        private LayoutInflater layoutInflater;
        private RecentAddressesRepo recentAddressesRepo;
        private RecentSelectedAddresses recentSelectedAddresses;

        public RecentLocationsAdapter(Context context) {
            this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Goes through getAAAaaMapsApplicationContext, so building this adapter throws if the
            // host activity is not an AAAMapsApplication. A null stored list falls back to an
            // empty one.
            this.recentAddressesRepo = SearchFragmentV2.this.getAAAaaMapsApplicationContext().getRecentAddressesRepo();
            this.recentSelectedAddresses = recentAddressesRepo.getRecentSelectedAddresses();
            if(this.recentSelectedAddresses==null) {
                this.recentSelectedAddresses = new RecentSelectedAddresses();
            }
        }

        public RecentSelectedAddresses getRecentSelectedAddresses() {
            return recentSelectedAddresses;
        }

        public void clearRecentSelectedAddresses() {
            // The repository and the in-memory list are both cleared so they stay in step.
            this.recentAddressesRepo.clearRecentSelectedAddresses();
            getRecentSelectedAddresses().getGeocodedLocations().clear();
            notifyDataSetChanged();
        }

        public void removeRecentAddress (int position) {
            // position comes from the long-pressed row and must be in range; afterwards the whole
            // list is saved back to the repository.
            getRecentSelectedAddresses().getGeocodedLocations().remove(position);
            recentAddressesRepo.setRecentSelectedAddresses(SearchFragmentV2.this.recentLocationsAdapter.getRecentSelectedAddresses());
            notifyDataSetChanged();
        }


        /**
         * Skips a location whose single-line address exactly matches an existing entry, so picking
         * the same place twice keeps its old spot. New entries go to index 0, which keeps the list
         * newest first. Each stored entry's address must be non-null for the comparison.
         */
        public void addSuggestion(GeocodedLocation geocodedLocation) {
            boolean suggestionExist = false;
            for(GeocodedLocation suggestion : this.getRecentSelectedAddresses().getGeocodedLocations()) {
                if(suggestion.getSingleLineAddress().equals(geocodedLocation.getSingleLineAddress())) {
                    suggestionExist = true;
                    break;
                }
            }
            if(!suggestionExist) {
                this.getRecentSelectedAddresses().getGeocodedLocations().add(0, geocodedLocation);
                recentAddressesRepo.setRecentSelectedAddresses(SearchFragmentV2.this.recentLocationsAdapter.getRecentSelectedAddresses());
                notifyDataSetChanged();
            }
        }


        @Override
        public int getCount() {
            int size = 0;
            if(this.recentSelectedAddresses != null && this.recentSelectedAddresses.getGeocodedLocations() != null) {
                size = this.recentSelectedAddresses.getGeocodedLocations().size();
            }
            return size;
        }

        @Override
        public String getItem(int i) {
            // Returns the address text, or null when i is past the end.
            return getCount() > i ? this.recentSelectedAddresses.getGeocodedLocations().get(i).getSingleLineAddress() : null;
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = this.layoutInflater.inflate(R.layout.search_list_item_v2, parent, false);
            }
            TextView recentLocation = (TextView) convertView.findViewById(R.id.txtSuggestion);
            recentLocation.setTypeface(typefaceLatoLight);

            String addressString = recentSelectedAddresses.getGeocodedLocations().get(position).getSingleLineAddress();

            String boldText = null;
            int indexLineFeed;
            // Example: "12 Oak St, Springfield, IL, United States" becomes "12 Oak
            // St\nSpringfield, IL" once the first ", " turns into a line break and ", United
            // States" is removed; "12 Oak St" is then shown in bold. An address that starts with
            // ", " puts the break at index 0, so nothing is bolded.
            if (Strings.notEmpty(addressString)) {

                // Addresses need formatting:
                addressString = addressString.replaceFirst(", ", "\n");
                addressString = addressString.replaceFirst(", United States", "");

                indexLineFeed = addressString.indexOf("\n");
                if (indexLineFeed>0) {
                    // The text to be bolded will be the text before the line feed:
                    boldText = addressString.substring(0, indexLineFeed);
                }
            }
            if (Strings.notEmpty(boldText)) {
                SpannableStringBuilder spannableStringBuilder = ViewUtilsV2.makeSectionOfTextBold(addressString, boldText);
                recentLocation.setText(spannableStringBuilder);
            }
            else {
                recentLocation.setText(addressString);
            }
            return convertView;
        }

        public GeocodedLocation getGeocodedLocation(int position) {

            GeocodedLocation geocodedLocation = null;
            // Bounds-checked lookup that returns null past the end; the click handler ignores
            // null.
            if (getCount() > position) {
                try {
                    geocodedLocation = recentSelectedAddresses.getGeocodedLocations().get(position);
                } catch (IndexOutOfBoundsException ex) {
                    ex.printStackTrace();
                }
            }
            return geocodedLocation;
        }
    }

    /**
     * Holds the latest Predictions set by the background filter. getCount, getItem and
     * getSuggestion all read that object rather than ArrayAdapter's own list.
     */
    private class PlacesAutoCompleteAdapter extends ArrayAdapter<String> implements Filterable {

        private Predictions predictions = new Predictions();
        /**
         * Main-thread handler used to swap in new predictions, since performFiltering runs off the
         * main thread.
         */
        Handler handler = new Handler(Looper.getMainLooper());
        private LayoutInflater mInflater;
        private int mResource;

        public PlacesAutoCompleteAdapter(Context context, int resource) {
            super(context, resource);
            this.mInflater = LayoutInflater.from(context);
            this.mResource = resource;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return createViewFromResource(this.mInflater, position, convertView, parent, this.mResource);

        }

        /**
         * Follows ArrayAdapter's own row pattern: it reuses convertView when given and throws
         * IllegalStateException when txtSuggestion is not a TextView.
         */
        private View createViewFromResource(LayoutInflater inflater, int position, View convertView, ViewGroup parent, int resource) {

            View view;
            TextView text;

            if (convertView == null) {
                view = inflater.inflate(resource, parent, false);
            } else {
                view = convertView;
            }

            try {
                text = (TextView) view.findViewById(R.id.txtSuggestion);
                text.setTypeface(typefaceLatoRegular);
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            } catch (ClassCastException e) {
                Log.e("ArrayAdapter", "You must supply a resource ID for a TextView");
                throw new IllegalStateException("ArrayAdapter requires the resource ID to be a TextView", e);
            }

            final String item = getItem(position);
            String addressString = item;

            if (item != null) {

                // The typed search text is shown in bold:
                String boldString = locationSearchBox.getText().toString();
                // Example: "Main St, Boston, MA, USA" becomes "Main St\nBoston, MA" after the
                // first ", " turns into a line break and the first match of each accepted country
                // entry is removed. replaceFirst treats each entry as a regular expression. The
                // text typed in the box is then made bold within the result.
                if (Strings.notEmpty(addressString)) {

                    // Addresses need formatting:
                    addressString = addressString.replaceFirst(", ", "\n");
                    for (int i = 0; i < AAA_MAPS_AUTOCOMPLETE_VALID_COUNTRIES.length; i++) {
                        addressString = addressString.replaceFirst(AAA_MAPS_AUTOCOMPLETE_VALID_COUNTRIES[i], "");
                    }
                }
                SpannableStringBuilder spannableStringBuilder = ViewUtilsV2.makeSectionOfTextBold(addressString, boldString);

                text.setTypeface(typefaceLatoLight);
                text.setText(spannableStringBuilder);
                view.setVisibility(View.VISIBLE);
            } else {
                // A null item hides the row instead of showing empty text.
                view.setVisibility(View.GONE);
            }
            return view;
        }

        @Override
        public int getCount() {

            int size = 0;
            if (this.predictions != null && this.predictions.getPredictions() != null) {
                size = this.predictions.getPredictions().size();
            }
            return size;
        }

        @Override
        public String getItem(int i) {
            // We don't need to bind the Place ID, here. That will come at the time of selection, elsewhere in this class.
            String description = null;
            // Only the description is returned; the place id is read through getSuggestion when a
            // row is selected.
            if (getCount() > i) {
                try {
                    description = this.predictions.getPredictions().get(i).getDescription();
                } catch (IndexOutOfBoundsException ex) {
                    ex.printStackTrace();
                }
            }
            return description;
        }

        public Prediction getSuggestion(int position) {
            Prediction prediction = null;
            if (getCount() > position) {
                try {
                    prediction = this.predictions.getPredictions().get(position);
                } catch (IndexOutOfBoundsException ex) {
                    ex.printStackTrace();
                }
            }
            return prediction;
        }

        @Override
        public Filter getFilter() {

            // Both the query and the list update happen in performFiltering, which the Filter
            // machinery runs on its worker thread. It returns null, so publishResults has nothing
            // to publish.
            Filter filter = new Filter() {

                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    if (constraint != null) {

                        // Writes the static searchString shared by all instances.
                        searchString = constraint.toString();
                        final String TAG = "SearchFragment2";
                        LatLngBounds latLngBounds;

                        // Bounds are built around currentLatLng from the meter radius; without a
                        // position a fixed box is used. Float.valueOf needs
                        // searchRadiusMetersString, which onActivityCreated sets.
                        if (currentLatLng != null) {
                            latLngBounds = GlobalUtilities.getLatLngBounds(currentLatLng, Float.valueOf(searchRadiusMetersString));
                        } else {

                            // Otherwise, use a box covering North America:
                            LatLng southwestUS = new LatLng(20.8867244720459, -130.8486785888672);
                            LatLng northeastCanada = new LatLng(48.63813018798828, -57.89946365356445);
                            latLngBounds = LatLngBounds.builder().include(southwestUS).include(northeastCanada).build();
                        }

                        // The built filter is not passed to the request:
                        AutocompleteFilter.Builder autocompleteFilterBuilder = new AutocompleteFilter.Builder();
                        autocompleteFilterBuilder.setTypeFilter(AutocompleteFilter.TYPE_FILTER_ESTABLISHMENT);

                        // Blocks the worker thread for up to 60 seconds while it waits for
                        // predictions inside the bounds.
                        PendingResult<AutocompletePredictionBuffer> results = Places.GeoDataApi.getAutocompletePredictions(googleApiClient, searchString, latLngBounds, null);
                        AutocompletePredictionBuffer autocompletePredictions = results.await(60, TimeUnit.SECONDS);
                        final Status status = autocompletePredictions.getStatus();
                        if (!status.isSuccess()) {
                            Log.e(TAG, "Error getting autocomplete prediction API call: " + status.toString());
                            // On failure the buffer is released and the current predictions are
                            // left as they were.
                            autocompletePredictions.release();
                        } else {

                            // Freeze the buffer into a list and release it:
                            ArrayList<AutocompletePrediction> autocompletePredictionsArrayList = DataBufferUtils.freezeAndClose(autocompletePredictions);

                            // THEN, we need to translate this into predictions, while checking against the countries permitted:
                            final Predictions predictions1 = new Predictions();

                            // Keeps only predictions that have a full text, a place id and an
                            // accepted country in their text.
                            for (AutocompletePrediction autocompletePrediction : autocompletePredictionsArrayList) {

                                CharSequence descriptionCS;
                                String place_id;
                                boolean validPrediction;

                                Prediction prediction = new Prediction();

                                descriptionCS = autocompletePrediction.getFullText(null);
                                place_id = autocompletePrediction.getPlaceId();
                                validPrediction = isValidPrediction(autocompletePrediction);
                                if (validPrediction && descriptionCS != null && place_id != null) {
                                    prediction.setDescription(descriptionCS.toString());
                                    prediction.setPlace_id(place_id);
                                    predictions1.getPredictions().add(prediction);
                                }
                            }
                            // Empty result sets are not published, so the list keeps showing the
                            // previous matches, and a detached fragment gets no update. The swap
                            // and the notify run together on the main thread, so the ListView
                            // never sees a changed count without a notification.
                            if (predictions1.getPredictions().size() > 0 && SearchFragmentV2.this.getActivity() != null) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        setPredictions(predictions1);
                                        notifyDataSetChanged();
                                    }
                                });
                            }
                        }
                    }
                    return null;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // NOTE: All of our work happens in performFiltering(CharSequence)
                }
            };

            return filter;
        }

        /**
         * Replaces the whole set; it is called from the runnable the filter posts to the main
         * thread.
         */
        public void setPredictions(Predictions predictionArg) {
            this.predictions = predictionArg;
        }
    }


    /**
     * Accepts a prediction whose full text contains any entry of the country list; for example ",
     * Canada" matches "Main St, Toronto, ON, Canada". A null full text is rejected. Unlike the row
     * formatting, this is a plain substring test, not a regular expression.
     */
    private boolean isValidPrediction (@NonNull AutocompletePrediction autocompletePrediction) {
        String country;
        CharSequence descriptionCS = autocompletePrediction.getFullText(null);
        if(descriptionCS!=null) {
            for (int i = 0; i < AAA_MAPS_AUTOCOMPLETE_VALID_COUNTRIES.length; i++) {
                country = AAA_MAPS_AUTOCOMPLETE_VALID_COUNTRIES[i];
                if (descriptionCS.toString().contains(country)) {
                    return true; // Any valid country in the description is enough.
                }
            }
        }
        return false;
    }



    /**
     * Returns existing child views found by id rather than inflating pages; position 0 is the
     * recent-list page and 1 the suggestions page.
     */
    private class LocationsPagerAdapter extends PagerAdapter {

        public LocationsPagerAdapter() {

        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page is not added to container here, because it already lives inside it.
            View locationsPageView;
            switch (position) {
                case 0:
                    locationsPageView = container.findViewById(R.id.location_page_one);
                    break;
                case 1:
                    locationsPageView = container.findViewById(R.id.location_page_two);
                    break;
                default:
                    locationsPageView = container.findViewById(0);
                    break;
            }
            return locationsPageView;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Identity comparison works because instantiateItem returns the page view itself as
            // its key.
            return view == o;
        }

    }

}
