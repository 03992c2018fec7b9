package app.stub.cardportal;

import app.stub.StubServer;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the card portal's pages that com.elririo.omv's web views open, mounted at
 * /cardportal/: "login" (the portal page of ICSWebViewActivity: it greets the environment of query
 * "env" and tells the app it has loaded with an OMV_UI_LOADED message through the "Android"
 * JavaScript interface), and "rewards" (the rewards page of ICSRewardsActivity: signed in by the
 * posted form's coId, or by the portal's session cookie; else 401).
 */
public final class CardPortal implements HttpHandler {

    public static final String PATH = "/cardportal/";

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String page = exchange.getRequestURI().getPath().substring(PATH.length());
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        switch (page) {
            case "login": {
                String env = query.getOrDefault("env", "production");
                exchange.getResponseHeaders().add("Set-Cookie", "portalSession=" + Integer.toHexString(env.hashCode()) + "; Path=/");
                html(exchange, 200, "<h1>Card portal (" + env + ")</h1><script>Android.postMessage(JSON.stringify("
                        + "{type:'OMV_UI_LOADED',userId:'portal-user'}));</script>");
                break;
            }
            case "rewards": {
                Map<String, String> posted = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                String cookie = exchange.getRequestHeaders().getFirst("Cookie");
                if (posted.containsKey("coId")) {
                    html(exchange, 200, "<h1>Rewards of " + posted.get("coId") + "</h1>");
                } else if (cookie != null && cookie.contains("portalSession=")) {
                    html(exchange, 200, "<h1>Rewards</h1>");
                } else {
                    html(exchange, 401, "<h1>Sign in to the card portal first</h1>");
                }
                break;
            }
            default:
                StubServer.send(exchange, 404, "{\"error\":\"no such page\"}");
        }
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> values = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) return values;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                values.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    private static void html(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = ("<!DOCTYPE html><html><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
