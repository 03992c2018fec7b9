/*
 * Lets the user pick a place, either by typing into an autocomplete box filled with PlacesAPI
 * predictions or by tapping a saved recent address, and hands the chosen GeocodedLocation back.
 * Typing runs a Filter that asks PlacesAPI for predictions around the map center or the current
 * location, within the configured radius. Picking a prediction fetches its place details, saves
 * the result as a recent entry and maps it. The recent list keeps a synthetic "Current Location"
 * row at index 0, which is removed before every save to RecentAddressesRepo and added back
 * afterwards. Results leave through mapSuggestion, either to an activity implementing
 * SearchCallbacks or to the parent container. Addresses picked in a child contacts screen come
 * back by local broadcast or through onDialogFragmentMessage and are typed into the search box.
 */
package com.jalrazo.android.aaamaps.controller.fragment.search;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalrazo.android.aaamaps.AAAMapsApplicationContext;
import com.jalrazo.android.aaamaps.controller.fragment.DialogFragmentListener;
import com.jalrazo.android.aaamaps.controller.fragment.ToolBarDialogFragment;
import com.jalrazo.android.aaamaps.controller.fragment.contacts.ContactsFragment;
import com.jalrazo.android.aaamaps.model.geo.GeocodedLocation;
import com.jalrazo.android.aaamaps.model.geo.RecentSelectedAddresses;
import com.jalrazo.android.aaamaps.model.places.Place;
import com.jalrazo.android.aaamaps.model.places.Prediction;
import com.jalrazo.android.aaamaps.model.places.Predictions;
import com.jalrazo.android.aaamaps.repository.recentaddresses.RecentAddressesRepo;
import com.jalrazo.android.aaamaps.service.geocode.ReverseGeocodeTask;
import com.jalrazo.android.aaamaps.service.places.PlacesAPI;
import com.jalrazo.android.aaamapsv2.R;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.model.LatLng;
import com.joanzapata.android.iconify.Iconify;
import com.squareup.okhttp.Request;

import java.io.IOException;

/**
 * Hosts the search UI inside the toolbar dialog base class, and acts as a DialogFragmentListener
 * so child screens can send addresses back to it.
 */
public class SearchFragmentDeprecated extends ToolBarDialogFragment implements DialogFragmentListener {


    /**
     * Last known device position, read once in onActivityCreated; it is the fallback search origin
     * and the input to the reverse geocode.
     */
    private LatLng currentLatLng;
    public static String SEARCH_FRAGMENT_TAG = "search_frag";
    /**
     * Bundle key for the chosen GeocodedLocation; it is also the broadcast name when the result is
     * sent by broadcast.
     */
    public static final String SEARCH_SUGGESTION = "SEARCH_SUGGESTION";
    /**
     * Flag key set to true in every result bundle that mapSuggestion builds.
     */
    public static final String HAS_SEARCH_SUGGESTION = "HAS_SEARCH_SUGGESTION";
    public static final String ARG_CURRENT_ADDRESS = "currentAddress";
    public static final String ARG_LAUNCHED_FROM_MAP = "launchedFromMap";
    /**
     * Prefill text for the search box; it is taken from the arguments only when no SearchCallbacks
     * activity is attached.
     */
    private String currentAddress;
    /**
     * Reverse-geocoded current position, filled in asynchronously. It stays null until the geocode
     * returns a non-null result, and while it is null a tap on row 0 does nothing.
     */
    private GeocodedLocation currentGeocodedLoc;
    /**
     * Radius and origin handed as strings to every predictions request; both are built in
     * onActivityCreated, and the origin stays null when neither the map center nor the current
     * position is known.
     */
    String searchRadiusMetersString;
    String searchLatLngString;
    private LatLng mapCenterLatLng;
    private int searchRadiusMiles;

