package app.stub.maps;

import app.stub.StubServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

/**
 * Stand-in (maps) for the route-exceptions service /apis/route-exceptions/?routeJSON=
 * {"points":[{"x":lng,"y":lat},..]}: one entry a point, in order; a point on a crossing that only
 * a ferry reaches gets type FERRY and the crossing's terminals as vias, any other type NONE.
 */
public final class RouteExceptionsHandler implements HttpHandler {

    public static final String PATH = "/apis/route-exceptions/";

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        JsonArray points;
        try {
            points = JsonParser.parseString(TptHandler.query(exchange).get("routeJSON")).getAsJsonObject().getAsJsonArray("points");
        } catch (RuntimeException e) {
            StubServer.send(exchange, 400, "{\"error\":\"routeJSON needs points\"}");
            return;
        }
        JsonObject exceptions = new JsonObject();
        for (int i = 0; i < points.size(); i++) {
            JsonObject point = points.get(i).getAsJsonObject();
            double lng = number(point.get("x"));
            double lat = number(point.get("y"));
            JsonObject item = new JsonObject();
            JsonArray vias = new JsonArray();
            for (Object[] ferry : MapsPlaces.FERRIES) {
                double[] box = (double[]) ferry[0];
                if (lng >= box[0] && lng <= box[2] && lat >= box[1] && lat <= box[3]) {
                    for (int t = 1; t + 2 < ferry.length; t += 3) {
                        JsonObject via = new JsonObject();
                        via.addProperty("via", (String) ferry[t]);
                        via.addProperty("newX", (Double) ferry[t + 1]);
                        via.addProperty("newY", (Double) ferry[t + 2]);
                        vias.add(via);
                    }
                }
            }
            item.addProperty("type", vias.size() > 0 ? "FERRY" : "NONE");
            item.add("vias", vias);
            exceptions.add(String.valueOf(i), item);
        }
        JsonObject answer = new JsonObject();
        answer.add("exceptions", exceptions);
        StubServer.send(exchange, 200, answer.toString());
    }

    private static double number(JsonElement value) {
        try {
            return Double.parseDouble(value.getAsString());
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }
}
