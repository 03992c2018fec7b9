package rso2.aaa.com.rso2app.models.search;

import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;

/** A place chosen in the place search, kept as plain values so it can travel in a Bundle. */
public class SearchedPlace implements Serializable {
    private final String name;
    private final String address;
    private final double lat;
    private final double lng;

    public SearchedPlace(Place place) {
        name = place.getName() != null ? place.getName().toString() : null;
        address = place.getAddress() != null ? place.getAddress().toString() : null;
        lat = place.getLatLng().latitude;
        lng = place.getLatLng().longitude;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public LatLng getLatLng() {
        return new LatLng(lat, lng);
    }

    /** The address with its first part on one line and the rest on the next. */
    public String getMultiLineAddress() {
        if (address == null) {
            return null;
        }
        int comma = address.indexOf(", ");
        return comma < 0 ? address : address.substring(0, comma) + "\n" + address.substring(comma + 2);
    }
}
