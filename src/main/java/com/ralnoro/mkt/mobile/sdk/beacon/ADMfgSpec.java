package com.ralnoro.mkt.mobile.sdk.beacon;

/**
 * The manufacturer-specific structure (type 0xFF) of a scan record.
 */
public class ADMfgSpec extends ADStructure {

    public int companyID;
}
