/*
 * Shows a point of interest's detail page in a web view inside a toolbar dialog fragment, with an
 * optional button bar for booking, directions, saving to My Places, showing it on the map, and
 * table or appointment booking. onCreate reads back the arguments written by addArguments and
 * looks up the MarkerPoiItem in the repository chosen by the datastore name. onViewCreated then
 * either wires the views and loads the page or, when no item was found, pops the fragment.
 * Subclasses supply the app id, the JavaScript hooks, URL interception, page-finished handling and
 * the save button label. Every button handler reads the shared markerPoiItem field, which is
 * reloaded when a My Places change broadcast arrives between onResume and onPause; permission
 * results and a successful login resume the flow that asked for them.
 */
package com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.moreinfov2;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.content.res.ResourcesCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrazo.android.aaamaps.AAAMapsApplication;
import com.jalrazo.android.aaamaps.controller.fragment.ToolBarDialogFragment2;
import com.jalrazo.android.aaamaps.controller.fragment.myplaces.Action;
import com.jalrazo.android.aaamaps.controller.map.MyPlaceAction;
import com.jalrazo.android.aaamaps.model.geo.GeocodedLocation;
import com.jalrazo.android.aaamaps.model.geo.LatLong;
import com.jalrazo.android.aaamaps.model.myplaces.MyPlace;
import com.jalrazo.android.aaamaps.model.poi.MarkerPoiItem;
import com.jalrazo.android.aaamaps.model.poi.Poi;
import com.jalrazo.android.aaamaps.repository.mapcategories.AAAMapsCategories;
import com.jalrazo.android.aaamaps.repository.markerpoiitems.MarkerPoiItemsRepo;
import com.jalrazo.android.aaamaps.service.booking.BookingService;
import com.jalrazo.android.aaamaps.service.registration.TPTRegistrationAPI;
import com.jalrazo.android.aaamaps.service.registration.TPTRegistrationServiceCallback;
import com.jalrazo.android.aaamaps.util.GlobalUtilities;
import com.jalrazo.android.aaamaps.view.control.TimeOutWebView;
import com.jalrazo.android.aaamapsv2.R;
import com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.myplacesmytripsv2.MyPlacesChangedBroadcastReceiverV2;
import com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.myplacesmytripsv2.MyPlacesSaveUnsaveDialogFragmentListenerV2;
import com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.myplacesmytripsv2.MyPlacesSaveUnsaveDialogFragmentV2;
import com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.reservationsv2.HertzLaunchHelper;
import com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.reservationsv2.HotelReservationFragmentV2;
import com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.reservationsv2.HotelReservationFragmentV2_2;
import com.jalrazo.android.aaamapsv2.modelsv2.routingv2.AddressLocationV2;
import com.jalrazo.android.aaamapsv2.modelsv2.routingv2.ItineraryV2;
import com.jalrazo.android.aaamapsv2.repositoryv2.apppreferencesv2.AppPreferencesV2;
import com.jalrazo.android.aaamapsv2.repositoryv2.itineraryv2.CurrentItineraryRepoV2;
import com.jalrazo.android.aaamapsv2.repositoryv2.mylocationv2.MyLocationRepoV2;
import com.jalrazo.android.aaamapsv2.taggingv2.TTPTagHelperV2;
import com.jalrazo.android.aaamapsv2.utilsv2.TypeFaceHelperV2;
import com.jalrazo.android.aaamapsv2.utilsv2.ViewUtilsV2;
import com.jalrazo.android.common.model.Club;
import com.jalrazo.android.common.model.User;
import com.jalrazo.android.common.util.PermissionsUtil;
import com.jalrazo.android.common.util.Strings;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Abstract base for POI detail screens; a subclass must implement getAppId, loadJsFunctions,
 * onPageLoadFinished, handleUrl and updateSaveButtonLabel, and should set its arguments through
 * addArguments before the fragment is created.
 */
public abstract class MoreInfoFragmentV2 extends ToolBarDialogFragment2 implements MyPlacesSaveUnsaveDialogFragmentListenerV2 {

