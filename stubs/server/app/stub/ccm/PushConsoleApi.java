package app.stub.ccm;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import app.stub.StubServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;

/**
 * Stand-in for the marketing cloud's push console send API as the debug screen's push console
 * calls it (POST /push/v1/messages, JSON DeviceTokens, MessageText, CustomKeys): a push needs its
 * text and at least one token, else 400 with a message; it answers 202 with the number of tokens
 * and delivers the push, as the device's push service does, to this machine's one device, the
 * app: the intent com.google.android.c2dm.intent.RECEIVE with the text as "alert" and the custom
 * keys beside it.
 */
public final class PushConsoleApi implements HttpHandler {

    static final String PATH = "/push/v1/messages";

    @Override
    public void handle(HttpExchange ex) throws IOException {
        JsonObject b = GatewayApi.json(GatewayApi.read(ex.getRequestBody()));
        JsonElement tokens = b.get("DeviceTokens");
        String text = GatewayApi.str(b, "MessageText");
        if (!ex.getRequestMethod().equals("POST") || tokens == null || !tokens.isJsonArray() || ((JsonArray) tokens).size() == 0 || text.isEmpty()) {
            StubServer.send(ex, 400, "{\"message\":\"A push needs a message text and a device token\"}");
            return;
        }
        Application device = RuntimeEnvironment.getApplication();
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(device.getPackageName()).putExtra("alert", text);
        JsonObject keys = b.has("CustomKeys") && b.get("CustomKeys").isJsonObject() ? b.getAsJsonObject("CustomKeys") : new JsonObject();
        for (Map.Entry<String, JsonElement> key : keys.entrySet()) {
            push.putExtra(key.getKey(), key.getValue() instanceof JsonPrimitive ? key.getValue().getAsString() : key.getValue().toString());
        }
        new Handler(Looper.getMainLooper()).post(() -> device.startService(push));
        StubServer.send(ex, 202, "{\"tokens\":" + ((JsonArray) tokens).size() + "}");
    }
}
