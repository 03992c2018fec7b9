/*
 * Stores four on/off map layer toggles (satellite, traffic, construction and scenic byway) as
 * booleans in the application's shared preferences. Each getter reads its own key and defaults to
 * false when unset. Each setter writes with apply, which updates the in-memory value at once and
 * saves to disk in the background.
 */
package com.jalrazo.android.aaamaps.repository.maplayers;

import android.content.SharedPreferences;

import com.jalrazo.android.aaamaps.AAAMapsApplicationContext;

public class MapLayersRepo {
    /**
     * These are the key names in shared preferences, and renaming one makes choices saved earlier
     * read back as false.
     */
    private static String Key_Satellite = "Satellite";
    private static String Key_Traffic = "Traffic";
    private static String Key_Construction = "Construction";
    private static String Key_ScenicByWay = "ScenicByWay";
    private SharedPreferences sharedPreferences;

    public MapLayersRepo(AAAMapsApplicationContext aaaMapsApplicationContext) {
        sharedPreferences = aaaMapsApplicationContext.getSharedPreferences();
    }


    /**
     * Off until setSatellite(true) has been called.
     */
    public boolean isSatellite() {
        return sharedPreferences.getBoolean(Key_Satellite, false);
    }


    public void setSatellite(boolean isSatellite) {
        sharedPreferences.edit().putBoolean(Key_Satellite, isSatellite).apply();
    }


    public boolean isTraffic() {
        return sharedPreferences.getBoolean(Key_Traffic, false);
    }


    public void setTraffic(boolean isTraffic) {
        sharedPreferences.edit().putBoolean(Key_Traffic, isTraffic).apply();
    }


    public boolean isConstruction() {
        return sharedPreferences.getBoolean(Key_Construction, false);
    }


    public void setConstruction(boolean isConstruction) {
        sharedPreferences.edit().putBoolean(Key_Construction, isConstruction).apply();
    }


    public boolean isScenicByway() {
        return sharedPreferences.getBoolean(Key_ScenicByWay, false);
    }


    public void setScenicByway(boolean isScenicByway) {
        sharedPreferences.edit().putBoolean(Key_ScenicByWay, isScenicByway).apply();
    }

}
