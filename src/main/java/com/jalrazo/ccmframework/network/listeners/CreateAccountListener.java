/*
 * Reports a created account as a DynamicResponse; failure and cancellation come from
 * RestApiListener.
 */
package com.jalrazo.ccmframework.network.listeners;

import com.jalrazo.ccmframework.model.DynamicResponse;

public interface CreateAccountListener extends RestApiListener
{
    void onAccountCreated(DynamicResponse dynamicResponse);
}
