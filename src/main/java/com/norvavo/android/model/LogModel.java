package com.norvavo.android.model;

import com.norvavo.android.common.DebugInfo;
import com.norvavo.android.protocol.JsonUtils;

import org.json.JSONObject;

public class LogModel extends BaseModel {
    long timestamp;
    String level;
    String message;
    String tag;
    DebugInfo debugInfo;

    @Override
    public Type getModelType() {
        return Type.LOG;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setDebugInfo(DebugInfo debugInfo) {
        this.debugInfo = debugInfo;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        JsonUtils.safePut(json, "timestamp", timestamp);
        JsonUtils.safePut(json, "level", level);
        JsonUtils.safePut(json, "tag", tag);
        JsonUtils.safePut(json, "message", message);
        JsonUtils.safePut(json, "debug_info", debugInfo == null ? null : debugInfo.toJson());
        return json;
    }
}
