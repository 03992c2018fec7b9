/*
 * Holds preference store, editor and CurrentUser fields; no methods use them.
 */
package com.jalrazo.ccmframework.configuration.preferences;

import android.content.SharedPreferences;

public class SavedPreferencesManager {

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    CurrentUser currentUser;
}
