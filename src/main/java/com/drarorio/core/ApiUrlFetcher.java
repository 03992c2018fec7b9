package com.drarorio.core;

import android.content.Context;
import android.text.TextUtils;

import com.drarorio.logging.Logger2;
import com.drarorio.settings.SettingsStore;

/**
 * Resolves an API key to the base URL of its telematics server, off the calling thread. The server
 * for every key is the one the setting {@value #URL_SETTING} names (read at start; on this machine
 * the local stub server); an empty key, or no setting, fails. A resolved key is stored with its URL.
 */
public final class ApiUrlFetcher {

    public static final String URL_SETTING = "stub.server.url";

    private static final String TAG = "ApiUrlFetcher";

    private ApiUrlFetcher() {
    }

    /** The server URL for the key, or null when it can't be resolved. */
    public static String resolve(String apiKey) {
        String base = System.getProperty(URL_SETTING);
        if (TextUtils.isEmpty(apiKey) || TextUtils.isEmpty(base)) {
            return null;
        }
        return base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
    }

    /** Resolves the key on a new thread, then runs onSuccess or onFailure there. */
    public static Thread fetch(final Context context, final String apiKey, final Runnable onSuccess, final Runnable onFailure) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                String url = resolve(apiKey);
                if (url == null) {
                    Logger2.error(TAG, "Could not resolve the API key");
                    onFailure.run();
                } else {
                    new SettingsStore(context).setApiKey(apiKey, url);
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