    private AutoCompleteTextView locationSearchBox;
    private TextView clearLocationSearchBox;
    private PlacesAutoCompleteAdapter placesAutoCompleteAdapter;
    private RecentLocationsAdapter recentLocationsAdapter;
    /**
     * Last text seen by the filter. Being static, it is shared by every instance of this class; it
     * is written on the filter's thread and read on the UI thread.
     */
    private static String searchString = null;
    private ListView recentLocations;
    private ProgressBar progressBar;
    private TextView clearRecentsIcon;
    /**
     * Guards the argument prefill so it runs only on the first onActivityCreated of this instance.
     */
    private boolean firstLoadFlag = false;
    /**
     * Chooses how mapSuggestion delivers a result when there are no SearchCallbacks: a direct
     * message when true, a broadcast when false.
     */
    boolean isLaunchedFromMap;

    /**
     * Set only when the attaching activity implements SearchCallbacks; when non-null it receives
     * the result, and this fragment is not popped.
     */
    SearchCallbacks searchCallbacks;

    public interface SearchCallbacks {
        void sendGeocodedLocationBundle(Bundle bundle);
    }

    /** entry point to this dialog fragment,
     *
     * this call is to make a new concrete dialog
     * */
    @Deprecated
    public static SearchFragmentDeprecated newInstance(String fragTag, String title
                                            , String currentAddress
                                            , final boolean showToolbar
                                            , boolean  isLaunchedFromMap) {
        // Everything is passed as arguments, so onActivityCreated reads the address and the map
        // flag back from getArguments rather than from fields set here.
        SearchFragmentDeprecated frag = new SearchFragmentDeprecated();
        frag.setFragTag(fragTag);

        frag.putArg("title", title);
        frag.putArg(SearchFragmentDeprecated.ARG_CURRENT_ADDRESS, currentAddress);
        frag.putArg(SearchFragmentDeprecated.ARG_LAUNCHED_FROM_MAP, isLaunchedFromMap);

        frag.putArg("show_toolbar", showToolbar);
        return frag;
    }

    @Override
    protected int getInjectedLayoutResId() {
        return R.layout.fragment_search;
    }

    @Override
    protected View getInjectedLayoutView(LayoutInflater inflater, View container) {
        return null;
    }

    @Override
    protected void actionButtonCallback(ToolBarDialogFragment.ActionButtonEnum ActionButtonNumber) {
        // Only the right menu button does anything. It opens the contacts screen as a child
        // fragment that shares this fragment's parent container callback, so the picked address
        // can come back here.
        switch (ActionButtonNumber) {
            case RightMenuButton:
                // go to contacts
                String contactsTitle = getResources().getString(R.string.contact_addresses);
                String fragTag = getFragmentTagName(ContactsFragment.class);
                ContactsFragment contactsFragment = ContactsFragment.newInstance(fragTag, contactsTitle);
                contactsFragment.setParentContainerCallback(parentContainerCallback);
                addChildBackFragment(contactsFragment, fragTag);
                break;
        }
    }

    @Override
    protected boolean actionNavigationCallback() {
        return false;
    }

    @Override
    protected String getConcreteClassName() {
        return SearchFragmentDeprecated.class.getSimpleName();
    }

