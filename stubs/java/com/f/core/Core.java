/* Stand-in for the obfuscated vendor telematics core (com.f.core), which no registry serves: only the
 * members that the SDK calls, doing plain work (see README "Stand-ins"). */
package com.f.core;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;

import com.drarorio.api.client.v3.CoreApi;
import com.drarorio.api.client.v3.interfaces.IAuthenticationProviderV3;

import java.util.List;

/** The core of a running SDK: its API registry, its stored state and its environment. */
public class Core {

    /** The server environment the core talks to (sent in the X-App-Info header). */
    public enum Environment { PRODUCTION }

    /** Called when the server refuses the user for good. */
    public interface UserStateListener {
        void onUnauthorisedUser(boolean permanent);
    }

    /** The core's stored state and network flag. */
    public static class State {
        private final SharedPreferences preferences;
        private volatile boolean sslFailure;

        State(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        /** Records whether the last transaction failed on certificate pinning. */
        public void p(boolean sslFailure) {
            this.sslFailure = sslFailure;
        }

        public boolean hadSslFailure() {
            return sslFailure;
        }

        public SharedPreferences s() {
            return preferences;
        }
    }

    /** The core's context: the app context plus the SDK version. */
    public static class CoreContext extends ContextWrapper {
        private final String sdkVersion;

        CoreContext(Context base, String sdkVersion) {
            super(base);
            this.sdkVersion = sdkVersion;
        }

        public String getSDKVersion() {
            return sdkVersion;
        }
    }

    /** Stored core settings. */
    public static class Settings {
        private final SharedPreferences preferences;

        Settings(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        public long getHeartBeatInterval() {
            return preferences.getLong("heartbeat_interval", 0);
        }

        public void setHeartBeatInterval(long interval) {
            preferences.edit().putLong("heartbeat_interval", interval).apply();
        }
    }

    private final CoreContext context;
    private final State state;
    private final Settings settings;
    private final String appVersion;
    private final String deviceId;
    private final UserStateListener userStateListener;
    private CoreApi api;
    private String userId;
    private String pushToken;

    public Core(Context context, String sdkVersion, String deviceId, UserStateListener userStateListener) {
        this.context = new CoreContext(context.getApplicationContext(), sdkVersion);
        SharedPreferences preferences = context.getSharedPreferences("com.f.core", Context.MODE_PRIVATE);
        this.state = new State(preferences);
        this.settings = new Settings(preferences);
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            version = "";
        }
        this.appVersion = version;
        this.deviceId = deviceId;
        this.userStateListener = userStateListener;
    }

    /** Builds the API registry for the given server with the given authentication providers. */
    public CoreApi connect(String apiUrl, List<IAuthenticationProviderV3> providers) {
        api = new CoreApi(apiUrl, this, providers);
        return api;
    }

    public CoreApi W() {
        return api;
    }

    public State i() {
        return state;
    }

    public Environment c() {
        return Environment.PRODUCTION;
    }

    public String L() {
        return appVersion;
    }

    public String a() {
        return context.getSDKVersion();
    }

    public UserStateListener g() {
        return userStateListener;
    }

    public CoreContext getContext() {
        return context;
    }

    public Settings getSettings() {
        return settings;
    }

    public CoreApi getApiClients() {
        return api;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /** The device's push token, by which the server pings it for a heartbeat. */
    public String getPushToken() {
        return pushToken;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public String getAppVersion() {
        return appVersion;
    }
}
