/*
 * Keeps application settings in the default SharedPreferences and mirrors them in one shared
 * instance: a single-sign-on flag, a version string and OAuth scopes. getInstance creates that
 * instance once and reloads all three values on each call. persist writes the same three keys with
 * apply, and remove deletes them with apply. The nested RsoVersion enum converts between version
 * codes and constants.
 */
package com.jalrazo.android.common.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

/**
 * Entity class containing configuration properties for the application.
 */
public class Configuration {
    
    private static Configuration configuration;
    
    public static final String SINGLE_SIGN_ON_ENABLED = "sso_enabled";
    public static final String RSO_VERSION = "rso_version";
    public static final String OAUTH_SCOPES = "oauth_scopes";
    
    private String rsoVersion;
    private boolean ssoEnabled;
    private String oauthScopes;
    
    Configuration() {
    }
    
    public static Configuration getInstance(Context context) {
        if (null == configuration) {
            configuration = new Configuration();
        }
        
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);        
        // Missing values fall back to false for single sign-on and to null for the version.
        configuration.setSsoEnabled(prefs.getBoolean(SINGLE_SIGN_ON_ENABLED, false));
        configuration.setRsoVersion(prefs.getString(RSO_VERSION, null));
        
        // When no scopes were ever stored, this space-separated default of two scopes is used;
        // after remove, the next load returns this default again.
        configuration.setOauthScopes(prefs.getString(OAUTH_SCOPES, "member_inquiry member_validation"));
        
        return configuration;
    }
    
    public void persist(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Editor editor = prefs.edit();
        
        editor.putBoolean(SINGLE_SIGN_ON_ENABLED, isSsoEnabled());
        editor.putString(RSO_VERSION, getRsoVersion());
        editor.putString(OAUTH_SCOPES, getOauthScopes());
        
        editor.apply();
    }
    
    public void remove(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Editor editor = prefs.edit();
        
        editor.remove(SINGLE_SIGN_ON_ENABLED);
        editor.remove(RSO_VERSION);
        editor.remove(OAUTH_SCOPES);
        
        editor.apply();
    }

    public String getRsoVersion() {
        return rsoVersion;
    }

    public void setRsoVersion(String rsoVersion) {
        this.rsoVersion = rsoVersion;
    }

    public boolean isSsoEnabled() {
        return ssoEnabled;
    }

    public void setSsoEnabled(boolean ssoEnabled) {
        this.ssoEnabled = ssoEnabled;
    }
    
    public String getOauthScopes() {
        return oauthScopes;
    }

    public void setOauthScopes(String oauthScopes) {
        this.oauthScopes = oauthScopes;
    }

    static void clearSingleton() {
        configuration = null;
    }

    static void setSingleton(Configuration configuration) {
        Configuration.configuration = configuration;
    }

    /**
     * Constants for the codes 2A and 2B. The rsoVersion field stays a plain String, so callers
     * convert with byCode and code.
     */
    public enum RsoVersion {
        TWO_A ("2A"), TWO_B ("2B");
        
        private String versionCode;
        
        RsoVersion(String versionCode) {
            this.versionCode = versionCode;
        }
        
        public String code() {
            return versionCode;
        }
        
        /**
         * Linear search that ignores case: "2b" returns TWO_B, while an unknown code or null
         * returns null, because equalsIgnoreCase is false for a null argument.
         */
        public static RsoVersion byCode(String code) {
            for (RsoVersion level : values()) {
                if (level.versionCode.equalsIgnoreCase(code)) {
                    return level;
                }
            }
            return null;
        }
        
    }

}
