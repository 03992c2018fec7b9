package com.salesforce.marketingcloud.notifications;

import java.util.Collections;
import java.util.Map;

/**
 * Stand-in (Marketing Cloud SDK, not served): a push message the SDK put on a notification's
 * intent: its open-direct URL and its payload.
 */
public class NotificationMessage {

    private final String url;
    private final Map<String, String> payload;

    public NotificationMessage(String url, Map<String, String> payload) {
        this.url = url;
        this.payload = Collections.unmodifiableMap(payload);
    }

    public String url() {
        return url;
    }

    public Map<String, String> payload() {
        return payload;
    }
}
