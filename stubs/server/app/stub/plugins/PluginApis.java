package app.stub.plugins;

import app.stub.StubServer;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The servers of the app plugins (issue 3), each answer computed from the request and the small
 * data below: the traveldata discounts search and its OAuth token endpoint, an OAuth/OIDC token
 * endpoint for Auth Connect, the public-IP echo, the deep-link vendor's resolve API, the
 * live-update server and the remote-config values.
 */
public final class PluginApis {
    private PluginApis() {
    }

    /** Discounts the traveldata search knows: id, name, latitude, longitude, offer. */
    static final Object[][] DISCOUNTS = {
            {101, "Harbor Hotel", 37.8080, -122.4177, "10% off"},
            {102, "Bay Museum", 37.8011, -122.4194, "15% off"},
            {103, "Lake Diner", 39.0968, -120.0324, "5% off"},
    };

    /** The live-update server's builds: app id -> {snapshot id, build id, files (path -> text)}. */
    static final Map<String, Object[]> BUILDS = new LinkedHashMap<>();

    /** Remote-config values the server hands out. */
    public static final Map<String, String> REMOTE_CONFIG = new LinkedHashMap<>();

    static {
        Map<String, String> files = new LinkedHashMap<>();
        files.put("index.html", "<!DOCTYPE html><html><body><h1>AAA</h1><p>Build 2</p></body></html>");
        files.put("assets/version.txt", "1.1.0");
        BUILDS.put("discounts-web", new Object[]{"snap-2", "2", files});
        REMOTE_CONFIG.put("feature_nearby_alerts", "true");
        REMOTE_CONFIG.put("aaa_nearby_alerts_config", "{\"004\":{\"enabled\":true,\"quietHoursStart\":24,\"quietHoursEnd\":0}}");
    }

    public static void register(Map<String, HttpHandler> handlers) {
        handlers.put("/common/oauth2/token", PluginApis::clientCredentialsToken);
        handlers.put("/travel/services/td/v1/geolocationsearch", PluginApis::geolocationSearch);
        handlers.put("/auth/token", PluginApis::authorizationCodeToken);
        handlers.put("/ip/", exchange -> send(exchange, 200, "text/plain", exchange.getRemoteAddress().getAddress().getHostAddress()));
        handlers.put("/integrations/v1/deeplink/resolve", PluginApis::resolveDeepLink);
        handlers.put("/liveupdates/", PluginApis::liveUpdates);
        handlers.put("/firebase/remoteconfig", PluginApis::remoteConfig);
    }

    /** client_credentials grant with HTTP Basic client auth: a bearer token for the client. */
    static void clientCredentialsToken(HttpExchange ex) throws IOException {
        String body = read(ex);
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (!"POST".equals(ex.getRequestMethod()) || auth == null || !auth.startsWith("Basic ")
                || !body.contains("grant_type=client_credentials")) {
            StubServer.send(ex, 400, "{\"error\":\"invalid_request\"}");
            return;
        }
        String client = new String(Base64.getDecoder().decode(auth.substring(6)), StandardCharsets.UTF_8).split(":", 2)[0];
        StubServer.send(ex, 200, "{\"token_type\":\"Bearer\",\"access_token\":\"" + token(client)
                + "\",\"expires_in\":3600}");
    }

