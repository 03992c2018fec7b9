package rso2.aaa.com.rso2app.models.roadservice;

import com.google.android.gms.maps.model.LatLng;

/**
 * The breakdown location sent with a new road service call: coordinates as decimal text and the
 * address parts read from the reverse geocoder.
 */
public class BreakdownLocation {
    private String lat;
    private String lon;
    private String street;
    private String streetName;
    private String city;
    private String state;
    private String zip;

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

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getStreetName() {
        return streetName;
    }

    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    /** "street, city state zip", leaving out the parts that are not set. */
    public String getSingleLineAddress() {
        return join(", ");
    }

    /** The same parts with the city on a second line. */
    public String getMultiLineAddress() {
        return join("\n");
    }

    private String join(String separator) {
        StringBuilder cityLine = new StringBuilder();
        for (String part : new String[]{city, state, zip}) {
            if (part != null && part.length() > 0) {
                cityLine.append(cityLine.length() > 0 ? " " : "").append(part);
            }
        }
        String first = street != null ? street : "";
        if (cityLine.length() == 0) {
            return first;
        }
        return first.length() > 0 ? first + separator + cityLine : cityLine.toString();
    }

    public LatLng getLatLng() {
        if (lat == null || lon == null) {
            return null;
        }
        return new LatLng(Double.parseDouble(lat), Double.parseDouble(lon));
    }

}
