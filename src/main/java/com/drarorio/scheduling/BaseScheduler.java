package com.drarorio.scheduling;

import android.os.Handler;
import android.os.Looper;

/** Runs the service's periodic work (uploads) every interval on the main thread until stopped. */
public class BaseScheduler {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable job;

    public synchronized void start(final Runnable task, final long intervalMillis) {
        stop();
        job = new Runnable() {
            @Override
            public void run() {
                task.run();
                synchronized (BaseScheduler.this) {
                    if (job == this) {
                        handler.postDelayed(this, intervalMillis);
                    }
                }
            }
        };
        handler.postDelayed(job, intervalMillis);
    }

    public synchronized void stop() {
        if (job != null) {
            handler.removeCallbacks(job);
            job = null;
        }
    }

    public synchronized boolean isRunning() {
        return job != null;
    }
}
