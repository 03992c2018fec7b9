package app.stub.rso2;

import app.stub.StubServer;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the POI finder that rso2's MapPoiApiCalls asks for approved repair shops in the map's
 * region (servlet/AAAMobile2017.Engine, reqType=Finder, command POIREGIONSEARCHWS; the "expand"
 * command POIEXPANDREGIONSEARCHWS widens the region until it holds shops and says the zoom level that
 * shows them), and for the shop details page that AARDetailsFragment shows in its web view. Corners
 * come in the finder's mercator feet (MercatorConverter); the answer holds its own few POIs of the
 * requested categories inside the region, nearest to the centre first.
 */
public final class RepairShops {

    static final String SEARCH_PATH = "/servlet/AAAMobile2017.Engine";
    static final String DETAILS_PATH = "/travelinfo/itemdetails/detail/";

    /** id, category, name, street, city, state, zip, phone, lat, long */
    public static final String[][] POIS = {
            {"AAR101", "CAT017", "Loop Auto Care", "401 S Wells St", "Chicago", "IL", "60607", "3125550101", "41.8770", "-87.6339"},
            {"AAR102", "CAT017", "Lincoln Park Service Center", "2150 N Clybourn Ave", "Chicago", "IL", "60614", "7735550102", "41.9205", "-87.6660"},
            {"AAR103", "CAT017", "Evanston Motor Works", "1800 Dempster St", "Evanston", "IL", "60202", "8475550103", "42.0410", "-87.6990"},
            {"AAR104", "CAT017", "Joliet Truck & Auto", "2400 W Jefferson St", "Joliet", "IL", "60435", "8155550104", "41.5250", "-88.1400"},
            {"GAS201", "CAT005", "Wells Street Fuel", "330 S Wells St", "Chicago", "IL", "60606", "3125550201", "41.8775", "-87.6336"},
            {"AAR105", "CAT017", "Orlando Auto Repair", "100 W Colonial Dr", "Orlando", "FL", "32801", "4075550105", "28.5525", "-81.3800"}};

    private final Gson gson = new Gson();

    void search(HttpExchange ex) throws IOException {
        Map<String, String> q = RoadsideApi.query(ex);
        String command = q.getOrDefault("command", "");
        if (!"Finder".equals(q.get("reqType")) || !command.matches("POI(EXPAND)?REGIONSEARCHWS")) {
            StubServer.send(ex, 400, "{\"responseType\":\"ERROR\",\"msg\":\"unknown request\"}");
            return;
        }
        double minX, maxX, minY, maxY, centreX, centreY, zoom;
        int max;
        try {
            minX = Math.min(Math.min(num(q, "aX"), num(q, "bX")), Math.min(num(q, "cX"), num(q, "dX")));
            maxX = Math.max(Math.max(num(q, "aX"), num(q, "bX")), Math.max(num(q, "cX"), num(q, "dX")));
            minY = Math.min(Math.min(num(q, "aY"), num(q, "bY")), Math.min(num(q, "cY"), num(q, "dY")));
            maxY = Math.max(Math.max(num(q, "aY"), num(q, "bY")), Math.max(num(q, "cY"), num(q, "dY")));
            centreX = num(q, "mercCenterX");
            centreY = num(q, "mercCenterY");
            zoom = num(q, "googleZoomLevel");
            max = (int) num(q, "maxPOICount");
        } catch (RuntimeException e) {
            StubServer.send(ex, 400, "{\"responseType\":\"ERROR\",\"msg\":\"region corners, centre, zoom and maxPOICount are required\"}");
            return;
        }
        List<String> categories = List.of(q.getOrDefault("catCodes", "").split(","));
        boolean expand = command.startsWith("POIEXPAND");
        List<Map<String, Object>> found = new ArrayList<>();
        for (int factor = 1; factor <= (expand ? 64 : 1) && found.isEmpty(); factor *= 2) {
            double halfW = (maxX - minX) / 2 * factor;
            double halfH = (maxY - minY) / 2 * factor;
            for (String[] p : POIS) {
                double[] merc = merc(Double.parseDouble(p[9]), Double.parseDouble(p[8]));
                if (categories.contains(p[1]) && Math.abs(merc[0] - centreX) <= halfW && Math.abs(merc[1] - centreY) <= halfH) {
                    found.add(poi(p, Math.hypot(merc[0] - centreX, merc[1] - centreY)));
                }
            }
            if (expand && !found.isEmpty()) {
                zoom -= Math.log(factor) / Math.log(2);
            }
        }
        found.sort((a, b) -> Double.compare((Double) a.get("_d"), (Double) b.get("_d")));
        found.forEach(poi -> poi.remove("_d"));
        if (found.size() > max) {
            found = found.subList(0, max);
        }
        Map<String, Object> pack = new LinkedHashMap<>();
        pack.put("status", "SUCCESS");
        pack.put("count", String.valueOf(found.size()));
        pack.put("pois", found);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("responseType", command);
        body.put("poisPackage", pack);
        body.put("zoomLevel", String.valueOf(zoom));
        body.put("centerX", q.get("mercCenterX"));
        body.put("centerY", q.get("mercCenterY"));
        body.put("count", String.valueOf(found.size()));
        StubServer.send(ex, 200, gson.toJson(body));
    }

    /** The details page of one POI (poi.html?id=..), with its address and a tel: link; the maps finder's places have theirs. */
    void details(HttpExchange ex) throws IOException {
        String id = RoadsideApi.query(ex).get("id");
        for (String[] p : POIS) {
            if (p[0].equals(id)) {
                StubServer.send(ex, 200, "<!DOCTYPE html><html><body><h1>" + p[2] + "</h1><p>" + p[3] + "<br>"
                        + p[4] + ", " + p[5] + " " + p[6] + "</p><p>AAA Approved Auto Repair</p><a href=\"tel:" + p[7]
                        + "\">" + p[7] + "</a></body></html>");
                return;
            }
        }
        String place = app.stub.maps.PoiFinderHandler.detailsPage(id); // the maps finder's places share the details pages
        StubServer.send(ex, place != null ? 200 : 404, place != null ? place : "<!DOCTYPE html><html><body><p>No such place</p></body></html>");
    }

    private static Map<String, Object> poi(String[] p, double distance) {
        Map<String, Object> poi = new LinkedHashMap<>();
        poi.put("id", p[0]);
        poi.put("type", p[1].equals("CAT017") ? "AAR" : "POI");
        poi.put("name", p[2]);
        poi.put("streetAddress", p[3]);
        poi.put("city", p[4]);
        poi.put("state", p[5]);
        poi.put("zip", p[6]);
        poi.put("phone", p[7]);
        poi.put("lat", Double.parseDouble(p[8]));
        poi.put("long", Double.parseDouble(p[9]));
        poi.put("_d", distance);
        return poi;
    }

    private static double num(Map<String, String> q, String name) {
        return Double.parseDouble(q.get(name));
    }

    /** The finder's mercator in feet, longitude first (the same projection as the app's MercatorConverter). */
    private static double[] merc(double longitude, double latitude) {
        double e = 0.081819191d;
        double x = (655360.0d * longitude + 5.89824E07d) * 0.5572825562198893d;
        double lat = 655360.0d * latitude * 2.6631610900792383e-08d;
        double rE = e * Math.sin(lat);
        double y = 0.5d * Math.log(((1.0d + Math.sin(lat)) / (1.0d - Math.sin(lat))) * Math.exp(e * Math.log((1.0d - rE) / (1.0d + rE))));
        return new double[]{x, y * 2.092560447416676E07d};
    }
}
