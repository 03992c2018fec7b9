/*
 * Lets the user pick a place and hands it back as a GeocodedLocation. Typing in the search box
 * runs a Places autocomplete query on the filter's worker thread. Only results ending in an
 * accepted country suffix are kept. Tapping a result looks it up by place id, saves it to the
 * recent list and delivers it through mapSuggestion. The recent list is read from
 * RecentAddressesRepo, with a "current location" row pinned at index 0 that becomes usable once
 * the reverse-geocode started in onActivityCreated returns. The contacts button asks for
 * READ_CONTACTS, then opens ContactsFragment; the picked address fills the search box. The
 * GoogleApiClient is built in onViewCreated and connected only between onResume and onPause.
 */
package com.jalrazo.android.aaamaps.controller.fragment.search;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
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
import com.jalrazo.android.aaamaps.model.places.Prediction;
import com.jalrazo.android.aaamaps.model.places.Predictions;
import com.jalrazo.android.aaamaps.repository.recentaddresses.RecentAddressesRepo;
import com.jalrazo.android.aaamaps.service.geocode.ReverseGeocodeTask;
import com.jalrazo.android.aaamaps.util.GlobalUtilities;
import com.jalrazo.android.aaamapsv2.R;
import com.jalrazo.android.common.util.PermissionsUtil;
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
import com.joanzapata.android.iconify.Iconify;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

