package com.norvavo.android.model;

import com.norvavo.android.protocol.JsonUtils;

import org.json.JSONObject;

/**
 * A change of a watched condition (screen, power, network...).
 */
public class ConditionModel extends BaseModel {
    long timestamp = System.currentTimeMillis();
    JSONObject data;

    @Override
    public Type getModelType() {
        return Type.CONDITION;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        JsonUtils.safePut(json, "timestamp", timestamp);
        JsonUtils.safePut(json, "data", data);
        return json;
    }
}
