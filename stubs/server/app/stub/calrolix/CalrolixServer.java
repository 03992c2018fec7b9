package app.stub.calrolix;

import app.stub.OnePagePdf;
import app.stub.StubServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the photo-estimate service (API under /calrolix/{lang}/api/) and its payments
 * service (/calrolix/payments/). It keeps the devices, accounts, claims, photos, estimates,
 * settlements, ratings and user logs it is given, decodes VINs from a small table of makers, writes
 * an estimate once a claim has a photo for every overlay of its vehicle type, and lists repair
 * shops by distance. Errors come as {"error": {"code", "message", "display_message"}}.
 */
public final class CalrolixServer {

    public static final String API = "/calrolix/";
    public static final String PAYMENTS = "/calrolix/payments/";

    public static void register(Map<String, HttpHandler> handlers) {
        CalrolixServer server = new CalrolixServer();
        handlers.put(API, server::api);
        handlers.put(PAYMENTS, server::payments);
    }

    /** Providers (clubs): name, phones, deductible; every one offers deposit, check and shops. */
    private static final String[][] PROVIDERS = {
            {"004", "AAA Northern California", "8002224357", "8005550104", "500"},
            {"098", "AAA Washington", "8002224357", "8005550198", "500"},
            {"212", "AAA Northeast", "8002224357", "8005550212", "250"},
            {"252", "AAA Mid-Atlantic", "8002224357", "8005550252", "500"}};
    /** Overlays of the passenger-car type, with the labour the service prices a panel at. */
    private static final Object[][] OVERLAYS = {
            {1L, "Front left corner", 450.0}, {2L, "Front right corner", 450.0},
            {3L, "Rear left corner", 420.0}, {4L, "Rear right corner", 420.0}};
    private static final double ADDITIONAL_PHOTO_PRICE = 120.0;
    /** World manufacturer identifiers (VIN 1-3) the decoder knows: make and the model it names. */
    private static final Map<String, String[]> MAKERS = Map.of(
            "1HG", new String[]{"Honda", "Accord"}, "2HG", new String[]{"Honda", "Civic"},
            "1FA", new String[]{"Ford", "Fusion"}, "1FT", new String[]{"Ford", "F-150"},
            "JTD", new String[]{"Toyota", "Corolla"}, "4T1", new String[]{"Toyota", "Camry"},
            "WBA", new String[]{"BMW", "3 Series"}, "5YJ", new String[]{"Tesla", "Model 3"});
    private static final String YEARS = "ABCDEFGHJKLMNPRSTVWXY123456789";
    /** Repair shops: name, address, latitude, longitude. */
    private static final Object[][] SHOPS = {
            {"Bay Collision Center", "1200 Mission St, San Francisco, CA", 37.7769, -122.4140},
            {"Golden Gate Auto Body", "455 Divisadero St, San Francisco, CA", 37.7740, -122.4375},
            {"Oakland Precision Body", "2100 Broadway, Oakland, CA", 37.8123, -122.2680},
            {"Manhattan Auto Repair", "540 W 48th St, New York, NY", 40.7637, -73.9937},
            {"Capital Collision", "1500 Rhode Island Ave NE, Washington, DC", 38.9235, -76.9826}};

    private final Map<String, String> devices = new LinkedHashMap<>();
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<Long, JsonObject> claims = new LinkedHashMap<>();
    private final Map<Long, JsonObject> estimates = new LinkedHashMap<>();
    private final List<JsonObject> ratings = new ArrayList<>();
    private final List<JsonObject> logs = new ArrayList<>();
    private final List<JsonObject> emails = new ArrayList<>();
    private long nextId = 1;

    private static final class Fail extends Exception {
        final int status;
        final int code;

