package app.stub.rso2;

import app.stub.StubServer;
import app.stub.legacy.Members;
import app.stub.legacy.OAuthHandler;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeSet;

/**
 * Stand-in for the roadside server that rso2's *Apis2 classes call (BaseApiCall2: the member, the
 * member's vehicles, the vehicle catalogue, club advisories, road-service calls and their statuses,
 * driver info and share links). Members are those of the clubs' member table whose OAuth access
 * token the bearer token is, calling for the club of the x-aaa-restws-club header; the server keeps
 * their vehicles and the calls they create, and a call's status moves on with the time since it
 * was made (received, dispatched, en route with the truck closing in, on location, in tow, closed).
 */
public final class RoadsideApi {

    private static final Gson GSON = new Gson();
    /** Clubs this server serves (the ccm members' 004 and 069 among them); a member of another club is not eligible for road service. */
    private static final List<String> CLUBS = List.of("004", "057", "069", "212");
    /** member number (the clubs' member table) -> the member's own vehicle: year, make, model, colour */
    private static final Map<String, String[]> VEHICLES = Map.of(
            "4290041234567890", new String[]{"2019", "Honda", "Civic", "Blue"},
            "4382121111222233", new String[]{"2016", "Ford", "Focus", "Red"},
            "4382704444555566", new String[]{"2021", "Ford", "F-150", "Black"},
            "4290575555666677", new String[]{"2020", "Subaru", "Outback", "Green"},
            "4290000000000012", new String[]{"2022", "Toyota", "Camry", "Silver"},
            "4290000000000020", new String[]{"2021", "Tesla", "Model 3", "White"},
            "4380690000000038", new String[]{"2019", "Chevrolet", "Bolt EV", "Gray"});
    /** make, model, first year, last year */
    private static final String[][] CATALOGUE = {
            {"Ford", "F-150", "2005", "2025"}, {"Ford", "Focus", "2005", "2018"},
            {"Honda", "Civic", "2005", "2025"}, {"Honda", "Accord", "2005", "2025"},
            {"Toyota", "Camry", "2005", "2025"}, {"Toyota", "RAV4", "2005", "2025"},
            {"Subaru", "Outback", "2005", "2025"},
            {"Tesla", "Model 3", "2017", "2025"}, {"Chevrolet", "Bolt EV", "2017", "2023"}};
    /** club, message, hours from the server's start until the advisory ends (negative: ended) */
    private static final Object[][] ADVISORIES = {
            {"004", "Heavy snow in the area: wait times may be longer than usual.", 48},
            {"004", "Holiday weekend volume has ended.", -2},
            {"212", "Flooding on the coast: tow trucks may take longer to reach you.", 24}};
    private static final String[][] DRIVERS = {{"D100", "Sam Ortega"}, {"D200", "Jordan Lee"}};

    private static final long MINUTE = 60_000L;
    private final long started = System.currentTimeMillis();
    private final Map<String, Member> members = new HashMap<>();
    private final Map<String, ServiceCall> calls = new LinkedHashMap<>();
    private int nextCall = 7001;

    private static final class Member {
        final String token;
        final String club;
        final Members.Member person;
        final Map<String, JsonObject> vehicles = new LinkedHashMap<>();
        int nextVehicle = 1;

        Member(String token, String club, Members.Member person) {
            this.token = token;
            this.club = club;
            this.person = person;
        }
    }

    private static final class ServiceCall {
        String id, token, updateToken, trackToken, club, pacesetterCode;
        long created;
        boolean towing, cancelled;
        Member member;
        JsonObject request;
    }

    public static void register(Map<String, HttpHandler> handlers) {
        RoadsideApi api = new RoadsideApi();
        handlers.put("/v2/member", api::member);
        handlers.put("/v2/vehicles/", api::catalogue);
        handlers.put("/v2/roadservice/", api::roadService);
        handlers.put("/v2/club/driver/info", api::driverInfo);
        handlers.put("/club/advisories/", api::advisories);
        RepairShops shops = new RepairShops();
        handlers.put(RepairShops.SEARCH_PATH, shops::search);
        handlers.put(RepairShops.DETAILS_PATH, shops::details);
    }

