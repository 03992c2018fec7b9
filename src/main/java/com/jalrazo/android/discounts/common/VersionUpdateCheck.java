package com.jalrazo.android.discounts.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

@SuppressLint("LogNotTimber")
public class VersionUpdateCheck {

    public static final String TAG = "VersionUpdateCheck";


    /**
     * Resets to the bundled web assets when the native version changed and the ionic version requires it
     */
    public static void resetIfNeeded(Context context) {

        // Skip when the current native version was already checked
        if (isCheckAlreadyDone(context)) {
            Log.i(TAG, "VersionCheck => Version check not needed already done");
            return;
        }

        checkIonicVersion(context);
    }

    /**
     * Returns true if the current native version was already checked, otherwise stores it as checked
     */
    private static boolean isCheckAlreadyDone(Context context) {
        String appVersion = NativeVersion.getVersion(context);
        String previousVersion = NativeVersion.getPreviousVersion(context);

        if (appVersion.equals(previousVersion)) {
            Log.i(TAG, "VersionCheck => Version check not needed already done");
            return true;
        }

        // The version is stored before the ionic check runs, so the check runs at most once per
        // native version, even if the reset that follows throws.
        NativeVersion.setPreviousVersion(context, appVersion);
        return false;
    }

    /**
     * Compares bundled version with ionic file system version
     */
    private static void checkIonicVersion(Context context) {
        String ionicVersion = IonicVersion.getVersion(context);
        String bundleVersion = IonicVersion.getBundleVersion(context);

        // "0.0.0" means the ionic version could not be read
        if ("0.0.0".equals(ionicVersion)) {
            Log.i(TAG, "VersionCheck => Ionic Version is error, RESET TO BUNDLE");
            ResetToBundle.exec(context);
            return;
        }

        if (shouldResetToBundle(bundleVersion, ionicVersion)) {
            ResetToBundle.exec(context);
        }
    }

    private static boolean shouldResetToBundle(String bundleVersion, String ionicVersion) {
        // Only a result that is not one of the three cases below keeps the current web assets.
        // EQUAL resets, just like LOWER and INVALID_RESULT.
        Version.CompareResult cr = Version.compare(ionicVersion, bundleVersion);
        Log.d(TAG, String.format("VersionCheck => Comparing versions: bundle -> %s; ionic -> %s = %s", bundleVersion, ionicVersion, cr.toString()));
        switch (cr) {

            case INVALID_RESULT:
                Log.e(TAG, "VersionCheck => Application running but I don't know what versions, let's RESET TO BUNDLE");
                return true;

            case LOWER:
                Log.i(TAG, "VersionCheck => Application running older version then bundle, RESET TO BUNDLE");
                return true;

            case EQUAL:
                Log.i(TAG, "VersionCheck => Application running same as bundle so reset is cool, RESET TO BUNDLE");
                return true;

            default:
                Log.i(TAG, "VersionCheck => Application running is equal or newer, all good");
                return false;
        }
    }

}
