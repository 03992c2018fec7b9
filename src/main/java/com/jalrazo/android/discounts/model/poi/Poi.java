package com.jalrazo.android.discounts.model.poi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A point of interest of the POI search replies: id, name, street and position (as text).
 */
public class Poi {

    @Expose
    @SerializedName("id")
    String id;

    @Expose
    @SerializedName("name")
    String name;

    @Expose
    @SerializedName("street")
    String street;

    @Expose
    @SerializedName("lat")
    String latitude;

    @Expose
    @SerializedName("long")
    String longitude;

    public Poi() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStreet() {
        return street;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
