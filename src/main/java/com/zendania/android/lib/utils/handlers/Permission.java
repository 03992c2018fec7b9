/*
 * Lists runtime permissions as enum constants, each bundling the platform permission string from
 * Manifest.permission, a numeric request code and two string resource ids for a dialog title and
 * message. Callers read these four values only through the getters, and the enum holds no mutable
 * state. Request codes rise by one in declaration order, from 100 for BODY_SENSORS to 123 for
 * RECEIVE_MMS, so no two constants share a code.
 */
package com.zendania.android.lib.utils.handlers;

import android.Manifest;

import com.zendania.android.lib.utils.R;

public enum Permission {
    /**
     * Arguments are, in order, the permission string, the request code, the title resource id and
     * the message resource id; BODY_SENSORS, the first constant, gets code 100.
     */
    BODY_SENSORS(Manifest.permission.BODY_SENSORS, 100, R.string.utils_body_sensors_permission_title,
            R.string.utils_body_sensors_permission),
    ACCESS_FINE_LOCATION(Manifest.permission.ACCESS_FINE_LOCATION,  101,R.string.utils_access_fine_location_permission_title,
            R.string.utils_access_fine_location_permission),
    WRITE_EXTERNAL_STORAGE(Manifest.permission.WRITE_EXTERNAL_STORAGE,  102,R.string.utils_write_external_storage_permission_title,
            R.string.utils_write_external_storage_permission),
    READ_CALENDAR(Manifest.permission.READ_CALENDAR,  103,R.string.utils_write_external_storage_permission_title,
            R.string.utils_write_external_storage_permission),
    WRITE_CALENDAR(Manifest.permission.WRITE_CALENDAR,  104,R.string.utils_write_external_storage_permission_title,
            R.string.utils_write_external_storage_permission),
    READ_CONTACTS(Manifest.permission.READ_CONTACTS,  105,R.string.utils_write_external_storage_permission_title,
            R.string.utils_write_external_storage_permission),
    WRITE_CONTACTS(Manifest.permission.WRITE_CONTACTS,  106,R.string.utils_write_external_storage_permission_title,
            R.string.utils_write_external_storage_permission),
    GET_ACCOUNTS(Manifest.permission.GET_ACCOUNTS,  107,R.string.utils_write_external_storage_permission_title,
            R.string.utils_write_external_storage_permission),
    READ_EXTERNAL_STORAGE(Manifest.permission.READ_EXTERNAL_STORAGE,  108,R.string.utils_write_external_storage_permission_title,
            R.string.utils_write_external_storage_permission),
    ACCESS_COARSE_LOCATION(Manifest.permission.ACCESS_COARSE_LOCATION,  109,R.string.utils_write_external_storage_permission_title,
            R.string.utils_write_external_storage_permission),
    RECORD_AUDIO(Manifest.permission.RECORD_AUDIO,  110,R.string.utils_write_external_storage_permission_title,
            R.string.utils_write_external_storage_permission),
    READ_PHONE_STATE(Manifest.permission.READ_PHONE_STATE,  111,R.string.utils_write_external_storage_permission_title,
            R.string.utils_write_external_storage_permission),
    CALL_PHONE(Manifest.permission.CALL_PHONE,  112,R.string.utils_write_external_storage_permission_title,
            R.string.utils_write_external_storage_permission),
    READ_CALL_LOG(Manifest.permission.READ_CALL_LOG,  113,R.string.utils_write_external_storage_permission_title,
            R.string.utils_write_external_storage_permission),
    WRITE_CALL_LOG(Manifest.permission.WRITE_CALL_LOG,  114,R.string.utils_write_external_storage_permission_title,
            R.string.utils_write_external_storage_permission),
    ADD_VOICEMAIL(Manifest.permission.ADD_VOICEMAIL,  115,R.string.utils_write_external_storage_permission_title,
            R.string.utils_write_external_storage_permission),
    USE_SIP(Manifest.permission.USE_SIP,  116,R.string.utils_write_external_storage_permission_title,
            R.string.utils_write_external_storage_permission),
    PROCESS_OUTGOING_CALLS(Manifest.permission.PROCESS_OUTGOING_CALLS,  117,R.string.utils_write_external_storage_permission_title,
            R.string.utils_write_external_storage_permission),
    /**
     * CAMERA takes code 118, which puts it at index 18 counting BODY_SENSORS with code 100 as
     * index 0.
     */
    CAMERA(Manifest.permission.CAMERA,  118,R.string.utils_write_external_storage_permission_title,
            R.string.utils_write_external_storage_permission),
    SEND_SMS(Manifest.permission.SEND_SMS,  119,R.string.utils_write_external_storage_permission_title,
            R.string.utils_write_external_storage_permission),
    RECEIVE_SMS(Manifest.permission.RECEIVE_SMS,  120,R.string.utils_write_external_storage_permission_title,
            R.string.utils_write_external_storage_permission),
    READ_SMS(Manifest.permission.READ_SMS,  121,R.string.utils_write_external_storage_permission_title,
            R.string.utils_write_external_storage_permission),
    RECEIVE_WAP_PUSH(Manifest.permission.RECEIVE_WAP_PUSH,  122,R.string.utils_write_external_storage_permission_title,
            R.string.utils_write_external_storage_permission),
    /**
     * The semicolon ends the constant list; a constant added after this one needs a code outside
     * 100 to 123 to keep every code distinct.
     */
    RECEIVE_MMS(Manifest.permission.RECEIVE_MMS,  123,R.string.utils_write_external_storage_permission_title,
            R.string.utils_write_external_storage_permission);

    /**
     * Holds the value from Manifest.permission, the string the platform uses to name the
     * permission.
     */
    private final String permissionName;
    /**
     * Distinct for each constant, so a code handed back to a caller maps to exactly one constant.
     */
    private final int requestPermissionCode;
    /**
     * Android string resource id from the library's R.string for the dialog heading, resolved
     * against a Context or Resources before display.
     */
    private final int dialogTitleId;
    /**
     * Android string resource id for the dialog body text, resolved the same way as the title id.
     */
    private final int dialogMessageId;

    /**
     * Enum constructors are implicitly private, so these four values are set once when the enum
     * class initializes and never change afterward.
     */
    Permission(String permissionName, int requestPermissionCode, int dialogTitleId, int dialogMessageId) {
        this.permissionName = permissionName;
        this.requestPermissionCode = requestPermissionCode;
        this.dialogTitleId = dialogTitleId;
        this.dialogMessageId = dialogMessageId;
    }

    public String getPermissionName() {
        return permissionName;
    }

    /**
     * Declared final, which stops a constant-specific class body from overriding how the code is
     * reported.
     */
    public final int getRequestPermissionCode() {
        return requestPermissionCode;
    }

    /**
     * Returns a resource id rather than text; pass it to getString on a Context or Resources to
     * get the title.
     */
    public int getDialogTitleId() {
        return dialogTitleId;
    }

    public int getDialogMessageId() {
        return dialogMessageId;
    }
}