    /**
     * Argument keys shared by addArguments and onCreate; a key changed in one place must change in
     * the other, or the value silently reads back as null or false.
     */
    public static final String ARG_POIID = "poiId";
    public static final String ARG_POITYPE = "poiType";
    private static final String ARG_POI_DATASTORE = "poi_datastore";
    public static final String ARG_TURNOFFDIRECTIONS = "turnOffDirections";
    public static final String ARG_SHOWBUTTONBAR = "showButtonBar";
    public static final String ARG_SHOWADDTOITINERARYDIRECTIONS = "showAddToItineraryDirections";
    public static final String ARG_MAP_INTENTFILTERNAME = "intentFilterName";
    public static final String ARG_SUB_CATEGORY = "subCategory";
    public static final String ARG_PANEL_ID = "panelId";
    public static final String ARG_PANEL_NAME = "panelName";
    public static final String KEY_POI_ITEM_TYPE = "PoiItemType";
    /**
     * Keys of the bundle the map button sends to the parent container: MAP_POI_ACTION is true and
     * the item id and type identify the POI to show.
     */
    public static final String MAP_POI_ACTION = "MAP_POI_ACTION";
    public static final String KEY_POI_ITEM_ID = "PoiItemId";
    public static final String HAS_ROUTE_TO_POIITEMID = "HAS_ROUTE_TO_POIITEMID";
    public static final String ROUTE_TO_POIITEMTYPE = "ROUTE_TO_POIITEMTTYPE";
    public static final String ROUTE_TO_POIITEMID = "ROUTE_TO_POIITEMID";
    private static final String ARG_PARENT = "ARG_PARENT";
    /**
     * Keys of the bundle getDirections sends: the flag is true and the serialized GeocodedLocation
     * holds the destination name, address and coordinates.
     */
    public static final String HAS_ROUTE_TO_GEOCODED_LOCATION_DIRECT = "HAS_ROUTE_TO_GEOCODED_LOCATION_DIRECT";
    public static final String ROUTE_TO_GEOCODED_LOCATION_DIRECT = "ROUTE_TO_GEOCODED_LOCATION_DIRECT";
    /**
     * Sent as the devicetype query parameter of the details URL.
     */
    public static final String ANDROID_PHONE = "PHONE";
    RelativeLayout moreInfoParentV2;
    Typeface typefaceLatoRegular;
    protected String poiId;
    protected String poiType;
    protected MarkerPoiItem markerPoiItem;
    protected Button btnSave;
    private Button btnBook;
    private Button btnMap;
    private Button btnDirections;
    private Button btnFindATable;
    private String poiDatastore;
    /**
     * These three flags stay false when the fragment has no arguments, so by default directions
     * are on and the button bar is hidden.
     */
    boolean turnOffDirections = false;
    boolean showAddToItineraryDirections = false;
    boolean showButtonBar = false;
    private TextView btnReload;
    private LinearLayout fullScreenProgressIndicator;
    private TextView progressIndicator;
    /**
     * Null means the last page load has not failed; updateWebViewVisibility hides the web view
     * while it holds a timeout marker or the error description.
     */
    private String lastWebError = null;
    protected TimeOutWebView detailsWebView;
    private LinearLayout btnBar;
    private MyPlacesChangedBroadcastReceiverV2 myPlacesChangedBroadcastReceiver;
    private IntentFilter myPlacesChangedIntentFilter;
    private MarkerPoiItemsRepo markerPoiItemsRepo;
    private String intentFilterName;
    private String subCategory;
    private String panelId;
    private String panelName;
    private String parent;
    /**
     * The request code for the storage permission request.
     *
     * @see #onRequestPermissionsResult(int, String[], int[])
     */
    private static final int REQUEST_STORAGE_PERMISSION = 8112;
    /**
     * Routes the CALL_PHONE permission result back to the call prompt in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_PHONE_CALL_PERMISSION = 8113;
    /**
     * Both flags are set by the display methods during onViewCreated and read later by the click
     * handlers, so they decide which booking path a click takes.
     */
    boolean isHertz = false;
    boolean isAAR = false;
    /**
     * Holds the number across a permission request, because the permission result carries no URL
     * of its own.
     */
    private String phoneCallUrl = null;

    /**
     * Writes every argument onCreate reads, plus title, show_toolbar and show_bottom_menu_bar;
     * title and show_bottom_menu_bar are written under literal keys and are not read back in this
     * class.
     */
    protected void addArguments(String fragTag, String title, String poiId, String poiType, boolean showToolbar, boolean showButtonBar, boolean showBottomMenuBar, String poiDatastore, boolean turnOffDirections, boolean showAddToItineraryDirections, String intentFilerName, String subCategory, String panelId, String panelName, String parent) {

        setFragTag(fragTag);
        putArg("title", title);

        //TOOLBAR ARGS
        putArg("show_toolbar", showToolbar);
        //BUTTON BAR ARGS
        putArg(ARG_POI_DATASTORE, poiDatastore);
        putArg(ARG_TURNOFFDIRECTIONS, turnOffDirections);
        putArg(ARG_SHOWBUTTONBAR, showButtonBar);
        //BOTTOM MENU ARGS
        putArg("show_bottom_menu_bar", showBottomMenuBar);
        putArg(ARG_POIID, poiId);
        putArg(ARG_POITYPE, poiType);
        putArg(ARG_SHOWADDTOITINERARYDIRECTIONS, showAddToItineraryDirections);
        putArg(ARG_MAP_INTENTFILTERNAME, intentFilerName);
        putArg(ARG_SUB_CATEGORY, subCategory);
        putArg(ARG_PANEL_ID, panelId);
        putArg(ARG_PANEL_NAME, panelName);
        putArg(ARG_PARENT, parent);
    }

    /**
     * Sent as the appid query parameter of the details page URL.
     */
    protected abstract String getAppId();

    @Override
    protected int getInjectedLayoutResId() {
        return R.layout.fragment_more_info_v2;
    }

    @Override
    protected String getConcreteClassName() {
        return MoreInfoFragmentV2.class.getSimpleName();
    }

    /**
     * Returns no view; the layout this class provides comes from getInjectedLayoutResId.
     */
    @Override
    protected View getInjectedLayoutView(LayoutInflater inflater, View container) {
        return null;
    }

    @Override
    protected int getMenuPosition() {
        return -1;
    }

    @Override
    protected void actionButtonCallback(ActionButtonEnum ActionButtonNum) {
    }

