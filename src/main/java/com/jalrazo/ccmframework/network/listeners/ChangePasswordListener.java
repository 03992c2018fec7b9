/*
 * Reports a password change as a DynamicResponse; failure and cancellation come from
 * RestApiListener.
 */
package com.jalrazo.ccmframework.network.listeners;

import com.jalrazo.ccmframework.model.DynamicResponse;

public interface ChangePasswordListener extends RestApiListener
{
    void onChangePassword(DynamicResponse dynamicResponse);
}
