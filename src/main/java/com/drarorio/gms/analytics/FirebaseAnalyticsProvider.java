/*
 * Wraps the Firebase Analytics instance behind null-checked calls for screen views, events, user
 * ID and user properties. A null context leaves the instance unset, and every method then does
 * nothing.
 */
package com.drarorio.gms.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseAnalyticsProvider {
    private FirebaseAnalytics analytics = null;

    public FirebaseAnalyticsProvider(Context context) {
        if (context != null)
            analytics = FirebaseAnalytics.getInstance(context);
    }

    public void logScreenView(Activity activity, String screenName) {
        if (analytics != null) {
            // The screen name is passed both as the screen name and as the screen class override.
            analytics.setCurrentScreen(activity, screenName, screenName);
        }
    }

    public void logEvent(String action, Bundle params) {
        if (analytics != null) {
            analytics.logEvent(action, params);
        }
    }

    public void setUserId(String userId) {
        if (analytics != null) {
            analytics.setUserId(userId);
        }
    }

    public void setUserProp(String name, String value) {
        if (analytics != null) {
            analytics.setUserProperty(name, value);
        }
    }
}
