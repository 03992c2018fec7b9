/*
 * Holds a latitude and longitude, both 0 until set, read from a JSObject and formatted as text.
 */
package com.jalrazo.android.discounts.nativecode.infos;

import android.annotation.SuppressLint;
import android.util.Log;

import com.getcapacitor.JSObject;

import java.util.Locale;

public class Position {
    final static public String TAG = "Position";

    public double lat = 0.f;
    public double lng = 0.f;

    @SuppressLint("DefaultLocale")
    public String toString() {
        // Locale.US keeps a dot as the decimal mark on any device: lat 12.3456789 and lng -7.5
        // give "12.34568,-7.50000".
        return String.format(Locale.US, "%.5f,%.5f", lat, lng);
    }

    /**
     * A null dict gives 0,0. If a value is missing or unreadable, the error is logged and the
     * position is returned with any field not yet read left at 0.
     */
    static public Position convert(JSObject dict) {
        Position position = new Position();
        try {
            if (dict != null) {
                position.lat = dict.getDouble("lat");
                position.lng = dict.getDouble("lng");
            }
            return position;
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            return position;
        }
    }
}
