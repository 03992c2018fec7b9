/*
 * Scans through the BluetoothAdapter LE callback, registering itself as that callback. Each raw
 * scan record is parsed into AD structures, and the first iBeacon record becomes a Beacon with the
 * RSSI as its range.
 */
package com.ralnoro.mkt.mobile.sdk.beacon;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.ralnoro.mkt.mobile.sdk.domain.SimpleBeacon;
import com.ralnoro.mkt.mobile.sdk.util.SLog;

import java.util.List;

/**
 * An implementation of {@link com.ralnoro.mkt.mobile.sdk.beacon.BeaconScan} that uses the BluetoothAdapter LE scan API.
 */
@TargetApi(18)
public class BeaconScanAPI19 extends BeaconScan implements BluetoothAdapter.LeScanCallback {
    private final String TAG = BeaconScanAPI19.class.getSimpleName();

    private BluetoothAdapterWrapper adapterWrapper;

    /**
     * Package-private, so BeaconScanFactory creates it.
     */
    BeaconScanAPI19(List<SimpleBeacon> listenFor, String fenceId, BluetoothAdapterWrapper adapterWrapper, BeaconScanListener listener) {
        super(listenFor, fenceId, listener);
        this.adapterWrapper = adapterWrapper;
    }

    @Override
    protected boolean startScan() {
        return adapterWrapper.startLeScan(this);
    }

    @Override
    protected boolean stopScan() {
        // Always reports success; only startScan passes on the adapter's result.
        adapterWrapper.stopLeScan(BeaconScanAPI19.this);
        return true;
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        try {
            List<ADStructure> ads = parser.parse(scanRecord);
            for (ADStructure ad : ads) {
                if (ad instanceof ADMfgSpecBeacon) {
                    ADMfgSpecBeacon b = (ADMfgSpecBeacon) ad;
                    Beacon beacon = new Beacon(b.uuid, b.major, b.minor, (float) rssi);
                    beacons.add(beacon);
                    // Only one beacon is taken from each scan record.
                    break;
                }
            }
        } catch (Exception e) {
            // Any parse error is logged and swallowed, so a malformed record does not escape the
            // Bluetooth callback.
            SLog.d(TAG, "Unexpected exception while parsing LE bluetooth data: " + e.getLocalizedMessage(), e);
        }
    }
}
