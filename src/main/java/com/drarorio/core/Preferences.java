package com.drarorio.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.drarorio.sdk.enums.FloPreferenceKey;

/** The user's SDK preferences (Boolean values); a change is handed to the service. */
public class Preferences {

    interface ChangeListener {
        void onPreferenceChanged(FloPreferenceKey key, boolean value);
    }

    private final SharedPreferences preferences;
    private final ChangeListener listener;

    Preferences(Context context, ChangeListener listener) {
        this.preferences = context.getApplicationContext().getSharedPreferences("com.drarorio.preferences", Context.MODE_PRIVATE);
        this.listener = listener;
    }

    public Object get(FloPreferenceKey key) {
        return isEnabled(key);
    }

    public boolean isEnabled(FloPreferenceKey key) {
        return preferences.getBoolean(key.name(), key.getDefault());
    }

    /** Sets a preference; the value must be a Boolean. */
    public void set(FloPreferenceKey key, Object value) {
        if (!(value instanceof Boolean)) {
            throw new IllegalArgumentException(key + " takes a Boolean, not " + value);
        }
        preferences.edit().putBoolean(key.name(), (Boolean) value).apply();
        listener.onPreferenceChanged(key, (Boolean) value);
    }
}
