package app.stub.zendania;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the device service (JSON, under /zendania/device). Every call needs an open core
 * session, else resultCode 1 (invalid session). POST /getDPwd/: command getDevicePassword gives the
 * device its password (made once per device id and kept), confirmDevicePassword confirms it when
 * the data equals that password, else confirmationStatus "rejected". POST /sendData/: a device
 * message; the answer's data is the byte count and the checksum (sum of the bytes) of the message.
 */
final class DeviceService implements HttpHandler {

    /** Device id -> its password. */
    private static final Map<String, String> PASSWORDS = new ConcurrentHashMap<>();

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JsonObject request = JsonParser.parseString(ZendaniaServices.body(exchange)).getAsJsonObject();
        JsonObject answer = new JsonObject();
        for (String field : new String[] {"appName", "commandName", "deviceType", "deviceId", "sessionId",
                "reportedDate", "protocolName", "protocolVersion"}) {
            if (request.has(field)) {
                answer.add(field, request.get(field));
            }
        }
        String sessionId = text(request, "sessionId");
        if (sessionId == null || !ZendaniaServices.SESSIONS.containsKey(sessionId)) {
            answer.addProperty("resultCode", 1);
        } else if (path.endsWith("/getDPwd/")) {
            String deviceId = text(request, "deviceId");
            String password = PASSWORDS.computeIfAbsent(String.valueOf(deviceId),
                    id -> Integer.toHexString((id + sessionId.substring(0, 4)).hashCode()));
            JsonObject details = new JsonObject();
            if ("confirmDevicePassword".equals(text(request, "commandName"))) {
                details.addProperty("confirmationStatus", password.equals(text(request, "data")) ? "confirmed" : "rejected");
            } else {
                details.addProperty("devicePassword", password);
            }
            answer.add("deviceDetails", details);
            answer.addProperty("resultCode", 0);
        } else if (path.endsWith("/sendData/")) {
            JsonElement data = request.get("data");
            int count = 0;
            int sum = 0;
            if (data != null && data.isJsonArray()) {
                JsonArray bytes = data.getAsJsonArray();
                count = bytes.size();
                for (JsonElement b : bytes) {
                    sum = (sum + (b.getAsInt() & 0xff)) & 0xffff;
                }
            }
            answer.addProperty("data", count + ":" + sum);
            answer.addProperty("resultCode", 0);
        } else {
            answer.addProperty("resultCode", 8);
        }
        ZendaniaServices.send(exchange, 200, answer.toString());
    }

    private static String text(JsonObject object, String field) {
        return object.has(field) && !object.get(field).isJsonNull() ? object.get(field).getAsString() : null;
    }
}
