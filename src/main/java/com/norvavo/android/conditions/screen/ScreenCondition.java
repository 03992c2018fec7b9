package com.norvavo.android.conditions.screen;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

import com.norvavo.android.conditions.ConditionModel;
import com.norvavo.android.protocol.JsonUtils;

import org.json.JSONObject;

/**
 * Screen size, density and orientation.
 */
public class ScreenCondition implements ConditionModel {
    final Context context;
    DisplayMetrics metrics;
    int orientation;

    public ScreenCondition(Context context) {
        this.context = context;
    }

    @Override
    public void acquire() {
        metrics = context.getResources().getDisplayMetrics();
        orientation = context.getResources().getConfiguration().orientation;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        if (metrics != null) {
            JsonUtils.safePut(json, "width", metrics.widthPixels);
            JsonUtils.safePut(json, "height", metrics.heightPixels);
            JsonUtils.safePut(json, "density_dpi", metrics.densityDpi);
        }
        JsonUtils.safePut(json, "orientation", orientation == Configuration.ORIENTATION_LANDSCAPE ? "landscape" : "portrait");
        return json;
    }
}
