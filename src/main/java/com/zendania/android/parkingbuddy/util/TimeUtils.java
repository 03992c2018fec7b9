package com.zendania.android.parkingbuddy.util;

import java.util.Locale;

/**
 * Util class to make time format conversion easier
 */
public class TimeUtils {

    private static final String stringFormat = "%02d%02d";

    /**
     * Method to return time string in the following
     * hhmm format from time in milliseconds provided
     * @param timeInMillis - time provided in milliseconds
     * @return - time string in hhmm format.
     */
    public static String getTimeStringFromMilliSec(long timeInMillis) {
        // Hours do not wrap at 24 and seconds are dropped. For example, 5,400,000 ms gives 1 h 30
        // min, "0130", and 90,000,000 ms gives "2500".
        long hour = timeInMillis / (1000 * 60 * 60);
        long minute = (timeInMillis % (1000 * 60 * 60)) / (1000 * 60);
        // Digits follow the default locale, so the string may not be ASCII digits.
        return String.format(Locale.getDefault(),
                stringFormat,
                hour,
                minute);
    }

    /**
     * Safely cast a long value millis to int
     * @param longValueMillis long value millis
     * @return int value, 0 if the long value does not fit in an int
     */
    public static int safetyGetIntFromLongMillis(final long longValueMillis) {
        // Out-of-range values return 0 instead of wrapping. For example, 3,000,000,000 gives 0
        // rather than -1,294,967,296, and callers cannot tell this from a real 0.
        if (longValueMillis < Integer.MIN_VALUE ||
                longValueMillis > Integer.MAX_VALUE) {
            return 0;
        } else {
            return (int)longValueMillis;
        }
    }

}
