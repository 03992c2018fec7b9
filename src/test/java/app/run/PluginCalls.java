package app.run;

import com.getcapacitor.Bridge;
import com.getcapacitor.JSObject;
import com.getcapacitor.MessageHandler;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginResult;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginManager;
import org.json.JSONArray;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

/**
 * Calls a plugin through a running bridge as the web app would: a Capacitor plugin method
 * (Bridge.callPluginMethod) or a Cordova action (the plugin that res/xml/config.xml names), and
 * returns what it resolved or rejected first: "resolve {json}" / "reject message" / "pending".
 */
public final class PluginCalls {
    private PluginCalls() {}

    public static String call(Bridge bridge, String pluginId, String method, String jsonArgs) throws Exception {
        return call(bridge, pluginId, method, jsonArgs, new ConcurrentLinkedQueue<>());
    }

    /** As above; the answers after the first (a kept call's, or all when "pending") land in `answers`. */
    public static String call(Bridge bridge, String pluginId, String method, String jsonArgs,
                              Queue<String> answers) throws Exception {
        MessageHandler handler = new MessageHandler(bridge, bridge.getWebView(), null) {
            @Override
            public void sendResponseMessage(PluginCall call, PluginResult success, PluginResult error) {
                answers.add(success != null ? "resolve " + success : error != null ? "reject " + error : "resolve");
            }
        };
        JSObject data = new JSObject(jsonArgs == null || jsonArgs.isEmpty() ? "{}" : jsonArgs);
        bridge.callPluginMethod(pluginId, method, new PluginCall(handler, pluginId, "call-1", method, data));
        return await(answers);
    }

    public static String cordova(Bridge bridge, String service, String action, String jsonArgs) throws Exception {
        return cordova(bridge, service, action, jsonArgs, new ConcurrentLinkedQueue<>());
    }

    public static String cordova(Bridge bridge, String service, String action, String jsonArgs,
                                 Queue<String> answers) throws Exception {
        Field f = MessageHandler.class.getDeclaredField("cordovaPluginManager");
        f.setAccessible(true);
        Field h = Bridge.class.getDeclaredField("msgHandler");
        h.setAccessible(true);
        return cordova((PluginManager) f.get(h.get(bridge)), service, action, jsonArgs, answers);
    }

    /** A Cordova action through a Cordova host's plugin manager (e.g. a CordovaActivity's web view). */
    public static String cordova(PluginManager manager, String service, String action, String jsonArgs) throws Exception {
        return cordova(manager, service, action, jsonArgs, new ConcurrentLinkedQueue<>());
    }

    private static String cordova(PluginManager manager, String service, String action, String jsonArgs,
                                  Queue<String> answers) throws Exception {
        CordovaPlugin plugin = manager.getPlugin(service);
        if (plugin == null) return "reject no Cordova plugin " + service;
        CallbackContext context = new CallbackContext("cordova-1", null) {
            @Override
            public void sendPluginResult(org.apache.cordova.PluginResult result) {
                boolean ok = result.getStatus() == org.apache.cordova.PluginResult.Status.OK.ordinal();
                answers.add((ok ? "resolve " : "reject ") + result.getMessage());
            }
        };
        JSONArray args = new JSONArray(jsonArgs == null || jsonArgs.isEmpty() ? "[]" : jsonArgs);
        if (!plugin.execute(action, args, context)) return "reject no action " + action;
        return await(answers);
    }

    private static String await(Queue<String> answers) throws InterruptedException {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(20);
        while (answers.isEmpty() && System.nanoTime() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return answers.isEmpty() ? "pending" : answers.poll();
    }
}
