package com.drarorio.listeners;

import com.drarorio.listener.ResultListener;
import com.drarorio.sdk.callbacks.FloDataListener;
import com.drarorio.sdk.exceptions.FloException;
import com.drarorio.sdk.exceptions.FloUnknownException;

/** Hands the data of an SDK request, or its error as a {@link FloException}, to the app's listener. */
public class DataListenerAdapter<T> implements ResultListener<T> {

    private final FloDataListener<T> listener;

    public DataListenerAdapter(FloDataListener<T> listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(T result) {
        listener.onSuccess(result);
    }

    @Override
    public void onError(Exception exception) {
        listener.onError(exception instanceof FloException ? (FloException) exception : new FloUnknownException(exception));
    }
}
