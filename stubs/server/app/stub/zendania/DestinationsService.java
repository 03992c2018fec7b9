package app.stub.zendania;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the destinations service (JSON, /zendania/destinations[/{id}]): the saved
 * destinations of each member, named by the custKey header (401 without one). A member new to the
 * server starts with the two destinations every account is set up with (home and work); GET lists,
 * POST adds (the server gives the id), PUT replaces, DELETE removes (404 for an unknown id).
 */
final class DestinationsService implements HttpHandler {

    private static final Map<String, Map<String, JsonObject>> BY_MEMBER = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String custKey = exchange.getRequestHeaders().getFirst("custKey");
        if (custKey == null || custKey.isEmpty()) {
            ZendaniaServices.send(exchange, 401, "{\"message\":\"no customer key\"}");
            return;
        }
        Map<String, JsonObject> destinations = BY_MEMBER.computeIfAbsent(custKey, DestinationsService::starting);
        String[] parts = exchange.getRequestURI().getPath().split("/");
        String id = parts.length > 3 ? parts[3] : null;
        String method = exchange.getRequestMethod();
        Gson gson = new Gson();
        if ("GET".equals(method) && id == null) {
            JsonArray list = new JsonArray();
            destinations.values().forEach(list::add);
            ZendaniaServices.send(exchange, 200, list.toString());
        } else if ("POST".equals(method) && id == null) {
            JsonObject destination = gson.fromJson(ZendaniaServices.body(exchange), JsonObject.class);
            String newId = "d" + NEXT_ID.getAndIncrement();
            destination.addProperty("id", newId);
            destination.addProperty("driverId", custKey);
            destinations.put(newId, destination);
            ZendaniaServices.send(exchange, 200, destination.toString());
        } else if (id != null && !destinations.containsKey(id)) {
            ZendaniaServices.send(exchange, 404, "{\"message\":\"no destination " + id + "\"}");
        } else if ("PUT".equals(method)) {
            JsonObject destination = gson.fromJson(ZendaniaServices.body(exchange), JsonObject.class);
            destination.addProperty("id", id);
            destination.addProperty("driverId", custKey);
            destinations.put(id, destination);
            ZendaniaServices.send(exchange, 200, destination.toString());
        } else if ("DELETE".equals(method)) {
            destinations.remove(id);
            ZendaniaServices.send(exchange, 200, "{}");
        } else {
            ZendaniaServices.send(exchange, 405, "{\"message\":\"not allowed\"}");
        }
    }

    private static Map<String, JsonObject> starting(String custKey) {
        Map<String, JsonObject> destinations = new LinkedHashMap<>();
        add(destinations, custKey, "Home", "1200 Lake St", "San Francisco", "CA", "94118", 37.7866, -122.4700);
        add(destinations, custKey, "Work", "1 Market St", "San Francisco", "CA", "94105", 37.7941, -122.3950);
        return destinations;
    }

    private static void add(Map<String, JsonObject> destinations, String custKey, String name, String street,
                            String locality, String state, String areaCode, double lat, double lon) {
        JsonObject location = new JsonObject();
        location.addProperty("latitude", lat);
        location.addProperty("longitude", lon);
        JsonObject address = new JsonObject();
        address.addProperty("streetLine1", street);
        address.addProperty("locality", locality);
        address.addProperty("stateRegion", state);
        address.addProperty("areaCode", areaCode);
        address.addProperty("country", "US");
        address.add("location", location);
        JsonObject destination = new JsonObject();
        String id = "d" + NEXT_ID.getAndIncrement();
        destination.addProperty("id", id);
        destination.addProperty("driverId", custKey);
        destination.addProperty("name", name);
        destination.add("address", address);
        destination.add("location", location);
        destinations.put(id, destination);
    }
}
