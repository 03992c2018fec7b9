/*
 * Runs the Near Me map screen on top of the shared maps base activity. onCreate binds the views,
 * logs a screen view, routes the launch intent through onNewIntent, starts the drive service and
 * fetches app and push settings in the background. When the map controller is ready, a category
 * button bar and two round buttons are added. A category pick toggles map layers, and the
 * controller calls onSelectedCategory back to recolor the bottom message bar. Tapping that bar
 * runs a zoomed-out area search or slides a list panel in or out, while loading callbacks post
 * delayed label refreshes. Broadcast receivers live between onResume and onPause, and an AppConfig
 * flag restarts the activity once location permission arrives.
 */
package com.jalrazo.ccmframework.ionic;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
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
import com.jalrazo.ccmframework.bridge.AAAComponentBridge;
import com.jalrazo.ccmframework.bridge.ACGHybridBridge;
import com.jalrazo.ccmframework.bridge.DnRUtils;
import com.jalrazo.ccmframework.bridge.RSOBridge;
import com.jalrazo.ccmframework.bridge.WebTrendsBridge;
import com.jalrazo.ccmframework.configuration.AppConfig;
import com.jalrazo.ccmframework.configuration.preferences.CurrentUser;
import com.jalrazo.ccmframework.drive.AAADriveUtils;
import com.jalrazo.ccmframework.model.ApiError;
import com.jalrazo.ccmframework.model.ApplicationsSettings;
import com.jalrazo.ccmframework.model.CustomerPushSettings;
import com.jalrazo.ccmframework.network.api.RestApi;
import com.jalrazo.ccmframework.network.listeners.ApplicationSettingsListener;
import com.jalrazo.ccmframework.network.listeners.CustomerPushSettingsListener;
import com.jalrazo.ccmframework.ui.aaa_maps_home.ACGApplicationContextImpl;
import com.jalrazo.ccmframework.ui.aaa_maps_home.ACGSearchActivity;
import com.jalrazo.ccmframework.ui.aaa_maps_home.buttonbar.ButtonBarControl;
import com.jalrazo.ccmframework.ui.aaa_maps_home.buttonbar.ButtonBarControlBuilder;
import com.jalrazo.ccmframework.ui.aaa_maps_home.fragments.ACGPoiListFragment;
import com.jalrazo.ccmframework.ui.aaa_maps_home.fragments.MapControlFrament;
import com.jalrazo.ccmframework.ui.aaa_maps_home.onboarding.OnBoarding;
import com.jalrazo.ccmframework.ui.aaa_maps_home.roundbutton.MapActionButton;
import com.jalrazo.ccmframework.ui.aaa_maps_home.roundbutton.MapActionButtonBuilder;
import com.jalrazo.ccmframework.ui.common.TabBarFragment;
import com.jalrazo.ccmframework.ui.common.TextViewTF;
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
import com.quararo.api.delegates.GeoTracking;
import com.drarorio.sdk.callbacks.FloResultListener;
import com.drarorio.sdk.exceptions.FloException;

import java.util.LinkedList;
import java.util.List;

import okhttp3.Request;

import timber.log.Timber;

/**
 * Near Me map screen for the Ionic app.
 */

