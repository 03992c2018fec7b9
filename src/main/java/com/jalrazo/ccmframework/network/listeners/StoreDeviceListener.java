/*
 * Signals a stored device with no payload; failure and cancellation come from RestApiListener.
 */
package com.jalrazo.ccmframework.network.listeners;

public interface StoreDeviceListener extends RestApiListener {

    void onStoreSucceeded();
}
