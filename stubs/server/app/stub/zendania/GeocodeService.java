package app.stub.zendania;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the geocoding service (GET /zendania/maps/api/geocode/json?address=..&key=..): the
 * first place of its own small gazetteer whose name the address contains (case ignored) is the one
 * result; none gives ZERO_RESULTS; no key gives REQUEST_DENIED, unless the request is of the
 * older keyless form, which says {@code sensor} (here-to-there's client).
 */
final class GeocodeService implements HttpHandler {

    /** Most precise places first. */
    private static final Map<String, double[]> PLACES = new LinkedHashMap<>();

    static {
        PLACES.put("union square", new double[]{37.7880, -122.4075});
        PLACES.put("civic center", new double[]{37.7793, -122.4193});
        PLACES.put("embarcadero", new double[]{37.7955, -122.3937});
        PLACES.put("san francisco", new double[]{37.7749, -122.4194});
        PLACES.put("sydney", new double[]{-33.8688, 151.2093});
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String address = "";
        String key = "";
        boolean keyless = false;
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            String value = kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "";
            if (kv[0].equals("address")) {
                address = value.toLowerCase(Locale.ROOT);
            } else if (kv[0].equals("key")) {
                key = value;
            } else if (kv[0].equals("sensor")) {
                keyless = true;
            }
        }
        if (key.isEmpty() && !keyless) {
            ZendaniaServices.send(exchange, 200, "{\"results\":[],\"status\":\"REQUEST_DENIED\"}");
            return;
        }
        for (Map.Entry<String, double[]> place : PLACES.entrySet()) {
            if (address.contains(place.getKey())) {
                ZendaniaServices.send(exchange, 200, "{\"results\":[{\"formatted_address\":\"" + place.getKey()
                        + "\",\"geometry\":{\"location\":{\"lat\":" + place.getValue()[0] + ",\"lng\":"
                        + place.getValue()[1] + "}}}],\"status\":\"OK\"}");
                return;
            }
        }
        ZendaniaServices.send(exchange, 200, "{\"results\":[],\"status\":\"ZERO_RESULTS\"}");
    }
}