    @Override
    protected int getMenuPosition() {
        return -1;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        // The clear icon asks for confirmation before wiping every saved recent address.
        clearRecentsIcon = (TextView) view.findViewById(R.id.clearRecentsIcon);
        clearRecentsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                askConfirmRemoveItemsRecent();
            }
        });

        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

        // set up the auto complete text view for search
        locationSearchBox = (AutoCompleteTextView) view.findViewById(R.id.locationSearchBox);
        // Filtering is done by the adapter's own Filter, which fires PlacesAPI requests as the
        // user types.
        placesAutoCompleteAdapter = new PlacesAutoCompleteAdapter(getActivity(), R.layout.search_list_item);
        locationSearchBox.setAdapter(placesAutoCompleteAdapter);
        locationSearchBox.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's items are descriptions, so the box now holds the picked
                // prediction's description; that text becomes the saved address below.
                Prediction prediction = (placesAutoCompleteAdapter).getSuggestion(position);
                // Blocks a second pick while place details load. The box is re-enabled once the
                // result is mapped, or if building it throws or the details request fails.
                locationSearchBox.setEnabled(false);
                try {
                    PlacesAPI.getPlaceDetails(getContext(), prediction.getPlace_id(), new PlacesAPI.PlaceDetailsResultListener() {
                        @Override
                        public void success(final Place place) {
                            // The details callback may arrive off the main thread, so the views
                            // are touched only through runOnUiThread, and only while the fragment
                            // is still attached.
                            if ( SearchFragmentDeprecated.this.getActivity() != null)
                                SearchFragmentDeprecated.this.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        GeocodedLocation geocodedLocation = new GeocodedLocation();
                                        geocodedLocation.setSingleLineAddress(locationSearchBox.getText().toString());
                                        geocodedLocation.setLat(String.valueOf(place.getResult().getGeometry().getLocation().getLat()));
                                        geocodedLocation.setLng(String.valueOf(place.getResult().getGeometry().getLocation().getLng()));
                                        // Saved as a recent entry before mapping; an address whose
                                        // text is already listed is not added twice.
                                        recentLocationsAdapter.addSuggestion(geocodedLocation);
                                        locationSearchBox.setText(null);
                                        mapSuggestion(geocodedLocation);
                                        locationSearchBox.setEnabled(true);
                                    } catch (Exception e) {
                                        // If building the location fails, nothing is mapped or
                                        // saved, but the box is cleared and freed for another try.
                                        locationSearchBox.setText(null);
                                        locationSearchBox.setEnabled(true);
                                    }
                                }
                            });
                        }

                        @Override
                        public void failure(Request request, IOException e) {
                            reEnableSearchBox();
                        }

                        @Override
                        public void failure(String msg) {
                            reEnableSearchBox();
                        }

                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // clear icon
        clearLocationSearchBox = (TextView) view.findViewById(R.id.clearLocationSearchBox);
        // Iconify draws a font-awesome "times" glyph in this TextView, making it the clear button.
        Iconify.setIcon(clearLocationSearchBox, Iconify.IconValue.fa_times);
        clearLocationSearchBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                locationSearchBox.setText(null); // clear out the search field
            }
        });

        // set up the recent items list view
        recentLocationsAdapter = new RecentLocationsAdapter(getActivity());
        // The adapter's constructor has already placed the Current Location row at index 0 before
        // the list binds to it.
        recentLocations = (ListView) view.findViewById(R.id.recentLocations);
        recentLocations.setAdapter(recentLocationsAdapter);
        recentLocations.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 is the "Current Location" row. Once the reverse geocode has answered,
                // tapping it maps the geocoded position. Until then the tap is ignored, since the
                // row itself holds only the label text and no lat/lng.
                if (position == 0) {
                    if (currentGeocodedLoc != null) {
                        mapSuggestion(currentGeocodedLoc);
                    }
                } else {
                    // Rows above 0 carry stored lat/lng, so they are mapped directly.
                    GeocodedLocation geocodedLocation = recentLocationsAdapter.getSuggestion(position);
                    locationSearchBox.setText(null);
                    mapSuggestion(geocodedLocation);
                }
            }
        });
        recentLocations.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 cannot be removed. Returning true consumes the long press on every row, so
                // no normal click follows it.
                if (position > 0) {
                    askConfirmRemoveItemRecent(position);
                }
                return true;
            }
        });

        // contacts icon
        setActionButtonNumberFontAwesome(ToolBarDialogFragment.ActionButtonEnum.RightMenuButton, Iconify.IconValue.fa_user);
        super.onViewCreated(view, savedInstanceState);

    }


    /**
     * Receives addresses from the contacts screen while this fragment is resumed. The extra key is
     * the same string as the action, and a missing bundle or address is ignored.
     */
    BroadcastReceiver contactAddressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String singleLineAddress = bundle.getString(ContactsFragment.ADDRESS_FROM_CONTACTS);
                if (singleLineAddress != null) {
                    setAddress(singleLineAddress);
                }
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so the receiver is live only while the
        // screen is in the foreground, and each register has a matching unregister.
        IntentFilter intentFilter = new IntentFilter(ContactsFragment.ADDRESS_FROM_CONTACTS);
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(contactAddressReceiver, intentFilter);
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(contactAddressReceiver);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // An activity that does not implement SearchCallbacks leaves the field null, which routes
        // results to the parent container instead.
        if (activity instanceof SearchCallbacks) {
            this.searchCallbacks = (SearchCallbacks) activity;
        }
    }


    /**
     * Returns the last known location from the application's map state, or null when the app
     * context, its repo or the location is missing.
     */
    public LatLng getCurrentLatLng() {
        LatLng currentLatLng = null;
        AAAMapsApplicationContext aaaMapsApplicationContext = getAAAaaMapsApplicationContext();
        if (aaaMapsApplicationContext != null &&
                aaaMapsApplicationContext.getLastMapStateRepo() != null &&
                aaaMapsApplicationContext.getLastMapStateRepo().getLastLocationLatLng() != null) {
            currentLatLng = aaaMapsApplicationContext.getLastMapStateRepo().getLastLocationLatLng();
        }
        return currentLatLng;
    }

    // get the center position of the map
    private LatLng getMapCenterLocation() {
        // Returns the last live screen center from the stored map state, or null when the app
        // context, its repo or the last location is missing.
        LatLng mapCenterLatLng = null;
        AAAMapsApplicationContext aaaMapsApplicationContext = getAAAaaMapsApplicationContext();
        if (aaaMapsApplicationContext != null &&
                aaaMapsApplicationContext.getLastMapStateRepo() != null &&
                aaaMapsApplicationContext.getLastMapStateRepo().getLastLocationLatLng() != null) {
            mapCenterLatLng = aaaMapsApplicationContext.getLastMapStateRepo().getLastLiveScreenCenterLatLng();
        }
        return mapCenterLatLng;
    }

    private int getSearchRadiusMiles() {
        // The 10-mile default is used only when the application context is unavailable; otherwise
        // the app setting applies.
        int searchRadiusMiles = 10;
        AAAMapsApplicationContext aaaMapsApplicationContext = getAAAaaMapsApplicationContext();
        if (aaaMapsApplicationContext != null) {
            searchRadiusMiles = aaaMapsApplicationContext.getAddressSearchRadiusMiles();
        }
        return searchRadiusMiles;
    }

    private void mapSuggestion(GeocodedLocation geocodedLocation) {
        // Both branches build the same bundle, with the location under SEARCH_SUGGESTION and
        // HAS_SEARCH_SUGGESTION set to true. Only the branch without callbacks closes this screen.
        if (searchCallbacks == null) {
            // if callbacks are not available, then send the result to the parent container
            Bundle returnBundle = new Bundle();
            returnBundle.putSerializable(SEARCH_SUGGESTION, geocodedLocation);
            returnBundle.putBoolean(HAS_SEARCH_SUGGESTION, true);
            if (isLaunchedFromMap) {
                sendMessageBundleToParentContainer(returnBundle);
            } else {
                sendMessageBundleBroadcastToParentContainer(SEARCH_SUGGESTION, returnBundle);
            }
            // Closes this screen after the result is sent.
            popMeOffBackStack();
        } else {
            // if callbacks are available then directly call from here
            Bundle returnBundle = new Bundle();
            returnBundle.putSerializable(SEARCH_SUGGESTION, geocodedLocation);
            returnBundle.putBoolean(HAS_SEARCH_SUGGESTION, true);
            searchCallbacks.sendGeocodedLocationBundle(returnBundle);
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This must be set before any item is picked, since mapSuggestion branches on it.
        isLaunchedFromMap = getArguments().getBoolean(ARG_LAUNCHED_FROM_MAP);
        currentLatLng = getCurrentLatLng();
        mapCenterLatLng = getMapCenterLocation();
        searchRadiusMiles = getSearchRadiusMiles();
        // Converts miles to meters, truncated by the int cast: the default 10 miles gives 16093.4,
        // stored as 16093.
        int searchRadiusMeters = (int) (searchRadiusMiles * 1609.34);
        searchRadiusMetersString = String.valueOf(searchRadiusMeters);
        // prefer the map center, fall back to the current location
        if (mapCenterLatLng != null) {
            // Formatted as "lat,lng"; for example, 37.5 and -122.25 give "37.5,-122.25".
            searchLatLngString = String.valueOf(mapCenterLatLng.latitude) + "," + String.valueOf(mapCenterLatLng.longitude);
        } else if (currentLatLng != null) {
            searchLatLngString = String.valueOf(currentLatLng.latitude) + "," + String.valueOf(currentLatLng.longitude);
        }

        // Runs asynchronously. The Current Location row becomes usable only once this callback
        // stores a non-null result, and a null result keeps any earlier value.
        new ReverseGeocodeTask(getActivity(), new ReverseGeocodeTask.AddressCallback() {
            @Override
            public void onAddress(GeocodedLocation geocodedLoc) {
                if (geocodedLoc != null)
                    currentGeocodedLoc = geocodedLoc;
            }
        }).execute(currentLatLng);


        // check if arguments passed in
        if (!firstLoadFlag) {

            // With callbacks attached the argument is skipped, so currentAddress keeps its field
            // value, which may be null.
            if (searchCallbacks == null) { // if callbacks are not available
                currentAddress = getArguments().getString(ARG_CURRENT_ADDRESS);
            }

            // Every platform line separator is removed without adding a space, so "12 Main St" and
            // "Springfield" on two lines become "12 Main StSpringfield".
            if (currentAddress != null) {
                // trim off line separators from location
                currentAddress = currentAddress.replace(System.getProperty("line.separator"), "");
                setAddress(currentAddress);
            }
            firstLoadFlag = true; // only on first load
        }

    }

    // helper routine for set text box
    private void setAddress(String setAddress) {
        // On API 17 and up, setText with true asks the autocomplete to filter, so predictions are
        // requested for the filled-in text. Both branches move the cursor to the end, and a null
        // address is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (setAddress != null) {
                locationSearchBox.setText(setAddress, true);
                locationSearchBox.setSelection(setAddress.length());
            }
        } else {
            if (setAddress != null) {
                locationSearchBox.setText(setAddress);
                locationSearchBox.setSelection(setAddress.length());
                locationSearchBox.invalidate();
            }
        }
    }

    /**
     * Empties both the stored and the shown recent addresses, leaving only the Current Location
     * row.
     */
    private void clearLocations() {
        recentLocationsAdapter.clearRecentSelectedAddresses();
    }

    @Override
    public void onDialogFragmentMessage(Bundle bundle) {
        // receiving the address here
        if (bundle != null) {
            // setAddress ignores null, so a bundle without the key leaves the box untouched.
            String setAddress = bundle.getString(ContactsFragment.ADDRESS_FROM_CONTACTS);
            setAddress(setAddress);           // set the text
        }
    }

    @Override
    public void onDialogFragmentMenuClicked(int menuId) {
        //no-op
    }

    @Override
    public void onDialogFragmentButtonClicked(int buttonId) {
        // no-op
    }

    /**
     * The spinner and the clear icon share the same space, so exactly one of them is visible at a
     * time.
     */
    private void setProgressBarVisible(boolean visible) {
        if (visible) {
            progressBar.setVisibility(View.VISIBLE);
            clearLocationSearchBox.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
            clearLocationSearchBox.setVisibility(View.VISIBLE);
        }
    }

    private void reEnableSearchBox() {
        // Posting runs setEnabled through the view's queue on the UI thread, whichever thread the
        // failure callback arrives on.
        locationSearchBox.post(new Runnable() {
            @Override
            public void run() {
                locationSearchBox.setEnabled(true);
            }
        });
    }

    private void hideProgressBarLater() {
        // Posted for the same reason as reEnableSearchBox: failure callbacks may arrive off the UI
        // thread.
        progressBar.post(new Runnable() {
            @Override
            public void run() {
                setProgressBarVisible(false);
            }
        });
    }


    /**
     * Keeps the latest predictions response instead of using ArrayAdapter's own list, so getCount,
     * getItem and getSuggestion all read from that response.
     */
    private class PlacesAutoCompleteAdapter extends ArrayAdapter<String> implements Filterable {

        private Predictions predictions;

        public PlacesAutoCompleteAdapter(Context context, int resource) {
            super(context, resource);
        }

        @Override
        public int getCount() {
            // Returns zero until the first successful response, which keeps the dropdown empty.
            int size = 0;
            if (predictions != null && predictions.getPredictions() != null) {
                size = predictions.getPredictions().size();
            }
            return size;

        }

        @Override
        public String getItem(int index) {
            // The description is what the dropdown shows, and it becomes the box's text when the
            // row is selected.
            return predictions.getPredictions().get(index).getDescription();
        }

        public Prediction getSuggestion(int index) {
            return predictions.getPredictions().get(index);
        }

        @Override
        public Filter getFilter() {
            // performFiltering runs on the Filter's worker thread and hops to the UI thread to
            // start the PlacesAPI request. The response updates the adapter directly, so null
            // results are returned and publishResults has nothing to do.
            Filter filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults filterResults = null;
                    // Saved before the UI-thread hop so the request sends the text that was just
                    // typed.
                    searchString = constraint.toString();
                    if ( SearchFragmentDeprecated.this.getActivity() != null)
                        SearchFragmentDeprecated.this.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    PlacesAPI.getPlacesSuggestions(getContext(), searchString, searchLatLngString, searchRadiusMetersString, new PlacesAPI.PlacesListResultListener() {
                                        @Override
                                        public void success(final Predictions _predictions) {
                                            // async task to get list of predictions - call back
                                            if ( SearchFragmentDeprecated.this.getActivity() != null)
                                                SearchFragmentDeprecated.this.getActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // Replacing the whole predictions object and then
                                                        // notifying is what refreshes the dropdown.
                                                        setPredictions(_predictions);
                                                        notifyDataSetChanged();
                                                        setProgressBarVisible(false);
                                                    }
                                                });
                                        }

                                        @Override
                                        public void failure(Request request, IOException e) {
                                            hideProgressBarLater();
                                        }

                                        @Override
                                        public void failure(String msg) {
                                            hideProgressBarLater();
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // The spinner is shown after the request is issued. It is hidden
                                // again by the success or failure callbacks.
                                setProgressBarVisible(true); // this is important !!
                            }
                        });

                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                }

            };
            return filter;
        }

        public void setPredictions(Predictions predictions) {
            this.predictions = predictions;
        }


    }

    /**
     * Serves the recent list with a synthetic Current Location item at index 0. Every save removes
     * that item first and adds it back afterwards, so it is left out of each list this adapter
     * writes to RecentAddressesRepo.
     */
    private class RecentLocationsAdapter extends BaseAdapter {
        private RecentSelectedAddresses recentSelectedAddresses;
        private LayoutInflater layoutInflater;
        private RecentAddressesRepo recentAddressesRepo;

        public RecentLocationsAdapter(Context context) {
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Needs the application context to be available at construction.
            recentAddressesRepo = getAAAaaMapsApplicationContext().getRecentAddressesRepo();
            recentSelectedAddresses = recentAddressesRepo.getRecentSelectedAddresses();
            // A missing stored list starts empty, so the adapter always has at least the Current
            // Location row.
            if (recentSelectedAddresses == null)
                recentSelectedAddresses = new RecentSelectedAddresses();
            // Insert "Current Location" at the first location
            addCurrentLocationItem();
        }

        public RecentSelectedAddresses getRecentSelectedAddresses() {
            return recentSelectedAddresses;
        }

        public void clearRecentSelectedAddresses() {
            recentAddressesRepo.clearRecentSelectedAddresses();
            // The in-memory list is then emptied, including the label row, which is put back just
            // after.
            this.getRecentSelectedAddresses().getGeocodedLocations().clear();
            // Add the "Current Location" at the first location
            addCurrentLocationItem();
            notifyDataSetChanged();
        }

        private void addCurrentLocationItem() {
            // The label item has only address text and no lat/lng, so it cannot be mapped like a
            // stored entry.
            String current_location = getResources().getString(R.string.current_location);
            GeocodedLocation currentLocation = new GeocodedLocation();
            currentLocation.setSingleLineAddress(current_location);
            recentSelectedAddresses.getGeocodedLocations().add(0, currentLocation);
        }

        public void removeRecentAddress(int position) {
            // For example, with [Current Location, A, B] and position 2: B is removed, giving
            // [Current Location, A]; index 0 is dropped, giving [A]; [A] is saved; and the label
            // is added back for [Current Location, A]. Position 0 is ignored.
            if (position > 0) { // dont touch - current location item
                this.getRecentSelectedAddresses().getGeocodedLocations().remove(position);
                recentLocationsAdapter.getRecentSelectedAddresses().getGeocodedLocations().remove(0);
                recentAddressesRepo.setRecentSelectedAddresses(recentLocationsAdapter.getRecentSelectedAddresses());
                // refresh the list by adding current location
                addCurrentLocationItem();
                this.notifyDataSetChanged();
            }
        }

        public void addSuggestion(GeocodedLocation geocodedLocation) {
            // check to see if the geocoded location is already in the recently selected list. If not add it.
            boolean suggestionExist = false;
            // Matching is by exact address text only, and the Current Location row is compared
            // too, so an address equal to that label counts as already present.
            for(GeocodedLocation geoloc:getRecentSelectedAddresses().getGeocodedLocations()) {
                if(geoloc.getSingleLineAddress().equals(geocodedLocation.getSingleLineAddress())) {
                    suggestionExist = true;
                    break;
                }
            }
            if(suggestionExist == false) { // add, drop the current location item before saving, then re-add it
                // New entries go at the end; with [Current Location, A], adding B saves [A, B] and
                // shows [Current Location, A, B].
                this.getRecentSelectedAddresses().getGeocodedLocations().add(geocodedLocation);
                recentLocationsAdapter.getRecentSelectedAddresses().getGeocodedLocations().remove(0);
                recentAddressesRepo.setRecentSelectedAddresses(recentLocationsAdapter.getRecentSelectedAddresses());
                // refresh the list by adding current location
                addCurrentLocationItem();
                this.notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            int size = 0;
            if (this.recentSelectedAddresses != null && this.recentSelectedAddresses.getGeocodedLocations() != null)
                size = this.recentSelectedAddresses.getGeocodedLocations().size();
            return size;
        }

        @Override
        public String getItem(int index) {
            return this.recentSelectedAddresses.getGeocodedLocations().get(index).getSingleLineAddress();
        }

        public GeocodedLocation getSuggestion(int index) {
            return this.recentSelectedAddresses.getGeocodedLocations().get(index);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; the listeners here use the position, never the id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are recycled, and the cast below requires the root of the row layout to be
                // a TextView.
                convertView = layoutInflater.inflate(R.layout.search_list_item, parent, false);
            }
            ((TextView) convertView).setText(this.recentSelectedAddresses.getGeocodedLocations().get(position).getSingleLineAddress());
            return convertView;
        }
    }

    private void askConfirmRemoveItemRecent(final int position) {

        // The dialog is not cancelable, so it closes only through OK, which removes the row, or
        // Cancel, which keeps it.
        new MaterialDialog.Builder(getActivity())
                .content(getActivity().getString(R.string.remove_recent_item))
                .cancelable(false)
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        recentLocationsAdapter.removeRecentAddress(position);
                    }
                })
                .show();

    }

    private void askConfirmRemoveItemsRecent() {
        // OK empties the stored and the shown list in one step; Cancel leaves both as they are.
        new MaterialDialog.Builder(getActivity())
                .content(getActivity().getString(R.string.clear_all_recent_items))
                .cancelable(false)
                .positiveText(R.string.ok)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        clearLocations();
                    }
                })
                .negativeText(getActivity().getString(R.string.cancel))
                .show();
    }
}
