package com.ralnoro.mkt.mobile.sdk.beacon;

/**
 * Told when a scan first sees a beacon that the geofence listens for.
 */
public interface BeaconScanListener {

    void newBeaconInRange(String fenceId, Beacon beacon);
}
