package com.quararo.acgdeals.util;

import com.google.android.gms.maps.model.LatLng;
import com.quararo.acgdeals.models.DealLocation;

import java.util.Comparator;

/**
 * Compares two DealLocations for the purpose of sorting by distance
 */
public class DealLocationComparator implements Comparator<DealLocation> {
    /**
     * Reference point; it must be set before comparing, as all distances are measured from it.
     */
    private LatLng from;

    /**
     * Create a comparator using the specified origin as a point of reference
     *
     * @param from Point of reference
     */
    public DealLocationComparator(LatLng from) {
        setFrom(from);
    }

    @Override
    public int compare(DealLocation first, DealLocation second) {
        double dist1 = distanceInMiles(first);
        double dist2 = distanceInMiles(second);
        int result = Double.compare(dist1, dist2);
        return result;
    }

    private float distanceInMiles(DealLocation dealLoc) {
        LatLng dest = new LatLng(dealLoc.partnerLatitude, dealLoc.partnerLongitude);
        return GeoUtil.distance(from, dest);
    }

    /**
     * Set the point of reference
     *
     * @param from Point of reference
     */
    public void setFrom(LatLng from) {
        this.from = from;
    }
}
