package com.norvavo.android.protocol.model;

import org.json.JSONObject;

/**
 * What the server answers a login with, beside the session: permission, settings and update.
 */
public class Bootstrap {
    public Permission permission = Permission.FULL;
    BootstrapConfiguration configuration = new BootstrapConfiguration();
    Update update = new Update();

    public BootstrapConfiguration getConfiguration() {
        return configuration;
    }

    public Update getUpdate() {
        return update;
    }

    public static Bootstrap fromJson(JSONObject json) {
        Bootstrap bootstrap = new Bootstrap();
        if (json != null) {
            bootstrap.permission = Permission.fromString(json.optString("permission"));
            bootstrap.configuration = BootstrapConfiguration.fromJson(json.optJSONObject("configuration"));
            bootstrap.update = Update.fromJson(json.optJSONObject("update"));
        }
        return bootstrap;
    }
}
