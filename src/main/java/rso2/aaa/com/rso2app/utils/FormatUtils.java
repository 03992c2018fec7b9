/*
 * Small string formatters for coordinates and for truncation.
 */
package rso2.aaa.com.rso2app.utils;

import java.util.Locale;

public class FormatUtils {

    public static String formatLatLngStr(final double value) {
        // Locale.US keeps a dot as the decimal separator, so 37.7749295 becomes "37.77493".
        return String.format(Locale.US, "%.5f", value);
    }

    /**
     * Null or short strings come back unchanged; ("abcdef", 3) gives "abc".
     */
    public static String getShortString(final String longString, final int shortStringLength) {
        if (null != longString && longString.length() > shortStringLength) {
            return longString.substring(0, shortStringLength);
        } else {
            return longString;
        }
    }
}
