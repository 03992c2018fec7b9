package com.zendania.erstest.ers.util;

import android.Manifest;

/**
 * The permissions the roadside screen asks for, with the request codes its result handler knows.
 */
public enum PermissionType {
    CONTACTS(Manifest.permission.READ_CONTACTS, 101),
    LOCATION(Manifest.permission.ACCESS_FINE_LOCATION, 102),
    CALL_PHONE(Manifest.permission.CALL_PHONE, 103);

    /** Location and contacts asked together; results come in that order. */
    public static final int LOCATION_AND_CONTACTS = 104;

    final String permission;
    final int requestCode;

    PermissionType(String permission, int requestCode) {
        this.permission = permission;
        this.requestCode = requestCode;
    }
}
