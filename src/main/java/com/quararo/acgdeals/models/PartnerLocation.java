/*
 * Holds the coordinates in a Deal's partner locations. Gson reads them from the Latitude and
 * Longitude keys into fields with different names.
 */
package com.quararo.acgdeals.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PartnerLocation implements Serializable {

    // model
    @SerializedName("Latitude")
    public double partnerLatitude;

    @SerializedName("Longitude")
    public double partnerLongitude;
}