    @Override
    protected boolean actionNavigationCallback() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        Bundle args = getArguments();

        // Fields are read only when the bundle exists and holds at least one entry; otherwise the
        // ids stay null and the flags keep their defaults.
        if (args != null && args.size() > 0) {
            poiId = args.getString(ARG_POIID);
            poiType = args.getString(ARG_POITYPE);
            poiDatastore = args.getString(ARG_POI_DATASTORE);
            turnOffDirections = args.getBoolean(ARG_TURNOFFDIRECTIONS);
            showAddToItineraryDirections = args.getBoolean(ARG_SHOWADDTOITINERARYDIRECTIONS);
            showButtonBar = args.getBoolean(ARG_SHOWBUTTONBAR);
            showToolbar = args.getBoolean("show_toolbar");
            intentFilterName = args.getString(ARG_MAP_INTENTFILTERNAME);
            subCategory = args.getString(ARG_SUB_CATEGORY);
            panelId = args.getString(ARG_PANEL_ID);
            panelName = args.getString(ARG_PANEL_NAME);
            parent = args.getString(ARG_PARENT);
        }

        // The receiver calls back into this fragment through onMyPlacesChanged when a
        // MY_PLACES_CHANGED broadcast arrives.
        myPlacesChangedBroadcastReceiver = new MyPlacesChangedBroadcastReceiverV2();
        myPlacesChangedBroadcastReceiver.setMyPlacesSaveUnsaveDialogFragmentListener(this);

