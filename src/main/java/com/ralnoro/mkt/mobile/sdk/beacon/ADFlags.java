package com.ralnoro.mkt.mobile.sdk.beacon;

/**
 * The flags structure (type 0x01) of a scan record.
 */
public class ADFlags extends ADStructure {

    public boolean leLimitedDiscoverableMode;
    public boolean leGeneralDiscoverableMode;
    public boolean BREDRNotSupported;
    public boolean simulLEBREDRCapableController;
    public boolean simulLEBREDRCapableHost;
}
