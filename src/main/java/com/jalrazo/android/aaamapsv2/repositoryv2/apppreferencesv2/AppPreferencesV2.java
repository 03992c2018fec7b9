/*
 * Stores the user's chosen app language as a string in SharedPreferences, alongside static
 * language codes and a member-features flag.
 */
package com.jalrazo.android.aaamapsv2.repositoryv2.apppreferencesv2;

import android.content.SharedPreferences;

import com.jalrazo.android.aaamaps.AAAMaps;
import com.jalrazo.android.aaamaps.AAAMapsApplicationContext;

public class AppPreferencesV2 {

    public static boolean memberFeaturesOn = true;
    public static String englishCode = AAAMaps.LANGUAGE_EN;
    public static String frenchCode = AAAMaps.LANGUAGE_FR;
    /**
     * Sentinel returned by getSettingLanguage when no language has been saved; it differs from
     * both the English and French codes.
     */
    public static String defaultLanguageCode = "DEFAULT_LANGUAGE";

    private String APP_SETTING_LANGUAGE = "APP_SETTING_LANGUAGE";
    private SharedPreferences sharedPreferences;


    public AppPreferencesV2(AAAMapsApplicationContext aaaMapsApplicationContext) {
        sharedPreferences = aaaMapsApplicationContext.getSharedPreferences();
    }

    public String getSettingLanguage() {
        return sharedPreferences.getString(APP_SETTING_LANGUAGE, defaultLanguageCode);
    }

    /**
     * SharedPreferences treats saving null like removing the key, so the next read returns the
     * default sentinel.
     */
    public void setSettingLanguage(String language) {
        sharedPreferences.edit().putString(APP_SETTING_LANGUAGE, language).apply();
    }
}
