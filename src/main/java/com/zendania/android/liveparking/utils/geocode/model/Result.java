/*
 * Gson model for one geocoding result, exposing its geometry, through which a location is reached.
 */
package com.zendania.android.liveparking.utils.geocode.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Result {

    @Expose
    @SerializedName("geometry")
    private Geometry geometry;

    public Geometry getGeometry() {
        return geometry;
    }
}
