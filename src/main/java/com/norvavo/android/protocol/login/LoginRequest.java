package com.norvavo.android.protocol.login;

import com.norvavo.android.protocol.JsonUtils;

import org.json.JSONObject;

/**
 * What identify and login tell the server about the build and the device.
 */
public class LoginRequest {
    final String apiKey;
    final String packageName;
    final String appVersion;
    String initialCondition;

    public LoginRequest(String apiKey, String packageName, String appVersion) {
        this.apiKey = apiKey;
        this.packageName = packageName;
        this.appVersion = appVersion;
    }

    public void setInitialCondition(String initialCondition) {
        this.initialCondition = initialCondition;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        JsonUtils.safePut(json, "api_key", apiKey);
        JsonUtils.safePut(json, "package", packageName);
        JsonUtils.safePut(json, "app_version", appVersion);
        JsonUtils.safePut(json, "initial_condition", initialCondition);
        return json;
    }
}
