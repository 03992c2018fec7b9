package app.stub.plugins;

import app.stub.StubServer;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The servers of the app plugins, each answer computed from the request and the small
 * data below: the traveldata discounts search and its OAuth token endpoint, an OAuth/OIDC token
 * endpoint and discovery document for Auth Connect, the public-IP echo, the deep-link vendor's
 * resolve API, the live-update server and the remote-config values (nearby alerts, the Adobe
 * analytics configuration).
 */
public final class PluginApis {
    private PluginApis() {
    }

    /**
     * Discounts the traveldata search knows: id, name, latitude, longitude, club, category
     * (level-1 category code and name), offers (short description, very short description).
     */
    static final Object[][] DISCOUNTS = {
            {101, "Harbor Hotel", 37.8080, -122.4177, "004", "14", "Lodging", new String[][]{
                    {"Save 10% on the best available rate", "10% off"}, {"$15 off each night of a weekend stay", "$15 off"}}},
            {102, "Bay Museum", 37.8011, -122.4194, "004", "15", "Attractions", new String[][]{{"Save 15% on admission", "15% off"}}},
            {103, "Lake Diner", 39.0968, -120.0324, "004", "12", "Dining", new String[][]{{"Free dessert with an entree for only $1", "Dessert for only $1"}}},
            {104, "Union Station Cafe", 41.8787, -87.6403, "057", "12", "Dining", new String[][]{{"Save 20% on your bill", "20% off"}}},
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

    /** The fields of an analytics hit the app fills, each reported as one prop and one eVar. */
    static final String[] HIT_FIELDS = {"clubCode", "zipCode", "ionicVersion", "nativeVersion", "buildType", "membershipNumber",
            "membershipType", "loggedIn", "isMobileApp", "businessLine", "businessLineProduct", "businessLineProductHit", "pageName",
            "pageTitle", "pageType", "pageUrl", "previousPageName", "productCategory", "targetId", "targetValue", "userType"};
    static final String[] PROPS = {"prop33", "prop27", "prop16", "prop15", "prop1", "prop5", "prop9", "prop54", "prop55", "prop29",
            "prop4", "prop7", "prop8", "prop10", "prop14", "prop31", "prop40"};
    static final String[] EVARS = {"eVar130", "eVar112", "eVar39", "eVar41", "eVar47", "eVar120", "eVar121", "eVar1", "eVar116",
            "eVar7", "eVar10", "eVar35", "eVar36", "eVar37", "eVar4", "eVar8", "eVar9", "eVar11", "eVar5", "eVar45", "eVar17"};
    /** Analytics actions: name, shown name, event number, the hit field that takes the tracked value. */
    static final String[][] ACTIONS = {{"pageView", "Page View", "1", "pageName"}, {"ctaClick", "CTA Click", "2", "targetValue"},
            {"navigationClick", "Navigation Click", "3", "targetValue"}, {"swipeLeft", "Swipe Left", "4", "targetValue"},
            {"swipeRight", "Swipe Right", "5", "targetValue"}, {"swipeDown", "Swipe Down", "6", "targetValue"},
            {"swipeUp", "Swipe Up", "7", "targetValue"}, {"systemTriggered", "System Triggered", "8", "targetValue"},
            {"error", "Error", "9", "targetValue"}};

    static {
        REMOTE_CONFIG.put("aaa_analytics_config", analyticsConfig());
    }

    /** The Adobe analytics configuration: each action's event and page or link metadata, the props and eVars of the hit fields. */
    static String analyticsConfig() {
        StringBuilder events = new StringBuilder();
        for (String[] a : ACTIONS) {
            String meta = a[0].equals("pageView") ? "{\"webPageDetails\":{\"pageViews\":{\"value\":\"1\"}}}"
                    : "{\"webInteraction\":{\"type\":\"other\",\"linkClicks\":{\"value\":\"1\"}}}";
            events.append(events.length() > 0 ? "," : "").append("{\"eventName\":\"").append(a[0]).append("\",\"displayName\":\"").append(a[1])
                    .append("\",\"eventData\":{\"event").append(a[2]).append("\":{\"value\":\"1\"}},\"metaData\":").append(meta)
                    .append(",\"mapValue\":\"").append(a[3]).append("\"}");
        }
        return "{\"events\":[" + events + "],\"props\":" + mapping(PROPS) + ",\"eVars\":" + mapping(EVARS) + "}";
    }

    private static String mapping(String[] keys) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < keys.length; i++) {
            out.append(i > 0 ? "," : "[").append("{\"propertyName\":\"").append(HIT_FIELDS[i % HIT_FIELDS.length])
                    .append("\",\"key\":\"").append(keys[i]).append("\"}");
        }
        return out.append(']').toString();
    }

    public static void register(Map<String, HttpHandler> handlers) {
        handlers.put("/common/oauth2/token", PluginApis::clientCredentialsToken);
        handlers.put("/travel/services/td/v1/geolocationsearch", PluginApis::geolocationSearch);
        handlers.put("/auth/token", PluginApis::authorizationCodeToken);
        handlers.put("/auth/.well-known/openid-configuration", PluginApis::discovery);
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

    /**
     * The club's discounts of the requested categories within the request's radius (miles) of its
     * point, nearest first, at most the requested limit; each with its offers and its category.
     */
    static void geolocationSearch(HttpExchange ex) throws IOException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("Bearer tok-")) {
            StubServer.send(ex, 401, "{\"message\":\"Unauthorized\"}");
            return;
        }
        String body = read(ex);
        String club = string(body, "club");
        String categories = string(body, "category_id");
        double lat = number(body, "latitude"), lng = number(body, "longitude"), radius = number(body, "radius");
        int limit = body.contains("\"limit\"") ? (int) number(body, "limit") : 100;
        if (Arrays.stream(DISCOUNTS).noneMatch(d -> d[4].equals(club))) {
            StubServer.send(ex, 400, "{\"message\":\"Unknown club " + club + "\"}");
            return;
        }
        List<Object[]> found = new ArrayList<>();
        for (Object[] d : DISCOUNTS) {
            if (d[4].equals(club) && miles(lat, lng, (Double) d[2], (Double) d[3]) <= radius
                    && (categories.isEmpty() || Arrays.asList(categories.split(",")).contains(d[5]))) {
                found.add(d);
            }
        }
        found.sort(Comparator.comparingDouble(d -> miles(lat, lng, (Double) d[2], (Double) d[3])));
        StringBuilder items = new StringBuilder();
        for (Object[] d : found.subList(0, Math.min(limit, found.size()))) {
            StringBuilder offers = new StringBuilder();
            for (String[] offer : (String[][]) d[7]) {
                if (offers.length() > 0) offers.append(',');
                offers.append("{\"discountType\":\"member\",\"offerType\":\"discount\",\"offerDescription\":\"").append(offer[0])
                        .append("\",\"offerShortDescription\":\"").append(offer[0]).append("\",\"offerVeryShortDescription\":\"").append(offer[1])
                        .append("\",\"offerStartDate\":\"2024-01-01\",\"offerEndDate\":\"2030-12-31\",\"partnerDescription\":\"").append(d[1])
                        .append("\",\"phones\":[],\"states\":[],\"media\":{}}");
            }
            if (items.length() > 0) items.append(',');
            items.append("{\"id\":").append(d[0]).append(",\"type\":\"discount\",\"subType\":\"\",\"name\":\"")
                    .append(d[1]).append("\",\"slug\":\"\",\"position\":{\"latitude\":").append(d[2])
                    .append(",\"longitude\":").append(d[3]).append("},\"brand\":{\"code\":\"\",\"text\":\"\"},")
                    .append("\"prices\":[],\"addresses\":[],\"phones\":[],\"indicators\":[],\"details\":[{\"type\":\"categories\",\"data\":[{\"level\":1,\"modCode\":\"")
                    .append(d[5]).append("\",\"name\":\"").append(d[6]).append("\"}]}],\"discounts\":[").append(offers).append("]}");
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

    /** The OpenID discovery document of the Auth Connect endpoints: the sign-in page and the token endpoint. */
    static void discovery(HttpExchange ex) throws IOException {
        String issuer = StubServer.url() + "/auth";
        StubServer.send(ex, 200, "{\"issuer\":\"" + issuer + "\",\"authorization_endpoint\":\"" + issuer + "/authorize\","
                + "\"token_endpoint\":\"" + issuer + "/token\",\"response_types_supported\":[\"code\"],"
                + "\"grant_types_supported\":[\"authorization_code\",\"refresh_token\"],\"code_challenge_methods_supported\":[\"S256\"]}");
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

    private static String string(String json, String key) {
        Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
        return m.find() ? m.group(1) : "";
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
