package app.stub.maps;

import app.stub.StubServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in (maps) for the trip-planner server /servlet/tptserver.Engine: with
 * reqType=DHI the road projects inside an extent; with reqType=TPT the saved trips (MyRoutes),
 * a drive trip's stops (GETMYROUTEDETAILS by myRouteName), REGISTERTPTUSER, and each member's My Places (GETMYPLACESLIST, ADDMYPLACETOMYPLACES by POI id or by a geocoded
 * address, with its category, DELETEMYPLACEFROMMYPLACES), kept per userKey while the server runs. Unknown POI ids,
 * missing keys and unknown places answer retCode 1xx with a description.
 */
public final class TptHandler implements HttpHandler {

    public static final String PATH = "/servlet/tptserver.Engine";

    /** userKey -> myPlaceId -> saved place */
    private final Map<String, Map<String, JsonObject>> myPlaces = new HashMap<>();
    private int nextId = 1;
    private final MyRoutes routes = new MyRoutes();

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        String command = String.valueOf(query.get("command"));
        String userKey = query.get("userKey");
        JsonObject answer;
        if ("DHI".equals(query.get("reqType"))) {
            answer = projects(String.valueOf(query.get("extent")));
        } else if (command.contains("MYROUTE") && !(command.equals("GETMYROUTEDETAILS") && query.get("myRouteId") == null)) {
            answer = routes.handle(command, userKey, query);
        } else if ("GETMYROUTEDETAILS".equals(command)) {
            answer = driveTrip(String.valueOf(query.get("myRouteName")));
        } else if (userKey == null || userKey.isEmpty()) {
            answer = error(101, "userKey is required");
        } else if ("GETMYPLACESLIST".equals(command)) {
            JsonArray list = new JsonArray();
            for (JsonObject place : places(userKey).values()) {
                list.add(place);
            }
            answer = error(0, "OK");
            answer.add("myPlaces", list);
        } else if ("ADDMYPLACETOMYPLACES".equals(command)) {
            answer = add(userKey, query);
        } else if ("REGISTERTPTUSER".equals(command)) {
            answer = error(query.get("clubCode") == null ? 105 : 0, query.get("clubCode") == null ? "clubCode is required" : "OK");
        } else if ("DELETEMYPLACEFROMMYPLACES".equals(command)) {
            JsonObject removed = places(userKey).remove(String.valueOf(query.get("myPlaceId")));
            answer = removed != null ? removed.deepCopy() : error(104, "no such place");
            answer.addProperty("retCode", removed != null ? 0 : 104);
        } else {
            answer = error(199, "unknown command " + command);
        }
        StubServer.send(exchange, 200, answer.toString());
    }

    /** The road projects with a point inside the extent ("lng,lat" corners, ';'-separated). */
    private static JsonObject projects(String extent) {
        double minLat = Double.MAX_VALUE, maxLat = -Double.MAX_VALUE, minLng = Double.MAX_VALUE, maxLng = -Double.MAX_VALUE;
        for (String corner : extent.split(";")) {
            String[] lngLat = corner.split(",");
            minLng = Math.min(minLng, Double.parseDouble(lngLat[0]));
            maxLng = Math.max(maxLng, Double.parseDouble(lngLat[0]));
            minLat = Math.min(minLat, Double.parseDouble(lngLat[1]));
            maxLat = Math.max(maxLat, Double.parseDouble(lngLat[1]));
        }
        JsonArray projects = new JsonArray();
        for (String[] project : MapsPlaces.PROJECTS) {
            String[] line = project[4].split(",");
            boolean inside = false;
            StringBuilder geo = new StringBuilder("MULTILINESTRING((");
            for (int i = 0; i + 1 < line.length; i += 2) {
                double lng = Double.parseDouble(line[i]), lat = Double.parseDouble(line[i + 1]);
                inside |= lat >= minLat && lat <= maxLat && lng >= minLng && lng <= maxLng;
                geo.append(i == 0 ? "" : ",").append(line[i]).append(' ').append(line[i + 1]);
            }
            if (inside) {
                JsonObject json = new JsonObject();
                json.addProperty("type", project[0]);
                json.addProperty("name", project[1]);
                json.addProperty("fromTo", project[2]);
                json.addProperty("desc", project[3]);
                json.addProperty("geo", geo.append("))").toString());
                projects.add(json);
            }
        }
        JsonObject answer = error(0, "OK");
        answer.add("projects", projects);
        return answer;
    }

    /** A drive trip's stops by its id (the trip's myRouteName), the via flag false for each. */
    private static JsonObject driveTrip(String id) {
        for (String[] trip : MapsPlaces.DRIVE_TRIPS) {
            if (trip[0].equals(id)) {
                JsonArray locations = new JsonArray();
                for (int i = 2; i < trip.length; i++) {
                    JsonObject location = MapsPlaces.json(MapsPlaces.byId(trip[i]));
                    location.addProperty("via", "false");
                    locations.add(location);
                }
                JsonObject answer = error(0, "OK");
                answer.addProperty("myRouteId", trip[0]);
                answer.add("locations", locations);
                return answer;
            }
        }
        return error(106, "no such drive trip " + id);
    }

    private JsonObject add(String userKey, Map<String, String> query) {
        JsonObject place = new JsonObject();
        String poiId = query.get("legacyRefKey");
        if (poiId != null) {
            MapsPlaces.Place poi = MapsPlaces.byId(poiId);
            if (poi == null) {
                return error(102, "unknown POI " + poiId);
            }
            place.addProperty("id", poi.id);
            place.addProperty("type", query.get("travelItemTypeCode") != null ? query.get("travelItemTypeCode") : poi.type);
            place.addProperty("name", poi.name);
            place.addProperty("singleLineAddress", poi.address);
            place.addProperty("lat", poi.lat);
            place.addProperty("long", poi.lng);
            place.addProperty("activeCat", query.get("activeCategory") != null ? query.get("activeCategory") : poi.type);
        } else {
            JsonObject geocoded;
            try {
                geocoded = com.google.gson.JsonParser.parseString(String.valueOf(query.get("myPlaceJson"))).getAsJsonObject();
                place.addProperty("lat", Double.parseDouble(geocoded.get("lat").getAsString()));
                place.addProperty("long", Double.parseDouble(geocoded.get("long").getAsString()));
            } catch (RuntimeException e) {
                return error(103, "myPlaceJson needs lat and long");
            }
            place.addProperty("type", geocoded.has("type") ? geocoded.get("type").getAsString() : "ADDRESS");
            place.addProperty("name", query.get("myPlaceName"));
            place.addProperty("singleLineAddress", geocoded.has("slgData") ? geocoded.get("slgData").getAsString() : query.get("myPlaceName"));
            place.addProperty("activeCat", "ADDRESS");
        }
        JsonArray categories = new JsonArray(); // the place's category, which the app's markers and lists read
        categories.add(place.get("type"));
        place.add("categories", categories);
        String myPlaceId = "MP" + (nextId++);
        place.addProperty("myPlaceId", myPlaceId);
        place.addProperty("changeId", "1");
        place.addProperty("myPlaceName", query.get("myPlaceName"));
        places(userKey).put(myPlaceId, place);
        JsonObject answer = place.deepCopy();
        answer.addProperty("retCode", 0);
        answer.addProperty("retDesc", "OK");
        return answer;
    }

    private Map<String, JsonObject> places(String userKey) {
        return myPlaces.computeIfAbsent(userKey, k -> new LinkedHashMap<>());
    }

    private static JsonObject error(int code, String description) {
        JsonObject answer = new JsonObject();
        answer.addProperty("retCode", code);
        answer.addProperty("retDesc", description);
        return answer;
    }

    /** The request's query parameters, decoded. */
    static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> params = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                params.put(key, value);
            }
        }
        return params;
    }
}
