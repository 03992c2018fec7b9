package app.stub.maps;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The trip-planner server's saved trips (maps), per userKey while the server runs:
 * ADDMYROUTETOMYROUTES, UPDATEMYROUTEINMYROUTES (only with the trip's current changeId),
 * DELETEMYROUTEFROMMYROUTES, GETMYROUTESLIST and GETMYROUTEDETAILS (the stored myRouteJson:
 * locations and routeOptions). Errors answer retCode 2xx with a description.
 */
final class MyRoutes {

    /** userKey -> myRouteId -> {myRouteId, name, changeId, lastChange, json} */
    private final Map<String, Map<String, JsonObject>> routes = new HashMap<>();
    private int nextId = 1;

    JsonObject handle(String command, String userKey, Map<String, String> query) {
        if (userKey == null || userKey.isEmpty()) {
            return answer(201, "userKey is required");
        }
        Map<String, JsonObject> mine = routes.computeIfAbsent(userKey, k -> new LinkedHashMap<>());
        JsonObject route = mine.get(String.valueOf(query.get("myRouteId")));
        switch (command) {
            case "ADDMYROUTETOMYROUTES":
            case "UPDATEMYROUTEINMYROUTES":
                JsonObject json;
                try {
                    json = JsonParser.parseString(String.valueOf(query.get("myRouteJson"))).getAsJsonObject();
                } catch (RuntimeException e) {
                    return answer(202, "myRouteJson is not a trip");
                }
                if (command.startsWith("UPDATE")) {
                    if (route == null) {
                        return answer(203, "no such trip");
                    }
                    if (!route.get("changeId").getAsString().equals(query.get("changeId"))) {
                        return answer(204, "the trip was changed since");
                    }
                } else {
                    route = new JsonObject();
                    route.addProperty("myRouteId", "R" + (nextId++));
                    route.addProperty("changeId", "0");
                    mine.put(route.get("myRouteId").getAsString(), route);
                }
                route.addProperty("name", query.get("myRouteName"));
                route.addProperty("changeId", String.valueOf(route.get("changeId").getAsInt() + 1));
                route.addProperty("lastChange", String.valueOf(System.currentTimeMillis()));
                route.add("json", json);
                return summary(route);
            case "DELETEMYROUTEFROMMYROUTES":
                if (route == null) {
                    return answer(203, "no such trip");
                }
                mine.remove(route.get("myRouteId").getAsString());
                return summary(route);
            case "GETMYROUTESLIST":
                JsonArray list = new JsonArray();
                for (JsonObject each : mine.values()) {
                    JsonObject item = summary(each);
                    item.remove("retCode");
                    item.remove("retDesc");
                    list.add(item);
                }
                JsonObject answer = answer(0, "OK");
                answer.add("myRoutes", list);
                return answer;
            case "GETMYROUTEDETAILS":
                if (route == null) {
                    return answer(203, "no such trip");
                }
                JsonObject details = route.getAsJsonObject("json").deepCopy();
                details.addProperty("retCode", "0");
                details.addProperty("myRouteId", route.get("myRouteId").getAsString());
                return details;
            default:
                return answer(299, "unknown command " + command);
        }
    }

    private static JsonObject summary(JsonObject route) {
        JsonObject answer = answer(0, "OK");
        for (String key : new String[]{"myRouteId", "name", "changeId", "lastChange"}) {
            answer.add(key, route.get(key));
        }
        return answer;
    }

    private static JsonObject answer(int code, String description) {
        JsonObject answer = new JsonObject();
        answer.addProperty("retCode", String.valueOf(code));
        answer.addProperty("retDesc", description);
        return answer;
    }
}