        Fail(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    private synchronized void api(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        int api = path.indexOf("/api/");
        try {
            if (api < 0) {
                throw new Fail(404, 404, "No such API");
            }
            String[] p = path.substring(api + 5).split("/");
            String method = ex.getRequestMethod();
            Map<String, String> query = query(ex);
            Object answer;
            if (method.equals("POST") && p[0].equals("devices")) {
                String token = UUID.randomUUID().toString();
                devices.put(token, body(ex).toString());
                answer = obj("token", token);
            } else if (p[0].equals("providers")) {
                answer = provider(p[1]);
            } else if (method.equals("POST") && p[0].equals("users")) {
                answer = createUser(json(ex));
            } else if (method.equals("POST") && p[0].equals("sessions")) {
                answer = login(json(ex));
            } else if (p[0].equals("vehicles")) {
                answer = vehicle(p[1], query.get("entry_mode"));
            } else if (p[0].equals("shops")) {
                answer = shops(Double.parseDouble(query.get("lat")), Double.parseDouble(query.get("lng")));
            } else if (method.equals("POST") && p[0].equals("user_logs")) {
                JsonObject log = json(ex);
                log.addProperty("id", nextId++);
                logs.add(log);
                answer = log;
            } else {
                answer = userCall(ex, user(ex), p, method, query);
            }
            if (answer instanceof Bytes) {
                StubServer.send(ex, 200, ((Bytes) answer).type(), ((Bytes) answer).bytes());
            } else {
                StubServer.send(ex, method.equals("POST") ? 201 : 200, answer.toString());
            }
        } catch (Fail f) {
            fail(ex, f);
        } catch (RuntimeException e) {
            fail(ex, new Fail(400, 400, "Bad request: " + e));
        }
    }

    /** Calls made as a signed-in user (X-User-Token). */
    private Object userCall(HttpExchange ex, JsonObject user, String[] p, String method,
                                 Map<String, String> query) throws Fail, IOException {
        if (p[0].equals("claims") && p.length == 1) {
            if (method.equals("POST")) {
                return createClaim(user, json(ex));
            }
            JsonArray list = new JsonArray();
            for (JsonObject claim : claims.values()) {
                if (claim.get("user_id").getAsLong() == user.get("id").getAsLong()) {
                    list.add(withEstimate(claim));
                }
            }
            return list;
        }
        if (p[0].equals("claims")) {
            JsonObject claim = claimOf(user, Long.parseLong(p[1]));
            if (p.length == 2) {
                return withEstimate(claim);
            }
            if (p[2].equals("photos")) {
                return addPhoto(ex, claim, query.get("overlay_id"));
            }
            if (p[2].equals("ratings")) {
                JsonObject rating = json(ex);
                rating.addProperty("id", nextId++);
                rating.addProperty("claim_id", claim.get("id").getAsLong());
                ratings.add(rating);
                claim.addProperty("status", "rated");
                return rating;
            }
        }
        if (p[0].equals("estimates")) {
            JsonObject estimate = estimates.get(Long.parseLong(p[1]));
            if (estimate == null) {
                throw new Fail(404, 404, "No such estimate");
            }
            JsonObject claim = claimOf(user, estimate.get("claim_id").getAsLong());
            switch (p[2]) {
                case "pdf":
                    return new Bytes("application/pdf", pdf(claim, estimate));
                case "email": {
                    String email = json(ex).get("email").getAsString();
                    if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                        throw new Fail(422, 803, "That is not an email address.");
                    }
                    emails.add(obj("email", email, "estimate_id", p[1]));
                    return obj("sent", "true");
                }
                case "check": {
                    JsonObject address = json(ex);
                    for (String field : new String[]{"address1", "city", "state", "zip_code"}) {
                        if (!address.has(field) || address.get(field).getAsString().trim().isEmpty()) {
                            throw new Fail(422, 804, "The mailing address is not complete.");
                        }
                        estimate.add(field, address.get(field));
                    }
                    settle(claim, estimate, "check");
                    return estimate;
                }
                case "shop": {
                    int shop = json(ex).get("shop_id").getAsInt();
                    if (shop < 1 || shop > SHOPS.length) {
                        throw new Fail(404, 805, "No such shop.");
                    }
                    estimate.add("shop", shop(shop, (Double) SHOPS[shop - 1][2], (Double) SHOPS[shop - 1][3]));
                    settle(claim, estimate, "booked");
                    return estimate;
                }
                default:
            }
        }
        throw new Fail(404, 404, "No such API");
    }

    /** The payments service: a direct deposit of an estimate's payout. */
    private synchronized void payments(HttpExchange ex) throws IOException {
        try {
            if (!ex.getRequestURI().getPath().equals(PAYMENTS + "deposits")) {
                throw new Fail(404, 404, "No such API");
            }
            String key = ex.getRequestHeaders().getFirst("X-Payments-Key");
            if (key == null || key.isEmpty()) {
                throw new Fail(401, 900, "Payments key required.");
            }
            JsonObject user = user(ex);
            JsonObject deposit = json(ex);
            JsonObject estimate = estimates.get(deposit.get("estimate_id").getAsLong());
            if (estimate == null) {
                throw new Fail(404, 404, "No such estimate");
            }
            JsonObject claim = claimOf(user, estimate.get("claim_id").getAsLong());
            if (!routingNumberValid(deposit.get("routing_number").getAsString())) {
                throw new Fail(422, 901, "The routing number is not valid.");
            }
            if (!deposit.get("account_number").getAsString().matches("\\d{4,17}")) {
                throw new Fail(422, 902, "The account number is not valid.");
            }
            settle(claim, estimate, "deposit");
            JsonObject answer = obj("account_type", deposit.get("account_type").getAsString(), "status", "scheduled");
            answer.addProperty("amount", estimate.get("amount").getAsDouble());
            StubServer.send(ex, 201, answer.toString());
        } catch (Fail f) {
            fail(ex, f);
        } catch (RuntimeException e) {
            fail(ex, new Fail(400, 400, "Bad request: " + e));
        }
    }

