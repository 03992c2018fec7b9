/*
 * Hosts an embedded map screen and wires its chrome: a toolbar with list, layers, location and
 * search actions, a slide-up tray of fifteen category toggle buttons, a legend button, a loading
 * bar and an exit dialog. Category state lives in the map categories repository; each toggle click
 * flips a category through the maps controller, and updateToggleButtons copies the repository
 * state back onto the buttons. Shared routes and places arrive as intent data and are pushed into
 * SharedContentRepo. They are verified at once if the map has finished its first load, and
 * otherwise when the controller becomes ready. Two local broadcast receivers, registered in
 * onResume and removed in onPause, refresh the toggles and the location tracking icon.
 */
package com.jalrazo.android.aaamaps.controller.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.jalrazo.android.aaamaps.AAAMapsApplicationContext;
import com.jalrazo.android.aaamaps.AAAMapsApplicationContextImpl;
import com.jalrazo.android.aaamaps.controller.fragment.legend.LegendFragment;
import com.jalrazo.android.aaamaps.controller.fragment.maplayers.MapLayerFragment;
import com.jalrazo.android.aaamaps.controller.fragment.search.SearchFragment;
import com.jalrazo.android.aaamaps.controller.fragment.search.SearchFragmentDeprecated;
import com.jalrazo.android.aaamaps.controller.map.AAAMapsController;
import com.jalrazo.android.aaamaps.controller.map.AAAMapsFragment;
import com.jalrazo.android.aaamaps.hostcontainer.fragment.ContainedFragment;
import com.jalrazo.android.aaamaps.model.category.Category;
import com.jalrazo.android.aaamaps.model.poi.SharedPoiEvent;
import com.jalrazo.android.aaamaps.model.routing.SharedRouteEvent;
import com.jalrazo.android.aaamaps.repository.mapcategories.AAAMapsCategories;
import com.jalrazo.android.aaamaps.repository.markerpoiitems.BaseMapMarkerPoiItemsManager;
import com.jalrazo.android.aaamaps.repository.sharedcontent.SharedContentRepo;
import com.jalrazo.android.aaamaps.service.myplaces.MyPlacesAPI;
import com.jalrazo.android.aaamaps.tagging.TTPTagHelper;
import com.jalrazo.android.aaamaps.util.GlobalUtilities;
import com.jalrazo.android.aaamapsv2.R;
import com.jalrazo.android.common.util.Strings;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.model.LatLng;
import com.joanzapata.android.iconify.IconDrawable;
import com.joanzapata.android.iconify.Iconify;

import java.util.Locale;

public abstract class AAAMapsBaseEmbeddedActivity extends AAAMapsBaseActivity {
    private static final String LOG_TAG                                        = AAAMapsBaseEmbeddedActivity.class.getSimpleName();

    /**
     * Duration in milliseconds of both the tray close and tray open animations, passed to
     * TranslateAnimation.setDuration.
     */
    private int                 trayAnimationSpeed                             = 500;

    private ImageButton         btnOpenCloseTray;

    private Button              btnLegend;

    private LinearLayout        trayCategories;

    private LinearLayout        parentTrayCategories;

    private ToggleButton        toggleCatAutomotive;

    private ToggleButton        toggleCatDinning;

    private ToggleButton        toggleCat0003;

    private ToggleButton        toggleCatLodgging;

    private ToggleButton        toggleCat0005;

    private ToggleButton        toggleCat0006;

    private ToggleButton        toggleCat0007;

    private ToggleButton        toggleCat0008;

    private ToggleButton        toggleCat0009;

    private ToggleButton        toggleCat0010;

    private ToggleButton        toggleCat0011;

    private ToggleButton        toggleCat0012;

    private ToggleButton        toggleCat0013;

    private ToggleButton        toggleCat0015;

    private ToggleButton        toggleCat0017;

    public Toolbar              actionBarToolbar;

    /**
     * Built on the first askExitMapsDialog call and then reused; onPause dismisses it through
     * hideExitDialog.
     */
    private MaterialDialog      exitDialog;

    /**
     * onResume processes the launching intent's shared content only when this equals
     * AUTHENTICATED; it starts as NON_AUTHENTICATED.
     */
    private AuthenticationFlags authenticationStatus                           = AuthenticationFlags.NON_AUTHENTICATED;

    private TextView            mapMessage;

    private RelativeLayout      loadingTopBar;

    /**
     * Becomes true only at the end of onAAAMapsFragmentControllerReady. Until then, shared content
     * is queued in the repository and flagged in hasSharedContent rather than verified.
     */
    boolean                     isFirstLoadComplete                            = false;

    /**
     * Set when a shared route or place is pushed before the first load completes.
     * onAAAMapsFragmentControllerReady consumes it once, calls verifySharedContent and clears it.
     */
    boolean                     hasSharedContent;

    /**
     * One listener shared by all fifteen category toggles; it tells them apart by view id.
     */
    private View.OnClickListener togglePinListener;

