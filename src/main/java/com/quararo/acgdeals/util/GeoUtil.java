package com.quararo.acgdeals.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Utility class for working with Geolocation information
 */
public final class GeoUtil {
    /**
     * Miles per meter: 1609 m × 0.000621371 ≈ 1.0 mile.
     */
    private static final float ONE_METERS_IN_MILES = 0.000621371f;

    /**
     * Convert a text address to a latitude/longitude pair
     *
     * @param context        Application context
     * @param address        Location to reference
     * @return LatLng pair representing the passed location
     */
    public static LatLng toLatLng(Context context, String address) {
        Geocoder geocoder = new Geocoder(context);
        List<Address> list;
        LatLng result;

        try {
            // Up to five matches are requested, but only the first is used.
            list = geocoder.getFromLocationName(address, 5);
            // A null result list returns null.
            if (null == list) {
                result = null;
            } else {
                Address addr = list.get(0);
                result = new LatLng(addr.getLatitude(), addr.getLongitude());
            }
        } catch (Exception e) {
            // Any failure, including an empty result list, returns (0, 0) rather than null, so
            // callers must handle both.
            result = new LatLng(0.0, 0.0);
        }
        return result;
    }

    /**
     * Returns "Locality, AdminArea" from the first geocoder match.
     */
    public static String getCity(Context context, double latitude, double longitude) {
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        List<Address> addresses = null;

        try {
            addresses = geocoder.getFromLocation(latitude, longitude, 1);
        } catch (IOException ignored) {}

        try {
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                return String.format("%s, %s", address.getLocality(), address.getAdminArea());
            }
        } catch (Exception ignored) {}

        // Falls back to the coordinates with six decimals, e.g. 12.5, -3.25 gives
        // "12.500000,-3.250000". The default locale may use commas as decimal separators.
        return String.format(Locale.getDefault(), "%.6f,%.6f", latitude, longitude);
    }

    /**
     * Calculates the distance between two LatLng coordinates
     *
     * @param latLngStart Start location
     * @param latLngEnd   Destination
     *
     * @return Distance between start and end in miles
     */
    public static float distance(LatLng latLngStart, LatLng latLngEnd) {
        Location startPoint = new Location("");
        startPoint.setLatitude(latLngStart.latitude);
        startPoint.setLongitude(latLngStart.longitude);

        Location endPoint = new Location("");
        endPoint.setLatitude(latLngEnd.latitude);
        endPoint.setLongitude(latLngEnd.longitude);

        float[] results = new float[10]; // docs indicate this is longer than required
        Location.distanceBetween(latLngStart.latitude, latLngStart.longitude, latLngEnd.latitude, latLngEnd.longitude, results);

        // distanceTo returns meters, converted to miles below.
        float distanceInMeters = startPoint.distanceTo(endPoint);
        return ONE_METERS_IN_MILES * distanceInMeters;
    }
}
