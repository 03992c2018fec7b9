package app.run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import app.stub.StubServer;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Iterator;

/** Starts activities the way a launcher does, dumps their view tree, saves screenshots. */
public final class Screens {
    private Screens() {}

    /**
     * The MAIN/LAUNCHER activity of the manifest, or the given class, or the activity that the manifest
     * names for a link (`aaamobile://open`) or an action, with extras from a JSON object.
     */
    public static ActivityController<? extends Activity> launch(String activityClassOrNull, String extrasJson) throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        installWebView();
        Intent intent;
        if (activityClassOrNull == null || activityClassOrNull.isEmpty()) {
            intent = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
            if (intent == null) throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
        } else if (activityClassOrNull.contains("://") || activityClassOrNull.startsWith("android.intent.action.")) {
            intent = activityClassOrNull.contains("://")
                    ? new Intent(Intent.ACTION_VIEW, Uri.parse(activityClassOrNull)) : new Intent(activityClassOrNull);
            ResolveInfo info = ctx.getPackageManager().resolveActivity(intent, 0);
            if (info == null) throw new IllegalStateException("nothing in the manifest handles " + activityClassOrNull);
            intent.setClassName(ctx, info.activityInfo.name);
        } else {
            intent = new Intent().setClassName(ctx, activityClassOrNull);
        }
        if (extrasJson != null && !extrasJson.isEmpty()) intent.putExtras(extras(new JSONObject(extrasJson)));
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** A JSON object as intent extras: its booleans, numbers and strings, an object as a Bundle. */
    public static Bundle extras(JSONObject json) throws Exception {
        Bundle extras = new Bundle();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String k = keys.next();
            Object v = json.get(k);
            if (v instanceof Boolean) extras.putBoolean(k, (Boolean) v);
            else if (v instanceof Integer) extras.putInt(k, (Integer) v);
            else if (v instanceof Long) extras.putLong(k, (Long) v);
            else if (v instanceof Double) extras.putDouble(k, (Double) v);
            else if (v instanceof JSONObject) extras.putBundle(k, extras((JSONObject) v));
            else extras.putString(k, String.valueOf(v));
        }
        return extras;
    }

    /** The device's system WebView package, as a phone has one (the Capacitor bridge checks its version). */
    public static void installWebView() {
        PackageInfo webView = new PackageInfo();
        webView.packageName = "com.google.android.webview";
        webView.versionName = "120.0.6099.230";
        ShadowWebView.setCurrentWebViewPackage(webView);
    }

    /**
     * Creates the manifest's content providers as a device does before the application's onCreate
     * (e.g. FirebaseInitProvider, which starts Firebase).
     */
    public static void installProviders(Context app) throws Exception {
        ProviderInfo[] providers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers;
        for (ProviderInfo info : providers == null ? new ProviderInfo[0] : providers) {
            ContentProvider provider = (ContentProvider) Class.forName(info.name).getDeclaredConstructor().newInstance();
            provider.attachInfo(app, info);
            for (String authority : info.authority.split(";")) ShadowContentResolver.registerProviderInternal(authority, provider);
        }
    }

    /**
     * The user's submit of the shown page's form (Robolectric's WebView draws no page): the fields posted to the page's
     * URL (the stub server's) as its form posts them; a redirect's location handed to the web view's client as a
     * device's WebView does, and loaded when the client leaves a web page to it.
     */
    public static boolean submit(WebView page, JSONObject fields) throws IOException {
        String url = shadowOf(page).getLastLoadedUrl();
        if (url == null || !url.startsWith(System.getProperty(StubServer.URL_PROPERTY))) return false;
        StringBuilder body = new StringBuilder();
        for (Iterator<String> keys = fields.keys(); keys.hasNext(); ) {
            String k = keys.next();
            body.append(body.length() > 0 ? "&" : "").append(URLEncoder.encode(k, "UTF-8")).append('=')
                    .append(URLEncoder.encode(fields.optString(k), "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setInstanceFollowRedirects(false);
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        String location = c.getHeaderField("Location");
        System.out.println("== page answers " + c.getResponseCode() + (location != null ? ", redirect to " + location : ""));
        if (location != null && !shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, location)
                && location.startsWith("http")) page.loadUrl(location);
        return true;
    }

    /** A finger's tap at a point of the window: down, then up 50 ms later; whether the window took the down. */
    public static boolean finger(View root, float x, float y) {
        long down = SystemClock.uptimeMillis();
        boolean took = root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        return took;
    }

    /** A finger's drag across the window: down at a point, moved by (dx, dy) pixels in ten moves 10 ms apart, then up. */
    public static boolean drag(View root, float x, float y, float dx, float dy) {
        long down = SystemClock.uptimeMillis();
        boolean took = root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        return took;
    }

    /** A finger's tap at the centre of a view of the window. */
    public static boolean finger(View root, View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return finger(root, at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f);
    }

    /** Draws the window's decor view into a bitmap (needs @GraphicsMode(NATIVE)) and writes a PNG. */
    public static File screenshot(Activity a, File out) throws IOException {
        return screenshot(a.getWindow().getDecorView(), out);
    }

    /** As a device shows it: the windows over it (a drop-down's) drawn at their places in it. */
    public static File screenshot(View root, File out, View... over) throws IOException {
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        root.draw(canvas);
        for (View w : over) {
            WindowManager.LayoutParams at = (WindowManager.LayoutParams) w.getLayoutParams();
            canvas.translate(at.x, at.y);
            w.draw(canvas);
            canvas.translate(-at.x, -at.y);
        }
        File dir = out.getAbsoluteFile().getParentFile();
        if (dir != null) dir.mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        return out;
    }

    public static String viewTree(Activity a) {
        return viewTree(a.getWindow().getDecorView());
    }

    public static String viewTree(View root) {
        StringBuilder sb = new StringBuilder();
        dump(root, 0, sb);
        return sb.toString();
    }

    /** The view's id name, for an id of the resources (an id that code made, with no package byte, has none). */
    public static String idName(View v) {
        if (v.getId() == View.NO_ID || v.getId() >>> 24 == 0) return null;
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    private static void dump(View v, int depth, StringBuilder sb) {
        if (v.getVisibility() == View.GONE) return;
        sb.append("  ".repeat(depth)).append(v.getClass().getSimpleName());
        String name = idName(v);
        if (v.getId() != View.NO_ID) sb.append(" #").append(name != null ? name : "0x" + Integer.toHexString(v.getId()));
        sb.append(" [").append(v.getLeft()).append(',').append(v.getTop()).append(' ')
          .append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        if (v.getVisibility() == View.INVISIBLE) sb.append(" invisible");
        if (v instanceof TextView) sb.append(" \"").append(((TextView) v).getText()).append('"');
        if (v instanceof TextView && ((TextView) v).getError() != null) sb.append(" error=\"").append(((TextView) v).getError()).append('"');
        if (v.getContentDescription() != null) sb.append(" desc=\"").append(v.getContentDescription()).append('"');
        sb.append('\n');
        if (v instanceof androidx.compose.ui.node.RootForTest) {
            ComposeTree.dumpSemantics((androidx.compose.ui.node.RootForTest) v, depth + 1, sb);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1, sb);
        }
    }
}
