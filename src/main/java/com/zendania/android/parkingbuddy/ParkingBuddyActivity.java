/*
 * Hosts one container that shows either the timer dial fragment or the map fragment, switching
 * between them on button clicks and on flags saved through DBUtils. It implements MainView, so the
 * ParkingBuddyControllerImpl built in onCreate calls back into it to show progress, expiry, the
 * clear-all dialog and a cleared screen. The saved flags carry state across restarts: onCreate
 * opens the map when a timer was already set, and onResume raises the expiry dialog if the timer
 * finished while the screen was not in the foreground. The controller is created in onCreate,
 * started in onStart and released in onDestroy.
 */
package com.zendania.android.parkingbuddy;

import android.Manifest.permission;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.zendania.android.parkingbuddy.controller.ParkingBuddyController;
import com.zendania.android.parkingbuddy.controller.ParkingBuddyControllerImpl;
import com.zendania.android.parkingbuddy.fragments.ParkingBuddyLocationFragment;
import com.zendania.android.parkingbuddy.fragments.ParkingBuddyTimerFragment;
import com.zendania.android.parkingbuddy.util.DBUtils;
import com.zendania.android.parkingbuddy.util.ServiceUtil;
import com.zendania.android.parkingbuddy.util.TimeUtils;
import com.zendania.android.parkingbuddy.views.MainView;
import com.zendania.android.parkingbuddy.views.TimerWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * Main Activity for ParkingBuddy application
 */
public class ParkingBuddyActivity extends AppCompatActivity implements View.OnClickListener, ParkingBuddyTimerFragment.DialChangeListener, MainView {
    static final String LAUNCH_APP_EXTRA_NAME="launch_app";
    static final String LAUNCHED_BY_EXTRA_NAME="launched_by";
    static final String PARKING_BUDDY_APP_NAME="parking_buddy";

    private ParkingBuddyController parkingBuddyController;
    private ParkingBuddyTimerFragment parkingBuddyTimerFragment;
    private ParkingBuddyLocationFragment parkingBuddyLocationFragment;
    private MediaPlayer mediaPlayer;
    private TextView pbClearAll;
    private TextView pbEditTime;
    private View pbSeparator;
    private View pbPaddingLine;
    private TimerWidget pbTimerWidget;
    /**
     * Delay in milliseconds before the set button reveals the expire time and action links, so
     * that they appear only after the map fragment replacement has been queued and had time to
     * commit.
     */
    private static final int loadTimeMargin = 50;
    /**
     * Set true by clearScreen and set false by onDialChange. While it is true the set button does
     * nothing, so after a clear-all the user must move the dial before a new timer can start.
     */
    private boolean timeReset = false;
    private AlertDialog clearAllDialog;
    private AlertDialog expiredTimeDialog;
    /**
     * True only between onResume and onPause. showExpiredTimeDialog checks it so the dialog is not
     * built while the activity is in the background.
     */
    private boolean isActivityRunning = false;
    /**
     * Set by editTimer and reset by clearScreen. While it is true, the set button leaves the saved
     * map-relaunched flag as it is instead of writing false.
     */
    private boolean isEditButtonClicked = false;
    private final static int PERMISSION_REQUEST_CODE = 100;
    private List<String> requiredPermissions = new ArrayList<String>();
    private PBAlertReceiver parkingBuddyAlertReceiverElapsed;
    private PBAlertReceiver parkingBuddyAlertReceiverWarning;
    /**
     * Checked one by one at runtime on API 23 and above; only the ones not yet granted are
     * requested.
     */
    private static final String[] permissions =
            new String[]{
                    permission.ACCESS_FINE_LOCATION,
                    permission.CAMERA,
                    permission.WRITE_EXTERNAL_STORAGE
            };

