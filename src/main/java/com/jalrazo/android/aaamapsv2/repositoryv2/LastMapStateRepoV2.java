/*
 * Persists the map camera state and the last known location in the app's SharedPreferences, one
 * key per value. Three positions are kept, each as a latitude and longitude pair of floats: a
 * screen center, a "live" screen center that has its own zoom, and a last location. Getters fall
 * back to defaults when a key was never written. Setters write through an editor with apply, so
 * later reads see the value at once while the disk write happens in the background.
 */
package com.jalrazo.android.aaamapsv2.repositoryv2;

import android.content.SharedPreferences;

import com.jalrazo.android.aaamaps.AAAMapsApplicationContext;
import com.google.android.gms.maps.model.LatLng;

public class LastMapStateRepoV2 {
    /**
     * Returned by both zoom getters when no zoom has been stored yet.
     */
    public static final float DEFAULT_ZOOM_LEVEL = 13.5f;
    public static float MAP_IT_ZOOM_LEVEL = 15f;
    private static String KEY_IS_FIRST_EVER_LOAD = "IsFirstEverLoad";
    private static String KEY_ZOOM_LEVEL = "ZoomLevel";
    private static String KEY_LAST_SCREEN_CENTER_LAT = "LastScreenCenterLat";
    private static String KEY_LAST_SCREEN_CENTER_LNG = "LastScreenCenterLng";
    private static String KEY_LAST_LIVE_ZOOM_LEVEL = "LastLiveZoomLevel";
    private static String KEY_LAST_LIVE_SCREEN_CENTER_LAT = "LastLiveScreenCenterLat";
    private static String KEY_LAST_LIVE_SCREEN_CENTER_LNG = "LastLiveScreenCenterLng";
    private static String Key_Last_Location_Lat = "LastLocationLat";
    private static String Key_Last_Location_Lng = "LastLocationLng";
    private SharedPreferences sharedPreferences;

    public LastMapStateRepoV2(AAAMapsApplicationContext aaaMapsApplicationContext) {
        sharedPreferences = aaaMapsApplicationContext.getSharedPreferences();
    }

    /**
     * Reads true until setIsFirstEverLoad(false) has been stored, because a missing key falls back
     * to true.
     */
    public boolean isFirstEverLoad() {
        return sharedPreferences.getBoolean(KEY_IS_FIRST_EVER_LOAD, true);
    }

    public void setIsFirstEverLoad(boolean isFirstLoad) {
        sharedPreferences.edit().putBoolean(KEY_IS_FIRST_EVER_LOAD, isFirstLoad).apply();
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
     * Each coordinate defaults to 0 on its own, so a pair that was never written comes back as
     * LatLng(0, 0).
     */
    public LatLng getLastLiveScreenCenterLatLng() {
        LatLng latLng = new LatLng(sharedPreferences.getFloat(KEY_LAST_LIVE_SCREEN_CENTER_LAT, 0), sharedPreferences.getFloat(KEY_LAST_LIVE_SCREEN_CENTER_LNG, 0));
        return latLng;
    }

    /**
     * Latitude and longitude go into one editor and one apply, so both halves are committed
     * together. The cast from double to float keeps about seven significant digits, so 45.50172345
     * is stored as roughly 45.501724.
     */
    public synchronized void setLastLiveScreenCenterLatLng(LatLng latLng) {
        sharedPreferences.edit().putFloat(KEY_LAST_LIVE_SCREEN_CENTER_LAT, (float) latLng.latitude).putFloat(KEY_LAST_LIVE_SCREEN_CENTER_LNG, (float) latLng.longitude).apply();
    }

    public LatLng getLastScreenCenterLatLng() {
        LatLng latLng = new LatLng(sharedPreferences.getFloat(KEY_LAST_SCREEN_CENTER_LAT, 0), sharedPreferences.getFloat(KEY_LAST_SCREEN_CENTER_LNG, 0));
        return latLng;
    }

    public synchronized void setLastScreenCenterLatLng(LatLng latLng) {
        sharedPreferences.edit().putFloat(KEY_LAST_SCREEN_CENTER_LAT, (float) latLng.latitude).putFloat(KEY_LAST_SCREEN_CENTER_LNG, (float) latLng.longitude).apply();
    }


    public LatLng getLastLocationLatLng() {
        LatLng latLng = new LatLng(sharedPreferences.getFloat(Key_Last_Location_Lat, 0), sharedPreferences.getFloat(Key_Last_Location_Lng, 0));
        return latLng;
    }

    public synchronized void setLastLocationLatLng(LatLng latLng) {
        sharedPreferences.edit().putFloat(Key_Last_Location_Lat, (float) latLng.latitude).putFloat(Key_Last_Location_Lng, (float) latLng.longitude).apply();
    }

}
