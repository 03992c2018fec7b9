package com.jalrazo.android.aaamapsv2.modelsv2.routingexceptionsv2;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The itinerary points sent to the route-exceptions service. */
public class RouteItineraryPointsV2 {
    private final List<RouteItineraryPointXYV2> points = new ArrayList<>();

    public void add(RouteItineraryPointXYV2 point) {
        points.add(point);
    }

    /** {"points":[{"x":..,"y":..},..]} */
    public JSONObject getJsonObj() {
        JSONObject json = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            for (RouteItineraryPointXYV2 point : points) {
                array.put(new JSONObject().put("x", point.getX()).put("y", point.getY()));
            }
            json.put("points", array);
        } catch (JSONException e) {
            // values are plain strings
        }
        return json;
    }
}
