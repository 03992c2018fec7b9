/*
 * Shows a web page, taking its address from the launching intent: a Twitter link is converted to a
 * web address, otherwise extras give the URL and the local-file and cookie flags. onCreate
 * finishes at once without a URL. Otherwise it sets up the WebView, may write two cookies, fills
 * member placeholders from preferences and posts a Task that loads the page after one second, or
 * earlier once a location arrives for location placeholders. RedirectWebViewClient copies the
 * WebView's history into the back and forward flags, which updateNavigationButtons turns into
 * button icons. The lifecycle methods drive the location manager that onCreate builds.
 */
package com.jalrazo.android.discounts.ui.base;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import butterknife.InjectView;

import com.jalrazo.android.common.location.AAALocationListener;
import com.jalrazo.android.common.location.AAALocationManager;
import com.jalrazo.android.common.util.Strings;
import com.jalrazo.android.discounts.BaseApplication;
import com.jalrazo.android.discounts.R;
import com.jalrazo.android.discounts.core.WebDeviceType;
import com.jalrazo.android.discounts.push.PushDialogMessage;
import com.jalrazo.android.discounts.util.DeviceUtil;
import com.jalrazo.android.discounts.util.Ln;
import com.afollestad.materialdialogs.MaterialDialog;
import com.foresee.sdk.ForeSee;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import icepick.Icicle;

import java.util.List;

import javax.inject.Inject;

public class BaseWebView extends BaseActivity {

    /**
     * The Twitter constants are read only by the two static helpers below.
     */
    private static final String TWITTER_AUTHORITY = "com.jalrazo.android.discounts.twitter";
    private static final String TWITTER_BASE_URL = "https://twitter.com/";
    private static final String TWITTER_SEARCH = "https://twitter.com/search?q=";
    private static final String VIEW_MENTIONS = "mentions";
    private static final String VIEW_HASHTAG = "hashtags";

    private static final String LAST_REQUESTED_URL_KEY = "LAST_REQUESTED_URL_KEY";

    /**
     * Gives true only for an intent whose data URI has the Twitter authority; a null intent or
     * null data gives false.
     */
    static boolean isTwitterIntent(Intent intent) {
        return intent != null &&
                intent.getData() != null &&
                intent.getData().getAuthority().equals(TWITTER_AUTHORITY);
    }

    static String getTwitterUrl(final Intent intent) {
        final Uri intentData = intent.getData();

        String url = null;
        String actionToTake = intentData.getLastPathSegment();

        if (VIEW_HASHTAG.equals(actionToTake)) {
            url = TWITTER_SEARCH + intentData.getFragment();
        } else {
            List<String> segments = intentData.getPathSegments();

            if (segments != null && segments.size() == 2 && VIEW_MENTIONS.equals(segments.get(0))) {
                String handle = segments.get(1).replace("@", "");
                url = TWITTER_BASE_URL + handle;
            }
        }

        return url;
    }

    /**
     * Back and forward start disabled and are recomputed after each finished page; refresh stays
     * enabled unless a subclass changes it.
     */
    protected Boolean isRefreshEnabled = true;
    protected Boolean isForwardEnabled = false;
    protected Boolean isBackEnabled = false;

    @Icicle
    protected Boolean mCreateCookie;
    protected WebViewClient client;
    @Icicle
    protected String mUrl;
    @Icicle
    Boolean mLocalFile;
    /**
     * These are set by BaseWebView$$InjectAdapter, and the view fields below by
     * BaseWebView$$ViewInjector.
     */
    @Inject
    protected Bus mBus;

    @Inject
    SharedPreferences mSharedPreferences;
    @InjectView(R.id.wv_webview)
    protected WebView mWebView;
    @InjectView(R.id.back_button)
    protected ImageButton backButton;
    @InjectView(R.id.forward_button)
    protected ImageButton forwardButton;
    private AAALocationManager locationManager;

    /**
     * onCreate installs whatever this returns, so a subclass can override it; the default client
     * updates the title, the loading dialog and the button state.
     */
    public WebViewClient getWebViewClient()
    {
        return new RedirectWebViewClient();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.slide_in_right, R.anim.hold);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ffffff")));
            actionBar.setIcon(R.drawable.aaa_home);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        Bundle intentBundle = getIntent().getExtras();
        final Intent intent = getIntent();

