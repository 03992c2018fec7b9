/*
 * Hosts a web page in a full-screen dialog and reports how it ends through
 * WebViewDialogListener.onDismiss: an OK result when the page reaches the redirect URI or the user
 * closes it, and a cancelled result on a main-frame load or HTTP error. onCreate builds the whole
 * dialog in a fixed order: it adds the link's query parameters, sets cookies and headers, installs
 * the WebView clients, loads the page, and starts listening for local broadcasts. Navigations pass
 * through processRequest, which hands mail, phone, custom-scheme and intent links to other apps
 * and sends PDF links to DownloadManager. Page scripts reach native code through onJSAction.
 * Replies from the app side come back as "onIonicToWebview" broadcasts and are re-dispatched into
 * the page as DOM events. A single Timer defers main-frame HTTP errors, and it is cancelled
 * whenever a new main-frame navigation starts.
 */
package com.jalrazo.android.discounts.plugin.webview;

import static com.jalrazo.android.discounts.nativecode.webview.WebViewPopupHelper.fileNameOf;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.preference.PreferenceManager;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jalrazo.android.discounts.plugin.R;
import com.jalrazo.android.discounts.util.DeviceUtil;
import com.getcapacitor.PermissionState;
import com.google.android.gms.common.util.Strings;

import io.sentry.Sentry;
import io.sentry.SentryLevel;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.function.Consumer;

import org.json.JSONObject;

/**
 * Subclasses supply only the layout resource name. Every view lookup in setViewReferences expects
 * that layout to contain the ids it asks for.
 */
@SuppressLint("LogNotTimber")
public abstract class BaseWebViewDialog extends AppCompatDialog {

    /**
     * Delay in milliseconds before a main-frame HTTP error closes the dialog. A main-frame
     * navigation, goBack or closeView inside this window cancels the pending close.
     */
    private final int HTTP_ERROR_TIMEOUT = 5000;
    /**
     * Message types from the page that are handled here instead of being forwarded as broadcasts;
     * onJSAction checks the "type" field against this array.
     */
    private final String[] nativeJsActions = new String[]{"close"};
    public static String TAG = "BaseWebViewDialog";
    protected WebView webView;
    protected Link link;
    protected FrameLayout bottomBar;
    /**
     * onDismiss gets the result code, an action label ("Result", "Close" or "Error"), the URL
     * involved, an error code and a message. requestPermission must eventually call the callback
     * it is given, or a pending PDF download never continues.
     */
    public interface WebViewDialogListener {
        void onDismiss(int resultCode, String action, String viewUrl, String code, String message);
        void requestPermission(Consumer<PermissionState> permissionStateCallback);
    }
    /**
     * Built in the constructor from flingGestureListener. Field initializers run before the
     * constructor body, so that listener already exists even though it is declared further down.
     */
    private final GestureDetector gestureDetector;
    private ImageView imageClose;
    private ImageView sheetBar;
    private ProgressBar progressBar;
    private Activity owner;
    /**
     * The redirect_uri parameter of the link. Any navigation whose URL starts with this value
     * finishes the dialog with RESULT_OK.
     */
    private String redirectUrl;
    /**
     * Updated by processRequest on every intercepted navigation and passed to onDismiss. It stays
     * null if the dialog ends before any navigation has been intercepted.
     */
    private String currentUrl;
    private WebViewDialogListener actionsListener;
    private Timer timerHttpError;
    private View topBar;
    private float lastEventY;
    /**
     * Recorded on ACTION_DOWN but used only for logging; the drag itself works from lastEventY.
     */
    private float initY;
    private View contentView;
    /**
     * Script text read once in onCreate and evaluated again after every page finishes, so each new
     * document gets the bridge.
     */
    private String javascriptBridge;
    /**
     * Hold a PDF download while the storage permission request is pending, because the permission
     * callback receives only the permission state.
     */
    private Uri downloadUri = null;
    private String downloadFilename = null;

    protected abstract String getLayoutName();

    protected Activity getOwner() {
        return owner;
    }

    public void setActionsListener(WebViewDialogListener listener) {
        actionsListener = listener;
    }