    /**
     * This first receiver should receive notice that all incoming Shared
     * Routes/Places are done calculating and display
     */
    private BroadcastReceiver   sharedPoiCompleteReceiver                      = new BroadcastReceiver() {
                                                                                   @Override
                                                                                   public void onReceive(Context context,
                                                                                           Intent intent) {
                                                                                       // The toggles may not be bound yet, for example if
                                                                                       // the main view was never loaded.
                                                                                       // updateToggleButtons then throws
                                                                                       // IllegalStateException, which is only logged here.
                                                                                       try {
                                                                                           // update the toggle pins
                                                                                           updateToggleButtons();
                                                                                       } catch (IllegalStateException ex) {
                                                                                           Log.d(LOG_TAG, ex.getMessage());
                                                                                       }
                                                                                   }
                                                                               };

    /**
     * Mirrors the maps controller's location tracking mode on the toolbar's navigation menu icon.
     * The mode arrives as a serializable extra on the LOCATION_TRACKING_STATE broadcast.
     */
    private BroadcastReceiver   locationTrackingStateChangesReceiver           = new BroadcastReceiver() {
                                                                                   @Override
                                                                                   public void onReceive(Context context,
                                                                                           Intent intent) {
                                                                                       // A missing or mistyped extra gives null here, and
                                                                                       // the null check below then leaves the icon
                                                                                       // unchanged.
                                                                                       AAAMapsController.LocationTrackingState locationTrackingState = (AAAMapsController.LocationTrackingState) intent
                                                                                               .getSerializableExtra("LOCATION_TRACKING_STATE_VALUE");

                                                                                       // The toolbar menu is inflated in setupMapToolBar;
                                                                                       // before that, or if the item is absent, findItem
                                                                                       // gives null and nothing changes.
                                                                                       MenuItem locationTrackingMenu = actionBarToolbar
                                                                                               .getMenu()
                                                                                               .findItem(
                                                                                                       R.id.action_navigation);

                                                                                       // Each of the three known states has its own icon.
                                                                                       // Any other state falls to default and keeps the
                                                                                       // current icon.
                                                                                       if ((locationTrackingState != null)
                                                                                               && (locationTrackingMenu != null)) {
                                                                                           switch (locationTrackingState) {
                                                                                           case ZOOM_TO_LOCATION:
                                                                                               locationTrackingMenu
                                                                                                       .setIcon(R.drawable.ic_action_findmearrow);
                                                                                               break;
                                                                                           case TRACK_LOCATION:
                                                                                               locationTrackingMenu
                                                                                                       .setIcon(R.drawable.findme_arrow_green);
                                                                                               break;
                                                                                           case TRACK_LOCATION_BEARING:
                                                                                               locationTrackingMenu
                                                                                                       .setIcon(R.drawable.findme_arrow_heading);
                                                                                               break;
                                                                                           default:
                                                                                               break;
                                                                                           }
                                                                                       }
                                                                                   }
                                                                               };

    /**
     * Runs once the maps controller exists. It syncs toggles, handles shared content in the
     * launching intent, registers this activity as the loading indicator host, and opens any
     * pending initial menu item.
     */
    @Override
    public void onAAAMapsFragmentControllerReady(AAAMapsController aaaMapsController) {
        super.onAAAMapsFragmentControllerReady(aaaMapsController);
        // The outer catch covers IllegalStateException from the later steps; if one throws,
        // isFirstLoadComplete stays false.
        try {
            // update the toggle pins
            try {
                updateToggleButtons();
            } catch (IllegalStateException ex) {
                Log.d(LOG_TAG, ex.getMessage());
            }
            // process any shared content from the launching intent
            evaluateSharedContentIfApplicable(getIntent());
            // register for content loading indicators in maps controller.
            aaaMapsController.registerContentLoadingIndicatorViews(this);
            // -1 means no pending item. After launching, it is reset to -1 so a later ready
            // callback does not open the same fragment again.
            if (aaaMapsController.getInitialMenuLaunchItem() != -1) {
                launchFragmentAction(aaaMapsController.getInitialMenuLaunchItem(), true, true);
                aaaMapsController.setInitialMenuLaunchItem(-1);
            }
            // isFirstLoadComplete is still false during the evaluate call above, so content found
            // in the launching intent lands here. For example, a routeid link sets
            // hasSharedContent, and this block then verifies it once.
            if (hasSharedContent) {
                // verify shared content received before the first load completed
                getAaaMapsController().verifySharedContent();
                hasSharedContent = false;
            }
            // This is set last. If updateToggleButtons throws, the exception is only logged and
            // the later steps, including this flag, still run.
            isFirstLoadComplete = true;
        } catch (IllegalStateException ex) {
            Log.d(LOG_TAG, ex.getMessage());
        }
    }

    /**
     * Shows the top loading bar with the default searching message.
     */
    @Override
    public void showLoadingIndicator() {
        loadingTopBar.setVisibility(View.VISIBLE);
        String message = getResources().getString(R.string.map_searching);
        mapMessage.setText(message);
    }

    /**
     * Calls the default version first so the bar becomes visible, then replaces its default text
     * with the caller's message.
     */
    @Override
    public void showLoadingIndicator(String message) {
        showLoadingIndicator();
        mapMessage.setText(message);
    }

    /**
     * GONE rather than INVISIBLE, so the bar takes no layout space while hidden.
     */
    @Override
    public void hideLoadingIndicator() {
        loadingTopBar.setVisibility(View.GONE);
    }

