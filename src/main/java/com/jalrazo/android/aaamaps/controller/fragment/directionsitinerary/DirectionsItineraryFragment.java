/*
 * Runs a two-page screen for building a multi-stop route and reading its turn-by-turn directions,
 * with toolbar toggle buttons and a pager that switch between the pages. The itinerary page edits
 * an Itinerary through ItineraryAdapter, a drag-and-drop list and an add-row footer; the
 * directions page shows the Route held by DirectionsExpandableListViewAdapter. Picking a stop
 * opens a search screen whose result comes back by local broadcast into handleBundle, which writes
 * into the entry at selectedItemNumber. Requesting directions stores the itinerary in the
 * current-itinerary repository and opens RoutingFragment, whose messages also reach handleBundle.
 * Saving a route to My Trips needs a customer key, with a login round trip through
 * onActivityResult when it is missing.
 */
package com.jalrazo.android.aaamaps.controller.fragment.directionsitinerary;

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
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrazo.android.aaamaps.controller.fragment.DialogFragmentListener;
import com.jalrazo.android.aaamaps.controller.fragment.ToolBarDialogFragment;
import com.jalrazo.android.aaamaps.controller.fragment.mytrips.MyTripsFragment;
import com.jalrazo.android.aaamaps.controller.fragment.mytrips.MyTripsSaveFragment;
import com.jalrazo.android.aaamaps.controller.fragment.routeoptions.RouteOptionsFragment;
import com.jalrazo.android.aaamaps.controller.fragment.routing.RoutingFragment;
import com.jalrazo.android.aaamaps.controller.fragment.search.SearchFragment;
import com.jalrazo.android.aaamaps.controller.fragment.search.SearchFragmentDeprecated;
import com.jalrazo.android.aaamaps.model.geo.AddressLocation;
import com.jalrazo.android.aaamaps.model.geo.GeocodedLocation;
import com.jalrazo.android.aaamaps.model.geo.LatLong;
import com.jalrazo.android.aaamaps.model.itinerary.Itinerary;
import com.jalrazo.android.aaamaps.model.mytrips.Location;
import com.jalrazo.android.aaamaps.model.mytrips.MyRouteLocations;
import com.jalrazo.android.aaamaps.model.routing.Route;
import com.jalrazo.android.aaamaps.repository.currentroute.CurrentItineraryRouteRepo;
import com.jalrazo.android.aaamaps.tagging.TTPTagHelper;
import com.jalrazo.android.aaamaps.util.GlobalUtilities;
import com.jalrazo.android.aaamaps.view.control.AAAViewPager;
import com.jalrazo.android.aaamaps.view.control.draganddrop.DragAndDropListView;
import com.jalrazo.android.aaamaps.view.control.draganddrop.DropListener;
import com.jalrazo.android.aaamapsv2.R;
import com.jalrazo.android.common.model.User;
import com.jalrazo.android.common.util.PermissionsUtil;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.diegocarloslima.fgelv.lib.WrapperExpandableListAdapter;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.joanzapata.android.iconify.Iconify;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

/**
 * Also acts as the DialogFragmentListener for the RoutingFragment it opens, so routing results
 * arrive through onDialogFragmentMessage.
 */
public class DirectionsItineraryFragment extends ToolBarDialogFragment implements DialogFragmentListener {
    /**
     * Bundle key under which a chosen maneuver index is sent to the parent container when a
     * direction row is tapped.
     */
    public static final String KeyManeuverIndex = "maneuverIndex";
    public static final String DIRECTIONS_ITINERARY_FRAGMENT_TAG = "directions_itinerary_frag";
    /**
     * Argument keys shared by newInstance and onViewCreated; the other arguments use literal keys
     * that the base fragment presumably reads.
     */
    private static final String ARG_CURRENT_LOCATION = "currentLocation";
    private static final String ARG_CLOSE_MAP_ON_BACK = "closeMapOnBack";

