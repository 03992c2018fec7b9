package rso2.aaa.com.rso2app.models.poi;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A point of interest of the POI search; for roadside, an approved repair shop.
 */
public class Poi implements Serializable {
    private String id;
    private String type;
    private String name;
    private String streetAddress;
    private String city;
    private String state;
    private String zip;
    private String phone;
    private double lat;
    @SerializedName("long")
    private double lon;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getStreetAddress() {
        return streetAddress;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getZip() {
        return zip;
    }

    public String getPhone() {
        return phone;
    }

    public double getLat() {
        return lat;
    }

    public double getLong() {
        return lon;
    }

    public LatLng getLatLng() {
        return new LatLng(lat, lon);
    }

    /** "city, state zip", leaving out the parts that are not set. */
    public String getCityStateZip() {
        String stateZip = ((state != null ? state : "") + " " + (zip != null ? zip : "")).trim();
        String cityPart = city != null ? city : "";
        if (stateZip.length() == 0) {
            return cityPart;
        }
        return cityPart.length() > 0 ? cityPart + ", " + stateZip : stateZip;
    }

    public String getSingleLineAddress() {
        String street = streetAddress != null ? streetAddress : "";
        String rest = getCityStateZip();
        return street.length() > 0 && rest.length() > 0 ? street + ", " + rest : street + rest;
    }

}
