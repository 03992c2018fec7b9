package rso2.aaa.com.rso2app.models.servicetracking;

import com.google.android.gms.maps.model.LatLng;

/**
 * Where the truck tows the car to, as the call status reports it.
 */
public class TowDestination {
    private String location;
    private String streetName;
    private String city;
    private String state;
    private String lat;
    private String lon;

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public LatLng getLatLng() {
        if (lat == null || lon == null) {
            return null;
        }
        return new LatLng(Double.parseDouble(lat), Double.parseDouble(lon));
    }

}
