package com.jalrazo.android.aaamaps.controller.map.tileprovider;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/** Web Mercator maths of one map tile: its bounds and where a coordinate falls in it. */
public class TileProjection {

    /** A point in pixels within the tile. */
    public static class DoublePoint {
        public double x;
        public double y;

        public DoublePoint(double x, double y) {
            this.x = x;
            this.y = y;
        }
    }

    private final int tileSize;
    private final int x;
    private final int y;
    private final int zoom;
    private final double worldSize;

    public TileProjection(int tileSize, int x, int y, int zoom) {
        this.tileSize = tileSize;
        this.x = x;
        this.y = y;
        this.zoom = zoom;
        this.worldSize = tileSize * Math.pow(2, zoom);
    }

    /** The pixel position of a coordinate, relative to this tile's top-left corner. */
    public void latLngToPoint(LatLng latLng, DoublePoint out) {
        double wx = (latLng.longitude + 180d) / 360d * worldSize;
        double sinLat = Math.sin(Math.toRadians(latLng.latitude));
        double wy = (0.5d - Math.log((1 + sinLat) / (1 - sinLat)) / (4 * Math.PI)) * worldSize;
        out.x = wx - (double) x * tileSize;
        out.y = wy - (double) y * tileSize;
    }

    public LatLngBounds getTileBounds() {
        LatLng southWest = pointToLatLng((double) x * tileSize, (double) (y + 1) * tileSize);
        LatLng northEast = pointToLatLng((double) (x + 1) * tileSize, (double) y * tileSize);
        return new LatLngBounds(southWest, northEast);
    }

    private LatLng pointToLatLng(double wx, double wy) {
        double lng = wx / worldSize * 360d - 180d;
        double n = Math.PI - 2 * Math.PI * wy / worldSize;
        double lat = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(lat, lng);
    }
}
