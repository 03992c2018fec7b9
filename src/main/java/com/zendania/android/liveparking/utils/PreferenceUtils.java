/*
 * Stores and reads the current latitude and longitude as strings in the default SharedPreferences,
 * and holds private int helpers for arbitrary keys.
 */
package com.zendania.android.liveparking.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Handy encapsulation and miscelleny for Android's SharedPreferences
 * pattern.
 *
 */
public class PreferenceUtils {
    private static final String TAG = PreferenceUtils.class.getSimpleName();

    private PreferenceUtils(){
        // do not instantiate
    }

    private static int getInt(Context context, String key) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns 0 when the key has never been set.
        return sharedPref.getInt(key, 0);
    }

    private static void setInt(Context context, String key, int value) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        // commit writes synchronously and blocks the caller until the value is saved; its boolean
        // result is ignored.
        sharedPref.edit().putInt(key, value).commit();
    }

    private static final String KEY_CURRENT_LOCATION_LAT = "current_location_latitude";
    private static final String KEY_CURRENT_LOCATION_LON = "current_location_longitude";


    public static void setCurrentLocationLat(Context context, double value) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        // The double is saved as text, e.g. 34.0 becomes "34.0", so readers must parse it back.
        String sValue = String.valueOf(value);
        sharedPref.edit().putString(KEY_CURRENT_LOCATION_LAT, sValue).commit();
    }

    public static void setCurrentLocationLon(Context context, double value) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        String sValue = String.valueOf(value);
        sharedPref.edit().putString(KEY_CURRENT_LOCATION_LON, sValue).commit();
    }

    public static String getCurrentLocationLat(Context context)
    {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns "" when no value was saved, which callers must handle before parsing.
        return sharedPref.getString(KEY_CURRENT_LOCATION_LAT, "");
    }

    public static String getCurrentLocationLon(Context context)
    {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPref.getString(KEY_CURRENT_LOCATION_LON, "");
    }



}
