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
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the feedback SDK's server (com.norvavo; {@code Configuration.serverURL} + {@value #PATH}):
 * <ul>
 * <li>{@code POST identify} {api_key, package, app_version}: the build's app (the second "g"-separated
 * part of the key) must be in the app table: {status OK, enabled}, else {status BAD_APPLICATION};</li>
 * <li>{@code POST login} {api_key, email, password, initial_condition}: a tester of the table with
 * that password, or the anonymous user with none, gets {status OK, session_key, bootstrap, test_cycles};
 * else BAD_CREDENTIALS (BAD_APPLICATION for an unknown app, APPLICATION_INACTIVE for a disabled one);</li>
 * <li>{@code POST messages} {session_key, logs, issues, conditions}: an unknown session answers
 * BAD_SESSION; else OK with an upload URL per attachment of each issue, under its local_issue_id;</li>
 * <li>{@code PUT upload/{n}}: the body of an upload URL given out (201; else 404).</li>
 * </ul>
 */
public final class FeedbackServer implements HttpHandler {

    public static final String PATH = "/sdk/1/";
    static final String ANONYMOUS = "anonymous@service.example";
    /** app key -> enabled, permission, minimum log level, watched conditions, newer version or "" */
    static final Map<String, Object[]> APPS = Map.of(
            "DEMOAPP", new Object[]{true, "FULL", "info", new String[]{"network", "power"}, ""},
            "QUIETAPP", new Object[]{true, "SILENT", "error", new String[0], ""},
            "BLOCKEDAPP", new Object[]{true, "NONE", "error", new String[0], ""},
            "OLDBUILD", new Object[]{false, "FULL", "info", new String[0], "2.0"});
    /** tester email -> password */
    static final Map<String, String> TESTERS = Map.of("tester@example.com", "secret", "beta@example.com", "");
    static final String[][] TEST_CYCLES = {{"11", "Smoke test"}, {"12", "Release candidate"}};

    final Map<String, String> sessions = new ConcurrentHashMap<>();
    final Map<String, Integer> uploads = new ConcurrentHashMap<>();
    final AtomicInteger counter = new AtomicInteger();

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(PATH.length());
        byte[] bytes = ex.getRequestBody().readAllBytes();
        try {
            if (path.startsWith("upload/") && ex.getRequestMethod().equals("PUT")) {
                boolean known = uploads.replace(path, -1, bytes.length);
                StubServer.send(ex, known ? 201 : 404, known ? "" : "{\"error\":\"no such upload\"}");
                return;
            }
            JsonObject body = JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
            String[] key = str(body, "api_key").split("g");
            Object[] app = key.length > 1 ? APPS.get(key[1]) : null;
            JsonObject answer = new JsonObject();
            if (path.equals("identify")) {
                answer.addProperty("status", app == null ? "BAD_APPLICATION" : "OK");
                answer.addProperty("enabled", app != null && (Boolean) app[0]);
            } else if (path.equals("login")) {
                login(body, app, answer);
            } else if (path.equals("messages")) {
                messages(ex, body, answer);
            } else {
                StubServer.send(ex, 404, "{\"error\":\"no such API\"}");
                return;
            }
            StubServer.send(ex, 200, answer.toString());
        } catch (RuntimeException e) {
            StubServer.send(ex, 400, "{\"error\":\"bad request\"}");
        }
    }

    static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    void login(JsonObject body, Object[] app, JsonObject answer) {
        String email = str(body, "email");
        String password = str(body, "password");
        boolean known = ANONYMOUS.equals(email) && password.isEmpty() || password.equals(TESTERS.get(email));
        String status = app == null ? "BAD_APPLICATION" : !(Boolean) app[0] ? "APPLICATION_INACTIVE"
                : known ? "OK" : "BAD_CREDENTIALS";
        answer.addProperty("status", status);
        if (!status.equals("OK")) {
            return;
        }
        String sessionKey = "S" + counter.incrementAndGet();
        sessions.put(sessionKey, email);
        answer.addProperty("session_key", sessionKey);
        JsonObject configuration = new JsonObject();
        configuration.addProperty("min_log_level", (String) app[2]);
        JsonArray conditions = new JsonArray();
        for (String c : (String[]) app[3]) {
            conditions.add(c);
        }
        configuration.add("conditions", conditions);
        configuration.addProperty("image_quality", 80);
        JsonObject update = new JsonObject();
        update.addProperty("version", (String) app[4]);
        JsonObject bootstrap = new JsonObject();
        bootstrap.addProperty("permission", (String) app[1]);
        bootstrap.add("configuration", configuration);
        bootstrap.add("update", update);
        answer.add("bootstrap", bootstrap);
        JsonArray cycles = new JsonArray();
        for (String[] c : ANONYMOUS.equals(email) ? new String[0][] : TEST_CYCLES) {
            JsonObject cycle = new JsonObject();
            cycle.addProperty("id", Long.parseLong(c[0]));
            cycle.addProperty("name", c[1]);
            cycles.add(cycle);
        }
        answer.add("test_cycles", cycles);
    }

    void messages(HttpExchange ex, JsonObject body, JsonObject answer) {
        if (!sessions.containsKey(str(body, "session_key"))) {
            answer.addProperty("status", "BAD_SESSION");
            return;
        }
        String base = "http://" + ex.getRequestHeaders().getFirst("Host") + PATH;
        JsonObject uploadUrls = new JsonObject();
        for (JsonElement e : body.getAsJsonArray("issues")) {
            JsonObject issue = e.getAsJsonObject();
            int attachments = issue.has("attachments") ? issue.get("attachments").getAsInt() : 0;
            JsonArray urls = new JsonArray();
            for (int i = 0; i < attachments; i++) {
                String upload = "upload/" + counter.incrementAndGet();
                uploads.put(upload, -1);
                urls.add(base + upload);
            }
            if (attachments > 0) {
                uploadUrls.add(str(issue, "local_issue_id"), urls);
            }
        }
        answer.addProperty("status", "OK");
        answer.add("upload_urls", uploadUrls);
    }
}
