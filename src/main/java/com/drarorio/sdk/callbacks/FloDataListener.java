package com.drarorio.sdk.callbacks;

import com.drarorio.sdk.exceptions.FloException;

/** The data an asynchronous SDK call delivers, or its error. */
public interface FloDataListener<T> {

    void onSuccess(T data);

    void onError(FloException exception);
}
