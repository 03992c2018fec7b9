/*
 * Scans through the BluetoothLeScanner API. Single and batch results from the callback both go
 * through processScanResult. That method takes the Apple manufacturer data, decodes it with
 * AppleParser and adds a Beacon, with the RSSI as its range, to the shared list. Scan failures are
 * only logged, and startScan reports success whatever happens.
 */
package com.ralnoro.mkt.mobile.sdk.beacon;

import android.annotation.TargetApi;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;

import com.ralnoro.mkt.mobile.sdk.domain.SimpleBeacon;
import com.ralnoro.mkt.mobile.sdk.util.SLog;

import java.util.List;

/**
 * An implementation of {@link com.ralnoro.mkt.mobile.sdk.beacon.BeaconScan} that runs on API 21 and above.
 */
@TargetApi(21)
public class BeaconScanAPI21 extends BeaconScan {
    private final String TAG = BeaconScanAPI21.class.getSimpleName();

    private BluetoothLeScannerWrapper scannerWrapper;

    private ScanCallback callback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            SLog.d(TAG, "Single scan results.");
            processScanResult(result);
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            SLog.d(TAG, "Batch results: " + results.size());
            for(ScanResult result: results) {
                processScanResult(result);
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            SLog.e(TAG, "BTLE Scan failed: " + errorCode);
        }
    };

    public BeaconScanAPI21(List<SimpleBeacon> listenFor, String fenceId, BluetoothLeScannerWrapper scannerWrapper, BeaconScanListener listener) {
        super(listenFor, fenceId, listener);
        this.scannerWrapper = scannerWrapper;
    }

    @TargetApi(21)
    @Override
    protected boolean startScan() {
        scannerWrapper.startScan(callback);
        return true;
    }

    @TargetApi(21)
    @Override
    protected boolean stopScan() {
        scannerWrapper.stopScan(callback);
        return true;
    }

    @TargetApi(21)
    private void processScanResult(ScanResult result) {
        ScanRecord scanRecord = result.getScanRecord();
        if (scanRecord == null) {
            return;
        }
        // ScanRecord returns this data without the two company-id bytes. The payload therefore
        // starts at the indicator bytes and goes straight to AppleParser, not through
        // ADStructureListParser or ADMfgSpecParser.
        byte[] mfgData = scanRecord.getManufacturerSpecificData(0x004c);
        // devices without Apple manufacturer data are not beacons
        if (mfgData == null) {
            return;
        }
        // AppleParser keeps all parse state in locals, so a fresh instance per result behaves like
        // a shared one.
        AppleParser appleParser = new AppleParser();
        ADMfgSpec parsed = appleParser.parse(mfgData);
        // A null result, or a plain ADMfgSpec from a non-beacon payload, fails this test and is
        // ignored.
        if (parsed instanceof ADMfgSpecBeacon) {
            ADMfgSpecBeacon parsedBeacon = (ADMfgSpecBeacon) parsed;
            Beacon b = new Beacon(parsedBeacon.uuid, parsedBeacon.major, parsedBeacon.minor, (float) result.getRssi());
            beacons.add(b);
        }
    }
}
