/*
 * Reports a user ID change as a DynamicResponse; failure and cancellation come from
 * RestApiListener.
 */
package com.jalrazo.ccmframework.network.listeners;

import com.jalrazo.ccmframework.model.DynamicResponse;

public interface ChangeUserIDListener extends RestApiListener
{
    void onChangeUserID(DynamicResponse dynamicResponse);
}
