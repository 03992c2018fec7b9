package com.jalrazo.android.aaamapsv2.modelsv2.drivetripsv2;

import com.jalrazo.android.aaamapsv2.modelsv2.routingv2.ItineraryV2;
import com.jalrazo.android.aaamapsv2.modelsv2.routingv2.RouteV2;

/** One leg of a drive trip: its stops and the route computed for them. */
public class SegmentV2 {
    private ItineraryV2 itinerary;
    private RouteV2 route;
    private String tag;

    public ItineraryV2 getItinerary() { return itinerary; }
    public void setItinerary(ItineraryV2 itinerary) { this.itinerary = itinerary; }
    public RouteV2 getRoute() { return route; }
    public void setRoute(RouteV2 route) { this.route = route; }
    public String getTag() { return tag; }
    public void setTag(String tag) { this.tag = tag; }
}
