package app.stub.legacy;

import app.stub.StubServer;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Map;

/**
 * Stand-in for the legacy geo postal service (GET /RESTWS/aaa/services/geo/postal/{code}.json):
 * answers which clubs serve a US ZIP (5 digits, optional +4) or Canadian postal code, from a small
 * table of 3-character prefixes; unknown or malformed codes get 404.
 */
public final class GeoPostalHandler implements HttpHandler {

    public static final String PATH = "/RESTWS/aaa/services/geo/postal/";

    /** prefix -> clubs ("code:name", several when more than one club serves the area) */
    static final Map<String, String[]> CLUBS = Map.of(
            "941", new String[]{"004:AAA Northern California"},
            "606", new String[]{"057:AAA Chicago"},
            "981", new String[]{"098:AAA Washington"},
            "331", new String[]{"069:AAA Club Group South"},
            "100", new String[]{"212:AAA Northeast"},
            "224", new String[]{"252:AAA Mid-Atlantic", "270:AAA Club Group Mid-Atlantic"},
            "M5V", new String[]{"279:CAA South Central Ontario"});

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String code = exchange.getRequestURI().getPath().substring(PATH.length()).replaceFirst("\\.json$", "");
        String normalized = code.toUpperCase().replace(" ", "");
        boolean wellFormed = code.matches("\\d{5}(-\\d{4})?") || normalized.matches("[A-Z]\\d[A-Z]\\d[A-Z]\\d");
        String[] clubs = wellFormed ? CLUBS.get(normalized.substring(0, 3)) : null;
        if (clubs == null) {
            StubServer.send(exchange, 404, "{\"error\":\"postal code not found: " + code + "\"}");
            return;
        }
        StringBuilder list = new StringBuilder();
        for (String club : clubs) {
            String[] c = club.split(":", 2);
            list.append(list.length() > 0 ? "," : "").append("{\"code\":\"").append(c[0]).append("\",\"name\":\"")
                    .append(c[1]).append("\"}");
        }
        String association = normalized.matches("\\d.*") ? "AAA" : "CAA";
        StubServer.send(exchange, 200, "{\"services\":{\"geo\":{\"postal\":{\"postalCode\":\"" + code
                + "\",\"clubs\":{\"desc\":\"" + association + "\",\"association\":\"" + association
                + "\",\"club\":[" + list + "]}}}}}");
    }
}
