/*
 * Holds a set of geofence regions together with one bounding region, as a plain bean whose
 * annotation names its versioned content type. toString gives a one-line summary for logging.
 */
package com.ralnoro.mkt.mobile.sdk.domain;

/**
 * Represents the container with geofence regions
 */
@VersionedAPIData(contentType = "application/vnd.sas.tag.mobile.geofence+json;version=1")
public class GeofenceContainer {

	private SimpleGeofence[] regions;
	private SimpleGeofence boundingRegion;


	public void setRegions(SimpleGeofence[] value) { 
		this.regions = value;
	}

	public SimpleGeofence[] getRegions() {
		return regions;
	}


	public void setBoundingRegion(SimpleGeofence value) { 
		this.boundingRegion = value;
	}

	public SimpleGeofence getBoundingRegion() {
		return boundingRegion;
	}

	@Override
	public String toString() { 

		StringBuilder sb = new StringBuilder();
		// For a bounding region at 35.7,-78.6 with three regions this gives "Bounding region:
		// 35.7,-78.6 + 3 regions"; each null field prints as "null".
		sb.append("Bounding region: ")
		.append(boundingRegion == null ?
				"null" : boundingRegion.getLatitude() + "," + boundingRegion.getLongitude())
				.append(" + ")
				.append(regions == null ? 
						"null" : regions == null ? 
								"0" : regions.length + " regions");

		return sb.toString();
	}
}
