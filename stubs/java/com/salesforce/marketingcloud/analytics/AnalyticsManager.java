// Stand-in for the Marketing Cloud push SDK (not served by any registry): it keeps
// the registration (device id, tokens, contact key, attributes) on the device and calls back as the
// SDK does; nothing is sent to a marketing server and no inbox message ever arrives.
package com.salesforce.marketingcloud.analytics;

import com.salesforce.marketingcloud.messages.inbox.InboxMessage;

import java.util.ArrayList;
import java.util.List;

/** Records the tracked events on the device. */
public class AnalyticsManager {
    public final List<String> events = new ArrayList<>();

    public void trackPageView(String url, String title) { events.add("page " + url + " " + title); }

    public void trackInboxOpenEvent(InboxMessage message) { events.add("inbox " + message.getId()); }
}
