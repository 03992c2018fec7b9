package app.stub.maps;

import app.stub.StubServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in (maps) for the travel-data server /tdrl/: getota.jsp (the club's booking
 * provider as "provider|club|SRC|domain", "NONE" for a club without one) and ttp, which counts the
 * places of the typecodes inside the xy corners (count=Y), groups them into cluster points on a
 * grid that shrinks with the zoom level zl (cluster=Y), or fetches places by "type|id" (idlist: a flat
 * list with uniquepoilist=Y, else grouped by category).
 */
public final class TdrHandler implements HttpHandler {

    public static final String PATH = "/tdrl/";

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = TptHandler.query(exchange);
        String path = exchange.getRequestURI().getPath();
        if (path.endsWith("/getota.jsp")) {
            String answer = "NONE|" + query.get("club") + "|NONE";
            for (String[] booking : MapsPlaces.BOOKING) {
                if (booking[0].equals(query.get("club"))) {
                    answer = booking[1] + "|" + booking[0] + "|" + booking[2] + "|" + exchange.getRequestHeaders().getFirst("Host");
                }
            }
            StubServer.send(exchange, 200, answer);
            return;
        }
        if (!path.endsWith("/ttp")) {
            StubServer.send(exchange, 404, "{\"error\":\"no such API\"}");
            return;
        }
        JsonObject answer = new JsonObject();
        if (query.get("idlist") != null) {
            JsonArray pois = new JsonArray();
            Map<String, JsonArray> byCategory = new LinkedHashMap<>();
            for (String typeAndId : MapsPlaces.codes(query.get("idlist"))) {
                MapsPlaces.Place place = MapsPlaces.byId(typeAndId.substring(typeAndId.indexOf('|') + 1));
                if (place != null) {
                    pois.add(MapsPlaces.json(place));
                    byCategory.computeIfAbsent(place.type, k -> new JsonArray()).add(MapsPlaces.json(place));
                }
            }
            answer.addProperty("status", "OK");
            if ("Y".equals(query.get("uniquepoilist"))) {
                answer.add("pois", pois);
            } else {
                JsonArray categories = new JsonArray();
                for (Map.Entry<String, JsonArray> category : byCategory.entrySet()) {
                    JsonObject group = new JsonObject();
                    group.addProperty("code", category.getKey());
                    group.add("pois", category.getValue());
                    categories.add(group);
                }
                answer.add("categories", categories);
            }
        } else if ("Y".equalsIgnoreCase(query.get("cluster"))) {
            List<MapsPlaces.Place> found = MapsPlaces.inBox(MapsPlaces.codes(query.get("typecode")),
                    Double.parseDouble(query.get("min_lat")), Double.parseDouble(query.get("max_lat")),
                    Double.parseDouble(query.get("min_long")), Double.parseDouble(query.get("max_long")));
            double cell = 360 / Math.pow(2, Integer.parseInt(query.get("zl")));
            Map<String, List<MapsPlaces.Place>> cells = new LinkedHashMap<>();
            for (MapsPlaces.Place place : found) {
                cells.computeIfAbsent(Math.floor(place.lat / cell) + "," + Math.floor(place.lng / cell), k -> new ArrayList<>()).add(place);
            }
            JsonArray points = new JsonArray();
            for (List<MapsPlaces.Place> group : cells.values()) {
                double lat = 0, lng = 0;
                for (MapsPlaces.Place place : group) {
                    lat += place.lat / group.size();
                    lng += place.lng / group.size();
                }
                JsonObject point = new JsonObject();
                point.addProperty("latlng", lat + "," + lng);
                point.addProperty("count", String.valueOf(group.size()));
                points.add(point);
            }
            answer.addProperty("status", "OK");
            answer.addProperty("count", String.valueOf(found.size()));
            answer.add("pois", points);
        } else {
            List<String> xy = MapsPlaces.codes(query.get("xy"));
            double minLat = Double.MAX_VALUE, maxLat = -Double.MAX_VALUE, minLng = Double.MAX_VALUE, maxLng = -Double.MAX_VALUE;
            for (int i = 0; i + 1 < xy.size(); i += 2) {
                minLat = Math.min(minLat, Double.parseDouble(xy.get(i)));
                maxLat = Math.max(maxLat, Double.parseDouble(xy.get(i)));
                minLng = Math.min(minLng, Double.parseDouble(xy.get(i + 1)));
                maxLng = Math.max(maxLng, Double.parseDouble(xy.get(i + 1)));
            }
            answer.addProperty("count", String.valueOf(MapsPlaces.inBox(MapsPlaces.codes(query.get("typecode")), minLat, maxLat, minLng, maxLng).size()));
        }
        StubServer.send(exchange, 200, answer.toString());
    }
}