    private LinearLayout btnMyTrips;
    private TextView btnLeft;
    private TextView btnRight;
    private LinearLayout btnClear;
    private LinearLayout btnOptions;
    private Button btnDirections;
    private AAAViewPager directionsItineraryViewPager;
    private TextView btnReverse;
    private DragAndDropListView dragAndDropListView;
    private LinearLayout dragDropFooter;
    private DropListener dropListener;
    private ItineraryAdapter itineraryAdapter;
    /**
     * True while the itinerary list allows dragging rows; toggled by the left toolbar button on
     * the itinerary page and read when that page is reselected to pick the button title.
     */
    private boolean editMode = false;
    private Itinerary itinerary;
    private DirectionsExpandableListViewAdapter directionsExpandableListViewAdpater;
    private DirectionsExpandableListView directionsExpandableListView;
    /**
     * Index of the itinerary entry being edited, set by editLocation before the search screen
     * opens and used by handleBundle to place the search result; null until a stop is first
     * picked.
     */
    private Integer selectedItemNumber = null;
    /**
     * Latest Save-to-My-Trips dialog; its positive callback reads the title field back through
     * this field, so it must be assigned before the user can press Save.
     */
    private MaterialDialog md = null;
    /**
     * Built once by displayLoginDialog and reused on later calls.
     */
    private MaterialDialog loginDialog;
    private String custKey;
    /**
     * Starts from the fragment arguments and may be filled later from the last map state in
     * showAddressSearch; handleBundle uses it for results without coordinates.
     */
    private LatLng currentLatLng;
    private ManeuverIndexListener maneuverIndexListener;
    /**
     * Loaded route, or null when none is loaded or it was cleared; routeAvaliable depends on this
     * to offer Save on the directions page.
     */
    private Route route;
    /**
     * When true, back asks the parent to close the map activity instead of only popping this
     * fragment.
     */
    private boolean closeMapOnBack = false;

    /**
     * Stores every setting as a fragment argument so it survives recreation; currentLatLng may be
     * null, in which case showAddressSearch falls back to the last known map location.
     */
    public static DirectionsItineraryFragment newInstance(String fragTag, String leftButtonTitle, boolean showNavIcon,
                                                          LatLng currentLatLng, boolean closeMapOnBack, boolean showBottomMenu) {

        DirectionsItineraryFragment fragment = new DirectionsItineraryFragment();
        fragment.setFragTag(fragTag);
        fragment.putArg("show_toolbar", true);
        fragment.putArg(ARG_CLOSE_MAP_ON_BACK, closeMapOnBack);
        fragment.putArg("left_button_text", leftButtonTitle);
        fragment.putArg("show_nav_icon", showNavIcon);
        fragment.putArg(ARG_CURRENT_LOCATION, currentLatLng);
        fragment.putArg("show_bottom_menu_bar", showBottomMenu);

        return fragment;
    }

