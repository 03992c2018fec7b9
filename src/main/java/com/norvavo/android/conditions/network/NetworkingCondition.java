package com.norvavo.android.conditions.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.norvavo.android.conditions.ConditionModel;
import com.norvavo.android.inject.DaggerInjector;
import com.norvavo.android.protocol.JsonUtils;

import org.json.JSONObject;

/**
 * Whether the device is online, and over what.
 */
public class NetworkingCondition implements ConditionModel {
    boolean connected;
    String type = "none";

    @Override
    public void acquire() {
        ConnectivityManager cm = (ConnectivityManager) DaggerInjector.get().getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        connected = info != null && info.isConnected();
        if (info != null) {
            type = info.getTypeName();
        }
    }

    public boolean isConnected() {
        return connected;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        JsonUtils.safePut(json, "connected", connected);
        JsonUtils.safePut(json, "type", type);
        return json;
    }
}
