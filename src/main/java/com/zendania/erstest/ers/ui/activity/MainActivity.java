/*
 * Runs the app's main screen: a map with a centred confirm pin, a paged content area driven by the
 * shared ViewPagerManager, a right-hand slider that shows either history or advisories, and the
 * action bar with badge icons. onCreate builds a ServiceController with this activity, and the two
 * talk in both directions. The controller calls back through the ActivityCallbacks methods here
 * (panels, progress, error dialogs, badges, pin state). The activity forwards the call button, pin
 * pill, menu items, map pans and back presses to the controller. onStart starts the controller and
 * loads data, onStop stops it, and onDestroy releases the map and tracking state before finishing.
 */
package com.zendania.erstest.ers.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.zendania.erstest.ers.R;
import com.zendania.erstest.ers.analytics.AnalyticsState;
import com.zendania.erstest.ers.analytics.AnalyticsTracker;
import com.zendania.erstest.ers.connectivity.ConnectionMonitor;
import com.zendania.erstest.ers.data.member.AppInitializer;
import com.zendania.erstest.ers.data.member.AppSession;
import com.zendania.erstest.ers.data.member.TrackingSession;
import com.zendania.erstest.ers.event.model.permission.ContactsPermissionEvent;
import com.zendania.erstest.ers.event.model.permission.LocationToggleEvent;
import com.zendania.erstest.ers.event.model.permission.RequestPermissionEvent;
import com.zendania.erstest.ers.event.model.navigation.NavBarVisibilityEvent;
import com.zendania.erstest.ers.events.EventBusProvider;
import com.zendania.erstest.ers.controller.ControllerFactory;
import com.zendania.erstest.ers.controller.ServiceController;
import com.zendania.erstest.ers.map.MapController;
import com.zendania.erstest.ers.map.MapPanListener;
import com.zendania.erstest.ers.map.PinListener;
import com.zendania.erstest.ers.ui.fragment.AdvisoryFragment;
import com.zendania.erstest.ers.ui.fragment.HistoryFragment;
import com.zendania.erstest.ers.ui.fragment.MapFragment;
import com.zendania.erstest.ers.ui.model.HistoryItem;
import com.zendania.erstest.ers.ui.common.BaseActivity;
import com.zendania.erstest.ers.ui.view.ActionBarHelper;
import com.zendania.erstest.ers.ui.view.ActivityCallbacks;
import com.zendania.erstest.ers.ui.view.ERSViewPager;
import com.zendania.erstest.ers.ui.view.PillImageView;
import com.zendania.erstest.ers.ui.view.SlidePagerAdapter;
import com.zendania.erstest.ers.ui.view.ViewPagerManager;
import com.zendania.erstest.ers.util.ActivityLifecycleUtils;
import com.zendania.erstest.ers.util.BadgeUtils;
import com.zendania.erstest.ers.util.ContextUtils;
import com.zendania.erstest.ers.util.Dismissable;
import com.zendania.erstest.ers.util.DialogUtils2;
import com.zendania.erstest.ers.util.DisplayUtils;
import com.zendania.erstest.ers.util.PermissionHelper;
import com.zendania.erstest.ers.util.PermissionType;
import com.zendania.erstest.ers.util.ViewPagerListener;
import com.zendania.erstest.ers.webservice.model.Advisory;

import java.util.ArrayList;

