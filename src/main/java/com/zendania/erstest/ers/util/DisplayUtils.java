package com.zendania.erstest.ers.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;

/**
 * Screen measures and small helpers of the roadside module.
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    /** Suffix of the address-suggestions provider's authority (the manifest names the same). */
    public static String getAuthoritySuffix() {
        return "app";
    }

    /** Height of the status bar in pixels. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Height of the action bar in pixels. */
    public static int getActionBarHeight(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        int height = a.getDimensionPixelSize(0, 0);
        a.recycle();
        return height;
    }

    public static boolean textEquals(String first, String second) {
        return TextUtils.equals(first, second);
    }
}
