package app.stub.legacy;

import app.stub.StubServer;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Map;

/**
 * Stand-in for the legacy geo lookups of the automatic zip gate:
 * GET /RESTWS/aaa/services/geo/ipaddress.json?ip={address} (JSON; without an address, the caller's
 * own address) and GET /RESTWS/aaa/services/geo/latlng.json?lat={lat}&long={lng} (XML). Each finds
 * the postal code of the address or point in a small table, then the clubs that serve it through
 * {@link GeoPostalHandler}'s table; an address or point outside the table gets an error answer
 * (404 for an address, an XML "error" entry for a point).
 */
public final class GeoLookupHandler implements HttpHandler {

    public static final String PATH = "/RESTWS/aaa/services/geo/";

    /** address prefix -> postal code */
    private static final Map<String, String> ADDRESSES = Map.of(
            "127.", "94105",
            "10.", "10001",
            "192.168.", "22401");

    /** areas {south, west, north, east} -> postal code */
    private static final Map<double[], String> AREAS = Map.of(
            new double[]{37.70, -122.52, 37.83, -122.35}, "94105",
            new double[]{40.70, -74.02, 40.88, -73.90}, "10001",
            new double[]{41.64, -87.94, 42.02, -87.52}, "60601");

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(PATH.length());
        String query = exchange.getRequestURI().getQuery() == null ? "" : exchange.getRequestURI().getQuery();
        if (name.equals("ipaddress.json")) {
            String ip = param(query, "ip");
            if (ip.isEmpty()) ip = exchange.getRemoteAddress().getAddress().getHostAddress();
            String postal = null;
            for (Map.Entry<String, String> e : ADDRESSES.entrySet()) {
                if (ip.startsWith(e.getKey())) postal = e.getValue();
            }
            String[] clubs = postal == null ? null : GeoPostalHandler.CLUBS.get(postal.substring(0, 3));
            if (clubs == null) {
                StubServer.send(exchange, 404, "{\"error\":\"no postal code for address " + ip + "\"}");
                return;
            }
            StringBuilder list = new StringBuilder();
            for (String club : clubs) {
                String[] c = club.split(":", 2);
                list.append(list.length() > 0 ? "," : "").append("{\"code\":\"").append(c[0]).append("\",\"name\":\"")
                        .append(c[1]).append("\"}");
            }
            StubServer.send(exchange, 200, "{\"services\":{\"geo\":{\"ip\":{\"address\":\"" + ip + "\",\"postalCode\":\""
                    + postal + "\",\"clubs\":{\"desc\":\"" + (clubs.length > 1 ? "MULTIPLE_CLUBS" : "SINGLE_CLUB")
                    + "\",\"club\":[" + list + "]}}}}}");
        } else if (name.equals("latlng.json")) {
            String postal = null;
            try {
                double lat = Double.parseDouble(param(query, "lat"));
                double lng = Double.parseDouble(param(query, "long"));
                for (Map.Entry<double[], String> e : AREAS.entrySet()) {
                    double[] a = e.getKey();
                    if (lat >= a[0] && lat <= a[2] && lng >= a[1] && lng <= a[3]) postal = e.getValue();
                }
            } catch (NumberFormatException e) {
                postal = null;
            }
            String[] clubs = postal == null ? null : GeoPostalHandler.CLUBS.get(postal.substring(0, 3));
            // three entries: the answer's status, the postal code, the first club serving it
            String[] club = clubs == null ? new String[]{"", ""} : clubs[0].split(":", 2);
            String status = clubs == null ? "<message>No data returned from google response.</message><error>no postal code at this point</error>"
                    : "<message>OK</message><status>OK</status>";
            StubServer.send(exchange, 200, "<?xml version=\"1.0\" encoding=\"UTF-8\"?><response><result>" + status
                    + "</result><postal><code>" + (postal == null ? "" : postal) + "</code></postal><club><code>" + club[0]
                    + "</code><name>" + club[1] + "</name></club></response>");
        } else {
            StubServer.send(exchange, 404, "{\"error\":\"no geo lookup " + name + "\"}");
        }
    }

    private static String param(String query, String key) {
        for (String pair : query.split("&")) {
            if (pair.startsWith(key + "=")) return pair.substring(key.length() + 1);
        }
        return "";
    }
}
