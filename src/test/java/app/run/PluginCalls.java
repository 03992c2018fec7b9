package app.run;

import com.getcapacitor.Bridge;
import com.getcapacitor.JSObject;
import com.getcapacitor.MessageHandler;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginHandle;
import com.getcapacitor.PluginResult;

import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginManager;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Calls a plugin through a running bridge as the web app would: a Capacitor plugin method
 * (Bridge.callPluginMethod; one that the plugin doesn't have is rejected, as the web app's plugin proxy rejects it) or a
 * Cordova action (PluginManager.exec, for the plugin that res/xml/config.xml names; an action that throws is rejected
 * there), and returns what it resolved or rejected first:
 * "resolve {json}" / "reject message" / "pending".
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
        PluginCall call = new PluginCall(handler, pluginId, "call-1", method, data);
        PluginHandle plugin = bridge.getPlugin(pluginId);
        if (plugin != null && plugin.getMethods().stream().noneMatch(m -> m.getName().equals(method))) {
            call.unimplemented("\"" + pluginId + "." + method + "()\" is not implemented on android"); // as the web app's plugin proxy rejects it
        } else {
            bridge.callPluginMethod(pluginId, method, call);
        }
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

    public static String cordova(PluginManager manager, String service, String action, String jsonArgs,
                                 Queue<String> answers) throws Exception {
        String id = "cordova-" + CALLS.incrementAndGet();
        page(manager).put(id, answers);
        manager.exec(service, action, id, jsonArgs == null || jsonArgs.isEmpty() ? "[]" : jsonArgs);
        return await(answers);
    }

    private static final AtomicInteger CALLS = new AtomicInteger();

    /**
     * The web app's end of the plugin manager's web view: the results sent for the calls made here (by callback id)
     * land in their queues; the rest go on to the web view.
     */
    @SuppressWarnings("unchecked")
    private static Map<String, Queue<String>> page(PluginManager manager) throws Exception {
        Field f = PluginManager.class.getDeclaredField("app");
        f.setAccessible(true);
        Object app = f.get(manager);
        if (Proxy.isProxyClass(app.getClass()) && Proxy.getInvocationHandler(app) instanceof Map) {
            return (Map<String, Queue<String>>) Proxy.getInvocationHandler(app);
        }
        class Page extends ConcurrentHashMap<String, Queue<String>> implements InvocationHandler {
            @Override
            public Object invoke(Object proxy, Method m, Object[] a) throws Throwable {
                if (m.getName().equals("sendPluginResult") && containsKey((String) a[1])) {
                    org.apache.cordova.PluginResult result = (org.apache.cordova.PluginResult) a[0];
                    boolean ok = result.getStatus() == org.apache.cordova.PluginResult.Status.OK.ordinal();
                    get(a[1]).add((ok ? "resolve " : "reject ") + result.getMessage());
                    return null;
                }
                try {
                    return m.invoke(app, a);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            }
        }
        Page page = new Page();
        f.set(manager, Proxy.newProxyInstance(CordovaWebView.class.getClassLoader(), new Class<?>[]{CordovaWebView.class}, page));
        return page;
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
