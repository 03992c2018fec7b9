package com.jalrazo.android.discounts.util;

import android.content.Context;
import android.os.Build;

import com.jalrazo.android.discounts.R;
import com.jalrazo.android.discounts.core.WebDeviceType;

import java.lang.reflect.Field;

public class DeviceUtil {

    /*
     * Public Methods
     */
    public static WebDeviceType getDeviceType(Context context) {
        // The type comes from a string resource, so it follows whichever resource variant the
        // device configuration selects.
        return WebDeviceType.byDescription(context.getResources().getString(R.string.device_type));
    }

    /** The Build.VERSION_CODES name of the device's SDK level, or the level itself where none names it. */
    public static String getVersionCodeName() {
        for (Field field : Build.VERSION_CODES.class.getFields()) {
            try {
                if (field.getInt(null) == Build.VERSION.SDK_INT) {
                    return field.getName();
                }
            } catch (Exception ignored) {
            }
        }
        return String.valueOf(Build.VERSION.SDK_INT);
    }

}
