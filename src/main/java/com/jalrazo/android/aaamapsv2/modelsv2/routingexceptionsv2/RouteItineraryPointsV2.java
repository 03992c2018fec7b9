package com.jalrazo.android.aaamapsv2.modelsv2.routingexceptionsv2;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** The itinerary points sent to the route-exceptions service. */
public class RouteItineraryPointsV2 {
    private final List<RouteItineraryPointXYV2> points = new ArrayList<>();

    public void add(RouteItineraryPointXYV2 point) {
        points.add(point);
    }

    /** {"points":[{"x":..,"y":..},..]} */
    public JsonObject getJsonObj() {
        JsonObject json = new JsonObject();
        JsonArray array = new JsonArray();
        for (RouteItineraryPointXYV2 point : points) {
            JsonObject xy = new JsonObject();
            xy.addProperty("x", point.getX());
            xy.addProperty("y", point.getY());
            array.add(xy);
        }
        json.add("points", array);
        return json;
    }
}
