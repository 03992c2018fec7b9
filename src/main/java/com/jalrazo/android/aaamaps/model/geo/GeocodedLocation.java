package com.jalrazo.android.aaamaps.model.geo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.jalrazo.android.aaamaps.util.DistanceUnits;
import com.jalrazo.android.aaamaps.util.GlobalUtilities;
import java.io.Serializable;

/** An address found by search, reverse geocoding or a dropped pin. */
public class GeocodedLocation implements Serializable, Parcelable {
    private String lat;
    private String lng;
    private String name;
    private String singleLineAddress;

    public String getLat() { return lat; }
    public void setLat(String lat) { this.lat = lat; }
    public String getLng() { return lng; }
    public void setLng(String lng) { this.lng = lng; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getSingleLineAddress() { return singleLineAddress; }
    public void setSingleLineAddress(String singleLineAddress) { this.singleLineAddress = singleLineAddress; }

    public LatLng getLatLng() {
        if (lat == null || lng == null) {
            return null;
        }
        return new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
    }

    /** Names the location after the first part of its address. */
    public void setNameFromAddress() {
        if (singleLineAddress != null) {
            int comma = singleLineAddress.indexOf(',');
            name = comma > 0 ? singleLineAddress.substring(0, comma) : singleLineAddress;
        }
    }

    /** The distance in the given units, -1 when either point or the units are unknown. */
    public float getPOIDistanceFromLocation(LatLng from, DistanceUnits units) {
        LatLng here = getLatLng();
        if (from == null || units == null || here == null) {
            return -1;
        }
        return GlobalUtilities.getDistanceBetweenPoint(here, from, units);
    }

    /** Parcelled through its Serializable form: screens pass it both ways. */
    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) { dest.writeSerializable(this); }

    public static final Creator<GeocodedLocation> CREATOR = new Creator<GeocodedLocation>() {
        @Override
        public GeocodedLocation createFromParcel(Parcel in) { return (GeocodedLocation) in.readSerializable(); }

        @Override
        public GeocodedLocation[] newArray(int size) { return new GeocodedLocation[size]; }
    };
}
