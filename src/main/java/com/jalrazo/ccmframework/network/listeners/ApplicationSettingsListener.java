/*
 * Receives the loaded ApplicationsSettings with the reason object, plus inherited failure and
 * cancel callbacks.
 */
package com.jalrazo.ccmframework.network.listeners;

import com.jalrazo.ccmframework.model.ApplicationsSettings;

public interface ApplicationSettingsListener extends RestApiListener {

    void onSuccess(ApplicationsSettings applicationsSettings, Object reason);

}