    /** v2/member, v2/member/profile/vehicles[/{id}] */
    private synchronized void member(HttpExchange ex) throws IOException {
        Member member = signedIn(ex);
        if (member == null) {
            return;
        }
        String path = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
        if (path.equals("/v2/member")) {
            JsonObject body = new JsonObject();
            body.addProperty("firstName", member.person.firstName);
            body.addProperty("lastName", member.person.lastName);
            String[] home = member.person.home;
            body.addProperty("basicAddress", home[0]);
            body.addProperty("city", home[1]);
            body.addProperty("stateProvince", home[2]);
            body.addProperty("postalCode", home[3]);
            body.addProperty("telephoneNumber", home[4]);
            body.addProperty("eligible", CLUBS.contains(member.person.club));
            body.add("memberVehicles", GSON.toJsonTree(member.vehicles.values()));
            StubServer.send(ex, 200, body.toString());
            return;
        }
        if (!path.startsWith("/v2/member/profile/vehicles")) {
            StubServer.send(ex, 404, error(404, "no such API"));
            return;
        }
        String id = path.length() > "/v2/member/profile/vehicles/".length()
                ? path.substring("/v2/member/profile/vehicles/".length()) : null;
        if (method.equals("GET")) {
            JsonObject body = new JsonObject();
            body.add("vehicles", GSON.toJsonTree(member.vehicles.values()));
            StubServer.send(ex, 200, body.toString());
        } else if (method.equals("DELETE") || (method.equals("PUT") && id != null)) {
            if (id == null || !member.vehicles.containsKey(id)) {
                StubServer.send(ex, 404, error(404, "no such vehicle"));
            } else if (method.equals("DELETE")) {
                member.vehicles.remove(id);
                StubServer.send(ex, 200, "{\"code\":200}");
            } else {
                saveVehicle(ex, member, id);
            }
        } else if (method.equals("POST") && id == null) {
            saveVehicle(ex, member, "V" + member.nextVehicle++);
        } else {
            StubServer.send(ex, 405, error(405, "method not allowed"));
        }
    }

    private void saveVehicle(HttpExchange ex, Member member, String id) throws IOException {
        JsonObject vehicle = json(ex);
        for (String field : new String[]{"year", "make", "model", "color"}) {
            if (vehicle == null || !vehicle.has(field) || vehicle.get(field).getAsString().isEmpty()) {
                StubServer.send(ex, 400, error(400, field + " is required"));
                return;
            }
        }
        vehicle.addProperty("id", id);
        member.vehicles.put(id, vehicle);
        StubServer.send(ex, 200, "{\"code\":200,\"id\":\"" + id + "\"}");
    }

    /** v2/vehicles/years, v2/vehicles/makes?year=, v2/vehicles/models?year=&make= */
    private void catalogue(HttpExchange ex) throws IOException {
        Map<String, String> q = query(ex);
        String path = ex.getRequestURI().getPath();
        JsonObject body = new JsonObject();
        if (path.endsWith("/years")) {
            TreeSet<String> years = new TreeSet<>((a, b) -> b.compareTo(a));
            for (String[] m : CATALOGUE) {
                for (int y = Integer.parseInt(m[2]); y <= Integer.parseInt(m[3]); y++) {
                    years.add(String.valueOf(y));
                }
            }
            body.add("years", GSON.toJsonTree(years));
        } else if (path.endsWith("/makes") && q.containsKey("year")) {
            TreeSet<String> makes = new TreeSet<>();
            for (String[] m : CATALOGUE) {
                if (inYears(m, q.get("year"))) {
                    makes.add(m[0]);
                }
            }
            body.add("makes", GSON.toJsonTree(makes));
        } else if (path.endsWith("/models") && q.containsKey("year") && q.containsKey("make")) {
            body.add("models", GSON.toJsonTree(models(q.get("year"), q.get("make"))));
        } else {
            StubServer.send(ex, 400, error(400, "unknown listing or missing year/make"));
            return;
        }
        StubServer.send(ex, 200, body.toString());
    }

    private static List<String> models(String year, String make) {
        List<String> models = new ArrayList<>();
        for (String[] m : CATALOGUE) {
            if (m[0].equalsIgnoreCase(make) && inYears(m, year)) {
                models.add(m[1]);
            }
        }
        return models;
    }

