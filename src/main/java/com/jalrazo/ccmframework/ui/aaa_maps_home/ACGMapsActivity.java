/*
 * Hosts the embedded maps screen, building the map fragment through base-class hooks. Once the map
 * controller is ready, it lays a category button bar and two round action buttons over the map,
 * and drives a bottom message bar, loading indicator and "none in area" label from the
 * controller's loading callbacks. The selected-category list is shared by the button bar listener,
 * the slide-out POI list and the count of shown markers. Lifecycle methods come in pairs: local
 * receivers register in onResume and unregister in onPause, the event bus registers in onStart and
 * unregisters in onStop, and the RSO handler receives each callback. Launch intents, push extras,
 * activity results and permission results route the user to deal, detail, search or login screens.
 */
package com.jalrazo.ccmframework.ui.aaa_maps_home;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrazo.android.aaamaps.AAAMapsApplicationContext;
import com.jalrazo.android.aaamaps.controller.activity.AAAMapsBaseActivity;
import com.jalrazo.android.aaamaps.controller.map.AAAMapsController;
import com.jalrazo.android.aaamaps.controller.map.AAAMapsFragment;
import com.jalrazo.android.aaamaps.model.geo.GeocodedLocation;
import com.jalrazo.android.aaamaps.model.poi.MarkerPoiItem;
import com.jalrazo.android.aaamaps.model.poi.Poi;
import com.jalrazo.android.aaamaps.repository.mapcategories.AAAMapsCategories;
import com.jalrazo.android.aaamaps.repository.markerpoiitems.BaseMapMarkerPoiItemsManager;
import com.jalrazo.android.aaamaps.util.UIUtils;
import com.jalrazo.ccmframework.R;
import com.jalrazo.ccmframework.api.FrameworkApi;
import com.jalrazo.ccmframework.api.RSOStatus;
import com.jalrazo.ccmframework.bridge.AAAComponentBridge;
import com.jalrazo.ccmframework.bridge.RSOBridge;
import com.jalrazo.ccmframework.bridge.WebTrendsBridge;
import com.jalrazo.ccmframework.configuration.AppConfig;
import com.jalrazo.ccmframework.configuration.preferences.CurrentUser;
import com.jalrazo.ccmframework.drive.AAADriveUtils;
import com.jalrazo.ccmframework.model.ApiError;
import com.jalrazo.ccmframework.model.ApplicationsSettings;
import com.jalrazo.ccmframework.model.CustomerPushSettings;
import com.jalrazo.ccmframework.network.HttpConstants;
import com.jalrazo.ccmframework.network.api.RestApi;
import com.jalrazo.ccmframework.network.listeners.ApplicationSettingsListener;
import com.jalrazo.ccmframework.network.listeners.CustomerPushSettingsListener;
import com.jalrazo.ccmframework.ui.ToolbarFragment;
import com.jalrazo.ccmframework.ui.aaa_maps_home.buttonbar.ButtonBarControl;
import com.jalrazo.ccmframework.ui.aaa_maps_home.buttonbar.ButtonBarControlBuilder;
import com.jalrazo.ccmframework.ui.aaa_maps_home.fragments.ACGPoiListFragment;
import com.jalrazo.ccmframework.ui.aaa_maps_home.fragments.MapControlFrament;
import com.jalrazo.ccmframework.ui.aaa_maps_home.onboarding.OnBoarding;
import com.jalrazo.ccmframework.ui.aaa_maps_home.onboarding.OnBoardingInterface;
import com.jalrazo.ccmframework.ui.aaa_maps_home.roundbutton.MapActionButton;
import com.jalrazo.ccmframework.ui.aaa_maps_home.roundbutton.MapActionButtonBuilder;
import com.jalrazo.ccmframework.ui.common.TabBarFragment;
import com.jalrazo.ccmframework.ui.common.TextViewTF;
import com.jalrazo.ccmframework.ui.deals.DealsActivity;
import com.jalrazo.ccmframework.ui.deals.DealsDetailActivity;
import com.jalrazo.ccmframework.ui.my_aaa.MyAAATopActivity;
import com.jalrazo.ccmframework.ui.my_cards.MyCardsInsuranceActivity;
import com.jalrazo.ccmframework.ui.my_cards.MyCardsLoginActivity;
import com.jalrazo.ccmframework.ui.prelogin.PreLoginActivity;
import com.jalrazo.ccmframework.ui.utils.DialogUtils;
import com.jalrazo.ccmframework.utils.PermissionUtils;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.model.LatLng;
import com.quararo.acgdeals.callbacks.SimpleWorkerCallBack;
import com.quararo.acgdeals.screens.DealListScreen;
import com.quararo.api.ActivityTrackingTask;
import com.quararo.api.delegates.AuthenticationManager;
import com.quararo.api.delegates.GeoTracking;
import com.drarorio.sdk.callbacks.FloResultListener;
import com.drarorio.sdk.exceptions.FloException;

import java.util.LinkedList;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

/***
 * Main activity to launch AAA Maps and Guide within host app
 */
