package com.zendania.android.parkingbuddy.controller;

/**
 * TimerController interface for Timer related interactions.
 */
public interface TimerController {
    /**
     * Start a new countdown timer.
     *
     * @param duration duration seconds of the timer.
     */
    void startNewCountDownTimer(int duration);

    /**
     * Cancel the current countdown timer if exists.
     */
    void cancelCurrentTimer();

}
