/*
 * Gson model holding the location object found under a geocoding result's geometry field.
 */
package com.zendania.android.heretothere.util.geocode.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Geometry {

	@SerializedName("location")
	@Expose
	private Location location;

	public Location getLocation() {
		return location;
	}
}
