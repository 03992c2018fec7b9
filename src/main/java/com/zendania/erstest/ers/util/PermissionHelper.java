package com.zendania.erstest.ers.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.EnumSet;
import java.util.Set;

/**
 * Asks for the roadside screen's permissions and remembers which ones the user refused, so they
 * are not asked for again on every start.
 */
public class PermissionHelper {
    private final Activity activity;
    private final Set<PermissionType> denied = EnumSet.noneOf(PermissionType.class);

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public static boolean hasPermission(Context context, PermissionType type) {
        return ContextCompat.checkSelfPermission(context, type.permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** On start: location and contacts, skipping any that is granted or was refused. */
    public void requestStartPermissions() {
        boolean location = !hasPermission(activity, PermissionType.LOCATION) && !denied.contains(PermissionType.LOCATION);
        boolean contacts = !hasPermission(activity, PermissionType.CONTACTS) && !denied.contains(PermissionType.CONTACTS);
        if (location && contacts) {
            ActivityCompat.requestPermissions(activity, new String[]{PermissionType.LOCATION.permission,
                    PermissionType.CONTACTS.permission}, PermissionType.LOCATION_AND_CONTACTS);
        } else if (location) {
            requestPermission(PermissionType.LOCATION);
        } else if (contacts) {
            requestPermission(PermissionType.CONTACTS);
        }
    }

    public void requestPermission(PermissionType type) {
        if (!hasPermission(activity, type)) {
            ActivityCompat.requestPermissions(activity, new String[]{type.permission}, type.requestCode);
        }
    }

    /** The user refused the permission. */
    public void markDenied(PermissionType type) {
        denied.add(type);
    }
}
