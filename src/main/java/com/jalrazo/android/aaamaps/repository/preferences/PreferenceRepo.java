/*
 * Reads and writes two boolean settings in the SharedPreferences taken from the app context:
 * whether route PDFs download only over Wi-Fi, and whether settings are ignored.
 */
package com.jalrazo.android.aaamaps.repository.preferences;

import android.content.SharedPreferences;

import com.jalrazo.android.aaamaps.AAAMapsApplicationContext;

public class PreferenceRepo {
    private SharedPreferences sharedPreferences;

    public PreferenceRepo(AAAMapsApplicationContext appContext) {

        this.sharedPreferences = appContext.getSharedPreferences();
    }
    /**
     * Both flags default to false when never written. The setters use apply(), which updates the
     * in-memory value at once and saves to disk in the background.
     */
    public boolean isDownloadRoutePDFWIFIOnly() {
        return this.sharedPreferences.getBoolean("DOWNLOAD_ROUTE_PDF_WIFI_ONLY", false);
    }

    public void setDownloadRoutePDFWIFIOnly(boolean value) {
        this.sharedPreferences.edit().putBoolean("DOWNLOAD_ROUTE_PDF_WIFI_ONLY", value).apply();
    }
    public boolean isIgnoreSettings(){return this.sharedPreferences.getBoolean("IGNORE_SETTINGS", false);}

    public void setIgnoreSettings(boolean value){this.sharedPreferences.edit().putBoolean("IGNORE_SETTINGS",value).apply();}

}
