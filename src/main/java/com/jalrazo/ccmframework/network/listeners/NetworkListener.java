/*
 * Low-level callback that receives the raw OkHttp Response with a response type object and a base
 * reflect Type, or an ApiError, or a cancellation; it does not extend RestApiListener.
 */
package com.jalrazo.ccmframework.network.listeners;

import com.jalrazo.ccmframework.model.ApiError;

import java.lang.reflect.Type;

import okhttp3.Response;

public interface NetworkListener {
    void onSuccess(Response response, Object responseType, Type baseResponseType, Object reason);

    void onFailure(ApiError apiError, Object reason);

    void onCancelled(Object reason);
}
