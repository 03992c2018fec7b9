package com.norvavo.android.conditions.power;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.norvavo.android.conditions.ConditionModel;
import com.norvavo.android.protocol.JsonUtils;

import org.json.JSONObject;

/**
 * Battery level (percent) and whether the device is plugged in.
 */
public class PowerCondition implements ConditionModel {
    final Context context;
    int level = -1;
    boolean plugged;

    public PowerCondition(Context context) {
        this.context = context;
    }

    @Override
    public void acquire() {
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery != null) {
            int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            level = scale > 0 ? battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) * 100 / scale : -1;
            plugged = battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
        }
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        JsonUtils.safePut(json, "battery_level", level);
        JsonUtils.safePut(json, "plugged", plugged);
        return json;
    }
}
