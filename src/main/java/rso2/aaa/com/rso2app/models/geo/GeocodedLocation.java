package rso2.aaa.com.rso2app.models.geo;

import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;

/**
 * A place on the map with its address, coordinates kept as decimal text.
 */
public class GeocodedLocation implements Serializable {
    private String lat;
    private String lng;
    private String singleLineAddress;
    private String multiLineAddress;

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getSingleLineAddress() {
        return singleLineAddress;
    }

    public void setSingleLineAddress(String singleLineAddress) {
        this.singleLineAddress = singleLineAddress;
    }

    public String getMultiLineAddress() {
        return multiLineAddress;
    }

    public void setMultiLineAddress(String multiLineAddress) {
        this.multiLineAddress = multiLineAddress;
    }

    public LatLng getLatLng() {
        if (lat == null || lng == null) {
            return null;
        }
        return new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
    }

}
