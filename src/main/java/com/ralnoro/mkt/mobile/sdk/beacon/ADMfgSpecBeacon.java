package com.ralnoro.mkt.mobile.sdk.beacon;

/**
 * Manufacturer data that holds a proximity beacon: UUID, major, minor and calibrated TX power.
 */
public class ADMfgSpecBeacon extends ADMfgSpec {

    public String uuid;
    public Short major;
    public Short minor;
    public int txPower;
}