    //region data

    private JsonObject provider(String code) throws Fail {
        for (String[] p : PROVIDERS) {
            if (p[0].equals(code)) {
                JsonObject provider = obj("code", p[0], "name", p[1], "phone", p[2], "carrier_phone", p[3]);
                JsonObject type = new JsonObject();
                type.addProperty("id", 1);
                type.addProperty("name", "Passenger car");
                JsonArray overlays = new JsonArray();
                for (Object[] o : OVERLAYS) {
                    JsonObject overlay = obj("name", (String) o[1]);
                    overlay.addProperty("id", (Long) o[0]);
                    overlays.add(overlay);
                }
                type.add("overlays", overlays);
                provider.add("vehicle_type", type);
                provider.addProperty("additional_photos_count", 3);
                provider.addProperty("nps_show_comment_threshold", 6);
                JsonArray strings = new JsonArray();
                strings.add(obj("code", "call_assistance", "string", "Call " + p[1]));
                provider.add("client_application_string", strings);
                JsonArray variables = new JsonArray();
                JsonObject variable = new JsonObject();
                variable.add("mobile_variable", obj("key", "CALROLIX_NPS_QUESTION_EN",
                        "value", "How likely are you to recommend photo estimates to a friend?"));
                variables.add(variable);
                provider.add("mobile_variables", variables);
                return provider;
            }
        }
        throw new Fail(404, 601, "Photo estimates are not offered for provider " + code + ".");
    }

    private JsonObject createUser(JsonObject body) throws Fail {
        String phone = body.get("phone").getAsString();
        String pin = body.get("pin").getAsString();
        if (!phone.matches("\\d{10}") || !pin.matches("\\d{4}")) {
            throw new Fail(422, 703, "Enter a 10-digit phone number and a 4-digit PIN.");
        }
        if (users.containsKey(phone)) {
            throw new Fail(409, 704, "An account with this phone number exists. Sign in instead.");
        }
        JsonObject user = obj("phone", phone, "pin", pin, "token", UUID.randomUUID().toString());
        user.addProperty("id", nextId++);
        users.put(phone, user);
        return publicUser(user);
    }

    private JsonObject login(JsonObject body) throws Fail {
        JsonObject user = users.get(body.get("phone").getAsString());
        if (user == null || !user.get("pin").getAsString().equals(body.get("pin").getAsString())) {
            throw new Fail(401, 702, "Wrong phone number or PIN.");
        }
        user.addProperty("token", UUID.randomUUID().toString());
        return publicUser(user);
    }

    private static JsonObject publicUser(JsonObject user) {
        JsonObject answer = obj("phone", user.get("phone").getAsString(), "token", user.get("token").getAsString());
        answer.addProperty("id", user.get("id").getAsLong());
        return answer;
    }

    private JsonObject user(HttpExchange ex) throws Fail {
        String token = ex.getRequestHeaders().getFirst("X-User-Token");
        for (JsonObject user : users.values()) {
            if (user.get("token").getAsString().equals(token)) {
                return user;
            }
        }
        throw new Fail(401, 701, "Please sign in again.");
    }

    /** Decodes a VIN: maker from its first three characters, model year from the tenth. */
    private JsonObject vehicle(String vin, String entryMode) throws Fail {
        if (!vin.matches("[A-HJ-NPR-Z0-9]{17}") || vin.charAt(8) != checkDigit(vin)) {
            throw new Fail(422, 802, "This VIN is not valid. Check it and try again.");
        }
        String[] maker = MAKERS.get(vin.substring(0, 3));
        int yearIndex = YEARS.indexOf(vin.charAt(9));
        if (maker == null || yearIndex < 0) {
            throw new Fail(404, 801, "We could not find a vehicle with this VIN.");
        }
        // The year letters repeat every 30 years; a letter in position 7 marks the later cycle.
        int year = 1980 + yearIndex + (Character.isLetter(vin.charAt(6)) ? 30 : 0);
        JsonObject vehicle = obj("vin", vin, "make", maker[0], "model", maker[1], "entry_mode", entryMode);
        vehicle.addProperty("id", nextId++);
        vehicle.addProperty("year", year);
        return vehicle;
    }