    private static boolean inYears(String[] model, String year) {
        try {
            int y = Integer.parseInt(year);
            return y >= Integer.parseInt(model[2]) && y <= Integer.parseInt(model[3]);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** club/advisories/{association}/{club}: the club's advisories that have not ended yet */
    private void advisories(HttpExchange ex) throws IOException {
        String[] parts = ex.getRequestURI().getPath().split("/");
        String club = parts[parts.length - 1];
        SimpleDateFormat local = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        List<Map<String, String>> list = new ArrayList<>();
        for (Object[] a : ADVISORIES) {
            long ends = started + (Integer) a[2] * 60 * MINUTE;
            if (a[0].equals(club) && ends > System.currentTimeMillis()) {
                list.add(Map.of("msg", (String) a[1], "terminationTime", local.format(new Date(ends))));
            }
        }
        StubServer.send(ex, 200, "{\"advisories\":" + GSON.toJson(list) + "}");
    }

    /** v2/roadservice/calls/ (POST create, PUT cancel), calls/status, share/link/{club}/{callId} */
    private synchronized void roadService(HttpExchange ex) throws IOException {
        Member member = signedIn(ex);
        if (member == null) {
            return;
        }
        String path = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
        if (path.equals("/v2/roadservice/calls/status")) {
            List<JsonObject> statuses = new ArrayList<>();
            for (ServiceCall call : calls.values()) {
                JsonObject status = call.member == member ? status(call) : null;
                if (status != null) {
                    statuses.add(status);
                }
            }
            StubServer.send(ex, 200, "{\"callStatuses\":" + GSON.toJson(statuses) + "}");
        } else if (path.equals("/v2/roadservice/calls/") && method.equals("POST")) {
            create(ex, member);
        } else if (path.equals("/v2/roadservice/calls/") && method.equals("PUT")) {
            JsonObject cancel = json(ex);
            ServiceCall call = cancel == null ? null : calls.get(string(cancel, "callId"));
            if (call == null || call.member != member || call.cancelled) {
                StubServer.send(ex, 404, error(404, "no open call with this id"));
            } else if (!call.updateToken.equals(string(cancel, "updateToken"))) {
                StubServer.send(ex, 409, error(409, "the call has changed, reload it"));
            } else {
                call.cancelled = true;
                StubServer.send(ex, 200, "{\"callId\":\"" + call.id + "\",\"callToken\":\"" + call.token + "\"}");
            }
        } else if (path.startsWith("/v2/roadservice/share/link/")) {
            String[] parts = path.split("/");
            ServiceCall call = calls.get(parts[parts.length - 1]);
            if (call == null || call.member != member) {
                StubServer.send(ex, 404, error(404, "no such call"));
            } else {
                StubServer.send(ex, 200, "{\"url\":\"" + StubServer.url() + "/track/" + call.trackToken + "\"}");
            }
        } else {
            StubServer.send(ex, 404, error(404, "no such API"));
        }
    }

    private void create(HttpExchange ex, Member member) throws IOException {
        JsonObject request = json(ex);
        JsonObject location = request == null ? null : object(request, "breakdownLocation");
        JsonObject contact = request == null ? null : object(request, "contactInfo");
        JsonObject situation = request == null ? null : object(request, "situationCodes");
        String missing = location == null || string(location, "lat") == null || string(location, "lon") == null
                ? "breakdownLocation lat/lon"
                : contact == null || string(contact, "phone") == null ? "contactInfo phone"
                : situation == null || string(situation, "pacesetterCode") == null ? "situationCodes pacesetterCode"
                : null;
        if (missing != null) {
            StubServer.send(ex, 400, error(400, missing + " is required"));
            return;
        }
        ServiceCall call = new ServiceCall();
        call.id = String.valueOf(nextCall++);
        call.token = "CT" + call.id;
        call.updateToken = "UP" + call.id;
        call.trackToken = Integer.toHexString((member.token + call.id).hashCode());
        call.club = request.has("club") ? string(request, "club") : member.club;
        call.pacesetterCode = string(situation, "pacesetterCode");
        call.towing = object(request, "towing") != null;
        call.created = System.currentTimeMillis();
        call.member = member;
        call.request = request;
        calls.put(call.id, call);
        JsonObject body = new JsonObject();
        body.addProperty("callId", call.id);
        body.addProperty("callDate", utc(call.created));
        body.addProperty("callToken", call.token);
        body.addProperty("servicingClub", call.club);
        body.addProperty("callStatus", "RE");
        body.addProperty("pta", utc(call.created + 45 * MINUTE));
        body.addProperty("ptaInLocalTime", new SimpleDateFormat("h:mm a", Locale.US).format(new Date(call.created + 45 * MINUTE)));
        body.addProperty("updateToken", call.updateToken);
        body.addProperty("trackToken", call.trackToken);
        StubServer.send(ex, 200, body.toString());
    }

    /** The call's status now, or null once it is closed or cancelled. */
    private JsonObject status(ServiceCall call) {
        long age = (System.currentTimeMillis() - call.created) / MINUTE;
        String code = age < 1 ? "RE" : age < 2 ? "DI" : age < 10 ? "ER" : age < 15 || !call.towing ? "OL" : "TW";
        if (call.cancelled || age >= (call.towing ? 40 : 25)) {
            return null;
        }
        JsonObject status = new JsonObject();
        status.addProperty("callId", call.id);
        status.addProperty("callDate", utc(call.created));
        status.addProperty("callToken", call.token);
        status.addProperty("updateToken", call.updateToken);
        status.addProperty("trackToken", call.trackToken);
        status.addProperty("callStatus", code);
        status.addProperty("pta", utc(call.created + 45 * MINUTE));
        status.addProperty("eta", utc(call.created + 10 * MINUTE));
        status.addProperty("servicingClub", call.club);
        status.addProperty("pacesetterCode", call.pacesetterCode);
        status.addProperty("serviceProvider", "Lakeside Towing");
        status.add("vehicle", call.request.get("vehicle"));
        JsonObject location = object(call.request, "breakdownLocation");
        status.add("breakdownLocation", location);
        JsonObject towing = object(call.request, "towing");
        if (towing != null) {
            JsonObject destination = new JsonObject();
            destination.addProperty("location", string(towing, "facility"));
            destination.addProperty("streetName", string(towing, "streetAddress"));
            destination.addProperty("city", string(towing, "city"));
            destination.addProperty("state", string(towing, "state"));
            destination.addProperty("lat", string(towing, "lat"));
            destination.addProperty("lon", string(towing, "longitude"));
            status.add("towDestination", destination);
        }
        if (!code.equals("RE")) {
            // the truck sets out 0.08 degrees north of the breakdown and closes in until on location
            String[] driver = DRIVERS[Integer.parseInt(call.id) % DRIVERS.length];
            double left = Math.max(0, 10 - age) / 10.0;
            JsonObject data = new JsonObject();
            data.addProperty("id", driver[0]);
            data.addProperty("name", driver[1]);
            data.addProperty("facilityId", "F" + call.club);
            data.addProperty("eta", utc(call.created + 10 * MINUTE));
            data.addProperty("gpsAccuracy", 10);
            data.addProperty("gpsTimeTime", utc(System.currentTimeMillis()));
            data.addProperty("lat", Double.parseDouble(string(location, "lat")) + 0.08 * left);
            data.addProperty("lon", Double.parseDouble(string(location, "lon")));
            status.add("driverData", data);
        }
        return status;
    }

    /** v2/club/driver/info?driverId=&facilityId=&clubCode= */
    private void driverInfo(HttpExchange ex) throws IOException {
        String id = query(ex).get("driverId");
        for (String[] driver : DRIVERS) {
            if (driver[0].equals(id)) {
                StubServer.send(ex, 200, "{\"fullName\":\"" + driver[1] + "\",\"images\":[]}");
                return;
            }
        }
        StubServer.send(ex, 404, error(404, "no such driver"));
    }

    /** The member of the bearer token (the clubs' OAuth service's), or null after answering 401 as the server does. */
    private Member signedIn(HttpExchange ex) throws IOException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : "";
        String club = ex.getRequestHeaders().getFirst("x-aaa-restws-club");
        Members.Member person = OAuthHandler.member(auth);
        if (person == null || club == null) {
            StubServer.send(ex, 401, "{\"error\":\"invalid_token\",\"error_description\":\"Access Denied\"}");
            return null;
        }
        Member member = members.get(token + "/" + club);
        if (member == null) {
            member = new Member(token, club, person);
            String[] own = VEHICLES.get(person.number);
            JsonObject first = new JsonObject();
            first.addProperty("id", "V" + member.nextVehicle++);
            first.addProperty("year", own[0]);
            first.addProperty("make", own[1]);
            first.addProperty("model", own[2]);
            first.addProperty("color", own[3]);
            member.vehicles.put("V1", first);
            members.put(token + "/" + club, member);
        }
        return member;
    }

    static Map<String, String> query(HttpExchange ex) {
        Map<String, String> out = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                out.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return out;
    }

    private static JsonObject json(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        try {
            JsonElement element = JsonParser.parseString(body);
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static JsonObject object(JsonObject o, String name) {
        return o.has(name) && o.get(name).isJsonObject() ? o.getAsJsonObject(name) : null;
    }

    private static String string(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }

    private static String utc(long time) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(time));
    }

    private static String error(int code, String msg) {
        return "{\"code\":" + code + ",\"msg\":\"" + msg + "\"}";
    }
}
