/*
 * Drives the parking countdown for a main view. It keeps an in-app tick timer (through
 * TimerController), system alarms that outlive the app, and saved duration, set-time and
 * expired-time values in DBUtils all in step. startTimer begins a fresh countdown and its alarms.
 * start() rebuilds the countdown from the saved start time and duration. cancelButtonClicked
 * rebuilds it from the saved expired clock time. Ticks and finish come back through
 * TimerTickingListener. The isTimerStarted flag lets a start that happens before the saved state
 * is read skip that restore.
 */
package com.zendania.android.parkingbuddy.controller;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import com.zendania.android.parkingbuddy.Constants;
import com.zendania.android.parkingbuddy.R;
import com.zendania.android.parkingbuddy.util.DBUtils;
import com.zendania.android.parkingbuddy.util.TimeUtils;
import com.zendania.android.parkingbuddy.views.MainView;

import java.util.Calendar;

/**
 * ParkingBuddyControllerImpl
 * <p/>
 * ParkingBuddyControllerImpl is a controller and can set up alarms and update views (through mainActivity). ParkingBuddyControllerImpl can also save user settings into database.
 */
public class ParkingBuddyControllerImpl implements ParkingBuddyController, TimerTickingListener {

    /**
     * All context access, view updates and the alert receiver go through this view.
     */
    private MainView mainActivity;

    /**
     * Set lazily in cancelAlarms, which setupAlarm always calls before using it.
     */
    private AlarmManager alarmManager;

    /**
     * Kept so that a later reset or clear can cancel the same broadcasts.
     */
    private PendingIntent parkingWarningAlarmIntent, parkingUpAlarmIntent;

    /**
     * Created in the constructor with this object as listener, so ticks return to onTimerTicking.
     */
    private TimerController timerController;
    /**
     * Set by startTimer and cancelButtonClicked; cleared by either restore check after it runs.
     */
    private boolean isTimerStarted = false;


    /**
     * @param mainActivity mainActivity to update the view.
     */
    public ParkingBuddyControllerImpl(MainView mainActivity) {
        this.mainActivity = mainActivity;
        timerController = new TimerControllerImpl(this);
    }

    @Override
    public void onTimerTicking(long time) {
        // The saved duration is zero after cleanTimerSetting or a clear, and then ticks are not
        // shown.
        int timerDuration = DBUtils.getTimerDuration(mainActivity.getContext());
        if (timerDuration != 0) {
            mainActivity.showTimerProgress(time);
        }
    }

    @Override
    public void onTimerFinish() {
        // Resets the progress view before the finished state is drawn on top of it.
        cancelCurrentTimer();
        mainActivity.showTimerProgressFinished();
    }

    public void start() {
        // The view must be able to show the restored time before the alert receiver is registered.
        checkDBAndShowTime();
        mainActivity.registerNotificationAlertReceiver();
    }

    @Override
    public void editButtonClicked() {
        // Only the tick timer stops; the alarms and the saved values stay as they are.
        timerController.cancelCurrentTimer();
    }

    public void destroy() {
        mainActivity.unregisterNotificationAlertReceiver();
    }

    @Override
    public void startTimer(int timerDuration) {
        // Marks a fresh start, so a later restore check does not rebuild the countdown from older
        // saved values.
        isTimerStarted = true;
        cleanTimerSetting();
        startNewCountDownTimer(timerDuration);
        DBUtils.saveTimerDuration(mainActivity.getContext(), timerDuration);
        // The warning alarm fires 10 minutes before the end. For example, 30 minutes gives a
        // warning at 20 and the end at 30. Durations of 10 or less get only the end alarm.
        if (timerDuration > 10) {
            setupAlarm(timerDuration, true);
        } else {
            setupAlarm(timerDuration, false);

        }
    }


    @Override
    public void menuItemResetClicked() {
        mainActivity.showClearAllDialog();
    }

    @Override
    public void resetButtonClicked() {
        // Unlike doClearAll, this keeps the saved DB values.
        cancelCurrentTimer();
        cancelAlarms();
        mainActivity.resetView();
    }

