package com.jalrazo.ccmframework.utils;

import android.os.CountDownTimer;

/**
 * The one countdown of the debug roadside banner: a fake call's ETA ticking down.
 */
public class RSOTestTimer {

    public interface TimerListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }

    private static RSOTestTimer sInstance;
    private CountDownTimer mTimer;

    public static synchronized RSOTestTimer getInstance() {
        if (sInstance == null) {
            sInstance = new RSOTestTimer();
        }
        return sInstance;
    }

    public void startTimer(long millisInFuture, long interval, final TimerListener listener) {
        stop();
        mTimer = new CountDownTimer(millisInFuture, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                listener.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                listener.onFinish();
            }
        }.start();
    }

    public void stop() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }
}
