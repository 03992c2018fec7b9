package com.norvavo.android.conditions.system;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;

import com.norvavo.android.conditions.ConditionModel;
import com.norvavo.android.protocol.JsonUtils;

import java.util.Locale;

import org.json.JSONObject;

/**
 * The system the app runs on: device, Android version, locale, memory and uptime.
 */
public class SystemCondition implements ConditionModel {
    final Context context;
    long availableMemory = -1;
    long uptime;

    public SystemCondition(Context context) {
        this.context = context;
    }

    @Override
    public void acquire() {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(memory);
            availableMemory = memory.availMem;
        }
        uptime = SystemClock.elapsedRealtime();
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        JsonUtils.safePut(json, "manufacturer", Build.MANUFACTURER);
        JsonUtils.safePut(json, "model", Build.MODEL);
        JsonUtils.safePut(json, "sdk_int", Build.VERSION.SDK_INT);
        JsonUtils.safePut(json, "locale", Locale.getDefault().toString());
        JsonUtils.safePut(json, "available_memory", availableMemory);
        JsonUtils.safePut(json, "uptime", uptime);
        return json;
    }
}
