package com.ralnoro.mkt.mobile.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import com.ralnoro.mkt.mobile.sdk.domain.AppEnvironment;
import com.ralnoro.mkt.mobile.sdk.domain.SessionData;
import com.ralnoro.mkt.mobile.sdk.iam.SASMobileMessagingDelegate;

import java.util.Map;

/**
 * This class is the interface for the SAS Collector. All user interactions with the library are defined here.
 *
 * Before using, you must call {@link #initialize(Context)} with your {@link Application} context or with one of these classes: {@link MonitoredApplication}, {@link MonitoredMultiDexApplication}.
 */
public class SASCollector {
    /**
     * One shared object for the whole process, created lazily by getInstance.
     */
    private static SASCollector instance = null;
    protected final String TAG = SASCollector.class.getSimpleName();

    /**
     * The Cart Type enumeration.
     */
    public enum CartType {
        /**
         * Kind of cart event; the three stages run from viewing a cart to completing a purchase.
         */
        CARTVIEW,
        CHECKOUT,
        PURCHASE
    }

    //Cart related constants
    public static final String CART_TOTAL = "total_cart_value";
    public static final String CART_TAX = "tax";
    public static final String CART_SHIPPING_COST = "shipping_cost";
    public static final String CART_CURRENCY_CODE = "currency_cd";
    public static final String CART_SHIPPING_CITY = "shipping_city";
    public static final String CART_SHIPPING_REGION = "shipping_region";
    public static final String CART_SHIPPING_POSTCODE = "shipping_postcode";
    public static final String CART_SHIPPING_COUNTRY = "shipping_country";
    public static final String CART_BILLING_CITY = "billing_city";
    public static final String CART_BILLING_REGION = "billing_region";
    public static final String CART_BILLING_POSTCODE = "billing_postcode";
    public static final String CART_BILLING_COUNTRY = "billing_country";
    public static final String CART_ORDER_ID = "order_id";
    public static final String CART_ID = "cart_id";
    public static final String CART_ID_INTERNAL = "cart_id_internal";
    public static final String CART_PAYMENT_TYPE = "payment_type";
    public static final String CART_DELIVERY_TYPE = "delivery_type";

    //Product View constants
    public static final String PRODUCT_VIEW_PRODUCT_ID = "product_id";
    public static final String PRODUCT_VIEW_PRODUCT_NAME = "product_name";
    public static final String PRODUCT_VIEW_PRODUCT_SKU = "product_sku";
    public static final String PRODUCT_VIEW_PRODUCT_GROUP = "product_group";
    public static final String PRODUCT_VIEW_QUANTITY = "product_quantity";
    public static final String PRODUCT_VIEW_UNIT_PRICE = "product_unit_price";
    public static final String PRODUCT_VIEW_SAVINGS_MESSAGE = "product_savings_message";
    public static final String PRODUCT_VIEW_AVAILABILITY_MESSAGE = "product_availability_message";
    public static final String PRODUCT_VIEW_SHIPPING_MESSAGE = "product_shipping_message";

    //Identity types
    public static final String IDENTITY_TYPE_CUSTOMER_ID = "customer_id";
    public static final String IDENTITY_TYPE_LOGIN = "login_id";
    public static final String IDENTITY_TYPE_EMAIL = "email_id";

    /**
     * Broadcast action and extra names carry the package prefix so they do not clash with actions
     * from other apps on the device.
     */
    public static final String BROADCAST_BEACON_ENTERED = "com.ralnoro.mkt.mobile.sdk.broadcast.BEACON_ENTERED";
    public static final String BROADCAST_EXTRA_BEACON_UUID = "com.ralnoro.mkt.mobile.sdk.broadcast.BEACON_UUID";
    public static final String BROADCAST_EXTRA_BEACON_MAJOR = "com.ralnoro.mkt.mobile.sdk.broadcast.BEACON_MAJOR";
    public static final String BROADCAST_EXTRA_BEACON_MINOR = "com.ralnoro.mkt.mobile.sdk.broadcast.BEACON_MINOR";
    public static final String BROADCAST_REGION_ENTERED = "com.ralnoro.mkt.mobile.sdk.broadcast.REGION_ENTERED";
    public static final String BROADCAST_REGION_EXITED = "com.ralnoro.mkt.mobile.sdk.broadcast.REGION_EXITED";
    public static final String BROADCAST_EXTRA_REGION_IDENTIFIER = "com.ralnoro.mkt.mobile.sdk.broadcast.REGION_IDENTIFIER";

    public static final String BROADCAST_EVENT_DELIVERED = "com.ralnoro.mkt.mobile.sdk.broadcast.EVENT_DELIVERED";
    public static final String BROADCAST_EXTRA_EVENT_TYPE = "com.ralnoro.mkt.mobile.sdk.broadcast.EVENT_TYPE";

    public static final String BROADCAST_APPLICATION_DISABLED = "com.ralnoro.mkt.mobile.sdk.broadcast.APPLICATION_DISABLED";

    /**
     * Package-private, so host apps cannot construct or subclass this directly and must go through
     * getInstance.
     */
    SASCollector() {
    }

