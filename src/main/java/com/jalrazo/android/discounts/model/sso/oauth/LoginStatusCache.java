/*
 * Reads and writes two login flags in the default SharedPreferences through static methods, so no
 * instance is needed. A flag that was never written reads as false. Writes use commit, which
 * blocks until the value is stored.
 */
package com.jalrazo.android.discounts.model.sso.oauth;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class LoginStatusCache {

    /**
     * The same key that AuthenticationDataRepository sets to false when it opens the login screen.
     */
    private static final String LOGIN_COMPLETED = "login_completed";
    private static final String NON_SSO_LOGIN_COMPLETED = "non_sso_login_completed";

    /**
     * Gets login flow completed status, true if login is completed
     * @param context Application context
     */
    public static boolean isLoginCompleted(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        return sharedPreferences.getBoolean(LOGIN_COMPLETED, false);
    }

    /**
     * Sets if the login flow is completed
     * @param context Application context
     */
    public static void setLoginCompleted(boolean isLoggedIn, Context context) {

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();
        sharedPreferencesEditor.putBoolean(LOGIN_COMPLETED, isLoggedIn);
        sharedPreferencesEditor.commit();
    }

    /**
     * Gets non-SSO login status
     */
    public static boolean isNonSSOLogin(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        return sharedPreferences.getBoolean(NON_SSO_LOGIN_COMPLETED, false);
    }

    /**
     * Sets non-SSO login status
     */
    public static void setNonSSOLogin(boolean isSSOLogin, Context context) {

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();
        sharedPreferencesEditor.putBoolean(NON_SSO_LOGIN_COMPLETED, isSSOLogin);
        sharedPreferencesEditor.commit();
    }
}
