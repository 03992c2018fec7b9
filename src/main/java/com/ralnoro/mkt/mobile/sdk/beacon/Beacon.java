/*
 * Holds one sighting of a beacon: its UUID, major, minor and a range value that the scanners set
 * to the RSSI. Equality uses only UUID, major and minor, so sightings that differ only in range
 * are equal. This lets the scan bookkeeping treat repeated sightings as one beacon.
 */
package com.ralnoro.mkt.mobile.sdk.beacon;

/**
 * Represents an iBeacon compatible transmitter.
 */
public class Beacon {
    private String UUID;
    private Short major;
    private Short minor;
    private Float range;

    public Beacon(String UUID, Short major, Short minor, Float range) {
        this.UUID = UUID;
        this.major = major;
        this.minor = minor;
        this.range = range;
    }

    public String getUUID() {
        return UUID;
    }

    public Short getMajor() {
        return major;
    }

    public Short getMinor() {
        return minor;
    }

    public Float getRange() {
        return range;
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (obj instanceof Beacon) {
            Beacon other = (Beacon) obj;
            result = this.getUUID().equals(other.getUUID())
                && this.getMajor().equals(other.getMajor())
                && this.getMinor().equals(other.getMinor());
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Hashing the concatenated string of the same three fields keeps hashCode consistent with
        // equals.
        int tmp = (UUID + major + minor).hashCode();
        return tmp;
    }

    @Override
    public String toString() {
        return UUID + "::" + major + "::" + minor + " (" + range + ")";

    }
}
