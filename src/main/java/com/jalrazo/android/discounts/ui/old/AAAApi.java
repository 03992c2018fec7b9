package com.jalrazo.android.discounts.ui.old;

import android.app.Activity;
import android.preference.PreferenceManager;

/**
 * Registers the device id that came with the install referrer: it is kept in the default
 * preferences (INSTALL_REFERRER_DEVICE_ID) for the registration that follows sign-in.
 */
public class AAAApi {

    static final String INSTALL_REFERRER_DEVICE_ID = "INSTALL_REFERRER_DEVICE_ID";

    public void registerInstallReferrerDeviceId(Activity activity, String deviceId) {
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString(INSTALL_REFERRER_DEVICE_ID, deviceId).apply();
    }
}
