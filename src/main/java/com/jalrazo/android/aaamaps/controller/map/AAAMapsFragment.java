/*
 * Shows a Google map inside a contained fragment and links it to an AAAMapsController, which
 * onAttach builds before onCreate reads the arguments that choose the mode and the map managers.
 * Once onMapReady and the location permission answer have both arrived, setUpMapIfNeeded registers
 * those managers and hands the map to the controller. The controller and the map wrapper then call
 * back through the implemented interfaces to move a floating business card, its pointer overlay
 * and a navigation pin, and the loaded route fills an embedded directions tray. Card buttons
 * arrive through onAction and child dialog results through onDialogFragmentMessage. Both lead to
 * routing, saving, booking and details screens, and they share the businessCard record,
 * currentRoute and the values parked during permission requests.
 */
package com.jalrazo.android.aaamaps.controller.map;

import android.animation.Animator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrazo.android.aaamaps.AAAMapsApplication;
import com.jalrazo.android.aaamaps.AAAMapsApplicationContext;
import com.jalrazo.android.aaamaps.controller.activity.MapInitErrorListener;
import com.jalrazo.android.aaamaps.controller.fragment.DialogFragmentListener;
import com.jalrazo.android.aaamaps.controller.fragment.FullScreenDialogFragment;
import com.jalrazo.android.aaamaps.controller.fragment.maplayers.MapLayerFragment;
import com.jalrazo.android.aaamaps.controller.fragment.moreinfo.AAAMoreInfoFragment;
import com.jalrazo.android.aaamaps.controller.fragment.moreinfo.MoreInfoFragment;
import com.jalrazo.android.aaamaps.controller.fragment.myplaces.Action;
import com.jalrazo.android.aaamaps.controller.fragment.myplaces.MyPlacesSaveUnsaveDialogFragment;
import com.jalrazo.android.aaamaps.controller.fragment.myplaces.MyPlacesSaveUnsaveDialogFragmentListener;
import com.jalrazo.android.aaamaps.controller.fragment.print.PrintFragment;
import com.jalrazo.android.aaamaps.controller.fragment.reservations.HertzReservationFragment;
import com.jalrazo.android.aaamaps.controller.fragment.reservations.HotelReservationFragment;
import com.jalrazo.android.aaamaps.controller.fragment.routing.RoutingFragment;
import com.jalrazo.android.aaamaps.controller.fragment.search.SearchFragment;
import com.jalrazo.android.aaamaps.controller.fragment.search.SearchFragmentDeprecated;
import com.jalrazo.android.aaamaps.hostcontainer.activity.ParentContainerCallback;
import com.jalrazo.android.aaamaps.hostcontainer.fragment.ContainedFragment;
import com.jalrazo.android.aaamaps.model.category.CategoryIcon;
import com.jalrazo.android.aaamaps.model.category.IconType;
import com.jalrazo.android.aaamaps.model.geo.AddressLocation;
import com.jalrazo.android.aaamaps.model.geo.GeocodedLocation;
import com.jalrazo.android.aaamaps.model.geo.LatLong;
import com.jalrazo.android.aaamaps.model.itinerary.Itinerary;
import com.jalrazo.android.aaamaps.model.map.BusinessCard;
import com.jalrazo.android.aaamaps.model.myplaces.MyPlace;
import com.jalrazo.android.aaamaps.model.poi.MarkerPoiItem;
import com.jalrazo.android.aaamaps.model.poi.Poi;
import com.jalrazo.android.aaamaps.model.routing.Route;
import com.jalrazo.android.aaamaps.repository.currentroute.CurrentItineraryRouteRepo;
import com.jalrazo.android.aaamaps.repository.itinerary.CurrentItineraryRepo;
import com.jalrazo.android.aaamaps.repository.mapcategories.AAAMapsCategories;
import com.jalrazo.android.aaamaps.repository.mapcategories.IMapCategoriesRepo;
import com.jalrazo.android.aaamaps.repository.mapstate.LastMapStateRepo;
import com.jalrazo.android.aaamaps.repository.markerpoiitems.MarkerPoiItemsRepo;
import com.jalrazo.android.aaamaps.service.booking.BookingService;
import com.jalrazo.android.aaamaps.service.geocode.ReverseGeocodeTask;
import com.jalrazo.android.aaamaps.service.registration.TPTRegistrationAPI;
import com.jalrazo.android.aaamaps.service.registration.TPTRegistrationServiceCallback;
import com.jalrazo.android.aaamaps.tagging.TTPTagHelper;
import com.jalrazo.android.aaamaps.util.GlobalUtilities;
import com.jalrazo.android.aaamaps.util.GsonUtils;
import com.jalrazo.android.aaamaps.util.UIUtils;
import com.jalrazo.android.aaamaps.util.ViewUtils;
import com.jalrazo.android.aaamaps.view.BusinessCardViewConfig;
import com.jalrazo.android.aaamaps.view.CloseableView;
import com.jalrazo.android.aaamaps.view.builder.SearchLocationCardViewBuilder;
import com.jalrazo.android.aaamaps.view.builder.ViewBuilder;
import com.jalrazo.android.aaamaps.view.builder.ViewOnActionListener;
import com.jalrazo.android.aaamaps.view.builder.event.ViewActionKey;
import com.jalrazo.android.aaamaps.view.control.AAAViewPager;
import com.jalrazo.android.aaamapsv2.R;
import com.jalrazo.android.common.model.User;
import com.jalrazo.android.common.util.PermissionsUtil;
import com.jalrazo.android.common.util.Strings;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.joanzapata.android.iconify.IconDrawable;
import com.joanzapata.android.iconify.Iconify;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the callbacks of the map wrapper, child dialogs, card views and the saved-places
 * dialog, plus the map-ready callback, so each of those sources calls straight into this fragment
 * rather than through a separate listener object.
 */
