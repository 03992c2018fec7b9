package com.zendania.android.lib.utils.launcher;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.annotation.NonNull;

import java.util.List;

/**
 * Static helpers that open another app by package name, or its store page when the app is absent.
 */
public class ExternalAppLauncher {

    /**
     * Checks whether external application is installed
     *
     * @param packageName application package name
     */
    public static boolean isAppInstalled(@NonNull Context context, @NonNull String packageName) {
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = null;
        try {
            // NameNotFoundException leaves pi null, so an unknown package reads as not installed.
            pi = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return pi != null;
    }

    /**
     * Launches external app if installed.
     * Redirects to Play Store if not installed
     *
     * @param packageName application package name
     */
    public static void launchApp(@NonNull Context context, @NonNull String packageName) {
        if (isAppInstalled(context, packageName)) {
            //Check all the app packages and get the launcher app name for the given package name
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // Lists every launcher activity on the device. The loop keeps the last entry whose
            // package matches, so if a package has several launcher activities, the final one
            // wins.
            List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 0);
            String launcherName = null;
            for (int i = 0; i < list.size(); i++) {
                if (packageName.equals(list.get(i).activityInfo.packageName)) {
                    launcherName = list.get(i).activityInfo.name;
                }
            }
            // An installed package with no launcher activity opens nothing and is not sent to the
            // store.
            if (launcherName != null) {
                Intent LaunchIntent = new Intent(Intent.ACTION_MAIN);
                LaunchIntent.setClassName(packageName, launcherName);
                context.startActivity(LaunchIntent);
            }
        } else {
            launchGooglePlay(context, packageName);
        }
    }

    /**
     * Launch Play Store with provided package name
     *
     * @param packageName application package name
     */
    public static void launchGooglePlay(@NonNull Context context, @NonNull String packageName) {
        try {
            // The market scheme needs a store app. Without one this throws, and the web page URL
            // is opened instead.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(
                    new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
