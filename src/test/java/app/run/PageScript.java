package app.run;

import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.LambdaFunction;
import org.mozilla.javascript.NativeJSON;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.WrappedException;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A device WebView's script for a page that the app loads as data (the router pages, googleRouter*.html; start command and
 * tests): the page's inline scripts run in the page's scope (Rhino, interpreted), with each object that the app gave
 * addJavascriptInterface bound under its name (its @JavascriptInterface methods only) and a plain document.body whose
 * offsetHeight estimates the page's height (no layout engine here), and so do the javascript: URLs and
 * evaluateJavascript scripts that the app sends to it. A script error is printed as the page's console prints it, and
 * the rest goes on. A page loaded from a URL (whose script needs the whole document) has no scope here.
 */
public final class PageScript {
    private static final Map<WebView, ScriptableObject> PAGES = new WeakHashMap<>();
    private static final Pattern INLINE = Pattern.compile("<script(\\s[^>]*)?>(.*?)</script>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    private PageScript() {
    }

    /** The page given as data, loaded in the view: a new scope, in which its inline scripts run in order (one with src is not fetched). */
    public static void load(WebView view, String url, String html) {
        try (Context cx = enter()) {
            ScriptableObject page = cx.initStandardObjects();
            page.associateValue("url", url);
            Map<String, Object> bound = ReflectionHelpers.getField(Shadow.extract(view), "javascriptInterfaces");
            bound.forEach((name, o) -> page.put(name, page, bridge(page, o)));
            ScriptableObject document = (ScriptableObject) cx.newObject(page), body = (ScriptableObject) cx.newObject(page);
            body.defineProperty("offsetHeight", () -> offsetHeight(view, html == null ? "" : html), null, ScriptableObject.READONLY);
            document.put("body", document, body);
            page.put("document", page, document);
            PAGES.put(view, page);
            Matcher m = INLINE.matcher(html == null ? "" : html);
            while (m.find()) {
                if (m.group(1) == null || !m.group(1).contains("src=")) run(cx, page, m.group(2), html.substring(0, m.start(2)).split("\n", -1).length);
            }
        }
    }

    /** A page loaded from a URL in the view: none of its script runs here. */
    public static void unload(WebView view) {
        PAGES.remove(view);
    }

    /**
     * Runs a script in the page scope of the view after the work queued on the main looper, as a WebView runs what the app
     * sends it, and answers the callback (if any) the JSON of its value; false when the view shows no page given as data.
     */
    public static boolean run(WebView view, String script, ValueCallback<String> callback) {
        ScriptableObject page = PAGES.get(view);
        if (page == null) return false;
        new Handler(Looper.getMainLooper()).post(() -> {
            try (Context cx = enter()) {
                Object value = run(cx, page, script, 1);
                Object json = value instanceof Undefined ? null : NativeJSON.stringify(cx, page, value, null, null);
                if (callback != null) callback.onReceiveValue(json instanceof String ? (String) json : "null");
            }
        });
        return true;
    }

    private static Context enter() {
        Context cx = Context.enter();
        cx.setInterpretedMode(true); // no classes made at run time
        cx.setLanguageVersion(Context.VERSION_ECMASCRIPT);
        return cx;
    }

    private static Object run(Context cx, ScriptableObject page, String script, int line) {
        String url = (String) page.getAssociatedValue("url");
        try {
            return cx.evaluateString(page, script, url, line, null);
        } catch (RhinoException e) {
            System.out.println("[INFO:CONSOLE(" + e.lineNumber() + ")] \"Uncaught " + e.details() + "\", source: " + url + " (" + e.lineNumber() + ")");
            return Undefined.instance;
        }
    }

    /**
     * The height of the page's body in CSS px, a plain estimate in place of a layout engine: its text in lines of the
     * view's width (the screen's while the view has none, as a collapsed row's), 8 px a character (half a 16 px font), 20
     * px a line, a paragraph, line break, list item or other block starting a new line.
     */
    private static int offsetHeight(WebView view, String html) {
        DisplayMetrics screen = view.getResources().getDisplayMetrics();
        int width = Math.max(8, (int) ((view.getWidth() > 0 ? view.getWidth() : screen.widthPixels) / screen.density));
        int lines = 0;
        String body = html.replaceAll("(?is)<(script|style|head)[\\s>].*?</\\1>", "");
        for (String block : body.split("(?i)<br\\s*/?>|</?(p|div|li|h[1-6]|tr|ul|ol|table)(\\s[^>]*)?>")) {
            String text = block.replaceAll("<[^>]*>", "").replaceAll("&#?\\w+;", " ").trim();
            if (!text.isEmpty()) lines += (text.length() * 8 + width - 1) / width;
        }
        return lines * 20;
    }

    /** The page's object for one the app gave addJavascriptInterface: its @JavascriptInterface methods, by name and number of arguments. */
    private static NativeObject bridge(ScriptableObject page, Object o) {
        NativeObject js = new NativeObject();
        for (Method m : o.getClass().getMethods()) {
            if (!m.isAnnotationPresent(JavascriptInterface.class)) continue;
            js.put(m.getName(), js, new LambdaFunction(page, m.getName(), m.getParameterCount(), (cx, scope, self, args) -> {
                for (Method each : o.getClass().getMethods()) {
                    if (!each.getName().equals(m.getName()) || each.getParameterCount() != args.length || !each.isAnnotationPresent(JavascriptInterface.class)) continue;
                    Object[] values = new Object[args.length];
                    for (int i = 0; i < args.length; i++) values[i] = Context.jsToJava(args[i], each.getParameterTypes()[i]);
                    try {
                        each.setAccessible(true); // the app's interface classes are private
                        Object returned = each.invoke(o, values);
                        return each.getReturnType() == void.class ? Undefined.instance : Context.javaToJS(returned, scope);
                    } catch (InvocationTargetException e) {
                        throw new WrappedException(e.getCause());
                    } catch (IllegalAccessException e) {
                        throw new WrappedException(e);
                    }
                }
                throw ScriptRuntime.constructError("Error", "Method not found");
            }));
        }
        return js;
    }
}