    /** Discounts within the request's radius (miles) of its point, nearest first. */
    static void geolocationSearch(HttpExchange ex) throws IOException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("Bearer tok-")) {
            StubServer.send(ex, 401, "{\"message\":\"Unauthorized\"}");
            return;
        }
        String body = read(ex);
        double lat = number(body, "latitude"), lng = number(body, "longitude"), radius = number(body, "radius");
        StringBuilder items = new StringBuilder();
        for (Object[] d : DISCOUNTS) {
            double miles = miles(lat, lng, (Double) d[2], (Double) d[3]);
            if (miles > radius) continue;
            if (items.length() > 0) items.append(',');
            items.append("{\"id\":").append(d[0]).append(",\"type\":\"discount\",\"subType\":\"\",\"name\":\"")
                    .append(d[1]).append("\",\"slug\":\"\",\"position\":{\"latitude\":").append(d[2])
                    .append(",\"longitude\":").append(d[3]).append("},\"brand\":{\"code\":\"\",\"text\":\"\"},")
                    .append("\"prices\":[],\"addresses\":[],\"phones\":[],\"indicators\":[]}");
        }
        StubServer.send(ex, 200, "{\"categories\":[{\"code\":\"discount\",\"heading\":\"Discounts\",\"name\":\"Discounts\",\"image\":\"\",\"items\":["
                + items + "]}]}");
    }

    /** authorization_code / refresh_token grant: an unsigned JWT access token valid for an hour. */
    static void authorizationCodeToken(HttpExchange ex) throws IOException {
        Map<String, String> form = form(read(ex));
        String subject = form.containsKey("code") ? form.get("code") : form.get("refresh_token");
        if (subject == null || subject.isEmpty()) {
            StubServer.send(ex, 400, "{\"error\":\"invalid_grant\"}");
            return;
        }
        long exp = System.currentTimeMillis() / 1000 + 3600;
        String jwt = b64("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "." + b64("{\"sub\":\"" + subject + "\",\"exp\":" + exp + "}") + ".";
        StubServer.send(ex, 200, "{\"access_token\":\"" + jwt + "\",\"id_token\":\"" + jwt + "\",\"refresh_token\":\"r-"
                + subject + "\",\"token_type\":\"Bearer\",\"expires_in\":3600}");
    }

    /** The deep link a tenant's short link stands for (the last path segment names it). */
    static void resolveDeepLink(HttpExchange ex) throws IOException {
        String tenant = ex.getRequestHeaders().getFirst("x-tenant");
        if (tenant == null) {
            StubServer.send(ex, 400, "{\"message\":\"x-tenant missing\"}");
            return;
        }
        String path = ex.getRequestURI().getPath().substring("/integrations/v1/deeplink/resolve".length());
        String id = path.isEmpty() ? "" : path.substring(path.lastIndexOf('/') + 1);
        if (id.isEmpty()) {
            StubServer.send(ex, 200, "[]");
            return;
        }
        StubServer.send(ex, 200, "{\"deep_link_id\":\"" + id + "\",\"link_id\":\"" + tenant + "-" + id
                + "\",\"navigation_path\":\"myApp://discounts/" + id + "\"}");
    }

    /** check, manifest and files of the newest build of an app. */
    static void liveUpdates(HttpExchange ex) throws IOException {
        Matcher m = Pattern.compile("/liveupdates/apps/([^/]+)/(channels/check|snapshots/([^/]+)/(manifest|files/(.+)))").matcher(ex.getRequestURI().getPath());
        Object[] build = m.matches() ? BUILDS.get(m.group(1)) : null;
        if (build == null) {
            StubServer.send(ex, 404, "{\"error\":{\"type\":\"NotFound\",\"message\":\"No such app\"}}");
            return;
        }
        @SuppressWarnings("unchecked") Map<String, String> files = (Map<String, String>) build[2];
        String base = StubServer.url() + "/liveupdates/apps/" + m.group(1) + "/snapshots/" + build[0];
        if (m.group(2).equals("channels/check")) {
            String query = ex.getRequestURI().getQuery();
            boolean current = query != null && query.contains("snapshot=" + build[0]);
            StubServer.send(ex, 200, "{\"data\":{\"available\":" + !current + ",\"snapshot\":\"" + build[0]
                    + "\",\"build\":\"" + build[1] + "\",\"url\":\"" + base + "/manifest\"}}");
        } else if (!m.group(3).equals(build[0])) {
            StubServer.send(ex, 404, "{\"error\":{\"type\":\"NotFound\",\"message\":\"No such snapshot\"}}");
        } else if (m.group(4).equals("manifest")) {
            StringBuilder list = new StringBuilder();
            for (Map.Entry<String, String> f : files.entrySet()) {
                if (list.length() > 0) list.append(',');
                list.append("{\"href\":\"").append(f.getKey()).append("\",\"integrity\":\"").append(Integer.toHexString(f.getValue().hashCode()))
                        .append("\",\"size\":").append(f.getValue().length()).append('}');
            }
            StubServer.send(ex, 200, "{\"files\":[" + list + "],\"responseURL\":\"" + base + "/files\",\"manifestHref\":\"live-update-manifest.json\"}");
        } else if (m.group(5).equals("live-update-manifest.json")) {
            StringBuilder list = new StringBuilder();
            for (Map.Entry<String, String> f : files.entrySet()) {
                if (list.length() > 0) list.append(',');
                list.append("{\"href\":\"").append(f.getKey()).append("\",\"integrity\":\"").append(Integer.toHexString(f.getValue().hashCode()))
                        .append("\",\"size\":").append(f.getValue().length()).append('}');
            }
            StubServer.send(ex, 200, "{\"files\":[" + list + "]}");
        } else if (files.containsKey(m.group(5))) {
            send(ex, 200, m.group(5).endsWith(".html") ? "text/html" : "text/plain", files.get(m.group(5)));
        } else {
            StubServer.send(ex, 404, "{\"error\":{\"type\":\"NotFound\",\"message\":\"No such file\"}}");
        }
    }

    static void remoteConfig(HttpExchange ex) throws IOException {
        StringBuilder entries = new StringBuilder();
        for (Map.Entry<String, String> e : REMOTE_CONFIG.entrySet()) {
            if (entries.length() > 0) entries.append(',');
            entries.append('"').append(e.getKey()).append("\":\"").append(e.getValue().replace("\"", "\\\"")).append('"');
        }
        StubServer.send(ex, 200, "{\"entries\":{" + entries + "}}");
    }

    private static String token(String client) {
        return "tok-" + (client.isEmpty() ? "anonymous" : client) + "-" + UUID.randomUUID();
    }

    private static double number(String json, String key) {
        Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*(-?[0-9.]+)").matcher(json);
        return m.find() ? Double.parseDouble(m.group(1)) : 0;
    }

    static double miles(double lat1, double lng1, double lat2, double lng2) {
        double r = 3958.8, dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    private static Map<String, String> form(String body) {
        Map<String, String> out = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) out.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
        return out;
    }

    private static String b64(String s) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    private static String read(HttpExchange ex) throws IOException {
        return new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
