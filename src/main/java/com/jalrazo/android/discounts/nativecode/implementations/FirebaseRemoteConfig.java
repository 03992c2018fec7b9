/*
 * Wraps Firebase Remote Config as a process-wide singleton: defaults come from an XML resource,
 * fetches are blocking or background, and values and fetch info are returned as JSObjects. A
 * "REMOTE_CONFIG_STALE" flag in the default SharedPreferences picks the fetch mode. It is treated
 * as true until cleared, markAsStale sets it, and a successful blocking fetch or a real-time
 * update clears it. initialize must run first, because the context and the Firebase instance are
 * null until then.
 */
package com.jalrazo.android.discounts.nativecode.implementations;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.annotation.NonNull;

import com.jalrazo.android.discounts.R;
import com.jalrazo.android.discounts.nativecode.infos.LastFetchStatus;
import com.getcapacitor.JSObject;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.ConfigUpdate;
import com.google.firebase.remoteconfig.ConfigUpdateListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigInfo;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;

import java.util.Map;

@SuppressLint("LogNotTimber")
public class FirebaseRemoteConfig {
    public static final String TAG = "FirebaseRemoteConfig";
    /**
     * Given in seconds and used as the minimum fetch interval in initialize.
     */
    public static final int DEFAULT_CACHE_EXPIRATION = 3600; // 1 hour

    private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();

    public static FirebaseRemoteConfig getInstance() {
        return instance;
    }

    private FirebaseRemoteConfig() {
        // Private constructor to prevent external instantiation
    }

    private Context context;
    private com.google.firebase.remoteconfig.FirebaseRemoteConfig firebaseRemoteConfig;
    /**
     * Set once listenToRemoteUpdates has run, so fetchAndActivate registers only one real-time
     * listener.
     */
    private boolean listenToRemoteStarted = false;

    public void initialize(Context context) {
        this.context = context;

        // Get Remote Config instance.
        firebaseRemoteConfig = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings configSettings  = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(DEFAULT_CACHE_EXPIRATION)
                .build();

        // Both calls are asynchronous; the defaults are activated when loading them completes,
        // whether or not it succeeded.
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
                .addOnCompleteListener(task -> firebaseRemoteConfig.activate());
    }

    /**
     * Each real-time update is activated and the stale flag is cleared, so the next
     * fetchAndActivate takes the background path.
     */
    private void listenToRemoteUpdates() {
        firebaseRemoteConfig.addOnConfigUpdateListener(new ConfigUpdateListener() {
            @Override
            public void onUpdate(@NonNull ConfigUpdate configUpdate) {
                Log.d(TAG, "Updated keys: " + configUpdate.getUpdatedKeys());
                firebaseRemoteConfig.activate()
                        .addOnCompleteListener(task -> {
                            PreferenceManager.getDefaultSharedPreferences(context)
                                    .edit()
                                    .putBoolean("REMOTE_CONFIG_STALE", false)
                                    .apply();
                            Log.d(TAG, "Config params activated");
                        });
            }

            @Override
            public void onError(@NonNull FirebaseRemoteConfigException error)
            {
                Log.w(TAG, "Config update error with code: " + error.getCode(), error);
            }
        });
        this.listenToRemoteStarted = true;
    }

    /**
     * Blocks until activation finishes; any exception, including the one Tasks.await throws on the
     * main thread, is logged and gives false.
     */
    public boolean activate() {
        try {
            Tasks.await(firebaseRemoteConfig.activate());
            return true;
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }
        return false;
    }

    /**
     * Blocks while the flag is set or absent: a fetch with the given cache expiration, then
     * activation, then the flag is cleared. Otherwise a background fetchAndActivate runs and true
     * comes back before it ends. If the blocking path throws, false is returned and the flag stays
     * set, so the next call blocks again.
     */
    public boolean fetchAndActivate(int cacheExpirationSeconds) {
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.context);

            // Check if remote config is considered stale
            if (preferences.getBoolean("REMOTE_CONFIG_STALE", true)) {
                // Fetch and activate the latest remote config settings, blocking until done
                Tasks.await(firebaseRemoteConfig.fetch(cacheExpirationSeconds));
                Tasks.await(firebaseRemoteConfig.activate());

                // Mark remote config as not stale
                preferences.edit().putBoolean("REMOTE_CONFIG_STALE", false).apply();
                Log.d(TAG, "Config params fetched and activated");
            } else {
                // Fetch and activate the latest remote config settings asynchronously
                firebaseRemoteConfig.fetchAndActivate()
                        .addOnCompleteListener(task -> {
                            if (task.isSuccessful()) {
                                boolean updated = task.getResult();
                                Log.d(TAG, "Config params updated: " + updated);
                            } else {
                                Log.d(TAG, "Config params update not successful");
                            }
                        });
            }

            // The first call that gets here starts the real-time listener; a call that throws
            // earlier does not.
            if (!this.listenToRemoteStarted) {
                listenToRemoteUpdates();
            }

            return true;
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }

        return false;
    }

    /**
     * Makes the next fetchAndActivate call take the blocking path.
     */
    public void markAsStale() {
        PreferenceManager.getDefaultSharedPreferences(this.context)
                .edit()
                .putBoolean("REMOTE_CONFIG_STALE", true)
                .apply();
    }

    public JSObject getValues() {
        JSObject data = new JSObject();
        // Includes every key known to Remote Config, with each value read as a string.
        for (Map.Entry<String, FirebaseRemoteConfigValue> item : firebaseRemoteConfig.getAll().entrySet()) {
            data.put(item.getKey(), item.getValue().asString());
        }
        return data;
    }

    public JSObject getInfo() {
        JSObject data = new JSObject();
        FirebaseRemoteConfigInfo info = firebaseRemoteConfig.getInfo();

        data.put("fetchTimeoutInSeconds", info.getConfigSettings().getFetchTimeoutInSeconds());
        data.put("minimumFetchIntervalInSeconds", info.getConfigSettings().getMinimumFetchIntervalInSeconds());
        data.put("fetchTimeMillis", info.getFetchTimeMillis());
        // The status is mapped through LastFetchStatus and sent by its enum name.
        data.put("lastFetchStatus", LastFetchStatus.from(info.getLastFetchStatus()).name());

        return data;
    }
}
