package com.jalrazo.android.aaamapsv2.modelsv2.routingexceptionsv2;

/** One itinerary point sent to the route-exceptions service (x = longitude, y = latitude). */
public class RouteItineraryPointXYV2 {
    private final String x;
    private final String y;

    public RouteItineraryPointXYV2(String x, String y) {
        this.x = x;
        this.y = y;
    }

    public String getX() { return x; }
    public String getY() { return y; }
}
