package com.norvavo.android.model;

import com.norvavo.android.common.DebugInfo;
import com.norvavo.android.protocol.JsonUtils;

import org.json.JSONObject;

public class CrashModel extends BaseModel {
    long timestamp = System.currentTimeMillis();
    String message;
    DebugInfo debugInfo;

    @Override
    public Type getModelType() {
        return Type.CRASH;
    }

    @Override
    public int getWeight() {
        return 50;
    }

    public void setMessage(Throwable ex) {
        this.message = ex.toString();
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setDebugInfo(Throwable ex) {
        this.debugInfo = DebugInfo.fromThrowable(ex);
    }

    public void setDebugInfo(String stackTrace) {
        this.debugInfo = DebugInfo.fromString(stackTrace);
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        JsonUtils.safePut(json, "type", "crash");
        JsonUtils.safePut(json, "timestamp", timestamp);
        JsonUtils.safePut(json, "message", message);
        JsonUtils.safePut(json, "debug_info", debugInfo == null ? null : debugInfo.toJson());
        return json;
    }
}
