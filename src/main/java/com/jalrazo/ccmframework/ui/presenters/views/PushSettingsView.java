/*
 * Callbacks for a push-settings screen: one shows loaded CustomerPushSettings, and two others
 * report a general error and an update error.
 */
package com.jalrazo.ccmframework.ui.presenters.views;

import com.jalrazo.ccmframework.model.ApiError;
import com.jalrazo.ccmframework.model.CustomerPushSettings;
import com.jalrazo.ccmframework.ui.mvp.core.MvpView;

public interface PushSettingsView extends MvpView{
    void showError(ApiError apiError);
    void showCustomerPushSettings(CustomerPushSettings settings);
    void showUpdateError(ApiError apiError);
}
