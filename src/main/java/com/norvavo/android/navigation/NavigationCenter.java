/*
 * Tracks which host activity is resumed and how many activities are in the foreground, and uses
 * this to show or hide the report and video notifications and shake detection. It also places SDK
 * dialogs onto the current activity, or holds them until one resumes. After construction, start
 * posts RegisterThread to the injector's handler; that runnable registers LifecycleMonitor and
 * seeds the counter and current activity from WindowManagerWrapper. LifecycleMonitor,
 * DialogMonitor, showDialog and dismissDialog share the current activity, the pending dialog and
 * its saved bundle, and they lock this instance while changing them. The public onIdentify,
 * onLogin and onScreenRecording callbacks drive the notifications, the update toast, test cycle
 * choice and the tutorial.
 */
package com.norvavo.android.navigation;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.norvavo.android.R;
import com.norvavo.android.auth.AuthStorage;
import com.norvavo.android.common.AppInfo;
import com.norvavo.android.config.Configuration;
import com.norvavo.android.dialog.ApplauseDialog;
import com.norvavo.android.dialog.TestCycleDialog;
import com.norvavo.android.dialog.tutorial.TutorialDialog;
import com.norvavo.android.inject.DaggerInjector;
import com.norvavo.android.log.LibLog;
import com.norvavo.android.notification.Notifier;
import com.norvavo.android.protocol.ApiResponseCache;
import com.norvavo.android.protocol.identify.IdentifyResponse;
import com.norvavo.android.protocol.login.LoginResponse;
import com.norvavo.android.protocol.model.Update;
import com.norvavo.android.session.TestCycle;
import com.norvavo.android.ui.ReportActivity;
import com.norvavo.android.ui.ScreenshotEditorActivity;
import com.norvavo.android.ui.util.PreferencesStore;
import com.norvavo.android.util.ShakeDetector;
import com.norvavo.android.util.monitor.WindowManagerWrapper;

import ext.javax.inject.Inject;

import java.util.List;

/**
 * This class handles the navigation and user transitions between different activities and dialog screens.
 */
public class NavigationCenter {
    private static final String TAG = NavigationCenter.class.getSimpleName();
    @Inject
    Notifier notifier;
    @Inject
    AuthStorage authStorage;
    @Inject
    Context context;
    @Inject
    ShakeDetector shakeDetector;
    @Inject
    Configuration configuration;
    @Inject
    AppInfo appInfo;
    @Inject
    Handler handler;
    @Inject
    WindowManagerWrapper windowManagerWrapper;
    @Inject
    PreferencesStore preferencesStore;
    @Inject
    ApiResponseCache apiResponseCache;

    /**
     * The ApplauseDialog that is showing, or waiting to show once an activity resumes. While it is
     * non-null, showDialog refuses any other dialog.
     */
    ApplauseDialog currentApplauseDialog = null;
    /**
     * The platform Dialog window that hosts currentApplauseDialog in the resumed activity. It is
     * dismissed and nulled on pause and rebuilt on resume.
     */
    Dialog currentDialogRef = null;

    Activity currentActivity = null;
    /**
     * Snapshot of WindowManagerWrapper's activity count at registration. currentActivitiesCounter
     * starts from it, goes up on each resume and down on each pause, and never drops below 0.
     */
    int startActivitiesCounter = 0;
    int currentActivitiesCounter = 0;
    /**
     * State saved from currentApplauseDialog on pause and restored after the dialog is reshown on
     * resume. It is cleared on cancel or by dismissDialog.
     */
    Bundle currentBundle;

    DialogMonitor dialogMonitor;
    LifecycleMonitor lifecycleMonitor;
    RegisterThread registerThread;

    /**
     * A Runnable posted by start onto the injector's Handler, so it runs on that handler's thread
     * rather than on a new thread.
     */
    class RegisterThread implements Runnable {
        public void run() {
            Application app = (Application) context.getApplicationContext();
            app.registerActivityLifecycleCallbacks(lifecycleMonitor);
            // Seeding from the window count covers activities already resumed before the callbacks
            // existed. For example, one visible activity gives a counter of 1, so isInForeground
            // is true before any callback fires.
            startActivitiesCounter = windowManagerWrapper.getActivityCount();
            Log.d(TAG, String.format("Starting with %d activities", startActivitiesCounter));
            currentActivitiesCounter = startActivitiesCounter;

            // A context that is itself an Activity is used directly; otherwise the current
            // activity is read from the window.
            if (context instanceof Activity) {
                currentActivity = (Activity) context;
            } else {
                currentActivity = windowManagerWrapper.getCurrentActivityFromWindow();
            }
        }
    }

