package com.jalrazo.ccmframework.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;

/**
 * Runtime permission checks and requests of the map, web, drive and debug screens.
 */
public final class PermissionUtils {

    public static final int REQUEST_LOCATION_PERMISSION = 8004;

    public static final String[] android10onlyactivityPermissions = {"android.permission.ACTIVITY_RECOGNITION"};
    public static final String[] android11backgroundPermissions = {"android.permission.ACCESS_BACKGROUND_LOCATION"};
    public static final String[] android13_notification_post_Permissions = {"android.permission.POST_NOTIFICATIONS"};

    private static final String[] LOCATION_PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    private PermissionUtils() {
    }

    public static boolean hasAllPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * Every result of a permission request is a grant (and there is at least one).
     */
    public static boolean isGranted(int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean shouldShowRationale(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    public static boolean checkLocationPermission(Context context) {
        return hasAllPermissions(context, LOCATION_PERMISSIONS);
    }

    public static boolean checkPreciseLocationPermission(Context context) {
        return hasAllPermissions(context, new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
    }

    public static void requestLocationPermission(Activity activity) {
        requestPermissions(activity, LOCATION_PERMISSIONS, REQUEST_LOCATION_PERMISSION);
    }

    public static boolean shouldShowLocationPermissionRationale(Activity activity) {
        return shouldShowRationale(activity, LOCATION_PERMISSIONS);
    }

    public static boolean checkPhysicalActivityPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || hasAllPermissions(context, android10onlyactivityPermissions);
    }

    public static boolean checkbatteryOptimizationPermission(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isIgnoringBatteryOptimizations(context.getPackageName());
    }

    public static boolean areNotificationsEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static void showNotificationSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static String[] getStoragePermission() {
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    /**
     * Opens the app's page of the system settings, where a permission refused for good is given.
     */
    public static void startPermissionSettingsActivity(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, requestCode);
    }
}
