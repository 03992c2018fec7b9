package com.quararo.acgdeals.util;

import android.content.res.Resources;

/**
 * Converts density-independent pixels to pixels of the device screen.
 */
public final class DisplayUtil {

    private DisplayUtil() {
    }

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