    @Override
    public void cancelButtonClicked() {
        Calendar calendar = Calendar.getInstance();
        int seconds = calendar.get(Calendar.SECOND);
        int date = calendar.get(Calendar.DATE);
        // HOUR runs from 0 to 11, so with the PM offset added this is the minute of the day. For
        // example, 3:20:10 PM gives 20 + 180 + 720 = 920.
        int minutes = calendar.get(Calendar.MINUTE) + calendar.get(Calendar.HOUR) * 60;
        if (calendar.get(Calendar.AM_PM) == Calendar.PM) {
            minutes += 60 * 12;
        }
        // Expired time layout: hours(2) minutes(2) am/pm(2) seconds(2) day of month(rest)
        String expiredTime = DBUtils.getExpiredTime(mainActivity.getContext());
        // For example, an expired time of 3:45:30 PM gives 945 after the PM step below.
        int expiredMinute = Integer.parseInt(expiredTime.substring(0, 2)) * 60 + Integer.parseInt(expiredTime.substring(2, 4));
        if (DBUtils.getExpiredTime(mainActivity.getContext()).substring(4, 6).equals(mainActivity.getContext().getResources().getString(R.string.pb_pm))) {
            expiredMinute += 60 * 12;
        }
        int expiredSecond = Integer.parseInt(expiredTime.substring(6, 8));
        int expiredDate = Integer.parseInt(expiredTime.substring(8));
        // A different day of the month is treated as the next day, one day (1440 minutes) later.
        if (expiredDate != date) {
            expiredMinute += 1440;
        }

        isTimerStarted = true;
        cleanTimerSetting();
        // Saving the remaining minutes with the current set time lets checkAndShowTimer recompute
        // them later; the seconds part is dropped here, but less than a minute left counts as one.
        DBUtils.saveTimerDuration(mainActivity.getContext(), expiredMinute - minutes == 0 && expiredSecond > seconds ? 1 : expiredMinute - minutes);
        DBUtils.saveTimerSetTime(mainActivity.getContext(), System.currentTimeMillis());

        // With the numbers above, (945 - 920) * 60 + 30 - 10 = 1520 seconds left.
        int timer = (expiredMinute - minutes) * 60 + expiredSecond - seconds;
        if (timer <= 0) {
            cancelCurrentTimer();
            mainActivity.showTimerProgressFinished();
        } else {
            restartExistingCountDownTimer(timer);
            // This is the same remaining time in milliseconds, for example 1,520,000, to match the
            // tick values.
            int progress = ((expiredMinute - minutes) * 60 + expiredSecond - seconds) * 1000;
            mainActivity.showTimerProgress(progress);
        }
    }

    @Override
    public void doClearAll() {
        clearSettings();
        mainActivity.clearScreen();
    }

    /**
     * Stops the ticks and alarms, then wipes all saved values.
     */
    private void clearSettings() {
        cancelCurrentTimer();
        cancelAlarms();
        DBUtils.clearSaver(mainActivity.getContext());
    }

    private void cleanTimerSetting() {
        // Zeroing both values makes checkAndShowTimer skip the restore until new values are saved.
        DBUtils.saveTimerSetTime(mainActivity.getContext(), 0L);
        DBUtils.saveTimerDuration(mainActivity.getContext(), 0);
    }

    private void cancelCurrentTimer() {
        // Resets the view first, so that a cancelled countdown leaves no stale progress behind.
        mainActivity.initTimerProgress();
        timerController.cancelCurrentTimer();
    }

    private void cancelAlarms() {
        // Alarms set by an earlier instance are found again by their action and request code.
        if (alarmManager == null) {
            alarmManager = (AlarmManager) mainActivity.getContext().getSystemService(Context.ALARM_SERVICE);
        }
        if (parkingWarningAlarmIntent == null) {
            // FLAG_NO_CREATE returns null when no such broadcast exists, which the null checks
            // below handle.
            parkingWarningAlarmIntent = PendingIntent.getBroadcast(mainActivity.getContext(), 0, new Intent(Constants.TIMER_WARNING_INTENT_ID), PendingIntent.FLAG_NO_CREATE);
        }
        if (parkingUpAlarmIntent == null) {
            parkingUpAlarmIntent = PendingIntent.getBroadcast(mainActivity.getContext(), 0, new Intent(Constants.TIMER_ELAPSED_INTENT_ID), PendingIntent.FLAG_NO_CREATE);
        }
        if (alarmManager != null) {
            if (parkingWarningAlarmIntent != null) {
                alarmManager.cancel(parkingWarningAlarmIntent);
            }
            if (parkingUpAlarmIntent != null) {
                alarmManager.cancel(parkingUpAlarmIntent);
            }
        }
    }

