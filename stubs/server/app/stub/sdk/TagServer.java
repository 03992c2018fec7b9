package app.stub.sdk;

import app.stub.StubServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the collector SDK's tag server (com.ralnoro.mkt; the SDK's tag server is
 * {@code <stub.server.url>}{@value #PATH}):
 * <ul>
 * <li>{@code POST e/{tenant}} takes a JSON array of events (each with appId, deviceId, eventType,
 * eventDateTime; else 400) and answers 201 with the session cookie {@code _SI_M_SID=<id>.30.240}
 * (session timeout 30 and maximum 240 minutes);</li>
 * <li>{@code GET spots/{tenant}/{device}/{app}/{spot}}: a spot the app registered gets a redirect to
 * its content; an unknown spot 404;</li>
 * <li>{@code GET ads/{spot}}: that content, a plain creative marked with its own {@code /FCID=<n>} for a
 * spot that has one, else the spot's default content (marked {@code /FCID=0}, the SDK's defaulted,
 * no-ad load);</li>
 * <li>{@code GET geofences/{tenant}/{app}?latitude=&longitude=}: the regions from a small table within
 * {@value #SEARCH_RADIUS_M} m of the point, with a bounding region around it; none near gives 404;</li>
 * <li>{@code PUT tokens/{tenant}/{device}} takes {deviceId, token}: the device must match the path and
 * the token start with "Android-" (else 400); answers 204.</li>
 * </ul>
 * A tenant other than {@value #TENANT} is shut down: every call answers 422.
 */
public final class TagServer implements HttpHandler {

    public static final String PATH = "/sas/";
    static final String TENANT = "jalrazo";
    static final int SEARCH_RADIUS_M = 20000;
    /** the spots the app registered, with the FCID of the creative each serves (0: none, default content) */
    static final Map<String, Integer> SPOTS = Map.of("home_banner", 0, "offers_interstitial", 30417);
    /** id -> latitude, longitude, radius (m), beacon UUIDs */
    static final Map<String, Object[]> REGIONS = Map.of(
            "store-downtown", new Object[]{37.7793, -122.4193, 150f, new String[]{"E2C56DB5-DFFB-48D2-B060-D0F5A71096E0"}},
            "store-airport", new Object[]{37.6213, -122.3790, 300f, new String[0]},
            "branch-midtown", new Object[]{40.7549, -73.9840, 120f, new String[]{"B9407F30-F5F8-466E-AFF9-25556B57FE6D"}});

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String[] p = ex.getRequestURI().getRawPath().substring(PATH.length()).split("/");
        String method = ex.getRequestMethod();
        if (p[0].equals("ads") && p.length == 2) {
            int fcid = SPOTS.getOrDefault(p[1], 0);
            String html = "<html><head><title>" + p[1] + "</title></head><body style=\"margin:0\">"
                    + "<div data-spotid=\"" + p[1] + "\"" + (fcid == 0 ? "></div>" : " data-creativeid=\"" + fcid
                    + "\" style=\"background:#0b4f9c;color:#fff;padding:8px\">Member offers</div>")
                    + "<!-- /FCID=" + fcid + " --></body></html>";
            StubServer.send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (p.length < 2) {
            StubServer.send(ex, 404, "{\"error\":\"no such API\"}");
            return;
        }
        if (!TENANT.equals(p[1])) {
            StubServer.send(ex, 422, "{\"error\":\"tenant " + p[1] + " is shut down\"}");
            return;
        }
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        try {
            if (p[0].equals("e") && method.equals("POST")) {
                events(ex, body);
            } else if (p[0].equals("spots") && p.length == 5 && method.equals("GET")) {
                if (SPOTS.containsKey(p[4])) {
                    String base = "http://" + ex.getRequestHeaders().getFirst("Host");
                    StubServer.send(ex, 200, "{\"url\":\"" + base + PATH + "ads/" + p[4] + "\"}");
                } else {
                    StubServer.send(ex, 404, "{\"error\":\"no spot " + p[4] + "\"}");
                }
            } else if (p[0].equals("geofences") && p.length == 3 && method.equals("GET")) {
                geofences(ex);
            } else if (p[0].equals("tokens") && p.length == 3 && method.equals("PUT")) {
                JsonObject token = JsonParser.parseString(body).getAsJsonObject();
                boolean valid = p[2].equals(token.get("deviceId").getAsString())
                        && token.get("token").getAsString().startsWith("Android-");
                StubServer.send(ex, valid ? 204 : 400, valid ? "" : "{\"error\":\"bad token\"}");
            } else {
                StubServer.send(ex, 404, "{\"error\":\"no such API\"}");
            }
        } catch (RuntimeException e) {
            StubServer.send(ex, 400, "{\"error\":\"bad request\"}");
        }
    }

    private static void events(HttpExchange ex, String body) throws IOException {
        JsonArray events = JsonParser.parseString(body).getAsJsonArray();
        for (JsonElement e : events) {
            JsonObject event = e.getAsJsonObject();
            for (String field : new String[]{"appId", "deviceId", "eventType", "eventDateTime"}) {
                if (!event.has(field) || event.get(field).isJsonNull()) {
                    StubServer.send(ex, 400, "{\"error\":\"event without " + field + "\"}");
                    return;
                }
            }
        }
        ex.getResponseHeaders().add("Set-Cookie", "_SI_M_SID=" + UUID.randomUUID().toString().replace("-", "")
                + ".30.240; Path=/");
        StubServer.send(ex, 201, "{\"received\":" + events.size() + "}");
    }

    private static void geofences(HttpExchange ex) throws IOException {
        double lat = Double.NaN;
        double lon = Double.NaN;
        for (String pair : String.valueOf(ex.getRequestURI().getQuery()).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv[0].equals("latitude")) {
                lat = Double.parseDouble(kv[1]);
            } else if (kv[0].equals("longitude")) {
                lon = Double.parseDouble(kv[1]);
            }
        }
        JsonArray regions = new JsonArray();
        for (Map.Entry<String, Object[]> r : REGIONS.entrySet()) {
            Object[] v = r.getValue();
            if (meters(lat, lon, (Double) v[0], (Double) v[1]) <= SEARCH_RADIUS_M) {
                regions.add(region(r.getKey(), (Double) v[0], (Double) v[1], (Float) v[2], (String[]) v[3]));
            }
        }
        if (regions.size() == 0) {
            StubServer.send(ex, 404, "{\"error\":\"no regions near " + lat + "," + lon + "\"}");
            return;
        }
        JsonObject container = new JsonObject();
        container.add("regions", regions);
        container.add("boundingRegion", region("bounds", lat, lon, SEARCH_RADIUS_M, new String[0]));
        StubServer.send(ex, 200, container.toString());
    }

    private static JsonObject region(String id, double lat, double lon, float radius, String[] beacons) {
        JsonObject region = new JsonObject();
        region.addProperty("id", id);
        region.addProperty("latitude", lat);
        region.addProperty("longitude", lon);
        region.addProperty("radius", radius);
        JsonArray list = new JsonArray();
        for (String uuid : beacons) {
            JsonObject beacon = new JsonObject();
            beacon.addProperty("beaconUUID", uuid);
            list.add(beacon);
        }
        region.add("beacons", list);
        return region;
    }

    /** great-circle distance */
    static double meters(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
