package com.zendania.android.parkingbuddy.controller;

/**
 * Receives CountDownTimer callbacks; onTimerTicking gets remaining milliseconds.
 */
public interface TimerTickingListener {
    /**
     * onTimerTicking: notifies when timer is ticking countdown.
     *
     * @param time remaining of timer.
     */
    void onTimerTicking(long time);

    /**
     * onTimerFinish: notifies when timer finished.
     */
    void onTimerFinish();
}