    private void checkAndShowTimer() {
        int duration = DBUtils.getTimerDuration(mainActivity.getContext());
        long setTime = DBUtils.getTimerSetTime(mainActivity.getContext());
        long currentTime = System.currentTimeMillis();

        // The remaining time is the saved minutes less the time since the set time. For example,
        // 30 minutes with 12 elapsed gives 1,080,000 ms, which is restarted as 1080 seconds.
        if (!isTimerStarted && duration != 0) {
            int newDuration = TimeUtils.safetyGetIntFromLongMillis(60000 * duration - (currentTime - setTime));
            if (newDuration <= 0) {
                mainActivity.showTimerProgressFinished();
            } else {
                restartExistingCountDownTimer(newDuration / 1000);
            }
        }
        // Because this clears the flag, checkAndShowExpiredTime, which runs next in
        // checkDBAndShowTime, sees it as false.
        isTimerStarted = false;
    }

    private void checkAndShowExpiredTime() {
        String setTime = DBUtils.getExpiredTime(mainActivity.getContext());
        // Shows the saved expired-time string unless a start flag is still set.
        if (!isTimerStarted) {
            if (setTime != null) {
                mainActivity.showExpiredTime(setTime);
            }
        }
        isTimerStarted = false;
    }

    private void checkDBAndShowTime() {
        checkAndShowTimer();
        checkAndShowExpiredTime();
    }

    private void setupAlarm(int duration, boolean isTicking) {
        // Drops the previous pending intents, and gets the alarm manager, before new ones replace
        // the fields.
        cancelAlarms();
        if (isTicking) {
            Intent parkingWarningAlarm = new Intent("com.zendania.android.parkingbuddy.warning");
            parkingWarningAlarm.putExtra("title", mainActivity.getContext().getString(R.string.pb_timer_reminder_title));
            parkingWarningAlarm.putExtra("message", mainActivity.getContext().getString(R.string.pb_timer_reminder_message));
            Intent parkingUpAlarm = new Intent("com.zendania.android.parkingbuddy.elapsed");
            parkingUpAlarm.putExtra("title", mainActivity.getContext().getString(R.string.pb_timer_reminder_title));
            parkingUpAlarm.putExtra("message", mainActivity.getContext().getString(R.string.pb_timer_expired_message));

            // Request code 0 and the action tell the warning broadcast apart from the end
            // broadcast.
            parkingWarningAlarmIntent = PendingIntent.getBroadcast(mainActivity.getContext(), 0, parkingWarningAlarm, 0);
            // From API 19 on, set() may be deferred, so setExact keeps the alarm on time. Both
            // alarms run on the elapsed-realtime clock and wake the device.
            if (Build.VERSION.SDK_INT >= 19) {
                alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + (duration - 10) * 60 * 1000, parkingWarningAlarmIntent);
            } else {
                alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + (duration - 10) * 60 * 1000, parkingWarningAlarmIntent);
            }

            parkingUpAlarmIntent = PendingIntent.getBroadcast(mainActivity.getContext(), 0, parkingUpAlarm, 0);
            if (Build.VERSION.SDK_INT >= 19) {
                alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + duration * 60 * 1000, parkingUpAlarmIntent);
            } else {
                alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + duration * 60 * 1000, parkingUpAlarmIntent);
            }
        } else {
            // Durations of 10 minutes or less get only the end alarm. Any earlier warning was
            // already cancelled above.
            Intent parkingUpAlarm = new Intent("com.zendania.android.parkingbuddy.elapsed");
            parkingUpAlarm.putExtra("title", mainActivity.getContext().getString(R.string.pb_timer_reminder_title));
            parkingUpAlarm.putExtra("message", mainActivity.getContext().getString(R.string.pb_timer_expired_message));
            parkingUpAlarmIntent = PendingIntent.getBroadcast(mainActivity.getContext(), 0, parkingUpAlarm, 0);
            if (Build.VERSION.SDK_INT >= 19) {
                alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + duration * 60 * 1000, parkingUpAlarmIntent);
            } else {
                alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + duration * 60 * 1000, parkingUpAlarmIntent);
            }
        }
    }

    private void startNewCountDownTimer(int duration) {
        cancelCurrentTimer();
        // Recording the start time here lets checkAndShowTimer work out the remaining time after a
        // restart.
        DBUtils.saveTimerSetTime(mainActivity.getContext(), System.currentTimeMillis());
        // Minutes become seconds, for example 30 becomes 1800.
        timerController.startNewCountDownTimer(duration * 60);
    }

    /**
     * Takes seconds rather than minutes and leaves the saved set time untouched, so later restores
     * still count from the original start.
     */
    private void restartExistingCountDownTimer(int seconds) {
        cancelCurrentTimer();
        timerController.startNewCountDownTimer(seconds);
    }

}
