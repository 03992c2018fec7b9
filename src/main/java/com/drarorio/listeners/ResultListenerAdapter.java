package com.drarorio.listeners;

import com.drarorio.callbacks.JourneyListener;
import com.drarorio.sdk.callbacks.FloResultListener;
import com.drarorio.sdk.exceptions.FloException;
import com.drarorio.sdk.exceptions.FloUnknownException;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Hands the outcome of an SDK call to the app's {@link FloResultListener}, once: the first success
 * (a journey changed, or the list update finished) or the first failure; later reports are dropped.
 */
public class ResultListenerAdapter implements JourneyListener {

    private final FloResultListener listener;
    private final AtomicBoolean delivered = new AtomicBoolean(false);

    public ResultListenerAdapter(FloResultListener listener) {
        this.listener = listener;
    }

    public void onSuccess() {
        if (delivered.compareAndSet(false, true) && listener != null) {
            listener.onSuccess();
        }
    }

    public void onFailure(FloException exception) {
        if (delivered.compareAndSet(false, true) && listener != null) {
            listener.onFailure(exception);
        }
    }

    @Override
    public void onJourneyChanged(String journeyId) {
        onSuccess();
    }

    @Override
    public void onJourneyListUpdateFinished() {
        onSuccess();
    }

    @Override
    public void onJourneyListUpdateStopped(Exception exception) {
        onFailure(exception instanceof FloException ? (FloException) exception : new FloUnknownException(exception));
    }
}
