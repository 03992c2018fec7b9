package app.stub.zendania;

import app.stub.maps.MapsPlaces;
import app.stub.rso2.RepairShops;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the geocoding service (GET /zendania/maps/api/geocode/json?address=..&key=..): the
 * first of the stub server's addresses (those the device's geocoder knows), then of its own small
 * gazetteer's places, whose name the address contains (case ignored) is the one result; none gives
 * ZERO_RESULTS; no key gives REQUEST_DENIED, unless the request is of the older keyless form, which
 * says {@code sensor} (here-to-there's client).
 */
public final class GeocodeService implements HttpHandler {

    /** An address of the stub server's data: its one line, its country's code and its position. */
    public record Known(String line, String country, double lat, double lng) {
    }

    /** Most precise places first. */
    private static final Map<String, double[]> PLACES = new LinkedHashMap<>();

    static {
        for (Known k : known()) PLACES.put(k.line().toLowerCase(Locale.ROOT), new double[]{k.lat(), k.lng()});
        PLACES.put("union square", new double[]{37.7880, -122.4075});
        PLACES.put("civic center", new double[]{37.7793, -122.4193});
        PLACES.put("embarcadero", new double[]{37.7955, -122.3937});
        PLACES.put("san francisco", new double[]{37.7749, -122.4194});
        PLACES.put("sydney", new double[]{-33.8688, 151.2093});
    }

    /** The addresses that the stub server's data holds: its maps places, repair shops and car parks. */
    public static List<Known> known() {
        List<Known> known = new ArrayList<>();
        for (MapsPlaces.Place p : MapsPlaces.PLACES) known.add(new Known(p.address, p.address.endsWith("Canada") ? "CA" : "US", p.lat, p.lng));
        for (String[] shop : RepairShops.POIS) {
            known.add(new Known(shop[3] + ", " + shop[4] + ", " + shop[5] + " " + shop[6] + ", USA", "US", Double.parseDouble(shop[8]), Double.parseDouble(shop[9])));
        }
        for (CoreService.Garage g : CoreService.GARAGES) known.add(new Known(g.street + ", " + g.suburb + ", " + g.state + " " + g.postcode, g.country, g.lat, g.lon));
        return known;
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
