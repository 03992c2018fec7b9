package com.ralnoro.mkt.mobile.sdk.beacon;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;

/**
 * A simple wrapper for the Android bluetooth adapter for API 18 and above.
 */
@TargetApi(18)
public class BluetoothAdapterWrapper {
    private BluetoothAdapter adapter = null;

    public BluetoothAdapterWrapper(BluetoothAdapter adapter) {
        this.adapter = adapter;
    }

    public boolean startLeScan(BluetoothAdapter.LeScanCallback callback) {
        // Returns the adapter's own result; false means the scan did not start.
        return adapter.startLeScan(callback);
    }

    public void stopLeScan(BluetoothAdapter.LeScanCallback callback) {
        // Needs the same callback instance that was passed to startLeScan.
        adapter.stopLeScan(callback);
    }
}
