package app.stub.maps;

import app.stub.StubServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Stand-in (maps) for the POI finder /servlet/MapsMobile2017.Engine?reqType=Finder:
 * POIREGIONSEARCHWS answers the places of the catCodes inside the four Mercator corners (aX..dY,
 * feet); POIEXPANDREGIONSEARCHWS doubles the area around its centre, up to four times, until it
 * holds a place. The answer says the region searched. Codes that are not CATnnn answer the finder's input error.
 */
public final class PoiFinderHandler implements HttpHandler {

    public static final String PATH = "/servlet/MapsMobile2017.Engine";

    /** The details page (travelinfo itemdetails) of one of the finder's places, or null for another id. */
    public static String detailsPage(String id) {
        MapsPlaces.Place place = MapsPlaces.byId(id);
        return place == null ? null : "<!DOCTYPE html><html><body><h1>" + place.name + "</h1><p>" + place.address + "</p></body></html>";
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = TptHandler.query(exchange);
        String command = String.valueOf(query.get("command"));
        List<String> codes = MapsPlaces.codes(query.get("catCodes"));
        JsonObject answer = new JsonObject();
        boolean badCode = codes.isEmpty();
        for (String code : codes) {
            badCode |= !code.matches("CAT\\d{3}.*");
        }
        if (badCode || !command.endsWith("REGIONSEARCHWS")) {
            answer.addProperty("status", "failed");
            answer.addProperty("errType", "Input Exception");
            StubServer.send(exchange, 200, answer.toString());
            return;
        }
        double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        for (String corner : new String[]{"a", "b", "c", "d"}) {
            double x = Double.parseDouble(query.get(corner + "X"));
            double y = Double.parseDouble(query.get(corner + "Y"));
            minX = Math.min(minX, x);
            maxX = Math.max(maxX, x);
            minY = Math.min(minY, y);
            maxY = Math.max(maxY, y);
        }
        int expansions = "POIEXPANDREGIONSEARCHWS".equals(command) ? 4 : 0;
        List<MapsPlaces.Place> found;
        while (true) {
            found = MapsPlaces.inBox(codes, latitude(minY), latitude(maxY), longitude(minX), longitude(maxX));
            if (!found.isEmpty() || expansions-- == 0) {
                break;
            }
            double halfX = (maxX - minX) / 2, halfY = (maxY - minY) / 2;
            minX -= halfX;
            maxX += halfX;
            minY -= halfY;
            maxY += halfY;
        }
        int max = query.get("maxPOICount") == null ? found.size() : Integer.parseInt(query.get("maxPOICount"));
        JsonArray pois = new JsonArray();
        for (MapsPlaces.Place place : found.subList(0, Math.min(max, found.size()))) {
            pois.add(MapsPlaces.json(place));
        }
        JsonObject poisPackage = new JsonObject();
        poisPackage.addProperty("status", "SUCCESS");
        poisPackage.add("pois", pois);
        answer.addProperty("responseType", command);
        // the region searched (widened for the expand command): a south-west .. c north-east corner
        String[][] corners = {{"a", "" + minX, "" + minY}, {"b", "" + maxX, "" + minY}, {"c", "" + maxX, "" + maxY}, {"d", "" + minX, "" + maxY}};
        for (String[] corner : corners) {
            answer.addProperty(corner[0] + "X", corner[1]);
            answer.addProperty(corner[0] + "Y", corner[2]);
        }
        answer.addProperty("zoomLevel", String.valueOf(query.get("googleZoomLevel")));
        answer.addProperty("count", String.valueOf(pois.size()));
        answer.add("poisPackage", poisPackage);
        StubServer.send(exchange, 200, answer.toString());
    }

    /** Longitude of a Mercator X in feet (the app's projection: 655360 units a degree, 90 degrees west at 0). */
    static double longitude(double mercX) {
        return mercX / 0.5572825562198893 / 655360 - 90;
    }

    /** Latitude of a Mercator Y in feet, found by halving on the app's forward formula. */
    static double latitude(double mercY) {
        double low = -89, high = 89;
        for (int i = 0; i < 60; i++) {
            double mid = (low + high) / 2;
            if (mercY(mid) < mercY) {
                low = mid;
            } else {
                high = mid;
            }
        }
        return (low + high) / 2;
    }

    private static double mercY(double latitude) {
        double phi = Math.toRadians(latitude);
        double e = 0.081819191;
        double ellipsoid = Math.exp(e * Math.log((1 - e * Math.sin(phi)) / (1 + e * Math.sin(phi))));
        return Math.log((1 + Math.sin(phi)) / (1 - Math.sin(phi)) * ellipsoid) * .5 * 2.092560447416676E7;
    }
}
