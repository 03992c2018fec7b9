package com.jalrazo.android.aaamapsv2.controllerv2.mapv2.fragmentv2;

import android.Manifest;
import android.animation.Animator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrazo.android.aaamaps.AAAMapsApplicationContext;
import com.jalrazo.android.aaamaps.controller.activity.MapInitErrorListener;
import com.jalrazo.android.aaamaps.controller.fragment.legend.LegendFragment;
import com.jalrazo.android.aaamaps.controller.fragment.moreinfo.AAAMoreInfoFragment;
import com.jalrazo.android.aaamaps.controller.map.MapRouteManager;
import com.jalrazo.android.aaamaps.controller.map.MapWrapperFrameLayout;
import com.jalrazo.android.aaamaps.hostcontainer.fragment.ContainedFragment;
import com.jalrazo.android.aaamaps.model.category.CategoryIcon;
import com.jalrazo.android.aaamaps.model.category.IconType;
import com.jalrazo.android.aaamaps.model.geo.GeocodedLocation;
import com.jalrazo.android.aaamaps.model.geo.LatLong;
import com.jalrazo.android.aaamaps.model.map.BusinessCard;
import com.jalrazo.android.aaamaps.model.myplaces.MyPlace;
import com.jalrazo.android.aaamaps.model.poi.MarkerPoiItem;
import com.jalrazo.android.aaamaps.model.poi.Poi;
import com.jalrazo.android.aaamaps.repository.mapcategories.AAAMapsCategories;
import com.jalrazo.android.aaamaps.repository.mapcategories.IMapCategoriesRepo;
import com.jalrazo.android.aaamaps.repository.mapstate.LastMapStateRepo;
import com.jalrazo.android.aaamaps.repository.markerpoiitems.MarkerPoiItemsRepo;
import com.jalrazo.android.aaamaps.service.booking.BookingService;
import com.jalrazo.android.aaamaps.service.geocode.ReverseGeocodeTask;
import com.jalrazo.android.aaamaps.util.GlobalUtilities;
import com.jalrazo.android.aaamaps.util.UIUtils;
import com.jalrazo.android.aaamaps.view.BusinessCardViewConfig;
import com.jalrazo.android.aaamaps.view.CloseableView;
import com.jalrazo.android.aaamaps.view.builder.SearchLocationCardViewBuilder;
import com.jalrazo.android.aaamaps.view.builder.ViewBuilder;
import com.jalrazo.android.aaamaps.view.builder.ViewOnActionListener;
import com.jalrazo.android.aaamaps.view.builder.event.ViewActionKey;
import com.jalrazo.android.aaamapsv2.R;
import com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.DialogFragmentListenerV2;
import com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.FullScreenDialogFragmentV2;
import com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.maplayersv2.MapLayerFragmentV2;
import com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.moreinfov2.AAAMoreInfoFragmentV2;
import com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.myplacesmytripsv2.MyPlacesSaveUnsaveDialogFragmentV2;
import com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.poicardholderv2.PoiSingleCardFragmentV2;
import com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.poilistholderv2.PoiListFragmentV2;
import com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.reservationsv2.HertzLaunchHelper;
import com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.reservationsv2.HotelReservationFragmentV2;
import com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.reservationsv2.HotelReservationFragmentV2_2;
import com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.routingv2.RoutingFragmentV2;
import com.jalrazo.android.aaamapsv2.controllerv2.mapv2.AAAMapsControllerV2;
import com.jalrazo.android.aaamapsv2.controllerv2.mapv2.MapDHIManagerV2;
import com.jalrazo.android.aaamapsv2.controllerv2.mapv2.MapDriveTripsPoiManagerChildV2;
import com.jalrazo.android.aaamapsv2.controllerv2.mapv2.MapDriveTripsRouteManagerChildV2;
import com.jalrazo.android.aaamapsv2.controllerv2.mapv2.MapFragmentViewV2;
import com.jalrazo.android.aaamapsv2.controllerv2.mapv2.MapTravelGuidesPoiManagerV2;
import com.jalrazo.android.aaamapsv2.controllerv2.mapv2.MapWrapperFrameLayoutV2;
import com.jalrazo.android.aaamapsv2.controllerv2.mapv2.activityv2.AAAMapsActivityV2Callback;
import com.jalrazo.android.aaamapsv2.modelsv2.routingv2.AddressLocationV2;
import com.jalrazo.android.aaamapsv2.modelsv2.routingv2.ItineraryV2;
import com.jalrazo.android.aaamapsv2.repositoryv2.LastMapStateRepoV2;
import com.jalrazo.android.aaamapsv2.repositoryv2.itineraryv2.CurrentItineraryRepoV2;
import com.jalrazo.android.aaamapsv2.repositoryv2.mylocationv2.MyLocationRepoV2;
import com.jalrazo.android.aaamapsv2.taggingv2.TTPTagHelperV2;
import com.jalrazo.android.aaamapsv2.utilsv2.TypeFaceHelperV2;
import com.jalrazo.android.aaamapsv2.utilsv2.ViewUtilsV2;
import com.jalrazo.android.common.util.PermissionsUtil;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * Map fragment hosted in a container, showing business cards and POI cards for selected map items.
 */
public class AAAMapsFragmentChildV2 extends ContainedFragment implements MapWrapperFrameLayout.MarkerLocationListener, MapFragmentViewV2, ViewOnActionListener, OnMapReadyCallback {