    /**
     * Builds up main screen and shows either the map or the timer fragment depending on the saved state.
     *
     * @param savedInstanceState - saved instance of application
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pb_main_activity);
        // setUpViews has to run before the branch below, because that branch changes the
        // visibility of the views it looks up.
        requestRequiredPermissions();
        setUpViews();

        // Created here so it exists before onDialChange plays the tick sound on dial movement.
        mediaPlayer = MediaPlayer.create(this, R.raw.pb_tick);
        parkingBuddyController = new ParkingBuddyControllerImpl(this);
        //Check for TimerFragment
        if (DBUtils.getActivityRelaunched(getApplicationContext())) {
            // A timer was already set before this launch, so the action links and expire time are
            // restored and the map is shown instead of the dial.
            pbClearAll.setVisibility(View.VISIBLE);
            pbEditTime.setVisibility(View.VISIBLE);
            pbSeparator.setVisibility(View.VISIBLE);
            pbPaddingLine.setVisibility(View.VISIBLE);
            pbTimerWidget.showExpireTime(true);
            //Launch MapFragment
            launchMapFragment();
        } else {
            //Launch TimerFragment
            parkingBuddyTimerFragment = (ParkingBuddyTimerFragment) getSupportFragmentManager().findFragmentByTag("TimerFragment");
            // A fragment with this tag may already have been restored by the fragment manager, for
            // example after a rotation; reusing it avoids stacking a second timer fragment in the
            // container.
            if (parkingBuddyTimerFragment == null) {
                parkingBuddyTimerFragment = new ParkingBuddyTimerFragment();
                getSupportFragmentManager().beginTransaction().add(R.id.pb_container_FrameLayout, parkingBuddyTimerFragment, "TimerFragment").commit();
            }
        }
    }

    /**
     * function to request required permissions. As these runtime permission were introduced in
     * Android M (SDK 23 and above), there is separate handling for lower version (where permission
     * was asked at the installation)
     */
    @TargetApi(23)
    private void requestRequiredPermissions() {
        // Below Android M the permissions were granted at install time, so nothing is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    requiredPermissions.add(permission);
                }
            }
            // Only requests when at least one permission is missing, so the system prompt is not
            // shown when everything is already granted.
            if (requiredPermissions.size() != 0) {
                String[] runtimePermissions = new String[requiredPermissions.size()];
                String[] runtimePermissionsArray = requiredPermissions.toArray(runtimePermissions);
                requestPermissions(runtimePermissionsArray, PERMISSION_REQUEST_CODE);
            }
        }
    }

    /**
     * Initializes views of application
     */
    private void setUpViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);

        pbClearAll = (TextView) findViewById(R.id.pb_clear_all_TextView);
        // The null checks leave the click listener unset if a layout does not contain these views.
        if (pbClearAll != null) {
            pbClearAll.setOnClickListener(this);
        }

        pbEditTime = (TextView) findViewById(R.id.pb_edit_time_TextView);
        if (pbEditTime != null) {
            pbEditTime.setOnClickListener(this);
        }

        pbSeparator = findViewById(R.id.pb_separator_View);
        pbPaddingLine = findViewById(R.id.pb_padding_line_View);
        pbTimerWidget = (TimerWidget) findViewById(R.id.pb_timer_view);
        //show home and back button in action bar
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * overridden function to setup click listeners on screen buttons
     *
     * @param view - object corresponding to clicked view
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Starts a timer from the dial. For example, a dial at 30 minutes saves 30, starts the
        // controller with 30 and sets the progress to 60000 * 30 = 1,800,000 ms. A dial at zero,
        // or a pending reset, skips all of it.
        if (id == R.id.pb_setButton_Button) {
            if (!timeReset) {
                int timerDurationMinutes = pbTimerWidget.getTimeInMinutes();
                if (timerDurationMinutes != 0) {
                    ServiceUtil.ensureNetworkAndLocationAvailability(this);
                    DBUtils.saveSetTime(getApplicationContext(), timerDurationMinutes);
                    // A first-time set clears the map-relaunched flag, while a set that follows an
                    // edit keeps its earlier value.
                    if (!isEditButtonClicked) {
                        DBUtils.saveMapRelaunched(getApplicationContext(), false);
                    }
                    // The relaunched flag makes onCreate open the map on the next launch, and
                    // clearing the finished flag keeps onResume from showing the expiry dialog for
                    // the new timer.
                    DBUtils.saveActivityRelaunched(getApplicationContext(), true);
                    DBUtils.saveTimerFinished(getApplicationContext(), false);
                    pbClearAll.setText(getResources().getString(R.string.pb_clear_all));
                    parkingBuddyController.startTimer(timerDurationMinutes);
                    parkingBuddyLocationFragment = new ParkingBuddyLocationFragment();
                    getSupportFragmentManager().beginTransaction().replace(R.id.pb_container_FrameLayout, parkingBuddyLocationFragment, "MapFragment").commit();
                    pbTimerWidget.setProgress(60000 * timerDurationMinutes);
                    // Fragment commits run asynchronously, so the links and expire time are
                    // revealed loadTimeMargin (50 ms) later on the main thread.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pbTimerWidget.showExpireTime(false);
                            pbClearAll.setVisibility(View.VISIBLE);
                            pbEditTime.setVisibility(View.VISIBLE);
                            pbSeparator.setVisibility(View.VISIBLE);
                            pbPaddingLine.setVisibility(View.VISIBLE);
                        }
                    }, loadTimeMargin);
                }
            }
        } else if (id == R.id.pb_clear_all_TextView) {
            // The same view serves as Clear all and as Cancel, and its current label picks the
            // action. editTimer switches the label to Cancel; the set button and the cancel branch
            // switch it back.
            if (pbClearAll.getText().toString().equals(getResources().getString(R.string.pb_clear_all))) {
                parkingBuddyController.menuItemResetClicked();
            } else if (pbClearAll.getText().toString().equals(getResources().getString(R.string.pb_cancel))) {
                // Cancelling an edit restores the map screen and links as they were, without
                // starting a new timer, and tells the controller to resume.
                pbTimerWidget.showExpireTime(true);
                pbClearAll.setText(getResources().getString(R.string.pb_clear_all));
                pbClearAll.setVisibility(View.VISIBLE);
                pbEditTime.setVisibility(View.VISIBLE);
                pbSeparator.setVisibility(View.VISIBLE);
                pbPaddingLine.setVisibility(View.VISIBLE);
                parkingBuddyController.cancelButtonClicked();
                launchMapFragment();
            }
        } else if (id == R.id.pb_edit_time_TextView) {
            //to set time again
            editTimer();
        } else if (id == R.id.pb_resetButton_Button) {
            // Reset is handled entirely by the controller, which may call back into resetView.
            parkingBuddyController.resetButtonClicked();
        }
    }

    /**
     * function to launch Map fragment
     */
    private void launchMapFragment() {
        parkingBuddyLocationFragment = new ParkingBuddyLocationFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.pb_container_FrameLayout, parkingBuddyLocationFragment, "MapFragment").commit();
        // Records that the map, not the timer fragment, is now in the container.
        DBUtils.saveLaunchedFragment(getApplicationContext(), false);
    }

    /**
     * function to edit the set timer
     */
    private void editTimer() {
        // Marks that the next set comes from an edit, which changes how the set button treats the
        // map-relaunched flag.
        isEditButtonClicked = true;
        parkingBuddyTimerFragment = new ParkingBuddyTimerFragment();
        Bundle b = new Bundle();
        // The argument bundle sets this edit launch apart from the fragment created in onCreate,
        // which has no arguments.
        b.putString("Timer Tag", "message");
        parkingBuddyTimerFragment.setArguments(b);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.pb_container_FrameLayout, parkingBuddyTimerFragment, "TimerFragment").commit();
        parkingBuddyController.editButtonClicked();
        pbTimerWidget.hideExpireTime();
        pbSeparator.setVisibility(View.GONE);
        pbPaddingLine.setVisibility(View.GONE);
        pbEditTime.setVisibility(View.GONE);
        pbClearAll.setText(getResources().getString(R.string.pb_cancel));
        pbClearAll.setVisibility(View.VISIBLE);
        // Shows the previously saved duration on the widget; a saved 45 minutes becomes 45 * 60000
        // = 2,700,000 ms.
        pbTimerWidget.setProgress(DBUtils.getSetTime(getApplicationContext()) * 60000);
    }

    /**
     * When the activity resumes with an expired timer or time expires a dialog will popup. Which provide user with options
     * if he/she wants to extend parking time or clear all data
     */
    private void showExpiredTimeDialog() {
        // At most one path shows this dialog: it is skipped while the clear-all dialog or an earlier
        // expiry dialog is showing, or while the activity is not between onResume and onPause. A
        // timer that expires while paused is picked up later by onResume through the saved finished
        // flag.
        if ((clearAllDialog == null || !clearAllDialog.isShowing()) && (expiredTimeDialog == null || !expiredTimeDialog.isShowing()) && isActivityRunning) {
            // The item order must match the switch below: index 0 opens the edit screen, 1 clears
            // all data through the controller, 2 only closes the dialog.
            final CharSequence[] items = {"Add More Time", "Clear all data from expired timer", "Cancel"};
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // Not cancelable, so back or an outside tap cannot close it and the user has to pick
            // one of the three items.
            builder.setTitle(getResources().getString(R.string.pb_timer_expired_title)).setCancelable(false).setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0:
                            editTimer();
                            break;
                        case 1:
                            parkingBuddyController.doClearAll();
                            break;
                        case 2:
                            dialog.dismiss();
                            break;
                        default:
                            break;
                    }
                }
            });
            expiredTimeDialog = builder.create();
            // Showing a dialog on a finishing activity can throw a window leak or bad token error,
            // so it is skipped then.
            if (!isFinishing()) {
                expiredTimeDialog.show();
            }
        }
    }

    @Override
    protected void onStart() {
        // The controller is started before the framework's onStart so its setup is in place before
        // the activity becomes visible.
        parkingBuddyController.start();
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set before the finished-flag check because showExpiredTimeDialog refuses to build the
        // dialog while this is false.
        isActivityRunning = true;
        if (DBUtils.getTimerFinished(getApplicationContext())) {
            showExpiredTimeDialog();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow enabled in setUpViews closes this activity rather than going to a parent
        // screen.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isActivityRunning = false;
    }

    @Override
    protected void onDestroy() {
        // The controller is released first, then the tick player, whose native resources must be
        // freed explicitly.
        parkingBuddyController.destroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDialChange(long seconds, boolean isNotStatic) {
        // Any dial movement allows the set button again. Only non-static changes play the tick and
        // show the count; for example 90 seconds is passed as 90000 ms to the formatter.
        timeReset = false;
        if (isNotStatic) {
            mediaPlayer.start();
            pbTimerWidget.showTimerCounter(TimeUtils.getTimeStringFromMilliSec(seconds * 1000));
        }
    }

    @Override
    public Context getContext() {
        return getApplicationContext();
    }

    @Override
    public void registerNotificationAlertReceiver() {
        // Any receivers left from an earlier call are unregistered first, so repeated calls never
        // leave two receivers listening for the same action.
        if (parkingBuddyAlertReceiverElapsed != null) {
            unregisterReceiver(parkingBuddyAlertReceiverElapsed);
            parkingBuddyAlertReceiverElapsed = null;
        }
        if (parkingBuddyAlertReceiverWarning != null) {
            unregisterReceiver(parkingBuddyAlertReceiverWarning);
            parkingBuddyAlertReceiverWarning = null;
        }
        parkingBuddyAlertReceiverElapsed = new PBAlertReceiver();
        // Two separate receivers of the same class listen for the elapsed and the warning
        // broadcasts.
        registerReceiver(parkingBuddyAlertReceiverElapsed, new IntentFilter("com.zendania.android.parkingbuddy.elapsed"));
        parkingBuddyAlertReceiverWarning = new PBAlertReceiver();
        registerReceiver(parkingBuddyAlertReceiverWarning, new IntentFilter("com.zendania.android.parkingbuddy.warning"));
    }

    @Override
    public void unregisterNotificationAlertReceiver() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; the exception is swallowed so this can be called in any state.
        try {
            unregisterReceiver(parkingBuddyAlertReceiverElapsed);
            unregisterReceiver(parkingBuddyAlertReceiverWarning);
        } catch (Exception e) {
        }
    }

    @Override
    public void clearScreen() {
        // Returns the screen to a fresh dial: clears the edit flag, hides the links and expire
        // time, and sets timeReset so the set button waits for a dial change.
        isEditButtonClicked = false;
        pbClearAll.setVisibility(View.GONE);
        pbEditTime.setVisibility(View.GONE);
        pbSeparator.setVisibility(View.GONE);
        pbPaddingLine.setVisibility(View.GONE);
        pbTimerWidget.hideExpireTime();
        parkingBuddyTimerFragment = new ParkingBuddyTimerFragment();
        timeReset = true;
        getSupportFragmentManager().beginTransaction().replace(R.id.pb_container_FrameLayout, parkingBuddyTimerFragment, "TimerFragment").commit();
    }

    @Override
    public void showTimerProgress(long millisUntilFinished) {
        // Called by the controller as the countdown runs, with the time left in milliseconds.
        pbTimerWidget.setProgress(millisUntilFinished);
    }

    @Override
    public void showTimerProgressFinished() {
        // The finished flag is saved first so that, if the dialog is skipped because the activity
        // is paused, onResume can show it later; the saved duration drops to zero.
        DBUtils.saveTimerFinished(getApplicationContext(), true);
        DBUtils.saveTimerDuration(getApplication(), 0);
        pbTimerWidget.initProgress();
        showExpiredTimeDialog();
    }

    @Override
    public void showClearAllDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Delete runs the controller's clear-all; the negative button only dismisses.
        builder.setCancelable(false).setMessage(getResources().getString(R.string.pb_clear_all_message)).setPositiveButton(getResources().getString(R.string.pb_delete), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                parkingBuddyController.doClearAll();
            }
        }).setNegativeButton(getResources().getString(R.string.pb_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create();

        // Kept in a field so showExpiredTimeDialog can see whether this dialog is on screen and
        // avoid stacking both dialogs.
        clearAllDialog = builder.create();
        if (!isFinishing()) {
            clearAllDialog.show();
        }
    }

    @Override
    public void showExpiredTime(String expiredTime) {
        pbTimerWidget.setExpiredTime(expiredTime);
    }

    @Override
    public void initTimerProgress() {
        pbTimerWidget.initProgress();
    }

    @Override
    public void resetView() {
        pbSeparator.setVisibility(View.GONE);
        pbPaddingLine.setVisibility(View.GONE);
        pbTimerWidget.hideExpireTime();
        // Hides the separator lines and expire time, replaces the timer text with the reset label
        // and returns the dial in the current timer fragment reference to its start position.
        pbTimerWidget.setTimerText(getResources().getString(R.string.pb_reset_time));
        parkingBuddyTimerFragment.resetDialer();
    }
}
