/*
 * Builds live update settings from the plugin's JSON config, merged with the app id and channel
 * that IonicApp reports for the context, and exposes them through plain getters and setters. Use
 * create to get a filled instance, because the bare constructor leaves every field null or false.
 * toJSObject reports only the ids and channels plus native and IonicVersion version info read at
 * call time. It leaves out the strategy, limits, key and enabled flag.
 */
package com.jalrazo.android.discounts.nativecode.infos;

import android.content.Context;

import com.jalrazo.android.discounts.common.IonicApp;
import com.jalrazo.android.discounts.common.IonicVersion;
import com.jalrazo.android.discounts.common.NativeVersion;
import com.getcapacitor.JSObject;
import com.getcapacitor.Logger;
import com.getcapacitor.PluginConfig;

import io.ionic.liveupdates.Strategy;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveUpdateConfig {
    private String appId;
    private String nativeAppId;
    private String channel;
    private String nativeChannel;
    private String autoUpdateMethod;
    private Strategy updateStrategy;
    private Integer maxVersions;
    private String key;
    private boolean enabled;

    /**
     * Returns null if the config lacks appId, channel or autoUpdateMethod, or if enabled or
     * maxVersions has the wrong type. In these cases org.json throws JSONException, and the catch
     * turns it into null.
     */
    public static LiveUpdateConfig create(Context context, PluginConfig config) {

        try {
            String currentAppId = IonicApp.getCurrentAppId(context);
            String currentChannel = IonicApp.getCurrentChannel(context);
            JSONObject cfg = config.getConfigJSON();

            LiveUpdateConfig instance = new LiveUpdateConfig();

            // The app id and channel from IonicApp win when they are non-null, while the native
            // pair always keeps the configured values. The two pairs therefore differ only when
            // IonicApp returns something other than the config.
            String appId = currentAppId == null ? cfg.getString("appId") : currentAppId;
            String nativeAppId = cfg.getString("appId");
            String channel = currentChannel == null ? cfg.getString("channel") : currentChannel;
            String nativeChannel = cfg.getString("channel");
            String autoUpdateMethod = cfg.getString("autoUpdateMethod");
            // Strategy defaults to DIFFERENTIAL. The name is upper-cased first, so "differential"
            // matches, while an unknown name is logged and keeps the default rather than failing
            // create.
            Strategy strategy = Strategy.DIFFERENTIAL;
            if (cfg.has("strategy")) {
                String strategyString = cfg.getString("strategy");
                try {
                    strategy = Strategy.valueOf(strategyString.toUpperCase());
                } catch (Exception ex) {
                     Logger.error(
                        "Config error: Strategy " + strategyString + " is invalid."
                            +  " Defaulting to " + Strategy.DIFFERENTIAL.name()
                    );
                }
            }
            // Without an "enabled" key, updates stay enabled.
            boolean enabled = true;
            if (cfg.has("enabled")) {
                enabled = cfg.getBoolean("enabled");
            }
            Integer maxVersions = null;
            if (cfg.has("maxVersions")) {
                maxVersions = cfg.getInt("maxVersions");
            }
            String key = null;
            if (cfg.has("key")) {
                key = cfg.getString("key");
            }

            instance.setAppId(appId);
            instance.setNativeAppId(nativeAppId);
            instance.setChannel(channel);
            instance.setNativeChannel(nativeChannel);
            instance.setAutoUpdateMethod(autoUpdateMethod);
            instance.setUpdateStrategy(strategy);
            instance.setEnabled(enabled);

            // maxVersions and key are set only when configured, so their getters return null
            // otherwise.
            if (maxVersions != null) {
                instance.setMaxVersions(maxVersions);
            }
            if (key != null) {
                instance.setKey(key);
            }
            return instance;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Version values are read fresh from the context on each call.
     */
    public JSObject toJSObject(Context context) {
        JSObject obj = new JSObject();
        obj.put("appId", getAppId());
        obj.put("nativeAppId", getNativeAppId());
        obj.put("channel", getChannel());
        obj.put("nativeChannel", getNativeChannel());
        obj.put("nativeVersion", NativeVersion.getVersion(context));
        obj.put("nativeBuild", NativeVersion.getBuild(context));
        obj.put("ionicVersion", IonicVersion.getVersion(context));
        return obj;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getNativeAppId() {
        return nativeAppId;
    }

    public void setNativeAppId(String nativeAppId) {
        this.nativeAppId = nativeAppId;
    }


    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getNativeChannel() {
        return nativeChannel;
    }

    public void setNativeChannel(String nativeChannel) {
        this.nativeChannel = nativeChannel;
    }

    public String getAutoUpdateMethod() {
        return autoUpdateMethod;
    }

    public void setAutoUpdateMethod(String autoUpdateMethod) {
        this.autoUpdateMethod = autoUpdateMethod;
    }

    public Strategy getUpdateStrategy() {
        return updateStrategy;
    }

    public void setUpdateStrategy(Strategy updateStrategy) {
        this.updateStrategy = updateStrategy;
    }

    public Integer getMaxVersions() {
        return maxVersions;
    }

    public void setMaxVersions(Integer maxVersions) {
        this.maxVersions = maxVersions;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