        // A Twitter intent takes priority over extras; if its URI has an unsupported shape, mUrl
        // keeps whatever value it already had.
        if (isTwitterIntent(intent)) {
            final String twitterUrl = getTwitterUrl(intent);
            if (twitterUrl != null) {
                mUrl = twitterUrl;
            }
        } else if (intentBundle != null) {
            mUrl = intentBundle.getString("com.jalrazo.android.discounts.intent.URI");
            // Both flags become false when the extras lack them.
            mLocalFile = intentBundle.getBoolean("com.jalrazo.android.discounts.intent.LOCAL_FILE", false);
            mCreateCookie = intentBundle.getBoolean("com.jalrazo.android.discounts.intent.CREATE_COOKIE", false);
            Log.d("BaseWebView", "mCreateCookie: " + mCreateCookie);
        }

        // Without a URL the activity finishes before any layout is set, and the location manager
        // stays unset.
        if (Strings.isEmpty(mUrl)) {
            Ln.e("BaseWebView - onCreate - Finishing early, URL was null");
            finish();
        } else {

            setContentView(R.layout.webview);
            // Remote debugging of page content is turned on only on KitKat or later and only for
            // debuggable builds.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                    && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
            WebSettings webSettings = mWebView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setGeolocationEnabled(true);
            webSettings.setDomStorageEnabled(true);

            final WebViewClient webViewClient = getWebViewClient();
            mWebView.setWebViewClient(webViewClient);
            // A page asking for location gets a dialog that cannot be cancelled; OK grants and
            // Cancel denies, and the false last argument means the choice is not kept for later
            // requests.
            mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                    new MaterialDialog.Builder(BaseWebView.this)
                            .content(origin + " wants to use your location")
                            .cancelable(false)
                            .positiveText("OK")
                            .negativeText("Cancel")
                            .callback(new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onPositive(MaterialDialog dialog) {
                                    callback.invoke(origin, true, false);
                                }

                                @Override
                                public void onNegative(MaterialDialog dialog) {
                                    callback.invoke(origin, false, false);
                                }
                            })
                            .show();
                }
            });

            // Built for every kind of URL, not only those with location placeholders, because the
            // lifecycle methods use it.
            locationManager = new AAALocationManager.Builder(this).build();

            // A local file is loaded by name from the app's raw resources, skipping the
            // connectivity check, cookies, placeholders and loading dialog.
            if (mLocalFile != null && mLocalFile) {
                Ln.d("Loading Local File: %s", mUrl);
                mWebView.loadUrl("file:///android_res/raw/" + mUrl);
            } else if (mConnectionUtils.hasInternetConnectivity(this)) {

                // Cookies are written only when the caller asked for them and the device is
                // online.
                if (mCreateCookie != null && mCreateCookie) {

                    String postalCode = mSharedPreferences.getString("postal_code", "");
                    String clubCode = mSharedPreferences.getString("club_code", "");
                    WebDeviceType webDeviceType = DeviceUtil.getDeviceType(this);

                    // The first cookie joins postal code, the word Club, club code and the device
                    // type code with bars, so postal code 12345 and club code 9 give
                    // zipcode=12345|Club|9|<device code>; unset preferences become empty strings.
                    String cookieValue =
                            "zipcode="
                                    + postalCode
                                    + "|"
                                    + "Club"
                                    + "|"
                                    + clubCode
                                    + "|"
                                    + webDeviceType.code()
                                    + "; "
                                    + "Domain=club.example;";

                    String cookieValue02 = "mobileappidentifier=android;Domain=club.example;";

                    Ln.d("Adding Cookie: %s", cookieValue);
                    com.jalrazo.android.discounts.util.Log.d("BaseWebView.class", "CookieValue01: " + cookieValue);
                    com.jalrazo.android.discounts.util.Log.d("BaseWebView.class", "CookieValue02: " + cookieValue02);
                    com.jalrazo.android.discounts.util.Log.d("BaseWebView.class", "CookieURL: " + "club.example");

                    // createInstance must run before CookieSyncManager.getInstance, which the sync
                    // below and onPageFinished call; expired cookies are cleared before the two
                    // new ones are set.
                    CookieSyncManager.createInstance(this);
                    CookieManager cookieManager = CookieManager.getInstance();
                    cookieManager.setAcceptCookie(true);

                    cookieManager.removeExpiredCookie();

                    String cookieUrl = "club.example";
                    cookieManager.setCookie(cookieUrl, cookieValue);
                    cookieManager.setCookie(cookieUrl, cookieValue02);

                    CookieSyncManager.getInstance().sync();

                }

                Ln.d("Loading: %s", mUrl);

                // The dialog shown here is hidden by onPageFinished or by onPause.
                showLoadingDialog(R.string.loading_);

                // Fill in the member placeholders of the URL from the stored preferences
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                // Each placeholder becomes the stored preference, or an empty string when unset;
                // with postal code 12345 stored, <AAAZIP> turns into 12345.
                String called = mUrl;
                called = called.replaceAll("<AAACLUBID>", prefs.getString("club_code", ""));
                called = called.replaceAll("<AAAZIP>", prefs.getString("postal_code", ""));
                called = called.replaceAll("<AAAMEMID>", prefs.getString("membership_number", ""));

                // The Task runs after one second whether or not a location arrives; <LAT> and
                // <LONG> are replaced only if a location was set before it runs.
                final Task loadURLTask = new Task();
                loadURLTask.setUrl(called);

                // Give the location lookup a moment before the page is loaded
                final Handler handler = new Handler();
                handler.postDelayed(loadURLTask, 1000);

                // A location cancels the pending delayed run and posts the Task at once with
                // coordinates; if the second has already passed, the page is loaded again with
                // them.
                if (called.contains("<LONG>") || called.contains("<LAT>")) {

                  locationManager.getLocation(new AAALocationListener() {
                      @Override
                      public void onLocationChanged(final Location location) {
                          loadURLTask.setLocation(location);
                          handler.removeCallbacks(loadURLTask);
                          handler.post(loadURLTask);
                      }
                  });
                }

            } else {

                // Offline, the only way out is the OK button, which closes the dialog and finishes
                // the activity.
                new MaterialDialog.Builder(this)
                        .content("This feature requires a working Internet connection")
                        .title("Club Mobile")
                        .cancelable(false)
                        .negativeText("OK")
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onNegative(MaterialDialog dialog) {
                                dialog.dismiss();
                                finish();
                            }
                        })
                        .build()
                        .show();
            }

            // Runs on the local, online and offline paths alike, painting the gray icons for the
            // initial disabled flags.
            updateNavigationButtons();
        }
    }

    /**
     * Show dismisses the dialog and starts the intent carried by the event, while Ignore only
     * dismisses it.
     */
    @Override
    @Subscribe
    public void onEvent(PushDialogMessage event)
    {

        final Intent etPushDialogIntent = event.getIntent();
        final String etPushDialogMessage = event.getEtPushDialogMessage();

        MaterialDialog.Builder pushNotificationDialog = new MaterialDialog.Builder(this)
                .title("Club Mobile")
                .content(etPushDialogMessage)
                .cancelable(false)
                .positiveText("Show")
                .negativeText("Ignore")
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog pushNotificationDialog) {
                        pushNotificationDialog.dismiss();
                        final Intent launchIntent = etPushDialogIntent;
                        startActivity(launchIntent);
                    }

                    @Override
                    public void onNegative(MaterialDialog pushNotificationDialog) {
                        pushNotificationDialog.dismiss();
                    }
                });

        pushNotificationDialog.build();
        pushNotificationDialog.show();
    }



    /**
     * connect and disconnect pair with start and stop and need the location manager that onCreate
     * sets.
     */
    @Override
    protected void onStart() {
        super.onStart();
        locationManager.connect();
    }

    @Override
    protected void onStop() {
        super.onStop();
        locationManager.disconnect();
    }

    @Override
    protected void onResume() {
        super.onResume();
        locationManager.resume();
        Ln.d("Updating buttons");
        updateNavigationButtons();
        android.util.Log.d("TAG","BASEWEBVIEW onResume Bus is : " + mBus);

        // The survey check and the map setup run on every resume; an exception from the map setup
        // is logged and does not stop the resume.
        ForeSee.checkIfEligibleForSurvey();
        try{
            BaseApplication.getInstance().initAAAMaps();
        }catch(Exception e)
        {
            android.util.Log.d("BaseFragActivMenu.java", "Club Maps initAAAMaps() Exception " + e);
        }

    }

    /**
     * Only changes the icons; the click handlers check the same flags together with the WebView's
     * own history.
     */
    public void updateNavigationButtons() {
        if (isBackEnabled) {
            backButton.setImageResource(R.drawable.back_chevron);
        } else {
            backButton.setImageResource(R.drawable.back_chevron_gray);
        }

        if (isForwardEnabled) {
            forwardButton.setImageResource(R.drawable.forward_chevron);
        } else {
            forwardButton.setImageResource(R.drawable.forward_chevron_gray);
        }

    }
    /**
     * Each click handler acts only when its flag allows it, and back and forward also require
     * history in that direction.
     */
    public void didClickRefresh(View view) {
        if (isRefreshEnabled) {
            System.out.println("Refreshing webview");
            mWebView.reload();
        }
    }

    public void didClickForward(View view) {
        if (mWebView.canGoForward() && isForwardEnabled) {
            System.out.println("Navigating FORWARD");
            mWebView.goForward();
        }
    }

    public void didClickBack(View view) {
        if (mWebView.canGoBack() && isBackEnabled) {
            System.out.println("Navigating BACK");
            mWebView.goBack();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.webview_menu, menu);
        return true;
    }

    @Override

    public boolean onOptionsItemSelected(MenuItem item) {
        // Only refresh and a back or forward that actually moved the WebView return true directly;
        // home and back without history finish the activity, and every case that breaks, including
        // those, returns the superclass result.
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.home:
                finish();
                break;
            case R.id.back:
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                    return handled;
                }
                finish();
                break;
            case R.id.forward:
                if (mWebView.canGoForward()) {
                    mWebView.goForward();
                    return handled;
                }
                break;
            case R.id.refresh:
                mWebView.reload();
                return handled;
            default:
                break;
        }

        handled = super.onOptionsItemSelected(item);
        return handled;

    }

    @Override
    protected String getPageName() {
        return "WebView";
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideLoadingDialog();
        locationManager.pause();
        android.util.Log.d("TAG","BASEWEBVIEW onPause Bus is : " + mBus);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The URL is saved under its own key in addition to the @Icicle field, and
        // onRestoreInstanceState prefers this copy when it is present.
        outState.putString(LAST_REQUESTED_URL_KEY, mUrl);
        super.onSaveInstanceState(outState);
    }

    @Override protected void onRestoreInstanceState(Bundle savedInstanceState) {

        super.onRestoreInstanceState(savedInstanceState);

        // A missing key gives null, and mUrl then keeps its current value.
        final String lastRunUrl = savedInstanceState.getString(LAST_REQUESTED_URL_KEY, null);
        if (lastRunUrl != null) {
            mUrl = lastRunUrl;
        }
    }

    // Loads the URL, filling in the location placeholders if a location has arrived
    private class Task implements Runnable {
        /**
         * setUrl must be called before the Task is posted; run writes the substituted address back
         * into url, so a later run starts from that text.
         */
        String url;
        Location location;
        public void setUrl(String url) {
            this.url = url;
        }

        public void setLocation(Location location) {
            this.location = location;
        }
        @Override
        public void run() {
            if (location != null) {
                // Latitude 40.5 and longitude -73.9 turn <LAT>,<LONG> into 40.5,-73.9; without a
                // location the placeholders stay in the address that is loaded.
                url = url.replaceAll("<LAT>", String.valueOf(location.getLatitude()));
                url = url.replaceAll("<LONG>", String.valueOf(location.getLongitude()));
            }
            mWebView.loadUrl(url);
        }
    }

    private class RedirectWebViewClient extends WebViewClient
    {
        /**
         * After each finished page, this re-syncs cookies when the cookie flag is on, sets the
         * action bar title to the page title, hides the loading dialog and copies the WebView's
         * history state into the back and forward flags before repainting the buttons.
         */
        @Override
        public void onPageFinished(WebView view, String url)
        {
            if (mCreateCookie != null && mCreateCookie) {
                CookieSyncManager.getInstance().sync();
            }
            getSupportActionBar().setTitle(view.getTitle());
            hideLoadingDialog();

            if (mWebView.canGoBack()) {
                isBackEnabled = true;
            } else {
                isBackEnabled = false;
            }

            if (mWebView.canGoForward()) {
                isForwardEnabled = true;
            } else {
                isForwardEnabled = false;
            }
            updateNavigationButtons();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                startActivity(intent);
            } else {
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            System.out.println("*** LOADED RESOURCE: " + url);
        }
    };

    /**
     * Lets another location manager be set in place of the one onCreate builds; a replacement set
     * before onCreate is overwritten there.
     */
    public AAALocationManager getLocationManager() {
        return locationManager;
    }

    public void setLocationManager(AAALocationManager locationManager) {
        this.locationManager = locationManager;
    }
}
