package com.ralnoro.mkt.mobile.sdk.domain;

/**
 * A BLE beacon registered inside a geofence, known by its proximity UUID.
 */
public class SimpleBeacon {

	private String beaconUUID;

	public String getBeaconUUID() {
		return beaconUUID;
	}

	public void setBeaconUUID(String value) {
		this.beaconUUID = value;
	}
}