//Dialog view to display the autocomplete suggestions and the recent addresses
//only sends back Address, Place Name, Lng, Lat
public class SearchFragment extends ToolBarDialogFragment implements DialogFragmentListener, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Argument keys written by newInstance and read back in onActivityCreated. onActivityCreated
     * reads the address with the literal "currentAddress", so that literal must stay equal to
     * ARG_CURRENT_ADDRESS.
     */
    public final static String ARG_CURRENT_ADDRESS = "currentAddress";
    public final static String ARG_LAUNCHED_FROM_MAP = "launchedFromMap";
    public static String SEARCH_FRAGMENT_TAG = "search_frag";
    /**
     * mapSuggestion uses this as the bundle key for the serialized GeocodedLocation and as the
     * action name of the broadcast sent when not launched from the map.
     */
    public static final String SEARCH_SUGGESTION = "SEARCH_SUGGESTION";
    /**
     * Always put as true beside SEARCH_SUGGESTION, so a receiver can test for a result without
     * deserializing it.
     */
    public static final String HAS_SEARCH_SUGGESTION = "HAS_SEARCH_SUGGESTION";
    /**
     * Request code that onRequestPermissionsResult matches to know the result belongs to the
     * contacts button.
     */
    private static final int CONTACTS_PERMISSIONS_REQUEST = 8114;
    /**
     * Static, so it is shared by every SearchFragment instance. The filter's worker thread
     * overwrites it with each new constraint before querying.
     */
    private static String searchString = null;

    private ProgressBar progressBar;
    private AutoCompleteTextView locationSearchBox;
    private TextView clearLocationSearchBox;
    private TextView clearRecentsIcon;
    private ListView recentLocations;
    private PlacesAutoCompleteAdapter placesAutoCompleteAdapter;
    private RecentLocationsAdapter recentLocationsAdapter;
    /**
     * Makes onActivityCreated fill the search box from the arguments only once per instance, even
     * if the activity is created again.
     */
    private boolean firstLoadFlag = false;
    /**
     * Last known device location from the map state repo. It centres the autocomplete bounds and
     * is the point passed to the reverse-geocode task.
     */
    private LatLng currentLatLng;
    /**
     * Screen centre of the map; used only to build searchLatLngString, where it takes priority
     * over currentLatLng.
     */
    private LatLng mapCenterLatLng;
    private int searchRadiusMiles;
    private String currentAddress;
    /**
     * Stays null until the reverse-geocode callback delivers a result. While it is null, tapping
     * row 0 of the recent list does nothing.
     */
    private GeocodedLocation currentGeocodedLoc;
    /**
     * Localized label that is given as the name of the reverse-geocoded location.
     */
    String currentLocation;

    /**
     * Built in onViewCreated with only the Places GEO_DATA_API, connected in onResume and
     * disconnected in onPause. Both the place lookup and the autocomplete query go through it.
     */
    GoogleApiClient googleApiClient;
    /**
     * Chooses how mapSuggestion delivers a result when no SearchCallbacks activity is attached:
     * direct message to the parent, or a broadcast.
     */
    boolean isLaunchedFromMap;
    String searchLatLngString;
    /**
     * The radius in whole meters, kept as text. The filter parses it back with Float.valueOf to
     * size the search bounds, so it must be set before the first query runs.
     */
    String searchRadiusMetersString;

    /**
     * Set in onAttach only when the host activity implements SearchCallbacks. When it is non-null,
     * results go to the activity and the fragment is not popped.
     */
    SearchCallbacks searchCallbacks;

    public SearchFragment()
    {
    }

    /**
     * Stores every value in the fragment's arguments through putArg. Only the current-address and
     * launched-from-map values are read back in this class, in onActivityCreated.
     */
    public static SearchFragment newInstance(String fragTag,String title, String currentAddress,boolean showToolbar, boolean launchedFromMap, boolean showBottomBar) {
        SearchFragment fragment = new SearchFragment();
        fragment.setFragTag(fragTag);
        fragment.putArg("title", title);
        fragment.putArg(ARG_CURRENT_ADDRESS, currentAddress);
        fragment.putArg(ARG_LAUNCHED_FROM_MAP, launchedFromMap);
        fragment.putArg("show_toolbar",showToolbar);
        fragment.putArg("show_bottom_menu_bar", showBottomBar);
        return fragment;
    }

    //listener that fills the location search box with an address picked from the contact list
    BroadcastReceiver contactAddressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Extras can be null, and the address key may be missing. Only a non-null address
            // replaces the search box text. Through setAddress, that also restarts autocomplete
            // filtering on newer platforms.
            Bundle args = intent.getExtras();
            if(args != null)
            {
                String address = args.getString(ContactsFragment.ADDRESS_FROM_CONTACTS);
                if(address != null)
                {
                    setAddress(address);
                }
            }
        }
    };

    protected int getInjectedLayoutResId() {return R.layout.fragment_search;}
    protected View getInjectedLayoutView(LayoutInflater li,View root){return null;}
    protected String getConcreteClassName(){return SearchFragment.class.getSimpleName();}
    @Override
    protected int getMenuPosition(){ return -1;}
    @Override
    protected boolean actionNavigationCallback() {
        return false;
    }

    /**
     * Only the RightMenuButton, given the user icon in onViewCreated, is handled; other values
     * fall through the switch. Without the contacts permission it asks for it, and
     * onRequestPermissionsResult resumes the launch under CONTACTS_PERMISSIONS_REQUEST. With the
     * permission it opens the contacts screen directly.
     */
    @Override
    protected void actionButtonCallback(ActionButtonEnum actionbuttonNumber) {
        switch (actionbuttonNumber) {
            case RightMenuButton: // Contacts button
                if (!PermissionsUtil.hasContactsPermissions(getContext())) {
                    PermissionsUtil.requestPermissions(this, CONTACTS_PERMISSIONS_REQUEST, false, false, true, false);
                } else {
                    launchContacts();
                }
                break;
        }
    }
    /**
     * Wires every view and the Places client before handing off to the base class, whose
     * onViewCreated runs last. The recent-list adapter is created after the autocomplete click
     * listener, which is safe because that listener reaches it only after a place lookup returns.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        //Get the current location string
        currentLocation = getString(R.string.current_location);

        //setting up the google client to suggest autocomplete
        googleApiClient = new GoogleApiClient.Builder(getActivity())
                .addApi(Places.GEO_DATA_API)
                .build();

        //setting up the clear recents icon
        clearRecentsIcon = (TextView) view.findViewById(R.id.clearRecentsIcon);
        clearRecentsIcon.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v)
            {
                askConfirmRemoveItemsRecent();
            }
        });
        progressBar = (ProgressBar)view.findViewById(R.id.progressBar);
        //setting up the location search box
        locationSearchBox = (AutoCompleteTextView)view.findViewById(R.id.locationSearchBox);
        // Uses the same row layout as the recent list. The adapter reads suggestions from its own
        // predictions field, not from the ArrayAdapter's internal list.
        placesAutoCompleteAdapter = new PlacesAutoCompleteAdapter(getActivity(),R.layout.search_list_item);
        locationSearchBox.setAdapter(placesAutoCompleteAdapter);
        locationSearchBox.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // Returns null for a position outside the current predictions, and the tap is then
                // ignored.
                final Prediction prediction = placesAutoCompleteAdapter.getSuggestion(position);
                if(prediction != null)
                {
                    //disable the search box to avoid duplicate selections while we do our place api query
                    locationSearchBox.setEnabled(false);

                    // Asynchronous lookup by place id. Everything below runs later in the
                    // ResultCallback, so the search box stays disabled until one of the branches
                    // re-enables it.
                    Places.GeoDataApi.getPlaceById(googleApiClient, prediction.getPlace_id())
                        .setResultCallback(new ResultCallback<PlaceBuffer>() {
                            @Override
                            public void onResult(PlaceBuffer places) {
                                if (places.getStatus().isSuccess()) {
                                    // Only the first place in the buffer is used.
                                    if (places.getCount() > 0) {
                                        final Place thePlace = places.get(0);
                                        //add to recent location list
                                        if(getActivity() != null)
                                        {
                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        GeocodedLocation geoCodedLoc = new GeocodedLocation();
                                                        // By now the box holds the chosen suggestion's text,
                                                        // which AutoCompleteTextView writes in before
                                                        // calling the item listener.
                                                        String singleLineAddress = locationSearchBox.getText().toString();
                                                        String myLocationName = thePlace.getName().toString();
                                                        // The name is the text before the first comma. For
                                                        // example, "Union Station, 50 Massachusetts Ave NE,
                                                        // Washington, DC, USA" gives "Union Station". The
                                                        // place name from the API is kept only when the
                                                        // split yields no element, which happens when the
                                                        // text is only commas.
                                                        String[] parsedAddress = singleLineAddress.split(",");
                                                        if (parsedAddress.length > 0)
                                                            myLocationName = parsedAddress[0];

                                                        geoCodedLoc.setName(myLocationName);
                                                        geoCodedLoc.setSingleLineAddress(locationSearchBox.getText().toString());
                                                        // Coordinates are stored as strings by concatenating
                                                        // with an empty string.
                                                        geoCodedLoc.setLat(thePlace.getLatLng().latitude + "");
                                                        geoCodedLoc.setLng(thePlace.getLatLng().longitude + "");
                                                        // addSuggestion skips an address already in the list
                                                        // and otherwise appends it and saves it to the repo.
                                                        recentLocationsAdapter.addSuggestion(geoCodedLoc);

                                                        // The box is cleared before the result is delivered,
                                                        // because mapSuggestion may pop this fragment off
                                                        // the back stack.
                                                        locationSearchBox.setText(null);
                                                        mapSuggestion(geoCodedLoc);
                                                        locationSearchBox.setEnabled(true);
                                                    }catch (Exception ex)
                                                    {
                                                        locationSearchBox.setText(null);
                                                        locationSearchBox.setEnabled(true);
                                                    }
                                                }
                                            });
                                        }
                                    }
                                }
                                // The failure and empty-result paths re-enable the box by posting
                                // to the view's own thread. The success path re-enables it inside
                                // its runnable instead.
                                if (!places.getStatus().isSuccess() || places.getCount() == 0) {
                                    locationSearchBox.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            locationSearchBox.setEnabled(true);
                                        }
                                    });
                                }
                                // The buffer is released on every path after the status and count
                                // checks.
                                places.release();
                            }
                        });
                }
            }
        });

        clearLocationSearchBox = (TextView) view.findViewById(R.id.clearLocationSearchBox);
        Iconify.setIcon(clearLocationSearchBox, Iconify.IconValue.fa_times);
        clearLocationSearchBox.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v){
                locationSearchBox.setText(null);
            }
        });

        //setting up the recent location list
        recentLocationsAdapter = new RecentLocationsAdapter(getActivity());
        recentLocations = (ListView)view.findViewById(R.id.recentLocations);
        recentLocations.setAdapter(recentLocationsAdapter);
        recentLocations.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 maps the reverse-geocoded current location once it has arrived. Before
                // that, the tap is ignored, since the row holds only the label text.
                if (position == 0) {
                    if (currentGeocodedLoc != null)
                        mapSuggestion(currentGeocodedLoc);
                } else {
                    // Rows after 0 are saved addresses. The adapter returns null for a stale
                    // position, and the tap is then ignored.
                    GeocodedLocation geocodedLocation = recentLocationsAdapter.getGeocodedLocation(position);
                    locationSearchBox.setText(null);
                    if (geocodedLocation!=null)
                        mapSuggestion(geocodedLocation);
                }
            }
        });

        recentLocations.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 cannot be removed. Returning true consumes the long press, so no click is
                // delivered after it.
                if (position > 0) {
                    askConfirmRemoveItemRecent(position);
                }
                return true;
            }
        });
        setActionButtonNumberFontAwesome(ActionButtonEnum.RightMenuButton, Iconify.IconValue.fa_user);
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Waits 500 ms on the main looper before adding ContactsFragment as a child back-stack
     * fragment. It passes on this fragment's parentContainerCallback so the contacts screen can
     * report back through the same parent.
     */
    private void launchContacts() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            public void run() {
                String title = getResources().getString(R.string.contact_addresses);
                String fragTag = getFragmentTagName(ContactsFragment.class);
                ContactsFragment contactsFragment = ContactsFragment.newInstance(fragTag, title);
                contactsFragment.setParentContainerCallback(parentContainerCallback);
                addChildBackFragment(contactsFragment,fragTag);
            }
        }, 500);
    }

    /**
     * Only CONTACTS_PERMISSIONS_REQUEST is handled here. Granted READ_CONTACTS opens the contacts
     * screen; otherwise the user is told the permission is missing. Other request codes go to the
     * superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case CONTACTS_PERMISSIONS_REQUEST:
                if (PermissionsUtil.isPermissionGranted(permissions, grantResults, android.Manifest.permission.READ_CONTACTS)) {
                    launchContacts();
                } else {
                    PermissionsUtil.notifyNoContactsPermission(getActivity());
                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * The receiver is registered only while the fragment is resumed. A contacts pick broadcast
     * while paused is therefore not received here; onDialogFragmentMessage offers a second path
     * for the same address. The client is connected here so the queries below can run.
     */
    @Override
    public void onResume(){
        super.onResume();
        //register the listener to get the callback when an address has been selected from contact list
        IntentFilter filter = new IntentFilter(ContactsFragment.ADDRESS_FROM_CONTACTS);
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(contactAddressReceiver, filter);
        googleApiClient.connect();
    }

    @Override
    public void onPause(){
        super.onPause();
        // Unregisters the receiver and disconnects the client, mirroring onResume so neither
        // outlives the visible fragment.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(contactAddressReceiver);
        googleApiClient.disconnect();
    }

    /**
     * Connection failures are not handled. Later queries depend on their own status checks.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult)
    {
        //nothing to do
    }

    /**
     * Adapter over the saved addresses with a synthetic "current location" row always at index 0.
     * Every change removes that row before saving to the repo and inserts it again afterwards, so
     * the persisted list never holds it.
     */
    private class RecentLocationsAdapter extends BaseAdapter {
        private LayoutInflater layoutInflater;
        private RecentAddressesRepo recentAddressesRepo;
        private RecentSelectedAddresses recentSelectedAddresses = null;

        public RecentLocationsAdapter(Context context)
        {
            layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            recentAddressesRepo = getAAAaaMapsApplicationContext().getRecentAddressesRepo();
            // The repository can return null, for example before anything has been saved; an empty
            // holder is used then.
            recentSelectedAddresses = recentAddressesRepo.getRecentSelectedAddresses();
            if (recentSelectedAddresses == null)
                recentSelectedAddresses = new RecentSelectedAddresses();
            addCurrentLocationItem();
        }

        public RecentSelectedAddresses getRecentSelectedAddresses() {
            return recentSelectedAddresses;
        }

        /**
         * Clears the repository and the in-memory list, then restores row 0 so the list never
         * becomes empty.
         */
        public void clearRecentSelectedAddresses() {
            recentAddressesRepo.clearRecentSelectedAddresses();
            getRecentSelectedAddresses().getGeocodedLocations().clear();
            addCurrentLocationItem();
            this.notifyDataSetChanged();
        }
        
        //the "current location" entry is always kept at the top of the list
        private void addCurrentLocationItem(){
            String current_location = getResources().getString(R.string.current_location);
            GeocodedLocation currLoc =  new GeocodedLocation();
            currLoc.setSingleLineAddress(current_location);
            recentSelectedAddresses.getGeocodedLocations().add(0, currLoc);
        }
        
       /**
        * Position 0 is never removed. Example: [current, A, B] with position 1 becomes [current,
        * B], then [B] is saved, then [current, B] is shown. recentLocationsAdapter is this same
        * instance, so all these lines edit one list.
        */
       public void removeRecentAddress(int position) {
            if (position > 0) {
                getRecentSelectedAddresses().getGeocodedLocations().remove(position);
                recentLocationsAdapter.getRecentSelectedAddresses().getGeocodedLocations().remove(0);
                recentAddressesRepo.setRecentSelectedAddresses(recentLocationsAdapter.getRecentSelectedAddresses());
                addCurrentLocationItem();
                this.notifyDataSetChanged();
            }
       }

        /**
         * Linear scan comparing single-line addresses, the row-0 label included. A duplicate is
         * skipped without moving it to the end. A new entry is appended, for example [current, A]
         * plus B gives [B] appended, [A, B] saved, and [current, A, B] shown.
         */
        public void addSuggestion(GeocodedLocation suggestion)
        {
            boolean bFoundSuggestion = false;
            for(GeocodedLocation geocodedloc: getRecentSelectedAddresses().getGeocodedLocations())
            {
                String address = geocodedloc.getSingleLineAddress();
                if(address.equals(suggestion.getSingleLineAddress()))
                {
                    bFoundSuggestion = true;
                    break;
                }
            }
            if(!bFoundSuggestion)
            {
                getRecentSelectedAddresses().getGeocodedLocations().add(suggestion);
                recentLocationsAdapter.getRecentSelectedAddresses().getGeocodedLocations().remove(0);
                recentAddressesRepo.setRecentSelectedAddresses(recentLocationsAdapter.getRecentSelectedAddresses());
                addCurrentLocationItem();
                this.notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            // Counts row 0 too, so a list with two saved addresses reports 3.
            return (recentSelectedAddresses != null && recentSelectedAddresses.getGeocodedLocations() != null) ? recentSelectedAddresses.getGeocodedLocations().size() : 0;
        }

        @Override
        public String getItem(int position) {
            // Returns the address text of the row, or null when the position is past the end.
            return getCount()>position?recentSelectedAddresses.getGeocodedLocations().get(position).getSingleLineAddress() : null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Assumes the root of search_list_item is a TextView, because convertView is cast
         * directly.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null)
                convertView = layoutInflater.inflate(R.layout.search_list_item, parent, false);

            ((TextView)convertView).setText(recentSelectedAddresses.getGeocodedLocations().get(position).getSingleLineAddress());
            return convertView;
        }

        /**
         * Returns null for a position past the end instead of throwing.
         */
        public GeocodedLocation getGeocodedLocation(int position)
        {
            GeocodedLocation loc = null;
            if (getCount()>position){
                try{
                    loc = recentSelectedAddresses.getGeocodedLocations().get(position);
                }
                catch (IndexOutOfBoundsException ex)
                {
                    ex.printStackTrace();
                }
            }
            return loc;
        }
    }

    /**
     * Holds suggestions in its own Predictions object, replaced as a whole by setPredictions on
     * the UI thread. getCount, getItem and getView all read that object, so the ArrayAdapter's
     * internal array stays unused.
     */
    private class PlacesAutoCompleteAdapter extends ArrayAdapter<String> implements Filterable
    {
        private LayoutInflater mInflater;
        private int mResource;
        private Predictions predictions = new Predictions();

        public PlacesAutoCompleteAdapter(Context context, int resource) {
            super(context,resource);
            mInflater = LayoutInflater.from(context);
            mResource = resource;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return createViewFromResource(mInflater,position,convertView,parent,mResource);
        }

        /**
         * Reuses convertView when given. A row whose item text is null is hidden instead of shown
         * empty.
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
                text = (TextView) view;
            } catch (ClassCastException e) {
                Log.e("ArrayAdapter", "You must supply a resource ID for a TextView");
                throw new IllegalStateException(
                        "ArrayAdapter requires the resource ID to be a TextView", e);
            }

            String item = getItem(position);
            if (item != null) {
                text.setText(item);
                view.setVisibility(View.VISIBLE);
            } else {
                // hide rows without text
                view.setVisibility(View.GONE);
            }

            return view;
        }

        @Override
        public int getCount() {
            return predictions != null && predictions.getPredictions() != null ? predictions.getPredictions().size():0;
        }

        @Override
        public String getItem(int position) {
            String descript = null;
            if (getCount()>position){
                try{
                    descript = predictions.getPredictions().get(position).getDescription();
                }
                catch (IndexOutOfBoundsException ex)
                {
                    ex.printStackTrace();
                }
            }
            return descript;
        }

        /**
         * Returns the full Prediction, including the place id that the item click needs for its
         * lookup.
         */
        public Prediction getSuggestion(int position) {
            Prediction p = null;
            if (getCount()>position){
                try{
                    p = predictions.getPredictions().get(position);
                }
                catch (IndexOutOfBoundsException ex)
                {
                    ex.printStackTrace();
                }
            }
            return p;
        }

        /**
         * Builds a new Filter each time it is called. performFiltering runs on the Filter's worker
         * thread, so the blocking await is allowed there, while every view change is posted back
         * with runOnUiThread. It returns null and publishResults is empty, so the adapter changes
         * only through those posted runnables.
         */
        @Override
        public Filter getFilter() {
            Filter filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    // A null constraint triggers no query and leaves the current suggestions in
                    // place.
                    if (constraint != null)
                    {
                        searchString = constraint.toString();
                        if(getActivity() != null)
                        {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    setProgressBarVisible(true);
                                }
                            });
                        }

                        String TAG = "SearchFragment2";
                        // Search bounds around currentLatLng, sized from the meters string
                        // computed in onActivityCreated.
                        LatLngBounds bounds = GlobalUtilities.getLatLngBounds(currentLatLng,Float.valueOf(searchRadiusMetersString));
                        new AutocompleteFilter.Builder().setTypeFilter(AutocompleteFilter.TYPE_FILTER_ESTABLISHMENT);
                        // A null AutocompleteFilter asks for predictions of every place type
                        // within the bounds.
                        PendingResult<AutocompletePredictionBuffer> result = Places.GeoDataApi
                                                                            .getAutocompletePredictions(googleApiClient,
                                                                                                        searchString,
                                                                                                        bounds,
                                                                                                        null);
                        // Blocks this worker thread for up to 60 seconds while waiting for the
                        // predictions.
                        AutocompletePredictionBuffer autocompletePredictions = result.await(60, TimeUnit.SECONDS);
                        // Confirm that the query completed successfully
                        final Status status = autocompletePredictions.getStatus();
                        // On failure the buffer is released and the spinner hidden. The previous
                        // suggestions stay on screen.
                        if (!status.isSuccess()) {
                            Log.e(TAG, "Error getting autocomplete prediction API call: " + status.toString());
                            autocompletePredictions.release();
                            if(getActivity() != null)
                            {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        setProgressBarVisible(false);
                                    }
                                });
                            }
                        }
                        else {
                            // Copy the results into our own data structure, because we can't hold onto the buffer
                            ArrayList<AutocompletePrediction> arrayList = DataBufferUtils.freezeAndClose(autocompletePredictions);
                            //creating the prediction objects from the prediction buffer
                            final Predictions newPredictions = new Predictions();
                            for (AutocompletePrediction autocompletePrediction : arrayList) {
                                autocompletePrediction.getSecondaryText(null);
                                Prediction prediction = new Prediction();
                                CharSequence fullText = autocompletePrediction.getFullText(null);
                                String placeId = autocompletePrediction.getPlaceId();
                                // Skips predictions whose text has no accepted country suffix, and
                                // any without text or a place id.
                                if(!isValidPrediction(autocompletePrediction) || fullText==null || placeId==null)
                                    continue;
                                prediction.setDescription(fullText.toString());
                                prediction.setPlace_id(placeId);
                                newPredictions.getPredictions().add(prediction);
                            }
                            //synch back to ui thread, an empty list included
                            if(getActivity() != null)
                            {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        //ui logic work
                                        setPredictions(newPredictions);
                                        notifyDataSetChanged();
                                        setProgressBarVisible(false);
                                    }
                                });
                            }
                        }
                    }

                    return null;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                }
            };
            return filter;
        }
        public void setPredictions(Predictions predictions) {
            this.predictions =  predictions;
        }
    }

    /**
     * The spinner and the clear button share one spot, so exactly one of them is visible. Callers
     * from other threads post here through runOnUiThread because it changes views.
     */
    private void setProgressBarVisible(boolean bVisible)
    {
        if(bVisible)
        {
            progressBar.setVisibility(View.VISIBLE);
            clearLocationSearchBox.setVisibility(View.GONE);
        }
        else
        {
            progressBar.setVisibility(View.GONE);
            clearLocationSearchBox.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns null when the application context, its map state repo or the stored last location is
     * missing.
     */
    public LatLng getCurrentLatLng()
    {
        LatLng latLng = null;
        AAAMapsApplicationContext aaaMapsApplicationContext = getAAAaaMapsApplicationContext();
        if(aaaMapsApplicationContext != null && aaaMapsApplicationContext.getLastMapStateRepo() != null && aaaMapsApplicationContext.getLastMapStateRepo().getLastLocationLatLng() != null)
        {
            latLng = aaaMapsApplicationContext.getLastMapStateRepo().getLastLocationLatLng();
        }
        return latLng;
    }

    /**
     * The screen centre is returned only when a last device location is also stored; otherwise
     * this returns null.
     */
    private LatLng getMapCenterLocation()
    {
        LatLng mapCenterLocation = null;
        AAAMapsApplicationContext aaaMapsApplicationContext = getAAAaaMapsApplicationContext();
        if(aaaMapsApplicationContext != null && aaaMapsApplicationContext.getLastMapStateRepo() != null && aaaMapsApplicationContext.getLastMapStateRepo().getLastLocationLatLng() != null)
        {
            mapCenterLocation = aaaMapsApplicationContext.getLastMapStateRepo().getLastLiveScreenCenterLatLng();
        }
        return mapCenterLocation;
    }

    /**
     * Falls back to 10 miles when the application context is unavailable.
     */
    private int getSearchRadiusMiles()
    {
        int searchRadiusMiles = 10;
        AAAMapsApplicationContext aaaMapsApplicationContext = getAAAaaMapsApplicationContext();
        if(aaaMapsApplicationContext != null)
        {
            searchRadiusMiles = aaaMapsApplicationContext.getAddressSearchRadiusMiles();
        }
        return searchRadiusMiles;
    }

    /**
     * Implemented by a host activity that wants results directly instead of through the parent
     * container.
     */
    public interface SearchCallbacks
    {
        void sendGeocodedLocationBundle(Bundle bundle);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        if(activity instanceof SearchCallbacks)
        {
            searchCallbacks = (SearchCallbacks)activity;
        }
    }

    /**
     * Both branches send the same bundle. Without SearchCallbacks, the bundle goes straight to the
     * parent when launched from the map; otherwise it is broadcast under SEARCH_SUGGESTION. The
     * fragment then pops itself. With SearchCallbacks the activity receives the bundle and the
     * fragment stays.
     */
    private void mapSuggestion(GeocodedLocation geocodedLocation)
    {
        if(searchCallbacks == null)
        {
            Bundle messageBundle = new Bundle();
            messageBundle.putSerializable(SEARCH_SUGGESTION, geocodedLocation);
            messageBundle.putBoolean(HAS_SEARCH_SUGGESTION, true);
            if(isLaunchedFromMap)
            {
                sendMessageBundleToParentContainer(messageBundle);
            }
            else
            {
                sendMessageBundleBroadcastToParentContainer(SEARCH_SUGGESTION, messageBundle);
            }
            popMeOffBackStack();
        }else {
            Bundle messageBundle = new Bundle();
            messageBundle.putSerializable(SEARCH_SUGGESTION, geocodedLocation);
            messageBundle.putBoolean(HAS_SEARCH_SUGGESTION, true);
            searchCallbacks.sendGeocodedLocationBundle(messageBundle);
        }
    }

    /**
     * Reads the arguments and location state, then starts the reverse-geocode. It must run before
     * any typing, because the filter needs currentLatLng and searchRadiusMetersString.
     */
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        isLaunchedFromMap = getArguments().getBoolean(ARG_LAUNCHED_FROM_MAP);

        currentLatLng = getCurrentLatLng();
        mapCenterLatLng = getMapCenterLocation();
        searchRadiusMiles = getSearchRadiusMiles();
        // Converts miles to meters and truncates. For example, 10 miles × 1609.34 = 16093.4, which
        // becomes 16093 and then "16093".
        int searchRadiusMeters = (int)(searchRadiusMiles * 1609.34);
        searchRadiusMetersString = String.valueOf(searchRadiusMeters);

        // Prefers the map centre over the device location. The string stays null when both are
        // null.
        if(mapCenterLatLng != null)
            searchLatLngString = String.valueOf(mapCenterLatLng.latitude)+","+String.valueOf(mapCenterLatLng.longitude);
        else if(currentLatLng != null)
            searchLatLngString = String.valueOf(currentLatLng.latitude)+","+String.valueOf(currentLatLng.longitude);
        // When the reverse-geocode returns, its result becomes the target for row 0, named with
        // the current-location label. A null result leaves row 0 doing nothing.
        ReverseGeocodeTask localReverseGeocodeTask = new ReverseGeocodeTask(getActivity(), new ReverseGeocodeTask.AddressCallback(){
            public void onAddress(GeocodedLocation geocodedLoc) {
                if (geocodedLoc != null)
                {
                    currentGeocodedLoc = geocodedLoc;
                    currentGeocodedLoc.setName(currentLocation);
                }
            }
        });
        localReverseGeocodeTask.execute(new LatLng[] {currentLatLng});

        if(!firstLoadFlag)
        {
            // With SearchCallbacks attached the argument is not read. currentAddress then stays
            // null in this class, and the box starts empty.
            if(searchCallbacks == null)
            {
                currentAddress = getArguments().getString("currentAddress");
            }

            if(currentAddress != null)
            {
                //keep the address on a single line in the search box
                currentAddress = currentAddress.replace(System.getProperty("line.separator"), "");
                setAddress(currentAddress);
            }
            firstLoadFlag = true;
        }
    }

    /**
     * A null address is ignored, and the cursor is put at the end of the text. On API 17 and
     * later, setText with true keeps filtering on, so the address is searched at once. Older
     * platforms use plain setText followed by invalidate.
     */
    private void setAddress(String address)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if(address != null) {
                locationSearchBox.setText(address,true);
                locationSearchBox.setSelection(address.length());
            }
        }else{
            if(address != null) {
                locationSearchBox.setText(address);
                locationSearchBox.setSelection(address.length());
                locationSearchBox.invalidate();
            }
        }
    }

    private void clearLocations() {
        recentLocationsAdapter.clearRecentSelectedAddresses();
    }

    @Override
    public void onDialogFragmentMenuClicked(int menu)
    {
    }

    @Override
    public void onDialogFragmentButtonClicked(int button)
    {
    }

    /**
     * A null bundle is ignored. A bundle without the contacts key passes null to setAddress, which
     * does nothing.
     */
    @Override
    public void onDialogFragmentMessage(Bundle messageBundle)
    {
        if(messageBundle != null)
        {
            String address = null;
            if (messageBundle.containsKey(ContactsFragment.ADDRESS_FROM_CONTACTS))
                address = messageBundle.getString(ContactsFragment.ADDRESS_FROM_CONTACTS);
            setAddress(address);
        }
    }

    /**
     * The dialog can only be closed with a button. The position is captured at long-press time,
     * and OK removes that row.
     */
    private void askConfirmRemoveItemRecent(final int position){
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
                }).show();
    }

    /**
     * On OK, removes every saved address from the repository and the list, leaving only the
     * current-location row.
     */
    private void askConfirmRemoveItemsRecent(){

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

    //country suffixes of the autocomplete results that are accepted
    private String[] AAA_MAPS_AUTOCOMPLETE_VALID_COUNTRIES =
            {", \u00c9tats-Unis", ", United States", ", USA",
                    ", Canada",
                    ", Porto Rico", ", Puerto Rico",
                    ", Bahamas", ", The Bahamas",
                    ", \u00celes Vierges des \u00c9tats-Unis", ", U.S. Virgin Islands", ", USVI"
            };

    /**
     * Accepts a prediction when its full text contains any listed suffix anywhere, checked in
     * order and stopping at the first match. Both English and French names are listed. For
     * example, "Toronto, ON, Canada" matches ", Canada", while "Paris, France" matches none and is
     * rejected.
     */
    private boolean isValidPrediction(@NonNull final AutocompletePrediction autocompletePrediction)
    {
        CharSequence fullText = autocompletePrediction.getFullText(null);
        if (fullText != null) {
            for (int i=0; i < AAA_MAPS_AUTOCOMPLETE_VALID_COUNTRIES.length; i++) {
                String tempCountry = AAA_MAPS_AUTOCOMPLETE_VALID_COUNTRIES[i];
                if (fullText.toString().contains(tempCountry))
                    return true;
            }
        }
        return false;
    }
}
