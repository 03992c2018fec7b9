// Stand-in for the Marketing Cloud push SDK (not served by any registry): it keeps
// the registration (device id, tokens, contact key, attributes) on the device and calls back as the
// SDK does; nothing is sent to a marketing server and no inbox message ever arrives.
package com.salesforce.marketingcloud.registration;

import java.util.Map;

public class Registration {
    private final String deviceId, systemToken, contactKey;
    private final Map<String, String> attributes;

    public Registration(String deviceId, String systemToken, String contactKey, Map<String, String> attributes) {
        this.deviceId = deviceId;
        this.systemToken = systemToken;
        this.contactKey = contactKey;
        this.attributes = attributes;
    }

    public String deviceId() { return deviceId; }
    public String systemToken() { return systemToken; }
    public String contactKey() { return contactKey; }
    public Map<String, String> attributes() { return attributes; }
}
