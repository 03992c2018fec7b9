package com.jalrazo.android.discounts.util;

import android.content.Context;

import com.jalrazo.android.discounts.R;
import com.jalrazo.android.discounts.core.WebDeviceType;

public class DeviceUtil {

    /*
     * Public Methods
     */
    public static WebDeviceType getDeviceType(Context context) {
        // The type comes from a string resource, so it follows whichever resource variant the
        // device configuration selects.
        return WebDeviceType.byDescription(context.getResources().getString(R.string.device_type));
    }

}
