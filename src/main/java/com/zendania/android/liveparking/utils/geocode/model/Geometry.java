/*
 * Gson model for a geometry element in geocoding JSON, exposing its nested location.
 */
package com.zendania.android.liveparking.utils.geocode.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Geometry {

    @Expose
    @SerializedName("location")
    private Location location;

    public Location getLocation() {
        return location;
    }
}
