/*
 * Fetches customer info through the framework's REST API and handles the reply in
 * customerInfoListener. On success it applies the customer to the current user in the app config,
 * requests a push token if none is stored, refreshes club data and logs basic info. Failures and
 * cancellations are only logged.
 */
package com.jalrazo.ccmframework.ionic.controller;

import android.content.Context;
import android.text.TextUtils;

import com.jalrazo.ccmframework.api.Customer;
import com.jalrazo.ccmframework.api.FrameworkApi;
import com.jalrazo.ccmframework.configuration.AppConfig;
import com.jalrazo.ccmframework.model.ApiError;
import com.jalrazo.ccmframework.network.api.RestApi;
import com.jalrazo.ccmframework.network.listeners.CustomerInfoListener;
import com.jalrazo.ccmframework.utils.FabricUtils;

import okhttp3.Request;

import timber.log.Timber;

public class LoginController {

    private RestApi restApi;
    private AppConfig mAppConfig;

    public LoginController() {
        restApi = FrameworkApi.getInstance().getRestApi();
        mAppConfig = AppConfig.getInstance();
    }

    public void getCustomerInfo() {
        // Sends a fresh request builder and null as the extra data; the result is delivered to
        // customerInfoListener.
        restApi.getCustomerInfo(customerInfoListener, new Request.Builder(), null);
    }

    private CustomerInfoListener customerInfoListener = new CustomerInfoListener() {
        @Override
        public void onSuccess(Customer customerInfo, Object data) {
            Timber.d("Customer info retrieved.");

            // The config must already hold a current user, since it is updated in place here.
            mAppConfig.getCurrentUser().setCustomerInfoFromResponse(customerInfo);

            // Requested only when the stored token is null or empty, using the current user's club
            // code.
            if (TextUtils.isEmpty(mAppConfig.getGcmToken())) {
                FrameworkApi.getInstance().requestPushToken(mAppConfig.getCurrentUser().getClubCode());
            }

            AppConfig.setClubData(FrameworkApi.getInstance().getAppContext());

            FabricUtils.logBasicInfo(true);
        }

        @Override
        public void onFailure(ApiError error, Object data) {
            Timber.e(error.getException(), "Error during customer info download. %s", error.getErrorMessage());
        }

        @Override
        public void onCancelled(Object data) {
            Timber.d("Customer info download cancelled.");
        }
    };

    public void startGeoService(Context context) {
    }

    public void onLoginComplete(Context context) {
    }

}
