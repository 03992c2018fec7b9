package com.norvavo.android.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The host app's name and version as its package says.
 */
public class AppInfo {
    public static class Version {
        final String name;
        final int number;

        Version(String name, int number) {
            this.name = name;
            this.number = number;
        }

        public String getName() {
            return name;
        }

        public int getNumber() {
            return number;
        }

        @Override
        public String toString() {
            return name + " (" + number + ")";
        }
    }

    final Context context;

    public AppInfo(Context context) {
        this.context = context;
    }

    public Version getVersion() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return new Version(info.versionName, info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return new Version("", 0);
        }
    }
}
