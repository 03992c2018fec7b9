/*
 * Persists the selected tab id in the app's default SharedPreferences so the choice survives
 * restarts.
 */
package com.jalrazo.ccmframework.configuration;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.jalrazo.ccmframework.R;

public class TabBarStateHelper {

    private SharedPreferences mSharedPreferences;

    private static final String KEY_SELECTED_TAB_ID = "KEY_SELECTED_TAB_ID";
    private static final int HOME_SCREEN_ID = R.id.tabBarHomeImage;

    public TabBarStateHelper(Context context) {
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void saveSelectedTabId(int id) {
        // apply() writes asynchronously; a read right after still sees the new value from memory.
        mSharedPreferences.edit().putInt(KEY_SELECTED_TAB_ID, id).apply();
    }

    public int getSelectedTabId() {
        // Falls back to the home tab's view id when nothing is saved or after reset().
        return mSharedPreferences.getInt(KEY_SELECTED_TAB_ID, HOME_SCREEN_ID);
    }

    public void reset() {
        mSharedPreferences.edit().remove(KEY_SELECTED_TAB_ID).apply();
    }
}