public class MainActivity extends BaseActivity implements View.OnClickListener, PinListener,
        MapPanListener, ActivityCallbacks, ViewPagerListener {
    /**
     * Resource ids passed to BadgeUtils.setBadge so the history and advisory icons each get their
     * own badge layer.
     */
    private static final int HISTORY_SELECTED_BADGE_ID = R.id.ers_history_badge;
    private static final int ADVISORY_SELECTED_BADGE_ID = R.id.ers_advisory_badge;
    /**
     * Stores the number of new advisory notifications received
     */
    private int advisoryCount = 0;
    /**
     * Stores the number of new history notifications received
     */
    private int historyCount = 0;
    /**
     * Either restored by the fragment manager or created in onCreate; onStart asks it for the map
     * asynchronously on every start.
     */
    private MapFragment mapFragment;

    /**
     * The pin overlay stays INVISIBLE until showPin; pinView is the pin image and pinPill is the
     * tappable confirm control routed to onClick.
     */
    private RelativeLayout pinLayout;
    private ImageView pinView;
    private PillImageView pinPill;
    private TextView callText;

    /**
     * Loaded once in onCreate and reused for every slider open and close.
     */
    private Animation slideInAnimation;
    private Animation slideOutAnimation;

    /**
     * Container for the history or advisory fragment; onBackPressed treats VISIBLE here as "a side
     * panel is open".
     */
    private FrameLayout slider;

    /**
     * At most one dialog is kept: showProgress dismisses any current one first, and hideProgress
     * and onStop dismiss it and set it to null.
     */
    private ProgressDialog progressDialog;

    /**
     * Created on the first show and kept afterwards; the hide methods remove them from the
     * fragment manager but keep the reference for reuse.
     */
    private AdvisoryFragment advisoryFragment;
    private HistoryFragment historyFragment;
    private ServiceController serviceController;
    private PermissionHelper permissionHelper;
    /**
     * Shared singleton, configured in onCreate; this activity is added as a listener in onCreate
     * and onStart and removed in onStop.
     */
    ViewPagerManager viewPagerManager;
    GoogleMap.OnMapClickListener mapClickListener = new MapClickListener(this);
    /**
     * Fetched in onCreate and released then nulled in onDestroy, so the release happens at most
     * once per activity.
     */
    private MapController mapController;
    /**
     * Session tracking
     */
    private boolean started = false;

    /**
     * The order matters: the application context is stored before anything uses ContextUtils, and
     * the layout is set before any findViewById. The controller is built and starts loading member
     * details before the views are wired.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context is stored rather than the activity, and it is set again in
        // onStart.
        ContextUtils.setContext(getApplicationContext());

        setContentView(R.layout.ers_main_fragment);

        AppInitializer.initialize(this);

        permissionHelper = new PermissionHelper(this);

        // The controller receives this activity and later drives the UI through the
        // ActivityCallbacks methods below.
        serviceController = ControllerFactory.getInstance().createController(this, this);
        serviceController.loadMemberDetails();

        mapController = MapController.getInstance(this);

        // Initialize the tracker ASAP
        AnalyticsTracker.initialize(getApplication());

        FragmentManager fm = getSupportFragmentManager();
        // Looking the fragment up first avoids adding a second map fragment when the activity is
        // recreated and the manager has already restored one. The pan listener is attached only in
        // the branch that creates a new fragment.
        mapFragment = (MapFragment) fm.findFragmentById(R.id.ers_map);
        if (mapFragment == null) {
            mapFragment = new MapFragment();
            mapFragment.setMapPanListener(this);
            FragmentTransaction ft = fm.beginTransaction();
            // commitAllowingStateLoss lets the transaction run even after state has been saved;
            // the cost is that the change may be lost on restore.
            ft.replace(R.id.ers_map, mapFragment).commitAllowingStateLoss();
        }
        pinLayout = (RelativeLayout) findViewById(R.id.ers_map_pin_layout);
        // INVISIBLE rather than GONE keeps the pin laid out, so pinView has a real height when
        // showPin measures it.
        pinLayout.setVisibility(View.INVISIBLE);
        pinView = (ImageView) findViewById(R.id.ers_map_pin_view);
        pinPill = (PillImageView) findViewById(R.id.ers_map_pin_pill);

        getIntent().getExtras();
        pinPill.setOnClickListener(this);
        // The nav bar starts hidden; showNavBar, hideNavBar and isNavBarVisible all work on the
        // same view.
        hideNavBar();

        slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.ers_slide_in_from_right);
        slideOutAnimation = AnimationUtils.loadAnimation(this, R.anim.ers_slide_out_to_right);

        slider = (FrameLayout) findViewById(R.id.ers_slider);

        ActionBar toolbar = this.getSupportActionBar();
        if (toolbar != null) {
            ActionBarHelper actionBarHelper = new ActionBarHelper(toolbar);
            actionBarHelper.setUp(this);
        }
        viewPagerManager = ViewPagerManager.getInstance();
        ERSViewPager viewPager = (ERSViewPager) findViewById(R.id.ers_view_pager);
        // Keeps one page on each side of the current page alive in the pager.
        viewPager.setOffscreenPageLimit(1);
        viewPagerManager.setViewPager(viewPager);
        viewPagerManager.setCallbacks(this);
        // Touch paging is off here, so page changes come through the manager calls used in this
        // class, such as setCurrentPage and goBack.
        viewPagerManager.setTouchEnabled(false);
        SlidePagerAdapter adapter = new SlidePagerAdapter(getSupportFragmentManager());
        viewPagerManager.setAdapter(adapter);
        viewPagerManager.addListener(this);

        setupCallText();

        registerEventBus();
    }

    /**
     * The font file path comes from a string resource and is loaded from assets; taps on the call
     * text are handled in onClick.
     */
    private void setupCallText() {
        Typeface typeface =
                Typeface.createFromAsset(getAssets(), getResources().getString(R.string.ers_lato_bold_font_directory));
        callText = (TextView) findViewById(R.id.ers_call_text);
        callText.setTypeface(typeface);
        callText.setOnClickListener(this);
    }

    /**
     * Mirrors onStop. It requests the map again, re-adds the pager listener and starts the
     * controller before asking for start permissions and loading categories and advisories.
     * started is set last and is later read by isStarted and showErrorForCode.
     */
    @Override
    public void onStart() {
        super.onStart();
        ContextUtils.setContext(getApplicationContext());
        mapFragment.getMapAsync(new MapReadyCallback(this));
        viewPagerManager.addListener(this);
        serviceController.start();
        permissionHelper.requestStartPermissions();
        serviceController.loadSituationCategories();
        serviceController.loadAdvisories();
        /**
         * Session tracking
         */
        started = true;
    }

    public void registerEventBus() {
        ConnectionMonitor.getInstance().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Make sure the call button is enabled so that it is pressable if need be
        if (callText != null) {
            callText.setEnabled(true);
        }
    }

    /**
     * Undoes onStart: removes the pager listener, stops the controller, pauses tracking and clears
     * started. Any progress dialog is dismissed so it does not outlive the visible activity.
     */
    @Override
    public void onStop() {
        super.onStop();

        viewPagerManager.removeListener(this);

        // Cleanup controller
        serviceController.stop();
        serviceController.pauseTracking(this);

        /**
         * Session tracking
         */
        started = false;

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    /**
     * One analytics path entry is popped on every back press. Then one of three cases runs: an
     * open side panel is closed through the controller; or a Dismissable page is dismissed and the
     * sessions reset to home; or the pager goes back one step. The activity finishes only when
     * goBack returns false.
     */
    @Override
    public void onBackPressed() {
        AnalyticsState.popScreenPath();
        if (slider.getVisibility() == View.VISIBLE) {
            // Advisory or History side panel is open
            serviceController.closeSidePanel();
        } else {
            // Check if we have a special page enabled
            Fragment specialFrag = viewPagerManager.getDismissablePage();
            if (specialFrag != null && specialFrag instanceof Dismissable) {
                ((Dismissable) specialFrag).dismiss();
                resetSessions();
            } else {
                // Just close the activity only when on home screen
                if (!viewPagerManager.goBack()) {
                    finish();
                }
            }
        }
    }

    @Override
    public void onMapPanned() {
        serviceController.onMapPanned();
    }

    @Override
    public void onPermissionRequested(PermissionType permissionType) {
        permissionHelper.requestPermission(permissionType);
    }

    /**
     * Each request code is read by its own rules. 101 is a single contacts result, 102 a location
     * result and 103 a call-phone result. 104 expects two results, location at index 0 and
     * contacts at index 1. An empty result array leaves state unchanged, and unknown codes are
     * ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 101:
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        EventBusProvider.getBus().post(new ContactsPermissionEvent());
                    } else {
                        permissionHelper.markDenied(PermissionType.CONTACTS);
                    }
                }
                break;
            // Location posts a LocationToggleEvent for both outcomes, so listeners learn true or
            // false; a denial is also recorded with the helper.
            case 102:
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        //location permission granted.
                        EventBusProvider.getBus().post(new LocationToggleEvent(true));
                    } else {
                        // location permission not granted.
                        permissionHelper.markDenied(PermissionType.LOCATION);
                        EventBusProvider.getBus().post(new LocationToggleEvent(false));
                    }
                }
                break;
            // On grant this retries callAaa, which now passes its permission check and places the
            // call.
            case 103:
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        //call permission granted
                        callAaa();
                    } else {
                        permissionHelper.markDenied(PermissionType.CALL_PHONE);
                    }
                }
                break;
            // This case needs at least two entries; with only one, neither permission is handled.
            case 104:
                if (grantResults.length > 1) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        //location permission granted.
                        EventBusProvider.getBus().post(new LocationToggleEvent(true));
                    } else {
                        // location permission not granted.
                        permissionHelper.markDenied(PermissionType.LOCATION);
                        EventBusProvider.getBus().post(new LocationToggleEvent(false));
                    }

                    if (grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        EventBusProvider.getBus().post(new ContactsPermissionEvent());
                    } else {
                        permissionHelper.markDenied(PermissionType.CONTACTS);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Restarts the app and tracking sessions, then resets the pager and forces page 0. It is used
     * after a Dismissable page is closed in onBackPressed.
     */
    public void resetSessions() {
        AppSession.getInstance().restart();
        // Reset the tracking session
        TrackingSession.getInstance().restart();
        // Reset viewpager and force it to go to the home view
        ViewPagerManager.getInstance().reset();
        ViewPagerManager.getInstance().setCurrentPage(0);
    }

    /**
     * Teardown order: release the map controller, remove the map fragment, end the tracking
     * session, reset the pager, destroy the controller, clean up, call super, and finally call
     * closeActivity, which calls finish.
     */
    @Override
    public void onDestroy() {
        if (mapController != null) {
            mapController.release();
            mapController = null;
        }
        // Remove the map fragment
        try {
            // Removing the fragment can throw IllegalStateException when the manager no longer
            // accepts transactions; the catch keeps that from stopping the rest of the teardown.
            SupportMapFragment f = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.ers_map);
            if (f != null) {
                getSupportFragmentManager().beginTransaction().remove(f).commitAllowingStateLoss();
            }
        } catch (IllegalStateException e) {
            // The fragment manager may no longer accept transactions; ignored.
        }

        // End the current tracking session
        TrackingSession.getInstance().end();
        viewPagerManager.reset();

        // Clean up service controller
        serviceController.destroy();

        ActivityLifecycleUtils.cleanUp(this);
        // Clean up super
        super.onDestroy();

        closeActivity();
    }

    /**
     * For the call text, the button is disabled to block repeat presses until onResume.
     * Screen-path entries are pushed before tracking so the tracked path includes them. The page
     * title picks the path, action tag and event description; for the truck tracker title, the
     * truck tracker call path is pushed and eventDesc is replaced. One entry is popped after the
     * controller is asked to call.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ers_call_text) {
            callText.setEnabled(false);
            String eventDesc = getString(R.string.ers_wt_event_desc_call);
            // Check if we are in the situation page
            if (!AnalyticsState.getPathStack().isEmpty() &&
                    ((String) AnalyticsState.getPathStack().peek()).contains(getString(R.string.ers_wt_path_stack_situation))) {
                AnalyticsState.pushScreenPath(getString(R.string.ers_wt_path_stack_call_situation));
            }
            // Update the page parameters when making a call
            if (AnalyticsState.getPageTitle().equals(getString(R.string.ers_wt_ti_welcome))) {
                AnalyticsState.pushScreenPath(getString(R.string.ers_wt_screen_path_prefix_welcome_call_aaa));
                AnalyticsState.setActionTag(getString(R.string.ers_wt_ac_call_welcome));
            } else if (AnalyticsState.getPageTitle().equals(getString(R.string.ers_wt_ti_truck_tracker))) {
                AnalyticsState.pushScreenPath(getString(R.string.ers_wt_screen_path_truck_tracker_call));
                AnalyticsState.setActionTag(getString(R.string.ers_wt_call_tag_truck_tracker));
                eventDesc = getString(R.string.ers_wt_event_desc_truck_tracker_call);
            } else if (AnalyticsState.getPageTitle().equals(getString(R.string.ers_wt_ti_request_received))) {
                AnalyticsState.pushScreenPath(getString(R.string.ers_wt_screen_path_request_received_call));
                AnalyticsState.setActionTag(getString(R.string.ers_wt_ac_request_received_call));
                eventDesc = getString(R.string.ers_wt_event_desc_request_received_call);
            }
            // Log to webtrends that call button has been pressed
            AnalyticsTracker.getInstance().trackEvent(AnalyticsState.getPageTitle(), AnalyticsState.getContentGroup(),
                    AnalyticsState.getCallButtonName(), AnalyticsState.getScreenPath(), eventDesc);
            // Increment clicks on main button & click on a page
            AnalyticsTracker.getInstance().trackClick(AnalyticsState.getMainButtonCounter(), AnalyticsState.getCallButtonName());

            // The controller decides what happens next; the activity's own callAaa below does the
            // permission check and the dialing.
            serviceController.callAaa();

            AnalyticsState.popScreenPath();
        } else if (id == R.id.ers_map_pin_pill) {
            serviceController.onPinConfirmed();
        }
    }

    /**
     * GONE takes the nav bar out of the layout, not just out of sight.
     */
    public void hideNavBar() {
        ((RelativeLayout) findViewById(R.id.ers_nav_bar)).setVisibility(View.GONE);
    }

    public void showNavBar() {
        ((RelativeLayout) findViewById(R.id.ers_nav_bar)).setVisibility(View.VISIBLE);
    }

    /**
     * Runs again each time supportInvalidateOptionsMenu is called from setHistoryBadge or
     * setAdvisoryBadge. It redraws both badges from the stored counts, shows the advisory item
     * only when advisoryCount is non-zero, and always leaves history visible.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.ers_action_bar_menu, menu);
        // Both menu icons must be LayerDrawable in the menu resources, or these casts throw
        // ClassCastException.
        LayerDrawable icon = (LayerDrawable) menu.findItem(R.id.ers_history_button).getIcon();
        MenuItem itemChange = menu.findItem(R.id.ers_advisory_button);
        Drawable myIcon = itemChange.getIcon();
        LayerDrawable icon1 = (LayerDrawable) myIcon;
        // hook to change the notifications on the action bar
        BadgeUtils.setBadge(this, icon, historyCount, Color.argb(255, 39, 174, 96),
                HISTORY_SELECTED_BADGE_ID);
        BadgeUtils.setBadge(this, icon1, advisoryCount, Color.argb(255, 217, 66, 0),
                ADVISORY_SELECTED_BADGE_ID);
        if (advisoryCount == 0) {
            itemChange.setVisible(false);
        } else {
            itemChange.setVisible(true);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Both ids are checked; returning true marks every selected item as handled, including any not
     * matched here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.ers_history_button) {
            serviceController.toggleHistory();
        }
        if (item.getItemId() == R.id.ers_advisory_button) {
            serviceController.toggleAdvisories();
        }
        return true;
    }

    /**
     * Does nothing when no view has focus; otherwise it hides the soft keyboard and clears focus,
     * so the keyboard is not left over when a side panel slides in.
     */
    private void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            view.clearFocus();
        }
    }

    @Override
    public void onDetailsDismissed() {

    }

    /**
     * The top padding is half the window height left after the status bar and action bar, minus
     * the pin image height. For example, with a decor height of 1920, a status bar of 72, an
     * action bar of 168 and a pin height of 100: (1920 - 72 - 168) / 2 - 100 = 740.
     */
    @Override
    public void showPin() {
        pinLayout.setGravity(RelativeLayout.CENTER_IN_PARENT);
        int pinDisplacement = (getWindow().getDecorView().getHeight() - DisplayUtils.getStatusBarHeight(this)
                - DisplayUtils.getActionBarHeight(this)) / 2 - pinView.getHeight();
        pinLayout.setPadding(0, pinDisplacement, 0, 0);
        pinLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hidePin() {
        pinLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean isNavBarVisible() {
        return ((RelativeLayout) findViewById(R.id.ers_nav_bar)).getVisibility() == View.VISIBLE;
    }

    /**
     * The parameter is stored as the history count and the menu is rebuilt, so the badge shows the
     * new number.
     */
    @Override
    public void setHistoryBadge(int id) {
        historyCount = id;
        supportInvalidateOptionsMenu();
    }

    /**
     * Only the second argument is stored, as the advisory count; a value of 0 hides the advisory
     * menu item on the next rebuild.
     */
    @Override
    public void setAdvisoryBadge(int category, int id) {
        advisoryCount = id;
        supportInvalidateOptionsMenu();
    }

    /**
     * Removes two entries from the analytics path stack.
     */
    @Override
    public void onHistoryOpened() {
        AnalyticsState.popScreenPath();
        AnalyticsState.popScreenPath();
    }

    /**
     * Pushes the history-from-situation path when the top of the stack contains the situation
     * marker, and otherwise pushes the history button name with the click suffix. It then records
     * one event and one click.
     */
    @Override
    public void onHistoryClicked() {
        // Check if we are in the situation page
        if (!AnalyticsState.getPathStack().isEmpty() &&
                ((String) AnalyticsState.getPathStack().peek()).contains(getString(R.string.ers_wt_path_stack_situation))) {
            AnalyticsState.pushScreenPath(getString(R.string.ers_wt_path_stack_history_situation));
        } else {
            AnalyticsState.pushScreenPath(AnalyticsState.getHistoryButtonName() + getString(R.string.ers_wt_path_stack_click));
        }

        // Log to webtrends that history has been clicked on
        AnalyticsTracker.getInstance().trackEvent(AnalyticsState.getPageTitle(), AnalyticsState.getContentGroup(),
                AnalyticsState.getHistoryButtonName(), AnalyticsState.getScreenPath(), getString(R.string.ers_wt_event_desc_history));
        // Increment clicks on main soft button & on a page immediately
        AnalyticsTracker.getInstance().trackClick(AnalyticsState.getMainButtonCounter(), AnalyticsState.getHistoryButtonName());
    }

    @Override
    public void onAdvisoryOpened() {
        AnalyticsState.popScreenPath();
        AnalyticsState.popScreenPath();
    }

    /**
     * Same flow as onHistoryClicked, using the advisory path, button name and event description.
     */
    @Override
    public void onAdvisoryClicked() {
        // Check if we are in the situation page
        if (!AnalyticsState.getPathStack().isEmpty() &&
                ((String) AnalyticsState.getPathStack().peek()).contains(getString(R.string.ers_wt_path_stack_situation))) {
            AnalyticsState.pushScreenPath(getString(R.string.ers_wt_path_stack_advisory_situation));
        } else {
            AnalyticsState.pushScreenPath(AnalyticsState.getAdvisoryButtonName() + getString(R.string.ers_wt_path_stack_click));
        }

        // Log to webtrends that advisory has been clicked on
        AnalyticsTracker.getInstance().trackEvent(AnalyticsState.getPageTitle(), AnalyticsState.getContentGroup(),
                AnalyticsState.getAdvisoryButtonName(), AnalyticsState.getScreenPath(), getString(R.string.ers_wt_event_desc_advisory));
        // Increment clicks on main soft button & on a page immediately
        AnalyticsTracker.getInstance().trackClick(AnalyticsState.getMainButtonCounter(), AnalyticsState.getAdvisoryButtonName());
    }

    /**
     * Does nothing to the fragment while it is already showing. Otherwise it passes the list as
     * arguments, puts the fragment in the slider and slides it in. When expandedRequest is
     * non-empty, it opens the detail of the first item whose assist request id matches. The
     * nav-bar event is posted in both cases.
     */
    @Override
    public void showHistory(ArrayList<HistoryItem> serviceRequests, String expandedRequest) {
        hideKeyboard();

        if (historyFragment == null) {
            historyFragment = new HistoryFragment();
        }

        if (!historyFragment.isShowing()) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("historyViewDataList", serviceRequests);
            historyFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.ers_slider, historyFragment)
                    .commitAllowingStateLoss();
            slider.setVisibility(View.VISIBLE);
            slider.startAnimation(slideInAnimation);

            if (!TextUtils.isEmpty(expandedRequest)) {
                // The loop stops at the first match; with no match, only the list is shown.
                for (HistoryItem item : serviceRequests) {
                    if (DisplayUtils.textEquals(item.getAssistRequestId(), expandedRequest)) {
                        bundle = new Bundle();
                        bundle.putSerializable("serviceRequest", item);
                        historyFragment.showDetail(bundle);
                        break;
                    }
                }
            }
        }
        EventBusProvider.getBus().post(new NavBarVisibilityEvent(true));
    }

    /**
     * Does nothing until showHistory has created the fragment at least once.
     */
    @Override
    public void updateHistory(ArrayList<HistoryItem> serviceRequests) {
        if (historyFragment != null) {
            historyFragment.setServiceRequests(serviceRequests);
        }
    }

    /**
     * Removes the fragment if one was created but keeps the reference. The slider is set GONE and
     * then given the slide-out animation, and listeners are told the nav bar should hide.
     */
    @Override
    public void hideHistory() {
        FragmentManager ft = getSupportFragmentManager();
        FragmentTransaction transaction = ft.beginTransaction();

        if (historyFragment != null) {
            transaction.remove(historyFragment).commitAllowingStateLoss();
        }

        slider.setVisibility(View.GONE);
        slider.startAnimation(slideOutAnimation);
        EventBusProvider.getBus().post(new NavBarVisibilityEvent(false));
    }

    /**
     * Does nothing to the fragment while it is already showing. The advisories are handed to the
     * fragment right after its replace is committed, then the slider is shown and animated.
     */
    @Override
    public void showAdvisories(ArrayList<Advisory> advisories) {
        hideKeyboard();

        if (advisoryFragment == null) {
            advisoryFragment = new AdvisoryFragment();
        }

        if (!advisoryFragment.isShowing()) {
            getSupportFragmentManager().beginTransaction().replace(R.id.ers_slider, advisoryFragment)
                    .commitAllowingStateLoss();
            advisoryFragment.setAdvisories(advisories);
            slider.setVisibility(View.VISIBLE);
            slider.startAnimation(slideInAnimation);
        }
        EventBusProvider.getBus().post(new NavBarVisibilityEvent(true));
    }

    @Override
    public void hideAdvisories() {
        FragmentManager ft = getSupportFragmentManager();

        if (advisoryFragment != null) {
            ft.beginTransaction().remove(advisoryFragment).commitAllowingStateLoss();
        }

        slider.setVisibility(View.GONE);
        slider.startAnimation(slideOutAnimation);
        EventBusProvider.getBus().post(new NavBarVisibilityEvent(false));
    }

    /**
     * Without CALL_PHONE, this posts a RequestPermissionEvent and returns without calling. A grant
     * arriving under request code 103 calls this method again.
     */
    @Override
    public void callAaa() {
        boolean hasPermission = PermissionHelper.hasPermission(this, PermissionType.CALL_PHONE);
        if (!hasPermission) {
            RequestPermissionEvent permissionEvent = new RequestPermissionEvent();
            permissionEvent.setPermissionType(PermissionType.CALL_PHONE);
            EventBusProvider.getBus().post(permissionEvent);
            return;
        }

        Intent intent = new Intent(Intent.ACTION_CALL);
        // The number comes from a string resource with the tel: scheme added; ACTION_CALL places
        // the call directly instead of opening the dialer with the number.
        String number = "tel:" + getString(R.string.ers_aaa_number);
        intent.setData(Uri.parse(number));
        startActivity(intent);
    }

    /**
     * Same pager reset as the end of resetSessions, without restarting the sessions.
     */
    @Override
    public void showHomeScreen() {
        ViewPagerManager.getInstance().reset();
        ViewPagerManager.getInstance().setCurrentPage(0);
    }

    /**
     * Any existing dialog is dismissed first, so repeated calls never stack dialogs; the new one
     * can be cancelled by the user.
     */
    @Override
    public void showProgress() {
        hideProgress();

        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getString(R.string.ers_wait_msg));
        progressDialog.setMessage(getString(R.string.ers_finding_service_msg));
        progressDialog.show();
        progressDialog.setCancelable(true);

    }

    /**
     * Clears the reference even when the dialog was not showing, so showProgress always starts
     * from a fresh dialog.
     */
    @Override
    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;

    }

    /**
     * Each error method passes DialogUtils2 its own code constant together with a numeric argument
     * that differs between methods.
     */
    @Override
    public void showNoServiceError() {
        DialogUtils2.showError(this,
                5,
                DialogUtils2.CODE_NO_SERVICE,
                null,
                null);
    }

    @Override
    public void filterHistory(String query) {
        if (historyFragment != null) {
            historyFragment.filter(query);
        }
    }

    @Override
    public void showNetworkError() {
        DialogUtils2.showError(this,
                1,
                DialogUtils2.CODE_NETWORK,
                null,
                null);
    }

    @Override
    public void showLocationError() {
        DialogUtils2.showError(this,
                0,
                DialogUtils2.CODE_LOCATION,
                null,
                null);
    }

    @Override
    public void showTimeoutError() {
        DialogUtils2.showError(this,
                5,
                DialogUtils2.CODE_TIMEOUT,
                null,
                null);
    }

    @Override
    public void showServerError() {
        DialogUtils2.showError(this,
                5,
                DialogUtils2.CODE_SERVER,
                null,
                null);
    }

    /**
     * Passes started, so DialogUtils2 knows whether the activity is between onStart and onStop.
     */
    @Override
    public void showErrorForCode() {
        DialogUtils2.showLastError(this, isStarted());
    }

    /**
     * Null-safe: false until the fragment has been created.
     */
    @Override
    public boolean isAdvisoryShowing() {
        return advisoryFragment != null && advisoryFragment.isShowing();
    }

    @Override
    public boolean isHistoryShowing() {
        return historyFragment != null && historyFragment.isShowing();
    }

    /**
     * Session tracking
     */
    public boolean isStarted() {
        return started;
    }

    @Override
    public void closeActivity() {
        finish();
    }

    /**
     * enablePin and disablePin expand or collapse the pill; setPinEnabled below reads that
     * collapsed state.
     */
    @Override
    public void enablePin() {
        pinPill.expand();
    }

    @Override
    public void disablePin() {
        pinPill.collapse();
    }

    /**
     * Swaps the pill and pin images between the enabled and disabled drawables. The pill's enabled
     * flag changes only while it is expanded, so a collapsed pill keeps its previous flag. The
     * null check covers calls made before onCreate has found the views.
     */
    @Override
    public void setPinEnabled(boolean enabled) {
        if (pinPill != null) {
            if (enabled) {
                pinPill.setImageResource(R.drawable.ers_pin_location_pill);
                pinView.setImageResource(R.drawable.ers_pin_location_set);
            } else {
                pinPill.setImageResource(R.drawable.ers_pin_location_pill_disabled);
                pinView.setImageResource(R.drawable.ers_pin_location_set_disabled);
            }
            if (!pinPill.isCollapsed()) {
                pinPill.setEnabled(enabled);
            }
        }
    }
}
