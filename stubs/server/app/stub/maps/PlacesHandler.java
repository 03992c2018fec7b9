package app.stub.maps;

import app.stub.StubServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Map;

/**
 * Stand-in (maps) for the places search service that the search screens reach through
 * the legacy Places API stand-in: /servlet/places/autocomplete?input= (suggestions whose name or
 * address holds the text) and /servlet/places/details?placeid= (one place), in Google's shapes.
 */
public final class PlacesHandler implements HttpHandler {

    public static final String PATH = "/servlet/places/";

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = TptHandler.query(exchange);
        String path = exchange.getRequestURI().getPath();
        JsonObject answer = new JsonObject();
        if (path.endsWith("/autocomplete")) {
            JsonArray predictions = new JsonArray();
            for (MapsPlaces.Place place : MapsPlaces.search(query.get("input"))) {
                JsonObject prediction = new JsonObject();
                prediction.addProperty("place_id", place.id);
                prediction.addProperty("description", place.name + ", " + place.address);
                predictions.add(prediction);
            }
            answer.addProperty("status", "OK");
            answer.add("predictions", predictions);
        } else if (path.endsWith("/details")) {
            MapsPlaces.Place place = MapsPlaces.byId(String.valueOf(query.get("placeid")));
            if (place == null) {
                answer.addProperty("status", "NOT_FOUND");
            } else {
                JsonObject location = new JsonObject();
                location.addProperty("lat", place.lat);
                location.addProperty("lng", place.lng);
                JsonObject geometry = new JsonObject();
                geometry.add("location", location);
                JsonObject result = new JsonObject();
                result.addProperty("place_id", place.id);
                result.addProperty("name", place.name);
                result.addProperty("formatted_address", place.address);
                result.add("geometry", geometry);
                answer.addProperty("status", "OK");
                answer.add("result", result);
            }
        } else {
            StubServer.send(exchange, 404, "{\"error\":\"no such API\"}");
            return;
        }
        StubServer.send(exchange, 200, answer.toString());
    }
}
