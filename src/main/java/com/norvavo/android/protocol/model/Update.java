package com.norvavo.android.protocol.model;

import org.json.JSONObject;

/**
 * A newer build of the app that the server recommends.
 */
public class Update {
    String version;

    public boolean hasUpdate() {
        return version != null && !version.isEmpty();
    }

    public static Update fromJson(JSONObject json) {
        Update update = new Update();
        if (json != null) {
            update.version = json.optString("version", null);
        }
        return update;
    }
}
