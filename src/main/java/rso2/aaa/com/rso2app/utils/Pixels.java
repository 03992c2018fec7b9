package rso2.aaa.com.rso2app.utils;

import android.content.res.Resources;

public class Pixels {

    /** Density-independent pixels to screen pixels, rounded. */
    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