    /** The North American check digit (VIN position 9). */
    public static char checkDigit(String vin) {
        String values = "0123456789.ABCDEFGH..JKLMN.P.R..STUVWXYZ";
        int[] weights = {8, 7, 6, 5, 4, 3, 2, 10, 0, 9, 8, 7, 6, 5, 4, 3, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            int v = values.indexOf(vin.charAt(i)) % 10;
            sum += v * weights[i];
        }
        int check = sum % 11;
        return check == 10 ? 'X' : (char) ('0' + check);
    }

    /** ABA routing number checksum. */
    static boolean routingNumberValid(String routing) {
        if (!routing.matches("\\d{9}")) {
            return false;
        }
        int[] w = {3, 7, 1};
        int sum = 0;
        for (int i = 0; i < 9; i++) {
            sum += (routing.charAt(i) - '0') * w[i % 3];
        }
        return sum % 10 == 0;
    }

    private JsonObject createClaim(JsonObject user, JsonObject body) throws Fail {
        if (!body.has("vehicle") || !body.get("vehicle").isJsonObject()) {
            throw new Fail(422, 806, "A claim needs a vehicle.");
        }
        JsonObject claim = obj("status", "new");
        long id = nextId++;
        claim.addProperty("id", id);
        claim.addProperty("user_id", user.get("id").getAsLong());
        claim.add("vehicle", body.get("vehicle"));
        claim.add("vehicle_type_id", body.get("vehicle_type_id"));
        claim.addProperty("can_view_estimate", false);
        claim.add("photos", new JsonArray());
        claims.put(id, claim);
        return withEstimate(claim);
    }

    private JsonObject claimOf(JsonObject user, long id) throws Fail {
        JsonObject claim = claims.get(id);
        if (claim == null || claim.get("user_id").getAsLong() != user.get("id").getAsLong()) {
            throw new Fail(404, 807, "No such claim.");
        }
        return claim;
    }

    private JsonObject withEstimate(JsonObject claim) {
        JsonObject copy = claim.deepCopy();
        copy.remove("user_id");
        if (claim.has("estimate_id")) {
            copy.add("estimate", estimates.get(claim.get("estimate_id").getAsLong()));
        }
        return copy;
    }

    /** Keeps the photo; once every overlay has one, the claim's estimate is written. */
    private JsonObject addPhoto(HttpExchange ex, JsonObject claim, String overlayId) throws Fail, IOException {
        byte[] image = body(ex);
        if (image.length == 0) {
            throw new Fail(422, 808, "The photo is empty.");
        }
        long id = nextId++;
        JsonObject photo = obj("url", base(ex) + "photos/" + id + ".jpg");
        photo.addProperty("id", id);
        photo.addProperty("claim_id", claim.get("id").getAsLong());
        photo.addProperty("size", image.length);
        if (overlayId != null) {
            photo.addProperty("overlay_id", Long.parseLong(overlayId));
        }
        claim.getAsJsonArray("photos").add(photo);
        if (!claim.has("estimate_id") && allOverlaysTaken(claim)) {
            writeEstimate(ex, claim);
        }
        return photo;
    }

    private static boolean allOverlaysTaken(JsonObject claim) {
        for (Object[] overlay : OVERLAYS) {
            boolean taken = false;
            for (JsonElement photo : claim.getAsJsonArray("photos")) {
                JsonObject p = photo.getAsJsonObject();
                taken |= p.has("overlay_id") && p.get("overlay_id").getAsLong() == (Long) overlay[0];
            }
            if (!taken) {
                return false;
            }
        }
        return true;
    }

    /** Panel labour for each photo, more for newer vehicles; the payout is that less the deductible. */
    private void writeEstimate(HttpExchange ex, JsonObject claim) throws Fail {
        int year = claim.getAsJsonObject("vehicle").get("year").getAsInt();
        double factor = 1 + Math.max(0, year - 2010) * 0.02;
        double cost = 0;
        for (JsonElement photo : claim.getAsJsonArray("photos")) {
            JsonObject p = photo.getAsJsonObject();
            cost += p.has("overlay_id") ? (Double) OVERLAYS[(int) p.get("overlay_id").getAsLong() - 1][2] : ADDITIONAL_PHOTO_PRICE;
        }
        cost = Math.round(cost * factor * 100) / 100.0;
        String provider = ex.getRequestHeaders().getFirst("X-Calrolix-Provider");
        double deductible = Double.parseDouble(deductible(provider));
        long id = nextId++;
        JsonObject estimate = obj("status", "open", "pdf_url", base(ex) + "estimates/" + id + "/pdf");
        estimate.addProperty("id", id);
        estimate.addProperty("claim_id", claim.get("id").getAsLong());
        estimate.addProperty("cost", cost);
        estimate.addProperty("amount", Math.max(0, cost - deductible));
        JsonObject options = new JsonObject();
        options.addProperty("eft", true);
        options.addProperty("check", true);
        options.addProperty("shop", true);
        estimate.add("settlement_options", options);
        estimates.put(id, estimate);
        claim.addProperty("estimate_id", id);
        claim.addProperty("status", "wait_on_pay");
        claim.addProperty("can_view_estimate", true);
    }

