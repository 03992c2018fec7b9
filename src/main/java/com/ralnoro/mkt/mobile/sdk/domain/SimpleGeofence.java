package com.ralnoro.mkt.mobile.sdk.domain;

import java.util.List;

/**
 * A circular region from the tag server (radius in meters), with the beacons to scan for inside it.
 */
public class SimpleGeofence {

	private String id;
	private double latitude;
	private double longitude;
	private float radius;
	private List<SimpleBeacon> beacons;

	public String getId() {
		return id;
	}

	public void setId(String value) {
		this.id = value;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public float getRadius() {
		return radius;
	}

	public List<SimpleBeacon> getBeacons() {
		return beacons;
	}
}
