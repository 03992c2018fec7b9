/*
 * Keeps the live-update app id and channel, plus the Capacitor web view's server base path, in
 * private SharedPreferences. The id and channel getters prefer the stored value, then a static
 * in-memory copy. Only when both are null do they read the AAALiveUpdates plugin section of the
 * Capacitor config and cache the result. Setters write to preferences and the cache together, and
 * removeChannel clears both so the next read falls back to the config again.
 */
package com.jalrazo.android.discounts.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.getcapacitor.CapConfig;
import com.getcapacitor.PluginConfig;

public class IonicApp {

    /**
     * Process-wide caches shared by the getters and setters; they start out null again whenever
     * the process restarts.
     */
    private static String capacitorAppId;
    private static String capacitorChannel;

    private static final String NAME ="AAALiveUpdatesSettings";
    private static final String APP_ID_PROPERTY ="appId";
    private static final String CHANNEL_PROPERTY ="channel";

    public static String getCurrentAppId(final Context context) {
        final SharedPreferences sharedPreferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        String appId = sharedPreferences.getString(APP_ID_PROPERTY, null);
        // Example: on first launch with nothing stored, the config's appId is read and cached, and
        // later calls return the cache without loading the config again.
        if (appId == null && capacitorAppId == null) {
            final CapConfig cfg = CapConfig.loadDefault(context);
            final PluginConfig liveUpdates = cfg.getPluginConfiguration("AAALiveUpdates");
            capacitorAppId = liveUpdates.getString("appId");
            return capacitorAppId;
        }
        return appId == null ? capacitorAppId : appId;
    }

    public static String getCurrentChannel(final Context context) {
        final SharedPreferences sharedPreferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        String channel = sharedPreferences.getString(CHANNEL_PROPERTY, null);
        if (channel == null && capacitorChannel == null) {
            final CapConfig cfg = CapConfig.loadDefault(context);
            final PluginConfig liveUpdates = cfg.getPluginConfiguration("AAALiveUpdates");
            capacitorChannel = liveUpdates.getString("channel");
            return capacitorChannel;
        }

        return channel == null ? capacitorChannel : channel;
    }

    public static void setCurrentAppId(Context context, String appId) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(APP_ID_PROPERTY, appId).apply();
        capacitorAppId = appId;
    }

    public static void setCurrentChannel(final Context context, final String channel) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(CHANNEL_PROPERTY, channel).apply();

        capacitorChannel = channel;
    }

    public static void setCapacitorServerPath(Context context,String path) {
        // Uses the CapWebViewSettings preferences and serverBasePath key, which IonicVersion also
        // reads to decide where the version file lives.
        SharedPreferences sharedPreferences = context.getSharedPreferences("CapWebViewSettings", Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("serverBasePath", path).apply();
    }

    public static void removeChannel(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        sharedPreferences.edit().remove(CHANNEL_PROPERTY).apply();

        // Clearing the cache as well makes the next getCurrentChannel call read the config default
        // instead of returning the removed channel.
        capacitorChannel = null;
    }

    public static void removeCapacitorServerPath(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences("CapWebViewSettings", Context.MODE_PRIVATE);
        sharedPreferences.edit().remove("serverBasePath").apply();
    }
}