    class DialogMonitor implements DialogInterface.OnShowListener, DialogInterface.OnDismissListener,
            DialogInterface.OnCancelListener {
        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            // Features come back only if an activity is resumed. onActivityPaused clears
            // currentActivity before dismissing the window, so a dismiss caused by a pause leaves
            // the features hidden.
            synchronized (NavigationCenter.this) {
                if (currentActivity != null) {
                    showSdkFeatures();
                }
            }
        }

        @Override
        public void onShow(DialogInterface dialogInterface) {
            synchronized (NavigationCenter.this) {
                // Any Dialog built by realShowDialog hides shake detection and the notifications
                // while it is on screen.
                hideSdkFeatures();
            }
        }

        @Override
        public void onCancel(DialogInterface dialogInterface) {
            synchronized (NavigationCenter.this) {
                // Cancelling ends the dialog for good. Dropping both the dialog and its bundle
                // stops onActivityResumed from showing it again.
                currentApplauseDialog.onCancelled();
                currentApplauseDialog = null;
                currentBundle = null;
            }
        }
    }

    class LifecycleMonitor implements Application.ActivityLifecycleCallbacks {
        /**
         * True for the SDK's own screenshot editor and report screens, where features are hidden
         * instead of shown.
         */
        boolean isSdkActivity(Activity activity) {
            return activity instanceof ScreenshotEditorActivity
                    || activity instanceof ReportActivity;
        }

        void incrementActivitiesCounter() {
            currentActivitiesCounter++;
        }

        void decrementActivitiesCounter() {
            currentActivitiesCounter--;
            // The clamp absorbs pauses of activities that were never counted. For example, a start
            // count of 0 followed by one pause gives 0, not -1.
            if (currentActivitiesCounter < 0) {
                currentActivitiesCounter = 0;
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            // do nothing
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // do nothing
        }

        @Override
        public void onActivityResumed(Activity activity) {
            synchronized (NavigationCenter.this) {
                currentActivity = activity;
                // restoreState runs only after realShowDialog has put the view into the new
                // activity's window.
                if (currentApplauseDialog != null) {
                    realShowDialog(currentApplauseDialog);
                    if (currentBundle != null) {
                        currentApplauseDialog.restoreState(currentBundle);
                    }
                }
                incrementActivitiesCounter();
                // While a dialog is up, onShow has already hidden the features, so they are left
                // alone. Otherwise SDK screens hide them and host screens show them.
                if (isInForeground() && currentApplauseDialog == null) {
                    if (isSdkActivity(activity)) {
                        hideSdkFeatures();
                    } else {
                        showSdkFeatures();
                    }
                }
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            synchronized (NavigationCenter.this) {
                // Cleared first so that onDismiss, triggered by the dismiss below, finds no
                // activity and does not show the features again.
                currentActivity = null;
                if (currentDialogRef != null) {
                    currentDialogRef.dismiss();
                    currentDialogRef = null;
                }
                if (currentApplauseDialog != null) {
                    // The view is saved and detached, but currentApplauseDialog stays set, so the
                    // next onActivityResumed places it in a new Dialog on that activity.
                    currentBundle = currentApplauseDialog.saveState();
                    currentApplauseDialog.removeFromParent();
                }

                decrementActivitiesCounter();

                // Features are hidden only when the count reaches 0; for example, a count dropping
                // from 2 to 1 keeps them.
                if (!isInForeground()) {
                    hideSdkFeatures();
                }
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // do nothing
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            // do nothing
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // do nothing
        }
    }

    /**
     * The injector fills the fields here, so they are usable once the constructor returns.
     * Lifecycle tracking begins only after start.
     */
    @Inject
    public NavigationCenter() {
        DaggerInjector.get().inject(this);
        dialogMonitor = new DialogMonitor();
        lifecycleMonitor = new LifecycleMonitor();
        registerThread = new RegisterThread();
    }

    public void start() {
        // Registration runs later on the handler, so right after start returns currentActivity may
        // still be null, and showDialog will keep a dialog pending.
        DaggerInjector.get().getHandler().post(registerThread);
    }

    /**
     * The toast appears only when WindowManagerWrapper reports running activities. The report
     * notification and shake detection are enabled in either case, and with withUTest set the test
     * cycle dialog opens with a null list.
     */
    public void onIdentifyFailed() {
        // show toast if in foreground
        if (windowManagerWrapper.getRunningActivities() > 0) {
            String identifyText = context.getString(R.string.applause_toast_cant_identify,
                    configuration.serverURL);
            Toast.makeText(context, identifyText, Toast.LENGTH_LONG).show();
        }
        notifier.showReportNotification();
        shakeDetector.enable();
        Configuration c = DaggerInjector.get().getConfiguration();
        if (c.withUTest) {
            DaggerInjector.get().getTestCycleDialog().show(null);
        }
    }

    public void onIdentifyFinished() {
        // do nothing
    }

    /**
     * Returns true only when it opens the selection dialog. With withUTest off it returns false at
     * once; 0 cycles log a warning and return false; 1 cycle is stored through getDbInterface and
     * returns false; 2 or more open the dialog and return true. A non-null list is required when
     * withUTest is on.
     */
    private boolean chooseTestCycle(List<TestCycle> testCycles) {
        Configuration c = DaggerInjector.get().getConfiguration();
        if (!c.withUTest) {
            return false;
        }

        if (testCycles.isEmpty()) {
            LibLog.w(TAG, "No test cycles were found for this application.");
        } else if (testCycles.size() != 1) {
            TestCycleDialog testCycleDialog = DaggerInjector.get().getTestCycleDialog();
            testCycleDialog.show(testCycles);
            return true;
        } else {
            // only one test cycle available
            DaggerInjector.get()
                    .getDbInterface()
                    .updateTestCycle(testCycles.get(0));
            LibLog.w(TAG, "Test cycle was selected automatically.");
        }

        return false;
    }

    public void onLoginFinished(LoginResponse loginResponse) {
        notifier.showReportNotification();
        shakeDetector.enable();
        showUpdateIfNeeded();

        // The tutorial is offered only when chooseTestCycle did not open the selection dialog.
        boolean shown = chooseTestCycle(loginResponse.testCycles);
        if (!shown) {
            TutorialDialog tutorialDialog = DaggerInjector.get().getTutorialDialog();
            tutorialDialog.showIfNeeded();
        }
    }

    private void showUpdateIfNeeded() {
        // The toast needs both logging permission and an available update, both read from the
        // cached bootstrap, and it is shown only while activities are running.
        if (!apiResponseCache.getBootstrap().permission.canLog()) {
            return;
        }
        Update update = apiResponseCache.getBootstrap().getUpdate();
        if (!update.hasUpdate()) {
            return;
        }

        String updateText = context
                .getString(R.string.applause_toast_recommended_update, appInfo.getVersion());
        if (windowManagerWrapper.getRunningActivities() > 0) {
            Toast.makeText(context, updateText, Toast.LENGTH_LONG).show();
        }
    }

    public void onScreenRecordingStopped() {
        notifier.showReportNotification();
        notifier.cancelVideoNotification();
    }

    public boolean isInForeground() {
        // Logs the count on every call; the result is true whenever at least one resumed activity
        // is counted.
        boolean inforeground = currentActivitiesCounter > 0;
        Log.d(TAG, "isInForeground " + inforeground
                +" currentActivitiesCounter " + currentActivitiesCounter);
        return inforeground;
    }

    void hideSdkFeatures() {
        shakeDetector.disable();
        notifier.clearNotifications();
    }

    void showSdkFeatures() {
        shakeDetector.enable();
        notifier.showReportNotification();
        notifier.showVideoNotification();
    }

    void realShowDialog(ApplauseDialog dialog) {
        // Requires a non-null currentActivity. showDialog checks for it and onActivityResumed has
        // just set it. All three listeners are attached before show, so DialogMonitor.onShow fires
        // and hides the features.
        currentDialogRef = new Dialog(currentActivity, R.style.applause_dialog);
        currentDialogRef.setContentView(dialog);
        currentDialogRef.setOnDismissListener(dialogMonitor);
        currentDialogRef.setOnShowListener(dialogMonitor);
        currentDialogRef.setOnCancelListener(dialogMonitor);
        currentDialogRef.show();
        currentApplauseDialog = dialog;
    }

    public void showDialog(ApplauseDialog dialog) {
        synchronized (this) {
            // Three cases: if a dialog is already current, the new one is dropped and logged; if
            // no activity is resumed, the dialog is stored and shown by the next
            // onActivityResumed; otherwise it is shown now.
            if (currentApplauseDialog != null) {
                Log.i("Applause", "Ignoring dialog " + dialog + " as currently showing "
                        + currentApplauseDialog);
            } else if (currentActivity == null) {
                currentApplauseDialog = dialog;
            } else {
                realShowDialog(dialog);
            }
        }
    }

    public void dismissDialog(ApplauseDialog dialog) {
        synchronized (this) {
            // Clears the window, the pending dialog and the saved bundle together, so nothing is
            // reshown on the next resume. The dismiss call's onDismiss may bring the features back
            // if an activity is resumed.
            if (currentDialogRef != null) {
                currentDialogRef.dismiss();
                currentDialogRef = null;
            }
            currentApplauseDialog = null;
            currentBundle = null;
        }
    }

    public void showAppDisabledDialog() {
        // This dialog and the login dialog below are shown through the injector, outside
        // showDialog and its pending and resume handling.
        DaggerInjector.get().getDisableAppDialog().show();
    }

    public void showLoginDialog(IdentifyResponse identifyResponse) {
        DaggerInjector.get().getLoginDialogWrapper().show(identifyResponse);
    }
}
