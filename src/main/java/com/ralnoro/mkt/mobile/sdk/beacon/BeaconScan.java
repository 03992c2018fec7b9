/*
 * Runs one ranging pass. A subclass starts a Bluetooth LE scan whose callbacks add sightings to
 * beacons; the pass then sleeps ten seconds, stops the scan and reports sightings whose UUID is on
 * the watch list. A beacon is announced to the listener only on its first sighting, and later
 * sightings refresh its last-seen time. Entries unseen for over two minutes are dropped, so a
 * later sighting announces them again. Each call to run is one pass, and beaconMap carries state
 * between passes on the same instance.
 */
package com.ralnoro.mkt.mobile.sdk.beacon;

import android.annotation.TargetApi;
import android.os.SystemClock;

import com.ralnoro.mkt.mobile.sdk.domain.SimpleBeacon;
import com.ralnoro.mkt.mobile.sdk.util.SLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Implementations of this abstract class should perform the necessary ranging functionality to look for iBeacons.
 */
@TargetApi(18)
public abstract class BeaconScan implements Runnable {
    private final String TAG = BeaconScan.class.getSimpleName();

    private final int SCAN_TIME_MS = 10000;
    private final long BEACON_TIMEOUT = 60 * 2 * 1000; // 2 minutes

    protected String fenceId;
    protected ADStructureListParser parser;
    private BeaconScanListener listener;
    private Set<String> listenFor;
    /**
     * Holds the last time, in epoch milliseconds, that each watched beacon was seen; it is read
     * and written only inside run.
     */
    private Map<Beacon, AtomicLong> beaconMap;

    protected List<Beacon> beacons;

    protected abstract boolean startScan();
    protected abstract boolean stopScan();

    public BeaconScan(List<SimpleBeacon> listenFor, String fenceId, BeaconScanListener listener) {
        SLog.d(TAG, "BeaconScan created for " + listenFor.size() + " beacons.");
        this.fenceId = fenceId;
        this.parser = new ADStructureListParser();
        this.listener = listener;
        this.listenFor = new HashSet<String>();
        for (SimpleBeacon beacon: listenFor) {
            // Upper-cased so it matches the UUIDs AppleParser produces, which are upper-cased too.
            this.listenFor.add(beacon.getBeaconUUID().toUpperCase());
        }
        this.beaconMap = new HashMap<Beacon, AtomicLong>();
        this.beacons = Collections.synchronizedList(new ArrayList<Beacon>());
    }

    @Override
    public void run() {
        Boolean scanResult = startScan();
        if (!scanResult) {
            SLog.e(TAG, "Failed to start LE scan.");
        } else {
            SLog.d(TAG, "Scanning for LE bluetooth devices...");
        }
        // The wait happens even when startScan reports failure.
        SystemClock.sleep(SCAN_TIME_MS);
        stopScan();

        long time = System.currentTimeMillis();

        List<Beacon> seen;
        // Iterating a synchronized list needs its lock, so a copy is taken while callbacks from
        // another thread may still add to it.
        synchronized (beacons) {
            seen = new ArrayList<Beacon>(beacons);
        }

        for (Beacon b: seen) {
            SLog.d(TAG, "Saw beacon: " + b.getUUID() + " " + b.getMajor() + " " + b.getMinor());
            if (listenFor.contains(b.getUUID())) {
                AtomicLong lastSeen = beaconMap.get(b);
                if (lastSeen == null) {
                    SLog.d(TAG, "Notifying new beacon in range.");
                    beaconMap.put(b, new AtomicLong(time));
                    listener.newBeaconInRange(fenceId, b);
                } else {
                    SLog.d(TAG, "Disregarding beacon already in range.");
                    lastSeen.set(time);
                }
            }
        }

        // cleanup
        List<Beacon> toRemove = new ArrayList<Beacon>();
        for (Map.Entry<Beacon, AtomicLong> entry: beaconMap.entrySet()) {
            // Entries last seen more than 120000 ms before this pass are removed.
            if (time - entry.getValue().get() > BEACON_TIMEOUT) {
                toRemove.add(entry.getKey());
            }
        }

        for (Beacon b: toRemove) {
            SLog.d(TAG, "Timing out beacon " + b);
            beaconMap.remove(b);
        }

        // Handled sightings are removed so the next pass only reports beacons seen during its own scan.
        beacons.removeAll(seen);
    }
}
