package app.stub.maps;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in (maps) for the web components the map screens show in their WebViews, in
 * their plainest working form, from the stub's own places and drive trips:
 * /components/drivetrips_versioned/(version)/ lists the drive trips with their stops; opening one
 * calls the page hooks that DriveTripsFragment(V2) injects (document.pageChanged, driveTripShown,
 * poiClicked, convertToDirections). /components/travelguides_versioned/(version)/regions.html lists
 * a guide per city; opening one reports the page and its POI tab to the app's "Android" bridge
 * (tg_pageChanged, tg_tabShown), a place link calls tg_linkClicked. Its places' details pages are
 * answered at the roadside stub's details path (app.stub.rso2.RepairShops), which the POI details
 * screens of both modules load.
 */
public final class ComponentsHandler implements HttpHandler {

    public static final String PATH = "/components/";

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String page;
        if (path.startsWith(PATH + "drivetrips_versioned/")) {
            page = driveTrips();
        } else if (path.startsWith(PATH + "travelguides_versioned/") && path.endsWith("/regions.html")) {
            page = travelGuides();
        } else {
            send(exchange, 404, "<!DOCTYPE html><html><body><p>No such page</p></body></html>");
            return;
        }
        send(exchange, 200, page);
    }

    /** One overview page per drive trip: a single leg through its stops. */
    private static String driveTrips() {
        JsonArray trips = new JsonArray();
        StringBuilder list = new StringBuilder();
        for (int t = 0; t < MapsPlaces.DRIVE_TRIPS.length; t++) {
            String[] trip = MapsPlaces.DRIVE_TRIPS[t];
            JsonArray stops = new JsonArray();
            list.append("<section><h2><a href=\"#/regions\" onclick=\"openTrip(").append(t).append(")\">").append(trip[1]).append("</a></h2><ol>");
            for (int s = 2; s < trip.length; s++) {
                MapsPlaces.Place place = MapsPlaces.byId(trip[s]);
                JsonObject stop = new JsonObject();
                stop.addProperty("type", place.type);
                stop.addProperty("id", place.id);
                stops.add(stop);
                list.append("<li><a href=\"#/regions\" onclick=\"hook('poiClicked','").append(place.type).append("','").append(place.id)
                        .append("')\">").append(place.name).append("</a> ").append(place.address).append("</li>");
            }
            list.append("</ol><a href=\"#/regions\" onclick=\"hook('convertToDirections','0')\">Directions</a></section>");
            JsonObject points = new JsonObject();
            points.add("pointOfInterest", stops);
            JsonObject leg = new JsonObject();
            leg.addProperty("id", trip[0] + "-1");
            leg.addProperty("name", trip[1]);
            leg.add("pointsOfInterests", points);
            JsonArray legs = new JsonArray();
            legs.add(leg);
            JsonObject info = new JsonObject();
            info.addProperty("driveTripId", trip[0]);
            info.addProperty("title", trip[1]);
            info.add("legs", legs);
            trips.add(info);
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Drive Trips</title></head><body><h1>Drive Trips</h1>" + list
                + "<script>var TRIPS = " + trips + ";\n"
                + "function hook(name, a, b) { if (document[name]) document[name](a, b); }\n"
                + "function openTrip(i) { hook('pageChanged', {page: 'DRIVETRIPOVERVIEW', header: TRIPS[i].title}); hook('driveTripShown', TRIPS[i]); }\n"
                + "setTimeout(function () { hook('driveTripModuleLoaded'); hook('pageChanged', {page: 'REGIONS', header: 'Drive Trips'}); }, 500);\n"
                + "</script></body></html>";
    }

    /** A guide per city of the stub's places (the city and state of each address). */
    private static String travelGuides() {
        Map<String, List<MapsPlaces.Place>> cities = new LinkedHashMap<>();
        for (MapsPlaces.Place place : MapsPlaces.PLACES) {
            String[] parts = place.address.split(", ");
            cities.computeIfAbsent(parts[1] + ", " + parts[2], k -> new ArrayList<>()).add(place);
        }
        StringBuilder list = new StringBuilder();
        JsonArray tabs = new JsonArray();
        for (Map.Entry<String, List<MapsPlaces.Place>> city : cities.entrySet()) {
            JsonArray pois = new JsonArray();
            list.append("<section><h2><a href=\"#\" onclick=\"openGuide(").append(tabs.size()).append(")\">").append(city.getKey()).append("</a></h2><ul>");
            for (MapsPlaces.Place place : city.getValue()) {
                JsonObject poi = new JsonObject();
                poi.addProperty("type", place.type);
                poi.addProperty("id", place.id);
                pois.add(poi);
                list.append("<li><a href=\"#\" onclick=\"Android.tg_linkClicked('").append(place.type).append("','").append(place.id)
                        .append("')\">").append(place.name).append("</a> ").append(place.address).append("</li>");
            }
            list.append("</ul></section>");
            JsonObject tab = new JsonObject();
            tab.addProperty("name", city.getKey());
            tab.addProperty("active", true);
            tab.add("pois", pois);
            tabs.add(tab);
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Travel Guides</title></head><body><h1>Travel Guides</h1>" + list
                + "<script>var TABS = " + tabs + ";\n"
                + "function page(header, pages) { Android.tg_pageChanged(JSON.stringify({header: header, breadcrumbs: pages.map(function (p) { return {page: p}; })})); }\n"
                + "function openGuide(i) { page(TABS[i].name, ['GUIDE']); Android.tg_tabShown(JSON.stringify(TABS[i])); }\n"
                + "page('Travel Guides', ['REGIONS']);\n"
                + "</script></body></html>";
    }

    private static void send(HttpExchange exchange, int status, String html) throws IOException {
        byte[] bytes = html.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
