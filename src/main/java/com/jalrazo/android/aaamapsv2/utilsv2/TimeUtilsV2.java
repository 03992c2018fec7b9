/*
 * Measures how long ago a Date was, in whole seconds or in milliseconds, returning -1 for null.
 */
package com.jalrazo.android.aaamapsv2.utilsv2;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class TimeUtilsV2 {

    public static int getTimeDiffFromNowSeconds(Date lastTime) {
        int timeDiffSeconds = -1;
        if (lastTime != null) {
            Date nowTime = new Date();
            long difference = nowTime.getTime() - lastTime.getTime();

            // The conversion truncates toward zero, so 1999 ms gives 1. A lastTime in the future
            // gives a negative result.
            timeDiffSeconds = (int)TimeUnit.MILLISECONDS.toSeconds(difference);
        }
        return timeDiffSeconds;
    }

    public static int getTimeDiffFromNowMilliseconds(Date lastTime) {
        int timeDiffMilliseconds = -1;
        if (lastTime != null) {
            Date nowTime = new Date();
            long difference = nowTime.getTime() - lastTime.getTime();

            // The cast is exact only up to Integer.MAX_VALUE ms, about 24.8 days.
            timeDiffMilliseconds = (int)difference;
        }
        return timeDiffMilliseconds;
    }

}
