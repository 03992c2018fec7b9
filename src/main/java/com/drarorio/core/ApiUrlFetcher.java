package com.drarorio.core;

import android.content.Context;
import android.text.TextUtils;

import com.drarorio.apikey.InvalidApiKeyException;
import com.drarorio.logging.Logger2;
import com.drarorio.settings.SettingsStore;

/**
 * Resolves an API key to the base URL of its telematics server, off the calling thread. The maker
 * resolves a key from its own DNS record, which no key here has: a key resolves only to the URL
 * that an earlier resolution stored with it (SettingsStore), and every other key fails.
 */
public final class ApiUrlFetcher {

    private static final String TAG = "ApiUrlFetcher";

    private ApiUrlFetcher() {
    }

    /** The server URL for the key, or null when it can't be resolved. */
    private static String resolve(Context context, String apiKey) {
        SettingsStore settings = new SettingsStore(context);
        try {
            return !TextUtils.isEmpty(apiKey) && apiKey.equals(settings.getApiKey()) ? settings.getApiUrl() : null;
        } catch (InvalidApiKeyException e) {
            return null;
        }
    }

    /** Resolves the key on a new thread, then runs onSuccess or onFailure there. */
    public static Thread fetch(final Context context, final String apiKey, final Runnable onSuccess, final Runnable onFailure) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                if (resolve(context, apiKey) == null) {
                    Logger2.error(TAG, "Could not resolve the API key");
                    onFailure.run();
                } else {
                    onSuccess.run();
                }
            }
        }, "ApiUrlFetcher");
        t.start();
        return t;
    }

    public static void resolveApiKey(Context context, String apiKey, Runnable onSuccess, Runnable onFailure) {
        fetch(context, apiKey, onSuccess, onFailure);
    }
}
