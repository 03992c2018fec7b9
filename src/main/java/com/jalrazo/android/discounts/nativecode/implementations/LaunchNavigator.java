package com.jalrazo.android.discounts.nativecode.implementations;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.jalrazo.android.discounts.nativecode.infos.Position;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The navigation apps that AAALaunchNavigator can hand a route to: the supported ones (key ->
 * display name), of which those installed on the device are available.
 */
public class LaunchNavigator {
    public static final String GOOGLE_MAPS = "google_maps";
    public static final String WAZE = "waze";

    public final Map<String, String> supportedAppNames = new LinkedHashMap<>();
    private final Map<String, String> supportedAppPackages = new LinkedHashMap<>();
    private final Map<String, String> availableApps = new LinkedHashMap<>();

    public LaunchNavigator() {
        supportedAppNames.put(GOOGLE_MAPS, "Google Maps");
        supportedAppPackages.put(GOOGLE_MAPS, "com.google.android.apps.maps");
        supportedAppNames.put(WAZE, "Waze");
        supportedAppPackages.put(WAZE, "com.waze");
    }

    /** Looks up which supported apps are installed. */
    public void discoverAvailableApps(Context context) {
        availableApps.clear();
        PackageManager pm = context.getPackageManager();
        for (Map.Entry<String, String> app : supportedAppPackages.entrySet()) {
            try {
                pm.getPackageInfo(app.getValue(), 0);
                availableApps.put(app.getKey(), supportedAppNames.get(app.getKey()));
            } catch (PackageManager.NameNotFoundException ignored) {
                // not installed
            }
        }
    }

    public Map<String, String> getAvailableApps() {
        return availableApps;
    }

    public String getAppDisplayName(String application) {
        String name = supportedAppNames.get(application);
        if (name == null) {
            throw new IllegalArgumentException("Unsupported application: " + application);
        }
        return name;
    }

    /** Opens the app with a route to destination, from start or (null) the current location. */
    public void navigate(Activity activity, String application, Position destination, Position start) {
        if (GOOGLE_MAPS.equals(application)) {
            GoogleMapLauncher.launchGoogleMaps(activity, destination.toString(), start == null ? null : start.toString());
        } else if (WAZE.equals(application)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("waze://?ll=" + destination + "&navigate=yes"));
            intent.setPackage(supportedAppPackages.get(WAZE));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } else {
            throw new IllegalArgumentException("Unsupported application: " + application);
        }
    }
}
