/*
 * Holds one parsed routing response, mostly as strings plus nested lists of segment rows and
 * coordinates, and derives display values from them. Segment rows are read by position: entries 0
 * and 1 are parsed as start and end stop indexes into the attached itinerary, entry 2 holds
 * maneuvers, 3 distance and 4 time. Coordinates are stored as [lng, lat] float pairs and flipped
 * into LatLng for map use, and getRouteBounds builds on getRoutePoints. The itinerary must be set
 * before the origin and destination text methods or getHasFerriesInRoute can return anything but
 * null or false.
 */
package com.jalrazo.android.aaamapsv2.modelsv2.routingv2;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Plain holder filled through its setters; list fields start as empty lists, so the list getters
 * return an empty list rather than null until a setter replaces them.
 */
public class RouteV2 {

    @SuppressWarnings("unused")
    private static final String TAG = RouteV2.class.getSimpleName();

    private String status;
    private String responseType;
    /**
     * These bounding values are kept as strings, and no method in this class parses them.
     */
    private String mexmin;
    private String meymin;
    private String mexmax;
    private String meymax;
    private String centerX;
    private String centerY;
    /**
     * Expected to be a number followed by " Miles" or " Kilometers"; getDistanceRange strips those
     * suffixes and parses what is left.
     */
    private String distance;
    private String time;
    private String startNarrative;
    /**
     * Each inner list is one row read by position (0 start stop index, 1 end stop index, 2
     * maneuvers, 3 distance, 4 time), so a row must have at least five entries for every segment
     * getter to work.
     */
    private List<List<String>> segments = new ArrayList<>();
    private List<LocObjV2> locObjs = new ArrayList<>();
    private List<String> narrative = new ArrayList<>();
    private List<String> maneuvers = new ArrayList<>();
    /**
     * [lng, lat] pairs; getManeuverLatLngPts reads index 1 as latitude and index 0 as longitude.
     */
    private List<List<Float>> maneuverPts = new ArrayList<>();
    /**
     * Groups of [lng, lat] points; getRoutePoints flattens the groups in order into one list.
     */
    private List<List<List<Float>>> routePts = new ArrayList<>();
    private List<String> warnings = new ArrayList<>();
    private String summary;
    /**
     * Compared case-insensitively to "true" by hasFerries() and hasTolls(), which call methods on
     * these fields, so both must be set first.
     */
    private String hasFerries;
    private String hasTolls;
    private String copyrights;
    /**
     * Source of stop names and addresses for the origin and destination text methods; it can also
     * be replaced through setItinerary.
     */
    public ItineraryV2 itinerary;

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getResponseType() {
        return this.responseType;
    }

    public void setResponseType(String responseType) {
        this.responseType = responseType;
    }

    public String getMexmin() {
        return this.mexmin;
    }

    public void setMexmin(String mexmin) {
        this.mexmin = mexmin;
    }

    public String getMeymin() {
        return this.meymin;
    }

    public void setMeymin(String meymin) {
        this.meymin = meymin;
    }

    public String getMexmax() {
        return this.mexmax;
    }

    public void setMexmax(String mexmax) {
        this.mexmax = mexmax;
    }

    public String getMeymax() {
        return this.meymax;
    }

    public void setMeymax(String meymax) {
        this.meymax = meymax;
    }

    public String getCenterX() {
        return this.centerX;
    }

    public void setCenterX(String centerX) {
        this.centerX = centerX;
    }

    public String getCenterY() {
        return this.centerY;
    }

    public void setCenterY(String centerY) {
        this.centerY = centerY;
    }

    public String getDistance() {
        return this.distance;
    }

