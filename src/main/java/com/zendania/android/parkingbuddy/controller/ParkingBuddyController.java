package com.zendania.android.parkingbuddy.controller;

/**
 * ParkingBuddyController
 * <p/>
 * Controller interface use to main view interactions.
 */
public interface ParkingBuddyController {

    /**
     * Start controller. Shows the saved timer state and registers the notification alert receiver.
     */
    public void start();

    /**
     * Stops the running countdown only; scheduled alarms and saved settings stay.
     */
    public void editButtonClicked();

    /**
     * This must be called when the activity is about to be destroyed (ie: onDestroy()).
     */
    public void destroy();

    /**
     * Setup timer and save settings.
     *
     * @param timerDuration duration of the timer in minutes.
     */
    public void startTimer(int timerDuration);

    /**
     * Only asks the view to confirm; the clearing itself happens in doClearAll.
     */
    public void menuItemResetClicked();

    public void resetButtonClicked();

    public void cancelButtonClicked();

    void doClearAll();

}
