/*
 * Holds a latitude and longitude read from a JSObject's "lat" and "lng" keys, and formats them as
 * text.
 */
package com.jalrazo.android.discounts.plugin.infos;

import android.annotation.SuppressLint;
import android.util.Log;

import com.getcapacitor.JSObject;

import java.util.Locale;

public class Position {
    public final static String TAG = "Position";

    public double lat = 0.0;
    public double lng = 0.0;

    @SuppressLint("DefaultLocale")
    @Override
    public String toString() {
        // Locale.US forces a dot as the decimal separator, with five places; lat 40.7128 and lng
        // -74.006 give "40.71280,-74.00600".
        return String.format(Locale.US, "%.5f,%.5f", lat, lng);
    }

    public static Position convert(JSObject data) {
        Position position = new Position();
        if (data != null) {
            // If a key is missing or not numeric, the exception is logged and any field not yet
            // read stays 0.0. Null data returns 0.0,0.0.
            try {
                position.lat = data.getDouble("lat");
                position.lng = data.getDouble("lng");
            } catch (Exception e) {
                Log.e(TAG, e.getMessage(), e);
            }
        }

        return position;
    }
}
