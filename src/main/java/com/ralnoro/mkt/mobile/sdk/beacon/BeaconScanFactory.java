/*
 * Always returns the BluetoothAdapter-based BeaconScanAPI19, whatever the platform level;
 * BeaconScanAPI21 is never built here.
 */
package com.ralnoro.mkt.mobile.sdk.beacon;

import com.ralnoro.mkt.mobile.sdk.domain.SimpleBeacon;

import java.util.List;

/**
 * Creates the {@link BeaconScan} implementation used for ranging.
 */
public class BeaconScanFactory {
    public static BeaconScan newBeaconScan(List<SimpleBeacon> listenFor, String fenceId, BluetoothAdapterWrapper adapterWrapper, BeaconScanListener listener) {
        return new BeaconScanAPI19(listenFor, fenceId, adapterWrapper, listener);
    }
}
