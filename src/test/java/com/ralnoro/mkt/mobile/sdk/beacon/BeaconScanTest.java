package com.ralnoro.mkt.mobile.sdk.beacon;

import static org.junit.Assert.assertEquals;

import android.bluetooth.BluetoothAdapter;

import com.ralnoro.mkt.mobile.sdk.domain.SimpleBeacon;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Beacon scanning inside a geofence: scan records parsed, a beacon reported once while in range. */
@RunWith(RobolectricTestRunner.class)
public class BeaconScanTest {

    private static final String UUID = "E2C56DB5-DFFB-48D2-B060-D0F5A71096E0";

    /** an advertisement: flags, then Apple manufacturer data holding a proximity beacon */
    static byte[] record(String uuid, int major, int minor) {
        byte[] r = new byte[30];
        int i = 0;
        for (int b : new int[]{0x02, 0x01, 0x06, 0x1A, 0xFF, 0x4C, 0x00, 0x02, 0x15}) {
            r[i++] = (byte) b;
        }
        String hex = uuid.replace("-", "");
        for (int k = 0; k < 32; k += 2) {
            r[i++] = (byte) Integer.parseInt(hex.substring(k, k + 2), 16);
        }
        r[i++] = (byte) (major >> 8);
        r[i++] = (byte) major;
        r[i++] = (byte) (minor >> 8);
        r[i++] = (byte) minor;
        r[i] = (byte) -59;
        return r;
    }

    @Test
    public void aRegisteredBeaconIsReportedOnceWhileInRangeAndOthersAreIgnored() {
        List<byte[]> air = new ArrayList<>();
        BluetoothAdapterWrapper radio = new BluetoothAdapterWrapper(null) {
            @Override
            public boolean startLeScan(BluetoothAdapter.LeScanCallback callback) {
                for (byte[] r : air) {
                    callback.onLeScan(null, -60, r);
                }
                return true;
            }

            @Override
            public void stopLeScan(BluetoothAdapter.LeScanCallback callback) {
            }
        };
        SimpleBeacon registered = new SimpleBeacon();
        registered.setBeaconUUID(UUID.toLowerCase());
        List<String> heard = new ArrayList<>();
        BeaconScan scan = BeaconScanFactory.newBeaconScan(List.of(registered), "store-downtown", radio,
                (fence, beacon) -> heard.add(fence + " " + beacon.getUUID() + " " + beacon.getMajor() + "/" + beacon.getMinor()));

        air.add(record(UUID, 258, 7));
        air.add(record("B9407F30-F5F8-466E-AFF9-25556B57FE6D", 1, 1));
        air.add(new byte[]{0x05, (byte) 0xFF, 0x4C, 0x00, 0x01}); // too short to be a beacon
        scan.run();
        scan.run();
        assertEquals(List.of("store-downtown " + UUID + " 258/7"), heard);
    }
}