    /**
     * Argument bundle keys: setInitialValues writes one value under each of these and onCreate
     * reads it back under the same key, so both sides must keep using the same constant.
     */
    public static final String ARG_TITLE = "title";
    public static final String ARG_ISCHILDCONTAINERMODE = "isChildContainerMode";
    public static final String ARG_ADDMAPDHIMANAGER = "addMapDHIManager";
    public static final String ARG_ADDMAPTRAVELGUIDESMAPMANAGER = "addMapTravelGuidesMapManager";
    public static final String ARG_ADDMAPDRIVETRIPSPOIMAPMANAGER = "addMapDriveTripsPoiMapManager";
    public static final String ARG_ADDMAPDRIVETRIPSROUTEMAPMANAGER = "addMapDriveTripsRoutePoiMapManager";
    public static final String ARG_POIPORVIDERNAME = "poiProviderName";
    public static final String ARG_SUB_CATEGORY = "subCategory";
    public static final String ARG_PANEL_ID = "panelId";
    public static final String ARG_PANEL_NAME = "panelName";
    /**
     * Extras key under which onActivityResult, for request code 1 with RESULT_OK, finds a
     * Serializable and replays it as a SAVE_IT action.
     */
    public static final String LOGIN_OBJECT_TAG = "login_object_tag";
    /**
     * Log tags chosen by debugInfo: the dialog tag in child container mode, the embedded tag
     * otherwise.
     */
    public final static String AAA_MAP_FRAGMENT_EMBEDDED_TAG = "aaa_map_embedded_frag";
    public final static String AAA_MAP_FRAGMENT_DIALOG_TAG = "aaa_map_dialog_frag";
    /**
     * Key of the boolean bundle sent to the parent container when the second entry of the
     * more-options dialog is picked.
     */
    public final static String SHOW_FULL_MAP = "SHOW_FULL_MAP";
    public static final String TAG_AAA_MAPS_FRAGMENT = AAAMapsFragmentChildV2.class.getSimpleName();
    /**
     * Padding in dp around the initial camera bounds; setUpMapIfNeeded converts it to pixels. It
     * is static and mutable, so a change affects every instance set up afterwards.
     */
    public static int poiExtendsPadding = 30;
    /**
     * Key of the boolean bundle the directions button sends to the parent container; the button is
     * wired only when the travel guides manager flag is set.
     */
    public static String KeyLaunchDirections = "KeyLaunchDirections";
    ImageView directionsButton;
    /**
     * Analytics page-view name chosen in onCreate from subCategory and passed to every tagging
     * call in this class.
     */
    String pageViewType;
    MapInitErrorListener mapInitErrorListener;
    /**
     * Chosen in onCreate from poiProviderName. MAP_IT and MoreInfoV2BroadcastReceiver look items
     * up here by id and type.
     */
    MarkerPoiItemsRepo markerPoiItemsRepo;
    Typeface typefaceLatoHeavy;
    Typeface typefaceLatoLight;
    Typeface typefaceLatoRegular;
    /**
     * Created by setAaaMapsApplicationContext rather than by a lifecycle method; onCreate,
     * onResume and onDestroy dereference it, so that setter has to run before the fragment is
     * created.
     */
    protected AAAMapsControllerV2 aaaMapsController;
    private MapView mapView;
    /**
     * Captured in onActivityCreated; updateBusinessCardPositionOnMap reads its size to get the
     * screen height for the flip threshold and the width for clamping.
     */
    private Display display;
    private TextView subTitleTV;
    private String title;
    private String subTitle;
    /**
     * A random UUID per instance, set in onCreate. It is given to each BusinessCard and used as
     * the action of poiCardChangedIntentFilter, so a broadcast with this action reaches only this
     * instance's receiver.
     */
    private String broadcastCallbackTag;
    private OnAAAMapsFragmentV2ControllerReadyCallback onAAAMapsFragmentV2ControllerReadyCallback;
    /**
     * Rebuilt on each view creation with the info bubble as its single entry;
     * dismissCloseableViews walks it when back is pressed.
     */
    private List<CloseableView> subscribedCloseables;
    private PoiCardChangedBroadcastReceiver poiCardChangedBroadcastReceiver;
    private IntentFilter poiCardChangedIntentFilter;
    /**
     * Its tag holds a Boolean set by showViewInBusinessCardViewContainer, true while a card with a
     * display position is shown; infoBubbleCloseable reads it as its visibility.
     */
    private FrameLayout businessCardViewContainer;
    /**
     * Replaced by a new instance on every showViewInBusinessCardViewContainer call, and
     * overwritten with the config's last card by PoiCardChangedBroadcastReceiver.
     */
    private BusinessCard businessCard;
    /**
     * Holds the tipTop and tipBottom pointers and the overlay marker;
     * updateBusinessCardPinPosition moves it by its top and left margins.
     */
    private LinearLayout focusedMarkerOverlayView;
    private ImageView overlayMarker;
    /**
     * Hidden at view creation and again in onScreenMoved; updateNavLocationPin rotates it and
     * moves it by its margins.
     */
    private ImageView navPin;
    private View tipTop;
    private View tipBottom;
    /**
     * Read from arguments in onCreate. When true the toolbar shows with close and more actions,
     * the refresh-layers receiver is registered, toolbar height is added into card and pin
     * offsets, and onDestroy closes the controller with false.
     */
    private boolean isChildContainerMode;
    private boolean addMapDHIManager;
    private boolean addMapTravelGuidesMapManager;
    private boolean addMapDriveTripsPoiMapManager;
    private boolean addMapDriveTripsRouteMapManager;
    private String poiProviderName;
    private String subCategory;
    private String panelId;
    private String panelName;
    private Toolbar toolbarHeader;
    private AAAMapsApplicationContext aaaMapsApplicationContext;
    private ViewTreeObserver.OnGlobalLayoutListener observer;
    /**
     * Camera bounds for the first map setup; if still null at that point, setUpMapIfNeeded fills
     * in fixed bounds.
     */
    private LatLngBounds latLngBounds;
    private TextView mainTitle;
    /**
     * Passed to close from onDestroy when the fragment is not in child container mode.
     */
    private boolean isFinalClose = false;
    /**
     * The single entry in subscribedCloseables: closing it clears the bubble, and it counts as
     * visible while the container's tag is true.
     */
    private CloseableView infoBubbleCloseable = new CloseableView() {
        @Override
        public void close() {
            clearBubble();
        }

        @Override
        public boolean isVisible() {
            // The tag stays null until the first card is shown, so the null check keeps the
            // Boolean unboxing from throwing.
            return businessCardViewContainer.getTag() != null && (boolean)businessCardViewContainer.getTag();
        }
    };
    private GoogleMap googleMap;
    /**
     * Point from a long-press route request, held while storage permission is asked for;
     * onRequestPermissionsResult routes to it and clears it, and it takes priority over
     * navigationObject.
     */
    private LatLng directionsLatLng;
    /**
     * Card object from a ROUTE_IT action, held while storage permission is asked for; on grant,
     * onRequestPermissionsResult opens the route dialog for it and clears it.
     */
    private Object navigationObject;
    boolean isUnLocked = true;
    private MoreInfoV2BroadcastReceiver moreInfoV2BroadcastReceiver;
    private IntentFilter moreInfoV2IntentFilter;
    private MapWrapperFrameLayoutV2 mapWrapperFrameLayout;
    /**
     * Refresh layers broadcast receiver
     *
     */
    private BroadcastReceiver onRefreshMapLayersBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshLayers();
        }
    };

    /**
     * Both are set in onAttachFragment. The show and hide helpers and onBackAction dereference
     * them, so both child fragments must be attached before a card broadcast or a back press
     * arrives.
     */
    PoiSingleCardFragmentV2 poiSingleCardFragment;
    PoiListFragmentV2 poiListFragment;

    /**
     * Each call builds a fresh controller bound to this fragment and replaces any earlier one;
     * onCreate needs both the context and the controller, so call this before the fragment is
     * added.
     */
    public void setAaaMapsApplicationContext(AAAMapsApplicationContext aaaMapsApplicationContext) {
        this.aaaMapsApplicationContext = aaaMapsApplicationContext;
        aaaMapsController = new AAAMapsControllerV2(aaaMapsApplicationContext, this, true, null);
    }

    /**
     * Takes effect only if set before the map is ready, because setUpMapIfNeeded reads it once to
     * move the camera.
     */
    public void setLatLngBounds(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }

    @Override
    public void onAttachFragment(Fragment childFragment){
        super.onAttachFragment(childFragment);
        if (childFragment instanceof PoiSingleCardFragmentV2) {
            poiSingleCardFragment = (PoiSingleCardFragmentV2) childFragment;
            poiSingleCardFragment.setOnActionCallback(this);
            poiSingleCardFragment.setPoiProviderName(poiProviderName);
            if (getActivity() instanceof AAAMapsActivityV2Callback) {
                poiSingleCardFragment.setAaaMapsActivityV2Callbacks((AAAMapsActivityV2Callback) getActivity());
            }
            getChildFragmentManager().beginTransaction().hide(poiSingleCardFragment).commit();
        } else if (childFragment instanceof PoiListFragmentV2) {
            poiListFragment = (PoiListFragmentV2) childFragment;
            poiListFragment.setOnActionCallback(this);
            getChildFragmentManager().beginTransaction().hide(poiListFragment).commit();
        }
    }

    /**
     * The framework recreates fragments through this public no-arg constructor, so all
     * configuration goes through the arguments set by setInitialValues.
     */
    public AAAMapsFragmentChildV2() {
        // Required empty public constructor
    }

    /**
     * Stores every option through setInitialValues; the application context is not set here, so
     * callers still need setAaaMapsApplicationContext before the fragment is created.
     */
    public static AAAMapsFragmentChildV2 newInstance(String fragTag, String title, boolean isChildContainerFragment,
                                                     boolean addMapDHIManager,
                                                     boolean addMapTravelGuidesMapManager, boolean addMapDriveTripsPoiMapManager, boolean addMapDriveTripsRouteMapManager, String poiProviderName, String subCategory, String panelId, String panelName) {
        AAAMapsFragmentChildV2 aaaMapsFragment = new AAAMapsFragmentChildV2();
        aaaMapsFragment.setInitialValues(fragTag, title, isChildContainerFragment, addMapDHIManager, addMapTravelGuidesMapManager, addMapDriveTripsPoiMapManager, addMapDriveTripsRouteMapManager, poiProviderName, subCategory, panelId, panelName);
        return aaaMapsFragment;
    }

    /**
     * Records the fragment tag and puts each option under its ARG_ key; nothing is applied to
     * fields here, onCreate reads the values back.
     */
    public void setInitialValues(String fragTag, String title, boolean isChildContainerFragment,
                                 boolean addMapDHIManager,
                                 boolean addMapTravelGuidesMapManager,
                                 boolean addMapDriveTripsPoiMapManager,
                                 boolean addMapDriveTripsRouteMapManager,
                                 String poiProviderName, String subCategory, String panelId, String panelName) {
        setFragTag(fragTag);
        putArg(ARG_TITLE, title);
        putArg(ARG_ISCHILDCONTAINERMODE, isChildContainerFragment);
        putArg(ARG_ADDMAPDHIMANAGER, addMapDHIManager);
        putArg(ARG_ADDMAPTRAVELGUIDESMAPMANAGER, addMapTravelGuidesMapManager);
        putArg(ARG_ADDMAPDRIVETRIPSPOIMAPMANAGER, addMapDriveTripsPoiMapManager);
        putArg(ARG_ADDMAPDRIVETRIPSROUTEMAPMANAGER, addMapDriveTripsRouteMapManager);
        putArg(ARG_POIPORVIDERNAME, poiProviderName);
        putArg(ARG_SUB_CATEGORY, subCategory);
        putArg(ARG_PANEL_ID, panelId);
        putArg(ARG_PANEL_NAME, panelName);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every flag stays false and every string null, so no map manager is
        // added and the base map repository is used.
        Bundle bundle = getArguments();
        if (bundle != null) {
            title = getArguments().getString(ARG_TITLE);
            isChildContainerMode = getArguments().getBoolean(ARG_ISCHILDCONTAINERMODE);
            addMapDriveTripsPoiMapManager = getArguments().getBoolean(ARG_ADDMAPDRIVETRIPSPOIMAPMANAGER);
            addMapTravelGuidesMapManager = getArguments().getBoolean(ARG_ADDMAPTRAVELGUIDESMAPMANAGER);
            addMapDHIManager = getArguments().getBoolean(ARG_ADDMAPDHIMANAGER);
            addMapDriveTripsRouteMapManager = getArguments().getBoolean(ARG_ADDMAPDRIVETRIPSROUTEMAPMANAGER);
            poiProviderName = getArguments().getString(ARG_POIPORVIDERNAME);
            subCategory = getArguments().getString(ARG_SUB_CATEGORY);
            panelId = getArguments().getString(ARG_PANEL_ID);
            panelName = getArguments().getString(ARG_PANEL_NAME);
        }
        //a custom page view if we're in drive trip mode please, and another one if we have travel guides in drive trip
        pageViewType = "logTTPDriveTripMapPageViewPageView";
        if (subCategory != null && subCategory.equals("TTPTravelGuides")) {
            pageViewType = "logTravelGuidesMapPageView";
        }

        //unique callback tag used for this instance of the fragment broadcasts
        broadcastCallbackTag = UUID.randomUUID().toString();

        //setup broadcast receiver and intent filter
        poiCardChangedBroadcastReceiver = new PoiCardChangedBroadcastReceiver();
        // The filter's action equals broadcastCallbackTag, the same string each BusinessCard is
        // created with.
        poiCardChangedIntentFilter = new IntentFilter(broadcastCallbackTag);

        moreInfoV2BroadcastReceiver = new MoreInfoV2BroadcastReceiver();
        // The action is this class's simple name, the same string onAction passes to
        // AAAMoreInfoFragmentV2 and MyPlacesSaveUnsaveDialogFragmentV2; unlike the card filter it
        // is shared by every instance of this class.
        moreInfoV2IntentFilter = new IntentFilter(AAAMapsFragmentChildV2.class.getSimpleName());

        // A retained instance survives configuration changes, so the controller, UUID and
        // receivers persist and onCreate and onDestroy do not run again on rotation.
        setRetainInstance(true);
        aaaMapsController.setChildMode(isChildContainerMode);
        // A provider name selects that provider's repository; otherwise the base map's marker
        // items manager supplies it.
        if (poiProviderName != null) {
            markerPoiItemsRepo = aaaMapsApplicationContext.getMarkerPoiItemsRepo(poiProviderName);
        } else {
            markerPoiItemsRepo = aaaMapsApplicationContext.getBaseMapMarkerPoiItemsManager().getMarkerPoiItemsRepo();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createOverlayView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Inflating with a null parent means the root's layout parameters from the XML are not applied
     * here. The MapView is created here, so map setup starts with each new view.
     */
    public View createOverlayView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        typefaceLatoHeavy = TypeFaceHelperV2.getTypeFaceLatoHeavy(getContext());
        typefaceLatoRegular = TypeFaceHelperV2.getTypeFaceLatoRegular(getContext());
        typefaceLatoLight = TypeFaceHelperV2.getTypeFaceLatoLight(getContext());
        // The closeables list is recreated each time, holding only the info bubble.
        subscribedCloseables = new ArrayList<>();
        subscribedCloseables.add(infoBubbleCloseable);
        View view = inflater.inflate(R.layout.fragment_aaa_map_child_v2, null, false);
        directionsButton = (ImageView) view.findViewById(R.id.directionsButton);
        // Only with the travel guides manager does the directions button appear and get its click
        // handler.
        if (addMapTravelGuidesMapManager) {
            directionsButton.setVisibility(View.VISIBLE);
            ViewUtilsV2.setRippleImage(getContext(), directionsButton, R.drawable.directions_icon_v2);
            directionsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // ask the parent container to launch directions
                    Bundle launchDirections = new Bundle();
                    launchDirections.putBoolean(KeyLaunchDirections, true);
                    sendMessageBundleToParentContainer(launchDirections);
                }
            });
        }
        toolbarHeader = (Toolbar) view.findViewById(R.id.toolbarHeader);
        toolbarHeader.inflateMenu(R.menu.aaa_maps_v2_menu);

        subTitleTV = (TextView) view.findViewById(R.id.txtSubTitle);
        // With no subtitle the TextView is hidden instead of left empty.
        if(subTitle!=null)
            subTitleTV.setText(subTitle);
        else
            subTitleTV.setVisibility(View.GONE);

        mainTitle = (TextView) view.findViewById(R.id.mainTitle);
        mainTitle.setTypeface(typefaceLatoLight);
        mainTitle.setText(title);

        // Outside child container mode the toolbar is removed from layout, so toolbar heights
        // measure as zero in the position code.
        if (!isChildContainerMode) {
            toolbarHeader.setVisibility(View.GONE);
        } else {
            toolbarHeader.setNavigationIcon(R.drawable.x_icon_white);
            toolbarHeader.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The close icon asks the parent container to close its activity.
                    parentContainerCallback.closeActivity();
                }
            });

            toolbarHeader.getMenu().findItem(R.id.rightMenuButton1).setIcon(R.drawable.more_icon);
            toolbarHeader.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    if (menuItem.getItemId() == R.id.rightMenuButton1) {
                        showMoreNavigationOptions();
                    }
                    // Returning false leaves the menu click unconsumed.
                    return false;
                }
            });
            // Brings the toolbar above the map in the frame so the map does not cover it.
            toolbarHeader.bringToFront();
        }
        mapView = (MapView) view.findViewById(R.id.aaaMapView);
        mapView.getMapAsync(this);
        // The MapView gets null instead of the saved state, so no camera is restored; the starting
        // camera comes from setUpMapIfNeeded once onMapReady arrives.
        mapView.onCreate(null);
        businessCardViewContainer = (FrameLayout) view.findViewById(R.id.businessCardViewContainer);
        focusedMarkerOverlayView = (LinearLayout) view.findViewById(R.id.focusedMakerOverlayView);
        tipTop = focusedMarkerOverlayView.findViewById(R.id.tipTop);
        tipBottom = focusedMarkerOverlayView.findViewById(R.id.tipBottom);
        overlayMarker = (ImageView) view.findViewById(R.id.overlayMarker);
        navPin = (ImageView) view.findViewById(R.id.moveableLocationPin);
        // The navigation pin stays hidden until updateNavLocationPin is used.
        navPin.setVisibility(View.GONE);
        mapWrapperFrameLayout = (MapWrapperFrameLayoutV2) view.findViewById(R.id.map_frame_layout);


        return view;
    }

    // Show more navigation options dialog
    private void showMoreNavigationOptions() {
        new MaterialDialog.Builder(getContext())
                .title(R.string.profile_options)
                .negativeText(R.string.close)
                .items(R.array.map_menu_more_items_child_v2)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        if (which == 0) { // Map Layers
                            String title = getResources().getString(R.string.map_layers);
                            // The back-stack tag is derived from LegendFragment's class, and the
                            // layers fragment shares this fragment's parent container callback.
                            String fragmentTag = getFragmentTagName(LegendFragment.class);
                            MapLayerFragmentV2 mapLayerFragment = MapLayerFragmentV2.newInstance(fragmentTag, title, false);
                            mapLayerFragment.setParentContainerCallback(parentContainerCallback);
                            addChildBackFragment(mapLayerFragment, fragmentTag);
                        } else if (which == 1) { // Show full screen map
                            Bundle showFullMap = new Bundle();
                            showFullMap.putBoolean(SHOW_FULL_MAP, true);
                            sendMessageBundleToParentContainer(showFullMap);
                        }
                    }
                })
                .show();
    }

    /**
     * Guarded because the refresh broadcast could arrive while no controller has been created.
     */
    public void refreshLayers() {
        if (aaaMapsController != null)
            aaaMapsController.refreshLayers();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The display is looked up once here and reused for every card position update.
        display = getActivity().getWindowManager().getDefaultDisplay();

        // Track the onGLobalLayout so that we can reposition the infoBubble when a layout
        // occurs
        observer = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                businessCardViewContainer.post(new Runnable(){
                    @Override
                    public void run(){
                        updateBusinessCardPositionOnMap(false);
                    }
                });
            }
        };

        businessCardViewContainer.getViewTreeObserver().addOnGlobalLayoutListener(observer);

    }

    /**
     * Gets the last known location of the user.
     *
     * @return the last location, or null
     */
    @Override
    public LatLng getCurrentLocation() {
        // Returns the repository's last known location, which can be null; getDirections and
        // launchNavigation show a toast in that case.
        MyLocationRepoV2 myLocationRepoV2 = ((MyLocationRepoV2)getAaaMapsController().getAaaMapsApplicationContext().getMyLocationRepoV2());
        return myLocationRepoV2.getLastLatLng();
    }

    /**
     * Gets the map center location.
     *
     * @return a latlong point or null
     */
    protected LatLng getMapCenterLocation() {
        // Returns the last live screen center only when a last location is stored; otherwise null.
        LatLng latLng = null;
        LastMapStateRepoV2 lastMapStateRepoV2 = (LastMapStateRepoV2) aaaMapsApplicationContext.getLastMapStateRepoV2();
        if (aaaMapsApplicationContext != null && lastMapStateRepoV2 != null && lastMapStateRepoV2.getLastLocationLatLng() != null) {
            latLng = lastMapStateRepoV2.getLastLiveScreenCenterLatLng();
        }
        return latLng;
    }

    /**
     * Get the search radius in miles
     *
     * @return
     */
    protected int getSearchRadiusMiles() {
        // A fixed 10-mile radius; being protected, subclasses can override it.
        return 10;
    }

    @Override
    public void addView(View child, FrameLayout.LayoutParams params) {
        if (params != null) {
            mapWrapperFrameLayout.addView(child, params);
        } else
            mapWrapperFrameLayout.addView(child);
    }

    @Override
    public void onResume() {
        // Receivers are registered on each resume and removed on each pause, so broadcasts sent
        // while paused are missed. The controller's request flag is cleared before the map
        // resumes.
        super.onResume();
        if (isChildContainerMode) {
            IntentFilter intentFilter = new IntentFilter("REFRESH_MAP_LAYERS");
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(onRefreshMapLayersBroadcastReceiver, intentFilter);
        }

        //register the broadcast receiver
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(poiCardChangedBroadcastReceiver, poiCardChangedIntentFilter);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(moreInfoV2BroadcastReceiver, moreInfoV2IntentFilter);

        aaaMapsController.clearRequestFlag();
        resumeMap();
    }

    @Override
    public void onPause() {
        // Mirrors onResume: the same receivers are removed, then the MapView is paused.
        super.onPause();
        if (isChildContainerMode) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(onRefreshMapLayersBroadcastReceiver);
        }
        //unregister the broadcast receiver
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(poiCardChangedBroadcastReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(moreInfoV2BroadcastReceiver);


        pauseMap();
    }
    
    /**
     * Sends Update_Route with the maneuver refresh flag and the point as "lat" and "lng" extras to
     * any local receiver of the route manager action.
     */
    private void refreshManeuverPtOnMap(double lat, double lng) {
        Intent intent = new Intent(MapRouteManager.Update_Route);
        intent.putExtra(MapRouteManager.Refresh_Maneuver_Pt, true);
        intent.putExtra("lat", lat);
        intent.putExtra("lng", lng);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
        
    }

    /**
     * Sends Update_Route with only the route refresh flag set.
     */
    protected void refreshRouteOnMap() {
        Intent intent = new Intent(MapRouteManager.Update_Route);
        intent.putExtra(MapRouteManager.Refresh_Route, true);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void close(boolean isFinal) {
        aaaMapsController.close(isFinal);
    }


    @Override
    public void onDestroy() {
        if (isChildContainerMode){
            close(false);
        }
        else {
            close(isFinalClose);
        }
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // A MapView needs the host's lifecycle calls forwarded, low memory included.
        mapView.onLowMemory();
    }

    @Override
    public void mapLongClickCoordinate(LatLng longClickLatLong) {
        final GeocodedLocation gcLoc = new GeocodedLocation();
        gcLoc.setSingleLineAddress(getResources().getString(R.string.dropped_pin));
        gcLoc.setLat(String.valueOf(longClickLatLong.latitude));
        gcLoc.setLng(String.valueOf(longClickLatLong.longitude));
        new ReverseGeocodeTask(getActivity(), new ReverseGeocodeTask.AddressCallback() {
            @Override
            public void onAddress(GeocodedLocation geocodedLoc) {
                try {
                    if (geocodedLoc == null) {
                        geocodedLoc = gcLoc;
                    }

                    // The geocoder answers later, possibly after the fragment is detached; the
                    // attach check skips the card then, and the catch also swallows an
                    // IllegalStateException from fragment calls made while detached.
                    if (isActivityAttached()) {


                        IMapCategoriesRepo iMapCategoriesRepo = aaaMapsApplicationContext.getIMapCategoriesRepo();
                        // Uses the generic ADDRESS category icon, taking its selected-state bitmap
                        // and offset type for the overlay marker.
                        CategoryIcon categoryIcon = iMapCategoriesRepo
                                .getCategoryIcon("ADDRESS", IconType.MAP_POI_ICON.name());
                        Bitmap bitmap = iMapCategoriesRepo.getBitmapResource(categoryIcon.getIconResSelected());

                        // The buttons read route, clear and save; the GeocodedLocation tag makes
                        // showViewInBusinessCardViewContainer store it as the card's location,
                        // which later routes SAVE_IT to the location branch.
                        SearchLocationCardViewBuilder searchLocationCardViewBuilder = new SearchLocationCardViewBuilder(aaaMapsApplicationContext, geocodedLoc, null);
                        searchLocationCardViewBuilder
                                .setViewParent(null)
                                .setConvertView(null)
                                .setBtnBottomLeft2TextResId(R.string.route)
                                .setBackGroundButtonBarColorResId(R.color.aaa_light_gray)
                                .setBtnBottomMiddleTextResId(R.string.clear)
                                .setBtnBottomRightTextResId(R.string.save)
                                .setBackGroundColorResId(R.color.white)
                                .setOffsetType1(categoryIcon.getOffsetType())
                                .setBitmap1(bitmap)
                                .setTag(geocodedLoc);

                        //show the card
                        showViewInBusinessCardViewContainer(searchLocationCardViewBuilder);
                        // The pin is dropped only after the card is shown, both for the geocoded
                        // location.
                        aaaMapsController.dropPinOnMap(geocodedLoc);
                    }
                } catch (IllegalStateException e){
                    e.printStackTrace();
                }
            }
        }).execute(longClickLatLong);

    }

    /**
     * Routing needs the storage permission first, as on the V1 map: the point waits in
     * directionsLatLng and onRequestPermissionsResult routes to it once the permission is granted.
     */
    @Override
    public void mapRouteToCoordinate(LatLng longClickLatLong) {
        if (!PermissionsUtil.hasStoragePermissions(getContext())) {
            directionsLatLng = longClickLatLong;
            PermissionsUtil.requestPermissions(this, PermissionsUtil.REQUEST_CODE_ASK_PERMISSIONS_STORAGE, false, true, false, false);
        } else {
            // With permission already held this goes straight to the LatLng branch of
            // getDirections.
            getDirections(longClickLatLong);
        }
    }

    /**
     * Centers the pin image on the given point by subtracting half its size from the point to get
     * margins, and rotates the image about its center by bearing. Example: a 40×60 pin at point
     * (200, 300) gets margins (180, 270). Before layout its size is zero, so its corner lands on
     * the point.
     */
    private void updateNavLocationPin(Point point, float bearing) {

        int width = navPin.getWidth();
        int height = navPin.getHeight();

        int centerX = width / 2;
        int centerY = height / 2;

        int xCord = point.x - centerX;
        int yCord = point.y - centerY;

        Matrix matrix = new Matrix();

        // setImageMatrix only takes effect with the MATRIX scale type.
        navPin.setScaleType(ImageView.ScaleType.MATRIX);   //required
        matrix.postRotate(bearing, centerX, centerY);
        navPin.setImageMatrix(matrix);
        FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) navPin.getLayoutParams();
        frameLayoutParams.setMargins(xCord, yCord, 0, 0);

        navPin.setLayoutParams(frameLayoutParams);
        navPin.invalidate();
    }

    @Override
    public void debugInfo(String msg) {
        // Logs only non-null messages, under a tag that tells child container mode from embedded
        // mode.
        String LOG_TAG = isChildContainerMode ? AAA_MAP_FRAGMENT_DIALOG_TAG : AAA_MAP_FRAGMENT_EMBEDDED_TAG;
        if (msg != null) {
            Log.d(LOG_TAG, msg);
        }
    }

    boolean lastIsOnScreen = false;
    boolean showDHIBubble = false;

    /**
     * Keeps the last reported on-screen state and notifies the card config; the position code
     * calls this only when the state changes.
     */
    private void setLastIsOnScreen(boolean isOnScreen) {
        lastIsOnScreen = isOnScreen;
        Log.d("ISONSCREEN", "Is On Screen: " + lastIsOnScreen);
        aaaMapsApplicationContext.getBusinessCardViewConfig().onBusinessCardViewOnOffScreen(lastIsOnScreen);
    }

    @Override
    public void showViewInBusinessCardViewContainer(ViewBuilder viewBuilder) {
        // The DHI flag is reset on each call so it reflects only the current builder.
        showDHIBubble = false;
        this.businessCardViewContainer.removeAllViews();
        // A new card each time, carrying this instance's broadcast tag; the earlier card object is
        // left as it was.
        businessCard = new BusinessCard(broadcastCallbackTag);
        if (viewBuilder != null && !viewBuilder.isClearCard()) {
            if (viewBuilder.getDisplayLatLng() != null) {
                this.businessCardViewContainer.setTag(true);
                // The DHI bubble is chosen only when the builder's tag is the string equal to
                // MapDHIManagerV2's simple name.
                if (viewBuilder.getTag() instanceof String && MapDHIManagerV2.class.getSimpleName().equals(viewBuilder.getTag())) {
                    showDHIBubble = true;
                }

                View view;
                // The view is attached to the container only when bubbles are on or this is a DHI
                // bubble; otherwise it is built with no parent and only handed to
                // onBusinessCardViewComplete.
                if (aaaMapsApplicationContext.getBusinessCardViewConfig().showMapBubble() || showDHIBubble) {
                    view = viewBuilder.buildView(this.businessCardViewContainer, this);
                    this.businessCardViewContainer.addView(view);
                } else
                    view = viewBuilder.buildView(null, this);

                businessCard.setBusinessCardViewContainerDisplayLatLng(viewBuilder.getDisplayLatLng());
                businessCard.setBusinessCardViewContainerClickLatLng(viewBuilder.getClickLatLng());

                businessCard.setOffsetType((viewBuilder.getOffsetType()));
                businessCard.setOverlayMarkerBitmap(viewBuilder.getBitmap());
                businessCard.setClearCard(viewBuilder.isClearCard());
                // The tag's type decides which single field of the card is filled and the others
                // are nulled; a list also swaps in the config's cluster overlay bitmap.
                if (viewBuilder.getTag() instanceof MarkerPoiItem) {
                    businessCard.setMarkerPoiItem((MarkerPoiItem) viewBuilder.getTag());
                    businessCard.setGeocodedLocation(null);
                    businessCard.setMarkerPoiItems(null);
                } else if (viewBuilder.getTag() instanceof GeocodedLocation) {
                    businessCard.setGeocodedLocation((GeocodedLocation) viewBuilder.getTag());
                    businessCard.setMarkerPoiItem(null);
                    businessCard.setMarkerPoiItems(null);
                } else if (viewBuilder.getTag() instanceof List) {
                    businessCard.setMarkerPoiItem(null);
                    businessCard.setGeocodedLocation(null);
                    businessCard.setMarkerPoiItems((List<MarkerPoiItem>) viewBuilder.getTag());
                    businessCard.setOverlayMarkerBitmap(aaaMapsApplicationContext.getBusinessCardViewConfig().getClusterOverlayMarkerBitmap());
                } else if (showDHIBubble){
                    businessCard.setGeocodedLocation(null);
                    businessCard.setMarkerPoiItem(null);
                    businessCard.setMarkerPoiItems(null);
                }

                //in this case i  might have been passed an overlay marker as a native google maps marker (it should be just a bitmap to the business card view
                if ((businessCard.getMarkerPoiItem() == null && businessCard.getGeocodedLocation() == null) && businessCard.getOverlayMarkerBitmap() == null) {
                    if (showDHIBubble){
                        businessCard.setOffsetType((BusinessCard.OFFSET_TYPE.ZERO_OFFSET));
                        BusinessCardViewConfig businessCardViewConfig = getAaaMapsController()
                                .getAaaMapsApplicationContext().getBusinessCardViewConfig();
                        // Height and width come from the same dp value, so the overlay is square.
                        int height = (int) UIUtils.convertDpToPixel(businessCardViewConfig.getZeroSelectedSizeDp(), getContext());
                        int width = (int) UIUtils.convertDpToPixel(businessCardViewConfig.getZeroSelectedSizeDp(), getContext());
                        LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(height, width);
                        overlayMarker.setLayoutParams(parms);
                        businessCardViewConfig.animateClusterSelectedMarker(overlayMarker, businessCard.getOverlayMarkerBitmap(), null);
                    } else {
                        int height = 0;
                        int width = 0;
                        LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(height, width);
                        overlayMarker.setLayoutParams(parms);
                        overlayMarker.setImageBitmap(null);
                    }
                } else {
                    // Overlay size follows the offset type: centered uses the centered size, pin
                    // and clustered both use the pin size, and any other type leaves it 0×0 with
                    // no animation.
                    BusinessCardViewConfig businessCardViewConfig = aaaMapsApplicationContext.getBusinessCardViewConfig();
                    int height = 0;
                    int width = 0;
                    if (businessCard.getOffsetType() == BusinessCard.OFFSET_TYPE.CENTERED) {
                        height = (int)UIUtils.convertDpToPixel(businessCardViewConfig.getCenteredSelectedSizeDp(), getContext());
                        width = (int)UIUtils.convertDpToPixel(businessCardViewConfig.getCenteredSelectedSizeDp(), getContext());
                    } else if (businessCard.getOffsetType() == BusinessCard.OFFSET_TYPE.PIN) {
                        height = (int)UIUtils.convertDpToPixel(businessCardViewConfig.getPinSelectedSizeDp(), getContext());
                        width = (int)UIUtils.convertDpToPixel(businessCardViewConfig.getPinSelectedSizeDp(), getContext());
                    } else if (businessCard.getOffsetType() == BusinessCard.OFFSET_TYPE.CLUSTERED){
                        height = (int)UIUtils.convertDpToPixel(businessCardViewConfig.getPinSelectedSizeDp(), getContext());
                        width = (int)UIUtils.convertDpToPixel(businessCardViewConfig.getPinSelectedSizeDp(), getContext());
                    }
                    LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(height, width);
                    overlayMarker.setLayoutParams(parms);

                    if (businessCard.getOffsetType() == BusinessCard.OFFSET_TYPE.CENTERED) {
                        businessCardViewConfig.animateCenteredSelectedMarker(overlayMarker, businessCard.getOverlayMarkerBitmap(), null);
                    } else if (businessCard.getOffsetType() == BusinessCard.OFFSET_TYPE.PIN) {
                        businessCardViewConfig.animatePinSelectedMarker(overlayMarker, businessCard.getOverlayMarkerBitmap(), null);
                    } else if (businessCard.getOffsetType() == BusinessCard.OFFSET_TYPE.CLUSTERED){
                        businessCardViewConfig.animateClusterSelectedMarker(overlayMarker, businessCard.getOverlayMarkerBitmap(), null);
                    }
                }

                // The card is marked on screen before completion is reported, so the config sees
                // the on-screen state first.
                setLastIsOnScreen(true);
                aaaMapsApplicationContext.getBusinessCardViewConfig().onBusinessCardViewComplete(businessCard, view);
            } else {
                this.businessCardViewContainer.setTag(false);
                businessCard.setBusinessCardViewContainerDisplayLatLng(null);
                businessCard.setBusinessCardViewContainerClickLatLng(null);
                businessCard.setMarkerPoiItem(null);
                businessCard.setGeocodedLocation(null);
                setLastIsOnScreen(false);
                sendClearViewBuilder();
            }
            // true animates the card and the pin pointer, which only happens when a new card is
            // shown.
            updateBusinessCardPositionOnMap(true);
        } else {
            // No repositioning runs here; the container was already emptied at the start of the
            // call.
            this.businessCardViewContainer.setTag(false);
            sendClearViewBuilder();
        }

    }

    /**
     * Marks the current card as clear and reports it with no view; it relies on businessCard
     * having been set at the start of showViewInBusinessCardViewContainer.
     */
    private void sendClearViewBuilder() {
        businessCard.setClearCard(true);
        aaaMapsApplicationContext.getBusinessCardViewConfig().onBusinessCardViewComplete(businessCard, null);
    }


    /**
     * The flip threshold is the display height times the config's factor for the current item; a
     * marker below it gets the card above. Example: a 1920-pixel display with factor 0.5 gives
     * 960, so a marker at y 1200 shows the card above it. The marker's y is reduced by the
     * toolbar's measured height before both placements.
     */
    private void updateBusinessCardPositionOnMap(boolean calculateBusinessCardPosition) {
        // Nothing runs while detached, since the display and views may be gone.
        if (isActivityAttached()) {
                if (businessCard != null && businessCard.getBusinessCardViewContainerDisplayLatLng() != null) {

                        // Get the Screen size
                        Point displaySize = new Point();
                        display.getSize(displaySize);

                        //calculate the flip threshold from parentView config
                        BusinessCardViewConfig businessCardViewConfig = aaaMapsApplicationContext.getBusinessCardViewConfig();
                        float screenFlipFactor = businessCardViewConfig.screenFlipFactor(businessCard.getMarkerPoiItem());
                        float flipThreshHold = displaySize.y * screenFlipFactor;

                        //now factor in our tool bar.
                        int toolbarHeaderHeight =  toolbarHeader.getMeasuredHeight();

                        // Calculate the location of the displayed marker
                        Point point = getAaaMapsController()
                                .getScreenPointFromLatLon(businessCard.getBusinessCardViewContainerDisplayLatLng());
                        // A null screen point leaves the card and pin where they were.
                        if (point != null) {
                            point.y -= toolbarHeaderHeight;
                            updateBusinessCardViewContainerPosition(
                                    point,
                                    displaySize, (int)flipThreshHold, calculateBusinessCardPosition
                            );

                            updateBusinessCardPinPosition(
                                    point, (int)flipThreshHold, calculateBusinessCardPosition
                            );
                        }
                } else {
                        // With no card or no display position the card and overlay are hidden and
                        // the overlay bitmap dropped.
                        businessCardViewContainer.setVisibility(View.GONE);
                        businessCardViewContainer.invalidate();

                        focusedMarkerOverlayView.setVisibility(View.GONE);
                        overlayMarker.setImageBitmap(null);
                        focusedMarkerOverlayView.invalidate();
                }
            
        }
    }

    /**
     * Guard flags that stop a second entry animation from starting while one runs; each is cleared
     * when its animation ends.
     */
    boolean isAnimatingPin = false;
    boolean isAnimatingBusinessCard = false;

    /**
     * Shows the tip on the side facing the marker, then places the overlay centered on the marker:
     * x is the marker x minus half the overlay width, y is the marker y minus the vertical offset.
     * Example: marker (500, 800), overlay width 120, offset 90, child mode toolbar 56 gives an
     * offset of 34 and margins (440, 766).
     */
    private void updateBusinessCardPinPosition(Point markerLatLongScreenPoint,  final int flipThreshHold, boolean calculateBusinessCardPosition) {
        int width = focusedMarkerOverlayView.getWidth();

        BusinessCardViewConfig businessCardViewConfig = aaaMapsApplicationContext.getBusinessCardViewConfig();
        if (businessCardViewConfig.showMapBubble() || showDHIBubble) {
            // A marker below the threshold puts the card above it, so the pointer shows at the
            // card's bottom edge.
            if (markerLatLongScreenPoint.y > flipThreshHold) {
                tipTop.setVisibility(View.INVISIBLE);
                tipBottom.setVisibility(View.VISIBLE);
                if (!isAnimatingPin && calculateBusinessCardPosition) {
                    isAnimatingPin = true;
                    businessCardViewConfig.animateSelectedPinPointer(tipBottom, true, new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            isAnimatingPin = false;
                            // The listener stays on the view's animator after the animation, so it
                            // is removed to keep it from firing for later animations.
                            tipBottom.animate().setListener(null);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    });
                }
            } else {
                tipTop.setVisibility(View.VISIBLE);
                tipBottom.setVisibility(View.INVISIBLE);
                if (!isAnimatingPin && calculateBusinessCardPosition) {
                    isAnimatingPin = true;
                    businessCardViewConfig.animateSelectedPinPointer(tipTop, false, new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            isAnimatingPin = false;
                            tipTop.animate().setListener(null);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    });
                }
            }
        } else { //not showing map bubble
            // Without a bubble both pointers are hidden, but the overlay marker is still placed
            // below.
            tipTop.setVisibility(View.INVISIBLE);
            tipBottom.setVisibility(View.INVISIBLE);
        }

        // The offset is computed for the card-above case with the bottom tip's height, whichever
        // tip is visible; in child mode the toolbar height is subtracted from it.
        float vertOffset = businessCardViewConfig.getVertOffset(businessCard.getOffsetType(), overlayMarker.getHeight(), tipBottom.getHeight(), true);
        if (isChildContainerMode){
            int toolbarHeight =  toolbarHeader.getHeight();
            vertOffset+=-toolbarHeight;
        }
        int xOffset = markerLatLongScreenPoint.x - width / 2;
        int yOffset = markerLatLongScreenPoint.y - (int) vertOffset;
        FrameLayout.LayoutParams ll = (FrameLayout.LayoutParams) focusedMarkerOverlayView.getLayoutParams();
        ll.setMargins(xOffset, yOffset, 0, 0);
        focusedMarkerOverlayView.setLayoutParams(ll);

        focusedMarkerOverlayView.setVisibility(View.VISIBLE);
        focusedMarkerOverlayView.invalidate();
    }

    /**
     * Places the card above or below the marker, centered horizontally and clamped to the screen
     * while the marker is on screen. Above: y = marker y − card height − offset; below: y = marker
     * y + offset. Example: marker y 1200, card height 300 and offset 100 gives y 800 above. In
     * child mode the toolbar height shifts the offset, down when showing above and up when below.
     */
    private void updateBusinessCardViewContainerPosition(Point markerLatLongScreenPoint, Point displaySize, final int flipThreshHold, boolean calculateBusinessCardPosition) {
        final int businessCardWidth = businessCardViewContainer.getWidth();
        final int businessCardHeight = businessCardViewContainer.getHeight();

        boolean isShowingAbove = false;
        int xOffset;
        int yOffset;
        //figure out if we should show the business card at the top/bottom of the location on the screen
        BusinessCardViewConfig businessCardViewConfig = aaaMapsApplicationContext.getBusinessCardViewConfig();

        if (markerLatLongScreenPoint.y > flipThreshHold) {
            isShowingAbove = true;
            float vertOffset = businessCardViewConfig.getVertOffset(businessCard.getOffsetType(), overlayMarker.getHeight(), tipBottom.getHeight(), isShowingAbove);
            if (isChildContainerMode){
                int toolbarHeight =  toolbarHeader.getHeight();
                vertOffset+=-toolbarHeight;
            }
            yOffset = markerLatLongScreenPoint.y - businessCardHeight - (int)vertOffset;

        } else {
            isShowingAbove = false;

            float vertOffset = businessCardViewConfig.getVertOffset(businessCard.getOffsetType(), overlayMarker.getHeight(), tipTop.getHeight(), isShowingAbove);
            if (isChildContainerMode){
                int toolbarHeight =  toolbarHeader.getHeight();
                vertOffset+=toolbarHeight;
            }

            yOffset = markerLatLongScreenPoint.y + (int) vertOffset;
        }

        // Set the horizontal position of the business card view container which by default
        // will be centered horizontally over the currently focused/selected Marker

        xOffset = markerLatLongScreenPoint.x - businessCardWidth / 2;

        // Shift the x position of the business card view container to the left or right
        // if the business card will not fit on the screen.
        if (xOffset < 0) {
            if (markerLatLongScreenPoint.x > 0) {
                xOffset = 0;
            } else {
                xOffset = markerLatLongScreenPoint.x - businessCardWidth;
            }
        }
        if ((xOffset + businessCardWidth) > displaySize.x) {
            if (markerLatLongScreenPoint.x < displaySize.x) {
                xOffset = displaySize.x - businessCardWidth;
            } else {
                xOffset = markerLatLongScreenPoint.x + businessCardWidth;
            }
        }

        FrameLayout.LayoutParams ll = (FrameLayout.LayoutParams) businessCardViewContainer.getLayoutParams();
        ll.setMargins(xOffset, yOffset, 0, 0);
        // The entry animation starts only when the caller asks for it and none is already running;
        // layout and camera refreshes just move the card.
        if (!isAnimatingBusinessCard && calculateBusinessCardPosition) {
            isAnimatingBusinessCard = true;
            businessCardViewConfig.animateSelectedBusinessCard(businessCardViewContainer, isShowingAbove, new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    isAnimatingBusinessCard = false;
                    businessCardViewContainer.animate().setListener(null);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        }
        // On-screen state is reported to the config only when it changes.
        boolean isOnScreen = aaaMapsApplicationContext.getBusinessCardViewConfig().isCardOnScreen(markerLatLongScreenPoint, displaySize);

        if (lastIsOnScreen != isOnScreen) {
            setLastIsOnScreen(isOnScreen);
        }

        // The new margins take effect here and the container is made visible.
        businessCardViewContainer.setLayoutParams(ll);
        businessCardViewContainer.setVisibility(View.VISIBLE);
        businessCardViewContainer.invalidate();
    }

    /**
     * Returns true of the activity is attached
     */
    @Override
    public boolean isActivityAttached() {
        // Attached means the fragment is currently added to its activity.
        return isAdded();
    }

    /**
     * Returns the application context
     */
    @Override
    public Context getApplicationContext() {
        return getHostActivity().getApplicationContext();
    }

    /**
     * Runs once the map exists and the location permission is settled; cameraLocation tells the
     * controller whether location may be used. The camera moves to the bounds first, then the
     * optional managers are registered before setUpMap so the controller has them when it sets up
     * the map.
     */
    private void setUpMapIfNeeded(GoogleMap googleMap, boolean cameraLocation) {
        if (googleMap != null) {
            if(latLngBounds==null) {
                // Nation wide CONUS bounds
                LatLng swLatLct = new LatLng(20.8867244720459, -130.8486785888672);
                LatLng neLatLct = new LatLng(48.63813018798828, -57.89946365356445);

                latLngBounds = LatLngBounds.builder().include(swLatLct).include(neLatLct).build();
            }

            // Passing the display size lets newLatLngBounds work before the map has been laid out,
            // which the two-argument form does not allow.
            int width = getResources().getDisplayMetrics().widthPixels;
            int height = getResources().getDisplayMetrics().heightPixels;
            int padding = GlobalUtilities.getPixelsFromDp(getContext(), poiExtendsPadding);

            CameraUpdate startMapBounds = CameraUpdateFactory.newLatLngBounds(latLngBounds, width, height, padding);

            googleMap.moveCamera(startMapBounds);

            // Add the DHIManager to the map if specified
            if (addMapDHIManager) {
                aaaMapsController.registerMapManager(new MapDHIManagerV2());
            }

            // Add the TravelGuidesManager to the map if specified
            if (addMapTravelGuidesMapManager) aaaMapsController.registerMapManager(new MapTravelGuidesPoiManagerV2());

            if (addMapDriveTripsPoiMapManager) aaaMapsController.registerMapManager(new MapDriveTripsPoiManagerChildV2());

            if (addMapDriveTripsRouteMapManager) aaaMapsController.registerMapManager(new MapDriveTripsRouteManagerChildV2());

            aaaMapsController.setUpMap(googleMap, cameraLocation);
            // The wrapper layout is initialised only after the controller has the map, since it is
            // handed that controller.
            mapWrapperFrameLayout.init(aaaMapsController, this);
            // The ready callback fires only if it was set before the map finished setting up.
            if (onAAAMapsFragmentV2ControllerReadyCallback != null) {
                onAAAMapsFragmentV2ControllerReadyCallback.onAAAMapsFragmentControllerReady(aaaMapsController);
            }
            // Shared content is checked last, once the managers and map are in place.
            aaaMapsController.verifySharedContent();
        }
    }

    @Override
    public void refreshInfoWindowPosition() {
        updateBusinessCardPositionOnMap(false);
    }

    @Override
    public void onScreenMoved() {
        //only unlocked if we're not already running in this mode
        if (aaaMapsController.getTrackLocationState() != AAAMapsControllerV2.LocationTrackingState.ZOOM_TO_LOCATION) {
            navPin.setVisibility(View.GONE);
            aaaMapsController.setTrackLocationStateOnly(AAAMapsControllerV2.LocationTrackingState.ZOOM_TO_LOCATION);
        }
    }

    /**
     * CLear the bubble
     */
    @Override
    public void clearView() {
        clearBubble();
    }

    /**
     * A clear builder sends showViewInBusinessCardViewContainer into its clear branch, which marks
     * the container hidden and reports a clear card.
     */
    private void clearBubble() {
        ClearBubbleViewBuilder clearBubbleViewBuilder = new ClearBubbleViewBuilder();
        clearBubbleViewBuilder.setClearCard(true);
        showViewInBusinessCardViewContainer(clearBubbleViewBuilder);
    }

    /**
     * The clear bubble view builder class
     */
    private class ClearBubbleViewBuilder extends ViewBuilder {
        public ClearBubbleViewBuilder() {
            super();
        }

        @Override
        protected View setUpView() {
            return null;
        }
    }

    /**
     * Pause map
     */
    public void pauseMap() {
        if (mapView != null) {
            try{
                mapView.onPause();
            } catch(NullPointerException e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Resume map
     */
    public void resumeMap() {
        // As in pauseMap, a NullPointerException from the MapView is printed and the resume log
        // still follows.
        if (mapView != null) {
            try{
                mapView.onResume();
            } catch(NullPointerException e){
                e.printStackTrace();
            }
            Log.d(TAG_AAA_MAPS_FRAGMENT, "MapView Resumed");
        }
    }

    /**
     * Handles the actions triggered from the business card and POI card views.
     */
    @Override
    public void onAction(ViewActionKey actionKey, Object obj, String strTag1, String strTag2) {
        switch (actionKey) {
            case CLEAR_IT:
                clearBubble();
                break;
            // Lodging opens a hotel reservation child fragment; a Hertz car rental opens a
            // reservation URL in a Chrome tab; a POI in neither category, or without categories,
            // does nothing. Lodging is checked first, so a POI with both opens the hotel screen.
            case BOOK_IT:
                if (obj instanceof MarkerPoiItem) {
                    MarkerPoiItem markerPoiItem = (MarkerPoiItem) obj;
                    if (markerPoiItem.getPoi() != null){
                        Poi poi = markerPoiItem.getPoi();
                        HashMap<String, String> poiExtras = TTPTagHelperV2.getPoiExtras(poi);
                        String title = getResources().getString(R.string.reservation);
                        if (poi.getCategories() != null) {
                            if (poi.getCategories().contains(AAAMapsCategories.LODGGING.code)) {
                                String hotelTitle = markerPoiItem.getPoi().getName();
                                String fragTag = getFragmentTagName(HotelReservationFragmentV2.class);
                                HotelReservationFragmentV2_2 hotelReservationFragment = HotelReservationFragmentV2_2.newInstance(
                                        fragTag, title, hotelTitle, markerPoiItem, true,
                                        BookingService.getProvider(),
                                        BookingService.getMobileSRC(),
                                        BookingService.getVendorId(markerPoiItem.getPoi()), BookingService.getDomain());
                                addChildBackFragment(hotelReservationFragment, fragTag);
                                TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), pageViewType, subCategory, null, "TTPBookHotel", panelId, panelName, poiExtras);
                            } else if (poi.getCategories().contains(AAAMapsCategories.HERTZ_CAR.code)) {
                                //launch in a chrome tab
                                String url = HertzLaunchHelper.launchHertzReservationChrometab(getActivity(), markerPoiItem, BookingService.getMobileSRC(), BookingService.getProvider(), BookingService.getDomain());
                                ViewUtilsV2.triggerChromeTabLaunch(getActivity(), url, null);
                                TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), pageViewType, subCategory, null, "TTPBookCarRental", panelId, panelName, poiExtras);
                            }
                        }
                    }
                }
                break;
            // Looks the item up again in the repository by id and type, since obj may be a copy;
            // only an item with a marker on the map gets a bubble at the marker's position and a
            // move to the map-it zoom.
            case MAP_IT:
                if (obj instanceof MarkerPoiItem) {
                    String poiItemId = ((MarkerPoiItem) obj).getPoi().getId();
                    String poiItemType = ((MarkerPoiItem) obj).getPoi().getType();
                    MarkerPoiItem searchMarkerPoiItem = markerPoiItemsRepo.getMarkerPoiItem(poiItemId, poiItemType);
                    if (searchMarkerPoiItem != null) {
                        if (searchMarkerPoiItem.getMarker() != null) {
                            LatLng displayLatLng = searchMarkerPoiItem.getMarker().getPosition();
                            ViewBuilder viewBuilder = markerPoiItemsRepo.getBubbleViewBuilder(aaaMapsApplicationContext,
                                    searchMarkerPoiItem, displayLatLng);
                            showViewInBusinessCardViewContainer(viewBuilder);
                            aaaMapsController.moveToLatLngZoom(searchMarkerPoiItem.getMarker().getPosition(), LastMapStateRepo.MAP_IT_ZOOM_LEVEL, true);
                        }
                    }
                }
                break;
            // Without storage permission the object is stashed and permission requested; returning
            // here means no dialog until onRequestPermissionsResult opens it.
            case ROUTE_IT:
                if (!PermissionsUtil.hasStoragePermissions(getContext())) {
                    navigationObject = obj;
                    PermissionsUtil.requestPermissions(this, PermissionsUtil.REQUEST_CODE_ASK_PERMISSIONS_STORAGE, false, true, false, false);
                    return;
                }
                showRouteSelectDialog(obj);
                break;
            // Logs the POI card click, then opens the details child fragment; this class's simple
            // name goes in, the same string moreInfoV2IntentFilter listens for.
            case MORE_INFO:
                if (obj instanceof MarkerPoiItem) {
                    MarkerPoiItem markerPoiItem = (MarkerPoiItem) obj;
                    Poi poi = markerPoiItem.getPoi();
                    if (poi != null){
                        HashMap<String, String> poiExtras = TTPTagHelperV2.getPoiExtras(poi);
                        TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction1(getActivity(), pageViewType, strTag2, "TTPPOICard", panelId, panelName, poiExtras);
                        String fragTag = getFragmentTagName(AAAMoreInfoFragment.class);
                        String title = getResources().getString(R.string.details);
                        AAAMoreInfoFragmentV2 moreInfoFragment = AAAMoreInfoFragmentV2.newInstance(fragTag, title,
                                poi.getId(),
                                poi.getType(), true, true, false, poiProviderName, false, true, AAAMapsFragmentChildV2.class.getSimpleName(), subCategory, panelId, panelName, AAAMapsFragmentChildV2.class.getSimpleName());
                        addChildBackFragment(moreInfoFragment, fragTag);
                    }
                }
                break;
            case SAVE_IT:
                // The login hands the object back (onActivityResult); it is saved to My Places as
                // the card's Save saves it.
                if (obj instanceof MarkerPoiItem && ((MarkerPoiItem) obj).getPoi() != null) {
                    Poi savePoi = ((MarkerPoiItem) obj).getPoi();
                    MyPlacesSaveUnsaveDialogFragmentV2.newInstance(savePoi.getId(), savePoi.getType(), poiProviderName, AAAMapsFragmentChildV2.class.getSimpleName())
                            .show(getActivity().getSupportFragmentManager(), MyPlacesSaveUnsaveDialogFragmentV2.FRAGMENT_TAG);
                } else if (obj instanceof GeocodedLocation) {
                    MyPlacesSaveUnsaveDialogFragmentV2.newInstance((GeocodedLocation) obj, poiProviderName, AAAMapsFragmentChildV2.class.getSimpleName())
                            .show(getActivity().getSupportFragmentManager(), MyPlacesSaveUnsaveDialogFragmentV2.FRAGMENT_TAG);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent i) {
        super.onActivityResult(requestCode, resultCode, i);

        switch (requestCode) {
            case 1:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        if (i != null) {
                            if (i.getExtras() != null) {
                                Serializable mpiObj = i.getExtras().getSerializable(LOGIN_OBJECT_TAG);
                                onAction(ViewActionKey.SAVE_IT, mpiObj, null, null);
                            }
                        }
                        break;
                    case Activity.RESULT_FIRST_USER:
                        break;
                    case Activity.RESULT_CANCELED:
                        break;
                }
        }
    }

    @Override
    public FragmentActivity getHostActivity() {
        return getActivity();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The map is stored so the permission result can finish setup later.
        this.googleMap = googleMap;
        // Set up the map right away if no permission request was needed
        if (!PermissionsUtil.requestPermissions(this, PermissionsUtil.REQUEST_CODE_ASK_PERMISSIONS_LOCATION, true, false, false, false)) {
            setUpMapIfNeeded(googleMap, true);
        }
    }

    /**
     * Handles permission request response
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // Location Permission Result
            case PermissionsUtil.REQUEST_CODE_ASK_PERMISSIONS_LOCATION:
                if (PermissionsUtil.isPermissionGranted(permissions, grantResults, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    // permission was granted
                    if (googleMap != null) {
                        setUpMapIfNeeded(googleMap, true);
                    }
                } else {
                    if (googleMap != null) {
                        setUpMapIfNeeded(googleMap, false);
                    }
                }
                break;

            // Storage Permission Result
            case PermissionsUtil.REQUEST_CODE_ASK_PERMISSIONS_STORAGE:
                if (PermissionsUtil.isPermissionGranted(permissions, grantResults, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    if (directionsLatLng != null) {
                        getDirections(directionsLatLng);
                        directionsLatLng = null;
                    } else if (navigationObject != null) {
                        showRouteSelectDialog(navigationObject);
                        navigationObject = null;
                    }
                } else {
                    PermissionsUtil.notifyNoStoragePermission(getActivity());
                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public BusinessCard getBusinessCard() {
        return businessCard;
    }

    @Override
    public boolean dismissCloseableViews() {
        boolean atLeastOneViewClosed = false;
        if (subscribedCloseables != null) {
            for (CloseableView closeable : subscribedCloseables) {
                if (closeable.isVisible()) {
                    closeable.close();
                    atLeastOneViewClosed = true;
                }
            }
        }
        return atLeastOneViewClosed;
    }


    @Override
    public void updateRoutePager() {
    }

    public AAAMapsControllerV2 getAaaMapsController() {
        return aaaMapsController;
    }

    public void setOnAAAMapsFragmentControllerReadyCallback(OnAAAMapsFragmentV2ControllerReadyCallback onAAAMapsFragmentV2ControllerReadyCallback) {
        this.onAAAMapsFragmentV2ControllerReadyCallback = onAAAMapsFragmentV2ControllerReadyCallback;
    }

    /**
     * Implemented by the owner of this fragment; onAAAMapsFragmentControllerReady fires once
     * setUpMapIfNeeded has set up the controller.
     */
    public interface OnAAAMapsFragmentV2ControllerReadyCallback {

        public void onAAAMapsFragmentControllerReady(AAAMapsControllerV2 aaaMapsControllerV2);

        public void onFirstSavedPlacesLoaded();
    }

    /**
     * Broadcast receiver used to listen for poiCardChanged action.
     *
     */
    private class PoiCardChangedBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    businessCard = aaaMapsApplicationContext.getBusinessCardViewConfig().getLastMapBusinessCard();
                    if (businessCard != null) {
                        if (businessCard.getMarkerPoiItem() != null || businessCard.getGeocodedLocation() != null) {
                            showPoiSingleCardFragment();
                            hidePoiListFragment();
                        } else if (businessCard.getMarkerPoiItems() != null) {
                            //in the case of a list,
                            hidePoiSingleCardFragment();
                            showPoiListFragment();
                        } else {// this should be the clear view builder...
                            hidePoiSingleCardFragment();
                            hidePoiListFragment();
                        }
                    } else {
                        hidePoiSingleCardFragment();
                        hidePoiListFragment();
                    }
                }
            });
        }
    }

    /**
     * Each helper commits its own transaction with the bottom slide animations for enter and exit.
     */
    private void hidePoiSingleCardFragment() {
        getChildFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.enter_from_bottom2, R.anim.exit_to_bottom2,
                        R.anim.enter_from_bottom2, R.anim.exit_to_bottom2)
                .hide(poiSingleCardFragment)
                .commit();
    }
    /**
     * The current card is handed over before the fragment is shown, so it appears with the new
     * content.
     */
    private void showPoiSingleCardFragment(){
        poiSingleCardFragment.setBusinessCard(businessCard, false, subCategory, panelId, panelName, AAAMapsFragmentChildV2.class.getSimpleName());
        getChildFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.enter_from_bottom2, R.anim.exit_to_bottom2,
                        R.anim.enter_from_bottom2, R.anim.exit_to_bottom2)
                .show(poiSingleCardFragment)
                .commit();
    }

    private void hidePoiListFragment() {
        getChildFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.enter_from_bottom2, R.anim.exit_to_bottom2,
                        R.anim.enter_from_bottom2, R.anim.exit_to_bottom2)
                .hide(poiListFragment)
                .commit();
    }
    /**
     * The list fragment gets the whole card, whose item list it displays.
     */
    private void showPoiListFragment() {
        poiListFragment.setBusinessCard(businessCard);
        getChildFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.enter_from_bottom2, R.anim.exit_to_bottom2,
                        R.anim.enter_from_bottom2, R.anim.exit_to_bottom2)
                .show(poiListFragment)
                .commit();
    }

    @Override
    public boolean onBackAction(){
        if(poiSingleCardFragment.isVisible() || poiListFragment.isVisible()){
            clearView();
            return true;
        }
        else if(dismissCloseableViews())
            return true;
        return false;
    }
    // View selection dialog
    private void showRouteSelectDialog(final Object obj) {

        MaterialDialog.Builder routeSelectDialogBuilder;
        final MaterialDialog.ListCallback listCallback;
        // The zero coordinates only probe for an app that can open a maps link; the URL is never
        // launched.
        boolean isSafeIntent = GlobalUtilities.isIntentSafe(getActivity(), "http://maps.google.com/maps?saddr=0.0,0.0&daddr=0.0,0.0");
        int navigationContentResId = R.array.route_nav_options_list_map_safe_v2;
        if (!isSafeIntent) {
            navigationContentResId = R.array.route_nav_options_list_map_unsafe_v2;
            listCallback = new MaterialDialog.ListCallback() {
                @Override
                public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                    if (which == 0) {
                        getDirections(obj); // Get Directions

                    } else if (which == 1) { // Add to itinerary
                        addToItinerary(obj);
                        ViewUtilsV2.showMessageSnackBar(mapWrapperFrameLayout, R.string.item_added_to_itinerary);
                    }
                }
            };
        } else { // Directions, Navigation, Add to Itinerary
            listCallback = new MaterialDialog.ListCallback() {
                @Override
                public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                    if (which == 0) {
                        getDirections(obj); // Get Directions

                    } else if (which == 1) {
                        launchNavigation(obj); // Launch Navigation

                    } else if (which == 2) { // Add to itinerary
                        addToItinerary(obj);
                        ViewUtilsV2.showMessageSnackBar(mapWrapperFrameLayout, R.string.item_added_to_itinerary);
                    }
                }
            };
        }

        routeSelectDialogBuilder = new MaterialDialog.Builder(getActivity());
        routeSelectDialogBuilder
                .items(navigationContentResId)
                .title(R.string.routing_options)
                .negativeText(R.string.cancel)
                .itemsCallback(listCallback)
                .show();

        if (obj instanceof MarkerPoiItem) {
            MarkerPoiItem markerPoiItem = (MarkerPoiItem) obj;
            if (markerPoiItem.getPoi() != null) {
                Poi poi = markerPoiItem.getPoi();
                HashMap<String, String> poiExtras = TTPTagHelperV2.getPoiExtras(poi);
                TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), pageViewType, subCategory, null, "TTPDirections", panelId, panelName, poiExtras);

            }
        }
    }

    /**
     * A MarkerPoiItem whose POI has a LatLng goes to the parent, which receives the destination as
     * a Serializable GeocodedLocation, and then all child fragments are cleared; a LatLng opens the
     * route dialog here. A GeocodedLocation or any other object sends nothing.
     */
    private void getDirections(Object obj) {
        // send the POI location to the parent container to route to it
        if (obj instanceof MarkerPoiItem) {
            MarkerPoiItem markerPoiItem = (MarkerPoiItem) obj;
            if (markerPoiItem.getPoi() != null) {
                if (markerPoiItem.getPoi().getLatLng() != null) {
                    Poi poi = markerPoiItem.getPoi();
                    LatLng lcln = poi.getLatLng();
                    GeocodedLocation geocodedLocation = new GeocodedLocation();
                    geocodedLocation.setName(poi.getName());
                    geocodedLocation.setSingleLineAddress(poi.getSingleLineAddress());
                    geocodedLocation.setNameFromAddress();
                    geocodedLocation.setLat(String.valueOf(lcln.latitude));
                    geocodedLocation.setLng(String.valueOf(lcln.longitude));
                    Bundle routeGeocodedLocationBundle = new Bundle();
                    routeGeocodedLocationBundle.putBoolean("HAS_ROUTE_TO_GEOCODED_LOCATION_DIRECT", true);
                    routeGeocodedLocationBundle.putSerializable("ROUTE_TO_GEOCODED_LOCATION_DIRECT", geocodedLocation);
                    sendMessageBundleToParentContainer(routeGeocodedLocationBundle);
                    // After the destination is handed to the parent, all child fragments are
                    // cleared, closing any card screens on top.
                    clearAllChildFragments();
                    HashMap<String, String> poiExtras = TTPTagHelperV2.getPoiExtras(poi);
                    TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), pageViewType, subCategory, null, "TTPRouteToHere", panelId, panelName, poiExtras);
                }
            }
        } else if (obj instanceof LatLng) {
            // A point: the route dialog from the device's location to it, as the V1 map opens it.
            final LatLng destination = (LatLng) obj;
            // Without a known device location a toast shows and no dialog opens.
            final LatLng currentLocation = getCurrentLocation();
            if (currentLocation == null) {
                Toast.makeText(getActivity(), R.string.current_location_not_found, Toast.LENGTH_LONG).show();
                return;
            }
            // The device's position is reverse geocoded only to label the start; a null result
            // uses the current-location text as the address.
            new ReverseGeocodeTask(getActivity(), new ReverseGeocodeTask.AddressCallback() {
                @Override
                public void onAddress(GeocodedLocation geocodedLocation) {
                    String currentLocationStr = getString(R.string.current_location);
                    AddressLocationV2 addressLocationStart = new AddressLocationV2(false, currentLocationStr,
                            geocodedLocation != null ? geocodedLocation.getSingleLineAddress() : currentLocationStr,
                            new LatLong(currentLocation.latitude, currentLocation.longitude));
                    // A two-stop itinerary: the device's location as the start and the point as
                    // the destination.
                    ItineraryV2 itinerary = new ItineraryV2(getString(R.string.map_itinerary));
                    itinerary.add(addressLocationStart);
                    itinerary.add(new AddressLocationV2(false, getString(R.string.your_destination), new LatLong(destination.latitude, destination.longitude)));
                    RoutingFragmentV2 routingFragment = RoutingFragmentV2.newInstance(itinerary, addressLocationStart.getAddress(),
                            getString(R.string.your_destination), RoutingFragmentV2.DirectionsType.MAP, FullScreenDialogFragmentV2.RevealLocation.CENTER_SCREEN);
                    // the screen hands the dialog's messages (UpdateRoute) to its map
                    routingFragment.setDialogFragmentListener((DialogFragmentListenerV2) getActivity());
                    routingFragment.show(getActivity().getSupportFragmentManager(), RoutingFragmentV2.ROUTING_FRAGMENT_TAG);
                }
            }).execute(currentLocation);
        }
    }

    /**
     * Builds a maps URL with saddr as the device location and daddr as the target and opens it;
     * only POI items and geocoded locations are handled, and only POIs are tagged. This is offered
     * only when the route dialog found a handler for such URLs. Without a device location a short
     * toast shows.
     */
    private void launchNavigation(Object obj) {
        MyLocationRepoV2 myLocationRepoV2 = (MyLocationRepoV2) aaaMapsController.getAaaMapsApplicationContext().getMyLocationRepoV2();
        LatLng startLatLng = myLocationRepoV2.getLastLatLng();

        if (startLatLng != null) {
            if (obj instanceof MarkerPoiItem) {
                Poi poiEnd = ((MarkerPoiItem) obj).getPoi();
                String add1 = "saddr=" + startLatLng.latitude + "," + startLatLng.longitude;
                String add2 = "daddr=" + poiEnd.getLat() + "," + poiEnd.getLong();
                String path = add1 + "&" + add2;
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?" + path));
                startActivity(intent);
                HashMap<String, String> poiExtras = TTPTagHelperV2.getPoiExtras(poiEnd);
                TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), pageViewType, subCategory, null, "TTPNavigateToHere", panelId, panelName, poiExtras);
            } else if (obj instanceof GeocodedLocation) {
                GeocodedLocation geocodedLocationEnd = (GeocodedLocation) obj;
                String add1 = "saddr=" + startLatLng.latitude + "," + startLatLng.longitude;
                String add2 = "daddr=" + geocodedLocationEnd.getLat() + "," + geocodedLocationEnd.getLng();
                String path = add1 + "&" + add2;
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?" + path));
                startActivity(intent);
            }
        } else {
            Toast.makeText(getActivity(), R.string.current_location_not_found, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Loads the stored itinerary when a file exists. If there is no file, the item goes into a new
     * empty itinerary, which is then saved. If reading it fails, the stored itinerary is kept and
     * nothing is added.
     */
    private void addToItinerary(Object obj) {
        CurrentItineraryRepoV2 currentItineraryRepo = (CurrentItineraryRepoV2) aaaMapsApplicationContext.getCurrentItineraryRepoV2();
        ItineraryV2 itinerary;
        if (currentItineraryRepo.hasItineraryFile()) {
            try {
                itinerary = currentItineraryRepo.getItinerary();
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
        } else {
            itinerary = new ItineraryV2();
        }
        if (obj instanceof MarkerPoiItem) {
            Poi poi = ((MarkerPoiItem) obj).getPoi();
            try {
                // A saved place uses its name as the address label; other POIs use their
                // single-line address.
                if (poi instanceof MyPlace) {
                    AddressLocationV2 itineraryAddressLocation = new AddressLocationV2(false, poi.getName(), poi.getId(), poi.getType(), poi.getName(), new LatLong(poi.getLat(), poi.getLong()));
                    itinerary.add(itineraryAddressLocation);
                    currentItineraryRepo.setItinerary(getActivity(), itinerary);
                } else {
                    AddressLocationV2 itineraryAddressLocation = new AddressLocationV2(false, poi.getName(), poi.getId(), poi.getType(), poi.getSingleLineAddress(), new LatLong(poi.getLat(), poi.getLong()));
                    itinerary.add(itineraryAddressLocation);
                    currentItineraryRepo.setItinerary(getActivity(), itinerary);
                }
                HashMap<String, String> poiExtras = TTPTagHelperV2.getPoiExtras(poi);
                // Recomputes the same page view choice as onCreate into a local that hides the
                // field.
                String pageViewType = "logTTPDriveTripMapPageViewPageView";
                if (subCategory != null && subCategory.equals("TTPTravelGuides")) {
                    pageViewType = "logTravelGuidesMapPageView";
                }

                TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), pageViewType, subCategory, null, "TTPAddToItinerary", panelId, panelName, poiExtras);
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else if (obj instanceof GeocodedLocation) {
            GeocodedLocation geocodedLocation = (GeocodedLocation) obj;
            try {
                // The stored lat and lng strings are parsed with Double.valueOf, which throws
                // NumberFormatException for non-numeric text; only IOException is caught here.
                AddressLocationV2 itineraryAddressLoc = new AddressLocationV2(false, geocodedLocation.getName(), geocodedLocation.getSingleLineAddress(), new LatLong(Double.valueOf(geocodedLocation.getLat()), Double.valueOf(geocodedLocation.getLng())));
                itineraryAddressLoc.updateNameIfNotExists(); // To make sure label and name is not null
                itinerary.add(itineraryAddressLoc);
                currentItineraryRepo.setItinerary(getActivity(), itinerary);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Broadcast receiver used to listen for map and route actions sent from the more info screen.
     *
     */
    private class MoreInfoV2BroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, final Intent intent) {

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Bundle extras = intent.getExtras();
                    boolean hasPoiItem = extras.getBoolean("MAP_POI_ACTION");
                    if(hasPoiItem){
                        String poiItemId = extras.getString("PoiItemId");
                        String poiItemType = extras.getString("PoiItemType");
                        if(poiItemId!=null && poiItemType!=null){
                            MarkerPoiItem markerPoiItem = markerPoiItemsRepo.getMarkerPoiItem(poiItemId, poiItemType);
                            if(markerPoiItem!=null){
                                onAction(ViewActionKey.MAP_IT, markerPoiItem, null, null);
                            }
                        }
                    }
                    boolean hasRouteToPoiItem = extras.getBoolean("HAS_ROUTE_TO_POIITEMID");
                    if(hasRouteToPoiItem){
                        String poiItemId = extras.getString("ROUTE_TO_POIITEMID");
                        String poiItemType = extras.getString("ROUTE_TO_POIITEMTTYPE");
                        if(poiItemId!=null && poiItemType!=null){
                            MarkerPoiItem markerPoiItem = markerPoiItemsRepo.getMarkerPoiItem(poiItemId, poiItemType);
                            if(markerPoiItem!=null){
                                onAction(ViewActionKey.ROUTE_IT, markerPoiItem, null, null);
                            }
                        }
                    }
                }
            });
        }
    }

}
