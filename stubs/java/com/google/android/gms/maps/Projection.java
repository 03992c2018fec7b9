package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

/**
 * Stand-in for the projection of Play services maps (which the map renderer answers on a
 * device): Web Mercator, a world 256 dp wide at zoom 0 and twice as wide at each zoom level, its
 * camera target in the middle of the map view less the map's padding.
 */
public final class Projection {
    private final double worldPx;
    private final double centreX;
    private final double centreY;
    private final double targetX;
    private final double targetY;
    private final int width;
    private final int height;

    Projection(GoogleMap map) {
        worldPx = 256 * map.density() * Math.pow(2, map.getCameraPosition().zoom);
        width = map.width();
        height = map.height();
        centreX = map.paddingLeft + (width - map.paddingLeft - map.paddingRight) / 2.0;
        centreY = map.paddingTop + (height - map.paddingTop - map.paddingBottom) / 2.0;
        LatLng target = map.getCameraPosition().target;
        targetX = x(target.longitude);
        targetY = y(target.latitude);
    }

    /** The world's x of a longitude, 0 to 1. */
    static double x(double longitude) {
        return (longitude + 180) / 360;
    }

    /** The world's y of a latitude, 0 (north) to 1 (south). */
    static double y(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.0511, Math.min(85.0511, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    public Point toScreenLocation(LatLng location) {
        return new Point((int) Math.round(centreX + (x(location.longitude) - targetX) * worldPx),
                (int) Math.round(centreY + (y(location.latitude) - targetY) * worldPx));
    }

    public LatLng fromScreenLocation(Point point) {
        double x = targetX + (point.x - centreX) / worldPx;
        double y = targetY + (point.y - centreY) / worldPx;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
        return new LatLng(latitude, x * 360 - 180);
    }

    public VisibleRegion getVisibleRegion() {
        LatLng nearLeft = fromScreenLocation(new Point(0, height));
        LatLng nearRight = fromScreenLocation(new Point(width, height));
        LatLng farLeft = fromScreenLocation(new Point(0, 0));
        LatLng farRight = fromScreenLocation(new Point(width, 0));
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, new LatLngBounds(nearLeft, farRight));
    }
}
