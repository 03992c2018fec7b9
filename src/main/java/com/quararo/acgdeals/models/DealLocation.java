/*
 * Holds one location tied to a deal, with a postal address and coordinates, filled by Gson through
 * the annotated keys.
 */
package com.quararo.acgdeals.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DealLocation implements Serializable {

    /* Response
     *
     */

    @SerializedName("PartnerLocationID")
    public String partnerLocationId;

    @SerializedName("PartnerLocationName")
    public String partnerLocationName;

    @SerializedName("Address")
    public String address;

    @SerializedName("Address2")
    public String address2;

    @SerializedName("City")
    public String city;

    @SerializedName("State")
    public String state;

    @SerializedName("Zip")
    public String zip;

    /**
     * These are read from PartnerLatitude and PartnerLongitude. PartnerLocation reads its
     * same-named fields from Latitude and Longitude.
     */
    @SerializedName("PartnerLatitude")
    public double partnerLatitude;

    @SerializedName("PartnerLongitude")
    public double partnerLongitude;
}
