/*
 * Shows a web page inside the app in a WebView, under a colored top bar with close, back, forward,
 * refresh and share buttons. onCreate takes the start URL from the push message's "_od" payload
 * entry, or else from the "url" extra. It appends query pairs from the "params" bundle and seeds
 * cookies from the "options" bundle, so both must run before any load. It then colors the system
 * bars, sets up the WebView, and either restores a saved state or loads the URL with a "mobileapp"
 * header. processRequest routes link taps, and onPause stores the WebView state in default shared
 * preferences, keyed by mUrl, for restoreWebViewState to read on the next create.
 */
package com.jalrazo.android.discounts.hybrid;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.jalrazo.android.discounts.BaseApplication;
import com.jalrazo.android.discounts.R;
import com.jalrazo.android.discounts.util.DeviceUtil;
import com.salesforce.marketingcloud.notifications.NotificationManager;
import com.salesforce.marketingcloud.notifications.NotificationMessage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.io.IOUtils;

import timber.log.Timber;

@SuppressWarnings("ALL")
public class HybridWebViewActivity extends AppCompatActivity {

    /**
     * Intent extra keys: "params" and "options" hold nested Bundles, while "url" and "navbarColor"
     * hold strings.
     */
    public static String PARAMETER_PARAMETERS = "params";
    public static String PARAMETER_OPTIONS = "options";
    public static String PARAMETER_URL = "url";
    public static String PARAMETER_NAV_BAR_COLOR = "navbarColor";

    public String TAG = HybridWebViewActivity.class.getSimpleName();

    WebView webView;
    ProgressBar progressBar;
    ImageView imageBack;
    ImageView imageForward;
    ImageView imageRefresh;
    ImageView imageShare;
    View topBar;
    View imageClose;

    String _oDUrl;
    /**
     * The page address: the start URL, plus any query appended by processParameters. The same
     * value sets cookies, keys the saved state and is the text shared.
     */
    String mUrl;

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_hybrid_webview);
        topBar = findViewById(R.id.top_bar);
        webView = (WebView) findViewById(R.id.webView);
        imageClose = findViewById(R.id.imageClose);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        imageBack = (ImageView) findViewById(R.id.imageBack);
        imageForward = (ImageView) findViewById(R.id.imageForward);
        imageRefresh = (ImageView) findViewById(R.id.imageRefresh);
        imageShare = (ImageView) findViewById(R.id.imageShare);

        // May be null or malformed; the parse further down falls back to the default color in
        // either case.
        String navbarcolor = getIntent().getStringExtra(PARAMETER_NAV_BAR_COLOR);

        //Push MC Notification.
        NotificationMessage message = NotificationManager.extractMessage(getIntent());


        String test = getIntent().toString();
        Log.d(TAG, "MarketingCloud etPush getIntent().toString(): " + test);

        Intent intent = getIntent();
        String test2 = intent.getExtras().toString();
        Log.d(TAG, "MarketingCloud etPush intent.getExtras().toString(): " + test2);

        if (getIntent().getBundleExtra("_od") != null)    {
            String test3 = getIntent().getBundleExtra("_od").toString();
            Log.d(TAG, "MarketingCloud etPush getIntent().getBundleExtra(\"_od\").toString() " + test3);
        }

        if (message != null) {
            // The push payload's "_od" entry becomes the start URL, and the extras' "url" is
            // ignored in this case.
            mUrl = message.payload().get("_od").toString();

            Log.d(TAG, "MarketingCloud etPush onCreate() Payload is : " + mUrl);
            Log.d(TAG, "MarketingCloud etPush onCreate() _od Payload" + message.payload().get("_od").toString());
            Log.d(TAG, "MarketingCloud etPush onCreate() pushIdentifier Payload" + message.payload().get("pushIdentifier"));
            Log.d(TAG, "MarketingCloud etPush onCreate() pushAction Payload" + message.payload().get("pushAction"));
            Log.d(TAG, "MarketingCloud etPush onCreate() pushID Payload" + message.payload().get("pushID"));
            Log.d(TAG, "MarketingCloud etPush onCreate() pushURL Payload" + message.payload().get("pushURL"));

        } else {
            //Local Push
            mUrl = getIntent().getStringExtra(PARAMETER_URL);
            Log.d(TAG, "MarketingCloud etPush message was NULL : " + mUrl);
        }

        // processParameters must finish first because processCookies sets cookies against the
        // final mUrl, and both run before restoreWebViewState uses mUrl as its key.
        processParameters();
        processCookies();

        Window window = getWindow();

// clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

// add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

// finally change the color
        int color = Color.parseColor("#FF3871C4");
        try {
            color = Color.parseColor(navbarcolor.trim());
        }
        catch (Exception ex) {

        }
        // Status and navigation bars get a 20% darker shade. For the default #FF3871C4 this is
        // #FF2D5A9D (red 56→45, green 113→90, blue 196→157), while the top bar keeps the
        // undarkened color.
        window.setStatusBarColor(manipulateColor(color, 0.8f));
        window.setNavigationBarColor(manipulateColor(color, 0.8f));
        topBar.setBackgroundColor(color);

        imageClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        // Progress callbacks also refresh the arrow icons, because history can change while a page
        // loads, not only at start or finish.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);

                if (webView.canGoBack()) {
                    imageBack.setImageResource(R.drawable.ic_hybrid_web_back_enabled);
                } else {
                    imageBack.setImageResource(R.drawable.ic_hybrid_web_back_disabled);
                }

                if (webView.canGoForward()) {
                    imageForward.setImageResource(R.drawable.ic_hybrid_web_forward_enabled);
                } else {
                    imageForward.setImageResource(R.drawable.ic_hybrid_web_forward_disabled);
                }
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin,
                                                           GeolocationPermissions.Callback callback) {
                // Passes the prompt to the activity's public method, which decides the grant.
                HybridWebViewActivity.this.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        });
        // Both overrides return true, so the WebView never follows a link itself and
        // processRequest decides how each URL is opened.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String urlString) {
                processRequest(webView, Uri.parse(urlString));
                return true;
            }

            // The WebResourceRequest overload is the one called on API 24 and later; the String
            // overload covers older devices.
            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                processRequest(webView, request.getUrl());
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);

                // The same enabled or disabled icon choice is repeated at page start, finish and
                // every progress step, so the arrows track canGoBack and canGoForward.
                if (webView.canGoBack()) {
                    imageBack.setImageResource(R.drawable.ic_hybrid_web_back_enabled);
                } else {
                    imageBack.setImageResource(R.drawable.ic_hybrid_web_back_disabled);
                }

                if (webView.canGoForward()) {
                    imageForward.setImageResource(R.drawable.ic_hybrid_web_forward_enabled);
                } else {
                    imageForward.setImageResource(R.drawable.ic_hybrid_web_forward_disabled);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Hidden but still laid out, so the page does not shift when the bar disappears.
                progressBar.setVisibility(View.INVISIBLE);


                if (webView.canGoBack()) {
                    imageBack.setImageResource(R.drawable.ic_hybrid_web_back_enabled);
                } else {
                    imageBack.setImageResource(R.drawable.ic_hybrid_web_back_disabled);
                }

                if (webView.canGoForward()) {
                    imageForward.setImageResource(R.drawable.ic_hybrid_web_forward_enabled);
                } else {
                    imageForward.setImageResource(R.drawable.ic_hybrid_web_forward_disabled);
                }
            }
        });
        // Settings are applied before the first load or restore so the first page already runs
        // with JavaScript, storage and geolocation enabled.
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        //Load the previously saved state if it exists.
        if (!restoreWebViewState()) {
            // Runs only when no saved state exists for mUrl; a restored WebView reopens its own
            // history instead.
            Map<String, String> extra = new HashMap<String, String>();
            extra.put("mobileapp", "aaa-mobile-android");
            webView.loadUrl(mUrl, extra);
        }

        imageBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Back and forward are guarded, so tapping a disabled arrow does nothing.
                if (webView.canGoBack()) {
                    webView.goBack();
                }
            }
        });
        imageForward.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (webView.canGoForward()) {
                    webView.goForward();
                }
            }
        });
        imageRefresh.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                webView.reload();
            }
        });
        imageShare.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                // Shares mUrl, the start address with any appended parameters, rather than the
                // page currently shown.
                shareIntent.putExtra(Intent.EXTRA_TEXT, mUrl);
                startActivity(Intent.createChooser(shareIntent, "Share"));
            }
        });
    }

    public void onGeolocationPermissionsShowPrompt(String origin,
                                                   GeolocationPermissions.Callback callback) {
        // Grants geolocation to any origin that asks; the last argument false means the grant is
        // not remembered, so each new prompt is answered again the same way.
        callback.invoke(origin, true, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The stored "ClubMCConfigSetting" value, or "" when absent, is only written to the log.
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance());
        String ClubMCConfig = pref.getString("ClubMCConfigSetting", "");
        Log.d(TAG, "MarketingCloudSdk etPush onResume(): onResume()" + ClubMCConfig);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // State is saved on every pause, so the stored copy reflects the last page before the
        // activity left the foreground.
        saveWebViewState();
    }

    /**
     * Scales each RGB channel by factor, keeps alpha, and caps channels at 255 so factors above 1
     * cannot overflow a channel.
     */
    private int manipulateColor(int color, float factor) {
        int a = Color.alpha(color);
        int r = Math.round(Color.red(color) * factor);
        int g = Math.round(Color.green(color) * factor);
        int b = Math.round(Color.blue(color) * factor);
        return Color.argb(a,
                Math.min(r, 255),
                Math.min(g, 255),
                Math.min(b, 255));
    }

    /**
     * Sends mailto: links to an email app and tel: links to the dialer. Any other URL reloads in
     * this WebView with the same "mobileapp" header as the first load.
     */
    private void processRequest(WebView webView, Uri url) {
        if (url.toString().startsWith("mailto:"))
        {
            Intent intent = new Intent(Intent.ACTION_SENDTO, url);
            startActivity(intent);
        }
        else if (url.toString().startsWith("tel:"))
        {
            Intent intent = new Intent(Intent.ACTION_DIAL, url);
            startActivity(intent);
        }
        else
        {
            Map<String, String> extra = new HashMap<String, String>();
            extra.put("mobileapp", "aaa-mobile-android");
            webView.loadUrl(url.toString(), extra);
        }
    }

    private void processParameters() {
        try {
            // Without a "params" bundle, mUrl stays unchanged.
            if (getIntent().getExtras() != null && getIntent().getExtras().containsKey(PARAMETER_PARAMETERS)) {
                Bundle parameterBundle = getIntent().getExtras().getBundle(PARAMETER_PARAMETERS);
                if (parameterBundle != null && parameterBundle != null) {
                    StringBuilder parameterBuilder = new StringBuilder();
                    for (String key : parameterBundle.keySet()) {
                        String value = parameterBundle.getString(key);
                        if (value != null) {
                            // Three placeholder tokens, matched case-insensitively, are replaced
                            // with device or app values; every value, replaced or not, is
                            // URL-encoded as UTF-8.
                            if (value.equalsIgnoreCase("$OS_VERSION")) {
                                value = URLEncoder.encode(Build.VERSION.RELEASE + "-" + DeviceUtil.getVersionCodeName(), "utf-8");
                            }
                            else if (value.equalsIgnoreCase("$DEVICE_MODEL")) {
                                value = URLEncoder.encode(Build.MANUFACTURER + "-" + Build.MODEL, "utf-8");
                            }
                            else if (value.equalsIgnoreCase("$APP_VERSION")) {
                                value = URLEncoder.encode("4.1.10hf", "utf-8");
                            }
                            else {
                                value = URLEncoder.encode(value, "utf-8");
                            }
                            // Each pair ends with "&", so the appended query always ends in "&".
                            // Null values are skipped, so a key with no string value adds nothing.
                            parameterBuilder.append(String.format("%s=%s&", key, value));
                        }
                    }
                    if (parameterBuilder.length() > 0) {
                        // Joins with "&" if mUrl already has a query, otherwise "?". For example,
                        // "/a?b=1" with a params entry k="v w" becomes "/a?b=1&k=v+w&".
                        mUrl += (mUrl.contains("?") ? "&" : "?") + parameterBuilder.toString();
                    }
                }
            }
        }
        catch (Exception ex) {
            // Any exception is logged and swallowed. mUrl changes only in the single append above,
            // so a failure leaves it as it was.
            Timber.e(ex, "Error Parsing Parameters from Ionic");
        }
    }

    private void processCookies() {
        try {
            if (getIntent().getExtras() != null && getIntent().getExtras().containsKey(PARAMETER_OPTIONS)) {
                Bundle optionsBundle = getIntent().getExtras().getBundle(PARAMETER_OPTIONS);
                // "options" holds a "cookies" bundle whose entries are per-cookie bundles with
                // "name", "value" and "domain" strings; other entries are skipped.
                Bundle cookiesBundle = optionsBundle.getBundle("cookies");
                if (cookiesBundle != null) {
                    List<String> cookies = new ArrayList<>();
                    for (String key : cookiesBundle.keySet()) {
                        Bundle cookieBundle = cookiesBundle.getBundle(key);
                        if (cookieBundle != null) {
                            String name = cookieBundle.getString("name");
                            String value = cookieBundle.getString("value");
                            String domain = cookieBundle.getString("domain");
                            // Builds a Set-Cookie style string; a missing field is formatted as
                            // the text "null".
                            cookies.add(String.format("%s=%s; Domain=%s;", name, value, domain));
                        }
                    }
                    if (!cookies.isEmpty()) {
                        CookieManager cookieManager = CookieManager.getInstance();
                        cookieManager.acceptThirdPartyCookies(webView);
                        cookieManager.acceptCookie();
                        Uri uri = Uri.parse(mUrl);
                        String host = uri.getHost();
                        for (String oneCookie : cookies) {
                            // Every cookie is stored against mUrl, so it must already hold its
                            // final value here.
                            cookieManager.setCookie(mUrl, oneCookie);
                        }
                        // Flushing writes the cookies to persistent storage before the first page
                        // request goes out.
                        cookieManager.flush();
                    }
                }
            }
        }
        catch (Exception ex) {
            Timber.e(ex, "Error Parsing Cookies from Ionic");
        }
    }

    private void saveWebViewState() {
        //Save the webview state
        Bundle outState = new Bundle();
        // Captures the WebView's history and page state into a Bundle, which is then flattened to
        // a string for preferences.
        webView.saveState(outState);
        String outStateSt = null;
        Parcel p = Parcel.obtain();
        try {
            // The bundle is written into a Parcel, and its raw bytes are Base64-encoded so they
            // fit in a preference string.
            outState.writeToParcel(p, 0);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            IOUtils.write(p.marshall(), byteArrayOutputStream);
            outStateSt = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
        }
        catch (IOException e) {
            Timber.e("Error Serializing Ionic Web Bundle");
        }
        finally {
            // The Parcel is recycled on both success and failure, because it came from the shared
            // Parcel pool.
            p.recycle();
        }
        if (outStateSt != null) {
            //Ionic is stored inside preferences as a string so that is stays set between boots
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance());
            // Copy the stored set, the instance returned by the preferences must not be modified
            Set<String> webViewUrls = new HashSet<String>(prefs.getStringSet(HybridManager.IONIC_WEBVIEW_URLS, new HashSet<String>()));
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance()).edit();
            // Records mUrl in the URL set under HybridManager.IONIC_WEBVIEW_URLS and stores the
            // state string under a preference key equal to mUrl itself.
            webViewUrls.add(mUrl);
            editor.putStringSet(HybridManager.IONIC_WEBVIEW_URLS, webViewUrls);
            editor.putString(mUrl, outStateSt);
            // apply writes in the background, so onPause does not wait on disk.
            editor.apply();
        }
    }

    /**
     * Returns true only when a stored state for mUrl decoded into a Bundle and was handed to the
     * WebView.
     */
    private boolean restoreWebViewState() {
        boolean restored = false;
        SharedPreferences killWebViewPrefs = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance());
        // With no saved entry the default "" makes the decode block below skip, so outState stays
        // null and false is returned.
        String outStateSt = killWebViewPrefs.getString(mUrl, "");
        //Convert the Base64 preferences into a bundle and then set the webview.
        Bundle outState = null;
        if (!TextUtils.isEmpty(outStateSt)) {
            Parcel p = Parcel.obtain();
            try {
                byte[] outStateBytes = Base64.decode(outStateSt, Base64.DEFAULT);
                p.unmarshall(outStateBytes, 0, outStateBytes.length);
                // unmarshall leaves the read position at the end of the data, so it is reset to 0
                // before reading the Bundle back.
                p.setDataPosition(0);
                outState = p.readBundle();
            }
            finally {
                p.recycle();
            }
        }
        if (outState != null) {
            webView.restoreState(outState);
        }
        restored = outState != null;
        return restored;
    }

}