public class ACGMapsActivity extends AAAMapsBaseActivity implements AAAMapsController.OnSelectedCategoryListener, TabBarFragment.TabBarClickListener,
        OnBoardingInterface, MapControlFrament.MapControlListener, ToolbarFragment.ToolbarFragmentListener, GeoTracking, AuthenticationManager, RSOUiHandler.RSOBannerCallback {

    /**
     * Cache of the map's markers filtered to the selected categories. It is replaced by
     * getShowingMarkerPoiItems through hasMarkerPOIsOnMap or the list toggle, and cleared whenever
     * a category changes or a load starts.
     */
    List<MarkerPoiItem> markerPoiItemsOnMap = new LinkedList<>();
    /**
     * Duration in milliseconds for moving the button bar and action buttons when the more-options
     * panel opens or closes; the panel's own slide uses a literal 500.
     */
    int time = 500;
    /**
     * Stays true until the first category callback other than offices. That first change sets the
     * bar colour and text directly; later changes animate the bar out and back.
     */
    boolean firstLoad = true;
    /**
     * Request code for DealsDetailActivity when it is started from the more-info receiver;
     * onActivityResult uses it to update the savings indicator.
     */
    static final int MORE_INFO_INTENT = 9001;
    protected TabBarFragment mTabBar;
    Typeface fontNormal;
    Typeface fontBold;
    /**
     * Request code for ACGSearchActivity; a result is used only when its result code also equals
     * ACGSearchActivity.resultCode.
     */
    int searchRequestCode = 1254;
    private FrameLayout parentFrameLayout;
    private ButtonBarControl buttonBarControl;
    /**
     * Intent extra whose value selects the push handling in handlePushIntents; only "RSO" and
     * "ASF" trigger an action.
     */
    public static final String ET_PUSH_IDENTIFIER = "pushIdentifier";
    /**
     * Intent extra carrying a category code to preselect on the button bar; an empty value is
     * ignored.
     */
    public static final String MAPS_CATEGORY = "MAPS_CATEGORY";

    /**
     * Right-hand label texts: listStr is shown while the slide-out list is hidden and mapStr while
     * it is shown, and updateListMapIndicator compares against them.
     */
    private String listStr;
    private String mapStr;
    private RelativeLayout slideUpFragmentContainerParent;
    private LinearLayout slideInFragmentContainer;
    private LinearLayout slideUpFragmentContainer;
    /**
     * Tapping this bar runs a zoomed-out area search when clusters are showing, and otherwise
     * toggles the slide-out list.
     */
    private View messagebarContainer;
    private View loadingIndicator;
    private TextView mapMessage;
    private TextViewTF mMessageBarLeft;
    private TextViewTF mMessageBarRight;
    private MapActionButton moreOptionsButton;
    private MapActionButton myLocationButton;
    private TextView noneInArea;
    /**
     * Non-null only while a noneInAreaLabelSetter run is queued. The runnable nulls it when it
     * runs and clearNoneInArea nulls it when it cancels, so a non-null value always means a run is
     * pending.
     */
    private Handler delayedNoneInAreaLabelUpdateHandler;

    /**
     * Category codes chosen by the last button bar selection. This holds one entry, or two when
     * the tag is CAT009, which also adds CAT010, and it filters the markers counted and listed.
     */
    private List<String> selectedCategories = new LinkedList<>();

    /**
     * Recomputed in showZoomMessageIfNeeded from whether clusters are on the map. While true, the
     * message bar tap searches the zoomed-out area and the right label shows zoomInStr.
     */
    private boolean shouldZoomInForPois = false;
    private Handler delayedMessageLabelUpdateHandler;
    private String zoomInStr;

    private OnBoarding mOnBoarding;
    /**
     * elapsedRealtime of the last message bar tap that was accepted, used to ignore taps that come
     * less than 1000 ms later.
     */
    private long mLastClickTime = 0;
    /**
     * Tag of the fragment placed in slideOutFragmentContainer, so the closing animation can find
     * and remove it.
     */
    private String FRAG_SLIDE_OUT_TAG = "FRAG_SLIDE_OUT_TAG";

    /**
     * Overlay view that onboarding obtains through getTranparentOverlay.
     */
    private View transparency;
    /**
     * Receives this activity both as its host and as the banner-visibility callback, and gets
     * every lifecycle call forwarded from the matching method below.
     */
    private RSOUiHandler rsoUiHandler = new RSOUiHandler(this, this);
    protected ToolbarFragment toolbarFragment;

    /**
     * Runs 1000 ms after loading ends, queued by delayedUpdateNoneInAreaLabel. It nulls the
     * handler afterwards so clearNoneInArea sees nothing pending.
     */
    private Runnable noneInAreaLabelSetter = new Runnable() {
        @Override
        public void run() {
            showNoneInAreaIfNeeded();
            delayedNoneInAreaLabelUpdateHandler = null;
        }
    };

    /**
     * Creates and commits the tab bar fragment only the first time, passing the given id under
     * "tab_bar_button_image_res_id". The click listener is set again on every call, so a repeat
     * call rebinds it to this activity.
     */
    protected void createTabBar(int defaultTabImageResId) {

        if (mTabBar == null) {
            mTabBar = TabBarFragment.createInstance();
            Bundle args = new Bundle();
            args.putInt("tab_bar_button_image_res_id", defaultTabImageResId);
            mTabBar.setArguments(args);
            FragmentManager fm = getFragmentManager();
            fm.beginTransaction().replace(R.id.button_bar_tab, mTabBar).commit();
        }
        mTabBar.setClickListener(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acg_activity_main);
        // Typefaces are loaded from assets at every creation; fontNormal is applied to the
        // none-in-area label.
        fontNormal = Typeface.createFromAsset(getAssets(), "fonts/mission_gothic_regular.otf");
        fontBold = Typeface.createFromAsset(getAssets(), "fonts/mission_gothic_bold.otf");

        listStr = getResources().getString(R.string.ccm_list_view_text);
        mapStr = getResources().getString(R.string.ccm_map_view_text);
        zoomInStr = getResources().getString(R.string.ccm_map_zoom_in);

        parentFrameLayout = (FrameLayout) findViewById(R.id.parentFrameLayout);

        slideUpFragmentContainerParent = (RelativeLayout) findViewById(R.id.slideUpFragmentContainerParent);
        slideInFragmentContainer = (LinearLayout) findViewById(R.id.slideInFragmentContainer);
        slideUpFragmentContainer = (LinearLayout) findViewById(R.id.slideUpFragmentContainer);
        loadingIndicator = findViewById(R.id.loadingIndicator);
        mapMessage = (TextView) findViewById(R.id.mapMessage);
        mMessageBarLeft = (TextViewTF) findViewById(R.id.message_barText);
        mMessageBarRight = (TextViewTF) findViewById(R.id.message_barTextEnd);
        noneInArea = (TextView) findViewById(R.id.noneInArea);
        noneInArea.setTypeface(fontNormal);
        transparency = findViewById(R.id.transparency);
        // The banner container must reach the RSO handler here, before its onStart and onResume
        // calls arrive.
        rsoUiHandler.onCreate(findViewById(R.id.rso_banner_container));

        // Passes the home image view id as the tab bar's default image id.
        createTabBar(R.id.tabBarHomeImage);

        messagebarContainer = findViewById(R.id.messagebarContainer);
        messagebarContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Debounce window of 1000 ms. For example, if the last tap was accepted at 5000
                // ms, a tap at 5800 ms gives 800 < 1000 and is ignored, while a tap at 6100 ms is
                // accepted and becomes the new mark.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                if (shouldZoomInForPois) {
                    getAaaMapsController().zoomedOutAreaSearch();
                } else {
                    // Closes the more-options panel and hides the RSO banner around the toggle.
                    // The toggle returns whether the list is now shown, which picks the "map" or
                    // "list" label text.
                    slideUpFragmentContainerParent.setVisibility(View.GONE);
                    boolean isShown = animateSlideInOutFragmentContainerToggle();
                    updateListMapIndicator(isShown);
                    rsoUiHandler.setBannerVisibility(View.GONE);
                }
            }
        });

        // Logs a unique-visitor screen view event each time the activity is created.
        WebTrendsBridge bridge = new WebTrendsBridge(getApplication());
        bridge.logEvent("AAAMobileLogTypeUniqueVisitorsScreenView");

        // The launch intent goes through the same path as later intents, so "close", category and
        // push extras are handled alike. A category only takes effect once the button bar exists.
        final Intent intent = getIntent();
        if (intent != null) {
            onNewIntent(intent);
        }

        startAAADriveService();

        fetchApplicationSettings();

        fetchNotificationSettings();

    }

    /**
     * On success, copies the nearby-savings flag into AppConfig and broadcasts a settings-changed
     * intent. Failure and cancellation change nothing.
     */
    private void fetchNotificationSettings() {
        RestApi.getInstance().getCustomerPushSettings(new CustomerPushSettingsListener() {
            @Override
            public void onSuccess(CustomerPushSettings responseObject, Object passThroughObject) {
                AppConfig mAppConfig = AppConfig.getInstance();
                if (mAppConfig != null) {
                    mAppConfig.setSavingsPushEnrolled(responseObject.isNearbySavings());
                    Intent appConfigSettingsChanged = new Intent("com.jalrazo.ccmframework.ui.settings.changed");
                    // Setting the package limits delivery of the broadcast to receivers inside
                    // this app.
                    appConfigSettingsChanged.setPackage(getPackageName());
                    sendBroadcast(appConfigSettingsChanged);
                }
                Timber.d("Push Notification settings retrieved!");
            }


            @Override
            public void onFailure(ApiError error, Object passThroughObject) {

            }

            @Override
            public void onCancelled(Object passThroughObject) {

            }
        }, new Request.Builder(), null);
    }

    /**
     * Starts the drive service only when the drive permission check passes; the outcome is only
     * logged and nothing is retried.
     */
    private void startAAADriveService() {
        if (AAADriveUtils.checkAAADrivePermission(this)) {
            AAADriveUtils.startAAADriveService(this, new FloResultListener() {
                @Override
                public void onSuccess() {
                    Timber.d("Flo Service started, Cheers!");
                }

                @Override
                public void onFailure(FloException e) {
                    Timber.e("Flo Service not started, attempt failed");
                }
            });
        } else {
            Timber.e("Flo Service not started, permission denied");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A search result bundle is handed to the base class's onDialogFragmentMessage, the same
        // entry used for dialog fragment messages.
        if (requestCode == searchRequestCode && resultCode == ACGSearchActivity.resultCode) {
            Bundle searchBundle = data.getExtras();
            if (searchBundle != null) {
                onDialogFragmentMessage(searchBundle);
            }
        } else if (resultCode == RESULT_OK && requestCode == MORE_INFO_INTENT) {
            // Deal detail returns the deal id and its favourite status, which are pushed into the
            // shared business card config so the savings indicator matches.
            String dealId = data.getStringExtra("deal_id");
            boolean isMarkedAsFavorite = data.getBooleanExtra("status", false);
            ACGApplicationContextImpl.ACGBusinessCardViewConfig card = (ACGApplicationContextImpl.ACGBusinessCardViewConfig) ACGApplicationContextImpl.getInstance("ACG", getApplication()).getBusinessCardViewConfig();
            card.updateSavingsIndicator(isMarkedAsFavorite, dealId);
        } else if (requestCode == PermissionUtils.REQUEST_LOCATION_PERMISSION && !PermissionUtils.checkLocationPermission(this) &&
                rationalDialog != null && !rationalDialog.isShowing()) {
            // Returning from the settings screen still without location permission shows the
            // existing rationale dialog again, unless it is already showing or was never created.
            rationalDialog.show();
        }

    }

    @Override
    public void onBackPressed() {
        // Back closes things in order: the slide-out list first, then the more-options panel, then
        // closeable map views. The exit dialog is asked only when the map fragment exists and
        // closed nothing; with no map fragment, back does nothing.
        if (slideInFragmentContainer.getVisibility() == View.VISIBLE) {
            hideListSlideout();
        } else if (slideUpFragmentContainerParent.getVisibility() == View.VISIBLE) {
            showHideMoreOptionsPanel();
        } else {
            if (getAaaMapsFragment() != null && !getAaaMapsFragment().dismissCloseableViews()) {
                askExitMapsDialog();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // A zero transition on pause suppresses the leave animation.
        overridePendingTransition(0, 0);

        // Unregister local broadcast receiver
        LocalBroadcastManager.getInstance(this).unregisterReceiver(acgFavoriteReceiver);
        // These seven unregisters mirror registerBroadcastReceivers, so receivers are live only
        // between onResume and onPause.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(acgMoreInfoReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(acgDirectionsToPoiReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(acgDirectionsToGeolocationReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(acgBookingReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(kalpaDetailsReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(kalpaNonUserEventReceiver);

        // The exit dialog is dismissed on pause so it is not left open over a backgrounded screen.
        hideExitDialog();
        rsoUiHandler.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        rsoUiHandler.onResume();
        // Registration happens after the base onResume and is undone in onPause, so broadcasts
        // sent while paused are not handled.
        registerBroadcastReceivers();
    }


    /**
     * Rebuilds the map after location access is granted by relaunching this activity with its
     * current intent; finish comes first so the old instance does not stay behind the new one.
     */
    private void reloadMap() {
        Timber.d("App has location permissions, reloading the map");
        Timber.d("Restart map activity");
        Intent intent = getIntent();
        finish();
        startActivity(intent);
    }

    /***
     * ACG Broadcast Receiver for favorite event
     */
    private BroadcastReceiver acgFavoriteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The failure message names the POI from "poi_name"; String.format writes "null" when
            // that extra is missing.
            String poiName = intent.getStringExtra("poi_name");
            String message = String.format("We are unable to update favorites at this time for: %s", poiName);

            new MaterialDialog.Builder(ACGMapsActivity.this)
                    .title("Favorites")
                    .content(message)
                    .positiveText("Dismiss")
                    .show();
        }
    };

    /***
     * ACG Broadcast Receiver for more info event called by loading an
     * intent which either leads to a deal or a poi.
     */
    private BroadcastReceiver acgMoreInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // POIs in CAT023 open DealsDetailActivity for a result, using the POI's deal id under
            // "DealID". Any other POI opens ACGMoreInfoActivity with the whole marker item.
            // Nothing happens when the item or its POI is null.
            MarkerPoiItem markerPoiItem = (MarkerPoiItem) intent.getExtras().getSerializable("markerPoiItem");

            if (markerPoiItem != null && markerPoiItem.getPoi() != null) {
                Poi poi = markerPoiItem.getPoi();

                if (poi.getCategories().contains("CAT023")) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("DealID", poi.getKalpaDealId());
                    Intent dealsDetailsIntent = new Intent(ACGMapsActivity.this, DealsDetailActivity.class);
                    dealsDetailsIntent.putExtras(bundle);
                    startActivityForResult(dealsDetailsIntent, MORE_INFO_INTENT);

                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("markerPoiItem", markerPoiItem);
                    Intent moreInfoIntent = new Intent(ACGMapsActivity.this, ACGMoreInfoActivity.class);
                    moreInfoIntent.putExtras(bundle);
                    startActivity(moreInfoIntent);
                }
            }
        }
    };

    /***
     * ACG Broadcast Receiver for directions to poi event
     */
    private BroadcastReceiver acgDirectionsToPoiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Directions launch only when the POI and its coordinates are present; otherwise the
            // event is dropped.
            Poi poi = (Poi) intent.getExtras().getSerializable("poi");

            if (poi != null && poi.getLatLng() != null) {
                ACGApplicationContextImpl.launchDirectionsToLatLng(context, poi.getLatLng());
            }
        }
    };

    /***
     * ACG Broadcast Receiver for directions to geolocation event
     */
    private BroadcastReceiver acgDirectionsToGeolocationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Same as the POI receiver, but the coordinates come from a geocoded location under
            // "geolocation".
            GeocodedLocation geocodedLocation = (GeocodedLocation) intent.getExtras().getSerializable("geolocation");

            if (geocodedLocation != null && geocodedLocation.getLatLng() != null) {
                ACGApplicationContextImpl.launchDirectionsToLatLng(context, geocodedLocation.getLatLng());
            }
        }
    };

    /***
     * ACG Broadcast Receiver for booking event
     */
    private BroadcastReceiver acgBookingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every extra of the booking event is forwarded unchanged to the hotel reservation
            // screen.
            Bundle extras = intent.getExtras();
            Intent hotelReservationIntent = new Intent(ACGMapsActivity.this, ACGHotelReservationActivity.class);
            hotelReservationIntent.putExtras(extras);
            startActivity(hotelReservationIntent);
        }
    };

    private BroadcastReceiver kalpaDetailsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any action type other than "partner:favorite", including a missing one, opens the
            // detail screen with the DnR-required flag set to true. Favourite actions open nothing
            // here.
            String dealID = intent.getStringExtra("dealID");
            String actionType = intent.getStringExtra("actionType");

            if (actionType == null || !actionType.equals("partner:favorite")) {
                Intent launchKalpaDetails = new Intent(ACGMapsActivity.this, ACGKalpaDetailsActivity.class);
                launchKalpaDetails.putExtra(ACGKalpaDetailsActivity.ARG_DEALID, dealID);
                launchKalpaDetails.putExtra("com.jalrazo.ccmframework.ui.deals.DnR.required", true);
                startActivity(launchKalpaDetails);
            }
        }
    };

    private BroadcastReceiver kalpaNonUserEventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Shows a fixed dialog for the non-user favourite event; the intent's contents are not
            // read.
            new MaterialDialog.Builder(ACGMapsActivity.this)
                    .title("Favorites")
                    .content("Custom message here for non user favoriting")
                    .positiveText("Dismiss")
                    .show();
        }
    };

    /***
     * Registers local broadcast receivers
     */
    private void registerBroadcastReceivers() {
        // Each action string is registered with LocalBroadcastManager, so only broadcasts sent
        // inside this process reach these receivers; each registration is undone in onPause.
        LocalBroadcastManager.getInstance(this).registerReceiver(acgFavoriteReceiver,
                new IntentFilter("ACG_FAVORITE_EVENT")
        );

        LocalBroadcastManager.getInstance(this).registerReceiver(acgMoreInfoReceiver,
                new IntentFilter("ACG_MORE_INFO_EVENT")
        );

        LocalBroadcastManager.getInstance(this).registerReceiver(acgDirectionsToPoiReceiver,
                new IntentFilter("ACG_DIRECTIONS_TO_POI_EVENT")
        );

        LocalBroadcastManager.getInstance(this).registerReceiver(acgDirectionsToGeolocationReceiver,
                new IntentFilter("ACG_DIRECTIONS_TO_GEOLOCATION_EVENT")
        );

        LocalBroadcastManager.getInstance(this).registerReceiver(acgBookingReceiver,
                new IntentFilter("ACG_BOOKING_EVENT")
        );

        LocalBroadcastManager.getInstance(this).registerReceiver(kalpaDetailsReceiver,
                new IntentFilter("DEAL_ID_EVENT")
        );

        LocalBroadcastManager.getInstance(this).registerReceiver(kalpaNonUserEventReceiver,
                new IntentFilter(ACGApplicationContextImpl.NON_USER_KALPA_FAVORITE_EVENT)
        );
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {

        // When access is granted, the map reloads. When it is denied with "don't ask again",
        // shouldShow returns false and the settings rationale dialog opens unless one is showing.
        // ShouldMapLoad stores the opposite of granted, so a later grant made in settings triggers
        // one reload from checkForPermission in onStart.
        if (requestCode == PermissionUtils.REQUEST_LOCATION_PERMISSION) {
            boolean granted;
            if (PermissionUtils.isGranted(grantResults)) {
                Timber.d("Location Permission Granted");
                granted = true;
                reloadMap();

            } else {
                granted = false;
                if (!PermissionUtils.shouldShowLocationPermissionRationale(this)) {
                    Timber.d("Location Permission Denied && checked for don't ask again");
                    if (rationalDialog == null || !rationalDialog.isShowing())
                        requestLocationPermissionRationale();

                } else {
                    Timber.d("Location Permission Denied");
                }
            }
            Timber.d("setShouldMapLoad set to:" + !granted);
            // Example trace: a denial stores true; the user then enables location in settings; the
            // next onStart sees the permission granted and the flag true, clears the flag and
            // reloads the map once.
            AppConfig.getInstance().setShouldMapLoad(!granted);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        FrameworkApi.getInstance().getModuleApiBridge().isIonicEnabled();

        // The registration check keeps a second register call from being made when onStart repeats
        // without a matching onStop.
        if (!FrameworkApi.getInstance().getEventBus().isRegistered(this))
            FrameworkApi.getInstance().getEventBus().register(this);
        rsoUiHandler.onStart();
        // Check for permissions
        checkForPermission();
    }

    private void fetchApplicationSettings() {
        // Each stored geoservice value is compared with the server's value, with 90000 and 1000
        // passed as the getters' arguments, and is written only when the two differ. Failure and
        // cancellation leave the stored values as they are.
        FrameworkApi.getInstance().getRestApi().getApplicationSettings(new ApplicationSettingsListener() {
            @Override
            public void onSuccess(ApplicationsSettings responseObject, Object passThroughObject) {
                Timber.d("maps home onStart app settings response success");

                //determine if we want to update the location settings
                if (AppConfig.getInstance().getSignificantTimeChange(90000) != responseObject.getTimeChange()) {
                    Timber.d("maps home - Geoservice delay set to : %s", responseObject.getTimeChange());
                    AppConfig.getInstance().setSignificantTimeChange(responseObject.getTimeChange());
                }

                if (AppConfig.getInstance().getSignificantDistanceChange(1000) != responseObject.getDistanceChange()) {
                    Timber.d("maps home - Geoservice distance set to: %s", responseObject.getDistanceChange());
                    AppConfig.getInstance().setSignificantDistanceChange(responseObject.getDistanceChange());
                }
            }

            @Override
            public void onFailure(ApiError error, Object passThroughObject) {

            }

            @Override
            public void onCancelled(Object passThroughObject) {

            }
        }, new Request.Builder(), null);
    }

    private void checkForPermission() {
        // Called from every onStart. Without permission it requests it, and the answer arrives in
        // onRequestPermissionsResult. With permission, a pending ShouldMapLoad flag is cleared
        // before reloading so the relaunched instance does not reload again.
        if (!PermissionUtils.checkLocationPermission(this)) {
            PermissionUtils.requestLocationPermission(this);
        } else {
            Timber.d("Location Permission Granted, ShouldMapLoad = " + AppConfig.getInstance().getShouldMapLoad());

            if (AppConfig.getInstance().getShouldMapLoad()) {
                AppConfig.getInstance().setShouldMapLoad(false);
                reloadMap();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Unregister from the event bus while the activity is not visible
        if (FrameworkApi.getInstance().getEventBus().isRegistered(this))
            FrameworkApi.getInstance().getEventBus().unregister(this);
        // Unregistering before the RSO handler's onStop means no bus events reach onRSOEvent while
        // the screen is stopped.
        rsoUiHandler.onStop();
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent != null) {
            // A true "close" extra sends the user to PreLoginActivity with CLEAR_TOP and finishes
            // this screen, skipping category and push handling.
            if (intent.getBooleanExtra("close", false)) {
                Intent i = new Intent(ACGMapsActivity.this, PreLoginActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
            } else {
                // A non-empty category is preselected on the button bar; push extras are checked
                // afterwards, independently.
                if (intent.hasExtra(MAPS_CATEGORY)) {
                    String category = intent.getExtras().getString(MAPS_CATEGORY);
                    if (!TextUtils.isEmpty(category)) {
                        setSelectedCategory(category);
                    }
                }
                if (intent.hasExtra(ET_PUSH_IDENTIFIER)) {
                    handlePushIntents(intent);
                }
            }
        }
    }

    @Override
    protected LinearLayout getHostToolbarFragmentContainer() {
        // Returning null gives the base class no host toolbar container.
        return null;
    }

    private boolean isSlideInOutFragmentContainerShown() {
        return slideInFragmentContainer.getVisibility() == View.VISIBLE;
    }

    private boolean animateSlideInOutFragmentContainerToggle() {
        // Returns true only when it starts showing the list. It returns false when closing, when
        // no button bar exists yet, and when the location dialog is shown instead. The caller uses
        // the result to pick the label.
        boolean isShown = false;
        if (buttonBarControl != null) {

            int width = parentFrameLayout.getWidth();

            if (View.GONE == slideInFragmentContainer.getVisibility()) {
                // Index 0 opens a deal list centred on the last live screen centre; any other
                // index lists the filtered markers now on the map.
                if (buttonBarControl.getCurrentlySelectedButtonIndex() == 0) {
                    LatLng latlon = getAaaMapsController().getAaaMapsApplicationContext().getLastMapStateRepo().getLastLiveScreenCenterLatLng();
                    if (latlon != null) {
                        // The button bar moves up and both action buttons move down by 30% of the
                        // parent height. For example, a height of 2000 px gives (int)(2000 * 0.3)
                        // = 600 px.
                        buttonBarControl.smoothAnimateUp((int) (parentFrameLayout.getHeight() * 0.3), 500, true);
                        moreOptionsButton.smoothAnimateDown((int) (parentFrameLayout.getHeight() * 0.3), 500, true);
                        myLocationButton.smoothAnimateDown((int) (parentFrameLayout.getHeight() * 0.3), 500, true);
                        DealListScreen f = DealListScreen.newInstance(latlon,
                                R.id.slideOutFragmentContainer, AppConfig.getAuthenticationManager(getApplicationContext()));

                        f.setDnRFlagRequired(true);

                        getSupportFragmentManager().beginTransaction().replace(R.id.slideOutFragmentContainer,
                                f, FRAG_SLIDE_OUT_TAG)
                                .commit();
                        // The container starts one full parent width to the right and slides to 0
                        // over 500 ms, so it enters from the right edge.
                        slideInFragmentContainer.setTranslationX(width);
                        slideInFragmentContainer.setVisibility(View.VISIBLE);
                        slideInFragmentContainer.animate()
                                .translationX(0)
                                .setDuration(500).start();
                    } else {
                        // With no known screen centre, "Try Again" reruns this toggle and
                        // "Dismiss" resets the label to the list text. The method still returns
                        // false.
                        new MaterialDialog.Builder(this)
                                .title("Current Location not Available")
                                .positiveText("Try Again")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        animateSlideInOutFragmentContainerToggle();
                                    }
                                })
                                .negativeText("Dismiss")
                                .onNegative(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        updateListMapIndicator(false);
                                    }
                                })
                                .show();
                    }

                } else {
                    buttonBarControl.smoothAnimateUp((int) (parentFrameLayout.getHeight() * 0.3), 500, true);
                    moreOptionsButton.smoothAnimateDown((int) (parentFrameLayout.getHeight() * 0.3), 500, true);
                    myLocationButton.smoothAnimateDown((int) (parentFrameLayout.getHeight() * 0.3), 500, true);
                    String[] selectedCats = new String[selectedCategories.size()];
                    selectedCategories.toArray(selectedCats);

                    // The cache is refreshed here, so the list shows exactly the markers now
                    // matching the selected categories.
                    markerPoiItemsOnMap = getShowingMarkerPoiItems();
                    MarkerPoiItem[] markerPoiItems = markerPoiItemsOnMap.toArray(new MarkerPoiItem[markerPoiItemsOnMap.size()]);

                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.slideOutFragmentContainer, ACGPoiListFragment.newInstance(markerPoiItems), FRAG_SLIDE_OUT_TAG)
                            .commit();

                    slideInFragmentContainer.setTranslationX(width);
                    slideInFragmentContainer.setVisibility(View.VISIBLE);
                    slideInFragmentContainer.animate()
                            .translationX(0)
                            .setDuration(500).start();
                }
                isShown = true;
            } else {
                // Closing restores the controls to their original positions and slides the
                // container one width to the right.
                buttonBarControl.smoothAnimateOriginalPosition(500, true);
                moreOptionsButton.smoothAnimateOriginalPosition(500, true);
                myLocationButton.smoothAnimateOriginalPosition(500, true);
                slideInFragmentContainer.setVisibility(View.VISIBLE);
                slideInFragmentContainer
                        .animate()
                        .translationX(width)
                        .setDuration(500)
                        .setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // The listener is cleared at the end because a
                                // ViewPropertyAnimator keeps its listener for later animations on
                                // the view; otherwise the next opening slide would hide the
                                // container and remove its fragment.
                                slideInFragmentContainer.setVisibility(View.GONE);
                                slideInFragmentContainer.animate()
                                        .setListener(null);
                                // Removal failures are caught and logged so the closing animation
                                // still reaches the RSO check.
                                try {
                                    getSupportFragmentManager().beginTransaction()
                                            .remove(getSupportFragmentManager().findFragmentByTag(FRAG_SLIDE_OUT_TAG))
                                            .commit();
                                } catch (Exception e) {
                                    Timber.e(e, "Fragment switching failed.");
                                }
                                checkForRSOCall();
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        })
                        .start();
            }
        }

        return isShown;
    }

    private void updateListMapIndicator(boolean isShown) {
        // Does nothing when the label already holds the target text, so repeated calls do not
        // replay the animation. For example, with a label 200 px wide, "map" starts at alpha 0 and
        // x = 200, then moves by -200 to 0 while alpha rises by 1 to 1.
        String lastText = mMessageBarRight.getText().toString();

        if (isShown) {
            if (!mapStr.equals(lastText)) {
                mMessageBarRight.setAlpha(0);
                mMessageBarRight.setTranslationX(mMessageBarRight.getWidth());
                mMessageBarRight.setText(mapStr);
                mMessageBarRight.animate().alphaBy(1).translationXBy(-mMessageBarRight.getWidth()).setDuration(500).start();
            }
        } else {
            // The list text enters from the left, mirroring the map text which enters from the
            // right.
            if (!listStr.equals(lastText)) {
                mMessageBarRight.setAlpha(0);
                mMessageBarRight.setTranslationX(-mMessageBarRight.getWidth());
                mMessageBarRight.setText(listStr);
                mMessageBarRight.animate().alphaBy(1).translationXBy(mMessageBarRight.getWidth()).setDuration(500).start();
            }
        }
    }

    public void zoomToMapCenterLocation() {
        if (getAaaMapsController() != null) {
            getAaaMapsController().zoomToMapCenterLocation();
        }
    }

    @Override
    @TargetApi(23)
    public void onSelectedCategory(final String catCode, boolean on) {
        // Office toggles are ignored because every button bar selection switches offices on
        // alongside the chosen category. Only the callback for the chosen category updates the
        // bar.
        if (!catCode.equals(AAAMapsCategories.AAA_OFFICES.code)) {
            Integer backGroundColor = null;
            String message = null;
            // Five known codes each get a message and a colour. Any other code leaves
            // backGroundColor null, so nothing changes except clearing firstLoad.
            if ("CAT023".equals(catCode)) {
                message = getResources().getString(R.string.ccm_aaa_nav_bar_savings);
                backGroundColor = R.color.acg_kalpa_discounts_map_poi;
            } else if (AAAMapsCategories.DINNING.code.equals(catCode)) {
                message = getResources().getString(R.string.ccm_aaa_nav_bar_dining);
                backGroundColor = R.color.acg_dining_map_poi;
            } else if (AAAMapsCategories.LODGGING.code.equals(catCode)) {
                message = getResources().getString(R.string.ccm_aaa_nav_bar_hotel);
                backGroundColor = R.color.acg_lodging_map_poi;
            } else if (AAAMapsCategories.GAS.code.equals(catCode)) {
                message = getResources().getString(R.string.ccm_aaa_nav_bar_gas);
                backGroundColor = R.color.acg_gas_map_poi;
            } else if (AAAMapsCategories.AAR.code.equals(catCode)) {
                message = getResources().getString(R.string.ccm_aaa_nav_bar_repair);
                backGroundColor = R.color.acg_aar_map_poi;
            }

            if (backGroundColor != null) {
                // Cluster colour follows the category colour; markers are hidden and the cache
                // cleared before the new set loads.
                getAAAMapsApplicationContext().setClusterPoiColor(ContextCompat.getColor(this, backGroundColor));
                getAaaMapsController().hideItemsOnMap("Markers");
                markerPoiItemsOnMap.clear();
                final String messageFinal = message;
                final int backGroundColorFinal = backGroundColor;

                // The first change paints the bar directly and later ones animate it. Both paths
                // re-enable the toggle buttons that onItemSelected disabled.
                if (firstLoad) {
                    messagebarContainer.setBackgroundColor(ContextCompat.getColor(this, backGroundColorFinal));
                    mMessageBarLeft.setText(messageFinal);
                    if (buttonBarControl != null) {
                        buttonBarControl.setAllToggleButtonEnabled(true);
                    }
                } else {
                    animateBottomBar(backGroundColorFinal, messageFinal, 500);
                }
            }
            firstLoad = false;
        }
    }

    private void animateBottomBar(final int backGroundColorFinal, final String messageFinal, final int duration) {
        // Slides the bar down by its own height, with the loading indicator following. At the end
        // it swaps colour and text, then slides both back to 0. For example, a 120 px bar moves
        // down 120 px and then back over the same duration.
        messagebarContainer.animate().translationYBy(messagebarContainer.getHeight()).setDuration(duration)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        loadingIndicator.animate().translationYBy(messagebarContainer.getHeight()).setDuration(duration).start();
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        messagebarContainer.setBackgroundColor(ContextCompat.getColor(ACGMapsActivity.this, backGroundColorFinal));
                        mMessageBarLeft.setText(messageFinal);
                        // Clearing the listener on the return slide keeps this end handler from
                        // running again when that slide finishes.
                        messagebarContainer.animate().translationY(0).setDuration(duration).setListener(null).start();
                        loadingIndicator.animate().translationY(0).setDuration(duration).start();
                        if (buttonBarControl != null) {
                            buttonBarControl.setAllToggleButtonEnabled(true);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                }).start();
    }

    private void showNoneInAreaIfNeeded() {

        // The label is shown only when there are neither filtered markers nor clusters;
        // hasMarkerPOIsOnMap also refreshes the marker cache.
        boolean hasPOIs = hasMarkerPOIsOnMap();
        boolean hasClusters = hasClustersOnMap();

        if (!hasPOIs && !hasClusters) {
            noneInArea.setVisibility(View.VISIBLE);
        } else {
            noneInArea.setVisibility(View.INVISIBLE);
            noneInArea.setVisibility(View.GONE);
        }
    }

    private boolean hasMarkerPOIsOnMap() {
        markerPoiItemsOnMap = getShowingMarkerPoiItems();
        return markerPoiItemsOnMap.size() > 0;
    }

    @Override
    public void showLoadingIndicator() {
        // Clears the cache, shows the searching text and disables the message bar so taps cannot
        // start a search or toggle while loading; any pending none-in-area check is cancelled.
        markerPoiItemsOnMap.clear();
        loadingIndicator.setVisibility(View.VISIBLE);
        String message = getResources().getString(R.string.map_searching);
        mapMessage.setText(message);
        messagebarContainer.setEnabled(false);
        clearNoneInArea();

    }

    private List<MarkerPoiItem> getShowingMarkerPoiItems() {
        // Keeps the repository's sorted order and adds each POI at most once, even if it matches
        // two selected categories such as CAT009 and CAT010. With no selected categories the
        // result is empty.
        List<MarkerPoiItem> markerPoiItemsOut = new LinkedList<>();
        String[] selectedCats = new String[selectedCategories.size()];
        selectedCategories.toArray(selectedCats);
        List<MarkerPoiItem> markerPoiItems = getAAAMapsApplicationContext().getBaseMapMarkerPoiItemsManager().getMarkerPoiItemsRepo().getSortedPOIList(this, false, false, true);
        for (MarkerPoiItem markerPoiItem : markerPoiItems) {
            for (String cat : selectedCats) {
                if (markerPoiItem.getPoi().getCategories().contains(cat)) {
                    if (!markerPoiItemsOut.contains(markerPoiItem)) {
                        markerPoiItemsOut.add(markerPoiItem);
                    }
                }
            }
        }

        return markerPoiItemsOut;
    }

    @Override
    public void showLoadingIndicator(String contentDescription) {
        // Same as the no-argument form, but the searching text is then replaced by the given
        // description.
        showLoadingIndicator();
        mapMessage.setText(contentDescription);
    }


    @Override
    protected void resetMapLoadError() {

    }

    @Override
    public void hideLoadingIndicator() {
        // Re-enables the message bar and queues the none-in-area check and the zoom label update,
        // each 1000 ms later.
        loadingIndicator.setVisibility(View.GONE);
        messagebarContainer.setEnabled(true);
        delayedUpdateNoneInAreaLabel();
        showZoomMessageIfNeeded();
    }

    @Override
    protected AAAMapsFragment initAaaMapsFragmentInstance() {
        // The launch intent's extras and the marker manager's simple class name are passed to the
        // fragment factory along with its positional flags.
        return AAAMapsFragment.newInstance("aaa_map_embedded_frag", false,
                -1,
                true, true, false,
                true, false, false, false,
                BaseMapMarkerPoiItemsManager.class.getSimpleName(), getIntent().getExtras());
    }

    private void clearNoneInArea() {
        // Hides the label and cancels any queued check, so a stale check cannot show it during a
        // new load.
        noneInArea.setVisibility(View.INVISIBLE);
        noneInArea.setVisibility(View.GONE);
        if (delayedNoneInAreaLabelUpdateHandler != null) {
            delayedNoneInAreaLabelUpdateHandler.removeCallbacks(noneInAreaLabelSetter);
            delayedNoneInAreaLabelUpdateHandler = null;
        }
    }

    @Override
    protected AAAMapsApplicationContext initAAAMapsApplicationContext() {
        // Uses the same "ACG" context instance that onActivityResult uses for the business card
        // config.
        return ACGApplicationContextImpl.getInstance("ACG", getApplication());
    }

    @Override
    protected int getAAAMapsContainerResId() {
        return R.id.mapFragmentContainer;
    }

    private void delayedUpdateNoneInAreaLabel() {
        // Cancels any queued check before posting a new one, so at most one is pending. The
        // Handler binds to the calling thread's looper.
        clearNoneInArea();
        delayedNoneInAreaLabelUpdateHandler = new Handler();
        delayedNoneInAreaLabelUpdateHandler.postDelayed(noneInAreaLabelSetter, 1000);
    }

    @Override
    public void onAAAMapsFragmentControllerReady(AAAMapsController aaaMapsController) {
        // The category listener and the loading views are wired first, so the button bar's initial
        // selection is reported through them.
        super.onAAAMapsFragmentControllerReady(aaaMapsController);
        aaaMapsController.setOnSelectedCategoryListener(this);
        aaaMapsController.registerContentLoadingIndicatorViews(this);
        // The initial button is CAT023. Each selection disables the toggles until
        // onSelectedCategory or the bar animation re-enables them, resets the category list and
        // map toggles, and always turns offices back on. For example, tag CAT009 leaves
        // selectedCategories as [CAT010, CAT009].
        buttonBarControl = new ButtonBarControlBuilder(R.layout.acg_map_poi_bar)
                .selectInitalButtonByTag("CAT023")
                .setItemSelectedListener(new ButtonBarControl.ItemSelectedListener() {
                    @Override
                    public void onItemSelected(String tag) {
                        if (buttonBarControl != null) {
                            buttonBarControl.setAllToggleButtonEnabled(false);
                        }
                        selectedCategories.clear();
                        getAaaMapsController().dismissBusinessCardView();
                        getAaaMapsController().toggleAllCategoriesOff();
                        getAaaMapsController().toggleCategory(AAAMapsCategories.AAA_OFFICES.code);
                        if ("CAT009".equals(tag)) {
                            getAaaMapsController().toggleCategory("CAT010");
                            selectedCategories.add("CAT010");
                        }
                        getAaaMapsController().toggleCategory(tag);
                        selectedCategories.add(tag);
                    }
                }).build(this);

        // The top margin is written into the params object, which is passed again to addView so
        // the margin applies.
        FrameLayout.LayoutParams params = buttonBarControl.getLayoutParams();
        float topMargin = getResources().getDimension(R.dimen.acg_category_bar_toggle_top_margin);
        params.topMargin = (int) topMargin;

        parentFrameLayout.addView(buttonBarControl, buttonBarControl.getLayoutParams());

        // Both action buttons share the bottom margin; the more-options button sits 5 dp from the
        // left and the location button at a resource-defined offset.
        int marginBottom = (int) getResources().getDimension(R.dimen.acg_map_action_button_bottom_margin);
        int leftMarginOptionsButton = UIUtils.convertDpToPixel(5, this);
        moreOptionsButton = new MapActionButtonBuilder(R.layout.acg_more_options_button)
                .setFrameGravity(Gravity.BOTTOM | Gravity.LEFT)
                .setLeftMargin(leftMarginOptionsButton)
                .setBottomMargin(marginBottom)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // While the list slide-out is open, the button only hides the options
                        // panel container instead of opening the panel.
                        if (slideInFragmentContainer.getVisibility() != View.VISIBLE) {
                            showHideMoreOptionsPanel();
                        } else {
                            slideUpFragmentContainerParent.setVisibility(View.GONE);
                        }
                    }
                })
                .build(this);
        parentFrameLayout.addView(moreOptionsButton, moreOptionsButton.getLayoutParams());

        int leftLocationButton = (int) getResources().getDimension(R.dimen.acg_map_my_location_button_left_offset);
        myLocationButton = new MapActionButtonBuilder(R.layout.acg_my_location_button)
                .setFrameGravity(Gravity.BOTTOM | Gravity.LEFT)
                .setLeftMargin(leftLocationButton)
                .setBottomMargin(marginBottom)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        zoomToMyLocation();
                    }
                })
                .build(this);
        parentFrameLayout.addView(myLocationButton, myLocationButton.getLayoutParams());
        // Onboarding is checked last because it reaches the button bar and action buttons through
        // the getters, and those are now set.
        if (AppConfig.getInstance().shouldDisplayOnboarding(getResources().getInteger(R.integer.onboarding_num_days_since_seen_but_not_completed))) {
            playOnboardingIfRequired();
        }
    }

    private void showHideMoreOptionsPanel() {
        // Opening starts the panel half the parent height down and slides it to 0. The bar moves
        // up and the location button down by that distance in dp; for example, 2000 px gives 1000
        // px.
        if (slideUpFragmentContainerParent.getVisibility() == View.GONE) {
            float distancePx = parentFrameLayout.getHeight() * 0.5f;
            int distanceDp = UIUtils.convertPxToDp(distancePx, this);
            slideUpFragmentContainer.setTranslationY(distancePx);
            //unhide the panel and animate in
            slideUpFragmentContainerParent.setVisibility(View.VISIBLE);
            slideUpFragmentContainer.animate().translationY(0).setDuration(500).start();

            // Moves the more-options button up by the panel height minus its distance from the
            // bottom. For example, a 600 px panel with the button at y = 1800 in a 2000 px parent
            // gives 200 px, so the button moves 400 px, converted to dp.
            float distanceOptionsPx = getResources().getDimension(R.dimen.option_panel_height);
            int[] screenLoc = new int[2];
            moreOptionsButton.getLocationOnScreen(screenLoc);
            float locationFromBottom = (parentFrameLayout.getHeight() - screenLoc[1]);
            int distanceOptionsDp = UIUtils.convertPxToDp(distanceOptionsPx - locationFromBottom, this);
            //move the button bar and the action buttons out of the way of the options panel
            buttonBarControl.smoothAnimateUp(distanceDp, time, true);
            myLocationButton.smoothAnimateDown(distanceDp, time, true);
            moreOptionsButton.smoothAnimateUp(distanceOptionsDp, time, false, 45);
        } else {
            // Closing returns the controls to their positions and slides the panel down by half
            // the parent height before hiding it.
            float distancePx = parentFrameLayout.getHeight() * 0.5f;
            //return the controls to their original positions and slide the options panel out
            buttonBarControl.smoothAnimateOriginalPosition(time, true);
            myLocationButton.smoothAnimateOriginalPosition(time, true);
            moreOptionsButton.smoothAnimateOriginalPosition(time, false);
            slideUpFragmentContainer.animate()
                    .translationY(distancePx)
                    .setDuration(500)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            slideUpFragmentContainerParent.setVisibility(View.GONE);
                            // Clearing the listener keeps the next opening slide from hiding the
                            // panel parent when it ends.
                            slideUpFragmentContainer.animate()
                                    .setListener(null);
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {
                        }
                    }).start();
        }
    }

    private void showZoomMessageIfNeeded() {

        // Reset on every load end, so the zoom prompt reflects only the current cluster state.
        shouldZoomInForPois = false;

        if (hasClustersOnMap()) {
            shouldZoomInForPois = true;
        }

        delayedUpdateZoomInLabel();
    }

    public void zoomToMyLocation() {
        if (getAaaMapsController() != null) {
            getAaaMapsController().zoomToMyLocation();
        }
    }

    private void playOnboardingIfRequired() {
        // Starts onboarding at most once while mOnBoarding is set; onOnboardingComplete clears it.
        // First-time is marked false at once, and the first dialog waits 500 ms on the main
        // looper.
        if (mOnBoarding == null) {
            mOnBoarding = new OnBoarding(this);
            AppConfig.getInstance().setFirstTime(false);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    mOnBoarding.displayFirstDialog();
                }
            }, 500);
        }
    }

    @Override
    public void onDialogFragmentMenuClicked(int menuItemId) {
        // Menu clicks go to the base class's launchFragmentAction with both flags false.
        launchFragmentAction(menuItemId, false, false);
    }

    private void delayedUpdateZoomInLabel() {
        // Cancelling and reposting means that, after several quick loads, only one label update
        // runs, 1000 ms after the last one.
        if (delayedMessageLabelUpdateHandler != null) {
            delayedMessageLabelUpdateHandler.removeCallbacks(labelSetter);
            delayedMessageLabelUpdateHandler = null;
        }

        delayedMessageLabelUpdateHandler = new Handler();
        delayedMessageLabelUpdateHandler.postDelayed(labelSetter, 1000);
    }

    @Override
    public void onDialogFragmentButtonClicked(int buttonId) {

    }

    @Override
    public void onMapLoadError() {

    }

    private Runnable labelSetter = new Runnable() {
        @Override
        public void run() {
            // Shows the zoom prompt when clusters are present; otherwise the label matches whether
            // the list slide-out is visible.
            if (shouldZoomInForPois) {
                mMessageBarRight.setText(zoomInStr);
            } else {
                updateListMapIndicator(isSlideInOutFragmentContainerShown());
            }
            delayedMessageLabelUpdateHandler = null;
        }
    };

    @Override
    public void onHomeButtonClick() {
        // Tab clicks are forwarded to protected hooks that a subclass can override; homeClickEvent
        // is empty here.
        homeClickEvent();
    }

    private boolean hasClustersOnMap() {
        // Cluster state is read from the maps application context, not from the marker cache.
        return getAAAMapsApplicationContext().getIsShowingClusters();
    }

    @Override
    public void onSavingsButtonClick() {
        savingsClickEvent();
    }

    @Override
    public void onRSOButtonClick() {
        rsoClickEvent();
    }

    @Override
    public void onMyAAAButtonClick() {
        myAAAClickEvent();
    }

    @Override
    public void onMyCardsButtonClick() {
        myCardsClickEvent();
    }

    protected void myCardsClickEvent() {
        CurrentUser currentUser = AppConfig.getInstance().getCurrentUser();
        // Guests go to the cards login screen, insurance-only users to the insurance card screen,
        // and everyone else goes through the component bridge. CLEAR_TOP with SINGLE_TOP reuses an
        // instance already in the task.
        if (currentUser.isGuest()) {
            Intent intent = new Intent(ACGMapsActivity.this, MyCardsLoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
        } else if (currentUser.isInsuranceOnly()) {
            Intent intent = new Intent(ACGMapsActivity.this, MyCardsInsuranceActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
        } else {
            AAAComponentBridge.launchMyCardsActivity(ACGMapsActivity.this);
        }
    }

    protected void myAAAClickEvent() {
        // Opens the My AAA screen, reusing an existing instance in the task, with no transition
        // animation.
        Intent intent = new Intent(ACGMapsActivity.this, MyAAATopActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }

    protected void rsoClickEvent() {
        CurrentUser currentUser = FrameworkApi.getInstance().getAppConfig().
                getCurrentUser();
        // Guests and insurance-only users get a login dialog whose button opens the pre-login
        // screen and finishes this one. Any other user, or a null user, goes straight to the RSO
        // bridge.
        if (currentUser != null && currentUser.isInsuranceOnlyOrGuest()) {

            DialogUtils.showLoginDialog(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(ACGMapsActivity.this, PreLoginActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(i);
                    finish();
                }
            })
                    .show();

        } else {
            RSOBridge bridge = new RSOBridge(ACGMapsActivity.this);
            bridge.startRSOIntent();
        }
    }

    protected void savingsClickEvent() {
        // Opens the deals screen, reusing an existing instance in the task, with no transition
        // animation.
        Intent intent = new Intent(ACGMapsActivity.this, DealsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }

    protected void homeClickEvent() {
    }

    @Override
    public ButtonBarControl getButtonBarControl() {
        // These getters give onboarding and map controls access to the overlay views; each returns
        // null until onAAAMapsFragmentControllerReady has built it.
        return buttonBarControl;
    }

    @Override
    public MapActionButton getMoreOptionsButton() {
        return moreOptionsButton;
    }

    @Override
    public MapActionButton getMyLocationButton() {
        return myLocationButton;
    }

    @Override
    public View getTranparentOverlay() {
        return transparency;
    }

    @Override
    public FrameLayout getParentFrameLayout() {
        return parentFrameLayout;
    }

    @Override
    public void onOnboardingComplete() {
        // Marks the home tab image as selected and clears mOnBoarding, so playOnboardingIfRequired
        // could start a new run.
        CheckBox cb = (CheckBox) getTabBarFragment().getHomeButton().findViewById(R.id.tabBarHomeImage);
        cb.setBackgroundResource(R.drawable.ic_nav_home_selected);
        mOnBoarding = null;
    }

    @Override
    public TabBarFragment getTabBarFragment() {
        return mTabBar;
    }

    @Override
    public Activity getHostActivity() {
        return this;
    }

    @Override
    public void onOnBoardingRSORequest() {
        // Closes any onboarding still running, then takes the same login-checked RSO path as the
        // tab button. mOnBoarding itself is left set.
        if (mOnBoarding != null) {
            mOnBoarding.close();
        }
        rsoClickEvent();
    }

    /**
     * Built once on first use and reused. It cannot be cancelled by tapping outside or back, so
     * only its buttons close it; only the positive button has a callback.
     */
    MaterialDialog exitDialog;

    private void askExitMapsDialog() {

        if (exitDialog == null)
            exitDialog = new MaterialDialog.Builder(ACGMapsActivity.this)
                    .content(getString(R.string.exit_maps))
                    .cancelable(false)
                    .positiveText(R.string.ok)
                    .negativeText(R.string.cancel)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            closeActivity();
                        }
                    }).build();

        exitDialog.show();
    }

    private void hideListSlideout(){
        // The slide-out is visible when this runs, so the toggle takes its closing branch. The
        // label is set to the list text at once instead of through the animated indicator.
        animateSlideInOutFragmentContainerToggle();
        buttonBarControl.setVisibility(View.VISIBLE);
        moreOptionsButton.setVisibility(View.VISIBLE);
        myLocationButton.setVisibility(View.VISIBLE);
        mMessageBarRight.setText(R.string.ccm_list_view_text);
    }

    @Override
    public void refreshLayers() {
        // A no-op until the map controller exists.
        if (getAaaMapsController() != null) {
            getAaaMapsController().refreshLayers();
        }
    }

    @Override
    public void launchDirections(boolean showSatellite, boolean showTraffic) {
        // Closes the options panel before launching directions.
        showHideMoreOptionsPanel();
        ACGApplicationContextImpl.launchDirections();
    }

    @Override
    public void launchSearch() {
        // Closes the options panel, then opens search for a result checked against
        // searchRequestCode.
        showHideMoreOptionsPanel();
        Intent intent = new Intent(ACGMapsActivity.this, ACGSearchActivity.class);
        startActivityForResult(intent, searchRequestCode);
    }

    private void hideExitDialog(){
        // Only dismisses a dialog that has already been built.
        if(exitDialog != null){
            exitDialog.dismiss();
        }
    }

    private void handlePushIntents(Intent intent) {
        if(intent != null){
            // "RSO" opens the RSO bridge without the guest check done by rsoClickEvent. "ASF" logs
            // tracking and opens deal details with every extra of the push intent and the DnR flag
            // false. Other values do nothing.
            String category = intent.getExtras().getString(ET_PUSH_IDENTIFIER);

            switch (category){
                case "RSO":
                    RSOBridge bridge = new RSOBridge(ACGMapsActivity.this);
                    bridge.startRSOIntent();
                    break;
                case "ASF":
                    trackInfo(intent);
                    Intent i = new Intent(this, DealsDetailActivity.class);
                    i.putExtras(intent);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.putExtra("com.jalrazo.ccmframework.ui.deals.DnR.required", false);
                    startActivity(i);
            }
        }
    }

    private void trackInfo(Intent intent) {
        // The tracking task reports its result code or error on the UI thread, and both are only
        // logged.
        ActivityTrackingTask trackingTask = new ActivityTrackingTask(ACGMapsActivity.this, new SimpleWorkerCallBack<Integer>() {
            @Override
            public void runOnUIThread(Integer resultCode) {
                super.runOnUIThread(resultCode);
                Timber.d("Savings ActivityTracking - Push Received Code: %s",resultCode);
            }

            @Override
            public void runOnUIThread(Exception e) {
                super.runOnUIThread(e);
                Timber.e(e, "Savings ActivityTracking - Push Received Error");
            }
        });

        // The deal id comes from the push intent's "DealID" extra, with fixed screen title, link
        // and tracking id values.
        trackingTask.setDealId(intent.getExtras().getString("DealID"));
        trackingTask.setScreenTitle("NOTIFICATION RECEIVED");
        trackingTask.setTrackingId(20);
        trackingTask.setTrackingLink("NOTIFICATION RECEIVED");

        trackingTask.execute();
    }

    protected void setSelectedCategory(final String catCode) {
        // Does nothing until the button bar exists; once it does, the bar selects the matching
        // button by tag.
        if (this.buttonBarControl != null) {
            this.buttonBarControl.selectInitalButtonByTag(catCode, true);
        }
    }

    /**
     * Lets the RSO handler decide whether the RSO banner is shown on the map
     */
    private void checkForRSOCall() {
        rsoUiHandler.checkForRSOCall();
    }

    /**
     * Method to receive the event and pass onto the handler
     *
     * @param rsoStatus
     */
    @Subscribe
    public void onRSOEvent(RSOStatus rsoStatus) {
        // Delivered only between onStart and onStop, while this activity is registered on the
        // framework event bus.
        rsoUiHandler.onRSOEvent(rsoStatus);
    }

    @Override
    public void onToolbarSetup() {
        // Does nothing if the toolbar fragment is not in place. Logged-in users see a greeting
        // with their first name and a title that cannot be clicked; guests see the default title
        // with its click listener set.
        toolbarFragment = (ToolbarFragment) getSupportFragmentManager().findFragmentById(R.id.appToolbar);
        if (toolbarFragment != null) {
            toolbarFragment.toggleLogoOn();
            toolbarFragment.setToolbarTitleTextColor(ContextCompat.getColor(this, R.color.ccm_aaa_gray));

            //Checks for User login status
            if (!AppConfig.getInstance().getCurrentUser().isGuest()) {
                String name = AppConfig.getInstance().getCurrentUser().getFirstName();
                toolbarFragment.updateToolbarTitle("Hello, " + name);
                toolbarFragment.disableTitleClickListener();
            } else {
                toolbarFragment.setToolbarTitleOnClickListener();
                toolbarFragment.updateToolbarTitle(
                        getResources().getString(R.string.ccm_home_screen_title_not_logged_in)
                );
            }
        }
    }

    @Override
    public void onToolbarBackPressed() {

    }

    @Override
    public LatLng getBestLastKnowLocation() {
        // Returns the map's centre location, not a device fix, or null before the controller
        // exists.
        LatLng latLng = null;
        if (getAaaMapsController() != null) {
            latLng = getAaaMapsController().getMapCenterLocation();
        }
        return latLng;
    }

    @Override
    public boolean isAuthenticated() {
        // These AuthenticationManager answers always report an unauthenticated user with null
        // proxy, club and token values.
        return false;
    }

    @Override
    public String getProxyUI() {
        return null;
    }

    @Override
    public String getClubId() {
        return null;
    }

    @Override
    public String getToken() {
        return null;
    }

    @Override
    public String getTempTokenUrl() {
        // Built from HttpConstants as https, the host, /api/, the API version and
        // /authentication/temptokens.
        return "https://" + HttpConstants.host + "/api/" + HttpConstants.apiVersion + "/authentication/temptokens";
    }

    /**
     * Set by requestLocationPermissionRationale, checked so a second rationale dialog is not
     * stacked, shown again from onActivityResult, and released in onDestroy.
     */
    private AlertDialog rationalDialog;

    @Override
    public void onBannerVisibilityChanged(int visibility) {
        // A banner that becomes visible pushes the button bar down by 30, and GONE restores it.
        // INVISIBLE changes nothing, as does any change before the bar exists.
        if(buttonBarControl != null) {
            if (visibility == View.VISIBLE) {
                buttonBarControl.smoothAnimateDown(30, 500, false);
            } else if (visibility == View.GONE) {
                buttonBarControl.smoothAnimateOriginalPosition(500, false);
            }
        }
    }

    private void requestLocationPermissionRationale() {
        String message = getResources().getString(R.string.acg_map_location_permission_request);
        String settings = getResources().getString(R.string.acg_dialog_settings);
        String cancel = getResources().getString(R.string.acg_adialog_cancel);
        // The settings button opens the app's permission settings with the location request code,
        // so returning lands in onActivityResult's permission branch, which can show this dialog
        // again.
        rationalDialog = DialogUtils.showDialog(ACGMapsActivity.this, "", message, settings, cancel, new DialogUtils.DialogListener(null) {
            @Override
            public void onPositiveButtonClicked(DialogInterface dialog, Object passThrough) {
                PermissionUtils.startPermissionSettingsActivity(ACGMapsActivity.this, PermissionUtils.REQUEST_LOCATION_PERMISSION);
            }

            @Override
            public void onCancelButtonClicked(DialogInterface dialog, Object passThrough) {
                super.onCancelButtonClicked(dialog, passThrough);
            }

            @Override
            public void onDismiss() {
                super.onDismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the dialog reference after destruction keeps later permission callbacks from
        // reusing it.
        rationalDialog = null;
    }

}
