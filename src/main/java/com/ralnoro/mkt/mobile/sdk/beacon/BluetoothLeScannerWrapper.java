package com.ralnoro.mkt.mobile.sdk.beacon;

import android.annotation.TargetApi;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;

/**
 * A simple wrapper for the new Android BTLE scanner that is available for API 21 and above.
 */
@TargetApi(21)
public class BluetoothLeScannerWrapper {
    private BluetoothLeScanner scanner;

    public BluetoothLeScannerWrapper(BluetoothLeScanner scanner) {
        this.scanner = scanner;
    }

    public void startScan(ScanCallback callback) {
        // Results arrive only through the callback; this call reports nothing back.
        scanner.startScan(callback);
    }

    public void stopScan(ScanCallback callback) {
        // Pass the same callback given to startScan, since it identifies the scan to stop.
        scanner.stopScan(callback);
    }
}