    /**
     * Only stores the owner, link and gesture detector. All view work waits for onCreate, where
     * the dialog's content is built.
     */
    public BaseWebViewDialog(final Activity activity, Link link) {
        super(activity, R.style.Theme_AAAMobile_Material_NoActionBar_WebView);
        this.owner = activity;
        this.link = link;
        gestureDetector = new GestureDetector(activity, flingGestureListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read before processParameters changes link.url. The redirect_uri value is also appended
        // to the query string along with the other parameters.
        redirectUrl = getRedirectUrlFromLink(link);

        String layoutName = getLayoutName();
        // Resolves the layout by name at run time. getIdentifier returns 0 when no layout of that
        // name exists in the application's package.
        int layoutId = getOwner().getResources().getIdentifier(layoutName, "layout", getOwner().getApplication().getPackageName());

        this.contentView = LayoutInflater.from(getOwner()).inflate(layoutId, null);
        setContentView(contentView);

        // The order matters: view references must exist before styling and configuration.
        // Parameters, cookies and clients must be in place before loadUrl so the first request
        // carries the final URL and cookies and its callbacks are handled.
        setViewReferences();
        setWindowStyle();
        processParameters();
        configureWebView();
        configureCookies();
        setButtonListeners();
        loadUrl();

        // Exposes an IonicBridge to page scripts as the global object AAAWebview.
        webView.addJavascriptInterface(new IonicBridge(this), "AAAWebview");

        javascriptBridge = getBridgeJavascript();

        // Listens for replies addressed to the page. finish unregisters this receiver before the
        // WebView is destroyed.
        LocalBroadcastManager
                .getInstance(getContext())
                .registerReceiver(receiver, new IntentFilter("onIonicToWebview"));
    }

    private String getRedirectUrlFromLink(Link link) {
        // Returns null when the link has no params map or no redirect_uri entry, which turns off
        // redirect detection in processRequest.
        return link.params != null ? link.params.get("redirect_uri") : null;
    }

    private void setViewReferences() {
        imageClose = findViewById(R.id.imageClose);
        sheetBar = findViewById(R.id.sheet_bar);
        progressBar = findViewById(R.id.progressBar);
        topBar = findViewById(R.id.top_bar);
        webView = findViewById(R.id.webView);
        bottomBar = findViewById(R.id.bottom_bar);
    }

    private void setWindowStyle() {
        int color = getColorFromOptions();
        // Back presses still close the dialog because onBackPressed calls closeView directly.
        setCancelable(false);
        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        wlp.windowAnimations = R.style.DialogAnimation;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Makes the status bar transparent. Together with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, the
        // window draws the area behind it.
        window.setStatusBarColor(getOwner().getResources().getColor(R.color.transparent, getOwner().getResources().newTheme()));

        setNavigationBarIconColor(window, color);

        setTopBarBackground(color);
        setDismissIconVisibilityAndColor(color);

        // hideBottomNav removes the bottom bar from the layout entirely (GONE), so it takes up no
        // space.
        bottomBar.setVisibility(link.options.hideBottomNav ? View.GONE: View.VISIBLE);
    }

    private void setNavigationBarIconColor(Window window, int color) {
        // The navigation bar gets a variant of the top-bar color computed by ColorUtil with a
        // factor of 0.8.
        window.setNavigationBarColor(ColorUtil.manipulateColor(color, 0.8f));

        if(ColorUtil.needsDarkTheme(color)) {
            View decorView = window.getDecorView();
            int flags = decorView.getSystemUiVisibility();

            // SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR exists only from API 26. Clearing it keeps the
            // navigation bar icons light on a color that ColorUtil reports as needing a dark
            // theme.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                decorView.setSystemUiVisibility(flags);
            }
        }
    }

    private void setDismissIconVisibilityAndColor(int color) {
        //-- If slideToDismiss is enabled, disable the top close icon
        imageClose.setVisibility(link.options.slideToDismiss ? View.GONE : View.VISIBLE);
        // Tints the close icon with a color that ColorUtil derives to contrast with the bar color.
        imageClose.setColorFilter(ColorUtil.getContrastingColor(color));

        //-- Process the sheet bar icon
        if(sheetBar != null) {
            //-- If slideToDismiss is disabled, disable the sheet bar icon
            sheetBar.setVisibility(!link.options.slideToDismiss ? View.GONE : View.VISIBLE);
            // Expects the sheet bar image to be a GradientDrawable; any other drawable type makes
            // this cast throw.
            GradientDrawable drawable = (GradientDrawable) sheetBar.getDrawable();
            drawable.setColor(ColorUtil.getContrastingColor(color));
        }
    }

    private void setTopBarBackground(int color) {
        Drawable bg = topBar.getBackground();

        // Recoloring a GradientDrawable keeps its shape and corners. setBackgroundColor would
        // replace the whole drawable with a flat color.
        if(bg instanceof GradientDrawable) {
            GradientDrawable gradient = (GradientDrawable) bg;
            gradient.setColor(color);
        }
        else {
            topBar.setBackgroundColor(color);
        }
    }

