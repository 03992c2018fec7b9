/*
 * Gson model for one geocoding result, exposing only its geometry field, which carries the
 * location.
 */
package com.zendania.android.heretothere.util.geocode.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Result {

	@SerializedName("geometry")
	@Expose
	private Geometry geometry;

	public Geometry getGeometry() {
		return geometry;
	}
}
