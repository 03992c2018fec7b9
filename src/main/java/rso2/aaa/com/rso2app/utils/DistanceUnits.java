/*
 * Selects the unit that GlobalUtilities.getDistanceBetweenPoint returns.
 */
package rso2.aaa.com.rso2app.utils;

public enum DistanceUnits {
        MILES,
        KILOMETERS,
        METERS
}
