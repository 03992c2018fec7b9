package app.stub.ccm;

import app.stub.StubServer;
import app.stub.ccm.Members.Member;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Stand-in for the ccm REST gateway (BaseURLConfig.getBaseURL(), paths api/v4/...): sign-in,
 * account creation and revocation, customer, user id and password changes, promotions, push
 * settings, inbox, the MyAAA menu and the application settings, answered from {@link Members}.
 * Field errors carry the codes the screens read (Errors[].Field).
 */
public final class GatewayApi implements HttpHandler {

    static final String PATH = "/api/v4/";
    private static final Gson GSON = new Gson();
    private static final String MENU_UPDATED = "2026-01-15T08:00:00";

    static String date(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'0000'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(millis));
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(PATH.length());
        String method = ex.getRequestMethod();
        String body = read(ex.getRequestBody());
        Object[] answer;
        synchronized (Members.class) {
            if (path.equals("authentication")) {
                answer = method.equals("PUT") ? login(json(body)) : method.equals("POST") ? createAccount(json(body)) : revoke(ex);
            } else if (path.equals("application")) {
                answer = ok(map("SignificantDistanceChangeInMeters", 500, "SignificantTimeChangeInMilliseconds", 300000,
                        "SignificantLocationChangeDelay", 60000, "UseCCMforAndroid", true));
            } else if (path.startsWith("content/myaaa")) {
                answer = path.endsWith("/info") ? ok(map("LastUpdated", MENU_UPDATED, "Type", "MyAAA")) : ok(menu(Members.signedIn(ex)));
            } else {
                Member m = Members.signedIn(ex);
                answer = m == null ? error(401, map("Message", "Not signed in")) : customer(ex, m, method, path, json(body));
            }
        }
        if (answer[0] instanceof Map && ((Map<?, ?>) answer[0]).containsKey("headers")) {
            Map<?, ?> headers = (Map<?, ?>) ((Map<?, ?>) answer[0]).get("headers");
            for (Map.Entry<?, ?> h : headers.entrySet()) ex.getResponseHeaders().set((String) h.getKey(), String.valueOf(h.getValue()));
            answer = new Object[] {((Map<?, ?>) answer[0]).get("status"), answer[1]};
        }
        StubServer.send(ex, (Integer) answer[0], answer[1] instanceof String ? (String) answer[1] : GSON.toJson(answer[1]));
    }

    private Object[] login(JsonObject b) {
        List<Object> errors = new ArrayList<>();
        if (str(b, "Username").isEmpty()) errors.add(field(10, "User ID is required"));
        if (str(b, "Password").isEmpty()) errors.add(field(11, "Password is required"));
        if (!errors.isEmpty()) return error(400, map("Message", "Invalid request", "Errors", errors));
        Member m = Members.byUsername(str(b, "Username"));
        if (m == null || !m.password.equals(str(b, "Password"))) {
            return error(401, map("Title1", "Sign in failed", "Message1", "The user ID or password is incorrect.",
                    "Message2", "Forgot them? Use the links below."));
        }
        String token = Members.newToken("ct");
        Members.SESSIONS.put(token, m);
        long now = System.currentTimeMillis();
        return ok(map("Username", m.username, "CustomerToken", token, "Expiration", date(now + 86_400_000L), "LastAuthenticated", date(now)));
    }

    private Object[] createAccount(JsonObject b) {
        Member m = Members.byNumber(str(b, "MembershipId"));
        List<Object> errors = new ArrayList<>();
        if (m == null) errors.add(field(10, "Membership number not found"));
        else if (!m.lastName.equalsIgnoreCase(str(b, "LastName"))) errors.add(field(11, "Last name does not match the membership"));
        if (m != null && !m.zip.equals(str(b, "ZipCode"))) errors.add(field(12, "ZIP code does not match the membership"));
        if (!str(b, "Email").contains("@")) errors.add(field(13, "Enter a valid email"));
        if (str(b, "Password").length() < 8) errors.add(field(14, "Use 8 or more characters"));
        if (!str(b, "Password").equals(str(b, "PasswordConfirmation"))) errors.add(field(15, "Passwords do not match"));
        if (str(b, "Username").isEmpty() || Members.byUsername(str(b, "Username")) != null) errors.add(field(16, "User ID is taken"));
        if (m != null && m.username != null) errors.add(field(10, "This membership already has an account"));
        if (!errors.isEmpty()) return error(400, map("Message", "Invalid request", "Errors", errors));
        m.username = str(b, "Username");
        m.password = str(b, "Password");
        m.email = str(b, "Email");
        return ok(done("Account created", "Check your email", "We sent an activation link to " + m.email + "."));
    }

    private Object[] revoke(HttpExchange ex) {
        Member m = Members.signedIn(ex);
        if (m == null) return error(401, map("Message", "Not signed in"));
        String token = Members.session(ex);
        Members.SESSIONS.remove(token);
        m.oAuthToken = null;
        return ok(map("Username", m.username, "CustomerToken", token, "Expiration", date(System.currentTimeMillis()), "LastAuthenticated", date(System.currentTimeMillis())));
    }

    private Object[] customer(HttpExchange ex, Member m, String method, String path, JsonObject b) {
        switch (path) {
            case "customer":
                m.oAuthToken = app.stub.legacy.OAuthHandler.issue(m.number);
                return ok(map("FirstName", m.firstName, "LastName", m.lastName, "ClubCode", m.clubCode, "Zip", m.zip,
                        "Email", m.email, "ProxyUI", "proxy-" + m.number.substring(12), "CustKey", m.number,
                        "Token", map("OAuthToken", m.oAuthToken, "RefreshToken", m.refreshToken),
                        "Membership", map("Number", m.number, "Type", m.type, "YearJoined", app.stub.legacy.Members.byNumber(m.number).since,
                                "Expiration", "2027-06-30", "AAADollars", 12.5)));
            case "customer/changeusername":
            case "customer/changepassword": {
                boolean id = path.endsWith("username");
                if (!m.password.equals(str(b, "Password"))) {
                    int count = parse(str(b, "Count"));
                    return count >= 5 ? error(403, map("Message", "Too many attempts"))
                            : error(401, map("Title1", "Incorrect password", "Message1", "The current password is incorrect.", "Message2", ""));
                }
                String value = str(b, id ? "NewUsername" : "NewPassword");
                if (id && (value.isEmpty() || Members.byUsername(value) != null)) return error(400, map("Errors", Arrays.asList(field(12, "User ID is taken"))));
                if (!id && value.length() < 8) return error(400, map("Errors", Arrays.asList(field(13, "Use 8 or more characters"))));
                if (id) m.username = value; else m.password = value;
                return ok(done(id ? "User ID changed" : "Password changed", "All set", "Use it the next time you sign in."));
            }
            case "customer/promotions":
                return ok(Arrays.asList(map("Area", "Primary", "Description", "Renew and save 10%", "Link", "tel:18005550100", "ImageUrl", ""),
                        map("Area", "Secondary", "Description", "Add a family member", "Link", "tel:18005550100", "ImageUrl", "")));
            case "customer/settings/notifications":
                if (method.equals("PUT")) for (String k : m.push.keySet()) if (b.has(k)) m.push.put(k, b.get(k).getAsBoolean());
                return ok(m.push);
            default:
                return path.startsWith("customer/messages") ? messages(ex, m, method, path, b) : error(404, map("Message", "No such API: " + path));
        }
    }

    private Object[] messages(HttpExchange ex, Member m, String method, String path, JsonObject b) {
        if (path.equals("customer/messages")) {
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            int limit = q.containsKey("limit") ? parse(q.get("limit")) : 20, offset = parse(q.get("offset"));
            List<Map<String, Object>> page = m.messages.subList(Math.min(offset, m.messages.size()), Math.min(offset + limit, m.messages.size()));
            int unread = 0;
            for (Map<String, Object> msg : m.messages) if (!(Boolean) msg.get("read")) unread++;
            return new Object[] {map("status", 200, "headers", map("AAA-Messages-Total", m.messages.size(), "AAA-Messages-Limit", limit,
                    "AAA-Messages-Offset", offset, "AAA-Messages-Unread", unread, "AAA-Messages-Cutoff", 0)), new ArrayList<>(page)};
        }
        String id = path.substring("customer/messages/".length());
        for (Map<String, Object> msg : m.messages) {
            if (!String.valueOf(msg.get("id")).equals(id)) continue;
            if (method.equals("DELETE")) m.messages.remove(msg);
            if (method.equals("PUT") && b.has("read")) msg.put("read", b.get("read").getAsBoolean());
            return ok(msg);
        }
        return error(404, map("Message", "No message " + id));
    }

    /** The MyAAA menu: a member header, the member's links and an expandable help item. */
    private static Object menu(Member m) {
        List<Object> items = new ArrayList<>();
        items.add(map("Text", "Roadside Assistance", "Subtext", "Request help", "Type", "NAV", "Link", "ccmnative://RSO"));
        items.add(map("Text", "AAA Drive", "Type", "NAV", "Link", "ccmnative://AAADrive"));
        items.add(map("Text", "Call AAA", "Type", "NAV", "Link", "tel:18005550100"));
        items.add(map("Text", "Contact us", "Type", "EXP", "Html", Arrays.asList("<p>Call 1-800-555-0100, any time.</p>")));
        List<Object> groups = new ArrayList<>();
        groups.add(map("Text", m == null ? "Join AAA" : "Welcome, " + m.firstName, "Content", Arrays.asList(map("Type", "MENU", "Menu", items))));
        return Arrays.asList(map("Id", "MyAAA", "Title", "My AAA", "Groups", groups));
    }

    private static Object done(String header, String title, String message) {
        return map("HeaderTitle", header, "Title1", title, "Message1", message, "Title2", "", "Message2", "", "ButtonText", "Continue");
    }

    private static Object field(int code, String message) {
        return map("Field", code, "Code", code, "Type", 1, "Message", message);
    }

    private static Object[] ok(Object body) { return new Object[] {200, body}; }

    private static Object[] error(int status, Object body) { return new Object[] {status, body}; }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static JsonObject json(String body) {
        try {
            return body == null || body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static int parse(String s) {
        try { return Integer.parseInt(s); } catch (RuntimeException e) { return 0; }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw != null) for (String p : raw.split("&")) { String[] kv = p.split("=", 2); q.put(kv[0], kv.length > 1 ? kv[1] : ""); }
        return q;
    }

    static String read(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
}