    private void checkNavigationForUnsecureProtocol(String url) {
        // Only URLs with a lowercase "http:" prefix are reported. HTTPS, other schemes and null
        // are ignored.
        if(url != null && url.startsWith("http:")) {
            try {
                URL targetUrl = new URL(url);
                String host = targetUrl.getHost();
                String message = "Unsecure link for host: " + (host == null ? "unknown_host" : host);

                Intent intent = new Intent();
                intent.setAction("logEvent");
                Bundle bundle = new Bundle();
                bundle.putString("destination", "sentry");
                bundle.putString("origin", "webview");
                bundle.putString("eventName", message);
                bundle.putString("URL", url);
                bundle.putString("originalURL", link.url);
                intent.putExtras(bundle);

                // Sent as a local "logEvent" broadcast marked for Sentry, carrying both the
                // navigated URL and the link's starting URL. If the URL is malformed, the
                // exception is logged and nothing is sent.
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
            }
            catch(Exception ex) {
                Log.e(TAG, "Error checking for unsecure URL", ex);
            }
        }
    }
    private void processParameters() {
        try {
            String toAppend = "?";
            List<String> all = new ArrayList<>();

            for (String key : link.params.keySet()) {
                String value = link.params.get(key);

                if (value != null) {
                    //-- check if a param contains $OS_VERSION keyword
                    if(value.equalsIgnoreCase("$OS_VERSION")) {
                        //-- if it does, replace it with the android OS version
                        value = URLEncoder.encode(Build.VERSION.RELEASE + "-" + DeviceUtil.getVersionCodeName(), "utf-8");
                    }

                    //-- check if a param contains $DEVICE_MODEL keyword
                    if(value.equalsIgnoreCase("$DEVICE_MODEL")) {
                        //-- if it does, replace it with manufacturer - model
                        value = URLEncoder.encode(Build.MANUFACTURER + "-" + Build.MODEL, "utf-8");
                    }

                    //-- check if a param contains $APP_VERSION keyword
                    if(value.equalsIgnoreCase("$APP_VERSION")) {
                        //-- if it does, replace it with the application version name
                        Context context = getOwner().getApplicationContext();
                        // Reads the version name of this application's own package. A lookup
                        // failure lands in the catch below, which leaves link.url unchanged.
                        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                        value = URLEncoder.encode(packageInfo.versionName, "utf-8");
                    }

                    all.add(String.format("%s=%s", key, value));
                }
            }

            // If nothing was collected, the URL keeps its original form with no dangling "?".
            if(all.size() > 0) {
                if (link.url.contains("?"))
                    toAppend = "&";

                link.url += toAppend + TextUtils.join("&", all);
            }
        }
        catch(Exception ex) {
            // A null params map or a lookup failure is caught here. In that case link.url keeps
            // whatever had already been appended, which is nothing because the append happens only
            // after the loop.
            Log.e(TAG, "Error Parsing Parameters from Ionic", ex);
        }

        // Checks the final URL, including any appended query, for plain HTTP.
        checkNavigationForUnsecureProtocol(link.url);

        Log.d(TAG, "Url to load: " + link.url);
    }

    private void configureCookies() {
        // Deletion runs first, and only when the link's options ask for it. After that, the link's
        // cookies and the app identifier cookie are set.
        deleteCookies();

        CookieManager cm = CookieManager.getInstance();
        cm.setAcceptCookie(true);
        // Third-party cookies are enabled for this WebView specifically, so embedded frames from
        // other domains can use their own cookies.
        cm.setAcceptThirdPartyCookies(webView, true);

        processCookies();

        String toAppend = "mobileappidentifier=android";
        cm.setCookie("jalrazo.com", toAppend + ";Domain=aaa.com;");

        // Flushes so the cookies set above are written to storage before the page loads.
        cm.flush();
    }

    /**
     * Makes window.open load its target in this same WebView ('_self') instead of opening a popup.
     * The "||" keeps the first saved original, so injecting this again after later page loads does
     * not wrap the function twice.
     */
    private void overwriteWindow() {
        webView.evaluateJavascript("window.orgWindowOpen = window.orgWindowOpen ||" +
                " window.open;" +
                " window.open = (url, name, features) => {" +
                " return window.orgWindowOpen(url, '_self', features);" +
                "};", null);
    }

    /**
     * Hook for subclasses; the default moves the progress bar to the WebView's 0 to 100 progress
     * value.
     */
    protected void webViewOnProgressChanged(WebView view, int newProgress) {
        progressBar.setProgress(newProgress);
    }

    protected void webViewOnPageStarted(WebView view, String url, Bitmap favicon) {
        webView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * success is false when a main-frame error was seen after the last onPageStarted.
     */
    protected void webViewOnPageFinished(WebView view, String url, boolean success) {
        // Injected scripts do not survive navigation, so the bridge script is run again for each
        // finished page.
        webView.evaluateJavascript(javascriptBridge, null);

        if(link.options.isHoosierDealApp) {
            overwriteWindow();
        }

        progressBar.setVisibility(View.INVISIBLE);
    }

    @SuppressLint("SetJavaScriptEnabled")
    protected void configureWebView() {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Asks the user each time. The last argument of invoke is false, so the answer is
                // not remembered for the origin.
                new AlertDialog.Builder(getContext())
                        .setMessage(origin + " wants to use your location")
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> callback.invoke(origin, true, false))
                        .setNegativeButton(android.R.string.cancel, (dialog, which) -> callback.invoke(origin, false, false))
                        .setCancelable(false)
                        .show();
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                webViewOnProgressChanged(view, newProgress);
            }

