package com.zendania.android.parkingbuddy.views;

import android.content.Context;

/**
 * Interface to define the view functions for
 * the main activity view
 */
public interface MainView {
    void unregisterNotificationAlertReceiver();
    void registerNotificationAlertReceiver();
    void showTimerProgress(long timeInMillis);
    void initTimerProgress();
    void showTimerProgressFinished();
    void resetView();
    void showClearAllDialog();
    void showExpiredTime(String title);
    void clearScreen();
    /**
     * The shown util methods all take a Context, and this supplies it.
     */
    Context getContext();
}
