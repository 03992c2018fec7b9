package com.jalrazo.ccmframework.network.api;

import com.jalrazo.ccmframework.model.CustomerPushSettings;
import com.jalrazo.ccmframework.network.listeners.AnalyticsListener;
import com.jalrazo.ccmframework.network.listeners.CustomerPushSettingsListener;
import com.jalrazo.ccmframework.network.listeners.GetCustomerPromotionsListener;
import com.jalrazo.ccmframework.network.listeners.RSOStatusListener;
import com.jalrazo.ccmframework.network.listeners.StoreDeviceListener;
import okhttp3.Request;

/**
 * The REST calls of the framework that other parts and the JS bridges reach by interface.
 */
public interface Api {

    void storeDeviceInfo( String deviceToken, String deviceType, String deviceOS, Double longitude, Double latitude, String uuid, StoreDeviceListener storeDeviceListener, Request.Builder headers, Object passthroughObj);

    void getCustomerPromotions(GetCustomerPromotionsListener listener, Request.Builder headerBuilder, Object passthrough);

    void getRSOStatus(String status, RSOStatusListener listener, Request.Builder headerBuilder, Object passthrough);

    void getCustomerPushSettings(CustomerPushSettingsListener listener, Request.Builder headerBuilder, Object passthrough);

    void updateCustomerPushSettings(CustomerPushSettingsListener listener, CustomerPushSettings settings, Request.Builder headerBuilder, Object passthrough);

    void sendAnalyticsEvent(String event, AnalyticsListener listener, Request.Builder headerBuilder, Object passthrough);
}
