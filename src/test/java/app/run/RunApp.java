package app.run;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;
import android.hardware.fingerprint.FingerprintManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.getcapacitor.BridgeActivity;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.messaging.FcmBroadcastProcessor;
import com.jalrazo.android.discounts.MainApplication;

import app.stub.StubServer;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

/**
 * Starts the app for a person (not a test; README "Start the app"): excluded from `mvn test`.
 *   mvn -q test -Dtest=RunApp                                   the manifest's launcher activity
 *   -Dapp.activity=a.b.SomeActivity -Dapp.extras='{"K":"v"}'     a named activity (or a link / action the manifest
 *                                                               resolves, e.g. aaamobile://open) with extras
 *   -Dapp.plugin=AAAAccessibility -Dapp.method=voiceAssistantStatus -Dapp.args='{}'
 *                                                               one Capacitor plugin method through MainActivity's bridge
 *   -Dapp.cordova=Service -Dapp.method=action -Dapp.args='[]'  one Cordova action through the bridge
 *   -Dapp.js=Interface -Dapp.method=m -Dapp.args='["a"]'        the page's script calling the shown web view's
 *                                                               JavaScript interface ({"js":..} in -Dapp.calls)
 *   -Dapp.calls='[{"plugin":"P","method":"m","args":{}},{"cordova":"S","method":"a","args":[]}]'
 *                                                               several calls in order on one bridge ($STUB in the
 *                                                               arguments: the stub server's address)
 *   -Dapp.grant=android.permission.ACCESS_FINE_LOCATION,..     runtime permissions the user allowed
 *   -Dapp.steps='[["type","<view id>","text"],["tap","<view id or its text>"]]'
 *                                                               a user's typing and taps on the shown screen ("home":
 *                                                               the action bar's home button; ["marker","<title>"]: a tap
 *                                                               on a map's marker), the user's answer to a biometric
 *                                                               prompt (["biometric","finger"|"unknown"|"cancel"]), the web app's
 *                                                               local broadcasts (["broadcast","action",{}]), the user's
 *                                                               submit of the shown web page's form (["submit",{fields}])
 *                                                               and plugin calls (["call",{"plugin":..}]) between them;
 *                                                               ["map","lat,lng"]: a tap on the shown map there; ["drag",
 *                                                               "<view>","dx,dy"]: a finger's drag by dp; ["back"]: the back
 *                                                               button; ["push",{"topic":..,"data":{}}]: a push message;
 *                                                               ["camera","<picture file>"]: the camera app's photo for
 *                                                               the app's image-capture request; ["notification","<title>"],
 *                                                               ["launcher"]: the user's tap on a posted notification, on
 *                                                               the app's launcher icon
 *   -Dapp.location=<lat>,<lng>                                  the device's GPS fix, before the app starts
 * Does the device's part: the stub server and the manifest's content providers before the application's
 * onCreate; lets started work settle; follows the activities, dialogs, services, notifications, permission
 * requests and biometric prompts the app starts, printing each screen's view tree and writing its screenshot
 * (target/screenshots/app.png, app-2.png, ...).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = RunApp.Device.class, shadows = {RunApp.DeviceWebView.class, CryptoPrompt.class,
        RunApp.DeviceReveal.class, RunApp.DeviceActivity.class, RunApp.DeviceNotifications.class,
        RunApp.DevicePackages.class})
public class RunApp {

    /** The platform's normal permissions, which a device grants at install to an app whose manifest declares them. */
    private static final List<String> INSTALL_TIME = List.of(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.USE_BIOMETRIC, Manifest.permission.USE_FINGERPRINT, Manifest.permission.RECEIVE_BOOT_COMPLETED,
            Manifest.permission.FOREGROUND_SERVICE, Manifest.permission.FOREGROUND_SERVICE_LOCATION, Manifest.permission.FOREGROUND_SERVICE_DATA_SYNC,
            Manifest.permission.WAKE_LOCK, Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);

    /** MainApplication as a device starts it: servers reachable and content providers created before onCreate. */
    public static class Device extends MainApplication {
        @Override
        public void onCreate() {
            try {
                System.out.println("== stub server: " + StubServer.start());
                // the manifest's normal permissions granted at install, the runtime ones as the user allowed; none it doesn't declare
                List<String> granted = new ArrayList<>(INSTALL_TIME);
                granted.addAll(Arrays.asList(System.getProperty("app.grant", "").split(",")));
                granted.retainAll(Arrays.asList(getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions));
                shadowOf(this).grantPermissions(granted.toArray(new String[0]));
                String[] at = System.getProperty("app.location", "").split(",");
                if (at.length == 2) DeviceLocation.fix(this, Double.parseDouble(at[0]), Double.parseDouble(at[1]));
                ((ShadowBiometricManager) Shadow.extract(getSystemService(BiometricManager.class))).setCanAuthenticate(true); // a finger enrolled
                ShadowFingerprintManager reader = Shadow.extract(getSystemService(FingerprintManager.class));
                reader.setIsHardwareDetected(true); // on the fingerprint reader too
                reader.setDefaultFingerprints(1);
                ShadowTelephonyManager phone = shadowOf(getSystemService(TelephonyManager.class)); // a phone's carrier
                phone.setNetworkOperatorName("Carrier");
                phone.setNetworkCountryIso("us");
                ConnectivityManager network = getSystemService(ConnectivityManager.class); // its network reaches the internet
                NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
                shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), internet);
                playServices();
                Screens.installProviders(this);
                sounds();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            super.onCreate();
        }

        /**
         * Play services and the Play Store installed as on a phone: system apps signed with Google's key (the first of
         * the keys that the Play services library checks them against), Play services of the version the library asks for.
         */
        private void playServices() throws Exception {
            Object[] google = ReflectionHelpers.getStaticField(Class.forName("com.google.android.gms.common.zzm"), "zza");
            Signature key = new Signature(ReflectionHelpers.<byte[]>callInstanceMethod(google[0], "zzf"));
            for (String name : List.of("com.google.android.gms", "com.android.vending")) {
                PackageInfo p = new PackageInfo();
                p.packageName = name;
                p.versionCode = GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE;
                p.signatures = new Signature[] {key};
                p.applicationInfo = new ApplicationInfo();
                p.applicationInfo.packageName = name;
                p.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
                shadowOf(getPackageManager()).installPackage(p);
            }
            shadowOf(this).declareActionUnbindable("com.google.android.play.core.install.BIND_UPDATE_SERVICE"); // the store's update service: none for this app
        }

        /** The device's media player plays the app's raw sounds (MediaPlayer.create), each as long as its file. */
        private void sounds() throws Exception {
            for (java.lang.reflect.Field raw : com.jalrazo.android.resources.R.raw.class.getFields()) {
                try (AudioInputStream sound = AudioSystem.getAudioInputStream(new BufferedInputStream(getResources().openRawResource(raw.getInt(null))))) {
                    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + getPackageName() + "/" + raw.getInt(null)),
                            new ShadowMediaPlayer.MediaInfo((int) (sound.getFrameLength() * 1000 / sound.getFormat().getFrameRate()), 0));
                } catch (UnsupportedAudioFileException notSound) {
                    // a raw file that is no sound (the app's canned answers)
                }
            }
        }
    }

    /**
     * A device's WebView: its client hears each page start and finish (no page is shown here, nor runs the script of a page
     * loaded from a URL; a page given as data runs its script, PageScript), or, for a page at a host whose name does not
     * resolve (neither the stub server's nor one this machine reaches), whose connection is refused or whose server answers
     * an HTTP error status, its start, the load error a device reports (ERROR_HOST_LOOKUP, ERROR_CONNECT) or the HTTP error
     * (onReceivedHttpError) and its finish; reload() loads the last page again; the scripts that the app sends to the page
     * (javascript: URLs, which load no page, and evaluateJavascript) are kept, and run in a page given as data.
     */
    @Implements(WebView.class)
    public static class DeviceWebView extends ShadowWebView {
        final Queue<String> scripts = new ConcurrentLinkedQueue<>();
        @RealObject private WebView view;
        private Runnable lastPage;

        @Implementation
        @Override
        protected void loadUrl(String url, Map<String, String> headers) {
            if (url.startsWith("javascript:")) {
                scripts.add("page loads " + url);
                PageScript.run(view, url.substring("javascript:".length()), null);
                return;
            }
            lastPage = () -> loadUrl(url, headers);
            PageScript.unload(view);
            Object failure = !url.matches("(?i)https?:.*") ? null
                    : hostUnknown(url) ? error(WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED") : answer(url, headers);
            if (failure != null) {
                performNoPageLoadClientCallbacks();
                super.loadUrl(url, headers);
                failed(url, failure);
                return;
            }
            performSuccessfulPageLoadClientCallbacks();
            super.loadUrl(url, headers);
        }

        @Implementation
        @Override
        protected void reload() {
            super.reload();
            if (lastPage != null) lastPage.run();
        }

        private static boolean hostUnknown(String url) {
            String host = Uri.parse(url).getHost();
            if (host == null) return false;
            try {
                InetAddress.getByName(host);
                return false;
            } catch (UnknownHostException e) {
                return true;
            }
        }

        /**
         * The page's answer at a host that resolves, as a device's WebView loads it (the client's own answer first, as
         * shouldInterceptRequest gives the app's local pages): null when it loads, the answer (status, reason phrase,
         * headers) when it has an HTTP error status, the load error when the connection is refused.
         */
        private Object answer(String url, Map<String, String> headers) {
            WebResourceResponse served = getWebViewClient() == null ? null : getWebViewClient().shouldInterceptRequest(view, request(url, headers));
            if (served != null) return served.getStatusCode() < 400 ? null : served;
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                if (headers != null) headers.forEach(c::setRequestProperty);
                String cookies = android.webkit.CookieManager.getInstance().getCookie(url); // the cookies the app set for the page
                if (cookies != null) c.setRequestProperty("Cookie", cookies);
                try {
                    if (c.getResponseCode() < 400) return null;
                    Map<String, String> h = new HashMap<>();
                    c.getHeaderFields().forEach((k, v) -> {
                        if (k != null) h.put(k, String.join(", ", v));
                    });
                    String type = c.getContentType() == null ? null : c.getContentType().split(";")[0].trim();
                    return new WebResourceResponse(type, null, c.getResponseCode(), c.getResponseMessage(), h, null);
                } finally {
                    c.disconnect();
                }
            } catch (ConnectException e) {
                return error(WebViewClient.ERROR_CONNECT, "net::ERR_CONNECTION_REFUSED");
            } catch (IOException e) {
                return null; // no answer this machine can get: the page counts as loaded
            }
        }

        /** The main frame's request for the page (a URL without a path asks for its host's root, "/", as a WebView's URL has it). */
        private static WebResourceRequest request(String url, Map<String, String> headers) {
            Uri u = Uri.parse(url);
            Uri asked = u.getPath() == null || u.getPath().isEmpty() ? u.buildUpon().path("/").build() : u;
            return new WebResourceRequest() {
                @Override public Uri getUrl() { return asked; }
                @Override public boolean isForMainFrame() { return true; }
                @Override public boolean isRedirect() { return false; }
                @Override public boolean hasGesture() { return false; }
                @Override public String getMethod() { return "GET"; }
                @Override public Map<String, String> getRequestHeaders() { return headers == null ? Map.of() : headers; }
            };
        }

        private static WebResourceError error(int code, String description) {
            return new WebResourceError() {
                @Override public int getErrorCode() { return code; }
                @Override public CharSequence getDescription() { return description; }
            };
        }

        /**
         * The page's start, its load error (a WebResourceError) or HTTP error (a WebResourceResponse) as a device's WebView
         * reports them for the main frame, and its finish (none once destroyed).
         */
        private void failed(String url, Object failure) {
            WebResourceRequest request = request(url, null);
            new Handler(Looper.getMainLooper()).post(() -> {
                WebViewClient client = getWebViewClient();
                if (client == null || wasDestroyCalled()) return;
                client.onPageStarted(view, url, null);
                if (wasDestroyCalled()) return; // the app's handlers may close the page's screen between the calls
                if (failure instanceof WebResourceResponse) client.onReceivedHttpError(view, request, (WebResourceResponse) failure);
                else client.onReceivedError(view, request, (WebResourceError) failure);
                if (!wasDestroyCalled()) client.onPageFinished(view, url);
            });
        }

        @Implementation
        @Override
        protected void evaluateJavascript(String script, android.webkit.ValueCallback<String> callback) {
            scripts.add("page runs " + script);
            PageScript.run(view, script, callback);
            super.evaluateJavascript(script, callback);
        }

        @Implementation
        @Override
        protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
            lastPage = () -> loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
            PageScript.load(view, baseUrl, data);
            performSuccessfulPageLoadClientCallbacks();
            super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        }

        @Implementation
        @Override
        protected void loadData(String data, String mimeType, String encoding) {
            lastPage = () -> loadData(data, mimeType, encoding);
            PageScript.load(view, "data:" + mimeType, data);
            performSuccessfulPageLoadClientCallbacks();
            super.loadData(data, mimeType, encoding);
        }
    }

    /**
     * A device's render thread runs a view's circular reveal to its end, which the software drawing here does not: the
     * reveal's radius runs on the main looper's frames instead (the view is not clipped to it).
     */
    @Implements(android.view.ViewAnimationUtils.class)
    public static class DeviceReveal {
        @Implementation
        protected static android.animation.Animator createCircularReveal(View view, int centerX, int centerY, float startRadius, float endRadius) {
            return android.animation.ValueAnimator.ofFloat(startRadius, endRadius);
        }
    }

    /**
     * A device's activity. Its back (target 34) past the app's own handlers: at the root of the task, on a launcher
     * activity of the app, the task goes to the background (paused and stopped, not destroyed); else the activity
     * finishes. Its permission requests, each kept until the user answers it (one made while another is open is cancelled
     * at once by the activity, as on a device).
     */
    @Implements(Activity.class)
    public static class DeviceActivity extends ShadowActivity {
        @RealObject private Activity activity;
        /** The permission requests that the activity opened and the user has not answered yet, oldest first. */
        final Queue<PermissionsRequest> asks = new ConcurrentLinkedQueue<>();

        @Implementation
        @Override
        protected void requestPermissions(String[] permissions, int requestCode, int deviceId) {
            if (!ReflectionHelpers.<Boolean>getField(activity, "mHasCurrentPermissionsRequest")) asks.add(new PermissionsRequest(permissions, requestCode, deviceId));
            super.requestPermissions(permissions, requestCode, deviceId);
        }

        @Implementation
        @Override
        protected void onBackPressed() {
            Intent launcher = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
            if (isTaskRoot() && launcher != null && launcher.getComponent().getClassName().equals(activity.getClass().getName())) {
                moveTaskToBack(true);
            } else {
                super.onBackPressed();
            }
        }
    }

    /** A device's package manager: the app's permissions as granted to it (Robolectric's says granted for all it declares). */
    @Implements(value = android.app.ApplicationPackageManager.class, isInAndroidSdk = false)
    public static class DevicePackages extends ShadowApplicationPackageManager {
        @Implementation
        @Override
        protected int checkPermission(String permName, String pkgName) {
            Application app = RuntimeEnvironment.getApplication();
            return app.getPackageName().equals(pkgName) ? app.checkSelfPermission(permName) : super.checkPermission(permName, pkgName);
        }
    }

    /** A device's notifications for an app that targets 34 on SDK 35: on while the app holds POST_NOTIFICATIONS, else none posted. */
    @Implements(NotificationManager.class)
    public static class DeviceNotifications extends ShadowNotificationManager {
        @Implementation
        @Override
        protected boolean areNotificationsEnabled() {
            return RuntimeEnvironment.getApplication().checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
        }

        @Implementation
        @Override
        protected void notify(String tag, int id, Notification notification) {
            if (areNotificationsEnabled()) super.notify(tag, id, notification);
        }
    }

    /** The activities followed, top last, with the activity that started each and its start (for results). */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Map<Activity, ShadowActivity.IntentForResult> starts = new LinkedHashMap<>();
    private final Map<Activity, Activity> callers = new LinkedHashMap<>();
    private final Set<BiometricPrompt> prompts = new HashSet<>();
    private final Set<Activity> stopped = new HashSet<>();
    /** Screens paused as another takes their place: stopped (and destroyed, true: as they end) once it is shown, as on a device. */
    private final Map<ActivityController<? extends Activity>, Boolean> leaving = new LinkedHashMap<>();
    /** Activities started under another started at once: a device creates them when they come to the front. */
    private final Set<Activity> unborn = new HashSet<>();
    private final Map<Queue<String>, String> answers = new LinkedHashMap<>();
    private final Map<String, ServiceController<? extends Service>> services = new LinkedHashMap<>();
    private final Map<String, String> notified = new LinkedHashMap<>();
    private final Set<String> alarmed = new HashSet<>();
    /** The app's last image-capture request, which the camera app answers ("camera" step), and the screen that made it. */
    private ShadowActivity.IntentForResult capture;
    private Activity captureCaller;
    private final Set<View> snackbars = new HashSet<>();
    private int toasted;
    private int startIds;
    private String shown;
    private Bitmap display;
    private int shots;

    @Test
    public void run() throws Exception {
        ShadowChoreographer.setPaused(true); // frames come at the display's pace, as on a device (the map home lays its card out on each)
        File[] old = new File("target/screenshots").listFiles((dir, name) -> name.matches("app-\\d+\\.png"));
        for (File f : old == null ? new File[0] : old) f.delete();
        String q = System.getProperty("app.qualifiers", "");
        if (!q.isEmpty()) RuntimeEnvironment.setQualifiers(q);
        stack.add(Screens.launch(System.getProperty("app.activity"), System.getProperty("app.extras")));
        settle();
        JSONArray calls = calls();
        for (int i = 0; i < calls.length(); i++) {
            call(calls.getJSONObject(i));
            settle();
        }
        JSONArray steps = new JSONArray(System.getProperty("app.steps", "[]"));
        for (int i = 0; i < steps.length(); i++) {
            JSONArray step = steps.getJSONArray(i);
            System.out.println("== step " + step);
            if ("call".equals(step.getString(0))) {
                call(step.getJSONObject(1));
            } else if ("push".equals(step.getString(0))) {
                push(step.getJSONObject(1));
            } else if ("launcher".equals(step.getString(0))) {
                launcher();
            } else if ("notification".equals(step.getString(0))) {
                if (!notificationTap(step.getString(1))) System.out.println("== step not done: no notification \"" + step.getString(1) + "\" posted");
            } else if (!appShown()) {
                System.out.println("== step not done: no screen of the app is shown");
            } else if ("back".equals(step.getString(0))) {
                back();
            } else if (!step(step.getString(0), step.getString(1), step.optString(2, null))) {
                System.out.println("== step not done: " + ("biometric".equals(step.getString(0)) ? (ShadowBiometricPrompt.getCurrentPrompt() == null ? "no biometric prompt is shown" : "no answer \"" + step.getString(1) + "\" to a biometric prompt")
                        : "no " + ("type".equals(step.getString(0)) ? "text field " : "") + "\"" + step.getString(1) + "\" on the shown screen"));
            }
            settle();
            if (appShown()) printSent(top()); // under a screen that stayed the same (a reloaded page's)
        }
    }

    /** The scripts that the screen's page was sent, kept till now (as the bridge script a dialog's page gets). */
    private static void printSent(Object screen) {
        WebView page = webView(window(screen));
        for (String s; page != null && (s = ((DeviceWebView) Shadow.extract(page)).scripts.poll()) != null; ) System.out.println("== " + s);
    }

    /** One plugin call through the topmost activity's bridge (a Cordova activity's plugin manager), as the web app makes it; its first answer printed. */
    private void call(JSONObject c) throws Exception {
        String plugin = c.optString("plugin", null), page = c.optString("js", null), method = c.getString("method");
        String name = (plugin != null ? plugin : page != null ? page : c.getString("cordova")) + "." + method;
        String args = c.has("args") ? c.get("args").toString().replace("$STUB", System.getProperty(StubServer.URL_PROPERTY)) : null;
        if (page != null) {
            System.out.println("== " + name + ": " + pageCall(name, page, method, args));
            return;
        }
        Activity shown = null; // the topmost activity with a bridge: the web app beneath a native screen still calls
        for (int i = stack.size() - 1; i >= 0 && shown == null; i--) {
            Activity a = stack.get(i).get();
            if (a instanceof BridgeActivity || a instanceof CordovaActivity && plugin == null) shown = a;
        }
        if (shown == null) {
            System.out.println("== " + name + ": no bridge (" + (stack.isEmpty() ? "no screen of the app is shown"
                    : "no Capacitor" + (plugin == null ? " or Cordova" : "") + " activity is open") + ")");
            return;
        }
        Queue<String> later = new ConcurrentLinkedQueue<>();
        String said = plugin != null ? PluginCalls.call(((BridgeActivity) shown).getBridge(), plugin, method, args, later)
                : shown instanceof CordovaActivity
                ? PluginCalls.cordova(((CordovaWebView) ReflectionHelpers.getField(shown, "appView")).getPluginManager(), c.getString("cordova"), method, args, later)
                : PluginCalls.cordova(((BridgeActivity) shown).getBridge(), c.getString("cordova"), method, args, later);
        System.out.println("== " + name + ": " + said);
        answers.put(later, name);
    }

    /** The plugin calls of -Dapp.calls, or the one of -Dapp.plugin / -Dapp.cordova with -Dapp.method. */
    private static JSONArray calls() throws Exception {
        JSONArray calls = new JSONArray(System.getProperty("app.calls", "[]"));
        String method = System.getProperty("app.method");
        if (method != null) {
            String args = System.getProperty("app.args", "");
            JSONObject c = new JSONObject().put("method", method);
            if (System.getProperty("app.plugin") != null) c.put("plugin", System.getProperty("app.plugin"));
            else if (System.getProperty("app.js") != null) c.put("js", System.getProperty("app.js"));
            else c.put("cordova", System.getProperty("app.cordova"));
            if (!args.isEmpty()) c.put("args", args.trim().startsWith("[") ? new JSONArray(args) : new JSONObject(args));
            calls.put(c);
        }
        return calls;
    }

    /**
     * The page's script calling a method of the shown web view's JavaScript interface with the arguments of a JSON
     * array; answers what the method returns and the scripts the app then sends to the page (its callbacks), the
     * later ones printed as they come.
     */
    private String pageCall(String name, String jsInterface, String method, String jsonArgs) throws Exception {
        WebView page = appShown() ? webView(window(top())) : null;
        Object bridge = page == null ? null : shadowOf(page).getJavascriptInterface(jsInterface);
        if (bridge == null) return "no web view with the JavaScript interface " + jsInterface;
        JSONArray a = new JSONArray(jsonArgs == null ? "[]" : jsonArgs);
        for (Method m : bridge.getClass().getMethods()) {
            if (!m.getName().equals(method) || m.getParameterCount() != a.length()) continue;
            String before = shadowOf(page).getLastLoadedUrl();
            Queue<String> scripts = ((DeviceWebView) Shadow.extract(page)).scripts;
            answers.remove(scripts);
            scripts.clear();
            m.setAccessible(true); // an interface class of the app's own may be private
            Object returned = null;
            Throwable thrown = null;
            try {
                Object[] values = new Object[a.length()];
                for (int i = 0; i < values.length; i++) {
                    Class<?> t = m.getParameterTypes()[i];
                    Number n = a.get(i) instanceof Number ? (Number) a.get(i) : 0; // as a device's bridge: another value is 0 for a number, false for a boolean
                    values[i] = t == int.class ? n.intValue() : t == long.class ? n.longValue() : t == float.class ? n.floatValue()
                            : t == boolean.class ? Boolean.TRUE.equals(a.get(i)) : t == double.class ? n.doubleValue() : a.isNull(i) ? null : a.getString(i);
                }
                returned = m.invoke(bridge, values);
            } catch (ReflectiveOperationException | IllegalArgumentException | JSONException e) { // as a device's WebView, a script error for the page, which goes on
                thrown = e instanceof InvocationTargetException ? e.getCause() : e;
                System.out.println("[INFO:CONSOLE(1)] \"Uncaught Error: Java exception was raised during method invocation\", source: " + page.getUrl() + " (1)");
            }
            settle();
            String after = shadowOf(page).getLastLoadedUrl();
            StringBuilder said = new StringBuilder(thrown != null ? "throws " + thrown : m.getReturnType() == void.class ? "called" : "returns " + returned);
            if (after != null && !after.equals(before)) said.append(", page loads ").append(after);
            for (String s; (s = scripts.poll()) != null; ) said.append(", ").append(s);
            answers.put(scripts, name);
            return said.toString();
        }
        System.out.println("[INFO:CONSOLE(1)] \"Uncaught Error: Method not found\", source: " + page.getUrl() + " (1)"); // as a device's WebView
        return "no method " + method + " with " + a.length() + " arguments";
    }

    private static WebView webView(View v) {
        if (v instanceof WebView) return (WebView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Runs the main looper, its clock moving 100 ms a step, following what the app starts, until the shown
     * screen has stayed the same for a second and a half and no delayed work is due within 15 s of the clock
     * (a screen's timed reveal runs, as a user waits for it; at most 30 s); then prints it and its screenshot.
     */
    private void settle() throws Exception {
        String last = null;
        long since = System.currentTimeMillis(), end = since + 30000, stillAt = SystemClock.uptimeMillis();
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle(); // what other threads posted meanwhile runs first: a device's start of an activity comes after it
            follow();
            boolean onScreen = appShown();
            if (onScreen && top() == activity() && !activity().hasWindowFocus() && window(top()).isAttachedToWindow()) { // as a device focuses the shown window (a text field's suggestions wait for it)
                stack.get(stack.size() - 1).windowFocusChanged(true);
            }
            if (onScreen) frame(window(top()));
            String now = onScreen ? tree(top()) + stack.size() : "";
            if (!now.equals(last)) {
                last = now;
                since = System.currentTimeMillis();
                stillAt = SystemClock.uptimeMillis();
            } else if (System.currentTimeMillis() - since > 1500) {
                long due = nextDue();
                if (due == 0 || due > stillAt + 15000) break;
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(0, due - SystemClock.uptimeMillis())));
            }
        }
        answers.forEach((later, name) -> {
            for (String a; (a = later.poll()) != null; ) System.out.println("== " + name + ": " + a);
        });
        if (!appShown()) return;
        Object top = top();
        String tree = tree(top);
        if ((top.hashCode() + tree).equals(shown)) return;
        shown = top.hashCode() + tree;
        System.out.println("== " + (top instanceof Activity ? "" : (top instanceof Dialog ? "dialog " : "popup ") + top.getClass().getName() + " over ")
                + activity().getClass().getName() + " (application " + MainApplication.class.getName() + ")");
        System.out.print(tree);
        printSent(top);
        String path = System.getProperty("app.screenshot", "target/screenshots/app.png");
        if (++shots > 1) path = path.replaceFirst("(\\.png)?$", "-" + shots + ".png");
        System.out.println("== screenshot: " + Screens.screenshot(window(top), new File(path), dropDowns().toArray(new View[0])).getAbsolutePath());
    }

    /**
     * When the main looper's next message of the app's own falls due (0: none), past the display's sync barriers and
     * frame messages, which a shown animation (a progress spinner) keeps at the queue's head.
     */
    private static long nextDue() {
        MessageQueue queue = Looper.getMainLooper().getQueue();
        synchronized (queue) {
            Message m = ReflectionHelpers.getField(queue, "mMessages");
            while (m != null && (m.getTarget() == null || m.isAsynchronous())) m = ReflectionHelpers.getField(m, "next");
            return m == null ? 0 : m.getWhen();
        }
    }

    /**
     * Draws the shown window as the device's display does, which moves scrolls and drawers that animate as they draw; a
     * window not yet attached (its first traversal, a frame later, attaches it) is not drawn yet.
     */
    private void frame(View root) {
        if (!root.isAttachedToWindow()) return;
        if (display == null || display.getWidth() != root.getWidth() || display.getHeight() != root.getHeight()) {
            display = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        }
        if (root.isLayoutRequested()) { // a device lays a window out before it draws it
            root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
            root.layout(root.getLeft(), root.getTop(), root.getRight(), root.getBottom());
        }
        Object attached = ReflectionHelpers.getField(root, "mAttachInfo");
        if (attached != null) ReflectionHelpers.setField(attached, "mDrawingTime", SystemClock.uptimeMillis()); // the frame's time, which legacy view animations read
        root.draw(new Canvas(display));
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
                if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) System.out.println("== started outside the app: " + intent);
                if (MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction())) {
                    capture = start;
                    captureCaller = activity();
                }
                continue;
            }
            Activity caller = stack.isEmpty() ? null : activity();
            for (int i = stack.size() - 1; unborn.contains(caller) && i > 0; ) caller = stack.get(--i).get();
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
            System.out.println("== started " + cls.getName());
            toFront();
            int flags = intent.getFlags(); // a singleTop / singleTask activity of the manifest: as the flags would have it
            if (info.activityInfo.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP) flags |= Intent.FLAG_ACTIVITY_SINGLE_TOP;
            if (info.activityInfo.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) flags |= Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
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
            if (!stack.isEmpty() && !activity().isFinishing() && !unborn.contains(activity()) && stopped.add(activity())) {
                leaving.put(stack.get(stack.size() - 1).pause(), false);
            }
            ActivityController<? extends Activity> next = Robolectric.buildActivity(cls, new Intent(intent).setClassName(app, cls.getName()));
            shadowOf(next.get()).setIsTaskRoot(stack.isEmpty());
            stack.add(next);
            unborn.add(next.get());
            starts.put(next.get(), start);
            callers.put(next.get(), caller);
        }
        if (!stack.isEmpty() && unborn.remove(activity())) {
            stack.get(stack.size() - 1).setup();
            // what it starts as it is created (a screen that finishes and starts itself anew) comes on top at once, as on a device
            if (shadowOf(app).peekNextStartedActivityForResult() != null) {
                follow();
                return;
            }
        }
        for (int i = stack.size() - 1; i >= 0; i--) { // the last one too: the task is then empty
            ActivityController<? extends Activity> c = stack.get(i);
            if (!c.get().isFinishing()) continue;
            Activity caller = callers.get(c.get());
            ShadowActivity.IntentForResult s = starts.get(c.get());
            end(i);
            if (s != null && s.requestCode >= 0 && caller != null && !caller.isDestroyed()) {
                shadowOf(caller).receiveResult(s.intent, shadowOf(c.get()).getResultCode(), shadowOf(c.get()).getResultIntent());
            }
            if (i == stack.size() && i > 0 && !activity().isFinishing()) show(stack.get(i - 1));
        }
        leaving.forEach((c, ends) -> {
            c.stop();
            if (ends) System.out.println("== finished " + c.destroy().get().getClass().getName());
        });
        leaving.clear();
        if (!stack.isEmpty() && shadowOf(activity()).isTaskMovedToBack() && stopped.add(activity())) { // back on the home
            stack.get(stack.size() - 1).pause().stop();
            System.out.println("== in the background: " + activity().getClass().getName());
        }
        for (ActivityManager.RunningAppProcessInfo p : app.getSystemService(ActivityManager.class).getRunningAppProcesses()) { // in front while it shows a screen
            if (p.pid == android.os.Process.myPid()) p.importance = appShown() ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        }
        Intent si;
        while ((si = shadowOf(app).getNextStartedService()) != null) {
            ResolveInfo info = app.getPackageManager().resolveService(si, 0);
            if (info == null || !app.getPackageName().equals(info.serviceInfo.packageName)) continue;
            ServiceController<? extends Service> s = services.get(info.serviceInfo.name);
            if (s == null) {
                @SuppressWarnings("unchecked")
                Class<? extends Service> cls = (Class<? extends Service>) Class.forName(info.serviceInfo.name);
                System.out.println("== service " + cls.getName());
                services.put(cls.getName(), s = Robolectric.buildService(cls, si).create());
            }
            s.withIntent(si).startCommand(0, ++startIds);
        }
        while ((si = shadowOf(app).getNextStoppedService()) != null) {
            ResolveInfo info = app.getPackageManager().resolveService(si, 0);
            if (info != null && services.containsKey(info.serviceInfo.name)) stopService(info.serviceInfo.name);
        }
        for (Map.Entry<String, ServiceController<? extends Service>> e : new ArrayList<>(services.entrySet())) {
            if (shadowOf(e.getValue().get()).isStoppedBySelf()) stopService(e.getKey());
        }
        for (StatusBarNotification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getActiveNotifications()) {
            Bundle x = n.getNotification().extras;
            String said = x.getCharSequence(Notification.EXTRA_TITLE) + ": " + x.getCharSequence(Notification.EXTRA_TEXT);
            if (!said.equals(notified.put(n.getTag() + n.getId(), said))) System.out.println("== notification " + said);
        }
        alarms(app);
        transients(app);
        for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
            for (ShadowActivity.PermissionsRequest ask; (ask = ((DeviceActivity) shadowOf(c.get())).asks.poll()) != null; ) {
                int[] results = new int[ask.requestedPermissions.length];
                for (int i = 0; i < results.length; i++) {
                    results[i] = c.get().checkSelfPermission(ask.requestedPermissions[i]);
                    System.out.println("== permission " + ask.requestedPermissions[i] + ": " + (results[i] == PackageManager.PERMISSION_GRANTED ? "Allow" : "Deny"));
                }
                Intent answer = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, ask.requestedPermissions)
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
                boolean covered = ReflectionHelpers.<Boolean>getField(c.get(), "mResumed"); // the device's permission screen covers it: paused, resumed after the answer
                if (covered) c.pause();
                ReflectionHelpers.callInstanceMethod(Activity.class, c.get(), "dispatchRequestPermissionsResult",
                        ClassParameter.from(int.class, ask.requestCode), ClassParameter.from(Intent.class, answer)); // as the device's permission screen answers
                if (covered) c.resume();
            }
        }
        BiometricPrompt prompt = ShadowBiometricPrompt.getCurrentPrompt();
        if (prompt != null && prompts.add(prompt)) {
            System.out.println("== biometric prompt: " + prompt.getTitle() + " / " + prompt.getSubtitle() + " / " + prompt.getDescription());
        }
    }

    /**
     * Each toast and snackbar printed as it shows (a snackbar, in a window of the app, is gone a moment later): its
     * text (a snackbar's snackbar_text).
     */
    private void transients(Application app) {
        List<android.widget.Toast> toasts = shadowOf(app).getShownToasts();
        for (; toasted < toasts.size(); toasted++) {
            System.out.println("== toast " + ReflectionHelpers.getField(Shadow.extract(toasts.get(toasted)), "text"));
        }
        for (View w : ReflectionHelpers.<List<View>>getField(WindowManagerGlobal.getInstance(), "mViews")) {
            List<View> found = new ArrayList<>();
            find(w, "snackbar_text", found);
            for (View bar : found) if (snackbars.add(bar)) System.out.println("== snackbar " + ((TextView) bar).getText());
        }
    }

    /** Each alarm that the app sets, printed once as the device takes it: in how many minutes it goes off, and what it sends. */
    private void alarms(Application app) {
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            boolean clock = a.type == AlarmManager.RTC || a.type == AlarmManager.RTC_WAKEUP;
            long in = a.getTriggerAtMs() - (clock ? System.currentTimeMillis() : SystemClock.elapsedRealtime());
            Intent sent = a.operation == null ? null : shadowOf(a.operation).getSavedIntent();
            if (alarmed.add(a.operation + "@" + a.getTriggerAtMs())) {
                System.out.println("== alarm in " + Math.round(in / 60000.0) + " min: " + (sent == null ? a.getTag() : sent.getAction() != null ? sent.getAction() : sent.getComponent()));
            }
        }
    }

    private void stopService(String name) {
        services.remove(name).destroy();
        System.out.println("== service stopped " + name);
    }

    /** Ends the stacked activity at index i as a device does when it finishes or its task is cleared. */
    private void end(int i) {
        ActivityController<? extends Activity> c = stack.remove(i);
        if (i == 0 && !stack.isEmpty()) shadowOf(stack.get(0).get()).setIsTaskRoot(true);
        if (unborn.remove(c.get())) return;
        if (stopped.remove(c.get()) && !leaving.containsKey(c)) c.destroy();
        else if (!c.get().isDestroyed()) {
            leaving.put(leaving.containsKey(c) ? c : c.pause(), true); // stopped and destroyed once the next screen is shown
            return;
        }
        System.out.println("== finished " + c.get().getClass().getName());
    }

    /** Brings a stacked activity that another covered back to the front (creating it if it was covered at its start). */
    private void show(ActivityController<? extends Activity> c) {
        if (unborn.remove(c.get())) c.setup();
        if (stopped.remove(c.get())) {
            if (leaving.remove(c) == null) c.restart();
            c.resume(); // one paused as another took its place, which has ended, resumes
        }
    }

    /** Whether an activity of the app is shown: the task has one, not sent to the background. */
    private boolean appShown() {
        return !stack.isEmpty() && !stopped.contains(activity());
    }

    private Activity activity() {
        return stack.get(stack.size() - 1).get();
    }

    /**
     * The shown screen: the top activity's popup that takes the touches (an open menu's) or newest dialog still showing,
     * else the top activity.
     */
    private Object top() {
        List<View> windows = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        for (int i = windows.size() - 1; i >= 0; i--) {
            View w = windows.get(i);
            if (w.getClass().getName().endsWith("PopupDecorView") && w.isShown() && owner(w.getContext()) == activity()
                    && (((WindowManager.LayoutParams) w.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) return w;
        }
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && owner(dialogs.get(i).getContext()) == activity()) return dialogs.get(i);
        }
        return activity();
    }

    /** The top activity's shown drop-downs (a text field's suggestions): its popups that take no focus and hold a list with rows. */
    private List<View> dropDowns() {
        List<View> found = new ArrayList<>();
        for (View w : ReflectionHelpers.<List<View>>getField(WindowManagerGlobal.getInstance(), "mViews")) {
            if (w.getClass().getName().endsWith("PopupDecorView") && w.isShown() && owner(w.getContext()) == activity() && holdsList(w)
                    && (((WindowManager.LayoutParams) w.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) != 0) found.add(w);
        }
        return found;
    }

    private static boolean holdsList(View v) {
        if (v instanceof android.widget.AbsListView) return ((android.widget.AbsListView) v).getCount() > 0;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) if (holdsList(((ViewGroup) v).getChildAt(i))) return true;
        return false;
    }

    /** The shown screen's view tree, its drop-downs' after it. */
    private String tree(Object screen) {
        StringBuilder tree = new StringBuilder(Screens.viewTree(window(screen)));
        for (View d : dropDowns()) tree.append(Screens.viewTree(d));
        return tree.toString();
    }

    private static Context owner(Context c) {
        while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        return c;
    }

    private static View window(Object screen) {
        if (screen instanceof View) return (View) screen;
        return screen instanceof Dialog ? ((Dialog) screen).getWindow().getDecorView() : ((Activity) screen).getWindow().getDecorView();
    }

    /**
     * A user's typing ("type", view, text) or tap ("tap", view[, n: the n-th of that name]; "marker", a map marker's title;
     * "map", "lat,lng" on the shown map) or drag ("drag", view, "dx,dy" dp) on the shown screen,
     * the view by its id name or text (a tap is a finger's: the view scrolled into sight, then down and up at its
     * centre); the user's answer to the biometric prompt ("biometric", "finger", "unknown": a finger not recognised, or "cancel"); or the web app's local
     * broadcast to the shown hybrid wrapper ("broadcast", action, extras).
     */
    private boolean step(String kind, String target, String text) throws Exception {
        if ("broadcast".equals(kind)) {
            Intent intent = new Intent(target).putExtras(Screens.extras(new JSONObject(text == null ? "{}" : text)));
            return android.support.v4.content.LocalBroadcastManager.getInstance(activity()).sendBroadcast(intent);
        }
        if ("camera".equals(kind)) return camera(target);
        if ("biometric".equals(kind)) {
            if (ShadowBiometricPrompt.getCurrentPrompt() == null) return false;
            if ("cancel".equals(target)) {
                ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "Authentication canceled by user");
            } else if ("unknown".equals(target)) {
                ShadowBiometricPrompt.failCurrentSessionOnce(); // a finger not recognised: the prompt stays open
            } else if (!"finger".equals(target)) {
                return false;
            } else if (CryptoPrompt.success != null) {
                CryptoPrompt.success.run();
            } else {
                ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
            }
            return true;
        }
        View root = window(top());
        if ("marker".equals(kind)) return MapTap.marker(root, target);
        if ("map".equals(kind)) return MapTap.at(root, Double.parseDouble(target.split(",")[0]), Double.parseDouble(target.split(",")[1]));
        if ("submit".equals(kind)) {
            WebView page = webView(root);
            return page != null && Screens.submit(page, new JSONObject(target));
        }
        for (View d : "tap".equals(kind) ? dropDowns() : List.<View>of()) { // a drop-down's row, over the screen
            List<View> rows = new ArrayList<>();
            find(d, target, rows);
            if (!rows.isEmpty()) return Screens.finger(d, rows.get(0));
        }
        View v = "home".equals(target) ? home(root) : null;
        if (v == null) {
            List<View> found = new ArrayList<>();
            find(root, target, found);
            // the first that a finger at its centre reaches (not one that another covers, as an open drawer does), else the first
            v = found.stream().filter(f -> reaches(root, f)).findFirst().orElse(found.isEmpty() ? null : found.get(0));
            if ("tap".equals(kind) && text != null) v = found.size() < Integer.parseInt(text) ? null : found.get(Integer.parseInt(text) - 1); // ["tap",name,n]: the n-th
        }
        if (v == null) return composeStep(root, target, "type".equals(kind) ? text : null);
        if ("type".equals(kind)) {
            TextView field = field(v);
            if (field != null) {
                field.requestFocus(); // a keyboard types into the focused field, as a finger on it focuses it
                field.setError(null); // a keyboard's input clears the field's error
                field.setText(text);
            }
            return field != null;
        }
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        if (!reaches(root, v)) { // scrolled only to the screen's edge, under a bar that floats there: on past the bar
            View over = over(root, v);
            int[] bar = new int[2];
            over.getLocationInWindow(bar);
            v.requestRectangleOnScreen(bar[1] + over.getHeight() / 2 > root.getHeight() / 2
                    ? new Rect(0, 0, v.getWidth(), v.getHeight() + over.getHeight()) : new Rect(0, -over.getHeight(), v.getWidth(), v.getHeight()), true);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return "drag".equals(kind) ? drag(root, v, text) : Screens.finger(root, v);
    }

    /**
     * The camera app's photo for the app's image-capture request: the picture file written where the request's
     * EXTRA_OUTPUT points (a content URI through the app's provider), or, where it names none, the picture in the result's
     * "data", and RESULT_OK handed back to the screen that asked.
     */
    private boolean camera(String picture) throws Exception {
        if (capture == null || captureCaller.isDestroyed()) return false;
        Uri out = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Intent result = null;
        if (out == null) { // no file asked for: the picture itself comes back, as a camera app's thumbnail
            result = new Intent().putExtra("data", android.graphics.BitmapFactory.decodeFile(picture));
        } else {
            try (OutputStream photo = captureCaller.getContentResolver().openOutputStream(out)) {
                Files.copy(Paths.get(picture), photo);
            }
        }
        shadowOf(captureCaller).receiveResult(capture.intent, Activity.RESULT_OK, result);
        capture = null;
        return true;
    }

    /**
     * A finger's drag of a view by "dx,dy" dp: down at its centre (else at the nearest point of its centre line that no
     * other view covers, as a finger goes beside a pin standing there), moved, and up.
     */
    private static boolean drag(View root, View v, String by) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        int x = at[0] + v.getWidth() / 2, y = at[1] + v.getHeight() / 2;
        for (int dx = 0; dx < v.getWidth() / 2; dx++) {
            if (touches(hit(root, x + dx, y), v)) {
                x += dx;
                break;
            }
            if (touches(hit(root, x - dx, y), v)) {
                x -= dx;
                break;
            }
        }
        float dp = root.getResources().getDisplayMetrics().density;
        String[] d = by.split(",");
        return Screens.drag(root, x, y, Float.parseFloat(d[0].trim()) * dp, Float.parseFloat(d[1].trim()) * dp);
    }

    /** The device's back button, pressed and let go: its key goes to the shown screen's window (a dialog's, a popup's, the activity's). */
    private void back() {
        long now = SystemClock.uptimeMillis();
        window(top()).dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
        window(top()).dispatchKeyEvent(new KeyEvent(now, SystemClock.uptimeMillis(), KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
    }

    /** A user's tap on the app's launcher icon: its task brought back to the front as it was, else the launcher activity started. */
    private void launcher() {
        Application app = RuntimeEnvironment.getApplication();
        if (stack.isEmpty()) {
            app.startActivity(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return;
        }
        toFront();
        show(stack.get(stack.size() - 1));
    }

    /** The task comes to the front (an activity of the app starts, the launcher icon): it is no longer in the background. */
    private void toFront() {
        for (ActivityController<? extends Activity> c : stack) {
            if (!shadowOf(c.get()).isTaskMovedToBack()) continue;
            ReflectionHelpers.setField(Shadow.extract(c.get()), "isTaskMovedToBack", false);
            shown = null; // its screen prints again
        }
    }

    /** A user's tap on the posted notification with that title: its content intent sent, the notification gone if it cancels itself. */
    private static boolean notificationTap(String title) throws Exception {
        NotificationManager tray = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        for (StatusBarNotification n : shadowOf(tray).getActiveNotifications()) {
            Notification posted = n.getNotification();
            if (posted.contentIntent == null || !title.equals(String.valueOf(posted.extras.getCharSequence(Notification.EXTRA_TITLE)))) continue;
            posted.contentIntent.send();
            if ((posted.flags & Notification.FLAG_AUTO_CANCEL) != 0) tray.cancel(n.getTag(), n.getId());
            return true;
        }
        return false;
    }

    /**
     * A push message as Firebase delivers it: Play services' broadcast of a high-priority message ("topic" or "from", its
     * "data" and "notification" keys), which Firebase's receiver hands to the manifest's one MESSAGING_EVENT service.
     */
    private static void push(JSONObject m) throws Exception {
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").addFlags(Intent.FLAG_RECEIVER_FOREGROUND)
                .putExtra("from", m.has("topic") ? "/topics/" + m.getString("topic") : m.optString("from", null))
                .putExtra("google.message_id", "0:" + System.nanoTime()).putExtra("google.sent_time", System.currentTimeMillis())
                .putExtra("google.delivered_priority", "high").putExtra("google.original_priority", "high");
        putAll(message, "", m.optJSONObject("data"));
        if (m.has("notification")) message.putExtra("gcm.n.e", "1");
        putAll(message, "gcm.notification.", m.optJSONObject("notification"));
        new FcmBroadcastProcessor(RuntimeEnvironment.getApplication()).process(message);
    }

    private static void putAll(Intent message, String prefix, JSONObject values) throws Exception {
        for (Iterator<String> k = values == null ? List.<String>of().iterator() : values.keys(); k.hasNext(); ) {
            String key = k.next();
            message.putExtra(prefix + key, values.getString(key));
        }
    }

    /** The text field that typing into a view reaches: the view itself, else the first shown one within it. */
    private static TextView field(View v) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && v.onCheckIsTextEditor()) return (TextView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = field(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** The view drawn over a view's centre: of the views around it, the one holding the view that a finger there reaches. */
    private static View over(View root, View target) {
        View over = hitAtCentre(root, target);
        while (!isWithin(target, (View) over.getParent())) over = (View) over.getParent();
        return over;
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

    /** The action bar's home button (the menu item android.R.id.home): a shown toolbar's navigation button. */
    private static View home(View v) {
        if (v instanceof ImageButton && v.isShown() && v.getParent().getClass().getSimpleName().equals("Toolbar")) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = home(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** The shown views whose id name, text or content description is `target`, in the view tree's order. */
    private static void find(View v, String target, List<View> found) {
        if (!v.isShown()) return;
        if (target.equals(Screens.idName(v)) || v instanceof TextView && target.equalsIgnoreCase(((TextView) v).getText().toString().trim())
                || v.getContentDescription() != null && target.equalsIgnoreCase(v.getContentDescription().toString())) {
            found.add(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), target, found);
    }

    /** Whether a finger at the view's centre touches it (or a view within it, or around it) rather than one drawn over it. */
    private static boolean reaches(View root, View target) {
        return touches(hitAtCentre(root, target), target);
    }

    /** Whether the view that a finger touches is the target, lies within it or holds it. */
    private static boolean touches(View hit, View target) {
        return isWithin(hit, target) || isWithin(target, hit);
    }

    /** The view that a finger at the view's centre touches. */
    private static View hitAtCentre(View root, View target) {
        int[] at = new int[2];
        target.getLocationInWindow(at);
        return hit(root, at[0] + target.getWidth() / 2, at[1] + target.getHeight() / 2);
    }

    private static boolean isWithin(View v, View group) {
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) if (p == group) return true;
        return false;
    }

    /** The deepest shown view at a point of the window, the last drawn of overlapping ones. */
    private static View hit(View v, int x, int y) {
        for (int i = v instanceof ViewGroup ? ((ViewGroup) v).getChildCount() - 1 : -1; i >= 0; i--) {
            View c = ((ViewGroup) v).getChildAt(i);
            int[] at = new int[2];
            c.getLocationInWindow(at);
            if (c.isShown() && x >= at[0] && x < at[0] + c.getWidth() && y >= at[1] && y < at[1] + c.getHeight()) return hit(c, x, y);
        }
        return v;
    }
}
