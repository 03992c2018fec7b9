package com.drarorio.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.drarorio.context.StorageContext;

/** The SDK's persistent cache, kept in the application's shared preferences. */
public final class CacheStore implements Cache {

    private final SharedPreferences preferences;

    private CacheStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static Cache of(StorageContext storage) {
        return new CacheStore(storage.getContext().getSharedPreferences("com.drarorio.cache", Context.MODE_PRIVATE));
    }

    @Override
    public boolean contains(String key) {
        return preferences.contains(key);
    }

    @Override
    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    @Override
    public void putString(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    @Override
    public void remove(String key) {
        preferences.edit().remove(key).commit();
    }
}