    /**
     * @return Returns an SASCollector instance.
     */
    public static SASCollector getInstance() {
        // Created on first call; every later call returns the same object.
        if (instance == null) {
            // The stored object is an anonymous subclass of InternalSingleton, which must extend
            // SASCollector for this assignment to compile. Its overrides decide what the methods
            // below do.
            instance = new InternalSingleton(){};
        }
        return instance;
    }

    /**
     * @return Returns the assigned application id
     */
    public String getApplicationID() {
        // At this level no value is kept; null comes back unless the instance's class overrides
        // this.
        return null;
    }

    /**
     * Set the applicationID.
     *
     * @param value The value of the application ID to be set
     */
    public void setApplicationID(String value) {}

    /**
     * @return Returns the assigned tagServer
     */
    public String getTagServer() {
        return null;
    }

    /**
     * Set the tagServer.
     *
     * @param value The value of the tag server to be set
     */
    public void setTagServer(String value) {}

    /**
     * @return Returns the assigned tenantID
     */
    public String getTenantID() {
        return null;
    }

    /**
     * Set the tenant id.
     *
     * @param value The value of the tenant id to be set
     */
    public void setTenantID(String value) {}

    /**
     * @return Returns the assigned application version
     */
    public String getApplicationVersion() {
        return null;
    }

    /**
     * Set the application version.
     *
     * @param version The application version to be set
     */
    public void setApplicationVersion(String version) {}

    /**
     * Add a custom application event.
     *
     * @param eventType   the name of the custom event type
     * @param eventData   a map of the values for event
     */
    public void addAppEvent(String eventType, Map<String, String> eventData) {}

    /**
     * Call when device configuration changes. For example, from landscape to portrait orientation.
     * This method is already called for instances of {@link MonitoredApplication} or {@link MonitoredMultiDexApplication}.
     *
     * @param newConfig The current configuration of the device
     */
    public void onConfigurationChanged(Configuration newConfig) {}

    /**
     * @return Returns whether SASCollector has been initialized
     */
    public boolean isInitialized() {
        // Returns false at this level, so a check made before use reports an uninitialized
        // collector unless overridden.
        return false;
    }

    /**
     * Initialize the SASCollector.
     * This method is already called for instances of {@link MonitoredApplication} or {@link MonitoredMultiDexApplication}.
     * This method loads all settings and information required to properly start the
     * collector.
     *
     * @param appContext The application's context
     */
    public void initialize(Context appContext) {}

    /**
     * @return Returns the unique device identification (ID) string
     */
    public String getDeviceID() {
        // Null at this level; callers must handle a missing device ID.
        return null;
    }

    /**
     * Erases and resets the device identification (ID)
     */
    public void resetDeviceID() {}

    /**
     * Submit an identity event.
     *
     * @param eventType  the type of login.  Should be one of the identity type constants, although this is not enforced.
     * @param eventValue the value of the type of login.
     */
    public void identityWithType(String eventType, String eventValue) {}

    /**
     * Submit a new page event with the specified uri path.
     *
     * @param uri The URI value that represents the page to track, which can be <b>anything you'd like</b>.
     */
    public void newPage(String uri) {}

    /**
     * @return Returns the current session data
     */
    public SessionData getSessionData() {
        return null;
    }

    /**
     * @return Returns the current app environment
     */
    public AppEnvironment getAppEnvironment() {
        return null;
    }

    /**
     * @return Returns the application or null if application is not initialized
     */
    public Application getApplication() {
        // Matches the documented null for an uninitialized collector; callers must check before
        // use.
        return null;
    }

    /**
     * @return Returns the current activity or null if unable to provide one.
     */
    public Activity getCurrentActivity() {
        // Null at this level; callers must not assume an activity is available.
        return null;
    }

    /*****************************************
     * Mobile Messaging Functions
     ****************************************/

    /**
     * Registers for Mobile messages. <p>Note: This requires additional implementation of the FCM libraries in the host app.</p>
     *
     * @param token The messaging token.
     */
    public void registerForMobileMessages(String token) {}

    /**
     * Set the icon to be used with Mobile messages.
     *
     * @param resourceId    - The resource ID of the icon
     */
    public void setMobileMessagingIcon(int resourceId) {}

    /**
     * Handle a push notification. <p>Note: This requires additional implementation of the FCM libraries in the host app.</p>
     * @param messageBundle the Messages's Bundle
     * @return Whether the message was handled
     */
    public boolean handleMobileMessage(Bundle messageBundle) {
        // False tells the caller the message was not consumed, leaving it to the host app's own
        // handling.
        return false;
    }

    /**
     * Set a delegate closure to intercept messages and handle them however chosen.
     */
    public void setMobileMessagingDelegate(SASMobileMessagingDelegate delegate) {}

    /**
     * Returns the delegate closure to intercept messages.
     *
     * @return SASMobileMessagingDelegate
     */
    public SASMobileMessagingDelegate getMobileMessagingDelegate() {
        return null;
    }


    /**
     * Turn off the application. This method will turn off the library and stop it from running
     * in the background.
     */
    public void shutdown() {}


    /**
     * Start monitoring the device location.
     */
    public void startMonitoringLocation() {}

}
