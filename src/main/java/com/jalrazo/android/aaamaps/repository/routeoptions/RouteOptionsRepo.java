/*
 * Holds the route avoidance flags for highways, tolls and ferries, plus a distance unit flag, with
 * a temporary override layer on top of the avoidance flags. While the TempSettingsApplied marker
 * is true, each isAvoid getter reads the Tmp keys instead of the permanent ones. applyTempSettings
 * turns the layer on, and clearTempSettings removes it without touching the permanent values. Each
 * setAvoid call first copies the temporary values into the permanent keys and switches the layer
 * off, so one user change keeps the other two overridden values instead of reverting them.
 */
package com.jalrazo.android.aaamaps.repository.routeoptions;

import android.content.SharedPreferences;

import com.jalrazo.android.aaamaps.AAAMapsApplicationContext;

public class RouteOptionsRepo {
    private SharedPreferences sharedPreferences;

    private static final String KEY_UNITS = "Units";

    private static final String KEY_AVOID_HIGHWAYS = "AvoidHighways";
    private static final String KEY_AVOID_TOLLS = "AvoidTolls";
    private static final String KEY_AVOID_FERRIES = "AvoidFerries";

    private static final String KEY_TEMP_AVOID_HIGHWAYS = "TmpAvoidHighways";
    private static final String KEY_TEMP_AVOID_TOLLS = "TmpAvoidTolls";
    private static final String KEY_TEMP_AVOID_FERRIES = "TmpAvoidFerries";
    private static final String KEY_TEMP_SETTINGS_APPLIED = "TempSettingsApplied";

    public RouteOptionsRepo(AAAMapsApplicationContext appContext) {
        this.sharedPreferences = appContext.getSharedPreferences();
    }

    /**
     * Writes all three temporary flags and the applied marker in one edit, so they change
     * together. Note the argument order: highways, ferries, tolls.
     */
    public void applyTempSettings(boolean avoidHighways, boolean avoidFerries, boolean avoidTolls) {
        this.sharedPreferences.edit()
            .putBoolean(KEY_TEMP_AVOID_HIGHWAYS, avoidHighways)
            .putBoolean(KEY_TEMP_AVOID_FERRIES, avoidFerries)
            .putBoolean(KEY_TEMP_AVOID_TOLLS, avoidTolls)
            .putBoolean(KEY_TEMP_SETTINGS_APPLIED, true)
            .apply();
    }

    public void clearTempSettings() {
        this.sharedPreferences
            .edit()
            .remove(KEY_TEMP_AVOID_HIGHWAYS)
            .remove(KEY_TEMP_AVOID_FERRIES)
            .remove(KEY_TEMP_AVOID_TOLLS)
            .remove(KEY_TEMP_SETTINGS_APPLIED)
            .apply();
    }

    // Copies active temporary settings into the permanent ones and deactivates them
    private void promoteTempSettings() {
        // Only the applied marker is removed here. The Tmp value keys stay stored but are ignored
        // until applyTempSettings writes them again.
        if(this.areTempSettingsApplied()) {
            boolean tempAvoidHighways = this.sharedPreferences.getBoolean(KEY_TEMP_AVOID_HIGHWAYS, false);
            boolean tempAvoidFerries = this.sharedPreferences.getBoolean(KEY_TEMP_AVOID_FERRIES, false);
            boolean tempAvoidTolls = this.sharedPreferences.getBoolean(KEY_TEMP_AVOID_TOLLS, false);

            this.sharedPreferences
                    .edit()
                    .putBoolean(KEY_AVOID_HIGHWAYS, tempAvoidHighways)
                    .putBoolean(KEY_AVOID_FERRIES, tempAvoidFerries)
                    .putBoolean(KEY_AVOID_TOLLS, tempAvoidTolls)
                    .remove(KEY_TEMP_SETTINGS_APPLIED)
                    .apply();
        }
    }

    public boolean areTempSettingsApplied() {
        return this.sharedPreferences.getBoolean(KEY_TEMP_SETTINGS_APPLIED, false);
    }

    public boolean isAvoidTolls() {
        boolean avoidTolls;
        if(this.areTempSettingsApplied()) {
            avoidTolls = this.sharedPreferences.getBoolean(KEY_TEMP_AVOID_TOLLS, false);
        }
        else {
            avoidTolls = this.sharedPreferences.getBoolean(KEY_AVOID_TOLLS, false);
        }
        return avoidTolls;
    }

    public void setAvoidTolls(boolean value) {
        // Promotion must run before the write so that the caller's value overwrites the copied
        // temporary one. Example: with temp highways=true and tolls=false applied,
        // setAvoidTolls(true) copies highways=true and tolls=false into the permanent keys, drops
        // the marker, then stores tolls=true, so isAvoidHighways still reports true.
        this.promoteTempSettings();
        this.sharedPreferences.edit().putBoolean(KEY_AVOID_TOLLS, value).apply();
    }

    public boolean isAvoidHighways() {
        boolean avoidHighways;
        if(this.areTempSettingsApplied()) {
            avoidHighways = this.sharedPreferences.getBoolean(KEY_TEMP_AVOID_HIGHWAYS, false);
        }
        else {
            avoidHighways = this.sharedPreferences.getBoolean(KEY_AVOID_HIGHWAYS, false);
        }
        return avoidHighways;
    }

    public void setAvoidHighways(boolean value) {
        this.promoteTempSettings();
        this.sharedPreferences.edit().putBoolean(KEY_AVOID_HIGHWAYS, value).apply();
    }

    public boolean isAvoidFerries() {
        boolean avoidFerries;
        if(this.areTempSettingsApplied()) {
            avoidFerries = this.sharedPreferences.getBoolean(KEY_TEMP_AVOID_FERRIES, false);
        }
        else {
            avoidFerries = this.sharedPreferences.getBoolean(KEY_AVOID_FERRIES, false);
        }
        return avoidFerries;
    }

    public void setAvoidFerries(boolean value) {
        this.promoteTempSettings();
        this.sharedPreferences.edit().putBoolean(KEY_AVOID_FERRIES, value).apply();
    }

    public boolean isMiles() {
        // Defaults to true, meaning miles, when never set. This flag has no temporary layer.
        return this.sharedPreferences.getBoolean(KEY_UNITS, true);
    }
    public void setIsMiles(boolean value) {
        this.sharedPreferences.edit().putBoolean(KEY_UNITS, value).apply();
    }
}
