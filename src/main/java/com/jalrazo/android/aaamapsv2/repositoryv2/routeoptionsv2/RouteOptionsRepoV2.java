/*
 * Stores the route options (avoid tolls, avoid highways, avoid ferries and the distance unit) as
 * boolean entries in the application's SharedPreferences, reading and writing one key at a time.
 * When a key is unset, the getters fall back to false for the three avoid flags and to true for
 * the unit flag. Setters use apply(), which updates the in-memory value at once and writes it to
 * disk in the background.
 */
package com.jalrazo.android.aaamapsv2.repositoryv2.routeoptionsv2;

import android.content.SharedPreferences;

import com.jalrazo.android.aaamaps.AAAMapsApplicationContext;

public class RouteOptionsRepoV2 {
    private static final String KEY_AVOID_TOLLS = "AvoidTolls";
    private static final String KEY_AVOID_HIGHWAYS = "AvoidHighways";
    private static final String KEY_AVOID_FERRIES = "AvoidFerries";
    /**
     * The distance unit is kept as a boolean under this key, with true meaning miles.
     */
    private static final String KEY_UNITS = "Units";
    private SharedPreferences sharedPreferences;

    public RouteOptionsRepoV2(AAAMapsApplicationContext aaaMapsApplicationContext) {
        this.sharedPreferences = aaaMapsApplicationContext.getSharedPreferences();
    }

    public boolean isAvoidTolls() {
        return sharedPreferences.getBoolean(KEY_AVOID_TOLLS, false);
    }

    public void setAvoidTolls(boolean isAvoidTolls) {
        this.sharedPreferences.edit().putBoolean(KEY_AVOID_TOLLS, isAvoidTolls).apply();
    }

    public boolean isAvoidHighways() {
        return sharedPreferences.getBoolean(KEY_AVOID_HIGHWAYS, false);
    }

    public void setAvoidHighways(boolean isAvoidHighways) {
        this.sharedPreferences.edit().putBoolean(KEY_AVOID_HIGHWAYS, isAvoidHighways).apply();
    }

    public boolean isAvoidFerries() {
        return sharedPreferences.getBoolean(KEY_AVOID_FERRIES, false);
    }

    public void setAvoidFerries(boolean isAvoidFerries) {
        this.sharedPreferences.edit().putBoolean(KEY_AVOID_FERRIES, isAvoidFerries).apply();
    }

    public boolean isMiles() {
        return sharedPreferences.getBoolean(KEY_UNITS, true);
    }

    public void setIsMiles(boolean isMiles) {
        this.sharedPreferences.edit().putBoolean(KEY_UNITS, isMiles).apply();
    }
}
