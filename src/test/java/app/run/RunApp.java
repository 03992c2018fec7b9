package app.run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.getcapacitor.BridgeActivity;
import com.jalrazo.android.discounts.MainApplication;

import app.stub.StubServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Starts the app for a person (not a test; README "Start the app"): excluded from `mvn test`.
 *   mvn -q test -Dtest=RunApp                                   the manifest's launcher activity
 *   -Dapp.activity=a.b.SomeActivity -Dapp.extras='{"K":"v"}'     a named activity (or a link / action the manifest
 *                                                               resolves, e.g. aaamobile://open) with extras
 *   -Dapp.plugin=AAAAccessibility -Dapp.method=voiceAssistantStatus -Dapp.args='{}'
 *                                                               one Capacitor plugin method through MainActivity's bridge
 *   -Dapp.cordova=Service -Dapp.method=action -Dapp.args='[]'  one Cordova action through the bridge
 *   -Dapp.calls='[{"plugin":"P","method":"m","args":{}},{"cordova":"S","method":"a","args":[]}]'
 *                                                               several calls in order on one bridge ($STUB in the
 *                                                               arguments: the stub server's address)
 *   -Dapp.grant=android.permission.ACCESS_FINE_LOCATION,..     runtime permissions the user allowed
 *   -Dapp.steps='[["type","<view id>","text"],["tap","<view id or its text>"]]'
 *                                                               a user's typing and taps on the shown screen
 * Does the device's part: the stub server and the manifest's content providers before the application's
 * onCreate; lets started work settle; follows the activities, dialogs and biometric prompts the app starts,
 * printing each screen's view tree and writing its screenshot (target/screenshots/app.png, app-2.png, ...).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = RunApp.Device.class)
public class RunApp {

    /** MainApplication as a device starts it: servers reachable and content providers created before onCreate. */
    public static class Device extends MainApplication {
        @Override
        public void onCreate() {
            try {
                System.out.println("== stub server: " + StubServer.start());
                System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android 15)"); // as Android's runtime sets it
                String grant = System.getProperty("app.grant", "");
                if (!grant.isEmpty()) shadowOf(this).grantPermissions(grant.split(","));
                Screens.installProviders(this);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            super.onCreate();
        }
    }

    /** The activities followed, top last, with the activity that started each and its start (for results). */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Map<Activity, ShadowActivity.IntentForResult> starts = new LinkedHashMap<>();
    private final Map<Activity, Activity> callers = new LinkedHashMap<>();
    private final Set<BiometricPrompt> prompts = new HashSet<>();
    private final Set<Activity> stopped = new HashSet<>();
    private final Map<String, AtomicReference<String>> pending = new LinkedHashMap<>();
    private String shown;
    private int shots;

    @Test
    public void run() throws Exception {
        String q = System.getProperty("app.qualifiers", "");
        if (!q.isEmpty()) RuntimeEnvironment.setQualifiers(q);
        ActivityController<? extends Activity> first = Screens.launch(System.getProperty("app.activity"), System.getProperty("app.extras"));
        stack.add(first);
        settle();
        JSONArray calls = calls();
        for (int i = 0; i < calls.length(); i++) {
            JSONObject c = calls.getJSONObject(i);
            String plugin = c.optString("plugin", null), method = c.getString("method");
            String name = (plugin != null ? plugin : c.getString("cordova")) + "." + method;
            String args = c.has("args") ? c.get("args").toString().replace("$STUB", System.getProperty(StubServer.URL_PROPERTY)) : null;
            if (!(first.get() instanceof BridgeActivity)) {
                System.out.println("== " + name + ": no bridge (" + first.get().getClass().getName() + " is no Capacitor activity)");
                continue;
            }
            BridgeActivity b = (BridgeActivity) first.get();
            AtomicReference<String> answer = new AtomicReference<>();
            String said = plugin != null
                    ? PluginCalls.call(b.getBridge(), plugin, method, args, answer)
                    : PluginCalls.cordova(b.getBridge(), c.getString("cordova"), method, args, answer);
            System.out.println("== " + name + ": " + said);
            if ("pending".equals(said)) pending.put(name, answer);
            settle();
        }
        JSONArray steps = new JSONArray(System.getProperty("app.steps", "[]"));
        for (int i = 0; i < steps.length(); i++) {
            JSONArray step = steps.getJSONArray(i);
            System.out.println("== step " + step);
            if (!step(step.getString(0), step.getString(1), step.optString(2, null))) {
                System.out.println("== step not done: no view \"" + step.getString(1) + "\" on the shown screen");
            }
            settle();
        }
    }

    /** The plugin calls of -Dapp.calls, or the one of -Dapp.plugin / -Dapp.cordova with -Dapp.method. */
    private static JSONArray calls() throws Exception {
        JSONArray calls = new JSONArray(System.getProperty("app.calls", "[]"));
        String method = System.getProperty("app.method");
        if (method != null) {
            String args = System.getProperty("app.args", "");
            JSONObject c = new JSONObject().put("method", method);
            if (System.getProperty("app.plugin") != null) c.put("plugin", System.getProperty("app.plugin"));
            else c.put("cordova", System.getProperty("app.cordova"));
            if (!args.isEmpty()) c.put("args", args.trim().startsWith("[") ? new JSONArray(args) : new JSONObject(args));
            calls.put(c);
        }
        return calls;
    }

    /**
     * Runs the main looper, its clock moving 100 ms a step, following what the app starts, until the shown
     * screen has stayed the same for a second and a half (at most 30 s); then prints it and its screenshot.
     */
    private void settle() throws Exception {
        String last = null;
        long since = System.currentTimeMillis(), end = since + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            follow();
            String now = Screens.viewTree(window(top())) + stack.size();
            if (!now.equals(last)) {
                last = now;
                since = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - since > 1500) {
                break;
            }
        }
        pending.entrySet().removeIf(e -> {
            if (e.getValue().get() == null) return false;
            System.out.println("== " + e.getKey() + ": " + e.getValue().get());
            return true;
        });
        Object top = top();
        String tree = Screens.viewTree(window(top));
        if (tree.equals(shown)) return;
        shown = tree;
        System.out.println("== " + (top instanceof Dialog ? "dialog " + top.getClass().getName() + " over " : "")
                + activity().getClass().getName() + " (application " + MainApplication.class.getName() + ")");
        System.out.print(tree);
        String path = System.getProperty("app.screenshot", "target/screenshots/app.png");
        if (++shots > 1) path = path.replaceFirst("(\\.png)?$", "-" + shots + ".png");
        System.out.println("== screenshot: " + Screens.screenshot(window(top), new File(path)).getAbsolutePath());
    }

    /** What a device does with the app's own starts: opens its activities, shows its dialogs, ends finished screens. */
    private void follow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowActivity.IntentForResult start;
        while ((start = shadowOf(app).getNextStartedActivityForResult()) != null) {
            shadowOf(app).getNextStartedActivity();
            Intent intent = start.intent;
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null || !app.getPackageName().equals(info.activityInfo.packageName)) {
                System.out.println("== started outside the app: " + intent);
                continue;
            }
            Activity caller = activity();
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
            System.out.println("== started " + cls.getName());
            int flags = intent.getFlags();
            if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && (flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0) {
                while (!stack.isEmpty()) end(stack.size() - 1);
            }
            int existing = stack.size() - 1;
            if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) while (existing >= 0 && stack.get(existing).get().getClass() != cls) existing--;
            if (existing >= 0 && stack.get(existing).get().getClass() == cls
                    && (flags & (Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)) != 0) {
                while (stack.size() > existing + 1) end(stack.size() - 1);
                if ((flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
                    show(stack.get(existing).newIntent(intent));
                    continue;
                }
                end(existing);
            }
            if (!stack.isEmpty() && !activity().isFinishing() && stopped.add(activity())) stack.get(stack.size() - 1).pause().stop();
            ActivityController<? extends Activity> next = Robolectric.buildActivity(cls, intent.setClassName(app, cls.getName())).setup();
            stack.add(next);
            starts.put(next.get(), start);
            callers.put(next.get(), caller);
        }
        for (int i = stack.size() - 1; i >= 0 && stack.size() > 1; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (!c.get().isFinishing()) continue;
            Activity caller = callers.get(c.get());
            ShadowActivity.IntentForResult s = starts.get(c.get());
            end(i);
            if (s != null && s.requestCode >= 0 && caller != null && !caller.isDestroyed()) {
                shadowOf(caller).receiveResult(s.intent, shadowOf(c.get()).getResultCode(), shadowOf(c.get()).getResultIntent());
            }
            if (i == stack.size() && !activity().isFinishing()) show(stack.get(i - 1));
        }
        BiometricPrompt prompt = ShadowBiometricPrompt.getCurrentPrompt();
        if (prompt != null && prompts.add(prompt)) {
            System.out.println("== biometric prompt: " + prompt.getTitle() + " / " + prompt.getSubtitle() + " / " + prompt.getDescription());
        }
    }

    /** Ends the stacked activity at index i as a device does when it finishes or its task is cleared. */
    private void end(int i) {
        ActivityController<? extends Activity> c = stack.remove(i);
        if (stopped.remove(c.get())) c.destroy();
        else if (!c.get().isDestroyed()) c.pause().stop().destroy();
        System.out.println("== finished " + c.get().getClass().getName());
    }

    /** Brings a stacked activity that another covered back to the front. */
    private void show(ActivityController<? extends Activity> c) {
        if (stopped.remove(c.get())) c.restart().resume();
    }

    private Activity activity() {
        return stack.get(stack.size() - 1).get();
    }

    /** The shown screen: the newest dialog still showing, else the top activity. */
    private Object top() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) if (dialogs.get(i).isShowing()) return dialogs.get(i);
        return activity();
    }

    private static View window(Object screen) {
        return screen instanceof Dialog ? ((Dialog) screen).getWindow().getDecorView() : ((Activity) screen).getWindow().getDecorView();
    }

    /** A user's typing ("type", view, text) or tap ("tap", view) on the shown screen; the view by its id name or text. */
    private boolean step(String kind, String target, String text) {
        View root = window(top());
        View v = find(root, target);
        if (v == null) return composeStep(root, target, "type".equals(kind) ? text : null);
        if ("type".equals(kind)) {
            ((TextView) v).setText(text);
            return true;
        }
        for (View p = v; p.getParent() instanceof View; p = (View) p.getParent()) {
            if (p.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) p.getParent();
                int position = list.getPositionForView(p);
                return list.performItemClick(p, position, list.getItemIdAtPosition(position));
            }
            if (p.isClickable()) return p.performClick();
        }
        return v.performClick();
    }

    private static boolean composeStep(View v, String target, String text) {
        if (v instanceof androidx.compose.ui.node.RootForTest && ComposeTree.act((androidx.compose.ui.node.RootForTest) v, target, text)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (composeStep(((ViewGroup) v).getChildAt(i), target, text)) return true;
            }
        }
        return false;
    }

    /** The first shown view whose id name, text or content description is `target`. */
    private static View find(View v, String target) {
        if (!v.isShown()) return null;
        if (v.getId() != View.NO_ID) {
            try {
                if (target.equals(v.getResources().getResourceEntryName(v.getId()))) return v;
            } catch (android.content.res.Resources.NotFoundException ignored) {
                // an id made in code
            }
        }
        if (v instanceof TextView && target.equalsIgnoreCase(((TextView) v).getText().toString().trim())) return v;
        if (v.getContentDescription() != null && target.equalsIgnoreCase(v.getContentDescription().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), target);
                if (found != null) return found;
            }
        }
        return null;
    }
}
