/*
 * Wraps a WebView in a dialog that loads a link's URL with added query values, headers, cookies
 * and optional visitor variables, and reports how it closed to a listener. onCreate runs setup in
 * a fixed order before loading. Each overridden navigation passes through processRequest, which
 * hands mail, phone, custom-scheme and intent links to other activities, closes on the redirect
 * URL and routes PDFs to downloads. Page script reaches native code through JSON actions, and
 * Ionic replies return as local broadcasts dispatched as DOM events. Main-frame load errors close
 * the dialog at once; HTTP errors close it after a delay that a new navigation cancels.
 */
package com.jalrazo.android.discounts.nativecode.webview;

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
import android.content.SharedPreferences;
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
import android.util.Base64;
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

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

import com.jalrazo.android.discounts.R;
import com.jalrazo.android.discounts.nativecode.implementations.GoogleMapLauncher;
import com.jalrazo.android.discounts.util.DeviceUtil;
import com.adobe.marketing.mobile.AdobeCallback;
import com.adobe.marketing.mobile.edge.identity.Identity;
import com.getcapacitor.PermissionState;
import com.google.android.gms.common.util.Strings;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;

import io.sentry.Sentry;
import io.sentry.SentryLevel;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.function.Consumer;

import org.apache.commons.text.StringEscapeUtils;
import org.json.JSONObject;

    /**
     * Subclasses supply only the layout name. The layout must contain a view with id webView,
     * since it is used without a null check. The close icon, sheet bar, progress bar, top bar and
     * bottom bar are each used only when found.
     */
    @SuppressLint("LogNotTimber")
    public abstract class BaseWebViewDialog extends AppCompatDialog {

        /**
         * Used as the log tag and also as the "class" tag on errors sent to Sentry.
         */
        public static String TAG = "BaseWebViewDialog";

        /**
         * On a main-frame HTTP error, these statuses keep the dialog open when the server header
         * matches the listed value or the host passes errorHostIsAllowed.
         */
        private static final List<Integer> CLOUDFLARE_ERROR_CODES = Arrays.asList(403, 503);

        /**
         * Supplies the URL, params, colors and options. processParameters appends to link.url in
         * place, so every later read sees the full URL: the cookie base, the cache key in
         * restoreWebViewState, the unsecure-link report and the Ionic bundle.
         */
        protected Link link;
        protected WebView webView;
        /**
         * Shown or hidden from link.options.hideBottomNav in setWindowStyle.
         */
        protected FrameLayout bottomBar;

        // Constants
        private final int HTTP_ERROR_TIMEOUT = 5000;
        /**
         * Action types the dialog handles itself and does not forward to the Ionic side.
         */
        private final String[] nativeJsActions = {"close","directions"};
        /**
         * Action types that are forwarded to Ionic and then close the dialog.
         */
        private final String[] jsActionsThatRequireClose = { "login" };
        /**
         * Host patterns whose 403/503 errors keep the dialog open. A leading '*' matches a suffix,
         * a trailing '*' matches a prefix, and anything else must match exactly. The constructor
         * may replace this default from remote config.
         */
        private List<String> hostAllowsErrors = Collections.singletonList("*.dealpartner.example");


        // UI Elements
        private ImageView imageClose;
        private ProgressBar progressBar;
        private ImageView sheetBar;
        private View topBar;

        /**
         * Activity used to inflate views, start external intents, reach the download service and
         * post to the UI thread.
         */
        private final Activity owner;
        /**
         * May be null. Every call site checks it, so without a listener a dismissal is not
         * reported and permission requests are skipped.
         */
        private WebViewDialogListener actionsListener;

        /**
         * Last URL seen by processRequest, reported on close and on error. It is set for every
         * overridden request, subframes included. It stays null until the first overridden
         * navigation, because a loadUrl call does not pass through shouldOverrideUrlLoading.
         */
        private String currentUrl;
        /**
         * Prefix that ends the dialog with RESULT_OK once it is navigated to. It is null when
         * params lack redirect_uri, which turns that check off.
         */
        private String redirectUrl;

        private float initY;
        /**
         * Raw screen Y of the previous touch event, so each move shifts the content by the
         * finger's delta since the last event.
         */
        private float lastEventY;
        /**
         * Inflated root view. onTouchEvent drags it up and down, and it is padded by the system
         * bar insets.
         */
        private View contentView;
        private final GestureDetector gestureDetector;
        /**
         * Pending delayed close after a main-frame HTTP error. startTimer replaces it, and
         * main-frame navigation, goBack and closeView cancel it.
         */
        private Timer timerHttpError;
        /**
         * Bridge script text read from assets and injected after every page finish. It is empty if
         * the asset could not be read.
         */
        private String javascriptBridge;

        /**
         * Registered in onCreate for "onIonicToWebview" and unregistered in finish. The extras of
         * each broadcast become a DOM event in the current page.
         */
        final BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Bundle bundle = intent.getExtras();
                handleIonicCallbackToWebview(bundle);
            }
        };


        public void setActionsListener(WebViewDialogListener actionsListener) {
            this.actionsListener = actionsListener;
        }

        protected Activity getOwner() {
            return owner;
        }

        /**
         * The gesture detector is built here, before onCreate, so fling handling is ready when
         * touches arrive. Remote config is read once here, so the error-host patterns do not
         * change for the dialog's lifetime.
         */
        public BaseWebViewDialog(Activity owner, Link link) {
            super(owner, R.style.Theme_AAAMobile_Material_NoActionBar_WebView);
            this.owner = owner;
            this.link = link;
            this.gestureDetector = new GestureDetector(owner, flingGestureListener);

            initializeHostAllowsErrors();
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Read from params, not from the URL, so it does not depend on processParameters
            // running first.
            redirectUrl = getRedirectUrlFromLink(link);
            final String layout = getLayoutName();
            String PACKAGE_NAME = getOwner().getApplication().getPackageName();
            // The layout is looked up by name at runtime, so getLayoutName must return the name of
            // a layout in the app package; getIdentifier returns 0 for an unknown name.
            contentView = LayoutInflater.from(getOwner()).inflate(getOwner().getResources().getIdentifier(layout, "layout", PACKAGE_NAME), null);
            // Padding the root by the system bar insets keeps content out from under the
            // transparent status and navigation bars set in setWindowStyle. Returning CONSUMED
            // stops the insets from reaching child views.
            ViewCompat.setOnApplyWindowInsetsListener(contentView, (v, insets) -> {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                return WindowInsetsCompat.CONSUMED;
            });
            setContentView(contentView);

            // The order matters. Views must be bound before styling. The URL must be fully built
            // before cookies, because processCookies parses link.url, and before loading. The
            // WebView clients must be installed before the load starts.
            setViewReferences();
            setWindowStyle();
            processParameters();
            configureWebView();
            configureCookies();
            setButtonListeners();
            loadUrl();
            webView.setBackgroundColor(Color.parseColor("#FFFFFF"));

            // Exposes an IonicBridge to page scripts under the name AAAWebview. It receives this
            // dialog, so it can call back into it.
            webView.addJavascriptInterface(new IonicBridge(this), "AAAWebview");
            javascriptBridge = getBridgeJavascript();

            // Replies from the Ionic side are received for as long as the dialog is open. finish
            // is the only place that unregisters this receiver.
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, new IntentFilter("onIonicToWebview"));
        }

        @Nullable
        private String getRedirectUrlFromLink(Link link) {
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

        /**
         * Draws the window behind transparent system bars with a transparent background, disables
         * cancelling through setCancelable(false), and colors the top bar and close controls from
         * navbarColor.
         */
        private void setWindowStyle() {
            int color = getColorFromOptions();
            setCancelable(false);
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
            // Enter and exit animations come from the DialogAnimation style.
            window.getAttributes().windowAnimations = R.style.DialogAnimation;
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            setTopBarBackground(color);
            setDismissIconVisibilityAndColor(color);

            if (bottomBar != null) {
                bottomBar.setVisibility(link.options.hideBottomNav ? View.GONE : View.VISIBLE);
            }
        }

        /**
         * The close icon has three cases. The "mwg" style swaps in its own drawable. Any other
         * style on a color other than white or the listed near-white gets a contrasting tint and
         * no background. On white or that near-white, the layout's own look is kept.
         */
        private void setDismissIconVisibilityAndColor(int color) {
            if (imageClose != null) {
                if ("mwg".equals(link.options.closeButtonStyle)) {
                    Drawable newIcon = AppCompatResources.getDrawable(getContext(), R.drawable.ic_hybrid_web_close_mwg);
                    imageClose.setImageDrawable(newIcon);
                    imageClose.setBackground(null);
                } else if (color != Color.WHITE && color != Color.parseColor("#FFF8FAFC")) {
                    imageClose.setBackground(null);
                    imageClose.setColorFilter(ColorUtil.getContrastingColor(color));
                }

                // Always hide the dismiss icon when swipe to dismiss is enabled. Otherwise, these conditions are handled above.
                imageClose.setVisibility(link.options.slideToDismiss ? View.GONE : View.VISIBLE);
            }

            if (sheetBar != null) {
                sheetBar.setVisibility(link.options.slideToDismiss ? View.VISIBLE : View.GONE);
                // The sheet bar image is cast to GradientDrawable without a check, so its drawable
                // must be a shape. It is tinted to contrast with the bar color.
                GradientDrawable shapeDrawable = (GradientDrawable) sheetBar.getDrawable();
                shapeDrawable.setColor(ColorUtil.getContrastingColor(color));
            }
        }

        /**
         * A shaped background is recolored in place so its outline, such as rounded corners,
         * survives; any other background is replaced by a flat color.
         */
        private void setTopBarBackground(int color) {
            if (topBar == null) {
                return;
            }

            Drawable bkg = topBar.getBackground();
            if (bkg instanceof GradientDrawable) {
                ((GradientDrawable) bkg).setColor(color);
            } else {
                topBar.setBackgroundColor(color);
            }
        }

        /**
         * Only URLs starting with the exact text "http:" are reported, so https and other schemes
         * return at once. The report is a local "logEvent" broadcast naming sentry as the
         * destination and carrying the host, the visited URL and the dialog's starting URL. Parse
         * failures are only logged.
         */
        private void checkNavigationForUnsecureProtocol(String url) {
            if (url == null || !url.startsWith("http:")) {
                return;
            }

            try {
                URL aUrl = new URL(url);
                String host = aUrl.getHost() != null ? aUrl.getHost() : "unknown_host";
                String message = "Unsecure link for host: " + host;
                Intent intent = new Intent();
                intent.setAction("logEvent");
                String eventName = "eventName";
                Bundle bundle = new Bundle();
                bundle.putString("destination", "sentry");
                bundle.putString("origin", "webview");
                bundle.putString(eventName, message);
                bundle.putString("URL", url);
                bundle.putString("originalURL", link.url);
                intent.putExtras(bundle);
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
            } catch (Exception ex) {
                Log.e(TAG, "Error checking for unsecure URL", ex);
            }
        }

        private void processParameters() {

            try {
                String delimeter = "?";
                List<String> qs = new ArrayList<>();

                // A null params map throws here. The catch logs it and leaves the URL unchanged,
                // and the unsecure check below still runs.
                for (String s : link.params.keySet()) {
                    String value = link.params.get(s);
                    if (value == null) {
                        continue;
                    }
                    if (value.equalsIgnoreCase("$OS_VERSION")) {
                        value = Build.VERSION.RELEASE + "-" + DeviceUtil.getVersionCodeName();
                        value = URLEncoder.encode(value, "utf-8");
                    }
                    if (value.equalsIgnoreCase("$DEVICE_MODEL")) {
                        value = Build.MANUFACTURER + "-" + Build.MODEL;
                        value = URLEncoder.encode(value, "utf-8");
                    }
                    if (value.equalsIgnoreCase("$APP_VERSION")) {
                        Context context = owner.getApplicationContext();
                        value = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                        value = URLEncoder.encode(value, "utf-8");
                    }
                    qs.add(String.format("%s=%s", s, value));
                }

                // '&' is used when the URL already has a query, so the result stays a single query
                // string.
                if (qs.size() > 0) {
                    if (link.url.contains("?")) {
                        delimeter = "&";
                    }
                    link.url += delimeter + TextUtils.join("&", qs);
                }

            } catch (Exception e) {
                // The append is the last step, so any exception inside the loop, such as missing
                // package info, leaves link.url untouched.
                Log.e(TAG, "Error Parsing Parameters from Ionic", e);
            }

            checkNavigationForUnsecureProtocol(link.url);

            Log.d(TAG, "Url to load: " + link.url);
        }

        /**
         * Clears cookies first when the options ask for it. It then enables first- and third-party
         * cookies for this WebView, adds the link's cookies and a fixed platform marker cookie,
         * and flushes them to storage.
         */
        private void configureCookies() {
            deleteCookies();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.setAcceptThirdPartyCookies(webView, true);
            processCookies();
            cookieManager.setCookie("appvendor.example", "mobileappidentifier=android;Domain=appvendor.example;");
            cookieManager.flush();
        }

        private void overwriteWindow() {
            // Makes the JS window.open() load in the current tab
            webView.evaluateJavascript("window.orgWindowOpen = window.orgWindowOpen || window.open; " +
                            "window.open = (url, name, features) => { " +
                            "return window.orgWindowOpen(url, '_self', features);" +
                            "};"
                    , null);
        }

        /**
         * Hook for subclasses, called from the chrome client. The default mirrors the 0 to 100
         * progress on the bar.
         */
        protected void webViewOnProgressChanged(WebView view, int newProgress){
            if (progressBar != null) {
                progressBar.setProgress(newProgress);
            }
        }

        /**
         * Hook for subclasses. It makes the WebView visible and shows the progress bar whenever a
         * page starts loading.
         */
        protected void webViewOnPageStarted(WebView view, String url, Bitmap favicon) {
            webView.setVisibility(View.VISIBLE);
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Injects the bridge script on every finished page, because each navigation starts a fresh
         * script context. webViewSuccess is false when a main-frame error happened since the last
         * page start.
         */
        protected void webViewOnPageFinished(WebView view, String url, boolean webViewSuccess) {
            webView.evaluateJavascript(javascriptBridge, null);
            if (progressBar != null) {
                progressBar.setVisibility(View.INVISIBLE);
            }
        }

        @SuppressLint("SetJavaScriptEnabled")
        protected void configureWebView() {
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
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
                public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                    // requestFocusNodeHref fills the message data with the "url" of the link the
                    // user targeted. A usable URL other than the accounts host is handled here by
                    // a mail or dial activity or by loading it in this WebView, and false is
                    // returned so no window is made. A null or empty URL, or the accounts URL,
                    // goes to a popup WebView that takes over resultMsg, and true is returned.
                    final Message message = view.getHandler().obtainMessage();
                    view.requestFocusNodeHref(message);
                    String url = message.getData() == null ? null : message.getData().getString("url");

                    // NOTE: If the url is empty or contains the below URL, then we handle the URL with a popup webview
                    // NOTE: If the url starts with "mailto:" or "tel:" we do not handle it with a webview
                    if(url != null && !url.isEmpty() && !url.contains("https://www.accounts.partner.example/")) {
                        if(url.startsWith("mailto:")) {
                            try {
                                getOwner().startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(url)));
                            } catch (ActivityNotFoundException e) {
                                Log.e(TAG, e.getMessage(), e);
                            }
                        } else if(url.startsWith("tel:")){
                            getOwner().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                        } else {
                            loadUrl(url);
                        }
                        return false;
                    }
                    // Downloads started inside the popup follow the same PDF path as this WebView.
                    WebViewPopupHelper.createPopupWebView(getOwner(), resultMsg, (Uri newUrl, String filenameParameter) -> checkRequestAndDownloadPdfFile(newUrl, filenameParameter));
                    return true;
                }
            });

            // Only PDFs are handled, detected by the mime type or by ".pdf" in the file name taken
            // from Content-Disposition. Other downloads are ignored.
            webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
                Uri downloadUri = Uri.parse(url);
                String filename = WebViewPopupHelper.fileNameOf(contentDisposition);
                final String PDF_MIME = "application/pdf";
                if(mimetype.equals(PDF_MIME) || filename.contains(".pdf")) {
                    Log.d(TAG, String.format("%s -> %s: %s", mimetype, filename, url));
                    checkRequestAndDownloadPdfFile(downloadUri, filename);
                }
            });

            webView.setWebViewClient(new WebViewClient() {
                // Reset to true at each page start and set false by a main-frame error, so
                // onPageFinished can tell subclasses whether the last page loaded.
                private boolean webViewSuccess = true;

                // Returning true stops the WebView from loading the URL itself.
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    return processRequest(request);
                }

                @Override
                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    Log.i(TAG, "onPageStarted: " + url);
                    super.onPageStarted(view, url, favicon);
                    webViewSuccess = true;
                    BaseWebViewDialog.this.webViewOnPageStarted(view, url, favicon);
                }

                @Override
                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                public void onPageFinished (WebView view, String url){
                    super.onPageFinished(view, url);
                    BaseWebViewDialog.this.webViewOnPageFinished(view, url, webViewSuccess);
                }

                @Override
                @SuppressLint("DefaultLocale")
                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    try {
                        // Subresource errors such as images or scripts are ignored. A main-frame
                        // failure closes at once with RESULT_CANCELED and a message built from the
                        // code and description. Example: code -2 with description D gives "-2: D".
                        if (request.isForMainFrame()) {
                            webViewSuccess = false;
                            final String msg = String.format("%d: %s", error.getErrorCode(), error.getDescription().toString());
                            Log.e(TAG, String.valueOf(error.getErrorCode()) + ": " + error.getDescription().toString());
                            finish(Activity.RESULT_CANCELED, "Error", currentUrl, String.valueOf(error.getErrorCode()), msg);
                        }
                    } catch (Exception ex) {
                        Log.e(TAG, ex.getMessage(), ex);

                    }
                }

                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                @SuppressLint("DefaultLocale")
                @Override
                public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse error) {
                    try {
                        // 400 never closes. 403 and 503 stay open when the server header matches
                        // or the host is allowed. Every other status schedules a close after
                        // HTTP_ERROR_TIMEOUT of 5000 ms. Example: a 404 closes after 5 s unless
                        // processRequest sees a new main-frame navigation first and stops the
                        // timer.
                        if (request.isForMainFrame()) {
                            int statusCode = error.getStatusCode();
                            Map<String, String> responseHeaders = error.getResponseHeaders();
                            // The header is looked up by the exact lowercase key "server". A map
                            // holding another spelling returns null here, so only the host test
                            // can keep the page open.
                            String server = responseHeaders.get("server");
                            String errorHost = request.getUrl().getHost();

                            // NOTE: A 400 response never closes the webview
                            if(statusCode == 400){
                                return;
                            }

                            // NOTE: Cloudflare error codes don't auto-dismiss the webview when served by cloudflare or from a host that allows errors
                            if (CLOUDFLARE_ERROR_CODES.contains(statusCode) && ("cloudflare".equals(server) || errorHostIsAllowed(errorHost))) {
                                return;
                            }

                            // The Handler is created on the thread running this client callback,
                            // the UI thread, so the Timer thread can post the close back to it.
                            // finish touches views and must run there.
                            Handler uiHandler = new Handler();
                            TimerTask timerTask = new TimerTask() {
                                @Override
                                public void run() {
                                    uiHandler.post(() -> {
                                        webViewSuccess = false;
                                        final String msg = String.format("%d: %s", error.getStatusCode(), error.getReasonPhrase());
                                        finish(Activity.RESULT_CANCELED, "Error", currentUrl, String.valueOf(error.getStatusCode()), msg);
                                    });
                                }
                            };
                            startTimer(timerTask, HTTP_ERROR_TIMEOUT);
                        }
                    } catch (Exception ex) {
                        Log.e(TAG, ex.getMessage(), ex);
                    }
                }
            });

            // Script produced by BlobDownloadJavaScriptInterface, loaded in loadBlob, can reach
            // native code under this name.
            webView.addJavascriptInterface(new BlobDownloadJavaScriptInterface(getContext()), "BlobDownload");

            // JavaScript, DOM storage and multiple windows must stay enabled. The bridge script,
            // the JSON actions and the onCreateWindow handling all depend on them. Compatibility
            // mode lets secure pages load some insecure subresources.
            WebSettings settings = webView.getSettings();
            settings.setDomStorageEnabled(true);
            settings.setDatabaseEnabled(true);
            settings.setLoadsImagesAutomatically(true);
            settings.setJavaScriptEnabled(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setSupportMultipleWindows(true);
            settings.setAllowContentAccess(true);
            settings.setGeolocationEnabled(true);
            settings.setSupportZoom(true);
            settings.setBuiltInZoomControls(true);
            settings.setDisplayZoomControls(false);
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

            // Payment Request is turned on only where the installed WebView reports support for
            // it.
            if (WebViewFeature.isFeatureSupported(WebViewFeature.PAYMENT_REQUEST)) {
                WebSettingsCompat.setPaymentRequestEnabled(settings, true);
            }
        }

        /**
         * Returns false for a null or empty host. Example: the pattern '*.b.c' accepts 'a.b.c' but
         * not 'b.c'. The pattern 'api*' accepts 'api2.b.c'. The pattern 'b.c' accepts only 'b.c'.
         */
        private boolean errorHostIsAllowed(String host) {
            if (host == null || host.isEmpty()) {
                return false;
            }

            for (String allowedHost : hostAllowsErrors) {
                if (allowedHost.startsWith("*")) {
                    if (host.endsWith(allowedHost.substring(1))) { // Allow host suffix
                        return true;
                    }
                } else if(allowedHost.endsWith("*")) {
                    if (host.startsWith(allowedHost.substring(0, allowedHost.length() - 1))) { // Allow host prefix
                        return true;
                    }
                } else if (host.equals(allowedHost)) {
                    return true;
                }
            }

            return false;
        }

        /**
         * With enableCache, a saved state stored under this exact link.url, params included, is
         * restored instead of loading. If nothing is stored, the URL is loaded fresh.
         */
        public void loadUrl() {
            if (link.options.enableCache) {
                if (!restoreWebViewState()) {
                    loadUrl(link.url);
                }
            } else {
                loadUrl(link.url);
            }
        }

        /**
         * The "mobileapp" header is always ensured first. link.options.headers are sent with this
         * load request only, not with the page's later navigations.
         */
        private void loadUrl(String url) {
            prepareHeaders();
            if(link.options.disableTrackingParams){
                webView.loadUrl(url, link.options.headers);
            } else {
                loadUrlWithTrackingParams(url);
            }
        }

        private void loadUrlWithTrackingParams(String url) {
            try {
                Identity.getUrlVariables(new AdobeCallback() {
                    @Override
                    public void call(Object o) {
                        // Forwards to the String overload below, which the SDK interface does not
                        // call directly.
                        call((String) o);
                    }

                    public void call(String response) {
                        Runnable runnable = () -> {
                            if (response != null) {
                                // This local shadows the link field, which is why the loads below
                                // use BaseWebViewDialog.this.link.
                                Uri link = Uri.parse(url);
                                String uriDelimeter = link.getQuery() != null ? "&" : "?";
                                webView.loadUrl(url + uriDelimeter + response, BaseWebViewDialog.this.link.options.headers);
                            } else {
                                webView.loadUrl(url, BaseWebViewDialog.this.link.options.headers);
                            }
                        };
                        owner.runOnUiThread(runnable);
                    }
                });
            } catch (Exception ex) {
                Log.i(TAG, "Identity.appendVisitorInfoForURL Error:" + ex.getLocalizedMessage());
                webView.loadUrl(url, BaseWebViewDialog.this.link.options.headers);
            }

        }

        /**
         * Writes into link.options.headers itself, so later reads of that map include it. An
         * existing "mobileapp" value is kept.
         */
        private void prepareHeaders() {
            if(!link.options.headers.containsKey("mobileapp")) {
                link.options.headers.put("mobileapp", "aaa-mobile-android");
            }
        }

        private void deleteCookies() {
            if (link.options.deleteCookies) {
                Log.i(TAG, "Request for deleting all cookies");
                CookieManager cookieManager = CookieManager.getInstance();

                // removeAllCookies runs asynchronously, and its callback only logs whether
                // anything was removed.
                cookieManager.removeAllCookies(result -> {
                    String message = result ? "Cookies have been deleted" : "No cookies have been deleted";
                    Log.d(TAG, message);
                });

                cookieManager.flush();
            }
        }

        /**
         * Sets each option cookie against the scheme and host of link.url, with Path=/ and the
         * cookie's own Domain. Cookies whose permanent is "true" get a Max-Age of 2592000 seconds,
         * 30 days; others stay session cookies. Example: a, b, .x.y, "true" gives 'a=b; Path=/;
         * Domain=.x.y; Max-Age=2592000'. A malformed URL or null list throws, is logged, and keeps
         * cookies already set.
         */
        private void processCookies() {
            try {
                URL url = new URL(link.url);
                String baseUrl = String.format("%s://%s", url.getProtocol(), url.getHost());
                CookieManager cookieManager = CookieManager.getInstance();
                for (Link.LinkOptions.CookieJar cookie : link.options.cookies) {
                    String persistent = "true".equals(cookie.permanent) ? "Max-Age=2592000" : "";
                    String cookieString = String.format("%s=%s; Path=/; Domain=%s; %s", cookie.name, cookie.value, cookie.domain, persistent);
                    Log.d(TAG, "Cookies to set: " + cookieString);
                    cookieManager.setCookie(baseUrl, cookieString);
                }
                cookieManager.flush();
            } catch (Exception ex) {
                Log.e(TAG, "Error Parsing Cookies from Ionic", ex);
            }
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        private boolean processRequest(WebResourceRequest request) {

            Uri url = request.getUrl();
            String scheme = url.getScheme().toLowerCase();
            currentUrl = url.toString();

            Log.i(TAG, "processRequest: " + url);
            checkNavigationForUnsecureProtocol(currentUrl);
            // A new main-frame navigation cancels a pending HTTP-error close, so a page that
            // errors and then moves on stays open.
            if (request.isForMainFrame()) {
                stopTimer();
            }
            if(url.toString().startsWith("mailto:")) {
                try {
                    getOwner().startActivity(new Intent(Intent.ACTION_SENDTO, url));
                } catch (ActivityNotFoundException e) {
                    Log.e(TAG, e.getMessage(), e);
                }
            } else if(url.toString().startsWith("tel:")){
                getOwner().startActivity(new Intent(Intent.ACTION_DIAL, url));
            } else if (redirectUrl != null && url.toString().toLowerCase().startsWith(redirectUrl.toLowerCase())) {
                finish(Activity.RESULT_OK, "Result", url.toString(), "", "");
            } else if (url.toString().endsWith(".pdf")) {
                checkRequestAndDownloadPdfFile(url, null);
            } else if (!(link.options.allowedCustomSchemes == null) && link.options.allowedCustomSchemes.contains(scheme)) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, url);
                    getOwner().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Log.e(TAG, e.getMessage(), e);
                }
            } else {
                if (url.toString().startsWith("intent://")) {
                    try {
                        Uri fixedUri = Uri.parse(url.toString().replace("intent:", "https:"));
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setData(fixedUri);
                        getOwner().startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        return false;
                    }
                } else {
                    return false;
                }
            }
            return true;
        }

        /**
         * Blob URLs go to downloadBlobPdf. From Android 10 (Q), DownloadManager is used without
         * checking storage permission. Below that, the write permission is checked. If it is
         * missing, the URI and filename are kept in fields for onRequestPermissionsResult, since
         * the listener's consumer receives only the permission state.
         */
        private void checkRequestAndDownloadPdfFile(Uri downloadUri, String filename) {
            final String scheme = downloadUri.getScheme();

            if (scheme != null && scheme.equals("blob")) {
                downloadBlobPdf(downloadUri);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                downloadPdfFile(downloadUri, filename);
            } else if (ContextCompat.checkSelfPermission(getContext(), "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                downloadPdfFile(downloadUri, filename);
            } else {
                this.downloadUri = downloadUri;
                this.downloadFilename = filename;
                if (actionsListener != null) {
                    actionsListener.requestPermission(this::onRequestPermissionsResult);
                }
            }
        }

        /**
         * Host patterns accepted by getValidatedHost. Besides exact names, only a leading "*."
         * wildcard is understood there.
         */
        private final String[] ALLOWED_HOSTS = {"*.appvendor.example"};
        private String getValidatedHost(String urlString) {
            if (urlString == null || Strings.isEmptyOrWhitespace(urlString)) {
                return null;
            }

            try {
                URI uri = new URI(urlString);
                String scheme = uri.getScheme();

                if (!"blob:http".equalsIgnoreCase(scheme) &&
                        !"blob:https".equalsIgnoreCase(scheme) &&
                        !"http".equalsIgnoreCase(scheme) &&
                        !"https".equalsIgnoreCase(scheme)){
                    System.err.println("Invalid scheme: " + scheme);
                    return null;
                }

                String host = uri.getHost();

                if (host == null || host.isEmpty()) {
                    System.err.println("No host found in URI.");
                    return null;
                }

                String hostToTest = host.toLowerCase();

                // Check for exact match or wildcard subdomain match
                for (String allowedHost : ALLOWED_HOSTS) {
                    String allowedHostLower = allowedHost.toLowerCase();
                    if (hostToTest.equals(allowedHostLower)) {
                        return allowedHostLower; // Exact match
                    }

                    if (allowedHost.startsWith("*.")) {
                        String allowedDomain = allowedHost.substring(1); // Remove '*' to get ".domain.com"
                        // The suffix keeps its leading dot, so the bare domain 'b.c' matches only
                        // through the exact-match branch.
                        if (hostToTest.endsWith(allowedDomain)) {
                            return hostToTest; // Wildcard subdomain match
                        }
                    }
                }

                return null; // Host not found in the allowed list or doesn't match wildcard criteria

            } catch (URISyntaxException e) {
                System.err.println("Invalid URI syntax: " + urlString + " - " + e.getMessage());
                return null;
            }
        }

        /**
         * Uses the same permission rule as the file path, but the callback captures the URI
         * itself, so the pending fields are not used. With no permission and no listener, nothing
         * happens.
         */
        private void downloadBlobPdf(Uri downloadUri) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                loadBlob(downloadUri);
            } else if(ContextCompat.checkSelfPermission(getContext(), "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                loadBlob(downloadUri);
            } else if (actionsListener != null) {
                actionsListener.requestPermission(permissionResult -> {
                    if (permissionResult != PermissionState.GRANTED) {
                        showPermissionMissingAlert();
                    } else {
                        loadBlob(downloadUri);
                    }
                });
            }
        }

        private void loadBlob(Uri downloadUri) {
            Uri innerUri = checkAndUpdateDownloadUri(downloadUri);
            String host = getValidatedHost(innerUri.toString());

            if (host == null) {
                Log.i(TAG, "Blob Uri is not from appvendor");
                return;
            }

            String path = innerUri.getPath();

            Uri.Builder filteredUriBuilder = new Uri.Builder()
                    .scheme("blob:https")
                    .authority(host)
                    .path(StringEscapeUtils.escapeHtml4(path));

            for (String param : innerUri.getQueryParameterNames()) {
                String validatedValue = innerUri.getQueryParameter(param);
                filteredUriBuilder.appendQueryParameter(param, StringEscapeUtils.escapeHtml4(validatedValue));
            }

            String filteredUrl = filteredUriBuilder.build().toString();

            webView.loadUrl(BlobDownloadJavaScriptInterface.getBase64StringFromBlobUrl(filteredUrl));
        }

        /**
         * Kept while storage permission is requested. A newer request made before the answer
         * overwrites them.
         */
        private Uri downloadUri = null;
        private String downloadFilename = null;

        /**
         * Called by the listener with the outcome. On GRANTED it continues the download kept in
         * the fields; otherwise it shows the settings hint.
         */
        private void onRequestPermissionsResult(PermissionState result) {
            if (result == PermissionState.GRANTED) {
                downloadPdfFile(downloadUri, downloadFilename);
            } else {
                showPermissionMissingAlert();
            }
        }

        /**
         * Names the file from the URI when no filename was given, strips a "blob:" prefix and
         * queues a DownloadManager request. Any failure is sent to Sentry and shown as a toast, so
         * callers never see an exception.
         */
        private void downloadPdfFile(Uri downloadUri, String filename) {
            try {
                if(filename == null || Strings.isEmptyOrWhitespace(filename)){
                    filename = getFileName(downloadUri);
                }
                Uri fixedDownloadUri = checkAndUpdateDownloadUri(downloadUri);
                DownloadManager.Request request = prepareDownloadManagerRequest(fixedDownloadUri, filename);
                DownloadManager dm = (DownloadManager) getOwner().getSystemService(Context.DOWNLOAD_SERVICE);
                dm.enqueue(request);
                final String message = "Downloading: " + filename;
                Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                sendSentryError(e, "WebView PDF Download Error", "downloadPdfFile");
                Toast.makeText(getContext(), "Download Error: Downloading PDF failed." , Toast.LENGTH_LONG).show();
            }
        }

        /**
         * Sets level, location and class tags plus the exception text and stack trace as extras on
         * the scope, then captures the message from inside configureScope. A failure while
         * reporting is only logged.
         */
        private void sendSentryError(Throwable e, String message, String callLocation) {
            try {
                Sentry.configureScope(scope -> {
                    scope.setLevel(SentryLevel.ERROR);
                    scope.setTag("class.location", callLocation);
                    scope.setTag("class", TAG);

                    StringWriter stringWriter = new StringWriter();
                    e.printStackTrace(new PrintWriter(stringWriter));

                    String exception = e.getLocalizedMessage() == null ? "" : e.getLocalizedMessage();
                    scope.setExtra("exception", exception);
                    scope.setExtra("stacktrace", stringWriter.toString());
                    Sentry.captureMessage(message);

                });
            } catch (Exception ex) {
                Log.e(TAG, ex.getLocalizedMessage(), ex);
            }
        }

        /**
         * Copies the WebView's cookies for this URL into a Cookie header so the download uses the
         * same session. The file is saved to the public Downloads folder under the given name,
         * typed as PDF, and announced when complete.
         */
        private DownloadManager.Request prepareDownloadManagerRequest(Uri fixedDownloadUri, String filename) {
            DownloadManager.Request request = new DownloadManager.Request(fixedDownloadUri);
            CookieManager cookieManager = CookieManager.getInstance();
            String cookie = cookieManager.getCookie(fixedDownloadUri.toString());
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.addRequestHeader("Cookie", cookie);
            request.setTitle(filename);
            request.setDescription("");
            request.setVisibleInDownloadsUi(true);
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename);
            request.setMimeType("application/pdf");
            return request;
        }

        private Uri checkAndUpdateDownloadUri(Uri downloadUri) {
            final String blobScheme = "blob:";
            if (downloadUri.toString().startsWith(blobScheme)) {
                return Uri.parse(downloadUri.toString().replace(blobScheme, ""));
            } else {
                return  downloadUri;
            }
        }

        private String getFileName(Uri uri) {
            String result = null;
            if (uri.getScheme().equals("content")) {
                try(Cursor cursor = getOwner().getContentResolver().query(uri, null, null, null, null)) {
                    if (cursor != null && cursor.moveToFirst()) {
                        final String columnName =  OpenableColumns.DISPLAY_NAME;
                        int index = cursor.getColumnIndex(columnName);
                        if(index >= 0) {
                            result = cursor.getString(index);
                        }
                    }
                }
            }
            if (result == null) {
                result = uri.getPath();
            }
            if (result != null) {
                int cut = result.lastIndexOf('/');
                if (cut != -1) {
                    result = result.substring(cut + 1);
                }
            }
            return (result != null) ? result : "unknown-filename.pdf" ;
        }

        private void showPermissionMissingAlert() {
            new AlertDialog.Builder(getContext())
                    .setTitle("Download Error: Permission Denied")
                    .setMessage("To view documents, please enable Storage by accessing System Settings, Apps Permission on this device and try again.")
                    .setNegativeButton("Ok", null)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
        }

        /**
         * The close icon, when present, closes with RESULT_OK just like back.
         */
        private void setButtonListeners() {
            if (imageClose != null) {
                imageClose.setOnClickListener(view -> closeView());
            }
        }

        /**
         * Single exit path. It reports to the listener first, then unregisters the receiver,
         * destroys the WebView and dismisses the dialog. Subclasses may override it.
         */
        protected void finish(int result, String action, String uri, String errorCode, String errorMessage) {
            if (actionsListener != null) {
                actionsListener.onDismiss(result, action, uri, errorCode, errorMessage);
            }
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
            webView.destroy();
            dismiss();
        }

        /**
         * Accepts any format Color.parseColor takes, such as '#RRGGBB' or '#AARRGGBB'. Null, empty
         * or unparsable values fall back to fully transparent.
         */
        private int getColorFromOptions() {
            try {
                return Color.parseColor(link.navbarColor.trim());
            } catch (Exception ignore) {

            }

            return Color.parseColor("#00000000");
        }

        /**
         * Cancels a pending HTTP-error close first. It then steps back in history, or closes with
         * RESULT_OK when there is no history.
         */
        public void goBack() {
            stopTimer();

            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                closeView();
            }
        }

        @Override
        @SuppressLint("MissingSuperCall")
        public void onBackPressed() {
            closeView();
        }

        /**
         * Cancels the error timer so it cannot fire a second finish after this close.
         */
        protected void closeView() {
            stopTimer();
            finish(Activity.RESULT_OK, "Close", currentUrl, "", "");
        }

        /**
         * Reads a Base64 string stored in default SharedPreferences under the full link.url,
         * unmarshalls it into a Parcel and reads a Bundle for restoreState. It returns false when
         * nothing is stored. The Parcel is recycled in finally even when decoding throws, and such
         * an exception propagates.
         */
        private boolean restoreWebViewState() {

            Bundle bundle = null;

            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getContext());
            String base64Value = pref.getString(link.url, "");
            if (!TextUtils.isEmpty(base64Value)) {
                Parcel parcel = Parcel.obtain();
                try {
                    byte[] data = Base64.decode(base64Value, Base64.DEFAULT);
                    parcel.unmarshall(data, 0, data.length);
                    parcel.setDataPosition(0);
                    bundle = parcel.readBundle(getClass().getClassLoader());
                } finally {
                    parcel.recycle();
                }
            }

            if (bundle != null) {
                webView.restoreState(bundle);
            }

            return bundle != null;
        }

        /**
         * Cancels any earlier timer first, so only the latest HTTP error can close the dialog. A
         * cancelled Timer cannot schedule again, so a new one is created each time.
         */
        private void startTimer(TimerTask task, long delay) {
            stopTimer();
            timerHttpError = new Timer();
            timerHttpError.schedule(task, delay);
        }

        /**
         * cancel drops the pending task and ends the timer thread; the field keeps the cancelled
         * Timer until startTimer replaces it.
         */
        private void stopTimer() {
            if (timerHttpError != null) {
                timerHttpError.cancel();
                timerHttpError.purge();
            }
        }

        /**
         * Closes on a downward fling only when slideToDismiss is on. The vertical speed divided by
         * the device's maximum fling velocity must exceed 0.1, and the end point must be lower on
         * screen than the start. Example: with a maximum of 8000 px/s, a 1000 px/s downward fling
         * gives 0.125 and closes.
         */
        private final GestureDetector.SimpleOnGestureListener flingGestureListener = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float velocityX, float velocityY) {
                if (!link.options.slideToDismiss) {
                    return false;
                }

                if (motionEvent == null || motionEvent1 == null) {
                    return false;
                }

                ViewConfiguration viewConfig = ViewConfiguration.get(getContext());
                float velY = Math.abs(velocityY) / viewConfig.getScaledMaximumFlingVelocity();
                if (velY > 0.1f && motionEvent1.getRawY() > motionEvent.getRawY()) {
                    closeView();
                    return true;
                }
                return false;
            }
        };

        /**
         * A fling that closes the dialog consumes the event. Without slideToDismiss, every touch
         * is still consumed but nothing moves. Otherwise the content follows the finger by the raw
         * Y delta between moves and animates back to y = 0 over 300 ms on release. Only touches
         * that child views leave unconsumed reach this method.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {

            if (gestureDetector.onTouchEvent(event)) {
                return true;
            }

            if (!link.options.slideToDismiss) {
                return true;
            }

            WindowManager.LayoutParams wlp = getWindow().getAttributes();

            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN: {
                    initY = contentView.getY();
                    Log.d(TAG, "ACTION_DOWN: " + initY);
                    lastEventY = event.getRawY();
                    break;
                }

                case MotionEvent.ACTION_UP: {
                    ObjectAnimator displace = ObjectAnimator.ofPropertyValuesHolder(contentView, PropertyValuesHolder.ofFloat("y", 0));
                    displace.setInterpolator(new AccelerateDecelerateInterpolator());
                    displace.setDuration(300);
                    displace.start();
                    break;
                }

                case MotionEvent.ACTION_MOVE: {
                    float currY = event.getRawY();
                    float offsetY = currY - lastEventY;
                    contentView.setY(contentView.getY() + offsetY);
                    contentView.invalidate();
                    lastEventY = currY;
                    break;
                }

                default:
                    break;
            }
            return true;
        }

        /**
         * Expects a JSON string with a "type". Native types are handled here and stop. Other types
         * are broadcast to Ionic, and "login" then also closes. Closing is posted to the WebView
         * so it runs on the UI thread whichever thread calls this. Invalid JSON or a missing type
         * is only logged.
         */
        public void onJSAction(String webviewEvent) {
            try {
                JSONObject webviewEventJson = new JSONObject(webviewEvent);
                String actionType = webviewEventJson.getString("type");

                if (isNativeJSAction(actionType)) {
                    handleNativeJsAction(webviewEventJson);
                    return;
                }

                sendEventToIonic(webviewEventJson);

                if (doesActionRequiresClose(actionType)) {
                    webView.post(this::closeView);
                }
            } catch (Exception e) {
                Log.e(TAG, "Error parsing web view js action", e);
            }

        }

        /**
         * Broadcasts "onWebviewToIonic" synchronously, so receivers have run before this returns
         * and before any close that follows. callbackId and payload are copied only when present.
         * A non-string payload is sent as its JSON text, and a non-integer callbackId throws, so
         * no event is sent.
         */
        private void sendEventToIonic(JSONObject webviewEventJson) {
            try {
                Intent intent = new Intent("onWebviewToIonic");
                String callbackIdParam = "callbackId";
                String payloadParam = "payload";
                String linkParam = "link";
                Bundle bundle = new Bundle();
                bundle.putString("actionType", webviewEventJson.getString("type"));
                if (webviewEventJson.has(callbackIdParam)) {
                    int callbackId = webviewEventJson.getInt(callbackIdParam);
                    bundle.putInt(callbackIdParam, callbackId);
                }
                if (webviewEventJson.has(payloadParam)) {
                    String payload= webviewEventJson.getString("payload");
                    bundle.putString(payloadParam, payload);
                }
                bundle.putBundle(linkParam, link.toBundle());
                intent.putExtras(bundle);
                LocalBroadcastManager.getInstance(getContext()).sendBroadcastSync(intent);
            } catch (Exception e) {
                Log.e(TAG, "Failed to send web view event to Ionic", e);
            }
        }

        /**
         * Matches type names exactly and case-sensitively against nativeJsActions.
         */
        private boolean isNativeJSAction(String actionType) {
            return Arrays.asList(nativeJsActions).contains(actionType);
        }

        private boolean doesActionRequiresClose(String actionType) {
            return Arrays.asList(jsActionsThatRequireClose).contains(actionType);
        }

        /**
         * "directions" needs payload.destination. A missing field throws and is only logged, so
         * nothing is launched.
         */
        private void handleNativeJsAction(JSONObject webviewEventJson) {
            try {
                String actionType = webviewEventJson.getString("type");

                if ("close".equals(actionType)) {
                    webView.post(this::closeView);
                }
                if ("directions".equals(actionType)) {
                    JSONObject payloadJson = webviewEventJson.getJSONObject("payload");
                    String destination = payloadJson.getString("destination");
                    GoogleMapLauncher.launchGoogleMaps(owner, destination);
                }

            } catch (Exception e) {
                Log.e(TAG, "Failed to handle native web view request", e);
            }
        }

        /**
         * Builds a CustomEvent "onAAAMobileEvent" whose detail carries the action type, callback
         * id and payload. The strings are escaped for JavaScript because they sit inside
         * single-quoted literals, so the page receives the payload as the same string. A missing
         * callbackId reads as 0, and a missing actionType appears as the text null.
         */
        private void handleIonicCallbackToWebview(Bundle bundle) {
            String callbackIdParam = "callbackId";
            String actionTypeParam = "actionType";
            String payloadParam = "payload";

            String actionType = bundle.getString(actionTypeParam);
            int callbackId = bundle.getInt(callbackIdParam);
            String payload = bundle.getString(payloadParam, "undefined"); // Set the default payload to "undefined" if it's not included in the payload bundle
            String detailString = String.format("{ detail: { actionType: '%s', callbackId: %d, payload: '%s'}}", new Object[]{StringEscapeUtils.escapeEcmaScript(actionType), Integer.valueOf(callbackId), StringEscapeUtils.escapeEcmaScript(payload) });
            String fixedJs = String.format("(function() { window.dispatchEvent( new CustomEvent('onAAAMobileEvent', %s)); })();", new Object[]{detailString});

            // Dispatch the event
            webView.evaluateJavascript(fixedJs, null);
        }

        /**
         * Reads the AAAMobileService.js asset whole into a string with the platform default
         * charset. On a read error it returns an empty string, which evaluateJavascript runs
         * without effect.
         */
        public String getBridgeJavascript() {
            String result = "";

            try {
                InputStream stream = this.getContext().getResources().getAssets().open("AAAMobileService.js");
                byte[] buffer = new byte[stream.available()];
                stream.read(buffer);
                stream.close();
                result = new String(buffer);
            } catch (IOException e) {
                Log.e(TAG, "Error loading javascript file", e);
            }

            return result;
        }

        /**
         * Replaces the default patterns with a JSON string array from the remote config key
         * "aaa_allowed_error_host", for example ["*.b.c","api*"]. An empty value keeps the
         * default, and malformed JSON is logged and also keeps it. The value is whatever remote
         * config holds at construction time.
         */
        private void initializeHostAllowsErrors() {
            try {
                FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

                String hostAllowsErrorsString = firebaseRemoteConfig.getString("aaa_allowed_error_host");
                if (hostAllowsErrorsString.isEmpty()) {
                    return;
                }

                Gson gson = new Gson();
                String[] initializedHostAllowsErrors = gson.fromJson(hostAllowsErrorsString, String[].class);
                hostAllowsErrors = Arrays.asList(initializedHostAllowsErrors);
            } catch (Exception e) {
                Log.e(TAG, "Error loading allowed error hosts from firebase remote config", e);
            }
        }

        /**
         * Name, not id, of the layout to inflate; onCreate resolves it with getIdentifier.
         */
        protected abstract String getLayoutName();

        /**
         * onDismiss gets RESULT_OK with action "Close" or "Result", or RESULT_CANCELED with
         * "Error" plus the code and message. requestPermission must call the consumer with the
         * storage permission outcome for a pending download to continue.
         */
        public interface WebViewDialogListener {
            void onDismiss(int result, String action, String lastUrl, String errorCode, String errorMessage);

            void requestPermission(Consumer<PermissionState> onRequestPermissionResult);
        }
    }
