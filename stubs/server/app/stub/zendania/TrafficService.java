package app.stub.zendania;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

/**
 * Stand-in for the traffic service (JSON, under /zendania/traffic): POST /getTrafficRoute splits
 * the straight line between the two points into up to three links and times each at its own speed
 * (free flow 50 km/h; the middle link congested, more so at the morning and evening peaks of the
 * server's clock), with the route's time without traffic (routeServiceTime); the session must be
 * open, else 401 with {code: 401}. POST /favorites: none kept.
 */
final class TrafficService implements HttpHandler {

    private static final double FREE_FLOW_SPEED = 50 / 3.6; // m/s

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = ZendaniaServices.body(exchange);
        if (path.endsWith("/favorites")) {
            ZendaniaServices.send(exchange, 200, "[]");
            return;
        }
        if (!path.endsWith("/getTrafficRoute")) {
            ZendaniaServices.send(exchange, 404, "{\"code\":404,\"message\":\"no such operation\"}");
            return;
        }
        JsonObject request = new Gson().fromJson(body, JsonObject.class);
        String sessionId = request.has("sessionId") ? request.get("sessionId").getAsString() : null;
        if (sessionId == null || !ZendaniaServices.SESSIONS.containsKey(sessionId)) {
            ZendaniaServices.send(exchange, 401, "{\"code\":401,\"subcode\":1,\"message\":\"invalid session\"}");
            return;
        }
        double fromLat = request.get("fromLat").getAsDouble();
        double fromLon = request.get("fromLon").getAsDouble();
        double toLat = request.get("toLat").getAsDouble();
        double toLon = request.get("toLon").getAsDouble();
        double length = ZendaniaServices.distance(fromLat, fromLon, toLat, toLon) * 1.3; // roads are not straight
        int hour = java.time.LocalTime.now().getHour();
        double peak = (hour >= 7 && hour <= 9) || (hour >= 16 && hour <= 18) ? 2.5 : 1.5;
        int count = length < 1000 ? 1 : 3;
        double[] slowdown = count == 1 ? new double[]{1.0} : new double[]{1.0, peak, 1.0};
        String[] roads = {"Departure Road", "Central Avenue", "Arrival Street"};

        JsonArray links = new JsonArray();
        double total = 0;
        double freeFlowTotal = 0;
        for (int i = 0; i < count; i++) {
            double linkLength = length / count;
            double freeFlow = linkLength / FREE_FLOW_SPEED;
            double time = freeFlow * slowdown[i];
            JsonObject link = new JsonObject();
            link.addProperty("id", i + 1);
            link.addProperty("roadName", count == 1 ? roads[2] : roads[i]);
            link.addProperty("linkLength", Math.round(linkLength));
            link.addProperty("speed", Math.round(linkLength / time * 3.6));
            link.addProperty("travelTime", Math.round(time));
            link.addProperty("freeFlowTravelTime", Math.round(freeFlow));
            link.addProperty("deltaTravelTime", Math.round(time - freeFlow));
            link.addProperty("congestionLevel", slowdown[i] >= 2.5 ? 2 : slowdown[i] > 1 ? 1 : 0);
            link.addProperty("fromLatitude", fromLat + (toLat - fromLat) * i / count);
            link.addProperty("fromLongitude", fromLon + (toLon - fromLon) * i / count);
            link.addProperty("toLatitude", fromLat + (toLat - fromLat) * (i + 1) / count);
            link.addProperty("toLongitude", fromLon + (toLon - fromLon) * (i + 1) / count);
            link.add("incidents", new JsonArray()); // the service reports no incidents
            links.add(link);
            total += time;
            freeFlowTotal += freeFlow;
        }
        JsonObject response = new JsonObject();
        response.addProperty("estimatedTime", Math.round(total));
        response.addProperty("routeServiceTime", Math.round(freeFlowTotal));
        response.addProperty("routeLength", Math.round(length));
        response.addProperty("totalFreeFlowTravelTime", Math.round(freeFlowTotal));
        response.addProperty("totalDeltaTravelTime", Math.round(total - freeFlowTotal));
        response.addProperty("totalLinksCount", count);
        response.addProperty("overallTrend", total > freeFlowTotal * 1.2 ? "worsening" : "steady");
        response.add("links", links);
        ZendaniaServices.send(exchange, 200, response.toString());
    }
}
