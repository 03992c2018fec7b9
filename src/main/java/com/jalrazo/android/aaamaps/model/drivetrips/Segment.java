package com.jalrazo.android.aaamaps.model.drivetrips;

import com.jalrazo.android.aaamaps.model.itinerary.Itinerary;
import com.jalrazo.android.aaamaps.model.routing.Route;

/** One leg of a drive trip: its stops and the route computed for them. */
public class Segment {
    private Itinerary itinerary;
    private Route route;
    private String tag;

    public Itinerary getItinerary() { return itinerary; }
    public void setItinerary(Itinerary itinerary) { this.itinerary = itinerary; }
    public Route getRoute() { return route; }
    public void setRoute(Route route) { this.route = route; }
    public String getTag() { return tag; }
    public void setTag(String tag) { this.tag = tag; }
}
