package com.drarorio.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.drarorio.settings.SettingsStore;

/** The logged-in user: ids stored across restarts, the token only while the service runs. */
public class Session {

    /** Who the session's user is. */
    public static class UserInfo {
        private final String userId;

        UserInfo(String userId) {
            this.userId = userId;
        }

        public String getUserId() {
            return userId;
        }

        public boolean isValid() {
            return !TextUtils.isEmpty(userId);
        }
    }

    /** What is known of the user. */
    public static class UserState {
        private final boolean hasUserId;

        UserState(boolean hasUserId) {
            this.hasUserId = hasUserId;
        }

        public boolean getHasUserId() {
            return hasUserId;
        }
    }

    private final SharedPreferences preferences;
    private final SettingsStore settings;
    private volatile String token;

    public Session(Context context) {
        preferences = preferences(context);
        settings = new SettingsStore(context);
    }

    static SharedPreferences preferences(Context context) {
        return context.getApplicationContext().getSharedPreferences("com.drarorio.session", Context.MODE_PRIVATE);
    }

    /** Whether a user id is stored (the user logged in before and didn't log out). */
    static boolean hasStoredUser(Context context) {
        return !TextUtils.isEmpty(preferences(context).getString("user_id", null));
    }

    void start(String userId, String platformId, String token) {
        preferences.edit().putString("user_id", userId).putString("platform_id", platformId).apply();
        this.token = token;
    }

    public UserInfo getUserInfo() {
        return new UserInfo(preferences.getString("user_id", null));
    }

    public UserState getUserState() {
        return new UserState(getUserInfo().isValid());
    }

    public String getPlatformId() {
        return preferences.getString("platform_id", "");
    }

    public long getServerTime() {
        return System.currentTimeMillis();
    }

    String getToken() {
        return token;
    }

    /** A user is logged in: a token was issued to the stored user in this run. */
    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(token) && getUserInfo().isValid();
    }

    /** A user is registered on this device: their credentials are stored. */
    public boolean isRegistered() {
        return settings.hasCredentials();
    }

    public void clearSession() {
        token = null;
        preferences.edit().clear().apply();
    }
}
