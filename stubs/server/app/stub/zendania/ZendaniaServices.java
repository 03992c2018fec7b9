package app.stub.zendania;

import app.stub.StubServer;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-ins for the servers of the parking and destinations part (com.zendania.android), under
 * /zendania: the core XML (TSH) service (logins, car park prices), the traffic service, the
 * destinations service and the geocoding service. They share the sessions below; the members are
 * those of the clubs' one member table ({@link app.stub.legacy.Members}).
 */
public final class ZendaniaServices {

    /** Session id -> membership number, made by the logins. */
    static final Map<String, String> SESSIONS = new ConcurrentHashMap<>();

    private ZendaniaServices() {
    }

    public static void register(Map<String, HttpHandler> handlers) {
        handlers.put("/zendania/core", new CoreService());
        handlers.put("/zendania/traffic/", new TrafficService());
        handlers.put("/zendania/destinations", new DestinationsService());
        handlers.put("/zendania/maps/api/geocode/", new GeocodeService());
        handlers.put("/zendania/device/", new DeviceService());
        handlers.put("/zendania/era", new EraGatewayService());
    }

    static String newSession(String membershipId) {
        String sessionId = UUID.randomUUID().toString();
        SESSIONS.put(sessionId, membershipId);
        return sessionId;
    }

    static String body(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static void send(HttpExchange exchange, int status, String body) throws IOException {
        StubServer.send(exchange, status, body);
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
