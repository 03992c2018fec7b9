/*
 * Wraps a telematics listener so each callback is re-posted to this object's Handler and runs on
 * that Handler's thread, not the caller's.
 */
package com.drarorio.sdk.wrappers;

import android.os.Handler;

import com.drarorio.sdk.callbacks.FloTelematicsListener;
import com.drarorio.sdk.enums.FloLoggingState;

public class HandlerTelemetryListener implements FloTelematicsListener {

    /**
     * The no-argument Handler uses the constructing thread's Looper, so this wrapper must be
     * created on a thread that has one.
     */
    private final Handler handler = new Handler();
    private FloTelematicsListener listener;

    public HandlerTelemetryListener(FloTelematicsListener listener) {
        this.listener = listener;
    }

    @Override
    public void handleLogState(final FloLoggingState loggingState) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.handleLogState(loggingState);
            }
        });
    }

    @Override
    public void handleTelemetry(final FloTelemetry response) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.handleTelemetry(response);
            }
        });
    }
}