    private static String deductible(String provider) {
        for (String[] p : PROVIDERS) {
            if (p[0].equals(provider)) {
                return p[4];
            }
        }
        return "0";
    }

    private static void settle(JsonObject claim, JsonObject estimate, String status) throws Fail {
        if (!"open".equals(estimate.get("status").getAsString())) {
            throw new Fail(409, 809, "This estimate is already settled.");
        }
        estimate.addProperty("status", status);
        claim.addProperty("status", "finished");
    }

    private JsonArray shops(double lat, double lng) {
        List<JsonObject> list = new ArrayList<>();
        for (int i = 0; i < SHOPS.length; i++) {
            list.add(shop(i + 1, lat, lng));
        }
        list.sort((a, b) -> Double.compare(a.get("distance").getAsDouble(), b.get("distance").getAsDouble()));
        JsonArray answer = new JsonArray();
        list.forEach(answer::add);
        return answer;
    }

    /** The shop with its distance in miles from (lat, lng). */
    private static JsonObject shop(int id, double lat, double lng) {
        Object[] s = SHOPS[id - 1];
        double dLat = Math.toRadians((Double) s[2] - lat);
        double dLng = Math.toRadians((Double) s[3] - lng);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians((Double) s[2])) * Math.pow(Math.sin(dLng / 2), 2);
        double miles = 3958.8 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        JsonObject shop = obj("name", (String) s[0], "address", (String) s[1]);
        shop.addProperty("id", id);
        shop.addProperty("distance", Math.round(miles * 10) / 10.0);
        shop.add("images", new JsonArray());
        return shop;
    }

    /** A one-page PDF listing the claim's vehicle, its photos and the totals. */
    private static byte[] pdf(JsonObject claim, JsonObject estimate) {
        JsonObject vehicle = claim.getAsJsonObject("vehicle");
        List<String> lines = new ArrayList<>();
        lines.add("Estimate " + estimate.get("id").getAsLong() + " for claim " + claim.get("id").getAsLong());
        lines.add(vehicle.get("year").getAsInt() + " " + vehicle.get("make").getAsString() + " "
                + vehicle.get("model").getAsString() + "  VIN " + vehicle.get("vin").getAsString());
        for (JsonElement photo : claim.getAsJsonArray("photos")) {
            JsonObject p = photo.getAsJsonObject();
            lines.add(p.has("overlay_id") ? (String) OVERLAYS[(int) p.get("overlay_id").getAsLong() - 1][1] : "Additional damage");
        }
        lines.add(String.format(Locale.US, "Total %.2f  Payout %.2f", estimate.get("cost").getAsDouble(),
                estimate.get("amount").getAsDouble()));
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 780 Td 16 TL\n");
        for (String line : lines) {
            text.append('(').append(OnePagePdf.text(line)).append(") '\n");
        }
        text.append("ET");
        return OnePagePdf.write(792, text.toString());
    }

    //endregion

    //region plumbing

    /** An answer sent as bytes of its own type. */
    private record Bytes(String type, byte[] bytes) {
    }

    private static String base(HttpExchange ex) {
        String path = ex.getRequestURI().getPath();
        return "http://" + ex.getRequestHeaders().getFirst("Host") + path.substring(0, path.indexOf("/api/") + 5);
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> query = new LinkedHashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], kv.length > 1 ? java.net.URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    private static byte[] body(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }

    private static JsonObject json(HttpExchange ex) throws IOException {
        return JsonParser.parseString(new String(body(ex), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static JsonObject obj(String... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            o.addProperty(pairs[i], pairs[i + 1]);
        }
        return o;
    }

    private static void fail(HttpExchange ex, Fail f) throws IOException {
        JsonObject error = obj("message", f.getMessage(), "display_message", f.getMessage());
        error.addProperty("code", f.code);
        JsonObject body = new JsonObject();
        body.add("error", error);
        StubServer.send(ex, f.status, body.toString());
    }

    //endregion
}