        myPlacesChangedIntentFilter = new IntentFilter("MY_PLACES_CHANGED");
        // The repository is chosen by the datastore argument; the lookup by id and type may return
        // null, and onViewCreated handles that by closing the fragment.
        markerPoiItemsRepo = ((AAAMapsApplication) getActivity()).getAAAMapsApplicationContext().getMarkerPoiItemsRepo(poiDatastore);
        markerPoiItem = markerPoiItemsRepo.getMarkerPoiItem(poiId, poiType);
    }

    @Override
    public void onPause() {
        super.onPause();
        //UNREGISTER MY PLACES BROADCAST RECEIVER
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(myPlacesChangedBroadcastReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        //REGISTER MY PLACES BROADCAST RECEIVER
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(myPlacesChangedBroadcastReceiver, myPlacesChangedIntentFilter);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The web view is only assigned when an item was found, so it can still be null here.
        if (detailsWebView != null) {
            detailsWebView.destroy();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no item there is nothing to show; popping is posted on the main looper 100 ms later
        // instead of during view creation.
        if (markerPoiItem == null) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    popMeOffBackStack();
                }
            }, 100);
        } else {
            moreInfoParentV2 = (RelativeLayout) view.findViewById(R.id.moreInfoParentV2);
            setNavigationIcon(R.drawable.x_icon_white);
            typefaceLatoRegular = TypeFaceHelperV2.getTypeFaceLatoRegular(getContext());
            detailsWebView = (TimeOutWebView) view.findViewById(R.id.detailsWebView);
            fullScreenProgressIndicator = (LinearLayout) view.findViewById(R.id.fullScreenProgressIndicator);
            progressIndicator = (TextView) view.findViewById(R.id.progressIndicator);
            progressIndicator.setTypeface(typefaceLatoRegular);
            btnBar = (LinearLayout) view.findViewById(R.id.btnBar);
            // The bar starts hidden and is shown by updateWebViewVisibility only after a page
            // loads without error and showButtonBar is set.
            btnBar.setVisibility(View.GONE);
            // Every button lookup below happens only with the button bar on, so with it off
            // btnSave, btnBook and the other buttons stay null.
            if (showButtonBar) {
                btnBook = (Button) view.findViewById(R.id.btnBook);
                // Hidden by default; displayBookingButtonIfApplicable may reveal it right after
                // the listener is attached.
                btnBook.setVisibility(View.GONE);
                btnBook.setTypeface(typefaceLatoRegular);
                btnBook.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        triggerBookNow(false);
                    }
                });
                displayBookingButtonIfApplicable();
                btnDirections = (Button) view.findViewById(R.id.btnDirections);
                btnDirections.setTypeface(typefaceLatoRegular);

                // With directions turned off the button is hidden and gets no listener.
                if (turnOffDirections) {
                    btnDirections.setVisibility(View.GONE);
                } else {
                    btnDirections.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            launchRouteSelectionDialog();
                        }
                    });
                }

                btnSave = (Button) view.findViewById(R.id.btnSave);
                // Save is hidden when member features are off or when the POI is in the HERTZ_CAR
                // category; otherwise the subclass sets its label.
                if (!AppPreferencesV2.memberFeaturesOn) {
                    btnSave.setVisibility(View.GONE);
                } else {

                    if ((markerPoiItem != null && markerPoiItem.getPoi() != null && markerPoiItem.getPoi().getCategories() != null && markerPoiItem.getPoi().getCategories().contains(AAAMapsCategories.HERTZ_CAR.code))) {
                        btnSave.setVisibility(View.GONE);
                    } else {
                        btnSave.setTypeface(typefaceLatoRegular);
                        updateSaveButtonLabel();
                        btnSave.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                triggerSaveToMyPlaces();
                            }
                        });
                    }
                }
                btnMap = (Button) view.findViewById(R.id.btnMap);
                btnMap.setTypeface(typefaceLatoRegular);
                btnMap.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (markerPoiItem != null && markerPoiItem.getPoi() != null) {

                            Poi poi = markerPoiItem.getPoi();
                            String id = poi.getId();
                            String type = poi.getType();
                            Bundle bundle = new Bundle();
                            bundle.putBoolean(MAP_POI_ACTION, true);
                            bundle.putString(KEY_POI_ITEM_ID, id);
                            bundle.putString(KEY_POI_ITEM_TYPE, type);
                            // With no intent filter name the POI goes to the parent container and
                            // all child fragments are cleared; with one, it is broadcast under
                            // that name and only this fragment is popped.
                            if (intentFilterName == null) {
                                sendMessageBundleToParentContainer(bundle);
                                clearAllChildFragments();
                            } else {
                                sendMessageBundleBroadcastToParentContainer(intentFilterName, bundle);
                                popMeOffBackStack();
                            }

                            HashMap<String, String> poiExtras = TTPTagHelperV2.getPoiExtras(poi);
                            TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), "logTTPPoiDetailsPageView", subCategory, null, "TTPMap", panelId, panelName, poiExtras);
                        }
                    }
                });


                btnFindATable = (Button) view.findViewById(R.id.btnFindATable);
                // Hidden until displayOpenTableButtonIfApplicable decides whether a table or
                // appointment can be booked.
                btnFindATable.setVisibility(View.GONE);
                btnFindATable.setTypeface(typefaceLatoRegular);
                btnFindATable.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (markerPoiItem != null && markerPoiItem.getPoi() != null) {

                            // For an AAR POI the button books an appointment at a page built from
                            // the POI id; otherwise it opens the POI's table path, and only that
                            // path is logged.
                            if (isAAR) {
                                StringBuilder sb_AAR = new StringBuilder();
                                sb_AAR.append("https://www.jalrazo.com/autorepair/shop/id-").append(markerPoiItem.getPoi().getId()).append("?appointmentonly=Y");
                                ViewUtilsV2.triggerChromeTabLaunch(getActivity(), sb_AAR.toString(), null);
                            } else {
                                Poi poi = markerPoiItem.getPoi();
                                String url = poi.getOpenTablePath();
                                ViewUtilsV2.triggerChromeTabLaunchOpenTable(getActivity(), url);

                                HashMap<String, String> poiExtras = TTPTagHelperV2.getPoiExtras(poi);
                                TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), "logTTPPoiDetailsPageView", subCategory, null, "TTPBookRestaurant", panelId, panelName, poiExtras);
                            }
                        }
                    }
                });
                displayOpenTableButtonIfApplicable();
            }

            // JavaScript and DOM storage are turned on for the detail page before any hooks or URL
            // are loaded.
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
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // URL interception is left to the subclass; its boolean return is passed
                    // straight back to the web view.
                    return MoreInfoFragmentV2.this.handleUrl(url);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    // Visibility is set from lastWebError first, so a page that finished after an
                    // error stays hidden, and then the subclass hook runs.
                    updateWebViewVisibility();
                    fullScreenProgressIndicator.setVisibility(View.GONE);
                    progressIndicator.setText(null);
                    onPageLoadFinished();
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    fullScreenProgressIndicator.setVisibility(View.GONE);
                    progressIndicator.setText(null);
                    // The error description becomes lastWebError, which hides the web view until a
                    // reload clears it.
                    lastWebError = description;
                    updateWebViewVisibility();
                }

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // Guarded because getResources needs an attached fragment and progress can
                    // arrive after detaching.
                    if (isAdded()) {
                        fullScreenProgressIndicator.setVisibility(View.VISIBLE);
                        // The overlay shows the loading text with the percent, e.g. progress 42
                        // gives the loading string, a space, then "42 %".
                        String progressIndicatorText = getResources().getString(R.string.loading) + " " + newProgress + " %";
                        progressIndicator.setText(progressIndicatorText);

                        // Reaching 100 percent clears the overlay as onPageFinished does, so the
                        // page shows even if the finish callback comes later.
                        if (newProgress == 100) {
                            fullScreenProgressIndicator.setVisibility(View.GONE);
                            progressIndicator.setText(null);
                            updateWebViewVisibility();
                        }
                    }
                }
            });
            // Cleared before the first load, and loadJsFunctions runs before loadUrl so the
            // subclass hooks are in place when the page starts.
            lastWebError = null;
            loadJsFunctions();
            detailsWebView.loadUrl(getDetailsUrl());

            btnReload = (TextView) view.findViewById(R.id.btnReload);
            btnReload.setTypeface(typefaceLatoRegular);
            btnReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing the error first lets a successful reload make the web view visible
                    // again.
                    lastWebError = null;
                    detailsWebView.loadUrl(getDetailsUrl());
                }
            });

            TTPTagHelperV2.AAAMapsContextImplV2LogPageViewHelper(getActivity(), "logTTPPoiDetailsPageView", subCategory, panelId, panelName);
        }
    }

    protected abstract void loadJsFunctions();

    protected abstract void onPageLoadFinished();

    protected abstract boolean handleUrl(String url);

    /**
     * The route dialog opens only once storage permission is held; otherwise permission is
     * requested and onRequestPermissionsResult opens the dialog if it is granted.
     */
    private void launchRouteSelectionDialog() {

        if (!PermissionsUtil.hasStoragePermissions(getContext())) {
            PermissionsUtil.requestPermissions(this, REQUEST_STORAGE_PERMISSION, false, true, false, false);
        } else {
            showRouteSelectDialog();
        }
    }

    private void showRouteSelectDialog() {

        // A maps URL with zero coordinates only probes whether some app handles it; the answer
        // picks which option list is shown.
        String intentTestStr = "http://maps.google.com/maps?saddr=0.0,0.0&daddr=0.0,0.0";

        boolean isIntentSafe = GlobalUtilities.isIntentSafe(getActivity(), intentTestStr);
        int array = isIntentSafe ? R.array.route_nav_options_list_map_safe_v2 : R.array.route_nav_options_list_map_unsafe_v2;
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        MaterialDialog.ListCallback listCallback;

        //NEED TO TOGGLE BETWEEN OPTIONS BASED ON IF GOOGLE MAPS APP IS AVAILABLE
        if (!isIntentSafe) {
            listCallback = new MaterialDialog.ListCallback() {
                @Override
                public void onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {

                    if (i == 0) {
                        getDirections();
                    } else if (i == 1) {
                        addToItinerary();
                    }
                }
            };
        } else {
            listCallback = new MaterialDialog.ListCallback() {
                @Override
                public void onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {

                    if (i == 0) {
                        getDirections();
                    } else if (i == 1) {
                        launchNavigation();
                    } else if (i == 2) {
                        addToItinerary();
                    }
                }
            };
        }

        builder.items(array).title(R.string.routing_options).negativeText(R.string.close).itemsCallback(listCallback).show();

        // The directions click is logged when the dialog opens, before any option is chosen.
        if (markerPoiItem != null && markerPoiItem.getPoi() != null) {
            Poi poi = markerPoiItem.getPoi();
            HashMap<String, String> poiExtras = TTPTagHelperV2.getPoiExtras(poi);
            TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), "logTTPPoiDetailsPageView", subCategory, null, "TTPDirections", panelId, panelName, poiExtras);

        }
    }

    /**
     * Needs a POI with coordinates; otherwise the option does nothing.
     */
    private void getDirections() {
        if (markerPoiItem != null && markerPoiItem.getPoi() != null && markerPoiItem.getPoi().getLatLng() != null) {
            Poi poi = markerPoiItem.getPoi();
            LatLng latLng = poi.getLatLng();
            GeocodedLocation geocodedLocation = new GeocodedLocation();
            geocodedLocation.setName(poi.getName());
            geocodedLocation.setSingleLineAddress(poi.getSingleLineAddress());
            geocodedLocation.setNameFromAddress();
            // Coordinates are stored as strings, e.g. latitude 40.5 becomes "40.5".
            geocodedLocation.setLat(String.valueOf(latLng.latitude));
            geocodedLocation.setLng(String.valueOf(latLng.longitude));
            Bundle bundle = new Bundle();
            bundle.putBoolean(HAS_ROUTE_TO_GEOCODED_LOCATION_DIRECT, true);
            bundle.putSerializable(ROUTE_TO_GEOCODED_LOCATION_DIRECT, geocodedLocation);
            // The parent container receives the destination, then every child fragment, this one
            // included, is cleared.
            sendMessageBundleToParentContainer(bundle);
            clearAllChildFragments();

            HashMap<String, String> poiExtras = TTPTagHelperV2.getPoiExtras(poi);
            TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), "logTTPPoiDetailsPageView", subCategory, null, "TTPRouteToHere", panelId, panelName, poiExtras);
        }
    }

    /**
     * Builds a maps URL from the last known location to the POI and opens it with ACTION_VIEW;
     * with no last location nothing happens and nothing is logged.
     */
    private void launchNavigation() {

        if (getAAAaaMapsApplicationContext() != null && markerPoiItem != null && markerPoiItem.getPoi() != null) {

            MyLocationRepoV2 myLocationRepoV2 = (MyLocationRepoV2) getAAAaaMapsApplicationContext().getMyLocationRepoV2();
            Poi poiEnd = markerPoiItem.getPoi();

            if (poiEnd != null) {
                if (myLocationRepoV2 != null && myLocationRepoV2.getLastLatLng() != null) {
                    LatLng currentLocation = myLocationRepoV2.getLastLatLng();
                    StringBuilder startSb = new StringBuilder("saddr=");
                    startSb.append(currentLocation.latitude).append(",").append(currentLocation.longitude);

                    StringBuilder endSb = new StringBuilder("daddr=");
                    endSb.append(poiEnd.getLat()).append(",").append(poiEnd.getLong());
                    // For a start at 40.1, -75.2 and a POI at 40.3, -75.0 the query becomes
                    // saddr=40.1,-75.2&daddr=40.3,-75.0.
                    String urlString = "http://maps.google.com/maps?" + startSb.toString() + "&" + endSb.toString();
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(urlString));
                    startActivity(intent);

                    HashMap<String, String> poiExtras = TTPTagHelperV2.getPoiExtras(poiEnd);
                    TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), "logTTPPoiDetailsPageView", subCategory, null, "TTPNavigateToHere", panelId, panelName, poiExtras);

                }
            }
        }
    }

    /**
     * A missing file falls back to an empty itinerary, which is then saved holding only this stop.
     * A file that fails to read is kept, and nothing is added.
     */
    private void addToItinerary() {
        CurrentItineraryRepoV2 currentItineraryRepoV2 = (CurrentItineraryRepoV2) getAAAaaMapsApplicationContext().getCurrentItineraryRepoV2();
        ItineraryV2 itinerary;
        boolean hasItineraryFile = currentItineraryRepoV2.hasItineraryFile();

        if (hasItineraryFile) {
            try {
                itinerary = currentItineraryRepoV2.getItinerary();
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
        } else {
            itinerary = new ItineraryV2();
        }

        // A null item adds nothing, and when the file was missing no empty itinerary is saved
        // either.
        if (markerPoiItem != null) {

            Poi poi = markerPoiItem.getPoi();
            try {
                // A saved place uses its name as the address line; any other POI uses its
                // single-line address.
                if (poi instanceof MyPlace) {
                    AddressLocationV2 addressLocationV2 = new AddressLocationV2(false, poi.getName(), poi.getId(), poi.getType(), poi.getName(), new LatLong(poi.getLat(), poi.getLong()));
                    itinerary.add(addressLocationV2);
                    // The whole itinerary is written after the add; an IOException here skips the
                    // log and the confirmation snackbar.
                    currentItineraryRepoV2.setItinerary(getActivity(), itinerary);
                } else {
                    AddressLocationV2 addressLocationV2 = new AddressLocationV2(false, poi.getName(), poi.getId(), poi.getType(), poi.getSingleLineAddress(), new LatLong(poi.getLat(), poi.getLong()));
                    itinerary.add(addressLocationV2);
                    currentItineraryRepoV2.setItinerary(getActivity(), itinerary);
                }

                HashMap<String, String> poiExtras = TTPTagHelperV2.getPoiExtras(poi);
                TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), "logTTPPoiDetailsPageView", subCategory, null, "TTPAddToItinerary", panelId, panelName, poiExtras);
                ViewUtilsV2.showMessageSnackBar(moreInfoParentV2, R.string.item_added_to_itinerary);

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    protected boolean isUserLoggedIn() {
        User user = User.getInstance(getActivity());
        // Logged in means a user object exists and its customer key is not empty.
        return user != null && Strings.notEmpty(user.getCustKey());
    }

    protected void triggerSaveToMyPlaces() {
        // Clicks are ignored while the loading overlay shows.
        if (getActivity() != null && !fullScreenProgressIndicator.isShown()) {
            User user = User.getInstance(getActivity());
            if (Strings.notEmpty(user.getCustKey())) {
                SharedPreferences sharedPreferences = getAAAaaMapsApplicationContext().getSharedPreferences();
                // Registration state lives in shared preferences and defaults to false, so a first
                // save registers the user before the save dialog opens.
                Boolean registeredToTPT = sharedPreferences.getBoolean("TPT_REGISTRATION_STATUS", false);

                if (!registeredToTPT) {
                    String clubCode = user.getClub().getClubcode();
                    // The member flag is "Y" when the user has a non-empty member number, else
                    // "N".
                    String memberFlag = Strings.notEmpty(user.getMemberNumber()) ? "Y" : "N";
                    TPTRegistrationServiceCallback tptRegistrationServiceCallback = new TPTRegistrationServiceCallback(sharedPreferences);
                    // The save dialog opens only after registration succeeds, through the
                    // callback's post-success action.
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

            } else {

                // A user without a customer key is offered a login; it is started with request
                // code 1, which onActivityResult turns into another save click.
                new MaterialDialog.Builder(getActivity())
                        .content(R.string.login_alert_dialog_message, getString(R.string.my_places))
                        .cancelable(false)
                        .positiveText(R.string.login)
                        .negativeText(R.string.cancel)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                startActivityForResult(new Intent("android.intent.action.AAA_LOGIN_INTENT_FOR_RESULT"), 1);
                                TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), "logTTPPoiDetailsPageView", subCategory, null, "TTPLogin", panelId, panelName, null);
                            }
                        })
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), "logTTPPoiDetailsPageView", subCategory, null, "TTPLoginCancel", panelId, panelName, null);
                            }
                        }).show();
            }
        }
    }

    protected abstract void updateSaveButtonLabel();

    /**
     * Forced bypasses the loading-overlay check; the book button always passes false.
     */
    protected void triggerBookNow(boolean forced) {
        if (markerPoiItem != null && markerPoiItem.getPoi() != null) {
            Poi poi = markerPoiItem.getPoi();
            HashMap<String, String> poiExtras = TTPTagHelperV2.getPoiExtras(poi);
            if (!fullScreenProgressIndicator.isShown() || forced) {
                String title = getResources().getString(R.string.reservation);

                // Car rental POIs open a built reservation URL in a custom tab; any other POI
                // opens the hotel reservation screen as a child fragment.
                if (isHertz) {
                    String hertzUrl = HertzLaunchHelper.launchHertzReservationChrometab(getActivity(), markerPoiItem, BookingService.getMobileSRC(), BookingService.getProvider(), BookingService.getDomain());
                    ViewUtilsV2.triggerChromeTabLaunch(getActivity(), hertzUrl, null);

                    TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), "logTTPPoiDetailsPageView", subCategory, null, "TTPBookCarRental", panelId, panelName, poiExtras);

                } else {
                    String hotelTitle = poi.getName();
                    String fragTag = getFragmentTagName(HotelReservationFragmentV2.class);
                    HotelReservationFragmentV2_2 hotelReservationFragment = HotelReservationFragmentV2_2.newInstance(fragTag, title, hotelTitle, markerPoiItem, true, BookingService.getProvider(), BookingService.getMobileSRC(), BookingService.getVendorId(markerPoiItem.getPoi()), BookingService.getDomain());
                    addChildBackFragment(hotelReservationFragment, fragTag);

                    TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), "logTTPPoiDetailsPageView", subCategory, null, "TTPBookHotel", panelId, panelName, poiExtras);
                }
            }
        }
    }

    /**
     * The button shows only when the POI has categories, BookingService.shouldBook() is true, the
     * POI is a hotel or car rental, and the club code is not "285". A hotel additionally needs a
     * non-empty booking id; in every other case the earlier GONE stays.
     */
    private void displayBookingButtonIfApplicable() {

        try {
            if (markerPoiItem != null && markerPoiItem.getPoi() != null && markerPoiItem.getPoi().getCategories() != null && BookingService.shouldBook()) {
                // isHertz is set before the club check, so triggerBookNow follows the category
                // even when the button stays hidden.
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
        } catch (Exception e) {
            if (btnBook != null) {
                btnBook.setVisibility(View.GONE);
            }
        }
    }

    /**
     * An OpenTable indicator of "Y" shows the button and any other non-null value hides it; an AAR
     * POI that books online then shows it too, with the appointment icon and text.
     */
    private void displayOpenTableButtonIfApplicable() {
        try {

            if (markerPoiItem != null && markerPoiItem.getPoi() != null && markerPoiItem.getPoi().getOpenTableInd() != null) {
                if (markerPoiItem.getPoi() != null) {
                    if ("Y".equals(markerPoiItem.getPoi().getOpenTableInd())) {
                        btnFindATable.setVisibility(View.VISIBLE);
                    } else {
                        btnFindATable.setVisibility(View.GONE);
                    }
                }
            }
            // Null categories throw here and the catch hides the button.
            isAAR = markerPoiItem.getPoi().getCategories().contains(AAAMapsCategories.AAR.code);

            if (isAAR && "Y".equals(markerPoiItem.getPoi().getBookOnlineInd())) {
                btnFindATable.setVisibility(View.VISIBLE);
                btnFindATable.setCompoundDrawablesWithIntrinsicBounds(null, ResourcesCompat.getDrawable(getResources(), R.drawable.appointment_icon, getContext().getTheme()), null, null);
                btnFindATable.setText(R.string.appointment);
            }

        } catch (Exception e) {
            if (btnFindATable != null) {
                btnFindATable.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 1 is the login request started from triggerSaveToMyPlaces. On success
            // the booking provider is refreshed, and after one second the save button is clicked
            // again so the save continues after login.
            case 1:
                switch (resultCode) {
                    // login succeeded
                    case Activity.RESULT_OK:
                        BookingService.refreshBookingProvider(getContext());

                        // The handler is bound to the thread calling onActivityResult, the main
                        // thread, so the delayed click runs on the UI thread.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                btnSave.callOnClick();
                            }
                        }, 1000);
                        break;
                }
                break;

            default:
                break;
        }
    }

    /**
     * Accepts a MarkerPoiItem or a GeocodedLocation; any other object, or an item without a POI,
     * shows nothing.
     */
    private void launchSavePoiToMyPlaces(Object o) {

        MyPlacesSaveUnsaveDialogFragmentV2 saveUnsavePoiDialogFragment = null;

        if (o instanceof MarkerPoiItem) {
            // This local shadows the field, so the dialog is built from the item passed in.
            MarkerPoiItem markerPoiItem = (MarkerPoiItem) o;
            Poi poi = markerPoiItem.getPoi();
            if (poi != null) {
                // A POI that is already a saved place logs an unsave; any other POI logs a save.
                if (poi instanceof MyPlace) {
                    HashMap<String, String> poiExtras = TTPTagHelperV2.getPoiExtras(poi);
                    TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), "logTTPPoiDetailsPageView", subCategory, null, "TTPUnsavePOI", panelId, panelName, poiExtras);
                } else {
                    HashMap<String, String> poiExtras = TTPTagHelperV2.getPoiExtras(poi);
                    TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), "logTTPPoiDetailsPageView", subCategory, null, "TTPSavePOI", panelId, panelName, poiExtras);
                }

                saveUnsavePoiDialogFragment = MyPlacesSaveUnsaveDialogFragmentV2.newInstance(markerPoiItem.getPoi().getId(), markerPoiItem.getPoi().getType(), poiDatastore, parent);
            }
        } else if (o instanceof GeocodedLocation) {
            GeocodedLocation geocodedLocation = (GeocodedLocation) o;

            saveUnsavePoiDialogFragment = MyPlacesSaveUnsaveDialogFragmentV2.newInstance(geocodedLocation, poiDatastore, parent);
        }

        // The dialog is shown only while attached; an IllegalStateException from showing it is
        // printed and dropped.
        if (saveUnsavePoiDialogFragment != null && isAdded()) {
            try {
                saveUnsavePoiDialogFragment.show(getActivity().getSupportFragmentManager(), "saveUnsave_fragment");
            }catch (IllegalStateException ie){
                ie.printStackTrace();
            }
        }
    }


    /**
     * After 200 ms the item is reloaded by the ids from the broadcast and the save label
     * refreshed; missing ids or a failed lookup show a "Save Error" toast when attached.
     */
    @Override
    public void onMyPlacesChanged(LatLng latlng, String poiId, String poiType, MyPlaceAction actionType, String poiProviderName, String tag) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Strings.notEmpty(poiId) && Strings.notEmpty(poiType)) {
                    // The reloaded item replaces the field every button handler reads.
                    markerPoiItem = markerPoiItemsRepo.getMarkerPoiItem(poiId, poiType);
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
        }, 200);
    }

    /**
     * The list form of the change callback is ignored here.
     */
    @Override
    public void onMyPlacesChanged(List<MyPlace> placesPOIs) {

    }

    /**
     * With no error the web view shows, and the button bar too when showButtonBar is set; with an
     * error only the web view is hidden, and the bar keeps its state.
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

    /**
     * The number is stored in both branches so that the prompt, shown now or after permission,
     * uses the same value.
     */
    protected void askLaunchCallAction(String url) {

        if (!PermissionsUtil.hasPhoneCallPermissions(getContext())) {
            phoneCallUrl = url;
            PermissionsUtil.requestPermissions(this, REQUEST_PHONE_CALL_PERMISSION, false, false, false, true);
        } else {
            phoneCallUrl = url;
            showAskLaunchCallAction(phoneCallUrl);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_STORAGE_PERMISSION:
                // A denied storage permission closes nothing and shows no message; the route
                // dialog simply does not open.
                boolean storageGranted = PermissionsUtil.isPermissionGranted(permissions, grantResults, Manifest.permission.READ_EXTERNAL_STORAGE);

                if (storageGranted) {
                    showRouteSelectDialog();
                }
                break;
            case REQUEST_PHONE_CALL_PERMISSION:
                boolean phoneGranted = PermissionsUtil.isPermissionGranted(permissions, grantResults, Manifest.permission.CALL_PHONE);

                if (phoneGranted) {
                   // A granted permission continues with the number saved by askLaunchCallAction;
                   // a denial shows the no-permission notice.
                   showAskLaunchCallAction(phoneCallUrl);
                } else {
                    PermissionsUtil.notifyNoCallPermission(getActivity());
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    private void showAskLaunchCallAction(String url) {
        // The prompt drops the "tel:" scheme for display, e.g. "tel:555-0100" shows as the call
        // string, then "555-0100 ?".
        String content = getString(R.string.call) + " " + url.replace("tel:", "") + " ?";
        new MaterialDialog.Builder(getActivity())
                .content(content)
                .cancelable(false)
                .negativeText(R.string.cancel)
                .positiveText(R.string.ok)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        launchCallAction(url);
                    }
                })
                .show();
    }

    private void launchCallAction(String url) {

        // ACTION_CALL places the call directly; the new-task flag starts the dialer in its own
        // task.
        Intent intent = new Intent(Intent.ACTION_CALL);
        // Only digits, '+' and '|' survive before "tel:" is added again, e.g. "tel:+1 (555)
        // 010-0000" becomes "tel:+15550100000".
        intent.setData(Uri.parse("tel:" + url.replaceAll("[^0-9|\\+]", "")));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private String getDetailsUrl() {
        // The host comes from the stub.server.url system property when set, otherwise from the
        // built-in default.
        Uri.Builder builder = Uri.parse(System.getProperty("stub.server.url", "https://www.jalrazo.com")).buildUpon();
        String club = Club.getInstance(getActivity()).getClubcode();
        // The language code is uppercased, e.g. "en" becomes "EN".
        String lang = Locale.getDefault().getLanguage().toUpperCase();

        builder.appendPath("travelinfo");
        builder.appendPath("itemdetails");
        builder.appendPath("detail");
        builder.appendPath("hotels");
        builder.appendPath("poi.html");
        // Needs a non-null POI; callers only reach this after onViewCreated found an item.
        builder.appendQueryParameter("detailtype", markerPoiItem.getPoi().getType());
        builder.appendQueryParameter("id", markerPoiItem.getPoi().getId());
        builder.appendQueryParameter("direct", "Y");
        builder.appendQueryParameter("club", club);
        builder.appendQueryParameter("appid", getAppId());
        builder.appendQueryParameter("lang", lang);
        builder.appendQueryParameter("devicetype", ANDROID_PHONE);
        // Tells the page whether the POI is already a saved place, "Y" for a MyPlace and "N"
        // otherwise.
        builder.appendQueryParameter("saved", markerPoiItem.getPoi() instanceof MyPlace ? "Y" : "N");
        return builder.build().toString();
    }

    /**
     * Adding a geocoded location to My Places needs no update on this screen.
     */
    @Override
    public void onGeocodedLocationAddedToMyPlaces(LatLng latlng, MyPlace addressPoi) {

    }
}
