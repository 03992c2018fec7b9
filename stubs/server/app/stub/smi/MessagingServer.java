package app.stub.smi;

import app.stub.StubServer;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the chat SDK's messaging server (com.salesforce.android.smi): deployment settings,
 * business hours, push device registration and the conversations ({@link Conversations}). Answers are computed from the request and the
 * small deployment table below.
 */
public final class MessagingServer {

    /** Deployments by developer name: open all day, or with an inactive schedule. */
    static final Map<String, Boolean> DEPLOYMENTS = Map.of("ACG_Mobile_Chat", true, "ACG_After_Hours", false);

    static final String[] HIDDEN_FIELDS = {"First_Name", "Last_Name", "MembershipNumber", "PolicyNumber"};

    private static final long DAY = 24L * 60 * 60 * 1000;

    private static final Map<String, String> DEVICES = new ConcurrentHashMap<>();

    static final JsonAdapter<Object> JSON = new Moshi.Builder().build().adapter(Object.class);

    private MessagingServer() {
    }

    public static void register(Map<String, HttpHandler> handlers) {
        handlers.put("/embeddedservice/", MessagingServer::settings);
        handlers.put("/iamessage/", MessagingServer::messaging);
    }

    /** Push tokens registered so far, by device id. */
    public static Map<String, String> devices() {
        return Map.copyOf(DEVICES);
    }

    private static void settings(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        String name = query.getOrDefault("esConfigName", "");
        if (query.getOrDefault("orgId", "").isEmpty() || !DEPLOYMENTS.containsKey(name)) {
            StubServer.send(exchange, 404, "{\"message\":\"no deployment " + name + "\"}");
            return;
        }
        String path = exchange.getRequestURI().getPath();
        long now = System.currentTimeMillis();
        Map<String, Object> body = new LinkedHashMap<>();
        if (path.endsWith("/embedded-service-config")) {
            Map<String, Object> config = new LinkedHashMap<>();
            config.put("name", name);
            config.put("preChatFields", List.of(field("Email", 1, "Email", "Email", true)));
            List<Object> hidden = new ArrayList<>();
            for (int i = 0; i < HIDDEN_FIELDS.length; i++) {
                hidden.add(field(HIDDEN_FIELDS[i], i + 1, HIDDEN_FIELDS[i].replace('_', ' '), "Text", false));
            }
            config.put("hiddenPreChatFields", hidden);
            body.put("embeddedServiceConfig", config);
            body.put("timestamp", now);
        } else if (path.endsWith("/businesshours")) {
            long dayStart = now - now % DAY;
            body.put("name", name);
            body.put("isActive", DEPLOYMENTS.get(name));
            body.put("businessHours", List.of(Map.of("startTime", dayStart, "endTime", dayStart + DAY - 1)));
            body.put("requestTimestamp", now);
        } else {
            StubServer.send(exchange, 404, "{\"message\":\"no such call\"}");
            return;
        }
        StubServer.send(exchange, 200, JSON.toJson(body));
    }

    private static void messaging(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = "POST".equals(exchange.getRequestMethod()) && !path.endsWith("/file") ? read(exchange) : "";
        Map<?, ?> request = body.isBlank() ? Map.of() : (Map<?, ?>) JSON.fromJson(body);
        if (path.equals("/iamessage/v1/device/registration")) {
            Object token = request.get("deviceToken");
            if (!DEPLOYMENTS.containsKey(String.valueOf(request.get("developerName")))) {
                StubServer.send(exchange, 404, "{\"message\":\"no such deployment\"}");
            } else if (token == null || token.toString().isEmpty() || request.get("deviceId") == null) {
                StubServer.send(exchange, 400, "{\"message\":\"deviceId and deviceToken are required\"}");
            } else {
                DEVICES.put(request.get("deviceId").toString(), token.toString());
                StubServer.send(exchange, 201, "{}");
            }
            return;
        }
        if (path.startsWith("/iamessage/v1/conversation")) {
            Conversations.handle(exchange, path, request);
            return;
        }
        StubServer.send(exchange, 404, "{\"message\":\"no such call\"}");
    }

    private static Map<String, Object> field(String name, int order, String label, String type, boolean required) {
        Map<String, Object> field = new LinkedHashMap<>();
        field.put("name", name);
        field.put("order", order);
        field.put("labels", Map.of("display", label));
        field.put("type", type);
        field.put("required", required);
        field.put("maxLength", 80);
        return field;
    }

    static String read(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }
}
