// Stand-in for the Marketing Cloud push SDK (not served by any registry): it keeps
// the registration (device id, tokens, contact key, attributes) on the device and calls back as the
// SDK does; nothing is sent to a marketing server and no inbox message ever arrives.
package com.salesforce.marketingcloud.messages.inbox;

import java.util.Map;

public class InboxMessage {
    private final String id, title, subject, alert, url;
    private final Map<String, String> customKeys;

    public InboxMessage(String id, String title, String subject, String alert, String url, Map<String, String> customKeys) {
        this.id = id;
        this.title = title;
        this.subject = subject;
        this.alert = alert;
        this.url = url;
        this.customKeys = customKeys;
    }

    public String id() { return id; }
    public String title() { return title; }
    public String subject() { return subject; }
    public String alert() { return alert; }
    public String url() { return url; }
    public Map<String, String> customKeys() { return customKeys; }
    public String getId() { return id; }
    public String getTitle() { return title; }
    public String getSubject() { return subject; }
    public String getAlert() { return alert; }
    public String getUrl() { return url; }
    public Map<String, String> getCustomKeys() { return customKeys; }
}
