package com.salesforce.marketingcloud.notifications;

import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in (Marketing Cloud SDK, not served): reads the push message that a Marketing Cloud
 * notification carries in its intent (a Bundle extra {@value #EXTRA_MESSAGE} holding the payload's
 * keys; "_od" is the open-direct URL).
 */
public final class NotificationManager {

    public static final String EXTRA_MESSAGE = "com.salesforce.marketingcloud.notifications.EXTRA_MESSAGE";

    private NotificationManager() {
    }

    /** The message of the intent, or null when the intent came from no Marketing Cloud push. */
    public static NotificationMessage extractMessage(Intent intent) {
        Bundle bundle = intent != null ? intent.getBundleExtra(EXTRA_MESSAGE) : null;
        if (bundle == null) {
            return null;
        }
        Map<String, String> payload = new HashMap<>();
        for (String key : bundle.keySet()) {
            payload.put(key, String.valueOf(bundle.get(key)));
        }
        return new NotificationMessage(payload.get("_od"), payload);
    }
}
