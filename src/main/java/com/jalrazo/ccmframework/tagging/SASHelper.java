/*
 * Provides a lazily created single instance whose setIdentity logs a user's proxy UI when the user
 * is present and the value is non-empty, and does nothing otherwise.
 */
package com.jalrazo.ccmframework.tagging;

import android.app.Application;
import android.text.TextUtils;

import com.jalrazo.ccmframework.configuration.preferences.CurrentUser;

import timber.log.Timber;

public class SASHelper {
    private static SASHelper instance;

    public static SASHelper getInstance() {
        if (instance == null)
            instance = new SASHelper();
        return instance;
    }

    private SASHelper() {
    }

    public void initialize(Application application) {
    }

    public synchronized void tagToSAS(ACGTag acgTag) {
    }

    public void setIdentity(CurrentUser user) {
        if (user != null) {
            String proxyUI = user.getProxyUI();
            if (!TextUtils.isEmpty(proxyUI)) {
                Timber.d("SAS Identity set with proxy UI, %s", proxyUI);
            }
        }
    }

    /**
     * Spaces become underscores, so "Rent a car" becomes "Rent_a_car"; null or empty input is
     * returned as it was given.
     */
    private String sasEncoding(String value) {
        if (!TextUtils.isEmpty(value)) {
            // replace spaces with _
            return value.replaceAll(" ", "_");
        }
        return value;
    }
}
