/*
 * Groups string constants by application area.
 */
package com.zendania.android.iawebservices.interfaces;

/**
 * Interface fields are implicitly public static final, so these compile-time constants are inlined
 * into callers, and any change needs those callers recompiled.
 */
public interface IAWebServicesAppName {

    String USERMANAGEMENT = "usermanagement";
    String VEHICLEINFO = "vehicleinfo";
    String LOCALISED = "localised";
    String CARHEALTH = "carhealth";
    String CARSERVICE = "carservice";
    String PARKING = "parking";
    String TRAFFIC = "H2T";
    String DEVICE = "device";
    String DEVICE_INTEGRATION = "device_integration";
}
