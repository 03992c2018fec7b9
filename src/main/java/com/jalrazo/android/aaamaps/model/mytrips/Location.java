package com.jalrazo.android.aaamaps.model.mytrips;

import com.google.gson.annotations.SerializedName;

/** A stop of a saved trip (My Trips server). */
public class Location {
    private String id;
    private String name;
    private String singleLineAddress;
    private String lat;
    @SerializedName("long")
    private String lng;
    private String via;
    private String type;
    private String subType;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getSingleLineAddress() { return singleLineAddress; }
    public void setSingleLineAddress(String singleLineAddress) { this.singleLineAddress = singleLineAddress; }
    public String getLat() { return lat; }
    public void setLat(String lat) { this.lat = lat; }
    public String getLong() { return lng; }
    public void setLong(String lng) { this.lng = lng; }
    public String getVia() { return via; }
    public void setVia(String via) { this.via = via; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getSubType() { return subType; }
    public void setSubType(String subType) { this.subType = subType; }
}
