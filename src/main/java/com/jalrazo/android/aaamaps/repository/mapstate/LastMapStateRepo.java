/*
 * Remembers map camera state in the application's shared preferences: a zoom level and screen
 * centre, a separate live zoom level and screen centre, and the last known location. Coordinates
 * are stored as latitude and longitude floats under separate keys. Each setter writes both halves
 * through one editor with apply, so the pair is saved together. Getters fall back to
 * DEFAULT_ZOOM_LEVEL for zoom and to 0,0 for any coordinate never saved.
 */
package com.jalrazo.android.aaamaps.repository.mapstate;

import android.content.SharedPreferences;

import com.jalrazo.android.aaamaps.AAAMapsApplicationContext;
import com.google.android.gms.maps.model.LatLng;

public class LastMapStateRepo {
    private static String KEY_ZOOM_LEVEL = "ZoomLevel";
    private static String KEY_LAST_SCREEN_CENTER_LAT = "LastScreenCenterLat";
    private static String KEY_LAST_SCREEN_CENTER_LNG = "LastScreenCenterLng";

    private static String KEY_LAST_LIVE_ZOOM_LEVEL = "LastLiveZoomLevel";
    private static String KEY_LAST_LIVE_SCREEN_CENTER_LAT = "LastLiveScreenCenterLat";
    private static String KEY_LAST_LIVE_SCREEN_CENTER_LNG = "LastLiveScreenCenterLng";

    private static String Key_Last_Location_Lat = "LastLocationLat";
    private static String Key_Last_Location_Lng = "LastLocationLng";

    private SharedPreferences sharedPreferences;
    /**
     * Fallback returned by both zoom getters when nothing has been stored.
     */
    public static final float DEFAULT_ZOOM_LEVEL = 13.5f;
    public static final float MANEUVER_ZOOM_LEVEL = 15.0f;
    /**
     * Unlike the two constants above, this is not final, so any code can change it at run time.
     */
    public static float MAP_IT_ZOOM_LEVEL = 15.0f;

    public LastMapStateRepo(AAAMapsApplicationContext aaaMapsApplicationContext) {
        this.sharedPreferences = aaaMapsApplicationContext.getSharedPreferences();
    }


    public float getZoomLevel() {
        return sharedPreferences.getFloat(KEY_ZOOM_LEVEL, DEFAULT_ZOOM_LEVEL);
    }

    public void setZoomLevel(float zoomLevel) {
        sharedPreferences.edit().putFloat(KEY_ZOOM_LEVEL, zoomLevel).apply();
    }

    public float getLastLiveZoomLevel() {
        return sharedPreferences.getFloat(KEY_LAST_LIVE_ZOOM_LEVEL, DEFAULT_ZOOM_LEVEL);
    }

    public void setLastLiveZoomLevel(float zoomLevel) {
        sharedPreferences.edit().putFloat(KEY_LAST_LIVE_ZOOM_LEVEL, zoomLevel).apply();
    }


    /**
     * With no saved value this returns LatLng(0, 0), which cannot be told apart from a real point
     * at that position.
     */
    public LatLng getLastLiveScreenCenterLatLng() {
        LatLng lastLiveScreenCenterLatLng =
                new LatLng(sharedPreferences.getFloat(KEY_LAST_LIVE_SCREEN_CENTER_LAT, 0.0f),
                           sharedPreferences.getFloat(KEY_LAST_LIVE_SCREEN_CENTER_LNG, 0.0f));
        return lastLiveScreenCenterLatLng;
    }

    public synchronized void setLastLiveScreenCenterLatLng(LatLng lastLiveScreenCenterLatLng) {;
        // Doubles are narrowed to float. For example, a latitude near 37 is rounded to steps of
        // about 0.000004 degrees, roughly 0.4 m.
        sharedPreferences.edit().putFloat(KEY_LAST_LIVE_SCREEN_CENTER_LAT, (float) lastLiveScreenCenterLatLng.latitude)
                .putFloat(KEY_LAST_LIVE_SCREEN_CENTER_LNG, (float) lastLiveScreenCenterLatLng.longitude)
                .apply();
    }


    public LatLng getLastScreenCenterLatLng() {
        LatLng lastScreenCenterLatLng =
                new LatLng(sharedPreferences.getFloat(KEY_LAST_SCREEN_CENTER_LAT, 0.0f),
                           sharedPreferences.getFloat(KEY_LAST_SCREEN_CENTER_LNG, 0.0f));
        return lastScreenCenterLatLng;
    }

    public synchronized void setLastScreenCenterLatLng(LatLng lastScreenCenterLatLng) {;
        sharedPreferences.edit().putFloat(KEY_LAST_SCREEN_CENTER_LAT, (float) lastScreenCenterLatLng.latitude)
                .putFloat(KEY_LAST_SCREEN_CENTER_LNG, (float) lastScreenCenterLatLng.longitude)
                .apply();
    }


    /**
     * The last known location has its own keys and does not change when either screen centre is
     * set.
     */
    public LatLng getLastLocationLatLng() {
        LatLng lastLocationLatLng = new LatLng(sharedPreferences.getFloat(Key_Last_Location_Lat, 0.0f),
                                               sharedPreferences.getFloat(Key_Last_Location_Lng, 0.0f));
        return lastLocationLatLng;
    }


    public synchronized void setLastLocationLatLng(LatLng lastLocationLatLng) {
        sharedPreferences.edit().putFloat(Key_Last_Location_Lat, (float) lastLocationLatLng.latitude)
                .                 putFloat(Key_Last_Location_Lng, (float) lastLocationLatLng.longitude)
                .                 apply();
    }
}