    /**
     * Wires the views in an order that matters: the itinerary must be restored before
     * ItineraryAdapter is built because restoreItinerary can replace the itinerary object, and
     * loadSavedRoute runs last because its callback touches the directions adapter and the pager.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A missing argument bundle leaves currentLatLng null and closeMapOnBack false.
        if (getArguments() != null) {
            currentLatLng = getArguments().getParcelable(ARG_CURRENT_LOCATION);
            closeMapOnBack = getArguments().getBoolean(ARG_CLOSE_MAP_ON_BACK);
        }

        // The left/right toggle comes from its own layout and is placed in the toolbar by
        // addCenterView below.
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View injectView = inflater.inflate(R.layout.title_bar_toggle, null);

        btnLeft = (TextView) injectView.findViewById(R.id.btnLeft);
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setButtonToggle(0);
            }
        });
        btnRight = (TextView) injectView.findViewById(R.id.btnRight);
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setButtonToggle(1);
            }
        });

        btnOptions = (LinearLayout) view.findViewById(R.id.btnOptions);
        btnOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getOptions();
            }
        });

        btnClear = (LinearLayout) view.findViewById(R.id.btnClear);
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clear empties both the stored itinerary and the stored route, then tells the
                // parent to drop the route it shows.
                resetItinerary();
                resetDirections();
                Bundle outBundle = new Bundle();
                outBundle.putBoolean(RoutingFragment.KeyClearRoute, true);
                sendMessageBundleToParentContainer(outBundle);
           }
        });

        btnMyTrips = (LinearLayout) view.findViewById(R.id.btnMyTrips);
        btnMyTrips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = getString(R.string.my_trips);
                String fragTag = getFragmentTagName(MyTripsFragment.class);
                MyTripsFragment myTripsFragment = MyTripsFragment.newInstance(fragTag, false, title, true, showBottomMenu);
                addChildBackFragment(myTripsFragment, fragTag);
            }
        });

        addCenterView(injectView);

        directionsItineraryViewPager = (AAAViewPager) view.findViewById(R.id.directionsItineraryViewPager);
        directionsItineraryViewPager.setPagingEnabled(true);
        // A limit of 2 keeps both pages alive, since the pager adapter only hands back views
        // already present in the layout.
        directionsItineraryViewPager.setOffscreenPageLimit(2);
        directionsItineraryViewPager.setAdapter(new DirectionsItineraryPagerAdapter());
        // Swiping and the toggle buttons are kept in step: each page change recolours the toggle
        // and sets the left toolbar title for that page.
        directionsItineraryViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // setButtonToggle also sets the current item; since this page is already current,
                // the call only restyles the buttons.
                setButtonToggle(position);
                if (position == 0) {
                    TTPTagHelper.AAAMapsContextImplLogHelper(getActivity(), "logDirectionsTabItineraryAction",
                            null, false);
                    // On the itinerary page the left button toggles edit mode, so its title names
                    // the action it will take next.
                    if (editMode) {
                        String title = getString(R.string.done);
                        setLeftTitle(title);
                    } else {
                        String title = getString(R.string.action_edit);
                        setLeftTitle(title);
                    }
                } else {
                    TTPTagHelper.AAAMapsContextImplLogHelper(getActivity(), "logDirectionsTabDirectionsAction",
                            null, false);
                    // On the directions page the left button saves the route, so it only gets a
                    // title when a route is loaded.
                    if (routeAvaliable()) {
                        String title = getString(R.string.save);
                        setLeftTitle(title);
                    } else {
                        setLeftTitle(null);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Starts on the itinerary page; loadSavedRoute may move to the directions page once a
        // stored route loads.
        setButtonToggle(0);

        // Placeholder only; restoreItinerary either replaces it with the stored itinerary or fills
        // it with two empty stops.
        itinerary = new Itinerary();
        restoreItinerary();

        ItineraryAdapter.TitleClickCallback titleClickCallback = new ItineraryAdapter.TitleClickCallback() {
            @Override
            public void titleClicked(int position) {
                editLocation(position);
            }
        };
        // The adapter works on the same Itinerary object, so changes made through the adapter and
        // direct edits to the itinerary stay in sync once notifyDataSetChanged runs.
        itineraryAdapter = new ItineraryAdapter(getActivity(), R.layout.itinerary_item_row, itinerary, titleClickCallback);
        dropListener = new DropListener() {
            @Override
            public void onDrop(int from, int to) {
                // Reordering is delegated to the adapter, which updates the shared itinerary.
                itineraryAdapter.onDrop(from, to);
            }

        };

        dragAndDropListView = (DragAndDropListView) view.findViewById(R.id.listViewDragAndDrop);
        dragAndDropListView.setDropListener(dropListener);

        directionsExpandableListView = (DirectionsExpandableListView) view.findViewById(R.id.directionsExpandableListView);
        directionsExpandableListView.setEmptyView(view.findViewById(R.id.emptyDirections));

        directionsExpandableListViewAdpater = new DirectionsExpandableListViewAdapter(getActivity(), directionsExpandableListView);
        WrapperExpandableListAdapter wrapperAdapter = new WrapperExpandableListAdapter(directionsExpandableListViewAdpater);
        directionsExpandableListView.setAdapter(wrapperAdapter);

        directionsExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The listener is sent the adapter's narrative index plus one; for example a child
                // whose narrative index is 4 sends 5 under KeyManeuverIndex.
                int index = directionsExpandableListViewAdpater.getChildNarrativeIndex(groupPosition, childPosition)+1;
                // maneuverIndexListener is assigned further down in this method, which is fine
                // because it is only read when a row is tapped.
                maneuverIndexListener.onManeuverIndex(index);
                return false;
            }
        });

        // The footer row adds a new stop; it is attached before setAdapter is called on the list
        // below.
        dragDropFooter = (LinearLayout)getLayoutInflater(getArguments()).inflate(R.layout.drag_drop_footer, null, false);
        TextView addIcon = (TextView) dragDropFooter.findViewById(R.id.addIcon);
        Iconify.setIcon(addIcon, Iconify.IconValue.fa_plus_circle);
        dragAndDropListView.addFooterView(dragDropFooter);
        dragDropFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // New stops use the "Empty" placeholder address, which isItineraryValid,
                // editLocation and removeEmptyLocations treat as unfilled.
                itinerary.add(new AddressLocation(false, "Empty"));
                itineraryAdapter.notifyDataSetChanged();
                // With the footer after the rows, scrolling to getCount reaches the footer, so the
                // new row and the add control stay in view.
                dragAndDropListView.smoothScrollToPosition(itineraryAdapter.getCount());
            }
        });

        dragAndDropListView.setAdapter(itineraryAdapter);

        btnReverse = (TextView) view.findViewById(R.id.btnReverse);
        Iconify.setIcon(btnReverse, Iconify.IconValue.fa_arrows_v);
        btnReverse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itineraryAdapter.reverse();
            }
        });

        btnDirections = (Button) view.findViewById(R.id.btnDirections);
        btnDirections.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation runs first and shows its own dialog on failure; storage permission is
                // checked only for a valid itinerary, and the permission result goes on to
                // getDirections in onRequestPermissionsResult.
                if (isItineraryValid(true)) {
                    if(!PermissionsUtil.hasStoragePermissions(DirectionsItineraryFragment.this.getContext())){
                        PermissionsUtil.requestPermissions(DirectionsItineraryFragment.this, PermissionsUtil.REQUEST_CODE_ASK_PERMISSIONS_STORAGE,
                                false, true, false, false);
                    } else {
                        getDirections();
                    }
                }
            }
        });

        // Forwards a maneuver choice to the parent and then leaves this screen, so the parent can
        // show that maneuver.
        maneuverIndexListener = new ManeuverIndexListener(){
            @Override
            public void onManeuverIndex(int index) {
                Bundle bundle = new Bundle();
                bundle.putInt(KeyManeuverIndex, index);
                sendMessageBundleToParentContainer(bundle);
                popMeOffBackStack();
            }
        };

        // Shows a previously stored route, if any, on the directions page.
        loadSavedRoute();

    }

    /**
     * Finishes the Directions tap that was waiting on storage permission; only the read-storage
     * grant is checked before routing starts.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults){
        switch (requestCode){
            case PermissionsUtil.REQUEST_CODE_ASK_PERMISSIONS_STORAGE:
                if(PermissionsUtil.isPermissionGranted(permissions, grantResults, "android.permission.READ_EXTERNAL_STORAGE")){
                    getDirections();
                }
                else {
                    PermissionsUtil.notifyNoStoragePermission(getActivity());
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Both branches report the back press as handled; which one runs depends on the closeMapOnBack
     * argument.
     */
    @Override
    public boolean onBackAction() {
        boolean backNavHandled;
        // The parent container is expected to close the map activity when it gets this key.
        if (closeMapOnBack) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("KeyCloseAAAMapActivity", true);
            this.sendMessageBundleToParentContainer(bundle);
            backNavHandled = true;
        } else {
            popMeOffBackStack();
            backNavHandled = true;
        }
        return backNavHandled;
    }

    /**
     * Defers routing by 500 ms on the main looper; the getActivity check lets the task do nothing
     * if the fragment was detached in the meantime.
     */
    private void getDirections() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                // The itinerary is compacted and its "Empty" stops dropped before it is stored and
                // routed, and the list is refreshed so the screen matches what gets routed.
                itinerary.collapseItinerary();
                itinerary.removeEmptyLocations();
                itinerary.toJson();
                itineraryAdapter.notifyDataSetChanged();
                // save itinerary to storage
                try {
                    // Stores the routed itinerary; restoreItinerary and the My Trips save read it
                    // back from the repository. A failed write is only logged and routing still
                    // goes ahead.
                    getAAAaaMapsApplicationContext().getCurrentItineraryRepo().setItinerary(getActivity(), itinerary);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                RoutingFragment routingFragment = RoutingFragment.newInstance(itinerary, RoutingFragment.DirectionsType.ITINERARY);
                // Added allowing state loss, as show would throw once the app has gone to the
                // background within the delay; the dialog then shows when the app comes back.
                getActivity().getSupportFragmentManager().beginTransaction().add(routingFragment, RoutingFragment.ROUTING_FRAGMENT_TAG).commitAllowingStateLoss();
                // The listener is attached after the dialog is added. Messages are only sent once routing
                // finishes, so they still reach this fragment.
                routingFragment.setDialogFragmentListener(DirectionsItineraryFragment.this);

                TTPTagHelper.AAAMapsContextImplLogHelper(DirectionsItineraryFragment.this.getActivity(),
                        "logGetDirectionsAction", null, false);
            }
        }, 500);
    }

    /**
     * Remembers which stop is being edited so handleBundle can fill it when the search result
     * comes back; index 0 is titled as the origin and every other index as a destination.
     */
    private void editLocation(int index) {
        selectedItemNumber = index;

        String currentAddress = itineraryAdapter.getLocationString(index);
        // The placeholder text is not passed on as a query; null is passed instead.
        if (currentAddress.equals("Empty")) {
            currentAddress = null;
        }
        String title = getActivity().getResources().getString(R.string.traveling_to);
        if (index == 0) {
            title = getActivity().getResources().getString(R.string.traveling_from);
        }
        showAddressSearch(currentAddress, title);
    }

    /**
     * Opens the address search as a child fragment; its result comes back through the
     * SEARCH_SUGGESTION broadcast received while this fragment is resumed.
     */
    private void showAddressSearch(String currentAddress, String title) {
        // Falls back to the last map location only when no location was passed in, and only if the
        // application context and its repository exist.
        if (currentLatLng == null && getAAAaaMapsApplicationContext() != null && getAAAaaMapsApplicationContext().getLastMapStateRepo() != null) {
            currentLatLng = getAAAaaMapsApplicationContext().getLastMapStateRepo().getLastLocationLatLng();
        }

        String fragmentTag = getFragmentTagName(SearchFragmentDeprecated.class);
        SearchFragment searchFragment = SearchFragment.newInstance(fragmentTag, title, currentAddress,
                true, false, showBottomMenu);
        // Hands over the parent container callback so the search screen can reach the same parent
        // this fragment reports to.
        searchFragment.setParentContainerCallback(parentContainerCallback);
        addChildBackFragment(searchFragment, fragmentTag);
    }


    /**
     * Resets to the minimum two stops, an empty origin and an empty destination, so both list rows
     * are there to be filled.
     */
    private void initItinerary() {
        itinerary.clear();
        itinerary.add(new AddressLocation(false, "Empty"));
        itinerary.add(new AddressLocation(false, "Empty"));
    }

    /**
     * Loads the stored itinerary and makes sure it has at least two stops; a read error is logged
     * and treated like having nothing stored.
     */
    private void restoreItinerary() {
        //try to restore itinerary
        Itinerary restoredItinerary = null;
        try {
            restoredItinerary = getAAAaaMapsApplicationContext().getCurrentItineraryRepo().getItinerary();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Replacing the field here is why ItineraryAdapter has to be built after this call.
        if (restoredItinerary != null) {
            itinerary = restoredItinerary;
        } else {
            initItinerary();
        }

        // check itinerary for sanity
        if (itinerary.size() > 1) {
            // A stored itinerary with two or more stops that fails validation, for example one
            // with an empty origin, is reset to two empty stops; no dialog is shown during
            // restore.
            if (!isItineraryValid(false)) {
                initItinerary();
            }
        } else if (itinerary.size() == 1) {
            // A single stored stop is kept and given an empty destination after it.
            itinerary.add(new AddressLocation(false, "Empty"));
        }
    }

    /**
     * Returns true only with at least two stops, a filled origin, a filled destination, and no
     * match of the kind checked below; with showDialog true, each failure shows a dialog naming
     * the problem.
     */
    private Boolean isItineraryValid(boolean showDialog) {
        Boolean b;
        Boolean badOrigin = false;
        Boolean badDestination = false;
        // Fewer than two stops fails without a dialog, even when showDialog is true.
        if (itinerary.size() < 2) {
            b = false;
        } else {
            AddressLocation thisOrigin = itinerary.getOrigin();
            // A stop is unfilled if it is null or its address is still the "Empty" placeholder.
            if (thisOrigin == null || thisOrigin.getAddress().contentEquals("Empty")) {
                badOrigin = true;
            }
            AddressLocation thisDestination = itinerary.getDestination();
            if (thisDestination == null || thisDestination.getAddress().contentEquals("Empty")) {
                badDestination = true;
            }
            if (badOrigin && badDestination) {
                if (showDialog) {
                    showInvalidityDialog(getActivity().getString(R.string.missing_the_origin_and_destination));
                }
                b = false;
            } else if (badOrigin) {
                if (showDialog) {
                    showInvalidityDialog(getActivity().getString(R.string.missing_the_origin));
                }
                b = false;
            } else if (badDestination) {
                if (showDialog) {
                    showInvalidityDialog(getActivity().getString(R.string.missing_the_destination));
                }
                b = false;
            } else if (thisOrigin.isSameAs(thisDestination) && thisDestination.isSameAs(itinerary.get(1))) {
                if (showDialog) {
                    showInvalidityDialog(getActivity().getString(R.string.the_origin_and_destination_are_the_same));
                }
                b = false;
            } else {
                b = true;
            }
        }
        return b;
    }

    /**
     * One-button alert used by isItineraryValid to name what is wrong with the itinerary.
     */
    private void showInvalidityDialog(String message) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        builder.positiveText(R.string.ok)
                .title(R.string.invalid_itinerary)
                .content(message)
                .show();
    }

    /**
     * Resets the list on screen first, then clears the stored itinerary; if clearing fails, the
     * error is only logged and the screen stays reset.
     */
    private void resetItinerary() {
        initItinerary();
        itineraryAdapter.notifyDataSetChanged();
        try {
            getAAAaaMapsApplicationContext().getCurrentItineraryRepo().clearItinerary();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the stored route and then the route on screen; if clearRoute throws, the adapter and
     * the route field keep their old values.
     */
    private void resetDirections(){
        try {
            getAAAaaMapsApplicationContext().getCurrentItineraryRouteRepo().clearRoute();
            directionsExpandableListViewAdpater.setRoute(null);
            directionsExpandableListViewAdpater.notifyDataSetChanged();
            route = null;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Index 0 selects the itinerary page and any other value selects the directions page; text
     * colours and the on/off backgrounds of the two halves are swapped to match.
     */
    private void setButtonToggle(int index) {
        if (index == 0) {
            btnRight.setTextColor(getResources().getColor(R.color.font_blue));
            btnLeft.setTextColor(getResources().getColor(R.color.white));
            // setBackground exists from API level 16, so older devices use the older
            // setBackgroundDrawable call.
            if (Build.VERSION.SDK_INT > 15) {
                btnLeft.setBackground(getResources().getDrawable(R.drawable.left_toggle_on));
                btnRight.setBackground(getResources().getDrawable(R.drawable.right_toggle_off));
            } else {
                btnLeft.setBackgroundDrawable(getResources().getDrawable(R.drawable.left_toggle_on));
                btnRight.setBackgroundDrawable(getResources().getDrawable(R.drawable.right_toggle_off));
            }
            directionsItineraryViewPager.setCurrentItem(index);
        } else {
            btnRight.setTextColor(getResources().getColor(R.color.white));
            btnLeft.setTextColor(getResources().getColor(R.color.font_blue));
            if (Build.VERSION.SDK_INT > 15) {
                btnLeft.setBackground(getResources().getDrawable(R.drawable.left_toggle_off));
                btnRight.setBackground(getResources().getDrawable(R.drawable.right_toggle_on));
            } else {
                btnLeft.setBackgroundDrawable(getResources().getDrawable(R.drawable.left_toggle_off));
                btnRight.setBackgroundDrawable(getResources().getDrawable(R.drawable.right_toggle_on));
            }
            directionsItineraryViewPager.setCurrentItem(1);
        }
    }

    /**
     * Opens route options as a child fragment, logging the action first.
     */
    private void getOptions() {
        String fragTag = getFragmentTagName(DirectionsItineraryFragment.class);
        String title = getActivity().getResources().getString(R.string.route_options);
        TTPTagHelper.AAAMapsContextImplLogHelper(getActivity(), "logDirectionsOptionsAction",
                null, false);
        RouteOptionsFragment routeOptionsFragment = RouteOptionsFragment.newInstance(fragTag, title, false, showBottomMenu);
        addChildBackFragment(routeOptionsFragment, fragTag);
    }

    /**
     * The search-result receiver is only registered while resumed; a result broadcast while paused
     * is not received.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The action string matches the extra key that handleBundle reads the GeocodedLocation
        // from.
        IntentFilter intentFilter = new IntentFilter("SEARCH_SUGGESTION");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(searchedAddressReceiver ,intentFilter);
    }

    /**
     * Unregisters the receiver registered in onResume, keeping registration and removal paired.
     */
    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(searchedAddressReceiver);
    }

    /**
     * Hands any extras of a search-result broadcast to handleBundle, the same handler used for
     * RoutingFragment messages.
     */
    BroadcastReceiver searchedAddressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();

            if(null != bundle){
                handleBundle(bundle);
            }
        }
    };

    /**
     * Handles two kinds of bundle: a search result carrying a GeocodedLocation, which fills the
     * stop at selectedItemNumber, and otherwise a routing outcome keyed by UpdateRoute or
     * RoutingFragment.KeyFailedRoute.
     */
    private void handleBundle(Bundle bundle) {
        if (bundle != null) {
            GeocodedLocation geocodedLocation = (GeocodedLocation) bundle.getSerializable("SEARCH_SUGGESTION");
            if (geocodedLocation != null) {
                // A result with both coordinates sets the stop's address and its spot location;
                // the text coordinates are parsed into doubles.
                if (geocodedLocation.getLat() != null && geocodedLocation.getLng() != null) {
                    itinerary.get(selectedItemNumber).setAddress(geocodedLocation.getSingleLineAddress());
                    itinerary.get(selectedItemNumber).spotLocation = new LatLong(Double.valueOf(geocodedLocation.getLat()), Double.valueOf(geocodedLocation.getLng()));
                    itineraryAdapter.notifyDataSetChanged();
                }
                else if (currentLatLng != null) {
                    // A result without coordinates is filled from the device location, labelled as
                    // current location.
                    itinerary.get(selectedItemNumber).setAddress(getString(R.string.current_location));
                    itinerary.get(selectedItemNumber).spotLocation = new LatLong(currentLatLng.latitude, currentLatLng.longitude);
                    itineraryAdapter.notifyDataSetChanged();
                }
                else {
                    // No coordinates and no known device location leave the stop unchanged and
                    // show a message.
                    Toast.makeText(getActivity(), R.string.current_location_not_found, Toast.LENGTH_LONG).show();
                }
            } else {
                // getBoolean returns false for an absent key; a successful route is passed on to
                // the parent and this screen closes so the route can be shown.
                boolean isRouteAvailable = bundle.getBoolean("UpdateRoute");
                if (isRouteAvailable) {
                    Bundle outBundle = new Bundle();
                    outBundle.putBoolean("UpdateRoute", true);
                    sendMessageBundleToParentContainer(outBundle);

                    popMeOffBackStack();
                }
                else {
                    // A failed route leaves this screen open on the same itinerary with a short
                    // message.
                    boolean isFailedRoute = bundle.getBoolean(RoutingFragment.KeyFailedRoute);
                    if (isFailedRoute) {
                        Toast.makeText(getActivity(), R.string.cannot_retrieve_route_for_selected_itinerary, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    /**
     * Receives the index sent when a direction row is tapped; the one set up in onViewCreated
     * forwards it to the parent and closes this screen.
     */
    public interface ManeuverIndexListener {
        void onManeuverIndex(int index);
    }

    /**
     * Loads the stored route and reports back through a callback; each branch checks getActivity
     * so nothing is touched after the fragment has detached.
     */
    private void loadSavedRoute() {
        getAAAaaMapsApplicationContext().getCurrentItineraryRouteRepo().loadRouteFile(getActivity(), new CurrentItineraryRouteRepo.LoadItineraryRouteCallback() {
            @Override
            public void onRouteLoaded(Route loadedRoute) {
                if(DirectionsItineraryFragment.this.getActivity() != null) {
                    DirectionsItineraryFragment.this.route = loadedRoute;
                    directionsExpandableListViewAdpater.setRoute(route);
                    directionsExpandableListViewAdpater.notifyDataSetChanged();
                    // With a stored route, the screen opens on the directions page.
                    directionsItineraryViewPager.setCurrentItem(1);
                }
            }

            @Override
            public void onRouteLoadedError() {
                if(DirectionsItineraryFragment.this.getActivity() != null) {
                    // A load error clears any route on screen, which leaves the Save action
                    // unavailable.
                    DirectionsItineraryFragment.this.route = null;
                    directionsExpandableListViewAdpater.setRoute(route);
                    directionsExpandableListViewAdpater.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Decides whether the directions page offers Save, both for its toolbar title and for the left
     * button action.
     */
    private boolean routeAvaliable(){
        return (route != null);
    }

    @Override
    protected int getInjectedLayoutResId() {
        return R.layout.fragment_directions_itinerary2;
    }

    @Override
    protected View getInjectedLayoutView(LayoutInflater inflater, View container) {
        return null;
    }

    /**
     * Serves two pages that already exist in the inflated layout, looked up by id instead of
     * inflated.
     */
    private class DirectionsItineraryPagerAdapter extends PagerAdapter {

        /**
         * Position 0 maps to the itinerary page and 1 to the directions page; any other position
         * leaves resId at 0.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            int resId = 0;
            switch (position) {
                case 0:
                    resId = R.id.itineraryPage;
                    break;
                case 1:
                    resId = R.id.directionsPage;
                    break;
            }
            // Returns the existing child view as the page key, which isViewFromObject compares by
            // identity.
            return container.findViewById(resId);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * The left toolbar text button does a different job on each page: it toggles drag editing on
     * the itinerary page and starts a My Trips save on the directions page.
     */
    @Override
    protected void actionButtonCallback(ActionButtonEnum actionButtonNumber) {
        if (actionButtonNumber.equals(ActionButtonEnum.LeftTextButton)) {
            // Edit mode flips on each press; drag is turned off first and turned on again only
            // when edit mode is now on, and the title names the next action.
            if (directionsItineraryViewPager.getCurrentItem() == 0) {
                editMode = !editMode;
                itineraryAdapter.setEditMode(editMode);
                String title = getString(R.string.action_edit);
                dragAndDropListView.setDragModeEnabled(false);
                if (editMode) {
                    title = getString(R.string.done);
                    dragAndDropListView.setDragModeEnabled(true);
                }
                setLeftTitle(title);
            } else if (directionsItineraryViewPager.getCurrentItem() == 1) {
                // Without a loaded route the button has no title and a press does nothing.
                if (routeAvaliable()) {
                    // Saving needs a customer key. Without one, a login prompt is shown half a
                    // second later on the current thread's looper, unless the screen has been left by then.
                    custKey = User.getInstance(getActivity()).getCustKey();
                    if (custKey != null) {
                        showSaveMyTripDialog();
                    } else {
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (isAdded()) {
                                    displayLoginDialog();
                                }
                            }
                        }, 500);
                    }
                }
            }
        }
    }

    @Override
    protected boolean actionNavigationCallback() {
        return false;
    }

    @Override
    protected String getConcreteClassName() {
        return DirectionsItineraryFragment.class.getSimpleName();
    }

    @Override
    protected int getMenuPosition() {
        return 4;
    }

    /**
     * Shows a non-cancelable prompt whose Login button starts the login activity with request code
     * 1, and does not show it again while it is already visible.
     */
    private void displayLoginDialog() {
        if (loginDialog == null) {
            loginDialog = new MaterialDialog.Builder(getActivity())
                    .content(R.string.login_alert_dialog_message, getString(R.string.my_trips))
                    .cancelable(false)
                    .positiveText(R.string.login)
                    .negativeText(R.string.cancel)
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            // The result comes back to onActivityResult, which continues the save
                            // when login succeeds.
                            startActivityForResult(new Intent("android.intent.action.AAA_LOGIN_INTENT_FOR_RESULT"), 1);
                        }
                    })
                    .build();
        }
        if (!loginDialog.isShowing()) {
            loginDialog.show();
        }
    }

    /**
     * Only request code 1 with RESULT_OK is acted on: the customer key is read again and the save
     * dialog opens; a cancelled login does nothing, and errors while reading the key are only
     * logged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    try {
                        custKey = User.getInstance(getActivity()).getCustKey();
                        showSaveMyTripDialog();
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
     * Turns the stored itinerary, not the list on screen, into My Trips locations, serializes them
     * with Gson and opens the save dialog fragment with the customer key and trip name.
     */
    private void launchMyTripsSaveDialog(String myRouteName) {
        User user = User.getInstance(getActivity());
        if (user != null) {
            try {
                // Reads what getDirections last stored, so the saved trip matches the route that
                // was requested.
                Itinerary savedItinerary = getAAAaaMapsApplicationContext().getCurrentItineraryRepo().getItinerary();
                List<Location> locations = new LinkedList<Location>();
                for (AddressLocation addressLocation : savedItinerary.getAll()) {
                    Location location = new Location();
                    // Stops that have both an id and a name keep them along with their type; all
                    // other stops are saved as type ADDRESS with the address used as the name.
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
                MyRouteLocations myRouteLocations = new MyRouteLocations();
                myRouteLocations.setLocations(locations);

                // The JSON is passed through GlobalUtilities.replaceAll with a space as the
                // replacement before it is handed on.
                Gson gson = new Gson();
                String locationStr = gson.toJson(myRouteLocations);
                locationStr = GlobalUtilities.replaceAll(locationStr, "\\n", " ");

                MyTripsSaveFragment myTripsSaveDeleteFragment = MyTripsSaveFragment.newInstance(user.getCustKey(),
                        myRouteName, null, locationStr);
                myTripsSaveDeleteFragment.show(getActivity().getSupportFragmentManager(), "mytrips_save_frag");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks for a trip title; the Save button continues only with a title that is not blank, and
     * otherwise opens the dialog again.
     */
    private void showSaveMyTripDialog() {
        EditText tripTitle = new EditText(getActivity());
        tripTitle.setHint(R.string.enter_trip_title);
        boolean wrapInScrollView = true;
        MaterialDialog.Builder mBuilder = new MaterialDialog.Builder(getActivity())
                .title(R.string.save_to_my_trips)
                .customView(tripTitle, wrapInScrollView)
                .positiveText(R.string.save)
                .negativeText(R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Reads the field through md, which holds the dialog built by this call,
                        // since that is the dialog whose button was pressed.
                        final EditText tripTitle = (EditText) md.getCustomView();
                        String title = tripTitle.getText().toString().trim();
                        // Blankness is checked on the trimmed text, while the text passed on below
                        // is left untrimmed.
                        if (title != null && title.length() > 0) {
                            launchMyTripsSaveDialog(tripTitle.getText().toString());
                        } else {
                            showSaveMyTripDialog();
                        }
                    }
                });

        // Assigned before show so the positive callback finds this dialog in md.
        md = mBuilder.build();
        md.show();
    }

    /******************************** DialogFragmentListener ********************************/

    @Override
    public void onDialogFragmentMessage(Bundle bundle) { //from RoutingFragment
        // RoutingFragment reports routing success or failure here; handleBundle treats these
        // messages like the non-search branch of a broadcast.
        handleBundle(bundle);
    }

    @Override
    public void onDialogFragmentMenuClicked(int position) {

    }

    @Override
    public void onDialogFragmentButtonClicked(int id) {

    }
}