    /**
     * get distance range to bucket in ranges
     *
     * @return range + unit, i.e. '0-150 mi' or '1000 km plus'
     */
    public String getDistanceRange() {
        // Stays null when distance is null; if parsing throws, the catch leaves whatever was last
        // assigned here, which is then returned.
        String distanceWithRange = null;
        try {
            if (this.distance != null) {
                // The unit is decided before the suffixes are removed, so any text without "
                // Miles" is labeled km.
                boolean miles = this.distance.contains(" Miles");
                distanceWithRange = distance.replace(" Miles", "");
                distanceWithRange = distanceWithRange.replace(" Kilometers", "");
                // Float.valueOf throws NumberFormatException if text other than the number
                // remains, for example an unknown unit suffix.
                float distanceFloat = Float.valueOf(distanceWithRange);
                // Lower bounds are inclusive. For example, "245.3 Miles" parses to 245.3, falls in
                // "150-300" and becomes "150-300 mi", while exactly 150 also lands in "150-300".
                if (distanceFloat < 150) {
                    distanceWithRange = "0-150";
                } else if (distanceFloat >= 150 && distanceFloat < 300) {
                    distanceWithRange = "150-300";
                } else if (distanceFloat >= 300 && distanceFloat < 500) {
                    distanceWithRange = "300-500";
                } else if (distanceFloat >= 500 && distanceFloat < 1000) {
                    distanceWithRange = "500-1000";
                } else if (distanceFloat >= 1000) {
                    distanceWithRange = "1000";
                }
                if (miles) {
                    distanceWithRange += " mi";
                } else {
                    distanceWithRange += " km";
                }
                // The plus goes after the unit, so "1200 Kilometers" gives "1000" + " km" + "
                // plus" = "1000 km plus".
                if (distanceFloat >= 1000) {
                    distanceWithRange += " plus";
                }

            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return distanceWithRange;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getStartNarrative() {
        return this.startNarrative;
    }

    public void setStartNarrative(String startNarrative) {
        this.startNarrative = startNarrative;
    }

    public List<List<String>> getSegments() {
        return this.segments;
    }

    public void setSegments(ArrayList<List<String>> segments) {
        this.segments = segments;
    }

    public List<LocObjV2> getLocObjs() {
        return this.locObjs;
    }

    public void setLocObjs(ArrayList<LocObjV2> locObjs) {
        this.locObjs = locObjs;
    }

    public List<String> getNarrative() {
        return this.narrative;
    }

    public void setNarrative(ArrayList<String> narrative) {
        this.narrative = narrative;
    }

    public List<String> getManeuvers() {
        return this.maneuvers;
    }

    public void setManeuvers(ArrayList<String> maneuvers) {
        this.maneuvers = maneuvers;
    }

    public List<List<Float>> getManeuverPts() {
        return this.maneuverPts;
    }

    /**
     * get maneuver points in LatLng type
     */
    public List<LatLng> getManeuverLatLngPts() {
        // Unlike getRoutePoints, no size or null check is done, so every pair must hold two
        // non-null values.
        List<LatLng> pts = new LinkedList<>();
        for (List<Float> manPts : maneuverPts) {
            pts.add(new LatLng((double) manPts.get(1), (double) manPts.get(0)));
        }
        return pts;
    }

    public void setManeuverPts(ArrayList<List<Float>> maneuverPts) {
        this.maneuverPts = maneuverPts;
    }

    public List<List<List<Float>>> getRoutePts() {
        return this.routePts;
    }

    public void setRoutePts(ArrayList<List<List<Float>>> routePts) {
        this.routePts = routePts;
    }

    public List<String> getWarnings() {
        return this.warnings;
    }

    public void setWarnings(ArrayList<String> warnings) {
        this.warnings = warnings;
    }

    public String getSummary() {
        return this.summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getHasFerries() {
        return hasFerries;
    }

    public void setHasFerries(String hasFerries) {
        this.hasFerries = hasFerries;
    }

    public String getHasTolls() {
        return hasTolls;
    }

    public void setHasTolls(String hasTolls) {
        this.hasTolls = hasTolls;
    }

    public String getCopyrights() {
        return copyrights;
    }

    public void setCopyrights(String copyrights) {
        this.copyrights = copyrights;
    }


    /**
     * get maneuvers in segment
     */
    public String getManeuversForSegment(int maneuverIndex) {
        // Returns null when the index is at or past the number of rows; otherwise returns the
        // row's entry at index 2.
        String mansForSegment = null;
        // make sure maneuver index is less than # of segments.
        if (maneuverIndex < this.segments.size()) {
            List<String> segment = this.segments.get(maneuverIndex);
            mansForSegment = segment.get(2);
        }
        return mansForSegment;
    }

    /**
     * get text for origin in segment
     */
    public String getOriginTextForSegment(int segmentIndex) {
        String originForSegment = null;
        int responseIndex;
        // if index is '0' the itinerary index is '0' (first item in itinerary list), otherwise parse the
        // first int value in the index and use for itinerary index
        if (segmentIndex == 0) {
            responseIndex = 0;
        } else {
            String segmentInt = this.getSegments().get(segmentIndex).get(0);
            // Row 0 skips parsing and always uses stop 0; otherwise a row such as ["2","3",...]
            // resolves to itinerary stop 2. Integer.valueOf throws on non-numeric text, and
            // nothing here catches it.
            responseIndex = Integer.valueOf(segmentInt);
        }
        if (this.itinerary != null) {
            // A non-empty name wins over the address; the result stays null if the itinerary is
            // unset or there is no stop at that index.
            AddressLocationV2 location = this.itinerary.getLocAtIndex(responseIndex);
            if (location != null) {
                if (location.getName() != null && !location.getName().isEmpty()) {
                    originForSegment = location.getName();
                } else {
                    originForSegment = location.getAddress();
                }
            }
        }
        return originForSegment;
    }

    /**
     * get text for origin in route
     */
    public String getOriginTextForRoute() {
        String originForRoute = null;
        // Requires both the itinerary and its origin to be non-null; a null or empty name falls
        // back to the address.
        if (this.itinerary.getOrigin().getName() != null && !this.itinerary.getOrigin().getName().isEmpty()) {
            originForRoute = this.itinerary.getOrigin().getName();
        } else {
            originForRoute = this.itinerary.getOrigin().getAddress();
        }
        return originForRoute;
    }

    /**
     * get text for destination in route
     */
    public String getDestinationTextForRoute() {
        String destinationForRoute = null;
        // Same rule as the origin: the destination's name if it is non-empty, otherwise its
        // address; both the itinerary and the destination must be non-null.
        if (this.itinerary.getDestination().getName() != null && !this.itinerary.getDestination().getName().isEmpty()) {
            destinationForRoute = this.itinerary.getDestination().getName();
        } else {
            destinationForRoute = this.itinerary.getDestination().getAddress();
        }
        return destinationForRoute;
    }

    /**
     * get text for destination in segment
     */
    public String getDestinationTextForSegment(int segmentIndex) {
        String destinationForSegment = null;
        int responseIndex;
        // parse the second int value in the index and use for itinerary index, for index '0' too
        // (the route's summary, which ends at the last stop)
        String segmentInt = this.getSegments().get(segmentIndex).get(1);
        // For example, a row ["1","2",...] gives stop 2's name or address. Unlike the origin
        // method, row 0 is parsed as well.
        responseIndex = Integer.valueOf(segmentInt);
        if (this.itinerary != null) {
            AddressLocationV2 location = this.itinerary.getLocAtIndex(responseIndex);
            if (location != null) {
                if (location.getName() != null && !location.getName().isEmpty()) {
                    destinationForSegment = location.getName();
                } else {
                    destinationForSegment = location.getAddress();
                }
            }
        }
        return destinationForSegment;
    }

    /**
     * get distance for segment
     */
    public String getDistanceForSegment(int segmentIndex) {
        // Returns the row's entry at index 3 as a raw string, or null past the last row.
        String distanceForSegment = null;
        // make sure segment index is less than # of segments.
        if (segmentIndex < this.segments.size()) {
            List<String> segment = this.segments.get(segmentIndex);
            distanceForSegment = segment.get(3);
        }
        return distanceForSegment;
    }

    /**
     * get time for segment
     */
    public String getTimeForSegment(int segmentIndex) {
        // Returns the row's entry at index 4 as a raw string, or null past the last row.
        String timeForSegment = null;
        // make sure segment index is less than # of segments.
        if (segmentIndex < this.segments.size()) {
            List<String> segment = this.segments.get(segmentIndex);
            timeForSegment = segment.get(4);
        }
        return timeForSegment;
    }

    /**
     * does route have tolls
     */
    public boolean hasTolls() {
        // "TRUE" and "true" both give true, and any other text gives false.
        return this.hasTolls.equalsIgnoreCase("true");
    }

    /**
     * does route have ferries
     */
    public boolean hasFerries() {
        // Same rule as hasTolls, applied to the hasFerries string rather than to itinerary data.
        return this.hasFerries.equalsIgnoreCase("true");
    }

    /**
     * get itinerary object for route
     *
     * @return ItineraryV2
     */
    public ItineraryV2 getItinerary() {
        return this.itinerary;
    }

    /**
     * set itinerary object for route
     */
    public void setItinerary(ItineraryV2 itineraryIn) {
        this.itinerary = itineraryIn;
    }

    /**
     * get LatLngBounds for route
     *
     * @return LatLngBounds for route
     */
    public LatLngBounds getRouteBounds() {
        // Scans every flattened route point for the lowest and highest latitude and longitude,
        // then builds bounds from the south-west and north-east corners. For example, points (34,
        // -118) and (36, -115) give SW (34, -118) and NE (36, -115).
        LatLngBounds bounds;
        Double lat_south = null;
        Double lng_west = null;
        Double lat_north = null;
        Double lng_east = null;

        // get points in list
        List<LatLng> points = this.getRoutePoints();
        // iterate through points and find lat/lng bounds
        for (LatLng pt : points) {
            // Null means no point has been seen yet, so the first point seeds all four extremes at
            // once.
            if (lat_south == null) {
                lat_south = pt.latitude;
            } else if (pt.latitude < lat_south) {
                lat_south = pt.latitude;
            }
            if (lng_west == null) {
                lng_west = pt.longitude;
            } else if (pt.longitude < lng_west) {
                lng_west = pt.longitude;
            }
            if (lat_north == null) {
                lat_north = pt.latitude;
            } else if (pt.latitude > lat_north) {
                lat_north = pt.latitude;
            }
            if (lng_east == null) {
                lng_east = pt.longitude;
            } else if (pt.longitude > lng_east) {
                lng_east = pt.longitude;
            }
        }
        // if lat/lngs set correctly create bounds
        if (lat_south != null && lng_west != null && lat_north != null && lng_east != null) {
            LatLng latLngSW = new LatLng(lat_south, lng_west);
            LatLng latLngNE = new LatLng(lat_north, lng_east);
            bounds = LatLngBounds.builder()
                    .include(latLngSW)
                    .include(latLngNE)
                    .build();
        } else {
            // if bounds not set return null
            bounds = null;
        }
        return bounds;
    }

    /**
     * get list of route pts as LatLngs
     *
     * @return List of route points
     */
    public List<LatLng> getRoutePoints() {
        // Order follows routePts: the groups in sequence, then the points inside each group.
        List<LatLng> latLngPoints = new LinkedList<>();
        // nested lists route pts
        for (List<List<Float>> segments : this.routePts) {
            // individual route pts
            for (List<Float> point : segments) {
                // A point with fewer than two values or a null coordinate is skipped instead of
                // causing a failure.
                if (point.size() > 1 && point.get(0) != null && point.get(1) != null) {
                    // points are stored as [lng, lat]
                    double lat = point.get(1);
                    double lng = point.get(0);
                    // add LatLng to points
                    latLngPoints.add(new LatLng(lat, lng));
                }
            }
        }
        return latLngPoints;
    }

    /**
     * check if route has ferries in it
     *
     * @return true if route has ferries, false if no ferries
     */
    public boolean getHasFerriesInRoute() {
        // Reads itinerary stops rather than the hasFerries field. It returns true if any stop has
        // a route exception of type "ferry" with at least one via; the type match is
        // case-sensitive.
        boolean result = false;
        // A null itinerary, null list or empty list returns false without looping.
        if (this.getItinerary() != null && this.getItinerary().getAll() != null && this.getItinerary().size() > 0) {
            for (AddressLocationV2 item : this.getItinerary().getAll()) {
                // see if item has route exception data
                if (item.getRouteExceptionItem() != null) {
                    // see if route exception item has vias
                    if (item.getRouteExceptionItem().getVias() != null && item.getRouteExceptionItem().getVias().size() > 0) {
                        String type = item.getRouteExceptionItem().getType();
                        if ("ferry".equals(type)) {
                            // The loop continues after a match, and result simply stays true.
                            result = true;
                        }

                    }
                }
            }
        }
        return result;
    }
}
