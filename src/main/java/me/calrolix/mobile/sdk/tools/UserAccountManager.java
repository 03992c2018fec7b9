package me.calrolix.mobile.sdk.tools;

import android.content.Context;
import android.content.SharedPreferences;

import me.calrolix.mobile.sdk.model.Model;
import me.calrolix.mobile.sdk.model.User;

/** Keeps the signed-in user (and the SDK's flags) in the SDK's own preferences file. */
public class UserAccountManager {

    private static final String PREFS = "calrolix_account";
    private static final String KEY_USER = "user";

    private final Context mContext;

    public UserAccountManager(Context aContext) {
        mContext = aContext.getApplicationContext() != null ? aContext.getApplicationContext() : aContext;
    }

    public SharedPreferences prefs() {
        return mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The saved user, or null when nobody is signed in. */
    public User getUser() {
        String json = prefs().getString(KEY_USER, null);
        return json == null ? null : Model.GSON.fromJson(json, User.class);
    }

    public void saveUser(User aUser) {
        prefs().edit().putString(KEY_USER, Model.GSON.toJson(aUser)).apply();
    }

    public boolean isLoggedIn() {
        User user = getUser();
        return user != null && user.token != null;
    }

    public void logout() {
        prefs().edit().remove(KEY_USER).apply();
    }
}
