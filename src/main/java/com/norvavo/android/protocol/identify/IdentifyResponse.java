package com.norvavo.android.protocol.identify;

import org.json.JSONObject;

/**
 * The server's answer to identify: whether it knows the build and whether the build is enabled.
 */
public class IdentifyResponse {
    public String status;
    public boolean enabled;

    public boolean isOk() {
        return "OK".equals(status);
    }

    public static IdentifyResponse fromJson(JSONObject json) {
        IdentifyResponse response = new IdentifyResponse();
        response.status = json.optString("status");
        response.enabled = json.optBoolean("enabled", true);
        return response;
    }
}
