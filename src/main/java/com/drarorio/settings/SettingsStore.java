package com.drarorio.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.drarorio.apikey.InvalidApiKeyException;

/** The SDK's stored settings: the API key with its resolved server URL, the user's credentials, auto-start. */
public class SettingsStore {

    private static final String FILE = "com.drarorio.settings";

    private final SharedPreferences preferences;

    public SettingsStore(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public String getApiKey() throws InvalidApiKeyException {
        String key = preferences.getString("api_key", null);
        if (TextUtils.isEmpty(key)) {
            throw new InvalidApiKeyException("No API key stored");
        }
        return key;
    }

    public String getApiUrl() {
        return preferences.getString("api_url", null);
    }

    public void setApiKey(String apiKey, String apiUrl) {
        preferences.edit().putString("api_key", apiKey).putString("api_url", apiUrl).apply();
    }

    public boolean hasCredentials() {
        return !TextUtils.isEmpty(getUsername()) && !TextUtils.isEmpty(getPassword());
    }

    public String getUsername() {
        return preferences.getString("username", null);
    }

    public String getPassword() {
        return preferences.getString("password", null);
    }

    public void setCredentials(String username, String password) {
        preferences.edit().putString("username", username).putString("password", password).apply();
    }

    public void clearCredentials() {
        preferences.edit().remove("username").remove("password").apply();
    }

    /** Whether the service starts itself after a reboot or an update, and shows its own notification. */
    public boolean isAutoStartEnabled() {
        return preferences.getBoolean("auto_start", true);
    }

    public void setAutoStartEnabled(boolean enabled) {
        preferences.edit().putBoolean("auto_start", enabled).apply();
    }
}
