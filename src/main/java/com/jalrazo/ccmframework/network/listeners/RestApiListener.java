/*
 * Holds the failure and cancellation callbacks shared by every listener here except
 * NetworkListener.
 */
package com.jalrazo.ccmframework.network.listeners;

import com.jalrazo.ccmframework.model.ApiError;

public interface RestApiListener {
    void onFailure(ApiError apiError, Object reason);

    void onCancelled(Object reason);
}