            @Override
            public boolean onCreateWindow(final WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                //-- Get Intent Uri from message. If null, we will create Popup webview.
                Message message = view.getHandler().obtainMessage();
                // requestFocusNodeHref fills the message data with the "url" of the focused link.
                // A window opened from script without a link leaves it empty, which leads to the
                // popup path below.
                view.requestFocusNodeHref(message);
                String url = message.getData() == null ? null : message.getData().getString("url");

                //-- If intent.uri exists then load it into the Webview
                if(url != null && !url.isEmpty()) {
                    if (url.startsWith("mailto:")) {
                        try {
                            getOwner().startActivity(new Intent(android.content.Intent.ACTION_SENDTO, Uri.parse(url)));
                        } catch (ActivityNotFoundException e) {
                            Log.e(TAG, e.getMessage(), e);
                        }
                    } else if (url.startsWith("tel:")) {
                        getOwner().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                    } else {
                        loadUrl(url);
                    }

                    // Returning false tells the WebView no new window was created, so resultMsg is
                    // never sent.
                    return false;
                }

                //-- Create Popup webview
                WebViewPopupHelper.createPopupWebView(getOwner(), resultMsg, (Uri downloadUri, String downloadFilename) -> {
                    checkRequestAndDownloadPdfFile(downloadUri, downloadFilename);
                });

                return true;
            }
        });


        // Only PDFs are handled, detected by MIME type or by ".pdf" in the name fileNameOf derives
        // from Content-Disposition. Downloads of any other type are ignored.
        webView.setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) -> {
            Uri sourceUri = Uri.parse(url);
            String filename = fileNameOf(contentDisposition);

            if (mimeType.equals("application/pdf") || filename.contains(".pdf")) {
                Log.d(TAG, String.format("%s -> %s: %s", mimeType, filename, url));
                checkRequestAndDownloadPdfFile(sourceUri, filename);
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            // One flag per client, shared by all pages. It is reset at every page start and
            // cleared by main-frame errors, then passed to webViewOnPageFinished.
            private boolean webViewSuccess = true;

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning true stops the WebView from loading the URL itself; see processRequest
                // for which URLs are taken over.
                return processRequest(request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.i(TAG, "onPageStarted: " + url);
                super.onPageStarted(view, url, favicon);
                webViewSuccess = true;
                webViewOnPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                webViewOnPageFinished(view, url, webViewSuccess);
            }

            @SuppressLint("DefaultLocale")
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                try {
                    // Errors in subresources such as images or scripts are ignored. Only a failed
                    // main document closes the dialog.
                    if (request.isForMainFrame()) {
                        webViewSuccess = false;

                        String errorMessageToShow = String.format("%d: %s", error.getErrorCode(), error.getDescription().toString());
                        Log.e(TAG, error.getErrorCode() + ": " + error.getDescription().toString());
                        // An error with code -6 and description D gives the listener code "-6" and
                        // message "-6: D", with the last intercepted URL.
                        finish(Activity.RESULT_CANCELED, "Error", currentUrl, String.valueOf(error.getErrorCode()), errorMessageToShow);
                    }
                } catch (Exception ex) {
                    Log.e(TAG, ex.getMessage(), ex);
                }
            }

            @SuppressLint("DefaultLocale")
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, final WebResourceResponse error) {
                try {
                    //-- Main frame http errors are reported only after a delay
                    if (request.isForMainFrame()) {
                        // Created on the thread running this callback, so the delayed close is
                        // posted back there from the Timer's own thread instead of touching views
                        // from it.
                        final Handler h = new Handler();
                        TimerTask tt = new TimerTask() {
                            @Override
                            public void run() {
                                h.post(() -> {
                                    webViewSuccess = false;
                                    String errorMessageToShow = String.format("%d: %s", error.getStatusCode(), error.getReasonPhrase());
                                    finish(Activity.RESULT_CANCELED, "Error", currentUrl, String.valueOf(error.getStatusCode()), errorMessageToShow);
                                });
                            }
                        };
                        // Replaces any pending error timer. If no main-frame navigation, goBack or
                        // close happens within HTTP_ERROR_TIMEOUT, the dialog finishes as
                        // cancelled with "status: reason".
                        startTimer(tt, HTTP_ERROR_TIMEOUT);
                    }
                } catch (Exception ex) {
                    Log.e(TAG, ex.getMessage(), ex);
                }
            }
        });

        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Needed for onCreateWindow above to be called at all; without multiple-window support,
        // window.open navigates the current view instead.
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setAllowContentAccess(true);

        // enable location
        webView.getSettings().setGeolocationEnabled(true);

        // enable zoom
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // Pinch zoom stays available while the on-screen zoom buttons are hidden.
        webView.getSettings().setDisplayZoomControls(false);
        // Compatibility mode lets an HTTPS page load some HTTP subresources, such as images,
        // instead of blocking all of them.
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    /**
     * With caching enabled, a saved state for this URL is restored instead of loading. If there is
     * no saved state, the page loads over the network as usual.
     */
    public void loadUrl() {
        if(link.options.enableCache) {
            if(!restoreWebViewState()) {
                loadUrl(link.url);
            }
        } else {
            loadUrl(link.url);
        }
    }

    /**
     * Every load, including links followed from onCreateWindow, sends the link's header map, with
     * the default header added when missing.
     */
    private void loadUrl(String url) {
        prepareHeaders();
        webView.loadUrl(url, link.options.headers);
    }

    private void prepareHeaders() {
        // A caller-supplied "mobileapp" header takes precedence; the default is added only when
        // that key is absent.
        if(!link.options.headers.containsKey("mobileapp")) {
            link.options.headers.put("mobileapp", "aaa-mobile-android");
        }
    }

    private void deleteCookies() {
        if(link.options.deleteCookies) {
            Log.i(TAG, "Request for deleting all cookies");
            CookieManager cm = CookieManager.getInstance();
            // removeAllCookies is asynchronous; the callback only logs whether anything was
            // removed.
            cm.removeAllCookies(success -> Log.d(TAG, success ? "Cookies have been deleted" : "No cookies have been deleted"));
            cm.flush();
        }
    }

    /**
     * Sets each configured cookie for the link's scheme and host; any port or path in the URL is
     * dropped from the origin. With permanent "true", Max-Age=2592000 is added, otherwise an empty
     * last attribute, so {s, 1, .h.com} gives "s=1; Path=/; Domain=.h.com; ". A malformed link URL
     * is caught and logged, and no cookies are set.
     */
    private void processCookies() {
        try {
            URL url = new URL(link.url);
            String origin = String.format("%s://%s", url.getProtocol(), url.getHost());
            CookieManager cookieManager = CookieManager.getInstance();

            for (Link.LinkOptions.CookieJar cookieJar : link.options.cookies) {
                // Only the exact string "true" counts as permanent; any other value, including
                // null, gives a session cookie.
                String maxAge = "true".equals(cookieJar.permanent) ? "Max-Age=2592000" : "";
                String cookieFinal = String.format("%s=%s; Path=/; Domain=%s; %s", cookieJar.name, cookieJar.value, cookieJar.domain, maxAge);
                Log.d(TAG, "Cookies to set: " + cookieFinal);
                cookieManager.setCookie(origin, cookieFinal);
            }

            cookieManager.flush();
        }
        catch (Exception ex) {
            Log.e(TAG, "Error Parsing Cookies from Ionic", ex);
        }
    }

    /**
     * Returns true when the URL is handled outside the WebView and false to let the WebView load
     * it. The checks run in a fixed order, so a redirect URL ending in ".pdf" finishes the dialog
     * instead of being downloaded.
     */
    private boolean processRequest(WebResourceRequest request) {
        Uri url = request.getUrl();
        String scheme = url.getScheme().toLowerCase();

        //-- Keep track of the current url we are navigating to.
        currentUrl = url.toString();

        Log.i(TAG, "processRequest: " + url);
        //-- Report navigation over plain http
        checkNavigationForUnsecureProtocol(url.toString());

        //-- If the request is for the main frame,
        //-- we should not be showing an error. Otherwise,
        //-- we show the target page and we do not stop loading
        //-- the webview in the middle of the loading process.
        if(request.isForMainFrame())
            stopTimer();

        //-- Navigation based on action url
        if(url.toString().startsWith("mailto:")) {
            try {
                getOwner().startActivity(new Intent(android.content.Intent.ACTION_SENDTO, url));
            } catch (ActivityNotFoundException e) {
                Log.e(TAG, e.getMessage(), e);
            }
        } else if(url.toString().startsWith("tel:")) {
            getOwner().startActivity(new Intent(Intent.ACTION_DIAL, url));
        } else if(redirectUrl != null && url.toString().startsWith(redirectUrl)) {
            // Passes the full redirect URL, query included, so the listener can read values the
            // server put in it.
            finish(Activity.RESULT_OK, "Result", url.toString(), "", "");

        } else if(url.toString().endsWith(".pdf")) {
            // Passes no filename, so downloadPdfFile derives one from the URL.
            checkRequestAndDownloadPdfFile(url, null);
        } else if (link.options.allowedCustomSchemes != null && link.options.allowedCustomSchemes.contains(scheme)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, url);
                getOwner().startActivity(intent);
            }
            catch(ActivityNotFoundException e) {
                Log.e(TAG, e.getMessage(), e);
            }
        } else if (url.toString().startsWith("intent://")) {
            try {
                Uri newUri = Uri.parse(url.toString().replace("intent:", "https:"));
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(newUri);
                getOwner().startActivity(intent);
            } catch (Exception ae) {
                return false;
            }
        } else {
            // With isHoosierDealApp set, every remaining URL opens in an external viewer instead
            // of in this dialog.
            if(link.options.isHoosierDealApp) {
                Intent intent = new Intent(Intent.ACTION_VIEW, url);
                getOwner().startActivity(intent);
                return true;
            }
            return false;
        }

        return true;
    }

    private void checkRequestAndDownloadPdfFile(Uri downloadUri, String downloadFilename) {
        //-- If the API is 29+ then no need for the storage permission
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            downloadPdfFile(downloadUri, downloadFilename);
            return;
        }

        //-- If the permission is available, there is no need to ask for it.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            downloadPdfFile(downloadUri, downloadFilename);
            return;
        }

        //-- Otherwise, request permission and continue the download
        // in onRequestPermissionsResult method.
        this.downloadUri = downloadUri;
        this.downloadFilename = downloadFilename;

        // The download can continue only through the listener's callback; without a listener,
        // nothing more happens.
        if (actionsListener != null) {
            actionsListener.requestPermission(this::onRequestPermissionsResult);
        }
    }

    private void onRequestPermissionsResult(PermissionState permissionState) {
        if(permissionState == PermissionState.GRANTED) {
            downloadPdfFile(downloadUri, downloadFilename);
        } else {
            showPermissionMissingAlert();
        }
    }
    
    /**
     * Fills in a missing or blank filename from the URI, strips any "blob:" prefix, and queues the
     * request. Any failure along the way is reported to Sentry and shown to the user as a toast.
     */
    private void downloadPdfFile(Uri downloadUri, String downloadFilename) {
        try {
            //-- If the filename isn't provided then extract the proper filename
            if (downloadFilename == null || Strings.isEmptyOrWhitespace(downloadFilename))
                downloadFilename = getFileName(downloadUri);

            DownloadManager dm = (DownloadManager) getOwner().getSystemService(Context.DOWNLOAD_SERVICE);
            dm.enqueue(prepareDownloadManagerRequest(checkAndUpdateDownloadUri(downloadUri), downloadFilename));

            String message = "Downloading: " + downloadFilename;
            Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
        } catch(Exception ex) {
            sendSentryError(ex, "WebView PDF Download Error", "downloadPdfFile");
            String message = "Download Error: Downloading PDF failed.";
            Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
        }
    }

    private void sendSentryError(Throwable ex, String eventName, String location) {
        try {
            // The message is captured inside the scope callback, so it carries the level, tags and
            // stack trace set just before it.
            Sentry.configureScope(scope -> {
                scope.setLevel(SentryLevel.ERROR);
                scope.setTag("class.location", location);
                scope.setTag("class", TAG);

                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);

                ex.printStackTrace(pw);

                // Uses an empty string when the exception has no message.
                scope.setExtra("exception", ex.getLocalizedMessage() == null ? "" : ex.getLocalizedMessage());
                scope.setExtra("stacktrace", sw.toString());

                Sentry.captureMessage(eventName);
            });
        }
        catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage(), e);
        }
    }

    private DownloadManager.Request prepareDownloadManagerRequest(Uri downloadUri, String downloadFilename) {
        DownloadManager.Request request  = new DownloadManager.Request(downloadUri);

        //-- Get the cookies by the source url uri
        String cookies = CookieManager.getInstance().getCookie(downloadUri.toString());

        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        // Copies the WebView's cookies for this URL so DownloadManager sends the same session as
        // the page did.
        request.addRequestHeader("Cookie", cookies);
        request.setTitle(downloadFilename);
        request.setDescription("");
        request.setVisibleInDownloadsUi(true);
        request.allowScanningByMediaScanner();

        //- The notification stays visible while downloading and after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // Saves the file under the public Downloads directory with the chosen filename.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, downloadFilename);

        //-- Only PDF files are downloaded here
        request.setMimeType("application/pdf");

        return request;
    }

    private Uri checkAndUpdateDownloadUri(Uri downloadUri) {
        //-- Sometimes the uri is regarded a blob, so we need to remove "blob:" from the url
        if (downloadUri.toString().startsWith("blob:")) {
            String uri = downloadUri.toString().replace("blob:", "");
            downloadUri = Uri.parse(uri);
        }

        return downloadUri;
    }

    private String getFileName(Uri uri) {
        String result = null;

        if (uri.getScheme().equals("content")) {
            try (Cursor cursor = getOwner().getContentResolver().query(uri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);

                    // getColumnIndex returns -1 when the provider lacks DISPLAY_NAME, and then the
                    // path is used instead.
                    if (index >= 0) {
                        result = cursor.getString(index);
                    }
                }
            }
        }

        if (result == null) {
            result = uri.getPath();
        }

        if(result != null) {
            int cut = result.lastIndexOf('/');

            if (cut != -1) {
                result = result.substring(cut + 1);
            }
        }
        else {
            result = "unknown-filename.pdf";
        }

        return result;
    }

    private void showPermissionMissingAlert() {
        new AlertDialog.Builder(getContext())
                .setTitle("Download Error: Permission Denied")
                .setMessage("To view documents, please enable Storage by accessing System Settings, Apps Permission on this device and try again.")
                .setNegativeButton("Ok", null)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    private void setButtonListeners() {
        imageClose.setOnClickListener(v -> closeView());
    }

    /**
     * Notifies the listener before tearing down. The receiver is unregistered before the WebView
     * is destroyed, so no broadcast can reach a destroyed view through it.
     */
    protected void finish(int result, String action, String url, String code, String message) {
        if(actionsListener != null) {
            actionsListener.onDismiss(result, action, url, code, message);
        }

        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
        webView.destroy();
        dismiss();
    }

    private int getColorFromOptions() {
        int color;

        try {
            // Surrounding spaces are allowed; a null or unparsable color falls back to the fixed
            // default below.
            color = Color.parseColor(link.navbarColor.trim());
        }
        catch (Exception ex) {
            color = Color.parseColor("#FF3871C4");
        }

        return color;
    }

    /**
     * Steps back through the WebView history and closes the dialog only when there is no history
     * left. Either way, a pending HTTP-error close is cancelled.
     */
    public void goBack() {
        stopTimer();
        if (webView.canGoBack())
            webView.goBack();
        else
            closeView();
    }

    @Override
    public void onBackPressed() {
        // The system back press always closes the dialog; history navigation is available only
        // through goBack.
        closeView();
    }

    protected void closeView() {
        stopTimer();
        finish(Activity.RESULT_OK, "Close", currentUrl, "", "");
    }

    /**
     * Looks up a Base64 string stored under the final link.url (query included) in the default
     * shared preferences. It unmarshals that string into a Bundle and hands it to
     * WebView.restoreState. Returns false when nothing is stored, so the caller loads normally.
     */
    private boolean restoreWebViewState() {
        String json = PreferenceManager.getDefaultSharedPreferences(getContext()).getString(link.url, "");
        Bundle bundle = null;

        if(!TextUtils.isEmpty(json)) {
            Parcel parcel = Parcel.obtain();

            try {
                byte[] bytes = android.util.Base64.decode(json, android.util.Base64.DEFAULT);
                parcel.unmarshall(bytes, 0, bytes.length);
                parcel.setDataPosition(0);
                bundle = parcel.readBundle(getClass().getClassLoader());
            } finally {
                // The Parcel is recycled even if decoding or unmarshalling throws.
                parcel.recycle();
            }
        }

        if (bundle != null) {
            webView.restoreState(bundle);
            return true;
        }

        return false;
    }

    /**
     * A cancelled Timer cannot be reused, so each error gets a new one after the previous one is
     * stopped. At most one error close is pending at a time.
     */
    private void startTimer(TimerTask tt, long timeout) {
        stopTimer();

        timerHttpError = new Timer();
        timerHttpError.schedule(tt, timeout);
    }

    private void stopTimer() {
        if (timerHttpError != null) {
            timerHttpError.cancel();
            timerHttpError.purge();
        }
    }

    private final GestureDetector.SimpleOnGestureListener flingGestureListener = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            //-- Check if slide to dismiss is enabled and if not return false
            if(!link.options.slideToDismiss)
                return false;

            // This is the system's maximum fling velocity in pixels per second. With a maximum of
            // 8000, a downward fling of 1200 gives a ratio of 0.15, which is above 0.1 and closes
            // the dialog, while 600 gives 0.075 and is ignored.
            int flingDistance = ViewConfiguration.get(getContext()).getScaledMaximumFlingVelocity();
            float flingVelocityRatio = Math.abs(velocityY) / flingDistance;

            // Requires the gesture to end lower on the screen than it started, so upward flings
            // never dismiss.
            if (flingVelocityRatio > 0.1f && (e2.getRawY() > e1.getRawY())) {
                closeView();
                return true;
            }

            return false;
        }
    };

    /**
     * A dialog receives only touches that none of its views consumed, so dragging works on parts
     * such as the top bar, not inside the page. Every event is consumed here, and movement is
     * applied only when slideToDismiss is on.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //-- Handle the gesture for fling event
        if(gestureDetector.onTouchEvent(event)) {
            return true;
        }

        //-- If slideToDismiss is not true, return here as we don't
        //-- want to manipulate the view if slideToDismiss was not set.
        if(!link.options.slideToDismiss)
            return true;

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();

        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                initY = contentView.getY();

                Log.d(TAG, "ACTION_DOWN: " + initY);
                lastEventY = event.getRawY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                //-- This is the current position of the finger on the screen
                float currentY = event.getRawY();

                //-- This is the difference between the previous position
                //-- and the current position. -X means north, +X means south
                float diff = currentY - lastEventY;
                // A finger going from 500 to 530 gives a diff of 30, moving the content 30 pixels
                // down; moving back up gives a negative diff.
                contentView.setY(contentView.getY() + diff);
                contentView.invalidate();

                //-- Update last coordinates and allow
                //-- the execution of other events continue
                lastEventY = currentY;
                break;
            }
            case MotionEvent.ACTION_UP: {
                //-- Reset the bounds of the sliding dialog
                PropertyValuesHolder holder = PropertyValuesHolder.ofFloat("y", 0f);
                ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(contentView, holder);
                animator.setInterpolator(new AccelerateDecelerateInterpolator());
                animator.setDuration(300);
                animator.start();
                break;
            }
        }

        return true;
    }

    /**
     * Expects a JSON string with a "type" field. Types listed in nativeJsActions are handled here
     * and all others are broadcast. Invalid JSON or a missing type is logged and the message is
     * dropped.
     */
    public void onJSAction(String data) {
        try {
            JSONObject json = new JSONObject(data);

            //-- If the webpage called a javascript action intended for the native side,
            //-- handle it natively otherwise pass it to ionic to handle it.
            if(isNativeJSAction(json.getString("type"))) {
                handleNativeJsAction(json);
            } else {
                sendEventToIonic(json);
            }
        }
        catch (Exception e) {
            Log.e(TAG, "Error parsing web view js action", e);
        }
    }

    private void sendEventToIonic(JSONObject json) {
        try {
            //-- NOTE: if we don't have an actionType, we don't have anything to send to Ionic
            Intent intent = new Intent("onWebviewToIonic");
            Bundle args = new Bundle();

            args.putString("actionType", json.getString("type"));

            // callbackId and payload are optional; a missing callbackId reaches the receiver as 0
            // through Bundle.getInt's default.
            if(json.has("callbackId"))
                args.putInt("callbackId", json.getInt("callbackId"));

            if(json.has("payload"))
                args.putString("payload", json.getString("payload"));

            intent.putExtras(args);

            // Synchronous delivery means all registered receivers have run before this returns.
            LocalBroadcastManager.getInstance(getContext()).sendBroadcastSync(intent);
        }
        catch(Exception ex) {
            Log.e(TAG, "Failed to send web view event to Ionic", ex);
        }
    }

    private boolean isNativeJSAction(String action) {
        return Arrays.asList(nativeJsActions).contains(action);
    }

    private void handleNativeJsAction(JSONObject json) {
        try {
            String action = json.getString("type");
            switch (action) {
                // "close" ends the dialog the same way the close button does, with RESULT_OK and
                // action "Close".
                case "close": closeView(); break;
            }
        }
        catch (Exception e) {
            Log.e(TAG, "Failed to handle native web view request", e);
        }
    }

    /**
     * Turns a reply broadcast into a CustomEvent named onAAAMobileEvent on the page's window. The
     * values are quoted as JSON strings, so "share", 3 and "ok" become { detail: { actionType:
     * "share", callbackId: 3, payload: "ok"}}. A missing payload arrives as the quoted string
     * "undefined", not as the JavaScript value undefined.
     */
    private void handleIonicCallbackToWebview(Bundle extras) {
        String actionType = extras.getString("actionType");
        int callbackId = extras.getInt("callbackId");
        String payload = extras.getString("payload", "undefined");

        //-- Values are inserted as quoted JavaScript string literals
        String jsArgs = "{ detail: { actionType: %s, callbackId: %d, payload: %s}}";
        // String.valueOf turns a missing actionType into the text "null" before quoting, so the
        // page gets the string "null".
        jsArgs = String.format(jsArgs, JSONObject.quote(String.valueOf(actionType)), callbackId, JSONObject.quote(payload));

        String js = "(function() { window.dispatchEvent( new CustomEvent('onAAAMobileEvent', %s)); })();";
        js = String.format(js, jsArgs);

        webView.evaluateJavascript(js, null);
    }

    /**
     * Reads the AAAMobileService.js asset in a single read sized by available(). If reading throws
     * IOException, it returns an empty string, so the later injections run an empty script.
     */
    public String getBridgeJavascript() {
        String javascript = "";

        try
        {
            InputStream is = getContext().getResources().getAssets().open("AAAMobileService.js");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            javascript = new String(buffer);
        }
        catch (IOException ex)
        {
            Log.e(TAG, "Error loading javascript file", ex);
        }

        return javascript;
    }


    /**
     * Registered in onCreate for the "onIonicToWebview" action. Each intent's extras are forwarded
     * to the page as an event.
     */
    final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            handleIonicCallbackToWebview(bundle);
        }
    };
 }
