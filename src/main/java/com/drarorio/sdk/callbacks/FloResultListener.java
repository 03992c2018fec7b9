package com.drarorio.sdk.callbacks;

import com.drarorio.sdk.exceptions.FloException;

/** The outcome of an asynchronous SDK call. */
public interface FloResultListener {

    void onSuccess();

    void onFailure(FloException exception);
}
