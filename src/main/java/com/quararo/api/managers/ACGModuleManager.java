package com.quararo.api.managers;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.maps.model.LatLng;
import com.quararo.api.CommonKeys;
import com.quararo.api.delegates.AuthenticationManager;
import com.quararo.api.delegates.Environment;
import com.quararo.api.delegates.GeoTracking;
import com.quararo.api.enums.EnvironmentType;

import java.util.UUID;

/**
 * Static facade of the deals module. ScreenFragment calls init once with the host's
 * AuthenticationManager and activity; the workers read the user, the session and the API host
 * from here.
 */
public final class ACGModuleManager {

    /**
     * Setting read at init: when set (the local stub server), the environment's host is pointed
     * at {@code <value>/deals/}.
     */
    public static final String HOST_OVERRIDE_PROPERTY = "stub.server.url";

    private static AuthenticationManager authManager;
    private static EnvironmentType environment = EnvironmentType.DEVELOPMENT;
    private static String session;
    private static boolean initialized;

    private ACGModuleManager() {
    }

    /**
     * The host activity (or its application) chooses the environment when it implements
     * Environment; otherwise DEVELOPMENT is used, as in EnvironmentType.getHost.
     */
    public static synchronized void init(AuthenticationManager authenticationManager, Activity activity) {
        authManager = authenticationManager;
        if (activity instanceof Environment) {
            environment = ((Environment) activity).getEnvironment();
        } else if (activity != null && activity.getApplicationContext() instanceof Environment) {
            environment = ((Environment) activity.getApplicationContext()).getEnvironment();
        }
        String override = System.getProperty(HOST_OVERRIDE_PROPERTY);
        if (override != null && !override.isEmpty()) {
            environment.host = override + "/deals/";
        }
        session = UUID.randomUUID().toString();
        initialized = true;
    }

    public static boolean initialized() {
        return initialized;
    }

    public static boolean isAuthenticated() {
        return authManager != null && authManager.isAuthenticated();
    }

    public static String clubId() {
        return authManager != null ? authManager.getClubId() : null;
    }

    public static String proxy() {
        return authManager != null ? authManager.getProxyUI() : null;
    }

    public static String session() {
        return session;
    }

    public static String getTempTokenURL() {
        return authManager != null ? authManager.getTempTokenUrl() : null;
    }

    public static EnvironmentType getEnvironment() {
        return environment;
    }

    public static String getHost() {
        return environment.host;
    }

    public static boolean isLogEnabled() {
        return environment != EnvironmentType.PRODUCTION;
    }

    /**
     * The position ScreenFragment saved in the default preferences; without one, the host's
     * GeoTracking position; else 0,0.
     */
    public static LatLng getSavedBestLastKnowLocation(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        float latitude = preferences.getFloat(CommonKeys.PREFS_BEST_LAST_KNOW_LATITUDE, 0f);
        float longitude = preferences.getFloat(CommonKeys.PREFS_BEST_LAST_KNOW_LONGITUDE, 0f);
        if (latitude == 0f && longitude == 0f && context instanceof GeoTracking) {
            LatLng hostLocation = ((GeoTracking) context).getBestLastKnowLocation();
            if (hostLocation != null) {
                return hostLocation;
            }
        }
        return new LatLng(latitude, longitude);
    }
}
