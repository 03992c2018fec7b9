/*
 * Delivers an RSOStatus with the reason object; onFailure is redeclared with @Override but keeps
 * RestApiListener's signature.
 */
package com.jalrazo.ccmframework.network.listeners;

import com.jalrazo.ccmframework.api.RSOStatus;
import com.jalrazo.ccmframework.model.ApiError;

public interface RSOStatusListener extends RestApiListener {
    void onSuccess(RSOStatus rsoStatus, Object reason);

    @Override
    void onFailure(ApiError apiError, Object reason);
}
