/*
 * Sends the device's details to the server through RestApi. Those details are the customer ID,
 * device ID and name, coordinates and push token. Only success is noticed, with a Timber debug
 * log. Failure and cancellation are received and dropped, so callers get no report either way. The
 * constructor stores a ProgressBarView, the AppConfig and a main-Looper Handler.
 * storeDeviceInformation itself uses only the RestApi.
 */
package com.jalrazo.ccmframework.ui.presenters;

import android.os.Handler;
import android.os.Looper;

import com.jalrazo.ccmframework.configuration.AppConfig;
import com.jalrazo.ccmframework.model.ApiError;
import com.jalrazo.ccmframework.network.api.RestApi;
import com.jalrazo.ccmframework.network.listeners.StoreDeviceListener;
import com.jalrazo.ccmframework.ui.utils.ProgressBarView;

import okhttp3.Request;

import timber.log.Timber;

public class StoreDeviceInfoPresenter {

    private RestApi mRestApi;
    private ProgressBarView mView;
    private Handler mHandler;
    private AppConfig mAppConfig;

    public StoreDeviceInfoPresenter(AppConfig appConfig, ProgressBarView view, RestApi restApi){

        this.mView = view;
        this.mAppConfig = appConfig;
        this.mRestApi = restApi;
        mHandler = new Handler(Looper.getMainLooper());
    }

    public void storeDeviceInformation(String customerId, String deviceId, String deviceName, Double latitude, Double longitude, String pushToken) {

        // latitude and longitude are boxed Doubles handed over as-is, so a null coordinate reaches
        // RestApi unchanged.
        mRestApi.storeDeviceInfo(customerId, deviceId, deviceName, latitude, longitude, pushToken, new StoreDeviceListener() {
            @Override
            public void onStoreSucceeded() {
                Timber.d("call succeeded");
            }

            @Override
            public void onFailure(ApiError apiError, Object originatingRequest) {

            }

            @Override
            public void onCancelled(Object originatingRequest) {
            }
        }, new Request.Builder(), null);
    }
}
