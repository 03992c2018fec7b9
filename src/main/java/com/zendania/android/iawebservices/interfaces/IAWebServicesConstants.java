/*
 * Shared string constants for the web-services layer: client defaults, geometry types,
 * SP_-prefixed keys, device command names, protocol identifiers and account keys.
 */
package com.zendania.android.iawebservices.interfaces;

public interface IAWebServicesConstants {

    String APP_VERSION = "1.0";

    String DEFAULT_CLIENT_TYPE = "Handset";

    String GEOMETRY_TYPE_OVERSPEED = "overspeed";
    String GEOMETRY_TYPE_ROUTE = "route";

    /**
     * The SP_ values mix dotted package-style names with short lowercase keys; every value is
     * distinct, so no two of them clash as keys.
     */
    String SP_USER = "com.zendania.android.iawebservices.userdetails";
    String ERA_SP_USER = "com.zendania.android.iawebservices.era.userdetails";
    String SP_CURRENT_MEMBERSHIP_ID = "current_membership_id";
    String SP_CURRENT_CLUB_ID = "current_club_id";
    String SP_END_USER_DETAILS = "com.zendania.android.iawebservices.enduserdetails";
    String SP_KEY_ENROLL_STATUS = "enduser_enrollment_status";
    String SP_KEY_VINS = "enduser_vins";
    String SP_KEY_SERIAL_NUMBERS = "enduser_device_serials";
    String SP_CRYPTO = "com.zendania.android.iawebservices.crypto";

    /**
     * These two values match the IAPIProvider method names getDevicePassword and
     * confirmDevicePassword exactly.
     */
    String COMMAND_GET_DEVICE_PASSWORD = "getDevicePassword";
    String COMMAND_CONFIRM_DEVICE_PASSWORD = "confirmDevicePassword";
    String PROTOCOL_NAME_DANLAW = "danlaw_aaa_ble";

    /**
     * Three separate protocol version strings; which one is used is chosen by callers, not here.
     */
    String PROTOCOL_VERSION_1_1_0 = "1.1.0";
    String PROTOCOL_VERSION_DEFAULT = "1.0.0";
    String PROTOCOL_VERSION_DANLAW = "0.1";

    /**
     * Each KEY_ value repeats its own name except KEY_IS_ADDING_NEW_ACCOUNT, whose value is
     * IS_ADDING_ACCOUNT.
     */
    String KEY_IS_ADDING_NEW_ACCOUNT = "IS_ADDING_ACCOUNT";
    String KEY_AUTH_TYPE = "AUTH_TYPE";
    String KEY_ACCOUNT_TYPE = "ACCOUNT_TYPE";
    String KEY_ACCOUNT_NAME = "ACCOUNT_NAME";


}
