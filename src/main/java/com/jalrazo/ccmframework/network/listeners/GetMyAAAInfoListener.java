/*
 * Delivers an ApiInfo on success; failure and cancellation are inherited from RestApiListener.
 */
package com.jalrazo.ccmframework.network.listeners;

import com.jalrazo.ccmframework.model.ApiInfo;

public interface GetMyAAAInfoListener extends RestApiListener {
    void onSuccess(ApiInfo aaaMyAAAAdd);
}
