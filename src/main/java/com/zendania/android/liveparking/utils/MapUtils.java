package com.zendania.android.liveparking.utils;

import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

/**
 * Camera helpers of the live parking map.
 */
public class MapUtils {

    private MapUtils() {
    }

    /**
     * Zoom level at which a circle of the given radius (metres) around the centre fills the map
     * (zoom 16 shows about 500 m); -1 without a centre.
     */
    public static float getMaxZoomInFloat(GoogleMap map, LatLng center, int radius) {
        if (center == null) {
            return -1;
        }
        double scale = radius / 500d;
        float zoom = (float) (16 - Math.log(scale) / Math.log(2));
        return Math.max(map.getMinZoomLevel(), Math.min(zoom, map.getMaxZoomLevel()));
    }

    /**
     * The point at the centre of the map's camera.
     */
    public static Location getCenterInMap(GoogleMap map) {
        LatLng target = map.getCameraPosition().target;
        Location location = new Location(LocationManager.PASSIVE_PROVIDER);
        location.setLatitude(target.latitude);
        location.setLongitude(target.longitude);
        return location;
    }
}
