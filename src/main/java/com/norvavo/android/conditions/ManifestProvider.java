/*
 * Reports whether a permission is granted, either to the calling process or to this app, using the
 * Context it receives at construction.
 */
package com.norvavo.android.conditions;

import android.content.Context;
import android.content.pm.PackageManager;

import ext.javax.inject.Inject;

public class ManifestProvider {

    Context context;

    @Inject
    public ManifestProvider(Context context) {
        this.context = context;
    }

    public boolean hasPermission(String permission) {
        int permissionStatus = context.checkCallingOrSelfPermission(permission);
        return permissionStatus == PackageManager.PERMISSION_GRANTED;
    }
}
