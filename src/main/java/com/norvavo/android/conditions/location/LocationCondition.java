package com.norvavo.android.conditions.location;

import android.content.Context;
import android.location.LocationManager;

import com.norvavo.android.conditions.ConditionModel;
import com.norvavo.android.inject.DaggerInjector;
import com.norvavo.android.protocol.JsonUtils;

import org.json.JSONObject;

/**
 * Which location providers are on.
 */
public class LocationCondition implements ConditionModel {
    boolean gps;
    boolean network;

    @Override
    public void acquire() {
        LocationManager lm = (LocationManager) DaggerInjector.get().getContext().getSystemService(Context.LOCATION_SERVICE);
        if (lm != null) {
            gps = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            network = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        }
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        JsonUtils.safePut(json, "gps_enabled", gps);
        JsonUtils.safePut(json, "network_enabled", network);
        return json;
    }
}