    /**
     * Supplies no host toolbar fragment; this activity builds its own toolbar in setupMapToolBar.
     */
    @Override
    protected ContainedFragment loadHostToolbarFragment() {
        return null;
    }

    /**
     * Looked up on every call from the current content view, so it is valid only after
     * setContentView in onCreate.
     */
    @Override
    protected FrameLayout getChildFragmentContainer() {
        FrameLayout childFragmentContainer = (FrameLayout) findViewById(R.id.child_fragment_container);
        return childFragmentContainer;
    }

    @Override
    protected LinearLayout getHostToolbarFragmentContainer() {
        LinearLayout hostToolbarFragmentContainer = (LinearLayout) findViewById(R.id.host_toolbar_fragment_container);
        return hostToolbarFragmentContainer;
    }

    /**
     * Applies the language, inflates the map layout, drops restored child fragments, and builds
     * the main view only when club data is available.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The optional LANGUAGE_CODE extra is applied before setContentView, so the layout is
        // inflated after the locale change.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String languageCode = bundle.getString("LANGUAGE_CODE");
            setLanguage(languageCode);
        }
        // The toolbar and every view looked up later come from this layout; findViewById calls
        // before this point would return null.
        setContentView(R.layout.activity_main_map);

        actionBarToolbar = (Toolbar) findViewById(R.id.mapActionBarToolbar);

        // child fragments restored from a previous instance are removed here.
        if (savedInstanceState != null) {
            clearAllChildFragments();
        }

        // If club data is missing, the view fields stay null. onActivityResult with request code 1
        // retries loadMainViewComponents later.
        if (checkClubDataAvailable(this)) {
            loadMainViewComponents();
        }

    }

    /**
     * builds the map tool bar for embedded AAA map activity only
     */
    public void setupMapToolBar() {
        // Inflated with a null parent and added directly to the toolbar, so the toolbar, not the
        // inflater, decides the button's layout parameters.
        LayoutInflater inflater = this.getLayoutInflater();
        View leftBarButton = inflater.inflate(R.layout.actionbar_left_text_button, null);
        actionBarToolbar.addView(leftBarButton);

        // Found through the toolbar rather than the activity, because the button has just been
        // attached under it.
        final TextView leftTextButton = (TextView) actionBarToolbar.findViewById(R.id.leftTextButton);
        leftTextButton.setText(R.string.list);
        leftTextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // place list
                launchFragmentAction(3, false, false);

                TTPTagHelper.AAAMapsContextImplLogHelper(AAAMapsBaseEmbeddedActivity.this, "logListMenuAction", null,
                        false); // don't care about toggling
            }
        });

        //add exit listener on navigation button
        actionBarToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                askExitMapsDialog();
            }
        });

        //add menu
        actionBarToolbar.inflateMenu(R.menu.main_menu);
        // Replaces the search item's icon from the menu resource with a blue icon-font glyph sized
        // for the action bar.
        actionBarToolbar
                .getMenu()
                .findItem(R.id.action_search)
                .setIcon(
                        new IconDrawable(this, Iconify.IconValue.fa_search).colorRes(R.color.icon_blue).actionBarSize());

        //add onclick listener to menu
        actionBarToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Layers and search both open a child back fragment tagged from a fragment class.
                // Layers and search also register this activity as the fragment's parent container
                // callback.
                if (item.getItemId() == R.id.action_layers) {
                    TTPTagHelper.AAAMapsContextImplLogHelper(AAAMapsBaseEmbeddedActivity.this, "logMapLayersMenuAction",
                            null, false);

                    String title = getResources().getString(R.string.map_layers);
                    String fragmentTag = getFragmentTagName(MapLayerFragment.class);
                    MapLayerFragment mapLayerFragment = MapLayerFragment.newInstance(fragmentTag, title, true);
                    mapLayerFragment.setParentContainerCallback(AAAMapsBaseEmbeddedActivity.this);
                    addChildBackFragment(mapLayerFragment, fragmentTag);

                } else if (item.getItemId() == R.id.action_navigation) {
                    TTPTagHelper.AAAMapsContextImplLogHelper(AAAMapsBaseEmbeddedActivity.this,
                            "logLocationOptionMenuAction", null, false);

                    //show tracking options dialog
                    if (getAaaMapsFragment() != null) {
                        // The tracking dialog can only be shown when the map fragment exists;
                        // otherwise the tap is logged and nothing else happens.
                        getAaaMapsFragment().showTrackingSelectDialog(false);
                    }

                } else if (item.getItemId() == R.id.action_search) {

                    TTPTagHelper.AAAMapsContextImplLogHelper(AAAMapsBaseEmbeddedActivity.this,
                            "logSearchLocationMenuAction", null, false);

                    String title = getResources().getString(R.string.search_near);
                    String fragmentTag = getFragmentTagName(SearchFragmentDeprecated.class);
                    SearchFragment searchFragment = SearchFragment
                            .newInstance(fragmentTag, title, null, true, true, true);
                    searchFragment.setParentContainerCallback(AAAMapsBaseEmbeddedActivity.this);
                    addChildBackFragment(searchFragment, fragmentTag);

                }

                // Returning false reports the click as not consumed, even after it was acted on
                // above.
                return false;
            }
        });

    }

    /**
     * handles Shared Content if applicable new sharedPOI or sharedRoute Event (event is generated from intent query
     * params)
     * 
     * @param intent
     */
    private void processSharedContentIfApplicable(Intent intent) {
        // Turns a shared route or place link in the intent's data URI into an event in
        // SharedContentRepo. It then verifies the event now or defers it until the first load
        // completes.
        Log.d(LOG_TAG, "New intent was sent");
        // Nothing is processed without a controller. This holds before the map fragment is ready,
        // and also for intents with no data URI, such as a plain launch.
        if ((getAaaMapsController() == null) || (intent == null) || (intent.getData() == null)) {
            Log.d(LOG_TAG, "New intent was sent with no data");
            return;
        }

        // routeid is checked first, so a URI carrying both routeid and desc=poi is treated only as
        // a route.
        String routeid = intent.getData().getQueryParameter("routeid");
        String typeOfQuery = intent.getData().getQueryParameter("desc");

        // if queryParameter "routeid" exists work with sharedRoute
        if (Strings.notEmpty(routeid)) {
            Log.d(LOG_TAG, "New intent was sent with routeid = " + routeid);
            SharedRouteEvent sharedRouteEvent = new SharedRouteEvent(routeid, false, false, false);
            // route options as three flags: highways, ferries, tolls
            String routeOptions = intent.getData().getQueryParameter("ro");

            //if there is three digit in routeOptions and at least one is enabled add to sharedRouteEvent
            if ((routeOptions != null) && (routeOptions.length() == 3)) {
                // Only the character '1' enables an option. For example, ro=101 avoids highways
                // and tolls but not ferries, and any other character reads as off.
                boolean avoidHighways = ('1' == routeOptions.charAt(0));
                boolean avoidFerries = ('1' == routeOptions.charAt(1));
                boolean avoidTolls = ('1' == routeOptions.charAt(2));

                // With ro=000, or with ro of another length such as 10, the event keeps its
                // constructor defaults and route options stay marked unavailable.
                if (avoidHighways || avoidFerries || avoidTolls) {
                    sharedRouteEvent.setRouteOptionsAvailable(true);
                    sharedRouteEvent.setAvoidHighways(avoidHighways);
                    sharedRouteEvent.setAvoidFerries(avoidFerries);
                    sharedRouteEvent.setAvoidTolls(avoidTolls);
                }
            }
            // The event is queued in the shared repository singleton; verifySharedContent, now or
            // after the first load, is what acts on it.
            SharedContentRepo sharedContentRepo = SharedContentRepo.getInstance();
            sharedContentRepo.pushEvent(sharedRouteEvent);

            // Shared routes and places use the same rule: verify now if the map has loaded, or
            // else flag hasSharedContent for onAAAMapsFragmentControllerReady.
            if (isFirstLoadComplete) {
                getAaaMapsController().verifySharedContent();

            } else {
                hasSharedContent = true;
            }
            // clear the back stack of fragments so the shared content only exists in one place.
            clearAllChildFragments();

        } else if ((Strings.notEmpty(typeOfQuery)) && ("poi".equals(typeOfQuery))) {
            String poiCategory = intent.getData().getQueryParameter("cat");//"cat" must not be empty
            String lat = intent.getData().getQueryParameter("lat");//"lat" must not be empty
            String lng = intent.getData().getQueryParameter("lng");//"lng" must not be empty

            // If any of cat, lat or lng is empty, the link is dropped silently; unlike the route
            // branch, this branch never clears child fragments.
            if (Strings.notEmpty(poiCategory) && Strings.notEmpty(lat) && Strings.notEmpty(lng)) {
                // A non-numeric lat or lng makes Double.valueOf throw NumberFormatException, and
                // the link is then ignored. LatLng clamps latitude to -90..90 and wraps
                // longitude into -180..180, so lng "190" becomes -170.
                LatLng latLng;
                try {
                    latLng = new LatLng(Double.valueOf(lat), Double.valueOf(lng));
                } catch (NumberFormatException ex) {
                    Log.d(LOG_TAG, "Shared place has invalid coordinates");
                    return;
                }
                // The raw category string from the URI is passed on unchanged.
                SharedPoiEvent sharedPoiEvent = new SharedPoiEvent(poiCategory, latLng);
                SharedContentRepo.getInstance().pushEvent(sharedPoiEvent);

                if (isFirstLoadComplete) {
                    getAaaMapsController().verifySharedContent();

                } else {
                    hasSharedContent = true;
                }
            }

        }
    }

    /**
     * Creates the map fragment under the fixed tag aaa_map_embedded_frag and hands it the
     * launching intent's extras, which may be null.
     */
    @Override
    protected AAAMapsFragment initAaaMapsFragmentInstance() {
        return AAAMapsFragment
                .newInstance("aaa_map_embedded_frag", false, -1, true, true, true, true, false, false, false,
                        BaseMapMarkerPoiItemsManager.class.getSimpleName(), true, getIntent().getExtras());
    }

    /**
     * Creates the application context under the label TTP and logs an analytics action each time
     * it is created.
     */
    @Override
    protected AAAMapsApplicationContext initAAAMapsApplicationContext() {
        AAAMapsApplicationContextImpl aaaMapsApplicationContextImpl = new AAAMapsApplicationContextImpl("TTP",
                getApplication());
        // Logging happens before the context is returned, using this activity rather than the new
        // context.
        TTPTagHelper.AAAMapsContextImplLogHelper(AAAMapsBaseEmbeddedActivity.this, "logTQS1Action", null, false); //don't care about toggling
        return aaaMapsApplicationContextImpl;
    }

    /**
     * Id of the layout container that the map fragment is placed into.
     */
    @Override
    protected int getAAAMapsContainerResId() {
        return R.id.mapFragmentContainer;
    }

    /************************************************
     * 
     * Private Methods
     * 
     ************************************************/

    /**
     * get the main view loaded.
     */
    private void loadMainViewComponents() {

        // build tool bar
        setupMapToolBar();

        // prepare UI objects
        mapMessage = (TextView) findViewById(R.id.mapMessage);
        // The message view is forced visible here; showing and hiding the whole loading bar is
        // done on loadingTopBar.
        mapMessage.setVisibility(View.VISIBLE);
        loadingTopBar = (RelativeLayout) findViewById(R.id.loadingTopBar);

        // The legend, tray and toggle lookups all need activity_main_map to be the content view,
        // which onCreate sets first.
        btnLegend = (Button) findViewById(R.id.btnLegend);

        // Categories
        trayCategories = (LinearLayout) this.findViewById(R.id.trayCategories);
        parentTrayCategories = (LinearLayout) this.findViewById(R.id.parentTrayCategories);
        btnOpenCloseTray = (ImageButton) this.findViewById(R.id.btnOpenCloseTray);
        toggleCatAutomotive = (ToggleButton) this.findViewById(R.id.toggleCatAutomotive);
        toggleCatDinning = (ToggleButton) this.findViewById(R.id.toggleCatDinning);
        toggleCat0003 = (ToggleButton) this.findViewById(R.id.toggleCatEntertaiment);
        toggleCatLodgging = (ToggleButton) this.findViewById(R.id.toggleCatLodgging);
        toggleCat0005 = (ToggleButton) this.findViewById(R.id.toggleCatService);
        toggleCat0006 = (ToggleButton) this.findViewById(R.id.toggleCatHealth);
        toggleCat0007 = (ToggleButton) this.findViewById(R.id.toggleCatShopping);
        toggleCat0008 = (ToggleButton) this.findViewById(R.id.toggleCatTravel);
        toggleCat0009 = (ToggleButton) this.findViewById(R.id.toggleCatGas);
        toggleCat0010 = (ToggleButton) this.findViewById(R.id.toggleCatChargingStation);
        toggleCat0011 = (ToggleButton) this.findViewById(R.id.toggleCatAAAOffices);
        toggleCat0012 = (ToggleButton) this.findViewById(R.id.toggleCatCampgrounds);
        toggleCat0013 = (ToggleButton) this.findViewById(R.id.toggleCatHertzCar);
        toggleCat0015 = (ToggleButton) this.findViewById(R.id.toggleCatRestAreas);
        toggleCat0017 = (ToggleButton) this.findViewById(R.id.toggleCatAAR);

        // set toggle listeners
        togglePinListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // toggleCategory returns the category's new state, which is logged below. A view
                // with an unmatched id leaves category null, so nothing is logged.
                boolean on = false;
                Category category = null;
                if (v.getId() == R.id.toggleCatAutomotive) {
                    on = getAaaMapsController().toggleCategory(AAAMapsCategories.AUTOMOTIVE.code);
                    category = AAAMapsCategories.AUTOMOTIVE;
                } else if (v.getId() == R.id.toggleCatDinning) {
                    on = getAaaMapsController().toggleCategory(AAAMapsCategories.DINNING.code);
                    category = AAAMapsCategories.DINNING;
                } else if (v.getId() == R.id.toggleCatEntertaiment) {
                    on = getAaaMapsController().toggleCategory(AAAMapsCategories.ENTERTAIMENT.code);
                    category = AAAMapsCategories.ENTERTAIMENT;
                } else if (v.getId() == R.id.toggleCatLodgging) {
                    on = getAaaMapsController().toggleCategory(AAAMapsCategories.LODGGING.code);
                    category = AAAMapsCategories.LODGGING;
                } else if (v.getId() == R.id.toggleCatService) {
                    on = getAaaMapsController().toggleCategory(AAAMapsCategories.SERVICE.code);
                    category = AAAMapsCategories.SERVICE;
                } else if (v.getId() == R.id.toggleCatHealth) {
                    on = getAaaMapsController().toggleCategory(AAAMapsCategories.HEALTH.code);
                    category = AAAMapsCategories.HEALTH;
                } else if (v.getId() == R.id.toggleCatShopping) {
                    on = getAaaMapsController().toggleCategory(AAAMapsCategories.SHOPPING.code);
                    category = AAAMapsCategories.SHOPPING;
                } else if (v.getId() == R.id.toggleCatTravel) {
                    on = getAaaMapsController().toggleCategory(AAAMapsCategories.TRAVEL.code);
                    category = AAAMapsCategories.TRAVEL;
                } else if (v.getId() == R.id.toggleCatGas) {
                    on = getAaaMapsController().toggleCategory(AAAMapsCategories.GAS.code);
                    category = AAAMapsCategories.GAS;
                } else if (v.getId() == R.id.toggleCatChargingStation) {
                    on = getAaaMapsController().toggleCategory(AAAMapsCategories.CHARGING_STATION.code);
                    category = AAAMapsCategories.CHARGING_STATION;
                } else if (v.getId() == R.id.toggleCatAAAOffices) {
                    on = getAaaMapsController().toggleCategory(AAAMapsCategories.AAA_OFFICES.code);
                    category = AAAMapsCategories.AAA_OFFICES;
                } else if (v.getId() == R.id.toggleCatCampgrounds) {
                    on = getAaaMapsController().toggleCategory(AAAMapsCategories.CAMPGROUNDS.code);
                    category = AAAMapsCategories.CAMPGROUNDS;
                } else if (v.getId() == R.id.toggleCatHertzCar) {
                    on = getAaaMapsController().toggleCategory(AAAMapsCategories.HERTZ_CAR.code);
                    category = AAAMapsCategories.HERTZ_CAR;
                } else if (v.getId() == R.id.toggleCatRestAreas) {
                    on = getAaaMapsController().toggleCategory(AAAMapsCategories.REST_AREA.code);
                    category = AAAMapsCategories.REST_AREA;
                } else if (v.getId() == R.id.toggleCatAAR) {
                    on = getAaaMapsController().toggleCategory(AAAMapsCategories.AAR.code);
                    category = AAAMapsCategories.AAR;
                }
                // Only clicks that matched one of the fifteen toggle ids produce an analytics
                // event.
                if (category != null) {
                    TTPTagHelper.AAAMapsContextImplLogHelper(AAAMapsBaseEmbeddedActivity.this,
                            "logCategoryItemAction", category, on);
                }
            }
        };

        // Opens the legend as a child back fragment. Unlike layers and search, no parent container
        // callback is set on it.
        btnLegend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = AAAMapsBaseEmbeddedActivity.this.getResources().getString(R.string.map_legend);
                String fragmentTag = getFragmentTagName(LegendFragment.class);
                LegendFragment legendFragment = LegendFragment.newInstance(fragmentTag, title, true);
                addChildBackFragment(legendFragment, fragmentTag);
                TTPTagHelper.AAAMapsContextImplLogHelper(AAAMapsBaseEmbeddedActivity.this, "logLegendAction", null,
                        false);// don't care about togging it
            }
        });

        // this is the tray
        btnOpenCloseTray.setTag("Open");
        // The tray button's tag holds its state: Open, Closed, or Pending while an animation runs.
        // Any tag other than Open takes the opening branch.
        btnOpenCloseTray.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Comparing the tag with equals needs a non-null tag, which setTag("Open") above
                // supplies before the listener is attached.
                if (v.getTag().equals("Open")) {
                    // Pending is set before the animation starts; the matching onAnimationEnd
                    // writes the final state.
                    v.setTag("Pending");

                    // Slides the parent tray up by the categories' current height, so a 300 px
                    // tray moves from 0 to -300. The categories are hidden only when the animation
                    // ends.
                    TranslateAnimation animate = new TranslateAnimation(0, 0, 0, -trayCategories.getHeight());
                    animate.setDuration(trayAnimationSpeed);
                    animate.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // GONE removes the categories from layout after the slide, and the
                            // button switches to the pull-down image.
                            trayCategories.setVisibility(View.GONE);

                            btnOpenCloseTray.setImageResource(R.drawable.pull_down_top);
                            btnOpenCloseTray.setVisibility(View.VISIBLE);

                            v.setTag("Closed");
                        }
                    });
                    parentTrayCategories.startAnimation(animate);
                } else {
                    // Opening runs the slide in reverse, from minus the categories' height back to
                    // 0.
                    v.setTag("Pending");

                    // The categories are GONE while closed; the height taken here is the value
                    // getHeight reports at this moment.
                    TranslateAnimation animate = new TranslateAnimation(0, 0, -trayCategories.getHeight(), 0);
                    animate.setDuration(trayAnimationSpeed);
                    animate.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            // The categories are made visible as the slide starts, so they are
                            // seen moving down into place.
                            trayCategories.setVisibility(View.VISIBLE);
                            btnOpenCloseTray.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // The pull-up image and the Open tag are set only once the slide has
                            // finished.
                            btnOpenCloseTray.setImageResource(R.drawable.pull_up_top);

                            v.setTag("Open");
                        }
                    });
                    parentTrayCategories.startAnimation(animate);
                }
            }
        });

        // Every category toggle shares togglePinListener, which tells them apart by view id.
        toggleCatAutomotive.setOnClickListener(togglePinListener);
        toggleCatDinning.setOnClickListener(togglePinListener);
        toggleCat0003.setOnClickListener(togglePinListener);
        toggleCatLodgging.setOnClickListener(togglePinListener);
        toggleCat0005.setOnClickListener(togglePinListener);
        toggleCat0006.setOnClickListener(togglePinListener);
        toggleCat0007.setOnClickListener(togglePinListener);
        toggleCat0008.setOnClickListener(togglePinListener);
        toggleCat0009.setOnClickListener(togglePinListener);
        toggleCat0010.setOnClickListener(togglePinListener);
        toggleCat0011.setOnClickListener(togglePinListener);
        toggleCat0012.setOnClickListener(togglePinListener);
        toggleCat0013.setOnClickListener(togglePinListener);
        toggleCat0015.setOnClickListener(togglePinListener);
        toggleCat0017.setOnClickListener(togglePinListener);

        // For the CAA association, the offices toggle gets a different background drawable; its
        // behavior is unchanged.
        if (GlobalUtilities.isAssociationCAA(getApplicationContext())) {
            toggleCat0011.setBackgroundResource(R.drawable.toggle_cat0011_caa);
        }

        // sync the toggles with the current category state
        try {
            updateToggleButtons();
        } catch (IllegalStateException ex) {
            Log.d(LOG_TAG, ex.getMessage());
        }

    }

    /**
     * Shared content is evaluated here only when authenticated. Both local receivers are
     * registered here and unregistered in onPause, so they only fire while the activity is in the
     * foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // User is authenticated and so we can evaluate shared content
        if (authenticationStatus == AuthenticationFlags.AUTHENTICATED) {
            evaluateSharedContentIfApplicable(getIntent());
        }
        // register a receiver indicating if the shared contents are complete or not
        IntentFilter sharedPoiIntentFilter = new IntentFilter("SHARED_POI_COMPLETE");
        // The receiver refreshes the category toggles after shared content completes.
        LocalBroadcastManager.getInstance(this).registerReceiver(sharedPoiCompleteReceiver, sharedPoiIntentFilter);

        // This filter feeds the receiver that swaps the navigation menu icon for the tracking
        // mode.
        IntentFilter locationTrackingIntentFilter = new IntentFilter("LOCATION_TRACKING_STATE");
        LocalBroadcastManager.getInstance(this).registerReceiver(locationTrackingStateChangesReceiver,
                locationTrackingIntentFilter);
    }

    /**
     * A link delivered to a running instance is processed straight from the new intent; getIntent
     * is not updated here.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // If the first load has already completed, the content is verified at once; otherwise it
        // waits for the controller ready callback.
        processSharedContentIfApplicable(intent);
    }

    /**
     * Processes any shared route or place carried by the given intent.
     */
    private void evaluateSharedContentIfApplicable(Intent intent) {
        processSharedContentIfApplicable(intent);

    }

    /**
     * A null code leaves the current locale unchanged.
     */
    private void setLanguage(String languageCode) {
        if (languageCode != null) {
            Locale locale = new Locale(languageCode);
            // This sets the process-wide default locale, not just this activity's.
            Locale.setDefault(locale);
            // A fresh Configuration is filled only with the locale before being applied to the
            // base context's resources, with their existing display metrics.
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config,
                    getBaseContext().getResources().getDisplayMetrics());
        }
    }

    /**
     * The Up/Home item asks to exit through the dialog instead of closing directly. Every other
     * item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        switch (item.getItemId()) {
        // Respond to the action bar's Up/Home button
            case android.R.id.home: {
                askExitMapsDialog();
                handled = true;
                break;
            }
        }
        // The superclass is consulted only for items not handled above.
        if (!handled) {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    /**
     * Dismisses the exit dialog before the activity leaves the foreground, then removes both
     * receivers that onResume registered.
     */
    @Override
    protected void onPause() {
        super.onPause();

        hideExitDialog();

        // Unregister receivers
        LocalBroadcastManager.getInstance(this).unregisterReceiver(sharedPoiCompleteReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(locationTrackingStateChangesReceiver);
    }

    /************************************************
     * 
     * Private Methods
     * 
     ************************************************/

    private void hideExitDialog() {
        // The dialog exists only after the first askExitMapsDialog call.
        if (exitDialog != null) {
            exitDialog.dismiss();
        }
    }

    /**
     * Shows a confirmation dialog that cannot be cancelled; only the positive button closes the
     * activity.
     */
    private void askExitMapsDialog() {

        if (exitDialog == null) {
            // cancelable(false) means back and outside taps do not dismiss it; the negative button
            // dismisses without any callback here.
            exitDialog = new MaterialDialog.Builder(this).content(getString(R.string.exit_maps)).cancelable(false)
                    .positiveText(R.string.ok).negativeText(R.string.cancel)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            closeActivity();
                        }
                    }).build();
        }

        // The same dialog instance is shown again on later calls.
        exitDialog.show();
    }

    /**
     * Clears all child fragments first, so the fragment for the chosen position is launched onto
     * an empty child stack.
     */
    @Override
    public void onDialogFragmentMenuClicked(int position) {
        clearAllChildFragments();
        launchFragmentAction(position, false, false);
    }

    /**
     * Dialog button clicks need no handling in this activity.
     */
    @Override
    public void onDialogFragmentButtonClicked(int position) {

    }

    /**
     * While child fragments exist, this method handles no keys and passes them all to super. Back
     * with no children first dismisses closeable map views, and asks to exit only if nothing was
     * dismissed. If there is no map fragment, back is consumed and asks to exit.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Starts unhandled, so every key except back with no children, including back while
        // children exist, falls through to super.
        boolean handled = false;

        // special handling due to fragments
        if (hasChildFragments()) {
            //allow fragment to handle the click;
        } else if ((keyCode == KeyEvent.KEYCODE_BACK)) {

            // Back is consumed even when the map fragment only closes one of its views.
            handled = true;

            // dismissCloseableViews returns true when it closed something; only a false result, or
            // a missing map fragment, leads to the exit dialog.
            if (getAaaMapsFragment() == null || !getAaaMapsFragment().dismissCloseableViews()) {
                askExitMapsDialog();
            }

        }

        // Keys not handled above go to the superclass.
        if (!handled) {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    // ERROR HANDLING
    @Override
    public void onMapLoadError() {

        // Removes the failed map fragment when present, then shows the error container;
        // resetMapLoadError hides it again.
        if (getAaaMapsFragment() != null) {
            // commit schedules the removal asynchronously rather than running it immediately.
            getSupportFragmentManager().beginTransaction().remove(getAaaMapsFragment()).commit();
        }

        // The error container is shown whether or not a map fragment was present to remove.
        ViewGroup mapError = (ViewGroup) findViewById(R.id.mapErrorContainer);
        mapError.setVisibility(View.VISIBLE);

    }

    /**
     * Hides the error container that onMapLoadError made visible.
     */
    @Override
    protected void resetMapLoadError() {
        ViewGroup mapError = (ViewGroup) findViewById(R.id.mapErrorContainer);
        mapError.setVisibility(View.GONE);
    }

    /**
     * Delegates to the map fragment, so it needs the map fragment to exist.
     */
    @Override
    protected LatLng getCurrentLocation() {
        return getAaaMapsFragment().getCurrentLocation();
    }

    /**
     * Passes both bundles straight to the superclass; no extra state is saved here.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    /**
     * Request code 1 retries building the main view once club data becomes available. The code
     * 65537 branch, which the comment marks as the login result, reloads my places only on
     * RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // With codes 1 and 65537 handled, other request codes get only the superclass handling
        // above.
        if (requestCode == 1) {

            // Uses the application context here, while onCreate passes the activity to the same
            // check.
            if (checkClubDataAvailable(getApplicationContext())) {
                loadMainViewComponents();
            }
        } else if (requestCode == 65537) {//on results from login

            // success
            if (resultCode == RESULT_OK) {
                //on successful login try to load my places again
                launchFragmentAction(2, true, false);
                // The map view is cleared before my places are loaded again.
                getAaaMapsFragment().clearView();
                MyPlacesAPI.loadMyPlacesAPI(this);
            }
        }

    }

    /**
     * Sets the toggles buttons of the map categories.
     */
    public void updateToggleButtons() throws IllegalStateException {
        // Reads each category's state from the repository and sets the matching toggle. If the
        // toggles were never bound, the first setChecked throws NullPointerException.
        try {
            toggleCatAutomotive.setChecked(getMapCategoriesRepo().getCategoryState(
                    AAAMapsCategories.AUTOMOTIVE.code));
            toggleCatDinning
                    .setChecked(getMapCategoriesRepo().getCategoryState(AAAMapsCategories.DINNING.code));
            toggleCat0003.setChecked(getMapCategoriesRepo().getCategoryState(AAAMapsCategories.ENTERTAIMENT.code));
            toggleCatLodgging.setChecked(getMapCategoriesRepo().getCategoryState(AAAMapsCategories.LODGGING.code));
            toggleCat0005.setChecked(getMapCategoriesRepo().getCategoryState(AAAMapsCategories.SERVICE.code));
            toggleCat0006.setChecked(getMapCategoriesRepo().getCategoryState(AAAMapsCategories.HEALTH.code));
            toggleCat0007.setChecked(getMapCategoriesRepo().getCategoryState(AAAMapsCategories.SHOPPING.code));
            toggleCat0008.setChecked(getMapCategoriesRepo().getCategoryState(AAAMapsCategories.TRAVEL.code));
            toggleCat0009.setChecked(getMapCategoriesRepo().getCategoryState(AAAMapsCategories.GAS.code));
            toggleCat0010.setChecked(getMapCategoriesRepo().getCategoryState(
                    AAAMapsCategories.CHARGING_STATION.code));
            toggleCat0011.setChecked(getMapCategoriesRepo().getCategoryState(AAAMapsCategories.AAA_OFFICES.code));
            toggleCat0012.setChecked(getMapCategoriesRepo().getCategoryState(AAAMapsCategories.CAMPGROUNDS.code));
            toggleCat0013.setChecked(getMapCategoriesRepo().getCategoryState(AAAMapsCategories.HERTZ_CAR.code));
            toggleCat0015.setChecked(getMapCategoriesRepo().getCategoryState(AAAMapsCategories.REST_AREA.code));
            toggleCat0017.setChecked(getMapCategoriesRepo().getCategoryState(AAAMapsCategories.AAR.code));

        } catch (NullPointerException e) {
            // The NullPointerException is rethrown as IllegalStateException, which every caller in
            // this activity catches and logs.
            Log.d(LOG_TAG, "toggle buttons are null");
            throw new IllegalStateException("toggle buttons are null");
        }
    }

    /**
     * Authentication states checked in onResume; only AUTHENTICATED lets the launching intent's
     * shared content be evaluated there.
     */
    enum AuthenticationFlags {
        AUTHENTICATING,
        AUTHENTICATED,
        NON_AUTHENTICATED
    }

}
