/*
 * Delivers CustomerPushSettings with the reason object; failure and cancellation come from
 * RestApiListener.
 */
package com.jalrazo.ccmframework.network.listeners;

import com.jalrazo.ccmframework.model.CustomerPushSettings;

public interface CustomerPushSettingsListener extends RestApiListener {
    void onSuccess(CustomerPushSettings customerPushSettings,Object reason);
}