public class NearMeActivity extends AAAMapsBaseActivity
        implements AAAMapsController.OnSelectedCategoryListener,
        MapControlFrament.MapControlListener, ToolbarFragment.ToolbarFragmentListener,
        GeoTracking {
    /**
     * Cache of the marker items that match the selected categories. hasMarkerPOIsOnMap and the
     * list-opening branch rebuild it from getShowingMarkerPoiItems. showLoadingIndicator and a
     * category change clear it, so it never outlives a map reload.
     */
    List<MarkerPoiItem> markerPoiItemsOnMap = new LinkedList<MarkerPoiItem>();
    /**
     * Intent extra key read in onNewIntent. A non-empty value is handed to setSelectedCategory,
     * which waits until the button bar exists.
     */
    public static final String MAPS_CATEGORY = "MAPS_CATEGORY";

    /**
     * Intent extra key whose value picks the branch in handlePushIntents: "ASF" opens a deal,
     * "RSO" starts the bridge, and any other value is ignored.
     */
    public static final String ET_PUSH_IDENTIFIER = "pushIdentifier";

    /**
     * Loaded from assets in onCreate; fontNormal is applied to the none-in-area label.
     */
    Typeface fontNormal;
    Typeface fontBold;
    private TextViewTF mMessageBarLeft;
    private TextViewTF mMessageBarRight;
    private TextView noneInArea;
    private TextView mapMessage;
    /**
     * listStr, mapStr and zoomInStr are the three texts the right-hand message bar label switches
     * between. updateListMapIndicator compares the current label against them so an unchanged
     * label is not animated again.
     */
    private String listStr;
    private String mapStr;
    private String zoomInStr;
    /**
     * Duration in milliseconds for the button moves in showHideMoreOptionsPanel.
     */
    int time = 500;

    /**
     * True until the first onSelectedCategory call, which sets the bar color and text at once;
     * every later category change animates the bar instead.
     */
    boolean firstLoad = true;
    /**
     * Request code for ACGSearchActivity, matched in onActivityResult together with that
     * activity's own result code.
     */
    int searchRequestCode = 1254;

    /**
     * Built lazily by askExitMapsDialog and reused after that; onPause dismisses it so it does not
     * stay over a paused screen.
     */
    MaterialDialog exitDialog;
    /**
     * Category codes turned on by the last button bar pick. The offices category is toggled on
     * separately and is not stored here. getShowingMarkerPoiItems filters the list by these codes,
     * so an empty list yields no items.
     */
    private List<String> selectedCategories = new LinkedList<String>();

    private LinearLayout slideUpFragmentContainer; //middle fragment for more options
    private LinearLayout slideInFragmentContainer; //slide in fragment for POI listing
    private ButtonBarControl buttonBarControl;
    private MapActionButton myLocationButton;
    private MapActionButton moreOptionsButton;
    /**
     * Set by showZoomMessageIfNeeded when the map shows clusters. While true, a message bar tap
     * runs an area search instead of opening the list, and labelSetter shows the zoom-in text.
     */
    private boolean shouldZoomInForPois = false;
    /**
     * Created by requestLocationPermissionRationale. onActivityResult shows it again when the user
     * returns from settings still without permission. onDestroy drops the reference.
     */
    private AlertDialog rationalDialog;


    private FrameLayout parentFrameLayout;
    private RelativeLayout slideUpFragmentContainerParent;

    private OnBoarding mOnBoarding;
    private View transparency;
    private View messagebarContainer;
    /**
     * elapsedRealtime of the last accepted message bar tap; starts at 0, so the first tap always
     * passes.
     */
    private long mLastClickTime = 0;
    /**
     * Tag of whichever list fragment sits in slideOutFragmentContainer, so the closing animation
     * can find it and remove it.
     */
    private String FRAG_SLIDE_OUT_TAG = "FRAG_SLIDE_OUT_TAG";
    private View loadingIndicator;
    /**
     * Request code for DnRDetailsActivity when acgMoreInfoReceiver opens it. The result carries
     * the deal id and favorite status back to onActivityResult.
     */
    static final int MORE_INFO_INTENT = 9001;

    /**
     * Looked up by id in onToolbarSetup; stays null if the layout has no such fragment.
     */
    protected ToolbarFragment toolbarFragment;
    protected TabBarFragment mTabBar;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout must be set before onToolbarSetup and the view lookups below, since all of
        // them search the inflated hierarchy.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ionic_activity_nearme);

        onToolbarSetup();

        fontNormal = Typeface.createFromAsset(getAssets(), "fonts/mission_gothic_regular.otf");
        fontBold = Typeface.createFromAsset(getAssets(), "fonts/mission_gothic_bold.otf");

        listStr = getResources().getString(R.string.ccm_list_view_text);
        mapStr = getResources().getString(R.string.ccm_map_view_text);
        zoomInStr = getResources().getString(R.string.ccm_map_zoom_in);

        // Each view found here is used by later callbacks without a null check, so the layout must
        // contain every one of these ids.
        parentFrameLayout = (FrameLayout)findViewById(R.id.parentFrameLayout);
        slideUpFragmentContainerParent = (RelativeLayout) findViewById(R.id.slideUpFragmentContainerParent);
        slideInFragmentContainer = (LinearLayout) findViewById(R.id.slideInFragmentContainer);
        slideUpFragmentContainer = (LinearLayout) findViewById(R.id.slideUpFragmentContainer);
        loadingIndicator = findViewById(R.id.loadingIndicator);
        mapMessage = (TextView) findViewById(R.id.mapMessage);
        mMessageBarLeft = (TextViewTF)findViewById(R.id.message_barText);
        mMessageBarRight = (TextViewTF)findViewById(R.id.message_barTextEnd);
        noneInArea = (TextView)findViewById(R.id.noneInArea);
        noneInArea.setTypeface(fontNormal);
        transparency = findViewById(R.id.transparency);

        messagebarContainer = findViewById(R.id.messagebarContainer);
        // One tap target with two roles: during clustering it asks the controller for an area
        // search, otherwise it toggles the list slide-out and flips the right label between list
        // and map text.
        messagebarContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Debounce example: a tap accepted at 5000 ms followed by one at 5600 ms gives 600
                // < 1000, so the second tap is dropped and mLastClickTime stays 5000.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                if (shouldZoomInForPois) {
                    getAaaMapsController().zoomedOutAreaSearch();
                }
                else{

                    // The more-options panel is hidden first so it and the list are never shown
                    // together.
                    slideUpFragmentContainerParent.setVisibility(View.GONE);

                    // The toggle reports true when the list was hidden on entry, and the label
                    // then offers the map text; false makes it offer the list text again.
                    boolean isShown = animateSlideInOutFragmentContainerToggle();
                    updateListMapIndicator(isShown);
                }
            }
        });

        //Track screen
        WebTrendsBridge wt = new WebTrendsBridge(this.getApplication());
        wt.logEvent("AAAMobileLogTypeUniqueVisitorsScreenView");

        Intent intent = getIntent();
        if(intent != null) {
            // The launch intent goes through the same handler as later intents, so close, category
            // and push extras behave the same on first start and on reuse.
            onNewIntent(intent);
        }

        // The next three calls start asynchronous work; their results arrive later through
        // listeners and do not block screen setup.
        this.startAAADriveService();

        fetchApplicationSettings();

        fetchNotificationSettings();
    }

    /**
     * Get and set user notifications and store in appconfig.
     */
    private void fetchNotificationSettings() {
        // On success, stores whether nearby-savings pushes are enrolled. It then sends a system
        // broadcast rather than a local one, so any registered component can refresh its settings
        // view. Failure and cancellation change nothing.
        RestApi.getInstance().getCustomerPushSettings(new CustomerPushSettingsListener() {
            @Override
            public void onSuccess(CustomerPushSettings customerPushSettings, Object passThroughObject) {
                AppConfig mAppConfig = AppConfig.getInstance();
                // Without an AppConfig instance nothing is stored and no broadcast is sent; only
                // the log line runs.
                if(mAppConfig != null){
                    mAppConfig.setSavingsPushEnrolled(customerPushSettings.isNearbySavings());
                    //Notify listeners that the settings changed
                    Intent i = new Intent("com.jalrazo.ccmframework.ui.settings.changed");
                    sendBroadcast(i);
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

    private void startAAADriveService() {

        // The drive service is started only when the permission check passes; otherwise the result
        // is just logged and the screen works without it.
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

        // Three result sources are handled below: the search screen, the deal details screen and
        // the permission settings screen, which reuses the location permission request code.
        super.onActivityResult(requestCode, resultCode, data);
        // Check which request we're responding to
        if (requestCode == searchRequestCode && resultCode == ACGSearchActivity.resultCode) {

            Bundle searchBundle = data.getExtras();
            if(searchBundle != null){
                onDialogFragmentMessage(searchBundle);
            }

        } else if (resultCode == RESULT_OK && requestCode == MORE_INFO_INTENT) {
            //Result from the deal details screen
            String dealId = data.getStringExtra("deal_id");
            // The favorite status defaults to false when the extra is missing. Both values update
            // the savings indicator on the business card config of the shared ACG context
            // instance.
            boolean isMarkedAsFavorite = data.getBooleanExtra("status", false);
            ACGApplicationContextImpl.ACGBusinessCardViewConfig card =
                    (ACGApplicationContextImpl.ACGBusinessCardViewConfig) ACGApplicationContextImpl.
                            getInstance("ACG", this.getApplication()).getBusinessCardViewConfig();
            card.updateSavingsIndicator(isMarkedAsFavorite, dealId);
        } else if (requestCode == PermissionUtils.REQUEST_LOCATION_PERMISSION) {
            // Runs after returning from app settings. If permission is still missing and the
            // rationale dialog exists but is hidden, it is shown again.
            if (!PermissionUtils.checkLocationPermission(this) && rationalDialog != null && !rationalDialog.isShowing()) {
                rationalDialog.show();
            }
        }
    }

    @Override
    public void onBackPressed() {

        // Back presses close layers in order: the list slide-out first, then the more-options
        // panel, then the map fragment's closeable views. Only when none of these takes the press
        // does the default back run. With a null map fragment the press has no effect.
        if (slideInFragmentContainer.getVisibility() == View.VISIBLE) {
            hideListSlideout();
        } else if (slideUpFragmentContainerParent.getVisibility() == View.VISIBLE) {
            showHideMoreOptionsPanel();
        } else if (getAaaMapsFragment() != null && !getAaaMapsFragment().dismissCloseableViews()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // overridePendingTransition(0, 0) suppresses the window transition animation for this
        // pause.
        overridePendingTransition(0, 0);
        // Unregisters the seven receivers added in registerBroadcastReceivers, so these local
        // broadcasts only reach the screen between onResume and onPause.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(acgFavoriteReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(acgMoreInfoReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(acgDirectionsToPoiReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(acgDirectionsToGeolocationReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(acgBookingReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(kalpaDetailsReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(kalpaNonUserEventReceiver);
        hideExitDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerBroadcastReceivers();
    }

    /**
     * Restarts the screen with its own intent so the map is built again now that location
     * permission exists. The current instance is finished before the copy starts.
     */
    private void reloadMap(){

        Timber.d(("App has location permissions, reloading the map"));
        Timber.d("Restart map activity");
        final Intent intent = getIntent();
        this.finish();
        startActivity(intent);

    }
    /**
     * Each receiver is paired with one action string; senders must use exactly these actions, and
     * the pairs must stay in line with the unregister calls in onPause.
     */
    private void registerBroadcastReceivers() {
        LocalBroadcastManager.getInstance(this).registerReceiver(acgFavoriteReceiver,
                new IntentFilter("ACG_FAVORITE_EVENT"));
        LocalBroadcastManager.getInstance(this).registerReceiver(acgMoreInfoReceiver,
                new IntentFilter("ACG_MORE_INFO_EVENT"));
        LocalBroadcastManager.getInstance(this).registerReceiver(acgDirectionsToPoiReceiver,
                new IntentFilter("ACG_DIRECTIONS_TO_POI_EVENT"));
        LocalBroadcastManager.getInstance(this).registerReceiver(acgDirectionsToGeolocationReceiver,
                new IntentFilter("ACG_DIRECTIONS_TO_GEOLOCATION_EVENT"));
        LocalBroadcastManager.getInstance(this).registerReceiver(acgBookingReceiver,
                new IntentFilter("ACG_BOOKING_EVENT"));
        LocalBroadcastManager.getInstance(this).registerReceiver(kalpaDetailsReceiver,
                new IntentFilter("DEAL_ID_EVENT"));
        LocalBroadcastManager.getInstance(this).registerReceiver(kalpaNonUserEventReceiver,
                new IntentFilter(ACGApplicationContextImpl.NON_USER_KALPA_FAVORITE_EVENT));


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Granted: the map reloads and the flag is stored as false. Denied: the flag is stored as
        // true, so a later onStart with permission restarts the map. If the system will not show a
        // rationale again, the user is pointed to settings unless that dialog is already up.
        if (requestCode == PermissionUtils.REQUEST_LOCATION_PERMISSION) {

            boolean receivedPermission = false;
            // The initial value is always overwritten below from receivedPermission.
            boolean shouldMapLoad = true;
            if (PermissionUtils.isGranted(grantResults)) {
                Timber.d("Location Permission Granted");
                receivedPermission = true;
                reloadMap();

            } else {
                if (!PermissionUtils.shouldShowLocationPermissionRationale(this)) {

                    Timber.d("Location Permission Denied && checked for don't ask again");
                    if (rationalDialog == null || !rationalDialog.isShowing()) {
                        //Point the user to the settings screen
                        requestLocationPermissionRationale();

                    }

                } else {
                    Timber.d("Location Permission Denied");
                }
            }
            //get a boolean flipped state
            shouldMapLoad = !receivedPermission;
            Timber.d("setShouldMapLoad set to:" + shouldMapLoad);
            AppConfig.getInstance().setShouldMapLoad(shouldMapLoad);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Checking on every start catches permission granted in system settings while the screen
        // was in the background.
        checkForPermission();
    }

    /**
     * Retrieve app settings and set Geoservice distance and delay
     */
    private void fetchApplicationSettings() {
        // Updates the geo service delay and distance from the server, writing each one only when
        // it differs from the current value. Failure and cancellation keep the current values.
        FrameworkApi.getInstance().getRestApi().getApplicationSettings(new ApplicationSettingsListener() {
            @Override
            public void onSuccess(ApplicationsSettings applicationsSettings, Object passThroughObject) {

                Timber.d("maps home onStart app settings response success");
                //get the geo service delay from the server
                if(AppConfig.getInstance().getSignificantTimeChange(90 * 1000) !=
                        applicationsSettings.getTimeChange()) {
                    Timber.d("maps home - Geoservice delay set to : %s",applicationsSettings.getTimeChange());
                    AppConfig.getInstance().setSignificantTimeChange(applicationsSettings.getTimeChange());
                }
                //get the geo service distance from the server
                if(AppConfig.getInstance().getSignificantDistanceChange(1000) !=
                        applicationsSettings.getDistanceChange()) {
                    Timber.d("maps home - Geoservice distance set to: %s",applicationsSettings.getDistanceChange());
                    AppConfig.getInstance().setSignificantDistanceChange(applicationsSettings.getDistanceChange());
                }
            }

            @Override
            public void onFailure(ApiError error, Object passThroughObject) {

                //Failure is ignored, the current settings stay.
            }

            @Override
            public void onCancelled(Object passThroughObject) {
                //Nothing special to do here.
            }
        }, new Request.Builder(), null);
    }

    private void checkForPermission(){

        // Without permission, the system request is started and its answer arrives in
        // onRequestPermissionsResult. With permission, the map restarts only if an earlier denial
        // set shouldMapLoad.
        if (!PermissionUtils.checkLocationPermission(this)) {
            PermissionUtils.requestLocationPermission(this);

        } else {
            //User granted permissions after launching the map, we will reload the map.
            //Then reset the shouldMapLoad to false

            Timber.d("Location Permission Granted, ShouldMapLoad = " + AppConfig.getInstance().getShouldMapLoad());
            boolean shouldMapLoad = AppConfig.getInstance().getShouldMapLoad();

            if (shouldMapLoad) {
                // The flag is cleared before the restart, so the new instance's onStart finds it
                // false and does not restart again in a loop.
                AppConfig.getInstance().setShouldMapLoad(false);
                reloadMap();

            }


        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The isRegistered guard keeps this from unregistering an object that is not on the event
        // bus.
        if(FrameworkApi.getInstance().getEventBus().isRegistered(this)){
            FrameworkApi.getInstance().getEventBus().unregister(this);

        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {

            // A close request sends the user to PreLoginActivity with FLAG_ACTIVITY_CLEAR_TOP and
            // finishes this screen. The return skips the category and push extras.
            if (intent.getBooleanExtra("close", false)) {
                //Close was requested on this activity. Bring the user back to the PreLogin screen.
                Intent i = new Intent(this, PreLoginActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                this.finish();
                return;
            }

            if (intent.hasExtra(MAPS_CATEGORY)) {
                // Null or empty category values are ignored; any other value goes to
                // setSelectedCategory, which retries until the button bar exists.
                String category = intent.getExtras().getString(MAPS_CATEGORY);
                if (!TextUtils.isEmpty(category)) {
                    setSelectedCategory(category);
                }
            }

            if(intent.hasExtra(ET_PUSH_IDENTIFIER)) {
                handlePushIntents(intent);
            }
        }
    }

    @Override
    protected LinearLayout getHostToolbarFragmentContainer() {
        // Returns null; this screen's toolbar is the layout fragment found by id in
        // onToolbarSetup.
        return null;
    }

    private boolean isSlideInOutFragmentContainerShown(){

        return slideInFragmentContainer.getVisibility() == View.VISIBLE;
    }

    /**
     * Opens the list panel when it is GONE and closes it otherwise. Opening moves the button bar
     * up and the round buttons down by 30% of the parent height, loads a list fragment and slides
     * the panel in from the right over 500 ms. Returns true whenever the panel was GONE on entry,
     * including the no-location case. Returns false when the button bar does not exist yet.
     */
    private boolean animateSlideInOutFragmentContainerToggle() {

        boolean isShown = false;

        if(buttonBarControl != null) {
            // The panel slides by the full parent width, so it starts or ends fully off-screen to
            // the right.
            int distancePx = parentFrameLayout.getWidth();


            if (View.GONE == slideInFragmentContainer.getVisibility()) {


                // The first button (index 0) shows a deal list centered on the last live map
                // center. Every other button shows the filtered marker list.
                if (this.buttonBarControl.getCurrentlySelectedButtonIndex() == 0) {
                    LatLng latlon = getAaaMapsController().getAaaMapsApplicationContext().getLastMapStateRepo()
                            .getLastLiveScreenCenterLatLng();
                    if (latlon != null) {

                        // For a parent 1600 px high, (int) (1600 * .3) = 480 is passed to each of
                        // the three button moves.
                        this.buttonBarControl.smoothAnimateUp((int) (parentFrameLayout.getHeight() * .3), 500, true);
                        moreOptionsButton.smoothAnimateDown((int) (parentFrameLayout.getHeight() * .3), 500, true);
                        myLocationButton.smoothAnimateDown((int) (parentFrameLayout.getHeight() * .3), 500, true);

                        // The deal list is told which container it lives in and gets the
                        // authentication manager from AppConfig.
                        DealListScreen dealListScreen = DealListScreen.newInstance(latlon,
                                R.id.slideOutFragmentContainer,AppConfig.getAuthenticationManager(getApplicationContext()));
                        //Flag this as required for Ionic display
                        dealListScreen.setDnRFlagRequired(true);
                        getSupportFragmentManager().beginTransaction().replace(R.id.slideOutFragmentContainer,
                                dealListScreen, FRAG_SLIDE_OUT_TAG).commit();

                        // Setting the translation before making the panel visible keeps it
                        // off-screen until the slide to 0 starts.
                        slideInFragmentContainer.setTranslationX(distancePx);
                        slideInFragmentContainer.setVisibility(View.VISIBLE);
                        slideInFragmentContainer.animate().translationX(0).setDuration(500).start();



                    }
                    else{
                        // Notify the user that no location is available
                        new MaterialDialog.Builder(NearMeActivity.this)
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
                    this.buttonBarControl.smoothAnimateUp((int) (parentFrameLayout.getHeight() * .3), 500, true);
                    moreOptionsButton.smoothAnimateDown((int) (parentFrameLayout.getHeight() * .3), 500, true);
                    myLocationButton.smoothAnimateDown((int) (parentFrameLayout.getHeight() * .3), 500, true);

                    String[] selectedCats = new String[selectedCategories.size()];
                    selectedCategories.toArray(selectedCats);

                    // The cache is refreshed here so the list shows exactly the items that match
                    // the current categories.
                    this.markerPoiItemsOnMap = getShowingMarkerPoiItems();

                    MarkerPoiItem[] markerPoiItemsArray = markerPoiItemsOnMap.toArray(new MarkerPoiItem[markerPoiItemsOnMap.size()]);

                    getSupportFragmentManager().beginTransaction().replace(R.id.slideOutFragmentContainer,
                            ACGPoiListFragment.newInstance(markerPoiItemsArray), FRAG_SLIDE_OUT_TAG).commit();
                    slideInFragmentContainer.setTranslationX(distancePx);
                    slideInFragmentContainer.setVisibility(View.VISIBLE);
                    slideInFragmentContainer.animate().translationX(0).setDuration(500).start();
                }
                isShown = true;
            } else {

                // Closing: the buttons return to their original spots while the panel slides right
                // by its width.
                buttonBarControl.smoothAnimateOriginalPosition(500, true);
                moreOptionsButton.smoothAnimateOriginalPosition(500, true);
                myLocationButton.smoothAnimateOriginalPosition(500, true);
                // The panel stays VISIBLE during the slide out and becomes GONE only in
                // onAnimationEnd.
                slideInFragmentContainer.setVisibility(View.VISIBLE);
                slideInFragmentContainer.animate().translationX(distancePx).setDuration(500)
                        .setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                slideInFragmentContainer.setVisibility(View.GONE);
                                // View animators are reused per view, so the listener is cleared
                                // to stop this end handler from firing on the next slide-in.
                                slideInFragmentContainer.animate().setListener(null);
                                // The removal is wrapped because the fragment lookup or the commit
                                // can fail; such a failure is only logged and the panel stays
                                // hidden.
                                try {
                                    getSupportFragmentManager().beginTransaction().
                                            remove(getSupportFragmentManager().findFragmentByTag(FRAG_SLIDE_OUT_TAG)).commit();
                                }catch (Exception e) {
                                    Timber.e(e,"Fragment switching failed.");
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

        }
        return isShown;
    }

    /**
     * Shows the map text when the list is open and the list text when it is closed. The new text
     * fades in while sliding from the right for map and from the left for list. Nothing happens if
     * the label already shows the wanted text.
     */
    private void updateListMapIndicator(boolean isShown) {

        String lastText = mMessageBarRight.getText().toString();

        if (isShown) {
            if (!mapStr.equals(lastText)) {
                mMessageBarRight.setAlpha(0);
                // Example with a 200 px wide label: it starts at alpha 0 and x offset 200, then
                // alphaBy(1) and translationXBy(-200) bring it to alpha 1 and offset 0 over 500
                // ms.
                mMessageBarRight.setTranslationX(mMessageBarRight.getWidth());
                mMessageBarRight.setText(mapStr);
                mMessageBarRight.animate().alphaBy(1).translationXBy(-mMessageBarRight.getWidth()).setDuration(500).start();
            }
        } else {
            if (!listStr.equals(lastText)) {
                mMessageBarRight.setAlpha(0);
                mMessageBarRight.setTranslationX(-mMessageBarRight.getWidth());
                mMessageBarRight.setText(listStr);
                mMessageBarRight.animate().alphaBy(1).translationXBy(mMessageBarRight.getWidth()).setDuration(500).start();
            }
        }
    }

    public void zoomToMapCenterLocation(){
        if (getAaaMapsController() != null) {
            getAaaMapsController().zoomToMapCenterLocation();
        }
    }


    /**
     * Besides answering the question, this refreshes markerPoiItemsOnMap as a side effect.
     */
    private boolean hasMarkerPOIsOnMap() {
        this.markerPoiItemsOnMap = getShowingMarkerPoiItems();
        return markerPoiItemsOnMap.size() > 0;
    }

    @Override
    public void showLoadingIndicator(){
        // While loading, the marker cache is emptied, message bar taps are disabled and any
        // pending none-in-area check is cancelled, so stale results are not shown.
        markerPoiItemsOnMap.clear();
        loadingIndicator.setVisibility(View.VISIBLE);

        String message = getResources().getString(R.string.map_searching);

        mapMessage.setText(message);

        messagebarContainer.setEnabled(false);
        clearNoneInArea();

    }

    /**
     * Goes through the repository's sorted list and keeps each item whose POI categories contain
     * any selected code. The contains check stops a POI from being added twice when it matches two
     * codes, such as both CAT009 and CAT010. The output keeps the repository's order.
     */
    private List<MarkerPoiItem> getShowingMarkerPoiItems(){

        List<MarkerPoiItem> markerPoiItemsOut = new LinkedList<MarkerPoiItem>();

        String[] selectedCats = new String[selectedCategories.size()];
        selectedCategories.toArray(selectedCats);

        List<MarkerPoiItem> markerPoiItemsArray = getAAAMapsApplicationContext().getBaseMapMarkerPoiItemsManager()
                .getMarkerPoiItemsRepo().getSortedPOIList(this, false, false, true);

        for (MarkerPoiItem markerPoiItem : markerPoiItemsArray) {
            for (String cat : selectedCats) {
                if (markerPoiItem.getPoi().getCategories().contains(cat)
                        && !markerPoiItemsOut.contains(markerPoiItem)) {
                    markerPoiItemsOut.add(markerPoiItem);
                }
            }
        }

        return markerPoiItemsOut;

    }

    @Override
    public void showLoadingIndicator(String message) {
        // The default searching text is set first and then replaced by the caller's message.
        showLoadingIndicator();
        this.mapMessage.setText(message);
    }

    @Override
    protected void resetMapLoadError() {

    }

    @Override
    public void hideLoadingIndicator() {
        // Enables message bar taps again, then schedules the none-in-area check and the zoom label
        // update, each 1000 ms later.
        loadingIndicator.setVisibility(View.GONE);
        messagebarContainer.setEnabled(true);
        delayedUpdateNoneInAreaLabel();
        showZoomMessageIfNeeded();
    }


    @Override
    protected AAAMapsFragment initAaaMapsFragmentInstance() {

        // The launch intent's extras are passed into the map fragment along with the marker
        // manager's class name.
        return AAAMapsFragment.newInstance("aaa_map_embedded_frag", false, -1, true,
                true, false, true, false,
                false, false, BaseMapMarkerPoiItemsManager.class.getSimpleName(), getIntent().getExtras());
    }

    private void clearNoneInArea() {
        // The label ends GONE. The pending check is cancelled and its handler dropped, so a check
        // posted before a new load cannot show the label.
        noneInArea.setVisibility(View.INVISIBLE);
        noneInArea.setVisibility(View.GONE);
        if (delayedNoneInAreaLabelUpdateHandler != null) {
            delayedNoneInAreaLabelUpdateHandler.removeCallbacks(noneInAreaLabelSetter);
            delayedNoneInAreaLabelUpdateHandler = null;
        }
    }


    @Override
    protected AAAMapsApplicationContext initAAAMapsApplicationContext() {

        // The same ACG context instance is fetched in onActivityResult to update the business
        // card.
        return ACGApplicationContextImpl.getInstance("ACG", this.getApplication());
    }

    @Override
    protected int getAAAMapsContainerResId() {
        return R.id.mapFragmentContainer;
    }

    private void delayedUpdateNoneInAreaLabel() {
        // Clearing first leaves at most one pending check, even when loads end in quick
        // succession.
        clearNoneInArea();
        delayedNoneInAreaLabelUpdateHandler = new Handler();
        delayedNoneInAreaLabelUpdateHandler.postDelayed(noneInAreaLabelSetter, 1000);
    }

    private Runnable noneInAreaLabelSetter = new Runnable() {
        @Override
        public void run() {
            // The handler is set to null after the run, so clearNoneInArea finds nothing to
            // cancel.
            showNoneInAreaIfNeeded();
            delayedNoneInAreaLabelUpdateHandler = null;
        }
    };

    private Handler delayedNoneInAreaLabelUpdateHandler;

    @Override
    public void onAAAMapsFragmentControllerReady(final AAAMapsController aaaMapsController) {
        // The button bar and round buttons are built only here, after the controller exists.
        // setSelectedCategory polls until then, and the list toggle returns early while the bar is
        // null.
        super.onAAAMapsFragmentControllerReady(aaaMapsController);
        aaaMapsController.setOnSelectedCategoryListener(this);
        aaaMapsController.registerContentLoadingIndicatorViews(this);

        buttonBarControl = new ButtonBarControlBuilder(R.layout.acg_map_poi_bar)
                .selectInitalButtonByTag("CAT023")
                .setItemSelectedListener(new ButtonBarControl.ItemSelectedListener() {
                    @Override
                    public void onItemSelected(String tag) {

                        if (buttonBarControl != null){
                            // The toggles stay disabled until onSelectedCategory or
                            // animateBottomBar enables them again, so a second pick cannot start
                            // while the bar is still switching.
                            buttonBarControl.setAllToggleButtonEnabled(false);
                        }

                        selectedCategories.clear();
                        getAaaMapsController().dismissBusinessCardView();
                        getAaaMapsController().toggleAllCategoriesOff();
                        getAaaMapsController().toggleCategory(AAAMapsCategories.AAA_OFFICES.code);
                        if( "CAT009".equals(tag)){
                            getAaaMapsController().toggleCategory("CAT010");
                            selectedCategories.add("CAT010");
                        }
                        getAaaMapsController().toggleCategory(tag);


                        selectedCategories.add(tag);


                    }
                }).build(this);

        FrameLayout.LayoutParams params = buttonBarControl.getLayoutParams();

        float topMargin = getResources().getDimension(R.dimen.near_me_top_margin);
        // The bar's top margin comes from the near_me_top_margin dimension and is set before the
        // bar is added to the layout.
        params.topMargin = (int) topMargin;


        parentFrameLayout.addView(buttonBarControl, buttonBarControl.getLayoutParams());

        int marginBottom = (int) getResources().getDimension(R.dimen.acg_map_action_button_bottom_margin);
        // Both round buttons sit at the bottom-left with the same bottom margin; the more-options
        // button is 5 dp from the left edge.
        int leftMarginOptionsButton = UIUtils.convertDpToPixel(5, this);
        moreOptionsButton = new MapActionButtonBuilder(R.layout.acg_more_options_button)
                .setFrameGravity(Gravity.BOTTOM | Gravity.LEFT)
                .setLeftMargin(leftMarginOptionsButton)
                .setBottomMargin(marginBottom)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // While the list is open, this button only hides the options panel and
                        // does not toggle it, so the list stays on screen.
                        if (slideInFragmentContainer.getVisibility() != View.VISIBLE) {
                            showHideMoreOptionsPanel();
                        } else {
                            //The list is shown, so only hide the more options panel
                            slideUpFragmentContainerParent.setVisibility(View.GONE);
                        }
                    }
                }).build(this);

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
                }).build(this);

        parentFrameLayout.addView(myLocationButton, myLocationButton.getLayoutParams());


        if(AppConfig.getInstance().shouldDisplayOnboarding(
                getResources().getInteger(R.integer.onboarding_num_days_since_seen_but_not_completed))){


        }

    }

    /**
     * Toggles the options panel by its parent's visibility. Opening slides the panel up from half
     * the parent height, moves the bar up and the location button down by that distance in dp, and
     * lifts and rotates the more-options button by 45 degrees. Closing reverses these moves and
     * hides the parent when the slide ends.
     */
    private void showHideMoreOptionsPanel() {

        if(slideUpFragmentContainerParent.getVisibility() == View.GONE) {
            // For a parent 1600 px high, the panel starts 800 px down, and 800 px converted to dp
            // is the distance the bar and location button move.
            float distancePx = parentFrameLayout.getHeight() * 0.5f;
            int distanceDp = UIUtils.convertPxToDp(distancePx, this);

            slideUpFragmentContainer.setTranslationY(distancePx);
            slideUpFragmentContainerParent.setVisibility(View.VISIBLE);
            slideUpFragmentContainer.animate().translationY(0).setDuration(500).start();

            float distanceOptionsPx = getResources().getDimension(R.dimen.option_panel_height);

            //Get the button's position on screen
            int[] screenLoc = new int[2];
            moreOptionsButton.getLocationOnScreen(screenLoc);

            // Example: a parent 1600 px high with the button at screen y 1450 gives 150. With a
            // 400 px panel height, 400 - 150 = 250 px, converted to dp, lifts the button.
            float locationFromBottom = parentFrameLayout.getHeight() - screenLoc[1];

            int distanceOptionsDp = UIUtils.convertPxToDp(distanceOptionsPx - locationFromBottom, this);

            buttonBarControl.smoothAnimateUp(distanceDp, time, true);
            myLocationButton.smoothAnimateDown(distanceDp, time, true);
            moreOptionsButton.smoothAnimateUp(distanceOptionsDp, time,false,45.0f);
        } else {
            float distancePx = parentFrameLayout.getHeight() * 0.5f;

            buttonBarControl.smoothAnimateOriginalPosition(time, true);
            myLocationButton.smoothAnimateOriginalPosition(time, true);
            moreOptionsButton.smoothAnimateOriginalPosition(time, false);
            slideUpFragmentContainer.animate().translationY(distancePx).setDuration(500)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The listener is cleared at the end for the same reason as in the
                            // list toggle: the view's animator is reused when the panel opens
                            // next.
                            slideUpFragmentContainerParent.setVisibility(View.GONE);
                            slideUpFragmentContainer.animate().setListener(null);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    }).start();
        }


    }

    /**
     * Runs 1000 ms after loading ends. It shows the zoom-in text while clusters are on screen and
     * otherwise restores the list or map text from the panel state.
     */
    private Runnable labelSetter = new Runnable() {
        @Override
        public void run() {
            if (shouldZoomInForPois) {
                mMessageBarRight.setText(zoomInStr);
            }else {
                updateListMapIndicator(isSlideInOutFragmentContainerShown());
            }
            delayedMessageLabelUpdateHandler = null;
        }
    };

    private Handler delayedMessageLabelUpdateHandler;

    private void showZoomMessageIfNeeded(){
        // The flag is reset on every load, so it reflects only the latest map state.
        shouldZoomInForPois = false;
        if (hasClustersOnMap()) {
            shouldZoomInForPois =true;
        }
        delayedUpdateZoomInLabel();
    }
    public void zoomToMyLocation(){
        if (getAaaMapsController() != null) {
            getAaaMapsController().zoomToMyLocation();
        }

    }

    @Override
    public void onDialogFragmentMenuClicked(int position) {
        // The menu position goes to the inherited launchFragmentAction with both flags false.
        launchFragmentAction(position, false, false);
    }

    private void delayedUpdateZoomInLabel(){
        // Any pending label update is cancelled before a new one is posted, so quick loads produce
        // one update 1000 ms after the last.
        if (delayedMessageLabelUpdateHandler != null) {
            delayedMessageLabelUpdateHandler.removeCallbacks(labelSetter);
            delayedMessageLabelUpdateHandler = null;
        }
        delayedMessageLabelUpdateHandler = new Handler();
        delayedMessageLabelUpdateHandler.postDelayed(labelSetter, 1000);
    }


    @Override
    public void onDialogFragmentButtonClicked(int position) {

    }


    @Override
    public void onMapLoadError() {
    }

    private boolean hasClustersOnMap(){
        return getAAAMapsApplicationContext().getIsShowingClusters();
    }

    protected void myCardsClickEvent(){
        // Guests go to the login screen and insurance-only users to the insurance card screen; all
        // other users go through the component bridge. The flags reuse an existing screen instance
        // without animation.
        CurrentUser currentUser = AppConfig.getInstance().getCurrentUser();
        Intent intent;
        if (currentUser.isGuest()) {
            intent = new Intent(this, MyCardsLoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
        } else if (currentUser.isInsuranceOnly()) {
            intent = new Intent(this, MyCardsInsuranceActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
        } else {
            AAAComponentBridge.launchMyCardsActivity(this);
        }
    }

    protected void myAAAClickEvent(){
        Intent intent = new Intent(this, MyAAATopActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);        startActivity(intent);
    }

    protected void rsoClickEvent(){
        CurrentUser currentUser = FrameworkApi.getInstance().getAppConfig().getCurrentUser();
        // A null user skips the login prompt and goes straight to the bridge. Guest or
        // insurance-only users get a login dialog whose button goes to PreLoginActivity and
        // finishes this screen.
        if ((currentUser!=null)&&(currentUser.isInsuranceOnlyOrGuest())) {
            DialogUtils.showLoginDialog(this,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent i = new Intent(NearMeActivity.this, PreLoginActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            startActivity(i);
                            finish();
                        }
                    }).show();
        } else {
            RSOBridge bridge = new RSOBridge(this);
            bridge.startRSOIntent();
        }
    }

    protected void savingsClickEvent(){
        Intent intent = new Intent(this, DnRActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }

    protected void homeClickEvent(){

    }


    private void askExitMapsDialog(){
        // The dialog is built once and cannot be cancelled by tapping outside; only OK closes the
        // activity.
        if(exitDialog == null) {

            exitDialog = new MaterialDialog.Builder(this)
                    .content(getString(R.string.exit_maps))
                    .cancelable(false)
                    .positiveText(R.string.ok)
                    .negativeText(R.string.cancel)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            closeActivity();
                        }
                    })
                    .build();
        }

        exitDialog.show();
    }

    private void hideListSlideout() {
        // Called only when the panel is visible, so the toggle takes the closing branch. The three
        // controls are forced visible and the label is set directly to the list text.
        animateSlideInOutFragmentContainerToggle();
        buttonBarControl.setVisibility(View.VISIBLE);
        moreOptionsButton.setVisibility(View.VISIBLE);
        myLocationButton.setVisibility(View.VISIBLE);
        mMessageBarRight.setText(R.string.ccm_list_view_text);
    }

    @Override
    public void refreshLayers() {
        if (getAaaMapsController() != null) {
            getAaaMapsController().refreshLayers();
        }
    }

    @Override
    public void launchDirections(boolean showSatellite, boolean showTraffic) {
        // showHideMoreOptionsPanel toggles, so this relies on the panel being open when called;
        // otherwise it would open it.
        showHideMoreOptionsPanel();
        ACGApplicationContextImpl.launchDirections();
    }

    @Override
    public void launchSearch() {
        // Same toggle rule as launchDirections; the search result comes back through
        // onActivityResult under searchRequestCode.
        showHideMoreOptionsPanel();

        Intent intent = new Intent(this,ACGSearchActivity.class);
        startActivityForResult(intent,searchRequestCode);
    }

    private void hideExitDialog(){
        if(exitDialog != null){
            exitDialog.dismiss();
        }
    }

    private void handlePushIntents(Intent intent) {
        if(intent != null) {
            String category = intent.getExtras().getString(ET_PUSH_IDENTIFIER);
            // For "ASF" the push is tracked and the deal from the extras opens in the DnR screen.
            // "RSO" starts the RSO bridge. Other values do nothing.
            switch (category) {

                case "ASF":

                    //Track the action
                    trackInfo(intent);

                    DnRUtils dnRUtils = new DnRUtils();

                    dnRUtils.launchDnRIonicActivity(this,
                            intent.getExtras().getString(DnRDetailsActivity.KEY_DEAL_ID));

                    break;

                case "RSO":

                    RSOBridge bridge = new RSOBridge(this);
                    bridge.startRSOIntent();
                    break;
                default:
                    break;
            }


        }

    }

    private void trackInfo(Intent intent){
        // Reports the push as received for the extras' deal id. The result code or error is only
        // logged on the UI thread, and nothing else depends on it.
        ActivityTrackingTask tracking = new ActivityTrackingTask(this, new SimpleWorkerCallBack<Integer>(){
            @Override
            public void runOnUIThread(Integer result) {
                super.runOnUIThread(result);
                Timber.d("Savings ActivityTracking - Push Received Code: %s", result);
            }

            @Override
            public void runOnUIThread(Exception e) {
                super.runOnUIThread(e);
                Timber.e(e, "Savings ActivityTracking - Push Received Error");
            }
        });

        tracking.setDealId(intent.getExtras().getString(DnRDetailsActivity.KEY_DEAL_ID));
        tracking.setScreenTitle("NOTIFICATION RECEIVED");
        tracking.setTrackingId(20);
        tracking.setTrackingLink("NOTIFICATION RECEIVED");
        tracking.execute();
    }

    protected void setSelectedCategory(final String tag){
        // Until the controller-ready callback builds the button bar, this reposts itself every
        // 2000 ms. Example: a category in the launch intent arrives during onCreate, finds the bar
        // null and retries 2 s later until the bar exists.
        if(buttonBarControl != null){
            buttonBarControl.selectInitalButtonByTag(tag, true);
        }else{
            final String tagFinal = tag;
            // Posting from runOnUiThread creates the Handler on the main thread, so the retry and
            // the bar selection run there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setSelectedCategory(tagFinal);
                        }
                    }, 2000);
                }
            });
        }
    };

    @Override
    @TargetApi(23)
    public void onSelectedCategory(String catCode, boolean on) {
        // The offices category is turned on with every pick, so its callback is ignored to keep
        // the bar from switching to it.
        if(catCode.equals(AAAMapsCategories.AAA_OFFICES.code)){
            return;
        }
        String message = null;
        Integer backGroundColor = null;
        // Each known category code maps to a bar title and a color resource. An unknown code
        // leaves the color null, so the map and bar stay as they are and only firstLoad is
        // cleared.
        if ("CAT023".equals(catCode)) {
            message = getResources().getString(R.string.ccm_aaa_nav_bar_savings);
            backGroundColor = R.color.acg_kalpa_discounts_map_poi;
        }
        else if(AAAMapsCategories.DINNING.code.equals(catCode)) {
                message = getResources().getString(R.string.ccm_aaa_nav_bar_dining);
                backGroundColor = R.color.acg_dining_map_poi;
        }
        else if(AAAMapsCategories.LODGGING.code.equals(catCode)) {
                message = getResources().getString(R.string.ccm_aaa_nav_bar_hotel);
                backGroundColor = R.color.acg_lodging_map_poi;
        }
        else if(AAAMapsCategories.GAS.code.equals(catCode)) {
            message = getResources().getString(R.string.ccm_aaa_nav_bar_gas);
                backGroundColor = R.color.acg_gas_map_poi;
        }
        else if (AAAMapsCategories.AAR.code.equals(catCode)) {
                message = getResources().getString(R.string.ccm_aaa_nav_bar_repair);
                backGroundColor = R.color.acg_aar_map_poi;
        }

        if(backGroundColor != null){

            // The cluster color is set to match, the "Markers" items are hidden and the cache is
            // cleared before the new category loads.
            getAAAMapsApplicationContext().setClusterPoiColor(ContextCompat.getColor(this, backGroundColor));
            getAaaMapsController().hideItemsOnMap("Markers");
            markerPoiItemsOnMap.clear();


            final int backGroundColorFinal = backGroundColor;
            final String messageFinal = message;
            // The first call sets the bar at once and enables the toggles. Later calls animate the
            // bar, which enables the toggles when the swap is done.
            if(firstLoad){
                messagebarContainer.setBackgroundColor(ContextCompat.getColor(this, backGroundColorFinal));
                mMessageBarLeft.setText(messageFinal);
                if (buttonBarControl != null) {
                    buttonBarControl.setAllToggleButtonEnabled(true);
                }
            }
            else {
                animateBottomBar(backGroundColorFinal, messageFinal, 500);
            }
        }
        // Cleared even for ignored codes, so any later known code takes the animated path.
        firstLoad = false;
    }

    /**
     * Slides the bar down by its own height and the loading indicator with it. At the end it swaps
     * the color and title, slides both back to 0 and enables the toggles. Example: a 120 px bar
     * moves to 120, changes, and returns to 0, each leg taking duration ms.
     */
    private void animateBottomBar(final int backGroundColorFinal, final String messageFinal, final int duration){
        messagebarContainer.animate().translationYBy(messagebarContainer.getHeight()).setDuration(duration)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        loadingIndicator.animate().translationYBy(messagebarContainer.getHeight()).setDuration(duration).start();
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        messagebarContainer.setBackgroundColor(ContextCompat.getColor(NearMeActivity.this, backGroundColorFinal));
                        mMessageBarLeft.setText(messageFinal);
                        // The listener is cleared on the return animation so its end does not run
                        // the swap again.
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
        // The label is shown only when there are neither matching markers nor clusters; the marker
        // check also refreshes the cache.
        boolean hasPOIs = hasMarkerPOIsOnMap();
        boolean hasClusters = hasClustersOnMap();
        if (hasPOIs || hasClusters) {
            noneInArea.setVisibility(View.INVISIBLE);
            noneInArea.setVisibility(View.GONE);
        } else {
            noneInArea.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onToolbarSetup() {
        // The toolbar comes from the layout fragment with id appToolbar and gets the Ionic style
        // and the Near Me title.
        toolbarFragment = (ToolbarFragment) getSupportFragmentManager().findFragmentById(R.id.appToolbar);
        if (toolbarFragment != null){
            toolbarFragment.setIonicToolbar();
            toolbarFragment.updateToolbarTitle(getString(R.string.acg_ionic_near_me));
        }
    }

    @Override
    public void onToolbarBackPressed() {
        // Calls the default back directly, bypassing this class's onBackPressed, so open panels do
        // not stop the screen from closing.
        super.onBackPressed();
    }

    @Override
    public LatLng getBestLastKnowLocation() {
        // Returns the map's center rather than a device fix, or null while the controller is not
        // ready.
        LatLng latLng = null;
        if (getAaaMapsController() != null) {
            latLng = getAaaMapsController().getMapCenterLocation();
        }
        return latLng;
    }

    private BroadcastReceiver kalpaDetailsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String dealID = intent.getStringExtra("dealID");
            String actionType = intent.getStringExtra("actionType");
            // A deal opens for every action except "partner:favorite"; a missing actionType also
            // opens it.
            if(actionType == null || !actionType.equals("partner:favorite")){
                DnRUtils dnRUtils = new DnRUtils();
                dnRUtils.launchDnRIonicActivity(NearMeActivity.this, dealID);
            }
        }
    };

    private BroadcastReceiver kalpaNonUserEventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Shown when a favorite is attempted outside a user session; the broadcast's extras
            // are not read.
            new MaterialDialog.Builder(NearMeActivity.this)
                    .title("Favorites")
                    .content("Custom message here for non user favoriting")
                    .positiveText("Dismiss")
                    .show();
        }
    };

    private BroadcastReceiver acgFavoriteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String poiName = intent.getStringExtra("poi_name");
            // A missing poi_name extra is formatted as the text "null" in the message.
            String message = String.format("We are unable to update favorites at this time for: %s",poiName);
            new MaterialDialog.Builder(NearMeActivity.this)
                    .title("Favorites")
                    .content(message)
                    .positiveText("Dismiss")
                    .show();
        }
    };

    private BroadcastReceiver acgMoreInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Returns early when the extra or its POI is missing.
            MarkerPoiItem markerPoiItem = (MarkerPoiItem) intent.getExtras().getSerializable("markerPoiItem");

            if(markerPoiItem == null || markerPoiItem.getPoi() == null){
                return;
            }

            Poi poi = markerPoiItem.getPoi();

            // POIs in CAT023 open deal details: natively with a result if Ionic DnR is off,
            // otherwise through a hybrid broadcast. Every other POI opens the more-info screen
            // with the same item.
            if(poi.getCategories().contains("CAT023")) {
                if (!AppConfig.getInstance().isIonicDnRAvailable()) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(DnRDetailsActivity.KEY_DEAL_ID, poi.getKalpaDealId());
                    Intent dealsDetailsIntent = new Intent(NearMeActivity.this, DnRDetailsActivity.class);
                    dealsDetailsIntent.putExtras(bundle);
                    startActivityForResult(dealsDetailsIntent, MORE_INFO_INTENT);

                } else {
                    ACGHybridBridge hybridBridge = new ACGHybridBridge(NearMeActivity.this);
                    hybridBridge.sendDealDetailsBroadcast(poi.getKalpaDealId());
                }
            }
            else {
                //launch the more info activity
                Bundle bundle = new Bundle();
                bundle.putSerializable("markerPoiItem",markerPoiItem);

                Intent intent2 = new Intent(NearMeActivity.this, ACGMoreInfoActivity.class);
                intent2.putExtras(bundle);
                startActivity(intent2);
            }
        }
    };

    private BroadcastReceiver acgDirectionsToPoiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing POI or coordinate ends the handler; otherwise directions open to the POI's
            // location.
            Poi poi = (Poi) intent.getExtras().getSerializable("poi");

            if (poi == null || poi.getLatLng() == null) {
                return;
            }

            ACGApplicationContextImpl.launchDirectionsToLatLng(context, poi.getLatLng());
        }
    };

    private BroadcastReceiver acgDirectionsToGeolocationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Same pattern as the POI receiver, but for a geocoded location.
            GeocodedLocation geocodedLocation = (GeocodedLocation) intent.getExtras().getSerializable("geolocation");

            if (geocodedLocation == null || geocodedLocation.getLatLng() == null) {
                return;
            }

            ACGApplicationContextImpl.launchDirectionsToLatLng(context, geocodedLocation.getLatLng());
        }
    };

    private BroadcastReceiver acgBookingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();

            Intent intent2 = new Intent(NearMeActivity.this, ACGHotelReservationActivity.class);

            // All extras are forwarded to the hotel reservation screen as they are.
            intent2.putExtras(bundle);
            startActivity(intent2);
        }
    };

    private void requestLocationPermissionRationale() {

        String message = getResources().getString(R.string.acg_map_location_permission_request);
        String positiveText = getResources().getString(R.string.acg_dialog_settings);
        String negativeText = getResources().getString(R.string.acg_adialog_cancel);

        // The dialog has an empty title. Its settings button opens app permission settings with
        // the location request code, so onActivityResult can show this dialog again if the user
        // returns without granting.
        rationalDialog = DialogUtils.showDialog(this, "", message, positiveText, negativeText, new DialogUtils.DialogListener(null) {
            @Override
            public void onPositiveButtonClicked(DialogInterface dialog, Object passThroughObject) {

                PermissionUtils.startPermissionSettingsActivity(NearMeActivity.this, PermissionUtils.REQUEST_LOCATION_PERMISSION);
            }

            @Override
            public void onCancelButtonClicked(DialogInterface dialog, Object passThroughObject) {
                super.onCancelButtonClicked(dialog, passThroughObject);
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
        // The reference is dropped so no code shows a dialog tied to a destroyed activity.
        rationalDialog = null;
    }

}
