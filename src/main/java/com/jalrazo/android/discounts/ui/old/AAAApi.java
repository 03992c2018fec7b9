package com.jalrazo.android.discounts.ui.old;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Registers the device id that came with the install referrer: it is kept in the default
 * preferences (INSTALL_REFERRER_DEVICE_ID) for the registration that follows sign-in.
 */
public class AAAApi {

    static final String INSTALL_REFERRER_DEVICE_ID = "INSTALL_REFERRER_DEVICE_ID";

    public void registerInstallReferrerDeviceId(Context context, String deviceId) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(INSTALL_REFERRER_DEVICE_ID, deviceId).apply();
    }
}
