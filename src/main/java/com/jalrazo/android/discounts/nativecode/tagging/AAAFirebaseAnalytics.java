package com.jalrazo.android.discounts.nativecode.tagging;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Map;

/** Forwards the app's tagging events and user properties to Firebase Analytics. */
public class AAAFirebaseAnalytics {
    private final FirebaseAnalytics firebaseAnalytics;

    public AAAFirebaseAnalytics(Context context) {
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    /** Firebase event names allow letters, digits and underscores only, at most 40 characters. */
    public void trackEvent(String action, HashMap<String, String> data) {
        String name = action == null ? "" : action.trim().replaceAll("[^A-Za-z0-9_]", "_");
        if (name.isEmpty()) return;
        Bundle params = new Bundle();
        if (data != null) {
            for (Map.Entry<String, String> e : data.entrySet()) {
                params.putString(e.getKey(), e.getValue());
            }
        }
        firebaseAnalytics.logEvent(name.length() > 40 ? name.substring(0, 40) : name, params);
    }

    public void setUserProperty(String key, String value) {
        firebaseAnalytics.setUserProperty(key, value);
    }
}