public class AAAMapsFragment extends ContainedFragment
        implements
        MapWrapperFrameLayout.MarkerLocationListener,
        DialogFragmentListener,
        MapFragmentView,
        ViewOnActionListener,
        MyPlacesSaveUnsaveDialogFragmentListener,
        OnMapReadyCallback
{
    /**
     * Log tags chosen by debugInfo: the dialog tag when running in child container mode, the
     * embedded tag otherwise.
     */
    public final static String AAA_MAP_FRAGMENT_DIALOG_TAG = "aaa_map_dialog_frag";
    public final static String AAA_MAP_FRAGMENT_EMBEDDED_TAG = "aaa_map_embedded_frag";
    /**
     * Argument keys written by both newInstance overloads and read back in onCreate;
     * ARG_INITIALIZATIONBUNDLE is read in onAttach instead, because the controller that needs it
     * is built there.
     */
    public final static String ARG_ISCHILDCONTAINERMODE = "isChildContainerMode";
    public final static String ARG_SHOWDIRECTIONSEMBEDDED = "showDirectionsDefault";
    public final static String ARG_POIPORVIDERNAME = "poiProviderName";
    public final static String ARG_ADDMAPPOIMANAGER = "addMapPoiManager";
    public final static String ARG_ADDMAPROUTEMANAGER = "addMapRouteManager";
    public final static String ARG_ADDMAPDHIMANAGER = "addMapDHIManager";
    public final static String ARG_ADDMAPGEOCODEDLOCATIONMANAGER = "addMapGeocodedLocationManager";
    public final static String ARG_ADDMAPTRAVELGUIDESMAPMANAGER = "addMapTravelGuidesMapManager";
    public final static String ARG_ADDMAPDRIVETRIPSPOIMAPMANAGER = "addMapDriveTripsPoiMapManager";
    public final static String ARG_ADDMAPDRIVETRIPSROUTEMAPMANAGER = "addMapDriveTripsRoutePoiMapManager";
    public final static String ARG_LEFTTESTRESID = "leftTextResId";
    public final static String ARG_INITIALIZATIONBUNDLE = "initializationBundle";
    /**
     * Extra key under which the login dialog sends its tag to the login activity and under which
     * onActivityResult reads it back.
     */
    public final static String LOGIN_OBJECT_TAG = "login_object_tag";
    /**
     * Command string passed as a tag through the login flow, so that after login launchSaveObject
     * opens the trip naming dialog instead of a place dialog.
     */
    private final static String SAVE_CURRENT_ROUTE_COMMAND = "save_current_route";

    /**
     * Boolean keys that onDialogFragmentMessage checks before any other key; pause wins when both
     * are set in one bundle.
     */
    public static String KeyPauseMap = "PauseMap";
    public static String KeyResumeMap = "ResumeMap";

    public final static String TAG_AAA_MAPS_FRAGMENT = AAAMapsFragment.class.getSimpleName();

    /**
     * Request codes given to PermissionsUtil and matched in onRequestPermissionsResult; the
     * storage code serves both mapRouteToCoordinate and the ROUTE_IT action.
     */
    private static final int PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 8111;
    private static final int PERMISSIONS_REQUEST_ACCESS_READ_STORAGE = 8112;

    /**
     * Views of the directions tray: the button's tag records whether the tray is Open, Closed or
     * Pending an animation, and the pager shows one page per route narrative step plus a start
     * page.
     */
    private ImageButton btnOpenCloseTrayDirections;
    private ViewGroup trayDirections;
    private FrameLayout parentTrayDirections;
    private AAAViewPager directionsPager;
    private DirectionsPagerAdapter directionPagerAdapter;
    /**
     * True only when the overload taking showDirectionsEmbedded passed true; decides whether route
     * changes drive the tray here or are forwarded to the parent container.
     */
    private boolean showDirectionsEmbedded;
    /**
     * Route loaded from the current-itinerary route repository by updateRoutePager; null when no
     * route file exists or loading failed, and read by updateManeuverPt, the pager adapter and
     * addToItinerary.
     */
    private Route currentRoute;
    private Handler handler;
    private Display display;
    private LinearLayout focusedMarkerOverlayView;
    /**
     * Shared record of what the floating card shows, filled by showViewInBusinessCardViewContainer
     * and read by the positioning methods and getBusinessCard; it is created once and mutated, not
     * replaced.
     */
    private BusinessCard businessCard = new BusinessCard();
    private FrameLayout businessCardViewContainer;
    private MapWrapperFrameLayout mapWrapperFrameLayout;
    private ViewTreeObserver.OnGlobalLayoutListener observer;
    private SharedPreferences sharedPreferences;
    /**
     * Duration in milliseconds for the tray slide and for the fades of the logo and the route
     * options menu.
     */
    private int trayAnimationSpeed = 500;
    private ImageView overlayMarker;
    private MapView mapView;
    private View tipTop;
    private View tipBottom;
    private Toolbar toolbarHeader;
    /**
     * Passed to close in onDestroy when not in child container mode.
     */
    private boolean isFinalClose = false;
    private String poiProviderName;
    private boolean isChildContainerMode;
    /**
     * Set in onAttach only when the host implements ParentContainerCallback; otherwise stays null.
     */
    ParentContainerCallback parentContainerCallback;
    private DialogFragmentListener dialogFragmentListener;
    /**
     * Owner callback set through its setter; told when the controller is ready after map setup and
     * when the saved places list changes.
     */
    private OnAAAMapsFragmentControllerReadyCallback onAAAMapsFragmentControllerReadyCallback;
    private int leftTextResId;
    /**
     * Tag of a ROUTE_IT action parked while storage permission is requested; consumed and cleared
     * in onRequestPermissionsResult when the permission is granted.
     */
    private Object navigationObject;
    /**
     * Target coordinate of a route request parked while storage permission is requested; takes
     * priority over navigationObject when the permission is granted.
     */
    private LatLng directionsLatLng;
    private AAAMapsApplicationContext aaaMapsApplicationContext;
    /**
     * Created in onAttach; nearly every map operation in this class is delegated to it, and
     * onCreate already depends on it.
     */
    private AAAMapsController aaaMapsController;
    /**
     * Repository chosen in onCreate: the one for the named POI provider, or the base map's
     * repository when no provider name was given; every POI lookup by id and type here goes
     * through it.
     */
    MarkerPoiItemsRepo markerPoiItemsRepo;
    /**
     * Receiver reporting saved-place changes back to this fragment, registered in onResume and
     * unregistered in onPause with the filter below.
     */
    private MyPlacesChangedBroadcastReceiver myPlacesChangedBroadcastReceiver;
    private IntentFilter myPlacesChangedIntentFilter;
    private View googleLogoImg;
    private CloseableFloatActionMenu moreRouteOptionsFabIcon;
    private FloatingActionButton clearRouteButton;
    private FloatingActionButton shareRouteButton;
    private FloatingActionButton saveRouteButton;
    private FloatingActionButton printFabButton;
    /**
     * Views that dismissCloseableViews may close; filled in createOverlayView with the info bubble
     * first and the route options menu second.
     */
    private List<CloseableView> subscribedCloseables;
    private ImageView navPin;
    /**
     * Which map managers setUpMapIfNeeded registers; the first four default to true only when the
     * fragment has no arguments at all.
     */
    private boolean addMapPoiManager;
    private boolean addMapTravelGuidesMapManager;
    private boolean addMapRouteManager;
    private boolean addMapDHIManager;
    private boolean addMapGeocodedLocationManager;
    private boolean addMapDriveTripsPoiMapManager;
    private boolean addMapDriveTripsRouteMapManager;
    /**
     * Map handed over by onMapReady, kept so the location permission result can finish setup and
     * so onResume knows whether layers can be refreshed yet.
     */
    private GoogleMap googleMap;
    MapInitErrorListener mapInitErrorListener;

    /**
     * Dialog built by showSaveMyRouteDialog; its positive callback reads the entered trip name
     * back through this field.
     */
    private MaterialDialog saveRouteDialog;

    /**
     * Factory method to create an instance of this fragment using the
     * provided parameters.
     *
     * @return A new instance of AAAMapsFragment.
     */
    public static AAAMapsFragment newInstance(String fragTag, boolean isChildContainerFragment, int leftTextRId,
                                              boolean addMapPoiManager, boolean addMapRouteManager, boolean addMapDHIManager,
                                              boolean addMapGeocodedLocationManager, boolean addMapTravelGuidesMapManager,
                                              boolean addMapDriveTripsPoiMapManager, boolean addMapDriveTripsRouteMapManager,
                                               String poiProviderName,Bundle initializationBundle) {
        // Both overloads store the same keys; this one always writes false for
        // ARG_SHOWDIRECTIONSEMBEDDED, so fragments built here never drive the directions tray
        // themselves.
        AAAMapsFragment aaaMapsFragment = new AAAMapsFragment();
        aaaMapsFragment.setFragTag(fragTag);
        aaaMapsFragment.putArg(ARG_ISCHILDCONTAINERMODE, isChildContainerFragment);
        aaaMapsFragment.putArg(ARG_ADDMAPPOIMANAGER, addMapPoiManager);
        aaaMapsFragment.putArg(ARG_ADDMAPROUTEMANAGER, addMapRouteManager);
        aaaMapsFragment.putArg(ARG_ADDMAPDHIMANAGER, addMapDHIManager);
        aaaMapsFragment.putArg(ARG_ADDMAPGEOCODEDLOCATIONMANAGER, addMapGeocodedLocationManager);
        aaaMapsFragment.putArg(ARG_ADDMAPTRAVELGUIDESMAPMANAGER, addMapTravelGuidesMapManager);
        aaaMapsFragment.putArg(ARG_ADDMAPDRIVETRIPSPOIMAPMANAGER, addMapDriveTripsPoiMapManager);
        aaaMapsFragment.putArg(ARG_ADDMAPDRIVETRIPSROUTEMAPMANAGER, addMapDriveTripsRouteMapManager);
        aaaMapsFragment.putArg(ARG_POIPORVIDERNAME, poiProviderName);
        aaaMapsFragment.putArg(ARG_SHOWDIRECTIONSEMBEDDED, false);
        aaaMapsFragment.putArg(ARG_LEFTTESTRESID, leftTextRId);
        aaaMapsFragment.putArg(ARG_INITIALIZATIONBUNDLE, initializationBundle);

        return aaaMapsFragment;
    }

    /**
     * Factory method to create an instance of this fragment using the
     * provided parameters.
     *
     * @return A new instance of AAAMapsFragment.
     */
    public static AAAMapsFragment newInstance(String fragTag, boolean isChildContainerFragment, int leftTextRId,
                                              boolean addMapPoiManager, boolean addMapRouteManager, boolean addMapDHIManager,
                                              boolean addMapGeocodedLocationManager, boolean addMapTravelGuidesMapManager,
                                              boolean addMapDriveTripsPoiMapManager, boolean addMapDriveTripsRouteMapManager,
                                              String poiProviderName, boolean showDirectionsEmbedded, Bundle initializationBundle) {
        // Same as the other overload except that the embedded-directions flag comes from the
        // caller.
        AAAMapsFragment aaaMapsFragment = new AAAMapsFragment();
        aaaMapsFragment.setFragTag(fragTag);
        aaaMapsFragment.putArg(ARG_ISCHILDCONTAINERMODE, isChildContainerFragment);
        aaaMapsFragment.putArg(ARG_ADDMAPPOIMANAGER, addMapPoiManager);
        aaaMapsFragment.putArg(ARG_ADDMAPROUTEMANAGER, addMapRouteManager);
        aaaMapsFragment.putArg(ARG_ADDMAPDHIMANAGER, addMapDHIManager);
        aaaMapsFragment.putArg(ARG_ADDMAPGEOCODEDLOCATIONMANAGER, addMapGeocodedLocationManager);
        aaaMapsFragment.putArg(ARG_ADDMAPTRAVELGUIDESMAPMANAGER, addMapTravelGuidesMapManager);
        aaaMapsFragment.putArg(ARG_ADDMAPDRIVETRIPSPOIMAPMANAGER, addMapDriveTripsPoiMapManager);
        aaaMapsFragment.putArg(ARG_ADDMAPDRIVETRIPSROUTEMAPMANAGER, addMapDriveTripsRouteMapManager);
        aaaMapsFragment.putArg(ARG_POIPORVIDERNAME, poiProviderName);
        aaaMapsFragment.putArg(ARG_SHOWDIRECTIONSEMBEDDED, showDirectionsEmbedded);
        aaaMapsFragment.putArg(ARG_LEFTTESTRESID, leftTextRId);
        aaaMapsFragment.putArg(ARG_INITIALIZATIONBUNDLE, initializationBundle);

        return aaaMapsFragment;
    }

    /**
     * Fragments are re-created through this no-argument constructor, which is why all
     * configuration travels in the arguments bundle.
     */
    public AAAMapsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();

        // Defaults used only when there are no arguments; with arguments every flag is replaced,
        // and a key missing from the bundle reads as false.
        addMapPoiManager = true;
        addMapRouteManager = true;
        addMapDHIManager = true;
        addMapGeocodedLocationManager = true;

        // read args
        if (args != null) {
            isChildContainerMode = args.getBoolean(ARG_ISCHILDCONTAINERMODE);
            leftTextResId = args.getInt(ARG_LEFTTESTRESID);
            addMapPoiManager = args.getBoolean(ARG_ADDMAPPOIMANAGER);
            addMapRouteManager = args.getBoolean(ARG_ADDMAPROUTEMANAGER);
            addMapDHIManager = args.getBoolean(ARG_ADDMAPDHIMANAGER);
            addMapGeocodedLocationManager = args.getBoolean(ARG_ADDMAPGEOCODEDLOCATIONMANAGER);
            addMapTravelGuidesMapManager = args.getBoolean(ARG_ADDMAPTRAVELGUIDESMAPMANAGER);
            addMapDriveTripsPoiMapManager = args.getBoolean(ARG_ADDMAPDRIVETRIPSPOIMAPMANAGER);
            addMapDriveTripsRouteMapManager = args.getBoolean(ARG_ADDMAPDRIVETRIPSROUTEMAPMANAGER);
            poiProviderName = args.getString(ARG_POIPORVIDERNAME);
            showDirectionsEmbedded = args.getBoolean(ARG_SHOWDIRECTIONSEMBEDDED);

        }

        // Retaining the instance keeps the controller, the loaded route and the card state across
        // a re-creation of the host activity.
        setRetainInstance(true);
        // The controller already exists here because onAttach runs before onCreate and builds it;
        // the same holds for aaaMapsApplicationContext used below.
        aaaMapsController.setDialogMode(isChildContainerMode);

        sharedPreferences = aaaMapsController.getAaaMapsApplicationContext().getSharedPreferences();

        // A null provider name selects the repository owned by the base map's marker manager
        // instead of a provider-specific one.
        if (poiProviderName != null) {
            markerPoiItemsRepo = aaaMapsApplicationContext.getMarkerPoiItemsRepo(poiProviderName);
        } else {
            markerPoiItemsRepo = aaaMapsApplicationContext.getBaseMapMarkerPoiItemsManager().getMarkerPoiItemsRepo();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View overlayView = createOverlayView(inflater, container, savedInstanceState);

        return overlayView;
    }

    @Override
    public void onViewCreated(android.view.View view, @android.support.annotation.Nullable android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Inflates the map layout, sets up the toolbar only in child container mode, starts the
     * asynchronous map load and wires the route action buttons; the card and pin are positioned
     * later through their margins inside the map's frame.
     */
    public View createOverlayView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // initialize the subscribers list
        subscribedCloseables = new ArrayList<CloseableView>();

        // The info bubble is registered first, so dismissCloseableViews closes the card before the
        // route menu.
        subscribedCloseables.add(infoBubbleCloseable);

        // Inflating with a null parent means the root's layout parameters from the XML are not
        // applied here; the fragment manager attaches the returned view.
        View view = inflater.inflate(R.layout.fragment_aaa_map, null, false);

        Toolbar toolbarHeader = (Toolbar) view.findViewById(R.id.toolbarHeader);

        this.toolbarHeader = toolbarHeader;
        // Outside child container mode the toolbar is hidden, so its menu, search icon and click
        // listener are never set up.
        if (!this.isChildContainerMode) {
            toolbarHeader.setVisibility(View.GONE);
        } else {
            toolbarHeader.inflateMenu(R.menu.map_dialog_menu);
            // A value of -1 skips the left text button; when it is set, tapping it pops this
            // fragment off the back stack.
            if (leftTextResId != -1) {
                TextView leftTextButton = (TextView) view.findViewById(R.id.leftTextButton);
                leftTextButton.setText(leftTextResId);
                leftTextButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popMeOffBackStack();
                    }
                });
            }

            // Replaces the search item's icon with an icon-font drawable coloured font_blue and
            // sized for an action bar.
            setActionButtonNumberFontAwesome(R.id.action_search, Iconify.IconValue.fa_search);

            // OnMenuItemClickListener tied to the toolbar from above (see above)
            toolbarHeader.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                // Every item click is reported as handled, including ids not matched below.
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    if (item.getItemId() == R.id.action_layers) {

                        // LOG:
                        TTPTagHelper.AAAMapsContextImplLogHelper((Activity) getActivity(), "logMapLayersMenuAction", null, false);

                        // Map layers open as a child back-stack fragment titled with the
                        // map_layers string.
                        String fragTag = getFragmentTagName(MapLayerFragment.class);
                        String hostActivityTitleStr = getActivity().getResources().getString(R.string.map_layers);
                        MapLayerFragment mapLayerFragment = MapLayerFragment.newInstance(fragTag, hostActivityTitleStr, true);
                        addChildBackFragment(mapLayerFragment, fragTag);

                    } else if (item.getItemId() == R.id.action_navigation) {
                        // LOG:
                        TTPTagHelper.AAAMapsContextImplLogHelper((Activity) getActivity(), "logLocationOptionMenuAction", null, false);
                        showTrackingSelectDialog(isChildContainerMode);
                    } else if (item.getItemId() == R.id.action_search) {

                        // LOG:
                        TTPTagHelper.AAAMapsContextImplLogHelper((Activity) getActivity(), "logSearchLocationMenuAction", null, false);
                        String hostActivityTitleStr = getActivity().getResources().getString(R.string.search_near);

                        // Search opens as a child back-stack fragment titled with the search_near
                        // string.
                        String fragTag = getFragmentTagName(SearchFragmentDeprecated.class);
                        SearchFragment searchFragment = SearchFragment.newInstance(fragTag,hostActivityTitleStr, null, true, false, true);
                        addChildBackFragment(searchFragment, fragTag);


                    }
                    return true;
                }
            });
        }

        mapView = (MapView) view.findViewById(R.id.aaaMapView);
        // The map arrives later in onMapReady; the map view is created here with no saved state.
        mapView.getMapAsync(this);
        mapView.onCreate(null);

        this.businessCardViewContainer = (FrameLayout) view.findViewById(R.id.businessCardViewContainer);

        focusedMarkerOverlayView = (LinearLayout) view.findViewById(R.id.focusedMakerOverlayView);
        tipTop = focusedMarkerOverlayView.findViewById(R.id.tipTop);
        tipBottom = focusedMarkerOverlayView.findViewById(R.id.tipBottom);
        overlayMarker = (ImageView) view.findViewById(R.id.overlayMarker);

        navPin = (ImageView) view.findViewById(R.id.moveableLocationPin);
        // The navigation pin stays hidden until updateNavLocation sees a tracking state.
        navPin.setVisibility(View.GONE);

        mapWrapperFrameLayout = (MapWrapperFrameLayout) view.findViewById(R.id.map_frame_layout);

        trayDirections = (ViewGroup) view.findViewById(R.id.trayDirections);
        parentTrayDirections = (FrameLayout) view.findViewById(R.id.parentTrayDirections);
        btnOpenCloseTrayDirections = (ImageButton) view.findViewById(R.id.btnOpenCloseTrayDirections);
        directionsPager = (AAAViewPager) view.findViewById(R.id.directionsPager);
        // disable the save state - which can cause the adapter to mess up...
        directionsPager.setSaveEnabled(false);

        // Fab Footer
        googleLogoImg = view.findViewById(R.id.google_logo_img);

        // Fabs
        clearRouteButton = (FloatingActionButton) view.findViewById(R.id.clearRoute);
        // Clearing goes through onDialogFragmentMessage with the clear-route key, so it is handled
        // locally or forwarded exactly like a clear request from the routing dialog; the menu then
        // closes without animation.
        clearRouteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // LOG:
                TTPTagHelper.AAAMapsContextImplLogHelper((Activity) getActivity(), "logMapClearRouteAction", null, false);

                Bundle bundle = new Bundle();
                bundle.putBoolean(RoutingFragment.KeyClearRoute, true);
                onDialogFragmentMessage(bundle);
                moreRouteOptionsFabIcon.close(false);
            }
        });

        shareRouteButton = (FloatingActionButton) view.findViewById(R.id.share_route);
        shareRouteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // LOG:
                TTPTagHelper.AAAMapsContextImplLogHelper((Activity) getActivity(), "logMapShareRouteAction", null, false);

                aaaMapsController.shareCurrentRoute();
            }
        });

        saveRouteButton = (FloatingActionButton) view.findViewById(R.id.save_route);
        saveRouteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // LOG:
                TTPTagHelper.AAAMapsContextImplLogHelper((Activity) getActivity(), "logMapSaveRouteAction", null, false);

                showSaveMyRouteDialog();
            }
        });

        printFabButton = (FloatingActionButton) view.findViewById(R.id.print_route_pdf);
        printFabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // LOG:
                TTPTagHelper.AAAMapsContextImplLogHelper((Activity) getActivity(), "logMapDownloadRoutePDFAction", null, false);

                // The print dialog is shown on the activity's fragment manager, not as a child
                // fragment.
                PrintFragment printFragment = PrintFragment.newInstance(isChildContainerMode);
                printFragment.show(getActivity().getSupportFragmentManager(), "maplayer_frag");
            }
        });

        moreRouteOptionsFabIcon = (CloseableFloatActionMenu) view.findViewById(R.id.more_route_options_menu);
        moreRouteOptionsFabIcon.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
            @Override
            public void onMenuToggle(boolean opened) {
                if (opened) {
                    // LOG:
                    TTPTagHelper.AAAMapsContextImplLogHelper((Activity) getActivity(), "logMapOptionRouteAction", null, false);
                }
            }
        });
        // The route menu is the second closeable, so dismissCloseableViews collapses it after the
        // info bubble.
        subscribedCloseables.add(moreRouteOptionsFabIcon);

        return view;

    }

    /**
     * Sets an icon-font drawable on a toolbar menu item; a null icon value leaves the item as it
     * is. The toolbar's menu must already be inflated, or findItem returns nothing to set.
     */
    protected void setActionButtonNumberFontAwesome(int viewResId, Iconify.IconValue iconValue) {
        if (iconValue != null) {
            toolbarHeader.getMenu().findItem(viewResId).setIcon(getViewBackGroundIcon(iconValue));
        }
    }

    private Drawable getViewBackGroundIcon(Iconify.IconValue iconValue) {
        IconDrawable iconDrawable = new IconDrawable(getActivity(), iconValue).colorRes(R.color.font_blue).actionBarSize();
        return iconDrawable;
    }


    /**
     * Does nothing while the controller is null; called from onResume once the map exists and from
     * the layers broadcast.
     */
    public void refreshLayers() {
        if (aaaMapsController != null) {
            aaaMapsController.refreshLayers();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The handler is created on the UI thread, so the delayed work that updateManeuverPt and
        // updateRoutePager post to it runs there too.
        handler = new Handler();

        // The adapter starts with no route, so the pager has zero pages until updateRoutePager
        // gives it one.
        directionPagerAdapter = new DirectionsPagerAdapter();
        directionsPager.setAdapter(directionPagerAdapter);
        directionsPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // not implemented
            }

            // Every page change, whether swiped or set by moveToManeuverIndex, moves the map to
            // the matching point.
            @Override
            public void onPageSelected(int position) {
                // check and update map
                updateManeuverPt(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // not implemented
            }
        });

        display = getActivity().getWindowManager().getDefaultDisplay();

        // Each layout pass of the card container posts a repositioning without the flip animation,
        // so the card follows changes in its own size.
        observer = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                businessCardViewContainer.post(new Runnable() {
                    public void run() {
                        updateBusinessCardPositionOnMap(false);
                    }
                });
            }
        };

        businessCardViewContainer.getViewTreeObserver().
                addOnGlobalLayoutListener(observer);

        // The tag is a three-state flag: Open, Pending during either animation, and Closed. Any
        // tag other than Open, Pending included, takes the opening branch.
        btnOpenCloseTrayDirections.setTag("Open");
        btnOpenCloseTrayDirections.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                if (v.getTag().equals("Open")) {
                    v.setTag("Pending");
                    // Slides the tray down by its own height; when the slide ends the tray is GONE
                    // and the button shows the pull-up image.
                    TranslateAnimation animate = new TranslateAnimation(
                            0, 0, 0, trayDirections.getHeight());
                    animate.setDuration(trayAnimationSpeed);
                    animate.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation arg0) {
                            // One fade-out animation object is started on both the logo and the
                            // route menu so they fade together.
                            Animation googleLogoFadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
                            googleLogoFadeOutAnimation.setDuration(trayAnimationSpeed);


                            if (googleLogoImg != null) {
                                googleLogoImg.clearAnimation();
                                googleLogoImg.startAnimation(googleLogoFadeOutAnimation);
                            }

                            if (moreRouteOptionsFabIcon != null) {
                                moreRouteOptionsFabIcon.clearAnimation();
                                moreRouteOptionsFabIcon.startAnimation(googleLogoFadeOutAnimation);
                            }

                        }

                        @Override
                        public void onAnimationRepeat(Animation arg0) {
                        }

                        @Override
                        public void onAnimationEnd(Animation arg0) {
                            // The logo and menu become invisible only after the fade, keeping
                            // their space in the layout.
                            trayDirections.setVisibility(ViewGroup.GONE);
                            btnOpenCloseTrayDirections.setImageResource(R.drawable.pull_up);
                            btnOpenCloseTrayDirections.setVisibility(View.VISIBLE);
                            googleLogoImg.setVisibility(View.INVISIBLE);

                            moreRouteOptionsFabIcon.close(false);
                            moreRouteOptionsFabIcon.setVisibility(View.INVISIBLE);

                            v.setTag("Closed");
                        }
                    });
                    parentTrayDirections.startAnimation(animate);
                } else {
                    v.setTag("Pending");
                    // Opening slides from the tray's height back to zero; the tray is made visible
                    // when the slide starts so it is drawn during it.
                    TranslateAnimation animate = new TranslateAnimation(
                            0, 0, trayDirections.getHeight(), 0);
                    animate.setDuration(trayAnimationSpeed);
                    animate.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation arg0) {

                            trayDirections.setVisibility(ViewGroup.VISIBLE);
                            btnOpenCloseTrayDirections.setVisibility(View.VISIBLE);
                            moreRouteOptionsFabIcon.hideMenu(true);

                            Animation googleLogoFadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
                            googleLogoFadeInAnimation.setDuration(trayAnimationSpeed);

                            if (googleLogoImg != null) {
                                googleLogoImg.clearAnimation();
                                googleLogoImg.startAnimation(googleLogoFadeInAnimation);
                            }

                            moreRouteOptionsFabIcon.close(true);
                        }

                        @Override
                        public void onAnimationRepeat(Animation arg0) {
                        }

                        @Override
                        public void onAnimationEnd(Animation arg0) {
                            // Open is restored only when the slide ends, so a second tap in
                            // between runs the opening branch again.
                            v.setTag("Open");
                            btnOpenCloseTrayDirections.setImageResource(R.drawable.pull_down);
                            googleLogoImg.setVisibility(View.VISIBLE);
                            moreRouteOptionsFabIcon.setVisibility(View.VISIBLE);
                        }
                    });
                    parentTrayDirections.startAnimation(animate);
                }
            }
        });

        // The receiver is given this fragment as its listener, so saved-place changes arrive in
        // the onMyPlacesChanged methods.
        myPlacesChangedBroadcastReceiver = new MyPlacesChangedBroadcastReceiver();
        myPlacesChangedBroadcastReceiver.setMyPlacesSaveUnsaveDialogFragmentListener(this);
        myPlacesChangedIntentFilter = new IntentFilter("MY_PLACES_CHANGED");
    }


    /**
     * Moves the map to the point for a directions page after 300 ms. Page 0 fits the whole route
     * with padding; page p from 1 to the number of maneuver points zooms to point p-1 at level 15;
     * any later page zooms to the itinerary destination. With 4 maneuver points and 6 pages, page
     * 3 uses point 2 and page 5 the destination. currentRoute must be non-null when the runnable
     * runs.
     */
    private void updateManeuverPt(final int position) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (position == 0) {
                    // fit the bounds to the entire route path
                    LatLngBounds routeBounds = currentRoute.getRouteBounds();
                    int padding = GlobalUtilities.getPixelsFromDp(getActivity(), MapRouteManager.routeExtendsPadding);
                    aaaMapsController.zoomToLatLngBounds(routeBounds, padding , false);

                } else if (position <= currentRoute.getManeuverPts().size()) {
                    // Each maneuver point is a list holding longitude at index 0 and latitude at
                    // index 1.
                    List<Float> points = currentRoute.getManeuverPts().get(position - 1);
                    float lattitude = points.get(1);
                    float longitude = points.get(0);
                    LatLng latLng = new LatLng(lattitude, longitude);
                    aaaMapsController.zoomToLocation(latLng, 15f, false);
                    refreshManeuverPtOnMap(lattitude, longitude);
                } else {
                    double lattitude = currentRoute.getItinerary().getDestination().getLatitude();
                    double longitude = currentRoute.getItinerary().getDestination().getLongitude();
                    LatLng latLng = new LatLng(lattitude, longitude);
                    aaaMapsController.zoomToLocation(latLng, 15f, false);
                    refreshManeuverPtOnMap(lattitude, longitude);
                }
            }
        }, 300);

    }

    @Override
    public LatLng getCurrentLocation() {
        return aaaMapsController.getCurrentLocation();
    }

    /**
     * Returns the last live screen centre from the last-map-state repository, but only when the
     * context, the repository and its last location are all non-null; otherwise null.
     */
    protected LatLng getMapCenterLocation() {
        AAAMapsApplicationContext aaaMapsApplicationContext = aaaMapsController.getAaaMapsApplicationContext();
        LatLng latLng = null;
        if (aaaMapsApplicationContext != null) {
            if (aaaMapsApplicationContext.getLastMapStateRepo() != null) {
                if (aaaMapsApplicationContext.getLastMapStateRepo().getLastLocationLatLng() != null) {
                    latLng = aaaMapsApplicationContext.getLastMapStateRepo().getLastLiveScreenCenterLatLng();
                }
            }
        }
        return latLng;
    }

    /**
     * Fixed radius of 10 miles.
     */
    protected int getSearchRadiusMiles() {
        return 10;
    }

    /**
     * Places a view in the map's wrapper frame; with null params the child gets the frame's
     * default layout parameters.
     */
    @Override
    public void addView(View view, FrameLayout.LayoutParams params) {
        if (params != null) {
            mapWrapperFrameLayout.addView(view, params);
        } else {
            mapWrapperFrameLayout.addView(view);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registrations here are undone one for one in onPause; the search and layers receivers
        // are registered only in child container mode.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(myPlacesChangedBroadcastReceiver, myPlacesChangedIntentFilter);

        if (isChildContainerMode == true) {
            // Setup before showing screen
            IntentFilter searchedAddress = new IntentFilter("SEARCH_SUGGESTION");
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(searchedAddressReceiver, searchedAddress);

            IntentFilter onRefreshMapLayers = new IntentFilter("REFRESH_MAP_LAYERS");
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(onRefreshMapLayersBroadcastReceiver, onRefreshMapLayers);
        }

        // The map view is resumed on every resume, but layers are refreshed only after onMapReady
        // has stored the map.
        aaaMapsController.clearRequestFlag();
        resumeMap();
        if (googleMap != null) {
            refreshLayers();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(myPlacesChangedBroadcastReceiver);

        if (isChildContainerMode == true) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(searchedAddressReceiver);
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(onRefreshMapLayersBroadcastReceiver);
        }

        // Pausing the map view mirrors resumeMap in onResume.
        pauseMap();
    }

    /**
     * Reloads the route file and rebuilds the route UI. In embedded mode the tray and menu are
     * hidden and the pager emptied; after a load the start page is built, the tray slides up after
     * 500 ms and a redraw goes out after 1000 ms. Without a route file or on error the tray stays
     * hidden but the redraw still goes out. Otherwise, while attached, only currentRoute is
     * refreshed for maneuver lookups. Detached, nothing happens.
     */
    @Override
    public void updateRoutePager() {

        if (isActivityAttached() && showDirectionsEmbedded == true) {
            // hide the tray while loading
            parentTrayDirections.setVisibility(View.INVISIBLE);

            //hide the fabs during loads
            moreRouteOptionsFabIcon.setVisibility(View.INVISIBLE);

            boolean hasRouteFile = aaaMapsApplicationContext.getCurrentItineraryRouteRepo().hasRouteFile();
            if (hasRouteFile) {

                //clear any existing pager items
                currentRoute = null;
                // Emptying the adapter and detaching it makes the pager drop pages built for the
                // previous route before the new one loads.
                directionPagerAdapter.clear();
                directionsPager.setAdapter(null);

                aaaMapsApplicationContext.getCurrentItineraryRouteRepo().loadRouteFile(getActivity(), new CurrentItineraryRouteRepo.LoadItineraryRouteCallback() {
                    @Override
                    public void onRouteLoaded(Route newRoute) {

                        // The load is asynchronous, so the fragment may be detached before this
                        // callback runs; getResources below needs it attached.
                        if (isActivityAttached()) {
                            currentRoute = newRoute;

                            // set the text for the start page
                            String startNarrative =
                                    "<b>" + getResources().getString(R.string.from) +
                                            ":</b> " + currentRoute.getItinerary().getOrigin().getAddress() +
                                            "<br><b>" + getResources().getString(R.string.to) +
                                            ":  </b> " + currentRoute.getItinerary().getDestination().getAddress() +
                                            "<br>" + getResources().getString(R.string.distance) + ": " + currentRoute.getDistance() +
                                            " (" + currentRoute.getTime() + ")";

                            // HTML shown on page 0: bold From and To labels with the origin and
                            // destination addresses, then the distance and, in brackets, the time.
                            currentRoute.setStartNarrative(startNarrative);

                            directionPagerAdapter.setRoute(currentRoute);
                            // Setting the adapter again, then notifying and selecting page 0,
                            // rebuilds the pager from the start page for the new route.
                            directionsPager.setAdapter(directionPagerAdapter);
                            directionPagerAdapter.notifyDataSetChanged();
                            directionsPager.setCurrentItem(0);

                            // The slide starts 500 ms later from the tray's height at that moment,
                            // and is skipped if the fragment has been detached in the meantime.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (isActivityAttached()) {
                                        // show the directions - animate up from the bottom
                                        TranslateAnimation animate = new TranslateAnimation(
                                                0, 0, parentTrayDirections.getHeight(), 0);
                                        animate.setDuration(trayAnimationSpeed);
                                        animate.setAnimationListener(new Animation.AnimationListener() {
                                            @Override
                                            public void onAnimationStart(Animation arg0) {
                                                Animation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
                                                fadeInAnimation.setDuration(trayAnimationSpeed);
                                                if (moreRouteOptionsFabIcon != null) {
                                                    moreRouteOptionsFabIcon.clearAnimation();
                                                    moreRouteOptionsFabIcon.startAnimation(fadeInAnimation);
                                                }
                                                //unhide the 'tray'
                                                parentTrayDirections.setVisibility(ViewGroup.VISIBLE);
                                            }

                                            @Override
                                            public void onAnimationRepeat(Animation arg0) {
                                            }

                                            @Override
                                            public void onAnimationEnd(Animation arg0) {
                                                //unhide the fabs with directions
                                                moreRouteOptionsFabIcon.setVisibility(View.VISIBLE);
                                            }
                                        });
                                        parentTrayDirections.startAnimation(animate);
                                    }

                                }
                            }, 500);

                            // and show the route
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The redraw broadcast is sent 1000 ms after the load whether
                                    // or not the tray animation ran.
                                    refreshRouteOnMap();
                                }
                            }, 1000);
                        }
                    }

                    @Override
                    public void onRouteLoadedError() {
                        if (isActivityAttached()) {
                            currentRoute = null;
                            //hide the tray
                            parentTrayDirections.setVisibility(View.INVISIBLE);

                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    refreshRouteOnMap();
                                }
                            }, 1000);
                        }
                    }
                });
            } else {
                // With no route file the pager is emptied and the tray hidden, and a route refresh
                // is still broadcast after 1000 ms.
                currentRoute = null;
                directionPagerAdapter.clear();
                directionsPager.setAdapter(null);
                parentTrayDirections.setVisibility(View.INVISIBLE);

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshRouteOnMap();
                    }
                }, 1000);
            }
        } else if (isActivityAttached()) {
            //still keep track of the current route for maneuver point updates
            boolean hasRouteFile = aaaMapsApplicationContext.getCurrentItineraryRouteRepo().hasRouteFile();
            // Outside embedded mode the route is loaded only to keep currentRoute current; the
            // pager and tray are left untouched.
            if (hasRouteFile) {

                aaaMapsApplicationContext.getCurrentItineraryRouteRepo().loadRouteFile(getActivity(), new CurrentItineraryRouteRepo.LoadItineraryRouteCallback() {
                    @Override
                    public void onRouteLoaded(Route newRoute) {
                        if (isActivityAttached()) {
                            currentRoute = newRoute;
                        }
                    }

                    @Override
                    public void onRouteLoadedError() {
                        currentRoute = null;
                    }
                });

            } else {
                currentRoute = null;
            }
        }
    }

    /**
     * Broadcasts locally a refresh of the highlighted maneuver point, carrying the coordinates as
     * lat and lng doubles under the route manager's update action.
     */
    private void refreshManeuverPtOnMap(double lattitude, double longitude) {
        Intent intent = new Intent(MapRouteManager.Update_Route);
        intent.putExtra(MapRouteManager.Refresh_Maneuver_Pt, true);
        intent.putExtra("lat", lattitude);
        intent.putExtra("lng", longitude);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    /**
     * Broadcasts locally a route redraw under the same action, flagged by Refresh_Route instead.
     */
    private void refreshRouteOnMap() {
        Intent intent = new Intent(MapRouteManager.Update_Route);
        intent.putExtra(MapRouteManager.Refresh_Route, true);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void close(boolean finalClose) {
        aaaMapsController.close(finalClose);
    }

    @Override
    public void onDestroy() {
        // Child container instances always close with false; others pass isFinalClose. The
        // controller is closed before the map view is destroyed.
        if (isChildContainerMode) {
            close(false);
        } else {
            close(isFinalClose);
        }
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // The map view has to be forwarded low-memory calls by its host, as it is the other
        // lifecycle calls here.
        mapView.onLowMemory();
    }

    /**
     * On a long press, builds a placeholder location labelled with the dropped_pin string at the
     * pressed coordinates, then reverse geocodes the point. It shows a card and drops a pin for
     * the result, or for the placeholder when the geocoder returns null. Coordinates are stored as
     * strings, so 40.5 becomes "40.5".
     */
    @Override
    public void mapLongClickCoordinate(LatLng latLng) {
        final GeocodedLocation selectedLocation = new GeocodedLocation();
        selectedLocation.setSingleLineAddress(getResources().getString(R.string.dropped_pin));
        selectedLocation.setLat(String.valueOf(latLng.latitude));
        selectedLocation.setLng(String.valueOf(latLng.longitude));

        ReverseGeocodeTask reverseGeocodeTask =
                new ReverseGeocodeTask(this.getActivity(),
                        new ReverseGeocodeTask.AddressCallback() {
                            @Override
                            public void onAddress(GeocodedLocation geocodedLocation) {
                                try {
                                    if (geocodedLocation == null) {
                                        geocodedLocation = selectedLocation;
                                    }
                                    // The geocode finishes asynchronously, so the card is built
                                    // only if the fragment is still added.
                                    if (isActivityAttached()) {
                                        String categoryCode = "ADDRESS";
                                        IMapCategoriesRepo iMapCategoriesRepo = aaaMapsApplicationContext.getIMapCategoriesRepo();
                                        // The selected-state bitmap and offset type of the ADDRESS
                                        // category icon style the card's overlay marker.
                                        CategoryIcon categoryIcon = iMapCategoriesRepo.getCategoryIcon(categoryCode, IconType.MAP_POI_ICON.name());
                                        Bitmap bmSelected = iMapCategoriesRepo.getBitmapResource(categoryIcon.getIconResSelected());

                                        SearchLocationCardViewBuilder searchLocationCardViewBuilder =
                                                new SearchLocationCardViewBuilder(aaaMapsApplicationContext, geocodedLocation, null);
                                        searchLocationCardViewBuilder
                                                .setViewParent(null)
                                                .setConvertView(null)
                                                .setBtnBottomLeft2TextResId(R.string.route)
                                                .setBackGroundButtonBarColorResId(R.color.aaa_light_gray)
                                                .setBtnBottomMiddleTextResId(R.string.clear)
                                                .setBtnBottomRightTextResId(R.string.save)
                                                .setBackGroundColorResId(R.color.white)
                                                .setOffsetType1(categoryIcon.getOffsetType())
                                                .setBitmap1(bmSelected) // override the shared one
                                                .setTag(geocodedLocation);
                                        // The card is shown before the pin is dropped; an
                                        // IllegalStateException from either is printed and the
                                        // long press ends there.
                                        showViewInBusinessCardViewContainer(searchLocationCardViewBuilder);

                                        aaaMapsController.dropPinOnMap(geocodedLocation);
                                    }
                                } catch (IllegalStateException ex) {
                                    ex.printStackTrace();
                                }
                            }
                        });
        reverseGeocodeTask.execute(latLng);
    }

    /**
     * Routes to a tapped coordinate. Without storage permission the coordinate is parked in
     * directionsLatLng and the request is completed by onRequestPermissionsResult.
     */
    @Override
    public void mapRouteToCoordinate(LatLng latLng) {
        if (PermissionsUtil.hasStoragePermissions(getContext()) == false) {
            directionsLatLng = latLng;
            PermissionsUtil.requestPermissions(this, PERMISSIONS_REQUEST_ACCESS_READ_STORAGE, false, true, false, false);
        } else {
            getDirections(latLng);
        }
    }

    @Override
    public void onLocationAndBearingUpdate(Location location, AAAMapsController.LocationTrackingState locationTrackingState) {
        updateNavLocation(location, locationTrackingState);
    }

    /**
     * Both tracking states show the pin and start a one-second follow animation; ZOOM_TO_LOCATION
     * or any other state hides it. Nothing changes while the controller has no current location.
     */
    private void updateNavLocation(Location location, AAAMapsController.LocationTrackingState locationTrackingState) {
        if (aaaMapsController.getCurrentLocation() != null) {
            switch (locationTrackingState) {
                case TRACK_LOCATION:
                    navPin.setVisibility(View.VISIBLE);
                    animateNavLocationPin(locationTrackingState);
                    break;

                case TRACK_LOCATION_BEARING:
                    navPin.setVisibility(View.VISIBLE);
                    animateNavLocationPin(locationTrackingState);
                    break;

                case ZOOM_TO_LOCATION:
                default:
                    navPin.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Places the navigation pin so its centre sits on the screen point and rotates the image about
     * that centre. For a 48 by 48 pin at point (500, 800) the margins become (476, 776) and the
     * rotation pivot is (24, 24).
     */
    private void updateNavLocationPin(Point screenPointFromLatLng, float trackingBearing) {
        int offsetX = navPin.getWidth() / 2;
        int offsetY = navPin.getHeight() / 2;

        // center the pin on the screen point
        int marginLeft = screenPointFromLatLng.x - offsetX;
        int marginTop = screenPointFromLatLng.y - offsetY;

        // Now apply the rotation
        Matrix matrix = new Matrix();
        // The MATRIX scale type is what makes the image matrix set below take effect.
        navPin.setScaleType(ImageView.ScaleType.MATRIX);
        matrix.postRotate(trackingBearing, offsetX, offsetY);
        navPin.setImageMatrix(matrix);

        // The cast requires the pin's parent to be a FrameLayout, so its position is expressed as
        // left and top margins.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) navPin.getLayoutParams();
        layoutParams.setMargins(marginLeft, marginTop, 0, 0);
        navPin.setLayoutParams(layoutParams);

        // This is not to say that this will actually repaint right away.
        // It just marks the view as being dirty.
        // The system will repaint the view when it processes the next round of painting requests
        navPin.invalidate();
    }

    /**
     * Re-positions the pin every 16 ms for 1000 ms, about 60 frames, following the controller's
     * current location as the map moves. With the linear interpolator t equals elapsed/1000, so
     * the loop stops once a second has passed or as soon as the location has no screen point. Each
     * call creates its own handler, so a call made during a running loop runs alongside it.
     */
    public void animateNavLocationPin(AAAMapsController.LocationTrackingState locationTrackingState) {

        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        final long duration = 1000;
        final Interpolator interpolator = new LinearInterpolator();
        handler.post(new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - start;
                float t = interpolator.getInterpolation((float) elapsed
                        / duration);


                // The point is projected again on each frame, so the pin keeps up with camera
                // moves during the second.
                Point screenPointFromLatLng = aaaMapsController.getScreenPointFromLatLon(aaaMapsController.getCurrentLocation());
                if (screenPointFromLatLng != null) {
                    float trackingBearing = aaaMapsController.getBearing();
                    // In the bearing-tracking state the pin is drawn unrotated with bearing 0; in
                    // plain tracking it is rotated by the controller's bearing.
                    if (locationTrackingState == AAAMapsController.LocationTrackingState.TRACK_LOCATION_BEARING) {
                        trackingBearing = 0.0f;
                    }
                    updateNavLocationPin(screenPointFromLatLng, trackingBearing);

                    if (t < 1.0) {
                        // Post again 16ms later.
                        handler.postDelayed(this, 16);
                    }
                }
            }
        });
    }

    /**
     * Logs at debug level only; a null message is dropped.
     */
    @Override
    public void debugInfo(final String msg) {
        String DEBUGINFOTAG = null;
        if (isChildContainerMode == true) {
            DEBUGINFOTAG = AAAMapsFragment.AAA_MAP_FRAGMENT_DIALOG_TAG;
        } else {
            DEBUGINFOTAG = AAAMapsFragment.AAA_MAP_FRAGMENT_EMBEDDED_TAG;
        }

        if (msg != null) {
            Log.d(DEBUGINFOTAG, msg);
        }
    }


    // holds the last on-screen state of the business card
    boolean lastIsOnScreen = false;

    /**
     * Records the card's on-screen state and notifies the business card config every time it is
     * called, even with an unchanged value; the positioning code calls it only on a change.
     */
    private void setLastIsOnScreen(boolean newIsOnScreen) {
        lastIsOnScreen = newIsOnScreen;
        Log.d("ISONSCREEN", "Is On Screen: " + lastIsOnScreen);
        aaaMapsApplicationContext.getBusinessCardViewConfig().onBusinessCardViewOnOffScreen(lastIsOnScreen);
    }

    /**
     * Shows or clears the floating card. A builder with a display position fills businessCard from
     * the builder, hides the selected map marker and animates an overlay marker in its place. A
     * null builder, or one without a display position, clears the card and shows the marker again.
     * Both paths finish by repositioning the card with the flip animation.
     */
    @Override
    public void showViewInBusinessCardViewContainer(ViewBuilder viewBuilder) {

        // Old card views are always removed first, so the container holds at most one card.
        businessCardViewContainer.removeAllViews();

        View globalCustomView = null;
        if (viewBuilder != null && viewBuilder.getDisplayLatLng() != null) {
            // The container tag is the visibility flag that infoBubbleCloseable.isVisible reads.
            businessCardViewContainer.setTag(true);

            // When the config turns the map bubble off the view is still built, without a parent,
            // and handed to onBusinessCardViewComplete instead of being added here.
            if (aaaMapsApplicationContext.getBusinessCardViewConfig().showMapBubble()) {
                globalCustomView = viewBuilder.buildView(businessCardViewContainer, this);
                businessCardViewContainer.addView(globalCustomView);
            } else {
                globalCustomView = viewBuilder.buildView(null, this);
            }

            //update the fragment business card data object...

            // the position of the biz card on the map
            businessCard.setBusinessCardViewContainerDisplayLatLng(viewBuilder.getDisplayLatLng());

            // where the click happened (or the projected place after marker select)
            businessCard.setBusinessCardViewContainerClickLatLng(viewBuilder.getClickLatLng());

            // centered, pin or clustered
            businessCard.setOffsetType(viewBuilder.getOffsetType());

            // The builder's bitmap is the default overlay image; the cluster case below replaces
            // it.
            businessCard.setOverlayMarkerBitmap(viewBuilder.getBitmap());

            // The model tag picks which of the three card fields is set and nulls the other two,
            // so for these tag types exactly one is filled; a list means a cluster and swaps in
            // the cluster overlay bitmap.
            Object modelObjectTag = viewBuilder.getTag();
            if (modelObjectTag instanceof MarkerPoiItem) {
                businessCard.setMarkerPoiItem((MarkerPoiItem) modelObjectTag);
                businessCard.setGeocodedLocation(null);
                businessCard.setMarkerPoiItems(null);
            } else if (modelObjectTag instanceof GeocodedLocation) {
                businessCard.setGeocodedLocation((GeocodedLocation) modelObjectTag);
                businessCard.setMarkerPoiItem(null);
                businessCard.setMarkerPoiItems(null);
            } else if (modelObjectTag instanceof List) {
                businessCard.setMarkerPoiItem(null);
                businessCard.setGeocodedLocation(null);
                businessCard.setMarkerPoiItems((List) modelObjectTag);
                businessCard.setOverlayMarkerBitmap(aaaMapsApplicationContext.getBusinessCardViewConfig().getClusterOverlayMarkerBitmap());
            }

            MarkerPoiItem markerPoiItem = businessCard.getMarkerPoiItem();
            // An overlay is placed when there is a marker item, a geocoded location or a bitmap;
            // otherwise the overlay collapses to 0 by 0 with no image.
            if (markerPoiItem != null ||
                    businessCard.getGeocodedLocation() != null ||
                    businessCard.getOverlayMarkerBitmap() != null) {

                // The real marker is hidden while the overlay stands in for it; the clearing
                // branch below makes it visible again.
                if (markerPoiItem != null && markerPoiItem.getMarker() != null) {
                    // hide the marker on the map
                    markerPoiItem.getMarker().setVisible(false);
                }

                // place the overlay bitmap sized by the offset type
                BusinessCardViewConfig businessCardViewConfig = getAaaMapsController().getAaaMapsApplicationContext().getBusinessCardViewConfig();

                // CENTERED uses the centered selected size, PIN and CLUSTERED share the pin
                // selected size, each converted from dp to pixels; any other offset type leaves
                // the overlay 0 by 0.
                int height = 0;
                int width = 0;
                if (businessCard.getOffsetType() == BusinessCard.OFFSET_TYPE.CENTERED) {
                    height = (int) UIUtils.convertDpToPixel(businessCardViewConfig.getCenteredSelectedSizeDp(), getContext());
                    width = (int) UIUtils.convertDpToPixel(businessCardViewConfig.getCenteredSelectedSizeDp(), getContext());
                } else if (businessCard.getOffsetType() == BusinessCard.OFFSET_TYPE.PIN){
                    height = (int) UIUtils.convertDpToPixel(businessCardViewConfig.getPinSelectedSizeDp(), getContext());
                    width = (int) UIUtils.convertDpToPixel(businessCardViewConfig.getPinSelectedSizeDp(), getContext());
                } else if (businessCard.getOffsetType() == BusinessCard.OFFSET_TYPE.CLUSTERED ) {
                    height = (int) UIUtils.convertDpToPixel(businessCardViewConfig.getPinSelectedSizeDp(), getContext());
                    width = (int) UIUtils.convertDpToPixel(businessCardViewConfig.getPinSelectedSizeDp(), getContext());
                }

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(height, width);
                overlayMarker.setLayoutParams(layoutParams);

                // The selection animation matches the offset type; no animation runs for other
                // types.
                if (businessCard.getOffsetType() == BusinessCard.OFFSET_TYPE.CENTERED) {
                    businessCardViewConfig.animateCenteredSelectedMarker(overlayMarker,
                            businessCard.getOverlayMarkerBitmap(), null);
                } else if (businessCard.getOffsetType() == BusinessCard.OFFSET_TYPE.PIN) {
                    businessCardViewConfig.animatePinSelectedMarker(overlayMarker,
                            businessCard.getOverlayMarkerBitmap(), null);
                } else if (businessCard.getOffsetType() == BusinessCard.OFFSET_TYPE.CLUSTERED) {
                    businessCardViewConfig.animateClusterSelectedMarker(overlayMarker,
                            businessCard.getOverlayMarkerBitmap(), null);
                }

            } else {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, 0);
                overlayMarker.setLayoutParams(lp);
                overlayMarker.setImageBitmap(null);
            }
            // A newly shown card counts as on screen until the position update below checks the
            // projected point.
            setLastIsOnScreen(true);
            aaaMapsApplicationContext.getBusinessCardViewConfig().onBusinessCardViewComplete(businessCard, globalCustomView);
        } else {
            // Clearing nulls both positions, the marker item and the geocoded location; the marker
            // list, offset type and overlay bitmap keep their previous values.
            businessCardViewContainer.setTag(false);

            // show the marker on the map again
            MarkerPoiItem markerPoiItem = businessCard.getMarkerPoiItem();
            if (markerPoiItem != null && markerPoiItem.getMarker() != null) {
                markerPoiItem.getMarker().setVisible(true);
            }

            businessCardViewContainer.setTag(false);
            businessCard.setBusinessCardViewContainerDisplayLatLng(null);
            businessCard.setBusinessCardViewContainerClickLatLng(null);
            businessCard.setMarkerPoiItem(null);
            businessCard.setGeocodedLocation(null);
            setLastIsOnScreen(false);
            aaaMapsApplicationContext.getBusinessCardViewConfig().onBusinessCardViewComplete(null, null);

        }

        // With a null display position this call hides both the card and the overlay.
        updateBusinessCardPositionOnMap(true);
    }

    /**
     * Projects the card's display position to the screen and moves the card and its pointer there.
     * The flip line is the display height times the config's flip factor: with a 1920 px display
     * and factor 0.5 it is 960, so a point at y 1200 puts the card above the point. Without a
     * display position both views are hidden. Nothing happens while detached.
     */
    private void updateBusinessCardPositionOnMap(boolean animateScreenFlipPin) {

        if(isActivityAttached()) {
            if (businessCard.getBusinessCardViewContainerDisplayLatLng() != null) {
                // calculate and set the position and flip information...
                Point displaySize = new Point();
                display.getSize(displaySize);

                BusinessCardViewConfig businessCardViewConfig = getAaaMapsController().getAaaMapsApplicationContext().getBusinessCardViewConfig();
                // The flip factor is asked for with the selected marker item, which is null for
                // geocoded and cluster cards.
                float flipFactor = businessCardViewConfig.screenFlipFactor(businessCard.getMarkerPoiItem());
                float screenFlipHeight = displaySize.y * flipFactor;

                Point screenPointFromLatLng = aaaMapsController.getScreenPointFromLatLon(businessCard.getBusinessCardViewContainerDisplayLatLng());
                // A null projection leaves the card and pointer where they were.
                if (screenPointFromLatLng != null) {
                    updateBusinessCardViewContainerPosition(screenPointFromLatLng, displaySize, (int) screenFlipHeight, animateScreenFlipPin);
                    updateBusinessCardPinPosition(screenPointFromLatLng, (int) screenFlipHeight, animateScreenFlipPin);
                }
            } else {
                // just hide both
                businessCardViewContainer.setVisibility(View.GONE);
                businessCardViewContainer.invalidate();
                focusedMarkerOverlayView.setVisibility(View.GONE);
                overlayMarker.setImageBitmap(null);
                focusedMarkerOverlayView.invalidate();
            }
        }
    }

    /**
     * Guards that stop a flip animation from being restarted while one is running; each is reset
     * in its animation's end callback.
     */
    boolean isAnimatingPin = false;
    boolean isAnimatingBusinessCard = false;


    /**
     * Positions the pointer overlay, tips plus overlay marker, centred horizontally on the point.
     * Below the flip line the bottom tip shows, above it the top tip; with the bubble off both
     * tips are hidden. The vertical offset always uses the flipped form, and in child container
     * mode the toolbar height is added to the top margin.
     */
    private void updateBusinessCardPinPosition(Point screenPointFromLatLng,
                                               int screenFlipHeight, final boolean animateScreenFlipPin) {
        int viewWidth = focusedMarkerOverlayView.getWidth();
        BusinessCardViewConfig businessCardViewConfig = getAaaMapsController().getAaaMapsApplicationContext().getBusinessCardViewConfig();
        if (businessCardViewConfig.showMapBubble()) {
            if (screenPointFromLatLng.y > screenFlipHeight) {
                tipTop.setVisibility(View.INVISIBLE);
                tipBottom.setVisibility(View.VISIBLE);

                if (isAnimatingPin == false && animateScreenFlipPin == true) {
                    isAnimatingPin = true;

                    businessCardViewConfig.animateSelectedPinPointer(
                            tipBottom, true,
                            new Animator.AnimatorListener() {
                                public void onAnimationStart(Animator animator) {
                                }

                                public void onAnimationCancel(Animator animator) {
                                }

                                public void onAnimationRepeat(Animator animator) {
                                }

                                public void onAnimationEnd(Animator animator) {
                                    isAnimatingPin = false;
                                    // Removing the listener from the view's shared animator keeps
                                    // later animations on this tip from resetting the flag.
                                    tipBottom.animate().setListener(null);
                                }
                            }
                    );
                }
            } else {
                tipTop.setVisibility(View.VISIBLE);
                tipBottom.setVisibility(View.INVISIBLE);

                if (isAnimatingPin == false && animateScreenFlipPin == true) {
                    isAnimatingPin = true;

                    businessCardViewConfig.animateSelectedPinPointer(
                            tipTop, false,
                            new Animator.AnimatorListener() {
                                public void onAnimationStart(Animator animator) {
                                }

                                public void onAnimationCancel(Animator animator) {
                                }

                                public void onAnimationRepeat(Animator animator) {
                                }

                                public void onAnimationEnd(Animator animator) {
                                    isAnimatingPin = false;
                                    tipTop.animate().setListener(null);
                                }
                            }
                    );
                }

            }
        } else {
            tipTop.setVisibility(View.INVISIBLE);
            tipBottom.setVisibility(View.INVISIBLE);
        }

        // The offset uses the bottom tip height and flipY true on both sides of the flip line.
        float vertOffset = businessCardViewConfig.getVertOffset(businessCard.getOffsetType(), overlayMarker.getHeight(), tipBottom.getHeight(), true);
        if (isChildContainerMode) {
            int heightPx = toolbarHeader.getHeight();
            vertOffset += -heightPx;
        }

        // For a point at (540, 1200), a 100 px wide overlay and an offset of 90, the margins
        // become (490, 1110).
        int vertMargin = (int) vertOffset;

        int marginLeft = screenPointFromLatLng.x - (viewWidth / 2);
        int marginTop = screenPointFromLatLng.y - vertMargin;

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) focusedMarkerOverlayView.getLayoutParams();
        layoutParams.setMargins(marginLeft, marginTop, 0, 0);

        focusedMarkerOverlayView.setLayoutParams(layoutParams);

        focusedMarkerOverlayView.setVisibility(View.VISIBLE);
        focusedMarkerOverlayView.invalidate();
    }

    /**
     * Places the card above the point when the point is below the flip line, and below it
     * otherwise. Flipped, top = y - cardHeight - offset, for example 1200 - 300 - 80 = 820;
     * unflipped, top = y + offset. In child container mode both forms end up moving the card down
     * by the toolbar height.
     */
    private void updateBusinessCardViewContainerPosition(Point screenPointFromLatLng,
                                                         Point displaySize, int screenFlipHeight,
                                                         final boolean animateScreenFlipPin) {

        int viewWidth = businessCardViewContainer.getWidth();
        int viewHeight = businessCardViewContainer.getHeight();

        boolean flipY = false;
        float vertOffset = 0;
        int vertMargin = 0;
        BusinessCardViewConfig businessCardViewConfig = getAaaMapsController().getAaaMapsApplicationContext().getBusinessCardViewConfig();
        if (screenPointFromLatLng.y > screenFlipHeight) {
            flipY = true;
            vertOffset = businessCardViewConfig.getVertOffset(businessCard.getOffsetType(), overlayMarker.getHeight(), tipBottom.getHeight(), flipY);
            if (isChildContainerMode) {
                int heightPx = toolbarHeader.getHeight();
                vertOffset += -heightPx;
            }
            vertMargin = screenPointFromLatLng.y - viewHeight - (int) vertOffset;
        } else {
            flipY = false;
            vertOffset = businessCardViewConfig.getVertOffset(businessCard.getOffsetType(), overlayMarker.getHeight(), tipTop.getHeight(), flipY);
            if (isChildContainerMode) {
                int heightPx = toolbarHeader.getHeight();
                vertOffset += heightPx;
            }

            vertMargin = screenPointFromLatLng.y + (int) vertOffset;
        }

        // The card is centred on the point, then kept against a screen edge while the point is on
        // screen; once the point leaves the screen the card moves a full width past it. With width
        // 600 on a 1080 px display: x 100 gives -200, clamped to 0; x 1000 gives 700, which
        // overflows and becomes 480; x -50 gives -650.
        int marginLeft = screenPointFromLatLng.x - (viewWidth / 2);

        // adjust for screen edges...
        if (marginLeft < 0) {
            // off to the left, keep it against the left edge when the point is still on screen
            if (screenPointFromLatLng.x > 0) {
                marginLeft = 0;
            } else {
                marginLeft = screenPointFromLatLng.x - viewWidth;
            }
        }
        if (marginLeft + viewWidth > displaySize.x) {
            // off to the right, keep it against the right edge when the point is still on screen
            if (screenPointFromLatLng.x < displaySize.x) {
                marginLeft = displaySize.x - viewWidth;
            } else {
                marginLeft = screenPointFromLatLng.x + viewWidth;
            }
        }

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) businessCardViewContainer.getLayoutParams();
        layoutParams.setMargins(marginLeft, vertMargin, 0, 0);

        // The flip animation runs only when requested and none is running; layout-driven
        // repositioning passes false and never starts it.
        if (isAnimatingBusinessCard == false && animateScreenFlipPin == true) {
            isAnimatingBusinessCard = true;
            businessCardViewConfig.animateSelectedBusinessCard(
                    businessCardViewContainer, flipY, new Animator.AnimatorListener() {
                        public void onAnimationStart(Animator animator) {
                        }

                        public void onAnimationCancel(Animator animator) {
                        }

                        public void onAnimationRepeat(Animator animator) {
                        }

                        public void onAnimationEnd(Animator animator) {
                            isAnimatingBusinessCard = false;
                            businessCardViewContainer.animate().setListener(null);
                        }
                    }
            );
        }

        // The on-screen test uses the projected point and the display size; the listener is told
        // only when the result changes.
        boolean isOnScreen = aaaMapsApplicationContext.getBusinessCardViewConfig().isCardOnScreen(
                screenPointFromLatLng, displaySize
        );
        if (lastIsOnScreen != isOnScreen) {
            setLastIsOnScreen(isOnScreen);
        }

        // Margins take effect when the layout params are set back on the view, after the animation
        // has been started.
        businessCardViewContainer.setLayoutParams(layoutParams);

        businessCardViewContainer.setVisibility(View.VISIBLE);
        businessCardViewContainer.invalidate();

    }

    /**
     * Guard used by the asynchronous callbacks; true only while the fragment is added to an
     * activity.
     */
    @Override
    public boolean isActivityAttached() {
        return isAdded();
    }

    /**
     * Needs the fragment to be attached, because the host activity is read through getActivity.
     */
    @Override
    public Context getApplicationContext() {
        return getHostActivity().getApplicationContext();
    }

    /**
     * Child-container receiver for search results: shows the GeocodedLocation stored under
     * SEARCH_SUGGESTION, ignoring intents without extras or with a null location.
     */
    BroadcastReceiver searchedAddressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                GeocodedLocation geocodedLocation = (GeocodedLocation) bundle.getSerializable("SEARCH_SUGGESTION");
                if (geocodedLocation != null) {
                    showGeocodedLocation(geocodedLocation);
                }
            }
        }
    };

    /**
     * Refreshes the layers on every REFRESH_MAP_LAYERS broadcast while registered.
     */
    private BroadcastReceiver onRefreshMapLayersBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshLayers();
        }
    };


    /**
     * Finishes map setup once the map exists and the location permission answer is known. In
     * order: the camera fits a fixed bounding box to the display size, the managers chosen by the
     * arguments are registered, the controller sets up the map, the wrapper layout gets the
     * controller, the ready callback fires, and shared content is checked. Called from onMapReady
     * or onRequestPermissionsResult.
     */
    private void setUpMapIfNeeded(GoogleMap map, boolean isLocationPermissionGranted) {

        // start with the camera on the initial bounds
        if (map != null) {
            LatLng southWest = new LatLng(20.8867244720459, -130.8486785888672);
            LatLng northEast = new LatLng( 48.63813018798828, -57.89946365356445);
            LatLngBounds bounds = LatLngBounds.builder()
                    .include(southWest)
                    .include(northEast)
                    .build();

            int width = getResources().getDisplayMetrics().widthPixels;
            int height = getResources().getDisplayMetrics().heightPixels;

            // The variant with an explicit width and height is used because the plain bounds
            // update needs the map to have been laid out already.
            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, width, height, 0);
            map.moveCamera(cu);
        }

        // Check if we were successful in obtaining the map.
        if (map != null) {
            if (addMapPoiManager) {
                // The count-based manager is used only when the context names exactly that class;
                // any other class gets a zoom-based manager built from the context's POI-only
                // ceiling and cluster-only floor zoom levels.
                Class mapPoiCountBasedManang = aaaMapsApplicationContext.getMapPoiManagerClass();
                if (MapPoiCountBasedManager.class == mapPoiCountBasedManang) {
                    aaaMapsController.registerMapManager(new MapPoiCountBasedManager());
                } else {
                    Class mapPoiZoomBasedLevelManager = aaaMapsApplicationContext.getMapPoiManagerClass();
                    if (MapPoiZoomBasedLevelManager.class == mapPoiZoomBasedLevelManager) {
                        int poiOnlyIfZoomLevelAbove = getAaaMapsController().getAaaMapsApplicationContext().getZoomCeilingForOnlyPois();
                        int clusterIfZoomLevelBelow = getAaaMapsController().getAaaMapsApplicationContext().getZoomFloorForOnlyClusters();
                        aaaMapsController.registerMapManager(new MapPoiZoomBasedLevelManager(poiOnlyIfZoomLevelAbove, clusterIfZoomLevelBelow));
                    } else {
                        int poiOnlyIfZoomLevelAbove = getAaaMapsController().getAaaMapsApplicationContext().getZoomCeilingForOnlyPois();
                        int clusterIfZoomLevelBelow = getAaaMapsController().getAaaMapsApplicationContext().getZoomFloorForOnlyClusters();
                        aaaMapsController.registerMapManager(new MapPoiZoomBasedLevelManager(poiOnlyIfZoomLevelAbove, clusterIfZoomLevelBelow));
                    }
                }
            }

            // The remaining managers are registered in a fixed order: route, DHI, geocoded
            // location, travel guides, drive trips POI, drive trips route.
            if (addMapRouteManager) {
                aaaMapsController.registerMapManager(new MapRouteManager());
            }
            if (addMapDHIManager) {
                aaaMapsController.registerMapManager(new MapDHIManager());
            }
            if (addMapGeocodedLocationManager) {
                aaaMapsController.registerMapManager(new MapGeocodedLocationManager());
            }
            if (addMapTravelGuidesMapManager) {
                aaaMapsController.registerMapManager(new MapTravelGuidesManager());
            }
            if(addMapDriveTripsPoiMapManager) {
                aaaMapsController.registerMapManager(new MapDriveTripsPoiManager());
            }

            if(addMapDriveTripsRouteMapManager) {
                aaaMapsController.registerMapManager(new MapDriveTripsRouteManager());
            }

            // Managers are registered before setUpMap; the wrapper layout is initialised
            // afterwards with the controller and this fragment as its marker listener.
            aaaMapsController.setUpMap(map, isLocationPermissionGranted);
            mapWrapperFrameLayout.init(aaaMapsController, this);
            // The ready callback fires after setUpMap, so its receiver gets a controller that
            // already has the map.
            if (onAAAMapsFragmentControllerReadyCallback != null) {
                onAAAMapsFragmentControllerReadyCallback.onAAAMapsFragmentControllerReady(aaaMapsController);
            }

            aaaMapsController.verifySharedContent();
        }
    }

    /**
     * Repositions the card without the flip animation.
     */
    @Override
    public void refreshInfoWindowPosition() {
        updateBusinessCardPositionOnMap(false);
    }

    /**
     * A user move of the map ends tracking: the pin hides and the state drops to ZOOM_TO_LOCATION
     * through the setter that skips the controller's own processing.
     */
    @Override
    public void onScreenMoved() {
        if (aaaMapsController.getTrackLocationState()
                != AAAMapsController.LocationTrackingState.ZOOM_TO_LOCATION) {
            navPin.setVisibility(View.GONE);

            //and update the state (without automatic processing)
            aaaMapsController.setTrackLocationStateOnly(
                    AAAMapsController.LocationTrackingState.ZOOM_TO_LOCATION);
        }
    }

    /**
     * Closeable for the floating card: visible while the container tag is true, closed by clearing
     * the card.
     */
    private CloseableView infoBubbleCloseable = new CloseableView() {
        @Override
        public void close() {
            clearBubble();
        }

        @Override
        public boolean isVisible() {
            return (businessCardViewContainer.getTag() != null && ((Boolean) (businessCardViewContainer.getTag())));
        }
    };

    @Override
    public void clearView() {
        clearBubble();
    }

    /**
     * Clearing is a null builder passed to showViewInBusinessCardViewContainer, which restores the
     * marker and hides the card.
     */
    private void clearBubble() {
        showViewInBusinessCardViewContainer(null);
    }

    /**
     * A NullPointerException from the map view is printed and ignored; before the map view exists
     * the call does nothing.
     */
    public void pauseMap() {
        if (mapView != null) {
            try {
                mapView.onPause();
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Same handling as pauseMap, and logs only when a map view exists.
     */
    public void resumeMap() {
        if (mapView != null) {
            try {
                mapView.onResume();
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
            Log.d(TAG_AAA_MAPS_FRAGMENT, "MapView Resumed");
        }
    }

    /**
     * Dispatches messages from child dialogs and the clear-route button. Keys are tested in a
     * fixed priority: pause, resume, maneuverIndex other than -1, UpdateRoute, the clear-route
     * key, PoiItemId, ROUTE_TO_POIITEMID, and finally SEARCH_SUGGESTION. A bundle with
     * maneuverIndex 3 selects pager page 3, which through onPageSelected zooms to maneuver point
     * 2. A null bundle is ignored.
     */
    @Override
    public void onDialogFragmentMessage(Bundle messageBundle) {
        if (messageBundle != null) {
            boolean pauseMap = messageBundle.getBoolean(AAAMapsFragment.KeyPauseMap, false);
            if (pauseMap) {
                pauseMap();
            } else {
                boolean resumeMap = messageBundle.getBoolean(AAAMapsFragment.KeyResumeMap, false);
                if (resumeMap) {
                    resumeMap();
                } else { //continue standard processing...
                    // -1 is the default when the key is absent, so index 0 still counts as a
                    // request for the start page.
                    int maneuverPoiIndex = messageBundle.getInt("maneuverIndex", -1);
                    if (maneuverPoiIndex != -1) {
                        moveToManeuverIndex(maneuverPoiIndex);
                    } else if (messageBundle.getBoolean("UpdateRoute")) {

                        // Both modes reload the route here; outside embedded mode the bundle is
                        // also forwarded to the parent container.
                        if (showDirectionsEmbedded == true) {
                            updateRoutePager();

                        } else {
                            updateRoutePager();
                            sendMessageBundleToParentContainer(messageBundle);
                        }

                    } else if (messageBundle.getBoolean(RoutingFragment.KeyClearRoute)) {
                        // Clear-route is handled locally only in embedded mode; otherwise the
                        // parent container gets the bundle.
                        if (showDirectionsEmbedded == true) {
                            clearRouteOnMap();
                        } else {
                            sendMessageBundleToParentContainer(messageBundle);
                        }
                    } else {
                        // A POI id maps that POI; mapPoi does nothing if the type is missing.
                        String poiId = messageBundle.getString("PoiItemId");
                        String poiType = messageBundle.getString("PoiItemType");
                        if (poiId != null) {

                            mapPoi(poiId, poiType);
                        } else {
                            String poiId2 = messageBundle.getString("ROUTE_TO_POIITEMID");
                            String poiType2 = messageBundle.getString("ROUTE_TO_POITYPE");
                            if (poiId2 != null) {
                                directionsPoi(poiId2, poiType2);
                            } else {
                                // The last fallback: a missing SEARCH_SUGGESTION gives null, which
                                // showGeocodedLocation ignores.
                                GeocodedLocation geocodedLocation = (GeocodedLocation) messageBundle.getSerializable("SEARCH_SUGGESTION");
                                showGeocodedLocation(geocodedLocation);
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Clears the stored route and the temporary route options, then lets updateRoutePager hide the
     * tray and broadcast the redraw; if clearing throws an IOException it is printed and the pager
     * is not updated.
     */
    public void clearRouteOnMap() {
        try {
            aaaMapsApplicationContext.getCurrentItineraryRouteRepo().clearRoute();
            aaaMapsApplicationContext.getRouteOptionsRepo().clearTempSettings();
            updateRoutePager(); // used for the Tray/FABs if present

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Selecting a page fires onPageSelected, which moves the map; -1 is the no-index value and is
     * ignored.
     */
    public void moveToManeuverIndex(int maneuverPoiIndex) {
        if (maneuverPoiIndex != -1) {
            directionsPager.setCurrentItem(maneuverPoiIndex);
        }
    }

    /**
     * Looks up the full item by id and type and runs ROUTE_IT for it; a null id, type or lookup
     * result does nothing.
     */
    public void directionsPoi(String poiId2, String poiType2) {
        if (poiId2 != null && poiType2 != null) {
            MarkerPoiItem markerPoiItem = markerPoiItemsRepo.getMarkerPoiItem(poiId2, poiType2);
            if (markerPoiItem != null) {
                onAction(ViewActionKey.ROUTE_IT, markerPoiItem, null, null);
            }
        }
    }

    /**
     * Same lookup as directionsPoi, running MAP_IT instead.
     */
    public void mapPoi(String poiId, String poiType) {
        if (poiId != null && poiType != null) {
            MarkerPoiItem markerPoiItem = markerPoiItemsRepo.getMarkerPoiItem(poiId, poiType);
            if (markerPoiItem != null) {
                onAction(ViewActionKey.MAP_IT, markerPoiItem, null, null);
            }
        }
    }

    /**
     * Shows a searched location. With coordinates, parsed by Double.valueOf, the camera moves
     * there at the initial zoom and an ADDRESS card is shown. Without them the current location is
     * used: the map zooms to it and its coordinates are written into the passed object before the
     * card is built. With no current location, or a null argument, nothing happens.
     */
    public void showGeocodedLocation(GeocodedLocation geocodedLocation) {
        if (geocodedLocation != null) {
            if (geocodedLocation.getLat() != null &&
                    geocodedLocation.getLng() != null) {

                // LogEntry
                TTPTagHelper.AAAMapsContextImplLogHelper((Activity) getActivity(), "logSearchAddressLocation", geocodedLocation, false);

                // lets move the camera there first
                aaaMapsController.moveToLatLngZoom(new LatLng(
                                Double.valueOf(geocodedLocation.getLat()),
                                Double.valueOf(geocodedLocation.getLng())),
                        aaaMapsController.getInitialZoomLevel()
                );

                String categoryCode = "ADDRESS";
                IMapCategoriesRepo iMapCategoriesRepo = aaaMapsApplicationContext.getIMapCategoriesRepo();
                CategoryIcon categoryIcon = iMapCategoriesRepo.getCategoryIcon(categoryCode, IconType.MAP_POI_ICON.name());
                Bitmap bmSelected = iMapCategoriesRepo.getBitmapResource(categoryIcon.getIconResSelected());

                SearchLocationCardViewBuilder searchLocationCardViewBuilder = new SearchLocationCardViewBuilder(aaaMapsApplicationContext, geocodedLocation, null);
                searchLocationCardViewBuilder
                        .setViewParent(null)
                        .setConvertView(null)
                        .setBtnBottomLeft2TextResId(R.string.route)
                        .setBackGroundButtonBarColorResId(R.color.aaa_light_gray)
                        .setBtnBottomMiddleTextResId(R.string.clear)
                        .setBtnBottomRightTextResId(R.string.save)
                        .setBitmap1(bmSelected) // override the shared one
                        .setOffsetType1(categoryIcon.getOffsetType())
                        .setBackGroundColorResId(R.color.white);
                searchLocationCardViewBuilder.setTag(geocodedLocation);
                showViewInBusinessCardViewContainer(searchLocationCardViewBuilder);

            } else {
                // just default to the current location zoom
                LatLng location = aaaMapsController.getCurrentLocation();
                if (location != null) {
                    aaaMapsController.zoomToMyLocation();
                    // The caller's object is changed here, so it keeps the current-location
                    // coordinates afterwards.
                    geocodedLocation.setLat(String.valueOf(location.latitude));
                    geocodedLocation.setLng(String.valueOf(location.longitude));

                    String categoryCode = "ADDRESS";
                    IMapCategoriesRepo iMapCategoriesRepo = aaaMapsApplicationContext.getIMapCategoriesRepo();
                    final CategoryIcon categoryIcon = iMapCategoriesRepo.getCategoryIcon(categoryCode, IconType.MAP_POI_ICON.name());
                    final Bitmap bmSelected = iMapCategoriesRepo.getBitmapResource(categoryIcon.getIconResSelected());

                    SearchLocationCardViewBuilder searchLocationCardViewBuilder = new SearchLocationCardViewBuilder(aaaMapsApplicationContext, geocodedLocation, null);
                    searchLocationCardViewBuilder
                            .setViewParent(null)
                            .setConvertView(null)
                            .setBtnBottomLeft2TextResId(R.string.route)
                            .setBackGroundButtonBarColorResId(R.color.aaa_light_gray)
                            .setBtnBottomMiddleTextResId(R.string.clear)
                            .setBtnBottomRightTextResId(R.string.save)
                            .setBitmap1(bmSelected) // override the shared one
                            .setOffsetType1(categoryIcon.getOffsetType())
                            .setBackGroundColorResId(R.color.white);
                    searchLocationCardViewBuilder.setTag(geocodedLocation);
                    showViewInBusinessCardViewContainer(searchLocationCardViewBuilder);
                }
            }
        }
    }

    /**
     * Builds the controller from the host's application context and the initialization bundle in
     * the arguments, then picks up optional host callbacks. The host must implement
     * AAAMapsApplication or attaching fails with a RuntimeException, and the arguments must be
     * present because getArguments is dereferenced. This runs before onCreate, which relies on
     * what is set here.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (!(activity instanceof AAAMapsApplication)) {
            throw new RuntimeException("Hosting activity needs to implement AAAMapsApplication interface");
        } else {
            aaaMapsApplicationContext = ((AAAMapsApplication) activity).getAAAMapsApplicationContext();

            Bundle initializationBundle = getArguments().getBundle(ARG_INITIALIZATIONBUNDLE);

            aaaMapsController = new AAAMapsController(
                    aaaMapsApplicationContext,
                    this,
                    false,
                    initializationBundle
            );
        }
        // The parent container callback is optional and stays null when the host does not
        // implement it.
        if (activity instanceof ParentContainerCallback) {
            parentContainerCallback = (ParentContainerCallback) activity;
        }

        // A host that is not a DialogFragmentListener only leaves the listener null; the cast
        // failure is printed.
        try {
            DialogFragmentListener callback = (DialogFragmentListener) activity;
            setDialogFragmentListener(callback);
        } catch (ClassCastException ex) {
            ex.printStackTrace();
        }

        // The init-error listener is looked up only outside child container mode, and a failed
        // cast leaves it null.
        if (!isChildContainerMode) {
            try {
                mapInitErrorListener = (MapInitErrorListener) activity;
            } catch (ClassCastException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Menu clicks are passed on to the host listener when one was set.
     */
    @Override
    public void onDialogFragmentMenuClicked(int menuItem) {
        DialogFragmentListener dialogFragmentListener = getDialogFragmentListener();
        if (dialogFragmentListener != null) {
            dialogFragmentListener.onDialogFragmentMenuClicked(menuItem);
        }
    }

    @Override
    public void onDialogFragmentButtonClicked(int menuItem) {
        //nothing to do
    }

    /**
     * Handles buttons from card views. BOOK_IT, MAP_IT and SHOW_IT re-read the item from
     * markerPoiItemsRepo by id and type and work on that record rather than the tag object;
     * ROUTE_IT, MORE_INFO, CLEAR_IT and SAVE_IT use the tag as given.
     */
    @Override
    public void onAction(ViewActionKey actionKey, Object tag1Obj, String strTag1, String strTag2) {
        switch (actionKey) {
            case BOOK_IT:
                if (tag1Obj != null && tag1Obj instanceof MarkerPoiItem) {
                    // Make sure we have a full and completely loaded record to pass...
                    String poiId = ((MarkerPoiItem) tag1Obj).getPoi().getId();
                    String poiType = ((MarkerPoiItem) tag1Obj).getPoi().getType();
                    MarkerPoiItem markerPoiItem = markerPoiItemsRepo.getMarkerPoiItem(poiId, poiType);
                    String hostActivityTitleStr = getResources().getString(R.string.reservation);

                    // Booking needs categories: the lodging code opens the hotel reservation
                    // fragment, the other listed category code opens the second reservation
                    // fragment, and any other category does nothing.
                    if (markerPoiItem != null &&
                            markerPoiItem.getPoi() != null &&
                            markerPoiItem.getPoi().getCategories() != null) {
                        if (markerPoiItem.getPoi().getCategories().contains(AAAMapsCategories.LODGGING.code)) {
                            String poiTitle = markerPoiItem.getPoi().getName();
                            String fragTag = getFragmentTagName(HotelReservationFragment.class);
                            HotelReservationFragment hotelReservationFragment = HotelReservationFragment.newInstance(fragTag, hostActivityTitleStr, poiTitle, markerPoiItem, true, BookingService.getProvider(), BookingService.getMobileSRC(), BookingService.getVendorId(markerPoiItem.getPoi()), BookingService.getDomain());
                            addChildBackFragment(hotelReservationFragment, fragTag);

                        } else if (markerPoiItem.getPoi().getCategories().contains(AAAMapsCategories.HERTZ_CAR.code)) {
                            String fragTag = getFragmentTagName(HotelReservationFragment.class);
                            String poiTitle = markerPoiItem.getPoi().getName();
                            HertzReservationFragment hertzReservationFragment = HertzReservationFragment.newInstance(
                                    fragTag,
                                    markerPoiItem,
                                    hostActivityTitleStr, poiTitle, BookingService.getProvider(),
                                    BookingService.getMobileSRC(),
                                    BookingService.getVendorId(markerPoiItem.getPoi()), BookingService.getDomain(), true
                            );
                            addChildBackFragment(hertzReservationFragment, fragTag);
                        }
                    }
                }

                break;
            case MAP_IT:
                if (tag1Obj != null && tag1Obj instanceof MarkerPoiItem) {

                    // this is an action for a specific markerPoiItem so use it if we can...
                    // cause we do not nec. have the lat lng to work with

                    String poiId = ((MarkerPoiItem) tag1Obj).getPoi().getId();
                    String poiType = ((MarkerPoiItem) tag1Obj).getPoi().getType();
                    MarkerPoiItem markerPoiItem = markerPoiItemsRepo.getMarkerPoiItem(poiId, poiType);
                    // MAP_IT needs the item to have a marker: the card is shown at the marker
                    // first, then the camera moves to the MAP_IT zoom level.
                    if (markerPoiItem != null && markerPoiItem.getMarker() != null) {

                        //1st make sure the card is visible
                        LatLng latLng = markerPoiItem.getMarker().getPosition();
                        ViewBuilder viewBuilder = markerPoiItemsRepo.getBubbleViewBuilder(
                                aaaMapsApplicationContext, markerPoiItem, latLng
                        );
                        showViewInBusinessCardViewContainer(viewBuilder);

                        //then zoom...
                        aaaMapsController.moveToLatLngZoom(markerPoiItem.getMarker().getPosition(),
                                LastMapStateRepo.MAP_IT_ZOOM_LEVEL);
                    }
                }

                break;
            case SHOW_IT:
                // SHOW_IT only shows the card at the marker position, without moving the camera.
                if (tag1Obj != null && tag1Obj instanceof MarkerPoiItem) {

                    String poiId = ((MarkerPoiItem) tag1Obj).getPoi().getId();
                    String poiType = ((MarkerPoiItem) tag1Obj).getPoi().getType();
                    MarkerPoiItem markerPoiItem = markerPoiItemsRepo.getMarkerPoiItem(poiId, poiType);
                    if (markerPoiItem != null) {

                        //1st make sure the card is visible
                        LatLng latLng = markerPoiItem.getMarker().getPosition();
                        ViewBuilder viewBuilder = markerPoiItemsRepo.getBubbleViewBuilder(
                                aaaMapsApplicationContext, markerPoiItem, latLng
                        );
                        showViewInBusinessCardViewContainer(viewBuilder);
                    }
                }
                break;
            case ROUTE_IT:
                // Routing needs storage permission; without it the tag is parked in
                // navigationObject and the dialog opens from onRequestPermissionsResult once
                // granted.
                if (PermissionsUtil.hasStoragePermissions(getContext()) == false) {
                    navigationObject = tag1Obj; //save reference for later request (after the permission request)
                    PermissionsUtil.requestPermissions(this, PERMISSIONS_REQUEST_ACCESS_READ_STORAGE, false, true, false, false);
                } else {
                    showRouteSelectDialog(tag1Obj);
                }
                break;
            case MORE_INFO:
                if (tag1Obj != null && tag1Obj instanceof MarkerPoiItem) {
                    String fragTag = getFragmentTagName(MoreInfoFragment.class);
                    String hostActivityTitleStr = getResources().getString(R.string.details);
                    // Details open as a child back-stack fragment, and the config is told about
                    // the action afterwards.
                    AAAMoreInfoFragment aaaMoreInfoFragment = AAAMoreInfoFragment.newInstance(fragTag, hostActivityTitleStr, (MarkerPoiItem) tag1Obj, true, true, markerPoiItemsRepo.getHostClassSimpleName(), isChildContainerMode);
                    addChildBackFragment(aaaMoreInfoFragment, fragTag);

                    // make any standard actions needed
                    getAaaMapsController().getAaaMapsApplicationContext().getBusinessCardViewConfig().onMapBusinessCardAction(actionKey, tag1Obj);
                }
                break;
            case CLEAR_IT:
                // Only a geocoded-location card is cleared; the dropped pin is cleared for every
                // tag.
                if (tag1Obj instanceof GeocodedLocation) {
                    clearBubble();
                }
                aaaMapsController.clearDroppedPin();
                break;
            // Saving needs a signed-in user with a customer key. If TPT_REGISTRATION_STATUS is not
            // true the user is registered first, with advance-pin flag Y when there is a member
            // number and N otherwise, and the save runs from the post-success action. Without a
            // key the login dialog gets the tag, and onActivityResult re-enters this case after a
            // successful login. A null activity does nothing.
            case SAVE_IT:
                Activity activity = getActivity();
                if (activity != null) {
                    User user = User.getInstance(activity);
                    if (Strings.notEmpty(user.getCustKey())) {
                        // The same preferences object from onCreate is handed to the registration
                        // callback below.
                        Boolean registeredToTPT = sharedPreferences.getBoolean("TPT_REGISTRATION_STATUS", false);
                        if (!registeredToTPT) {
                            String clubCode = user.getClub().getClubcode();
                            String advancePinFlag = (Strings.notEmpty(user.getMemberNumber())) ? "Y" : "N";

                            TPTRegistrationServiceCallback tptRegistrationServiceCallback = new TPTRegistrationServiceCallback(sharedPreferences);
                            tptRegistrationServiceCallback.setPostSuccessAction(new Action() {
                                @Override
                                public void execute() {
                                    launchSaveObject(tag1Obj);
                                }
                            });
                            TPTRegistrationAPI.register(
                                    user.getCustKey(),
                                    advancePinFlag,
                                    clubCode,
                                    tptRegistrationServiceCallback
                            );
                        } else {
                            launchSaveObject(tag1Obj);
                        }
                    } else {
                        displayLoginDialog(tag1Obj);
                    }
                }
                break;
        }
    }

    /**
     * The dialog is built again with the current tag whenever it is not showing, and kept in a
     * field. A second call while it is showing does nothing.
     */
    protected void displayLoginDialog(final Object tag) {
        if (loginDialog == null || !loginDialog.isShowing()) {
            // Nulling the cached callback makes getLoginButtonCallback build a new one around this
            // call's tag.
            loginButtonCallback = null;
            loginDialog = new MaterialDialog.Builder(getActivity())
                    .content(R.string.login_alert_dialog_message, getString(R.string.my_places))
                    .cancelable(false)
                    .positiveText(R.string.login)
                    .negativeText(R.string.cancel)
                    .onPositive(getLoginButtonCallback(tag))
                    .build();
        }
        if (!loginDialog.isShowing()) {
            loginDialog.show();
        }
    }

    /**
     * The dialog and its callback are cached together; the callback holds the tag the dialog was
     * built with.
     */
    private MaterialDialog loginDialog;
    private MaterialDialog.SingleButtonCallback loginButtonCallback;

    /**
     * The callback is cached until displayLoginDialog builds a new dialog. The tag goes to the login activity only if it is
     * Serializable, and comes back under LOGIN_OBJECT_TAG.
     */
    protected MaterialDialog.SingleButtonCallback getLoginButtonCallback(final Object tag) {
        if (loginButtonCallback == null) {
            loginButtonCallback = new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    // Request code 1 below is the one onActivityResult matches for the login
                    // result.
                    Intent intent = new Intent("android.intent.action.AAA_LOGIN_INTENT_FOR_RESULT");
                    if (tag != null && tag instanceof Serializable) {
                        Bundle args = new Bundle();
                        args.putSerializable(LOGIN_OBJECT_TAG, (Serializable) tag);
                        intent.putExtras(args);
                    }
                    startActivityForResult(intent, 1);
                }
            };
        }
        return loginButtonCallback;
    }

    /**
     * A successful login returns the tag under LOGIN_OBJECT_TAG and replays SAVE_IT with it; other
     * results, and results without extras, are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        if (data != null && data.getExtras() != null) {
                            Object tag = data.getExtras().getSerializable(LOGIN_OBJECT_TAG);
                            onAction(ViewActionKey.SAVE_IT, tag, null, null);
                        }
                        break;
                }
                break;
        }
    }


    /**
     * Opens the routing dialog from the current location to the tag, a MarkerPoiItem,
     * GeocodedLocation or LatLng; other types do nothing. The current location is reverse geocoded
     * so the start stop can show an address, falling back to the current_location string when the
     * geocoder returns null. Without a current location only a toast appears. The routing dialog
     * reports back through onDialogFragmentMessage.
     */
    private void getDirections(Object tag) {
        final LatLng currentLocation = aaaMapsController.getCurrentLocation();
        final String currentLocationStr = getString(R.string.current_location);

        if (tag instanceof MarkerPoiItem) {
            // The card is cleared before routing to a POI or geocoded location; the LatLng case
            // leaves it showing.
            clearBubble();
            final MarkerPoiItem markerPoiItem = (MarkerPoiItem) tag;
            final Poi poiEnd = markerPoiItem.getPoi();


            if (currentLocation != null) {
                ReverseGeocodeTask reverseGeocodeTask =
                        new ReverseGeocodeTask(this.getActivity(),
                                new ReverseGeocodeTask.AddressCallback() {
                                    @Override
                                    public void onAddress(GeocodedLocation geocodedLocation) {
                                        try {
                                            String currentLocationStrRef = currentLocationStr;
                                            if (geocodedLocation != null) {
                                                currentLocationStrRef = geocodedLocation.getSingleLineAddress();
                                            }

                                            AddressLocation addressLocationStart = new AddressLocation(
                                                    false, currentLocationStr, currentLocationStrRef, new LatLong(currentLocation.latitude, currentLocation.longitude)
                                            );
                                            AddressLocation addressLocationEnd;
                                            String destinationStr;
                                            // A saved place uses its my-place name in the address
                                            // slot; other POIs use their single-line address.
                                            if (poiEnd instanceof MyPlace) {
                                                destinationStr = poiEnd.getName();
                                                addressLocationEnd = new AddressLocation(
                                                        false,
                                                        destinationStr,
                                                        poiEnd.getId(),
                                                        poiEnd.getType(),
                                                        ((MyPlace) poiEnd).getMyPlaceName(),
                                                        new LatLong(
                                                                poiEnd.getLat().doubleValue(),
                                                                poiEnd.getLong().doubleValue()
                                                        )
                                                );
                                            } else {
                                                destinationStr = poiEnd.getName();
                                                addressLocationEnd = new AddressLocation(
                                                        false,
                                                        poiEnd.getName(),
                                                        poiEnd.getId(),
                                                        poiEnd.getType(),
                                                        poiEnd.getSingleLineAddress(),
                                                        new LatLong(poiEnd.getLat().doubleValue(),
                                                                poiEnd.getLong().doubleValue()
                                                        )
                                                );
                                            }
                                            // The itinerary holds exactly two stops, start then
                                            // destination.
                                            Itinerary itinerary = new Itinerary(
                                                    "Map Itinerary"
                                            );
                                            itinerary.add(addressLocationStart);
                                            itinerary.add(addressLocationEnd);

                                            RoutingFragment routingFragment = RoutingFragment.newInstance(
                                                    itinerary,
                                                    addressLocationStart.getAddress(),
                                                    destinationStr,
                                                    RoutingFragment.DirectionsType.MAP,
                                                    FullScreenDialogFragment.RevealLocation.CENTER_SCREEN
                                            );
                                            // This fragment is set as listener before showing, so
                                            // the dialog's messages reach onDialogFragmentMessage.
                                            routingFragment.setDialogFragmentListener(AAAMapsFragment.this);
                                            routingFragment.show(AAAMapsFragment.this.getActivity().getSupportFragmentManager(), RoutingFragment.ROUTING_FRAGMENT_TAG);

                                        } catch (IllegalStateException e) {
                                            // An IllegalStateException while building or showing
                                            // the dialog is printed and no dialog appears.
                                            e.printStackTrace();
                                        }
                                    }
                                });
                reverseGeocodeTask.execute(currentLocation);

            } else {
                Toast.makeText(this.getActivity(), R.string.current_location_not_found, Toast.LENGTH_SHORT).show();
            }
        } else if (tag instanceof GeocodedLocation) {
            clearBubble();

            if (currentLocation != null) {
                ReverseGeocodeTask reverseGeocodeTask =
                        new ReverseGeocodeTask(this.getActivity(),
                                new ReverseGeocodeTask.AddressCallback() {
                                    @Override
                                    public void onAddress(GeocodedLocation geocodedLocation) {
                                        try {
                                            String currentLocationStrRef = currentLocationStr;
                                            if (geocodedLocation != null) {
                                                currentLocationStrRef = geocodedLocation.getSingleLineAddress();
                                            }
                                            GeocodedLocation geocodedLocationFinish = (GeocodedLocation) tag;

                                            AddressLocation addressLocationStart = new AddressLocation(
                                                    false, currentLocationStr, currentLocationStrRef, new LatLong(currentLocation.latitude, currentLocation.longitude)
                                            );
                                            // Latitude and longitude are parsed from the
                                            // location's string fields.
                                            AddressLocation addressLocationEnd = new AddressLocation(
                                                    false,
                                                    geocodedLocationFinish.getName(),
                                                    geocodedLocationFinish.getSingleLineAddress(),
                                                    new LatLong(Double.valueOf(geocodedLocationFinish.getLat()), Double.valueOf(geocodedLocationFinish.getLng()))
                                            );
                                            Itinerary itinerary = new Itinerary(
                                                    "Map Itinerary"
                                            );
                                            itinerary.add(addressLocationStart);
                                            itinerary.add(addressLocationEnd);

                                            RoutingFragment routingFragment = RoutingFragment.newInstance(
                                                    itinerary,
                                                    addressLocationStart.getAddress(),
                                                    geocodedLocationFinish.getSingleLineAddress(),
                                                    RoutingFragment.DirectionsType.MAP,
                                                    FullScreenDialogFragment.RevealLocation.CENTER_SCREEN
                                            );
                                            routingFragment.setDialogFragmentListener(AAAMapsFragment.this);
                                            routingFragment.show(AAAMapsFragment.this.getActivity().getSupportFragmentManager(), RoutingFragment.ROUTING_FRAGMENT_TAG);

                                        } catch (IllegalStateException ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                });
                reverseGeocodeTask.execute(currentLocation);

            } else {
                Toast.makeText(this.getActivity(), R.string.current_location_not_found, Toast.LENGTH_SHORT).show();
            }
        } else if (tag instanceof LatLng) {
            final LatLng destination =  (LatLng) tag;
            if (currentLocation != null) {
                ReverseGeocodeTask reverseGeocodeTask =
                        new ReverseGeocodeTask(this.getActivity(),
                                new ReverseGeocodeTask.AddressCallback() {
                                    @Override
                                    public void onAddress(GeocodedLocation geocodedLocation) {
                                        try {
                                            String currentLocationStrRef = currentLocationStr;
                                            if (geocodedLocation != null) {
                                                currentLocationStrRef = geocodedLocation.getSingleLineAddress();
                                            }
                                            AddressLocation addressLocationStart = new AddressLocation(
                                                    false, currentLocationStr, currentLocationStrRef, new LatLong(currentLocation.latitude, currentLocation.longitude)
                                            );
                                            // A bare coordinate gets the your_destination string
                                            // as its name, and the dialog uses the same string as
                                            // the destination label.
                                            AddressLocation addressLocationEnd = new AddressLocation(
                                                    false,
                                                    getString(R.string.your_destination),
                                                    new LatLong(destination.latitude, destination.longitude)
                                            );
                                            // Unlike the other two branches, the itinerary title
                                            // comes from the map_itinerary string resource.
                                            Itinerary itinerary = new Itinerary(
                                                    getString(R.string.map_itinerary)
                                            );
                                            itinerary.add(addressLocationStart);
                                            itinerary.add(addressLocationEnd);

                                            RoutingFragment routingFragment = RoutingFragment.newInstance(
                                                    itinerary, addressLocationStart.getAddress(),
                                                    getResources().getString(R.string.your_destination),
                                                    RoutingFragment.DirectionsType.MAP,
                                                    FullScreenDialogFragment.RevealLocation.CENTER_SCREEN
                                            );
                                            routingFragment.setDialogFragmentListener(AAAMapsFragment.this);
                                            routingFragment.show(AAAMapsFragment.this.getActivity().getSupportFragmentManager(), RoutingFragment.ROUTING_FRAGMENT_TAG);

                                        } catch (IllegalStateException ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                });
                reverseGeocodeTask.execute(currentLocation);
            } else {
                Toast.makeText(this.getActivity(), R.string.current_location_not_found, Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Appends the tag as a new stop to the current itinerary and saves it. The base is a Gson copy
     * of the loaded route's itinerary when there is a route but no itinerary file, the stored
     * itinerary when a file exists, with a new empty one if reading fails, or otherwise a new
     * empty one. Tags other than MarkerPoiItem and GeocodedLocation add and save nothing; save
     * errors are only printed.
     */
    private void addToItinerary(Object tag) {
        // Add to itinerary
        CurrentItineraryRepo currentItineraryRepo =
                aaaMapsApplicationContext.getCurrentItineraryRepo();
        boolean hasItinerary = currentItineraryRepo.hasItineraryFile();
        boolean hasRoute = currentRoute != null ? true : false;
        Itinerary itinerary = null;
        if (hasItinerary == false && hasRoute == true) {
            // Copying keeps the added stop out of currentRoute's own itinerary.
            itinerary = GsonUtils.gsonItineraryCopy(currentRoute.getItinerary());
        } else if (hasItinerary == true) {
            try {
                itinerary = currentItineraryRepo.getItinerary();
            } catch (IOException e) {
                e.printStackTrace();
                // something bad happened - just use a new one for now
                itinerary = new Itinerary();
            }
        } else {
            // User does not have current routes - Create a fresh new one
            itinerary = new Itinerary();
        }

        if (tag instanceof MarkerPoiItem) {
            MarkerPoiItem markerPoiItem = (MarkerPoiItem) tag;
            Poi poiEnd = markerPoiItem.getPoi();
            try {
                if (poiEnd instanceof MyPlace) {
                    AddressLocation addressLocationEnd = new AddressLocation(
                            false,
                            poiEnd.getName(),
                            poiEnd.getId(),
                            poiEnd.getType(),
                            poiEnd.getName(),
                            new LatLong(poiEnd.getLat().doubleValue(), poiEnd.getLong().doubleValue())
                    );
                    itinerary.add(addressLocationEnd);
                    currentItineraryRepo.setItinerary(getActivity(), itinerary);
                } else {
                    AddressLocation addressLocationEnd = new AddressLocation(
                            false,
                            poiEnd.getName(),
                            poiEnd.getId(),
                            poiEnd.getType(),
                            poiEnd.getSingleLineAddress(),
                            new LatLong(poiEnd.getLat().doubleValue(), poiEnd.getLong().doubleValue())
                    );
                    itinerary.add(addressLocationEnd);
                    currentItineraryRepo.setItinerary(getActivity(), itinerary);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (tag instanceof GeocodedLocation) {
            GeocodedLocation geocodedLocation = (GeocodedLocation) tag;
            try {
                AddressLocation addressLocationEnd = new AddressLocation(
                        false,
                        geocodedLocation.getName(),
                        geocodedLocation.getSingleLineAddress(),
                        new LatLong(Double.valueOf(geocodedLocation.getLat()), Double.valueOf(geocodedLocation.getLng()))
                );
                // The geocoded stop gets a name filled in if it has none before it is added.
                addressLocationEnd.updateNameIfNotExists();
                itinerary.add(addressLocationEnd);
                currentItineraryRepo.setItinerary(getActivity(), itinerary);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Hands navigation to an external maps app through a view intent on a maps.google.com URL with
     * saddr and daddr as latitude,longitude pairs, for example saddr=40.1,-75.2&daddr=40.3,-75.0.
     * Only MarkerPoiItem and GeocodedLocation tags start an intent; without a current location a
     * toast is shown.
     */
    private void launchNavigation(Object tag) {
        final LatLng currentLocation = aaaMapsController.getCurrentLocation();
        if (currentLocation != null) {
            if (tag instanceof MarkerPoiItem) {
                MarkerPoiItem markerPoiItem = (MarkerPoiItem) tag;
                Poi poiEnd = markerPoiItem.getPoi();
                String sadd = "saddr=" + currentLocation.latitude + "," + currentLocation.longitude;
                String dadd = "daddr=" + poiEnd.getLat() + "," + poiEnd.getLong();
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                        Uri.parse("http://maps.google.com/maps?" + sadd + "&" + dadd));
                startActivity(intent);
            } else if (tag instanceof GeocodedLocation) {
                GeocodedLocation geocodedLocationEnd = (GeocodedLocation) tag;
                String sadd = "saddr=" + currentLocation.latitude + "," + currentLocation.longitude;
                String dadd = "daddr=" + geocodedLocationEnd.getLat() + "," + geocodedLocationEnd.getLng();
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                        Uri.parse("http://maps.google.com/maps?" + sadd + "&" + dadd));
                startActivity(intent);
            }
        } else {
            Toast.makeText(this.getActivity(), R.string.current_location_not_found, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Offers routing choices for the tag. Outside child container mode, with an app that handles
     * the maps URL, indexes 0, 1 and 2 are directions, external navigation and add to itinerary;
     * without one the external option goes and add moves to index 1. In child container mode only
     * index 0, add to itinerary, acts. The indexes must stay in step with the item arrays named
     * here.
     */
    private void showRouteSelectDialog(final Object tag) {

        // Zero-coordinate URL used only to test whether some installed app can handle a maps view
        // intent.
        String intentTest = "http://maps.google.com/maps?saddr=0.0,0.0&daddr=0.0,0.0";

        // can an external maps app handle navigation
        boolean canShowOtherDirectionOptions = GlobalUtilities.isIntentSafe(getActivity(), intentTest);

        MaterialDialog.ListCallback listCallback = null;
        int itemsId = R.array.route_nav_options_list_map_safe_v2;

        if (isChildContainerMode == false) {

            if (canShowOtherDirectionOptions) {
                listCallback = new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        if (which == 0) {
                            getDirections(tag);
                        } else if (which == 1) {
                            launchNavigation(tag);
                        } else if (which == 2) {
                            addToItinerary(tag);

                            // Confirmation is a snackbar shown on the map frame.
                            ViewUtils.showMessageSnackBar(mapWrapperFrameLayout, R.string.item_added_to_itinerary);
                        }
                    }
                };
            } else {
                // just let them hit the routing fragment...
                itemsId = R.array.route_nav_options_list_map_unsafe_v2;

                listCallback = new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        if (which == 0) {
                            getDirections(tag);
                        } else if (which == 1) {
                            addToItinerary(tag);

                            ViewUtils.showMessageSnackBar(mapWrapperFrameLayout, R.string.item_added_to_itinerary);
                        }
                    }
                };
            }
        } else {
            itemsId = R.array.route_nav_options_list_dialog;
            listCallback = new MaterialDialog.ListCallback() {
                @Override
                public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                    if (which == 0) {
                        addToItinerary(tag);

                        ViewUtils.showMessageSnackBar(mapWrapperFrameLayout, R.string.item_added_to_itinerary);
                    }
                }
            };
        }

        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity())
                .items(itemsId)
                .title(R.string.routing_options)
                .negativeText(R.string.close)
                .itemsCallback(listCallback);
        builder.show();
    }

    /**
     * Indexes 0, 1 and 2 set zoom-to-location, tracking and tracking with bearing. Dialog mode
     * uses its own item array, and an index with no case does nothing.
     */
    public void showTrackingSelectDialog(boolean isDialogMode) {
        int itemsId = R.array.location_tracking_list;
        if(isDialogMode) {
            itemsId = R.array.location_tracking_list_dialog;
        }

        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity())
                .title(R.string.location_and_tracking)
                .items(itemsId)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        if (which == 0) {
                            aaaMapsController.setTrackLocationState(
                                    AAAMapsController.LocationTrackingState.ZOOM_TO_LOCATION);
                        } else if (which == 1) {
                            aaaMapsController.setTrackLocationState(
                                    AAAMapsController.LocationTrackingState.TRACK_LOCATION);
                        } else if (which == 2) {
                            aaaMapsController.setTrackLocationState(AAAMapsController.LocationTrackingState.TRACK_LOCATION_BEARING);
                        }
                    }
                })
                .negativeText(R.string.close);
        builder.show();
    }

    /**
     * Opens the save/unsave dialog for a POI, by id and type, or for a geocoded location, with
     * this fragment as listener; the save-route command string, compared ignoring case, opens the
     * trip naming dialog instead. Any other tag does nothing.
     */
    private void launchSaveObject(Object tag) {

        MyPlacesSaveUnsaveDialogFragment myPlacesSaveUnsaveDialogFragment = null;
        if (tag instanceof MarkerPoiItem) {
            MarkerPoiItem markerPoiItem = (MarkerPoiItem)tag;
            myPlacesSaveUnsaveDialogFragment = MyPlacesSaveUnsaveDialogFragment.newInstance(markerPoiItem.getPoi().getId(), markerPoiItem.getPoi().getType(), markerPoiItemsRepo.getHostClassSimpleName());
        } else if (tag instanceof GeocodedLocation) {
            GeocodedLocation geocodedLocation = (GeocodedLocation)tag;
            myPlacesSaveUnsaveDialogFragment = MyPlacesSaveUnsaveDialogFragment.newInstance(geocodedLocation, markerPoiItemsRepo.getHostClassSimpleName());
        } else if (tag != null && tag instanceof String && SAVE_CURRENT_ROUTE_COMMAND.equalsIgnoreCase(tag.toString())) {
            showSaveMyRouteDialog();
        }

        if (myPlacesSaveUnsaveDialogFragment != null) {
            myPlacesSaveUnsaveDialogFragment.setDialogFragmentListener(this);
            myPlacesSaveUnsaveDialogFragment.show(getActivity().getSupportFragmentManager(), "saveUnsave_fragment");
        }
    }

    /**
     * Returns null when detached, as getActivity does.
     */
    @Override
    public FragmentActivity getHostActivity() {
        return getActivity();
    }

    public DialogFragmentListener getDialogFragmentListener() {
        return dialogFragmentListener;
    }

    public void setDialogFragmentListener(DialogFragmentListener dialogFragmentListener) {
        this.dialogFragmentListener = dialogFragmentListener;
    }

    /**
     * Handles a deleted place, outside child container mode only. If the repository knows the
     * item, it has categories and doesHaveThisCategory returns false for them, its marker is
     * hidden and the card cleared 500 ms later. Other actions and unknown items are ignored.
     */
    @Override
    public void onMyPlacesChanged(LatLng latLng, String myPlaceId, String myPlaceType, MyPlaceAction myPlaceAction, final String poiProviderName) {
        if(isChildContainerMode == false) {
            if (MyPlaceAction.DELETED.equals(myPlaceAction)) {
                final MarkerPoiItem markerPoiItem = markerPoiItemsRepo.getMarkerPoiItem(myPlaceId, myPlaceType);
                if(markerPoiItem != null && markerPoiItem.getPoi() != null && markerPoiItem.getPoi().getCategories() != null) {
                    List<String> poiItemCats = markerPoiItem.getPoi().getCategories();
                    boolean includesSavedPlaces = aaaMapsController.getMapCategoriesRepo().doesHaveThisCategory(poiItemCats);
                    if (includesSavedPlaces == false) {
                        // the friendly delay
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (markerPoiItemsRepo != null) {
                                    markerPoiItemsRepo.hideMarkerPoiItem(myPlaceId, myPlaceType);
                                    clearBubble();
                                }
                            }
                        }, 500);
                    }
                }
            }
        }
    }

    /**
     * Calls onFirstSavedPlacesLoaded on every list update, not only the first, whenever a ready
     * callback is set.
     */
    @Override
    public void onMyPlacesChanged(List<MyPlace> myPlacePOIs) {
        if(onAAAMapsFragmentControllerReadyCallback != null) {
            onAAAMapsFragmentControllerReadyCallback.onFirstSavedPlacesLoaded();
        }
    }

    @Override
    public void onGeocodedLocationAddedToMyPlaces(LatLng latLng, MyPlace myPlace) {
    }

    /**
     * Keeps the map, then asks for fine location permission. A false return from
     * requestPermissions lets setup continue at once with location treated as granted; otherwise
     * setup waits for onRequestPermissionsResult.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        if (PermissionsUtil.requestPermissions(
                this, PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION, true, false, false, false) == false) {
            setUpMapIfNeeded(googleMap, true);
        }
    }

    /**
     * Fine location: setup runs whether or not it is granted, with the grant result passed on,
     * once the map is stored. Storage: on grant a parked coordinate is routed first, otherwise a
     * parked action tag opens the route dialog, and the used value is cleared; on denial the user
     * is told and both parked values stay set.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION: {
                if (PermissionsUtil.isPermissionGranted(permissions, grantResults, "android.permission.ACCESS_FINE_LOCATION")) {
                    if(googleMap != null) {
                        setUpMapIfNeeded(googleMap, true);
                    }
                } else {
                    if(googleMap != null) {
                        setUpMapIfNeeded(googleMap, false);
                    }
                }
                break;
            }
            case PERMISSIONS_REQUEST_ACCESS_READ_STORAGE: {
                if (PermissionsUtil.isPermissionGranted(permissions, grantResults,
                        "android.permission.READ_EXTERNAL_STORAGE")) {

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
            }
            default:
                // Other request codes go to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public BusinessCard getBusinessCard() {
        return businessCard;
    }

    /**
     * Closes each visible closeable in registration order and reports whether any was visible;
     * returns false before the list is created.
     */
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

    /**
     * Pager over a route's directions: page 0 is the start narrative and page p is narrative step
     * p-1. Pages are inflated fresh on each instantiate and removed on destroy.
     */
    private class DirectionsPagerAdapter extends PagerAdapter {
        private Route route = null;
        /**
         * Markers that bracket the distance inside a narrative step.
         */
        private String startTag = "<DISTANCE>";
        private String endTag = "</DISTANCE>";

        @Override
        public Object instantiateItem(ViewGroup container, int position) {


            String directionText;
            if (position > 0) {
                String directionStr = route.getNarrative().get(position - 1);
                directionText = formatString(directionStr, position - 1);
            } else {
                // start narrative set when the route is loaded
                directionText = route.getStartNarrative();
            }

            // Inflated without a parent and added to the pager by hand; destroyItem casts the page
            // back to LinearLayout, so the layout's root must be one.
            View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.directions_pager_item, null, false);
            TextView directionsItem = (TextView) itemView.findViewById(R.id.directionsItem);
            // Text is rendered as HTML so the bold and line-break tags show.
            if (directionText != null) {
                directionsItem.setText(Html.fromHtml(directionText));
            }

            container.addView(itemView);
            return itemView;
        }

        /**
         * Formats one narrative step. Index 0 is returned unchanged. Other steps become a bold
         * index and leg, the leg being the text before the first '<'; a distance found between the
         * DISTANCE markers follows with the drive_for text. The mi, km and m resource texts are
         * checked in that order, and the first found past position 0 is replaced by its long form;
         * a distance with none of them gets drive_short_distance.
         */
        private String formatString(String directionText, int position) {
            String formatString = null;
            if (position > 0) {
                int startPos = directionText.indexOf(startTag, 0) + startTag.length();
                int endPos = directionText.indexOf(endTag, 0);

                String distanceFormated = null;
                if (startPos >= 0 && endPos >= 0) {
                    distanceFormated = directionText.substring(startPos, endPos);
                }

                // A step with no '<' keeps its whole text as the leg.
                int LegPos = directionText.indexOf("<");
                String legFormated = directionText;
                if (LegPos >= 0) {
                    legFormated = directionText.substring(0, LegPos);
                }

                // Begin the string with the position also bolded
                formatString =
                        "<b>" + String.valueOf(position) + ". </b>" +
                                "<b>" + legFormated + "</b>" +
                                "<br>";

                if (distanceFormated != null) {
                    if (distanceFormated.indexOf(getString(R.string.mi)) > 0) {
                        formatString = formatString +
                                getString(R.string.drive_for) +
                                distanceFormated.replaceAll(getString(R.string.mi), getString(R.string.miles));
                    } else if (distanceFormated.indexOf(getString(R.string.km)) > 0) {
                        formatString = formatString +
                                getString(R.string.drive_for) +
                                distanceFormated.replaceAll(getString(R.string.km), getString(R.string.kilometers));
                    } else if (distanceFormated.indexOf(getString(R.string.m)) > 0) {
                        formatString = formatString +
                                getString(R.string.drive_for) +
                                distanceFormated.replaceAll(getString(R.string.m), getString(R.string.meters));
                    } else {
                        formatString = formatString + getString(R.string.drive_short_distance);
                    }
                }

            } else {
                formatString = directionText;
            }

            return formatString;
        }

        @Override
        public int getCount() {
            int count = 0;
            if (route != null) {
                // One extra page for the start narrative; no route means no pages.
                count = route.getNarrative().size() + 1; // add the start narrative
            }
            return count;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        public Route getRoute() {
            return route;
        }

        public void setRoute(Route route) {
            this.route = route;
        }

        /**
         * Dropping the route and notifying makes getCount return 0, so the pager empties.
         */
        public void clear() {
            route = null;
            notifyDataSetChanged();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((LinearLayout) object);
        }
    }

    public AAAMapsController getAaaMapsController() {
        return aaaMapsController;
    }

    /**
     * Must be set before setUpMapIfNeeded runs for the owner to receive the ready call.
     */
    public void setOnAAAMapsFragmentControllerReadyCallback(OnAAAMapsFragmentControllerReadyCallback onAAAMapsFragmentControllerReadyCallback) {
        this.onAAAMapsFragmentControllerReadyCallback = onAAAMapsFragmentControllerReadyCallback;
    }

    /**
     * Callbacks to the owner: the controller after map setup, and each saved-places list update.
     */
    public interface OnAAAMapsFragmentControllerReadyCallback {
        void onAAAMapsFragmentControllerReady(AAAMapsController aaaMapsController);
        void onFirstSavedPlacesLoaded();
    }

    /**
     * Asks for a trip name and saves the current route under it. A user without a customer key
     * gets the login dialog with the save-route command instead, which after login comes back here
     * through SAVE_IT and launchSaveObject.
     */
    public void showSaveMyRouteDialog() {

        final User user = User.getInstance(getHostActivity());

        if (user != null && Strings.notEmpty(user.getCustKey())) {
            EditText tripName = new EditText(getActivity());
            tripName.setHint(R.string.enter_trip_title);
            boolean wrapInScrollView = true;
            MaterialDialog.Builder mBuilder = new MaterialDialog.Builder(getActivity())
                    .title(R.string.save_to_my_trips)
                    .customView(tripName, wrapInScrollView)
                    .positiveText(R.string.save)
                    .negativeText(R.string.cancel)
                    .callback(new MaterialDialog.ButtonCallback() {
                        // The entered name is read through the saveRouteDialog field, which is
                        // assigned below before the dialog is shown.
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            // go ahead and check for an empty trip name...
                            EditText editText = (EditText) saveRouteDialog.getCustomView();
                            String userEnteredTripName = editText.getText().toString().trim();
                            // A name that is blank after trimming closes this dialog and opens a
                            // fresh one; a valid name is saved as typed, untrimmed.
                            if (Strings.notEmpty(userEnteredTripName)) {
                                super.onPositive(dialog);

                                // do the save here
                                aaaMapsController.saveCurrentRoute(editText.getText().toString());

                            } else {
                                super.onPositive(dialog); // close

                                // show the dialog again until a name is entered or the user cancels
                                showSaveMyRouteDialog();
                            }
                        }

                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            super.onNegative(dialog);
                        }
                    });
            // Kept in the field so the positive callback can reach its custom EditText.
            saveRouteDialog = mBuilder.build();
            saveRouteDialog.show();

        } else {
            displayLoginDialog(SAVE_CURRENT_ROUTE_COMMAND);
        }
    }

}
