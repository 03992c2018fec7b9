/*
 * Reports the installed package's version name and version code from PackageManager, and stores
 * the last known native version name in the IonicVersionCheck preferences. Lookup failures are
 * logged and fall back to "0.0.0" for the name and "0" for the code.
 */
package com.jalrazo.android.discounts.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

@SuppressLint("LogNotTimber")
public class NativeVersion {

    private static final String TAG = NativeVersion.class.getSimpleName();

    private static final String VERSION_CHECK = "IonicVersionCheck";

    public static String getVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException ex) {
            Log.e(TAG, "NativeVersion => Error getting VersionName: " + ex.getMessage(), ex);
        }
        return "0.0.0";
    }

    public static String getBuild(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // From Android P the long version code is used, which carries the major part in its
            // upper 32 bits; older releases only have the int versionCode.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return packageInfo.getLongVersionCode() + "";
            } else {
                return packageInfo.versionCode + "";
            }
        } catch (PackageManager.NameNotFoundException ex) {
            Log.e(TAG, "NativeVersion => Error getting VersionCode: " + ex.getMessage(), ex);
        }
        return "0";
    }

    public static String getPreviousVersion(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(VERSION_CHECK, Context.MODE_PRIVATE);
        // Returns "0.0.0" until a version has been stored, the same value getVersion returns on
        // failure.
        return sharedPreferences.getString("nativeVersion", "0.0.0");
    }

    public static void setPreviousVersion(Context context, String version) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(VERSION_CHECK, Context.MODE_PRIVATE);
        // apply writes to disk asynchronously, but getPreviousVersion sees the new value at once
        // within this process.
        sharedPreferences.edit().putString("nativeVersion", version).apply();
    }
}
