package app.stub;

import com.sun.net.httpserver.Filter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the app's servers: one small local HTTP server on a free loopback
 * port, a handler per API that the code calls, each computing its answer from the request and its
 * own small data. Each part registers its handlers in {@link #HANDLERS}. The start command and the
 * tests start it; its address is the system property {@value #URL_PROPERTY}, which the app's base
 * URL settings are pointed at. The build sets that property to a free port before the app starts
 * (pom.xml, surefire), so the app never calls the hosts its code names; the server takes that port.
 */
public final class StubServer {

    public static final String URL_PROPERTY = "stub.server.url";

    /** Path prefix -> handler, one entry per API; each part adds its own lines. */
    static final Map<String, HttpHandler> HANDLERS = new LinkedHashMap<>();

    static {
        // app plugins
        app.stub.plugins.PluginApis.register(HANDLERS);
        // cordova plugins and identity vault
        app.stub.vault.DeviceKeyStore.install(); // the device's key store, not an API
        // legacy start
        HANDLERS.put(app.stub.legacy.GeoPostalHandler.PATH, new app.stub.legacy.GeoPostalHandler()); HANDLERS.put(app.stub.legacy.CsiCredentialsHandler.PATH, new app.stub.legacy.CsiCredentialsHandler());
        HANDLERS.put(app.stub.legacy.ConfigurationHandler.PATH, new app.stub.legacy.ConfigurationHandler()); HANDLERS.put(app.stub.legacy.GeoLookupHandler.PATH, new app.stub.legacy.GeoLookupHandler());
        HANDLERS.put(app.stub.legacy.UserLookupHandler.PATH, new app.stub.legacy.UserLookupHandler());
        // legacy screens
        app.stub.legacy.LegacyScreensApis.register(HANDLERS);
        // ccm framework
        app.stub.ccm.CcmApis.register(HANDLERS);
        // deals
        HANDLERS.put("/deals/", new app.stub.deals.DealsApi());
        // chat and card-portal plugins
        HANDLERS.put(app.stub.cardportal.CardPortal.PATH, new app.stub.cardportal.CardPortal());
        // maps
        HANDLERS.put(app.stub.maps.TptHandler.PATH, new app.stub.maps.TptHandler()); HANDLERS.put(app.stub.maps.PlacesHandler.PATH, new app.stub.maps.PlacesHandler());
        HANDLERS.put(app.stub.maps.PoiFinderHandler.PATH, new app.stub.maps.PoiFinderHandler()); HANDLERS.put(app.stub.maps.TdrHandler.PATH, new app.stub.maps.TdrHandler()); HANDLERS.put(app.stub.maps.RouteExceptionsHandler.PATH, new app.stub.maps.RouteExceptionsHandler()); HANDLERS.put(app.stub.maps.RoutePdfHandler.PATH, new app.stub.maps.RoutePdfHandler());
        HANDLERS.put(app.stub.maps.ComponentsHandler.PATH, new app.stub.maps.ComponentsHandler());
        // roadside rso2
        app.stub.rso2.RoadsideApi.register(HANDLERS);
        // photo estimate
        app.stub.calrolix.CalrolixServer.register(HANDLERS);
        // parking and destinations
        app.stub.zendania.ZendaniaServices.register(HANDLERS);
        // roadside ers
        HANDLERS.put(app.stub.ers.ErsHandler.PATH, new app.stub.ers.ErsHandler());
        // feedback and collector SDKs
        HANDLERS.put(app.stub.sdk.TagServer.PATH, new app.stub.sdk.TagServer()); HANDLERS.put(app.stub.sdk.FeedbackServer.PATH, new app.stub.sdk.FeedbackServer());
        // telematics SDK
        HANDLERS.put("/v3/", new app.stub.telematics.TelematicsHandler());
        // chat SDK
        app.stub.smi.MessagingServer.register(HANDLERS);
    }

    private static HttpServer server;

    /**
     * Each answer closes its connection. This server drops a connection after 30 s idle, while the
     * app's HTTP clients keep one for 5 minutes, and the zip gate's lookups don't retry: a later
     * request on a dropped connection failed with "unexpected end of stream".
     */
    private static final Filter CLOSE = Filter.beforeHandler("Connection: close",
            exchange -> exchange.getResponseHeaders().set("Connection", "close"));

    private StubServer() {
    }

    /** Starts the server once per JVM and returns its base URL, e.g. http://127.0.0.1:41234 */
    public static synchronized String start() throws IOException {
        if (server == null) {
            String given = System.getProperty(URL_PROPERTY);
            int port = given == null ? 0 : Integer.parseInt(given.substring(given.lastIndexOf(':') + 1));
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            } catch (java.net.BindException e) {
                return given; // started by another copy of this class (another Robolectric sandbox)
            }
            for (Map.Entry<String, HttpHandler> e : HANDLERS.entrySet()) {
                server.createContext(e.getKey(), e.getValue()).getFilters().add(CLOSE);
            }
            server.createContext("/", exchange -> send(exchange, 404, "{\"error\":\"no such API\"}")).getFilters().add(CLOSE);
            server.start();
            System.setProperty(URL_PROPERTY, url());
        }
        return url();
    }

    public static String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public static void send(HttpExchange exchange, int status, String body) throws IOException {
        String type = body.startsWith("<") ? "application/xml" : "application/json";
        send(exchange, status, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    /** Answers with the bytes of a file of the given content type. */
    public static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
