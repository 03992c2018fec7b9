/*
 * Wraps a single Android CountDownTimer that counts down whole seconds. It passes each tick and
 * the finish to the listener given at construction.
 */
package com.zendania.android.parkingbuddy.controller;

import android.os.CountDownTimer;

/**
 * TimerControllerImpl
 * Handle the countdown timer events.
 */
class TimerControllerImpl implements TimerController {

    private CountDownTimer countDownTimer;
    private TimerTickingListener timerTickingListener;

    /**
     * Create a TimerControllerImpl object.
     */
    TimerControllerImpl(TimerTickingListener parkingBuddyTimerTickingListener) {
        timerTickingListener = parkingBuddyTimerTickingListener;
    }

    @Override
    public void startNewCountDownTimer(int duration) {
        // Seconds become milliseconds with one tick per second, for example 1520 becomes
        // 1,520,000. Any earlier timer is only dropped from the field here, so callers cancel it
        // first.
        countDownTimer = new CountDownTimer(duration * 1000, 1000L) {
            @Override
            public void onTick(long time) {
                timerTickingListener.onTimerTicking(time);
            }

            @Override
            public void onFinish() {
                timerTickingListener.onTimerFinish();
            }
        };
        countDownTimer.start();
    }

    @Override
    public void cancelCurrentTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // Clearing the field makes a repeated cancel do nothing.
            countDownTimer = null;
        }
    }

}
