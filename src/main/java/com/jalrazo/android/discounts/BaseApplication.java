package com.jalrazo.android.discounts;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import com.jalrazo.android.discounts.core.Constants;
import com.jalrazo.android.discounts.util.Protocol;

/**
 * The application object of the legacy generation: a process-wide singleton that its screens,
 * tasks and receivers reach through {@link #getInstance()}. At start it builds the object graph
 * behind {@link Injector} and reads the server setting: with the system property
 * {@value #SERVER_URL_PROPERTY} set (the local stub server), the base URLs and the URLs of the
 * string resources point at that server instead of the production hosts.
 */
public class BaseApplication extends Application {

    /** Where the legacy servers are reached on this machine (set by the start command and tests). */
    public static final String SERVER_URL_PROPERTY = "stub.server.url";

    private static final String TAG = "BaseApplication";
    private static final String ET_APP_ID = "ET_APP_ID";
    private static final String ET_TOKEN = "ET_TOKEN";
    private static final String GCM_SENDER_ID = "GCM_SENDER_ID";

    private static BaseApplication instance;

    private String serverUrl;
    private Resources serverResources;
    private String etSdkState;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        serverUrl = System.getProperty(SERVER_URL_PROPERTY);
        try {
            // the ccm framework's settings, which the login screen reads as it opens
            com.jalrazo.ccmframework.configuration.AppConfig.createInstance(this);
        } catch (Exception e) {
            android.util.Log.w(TAG, "ccm settings not created: " + e);
        }
        Injector.init(new com.jalrazo.android.discounts.core.module.RootModule());
    }

    /** https://www.motorclub.example (or the configured server). */
    public String getBaseUrl(Protocol protocol) {
        return serverUrl != null ? serverUrl : protocol.scheme() + "://" + Constants.Intents.URLS.AAA_DOT_COM;
    }

    /** The host of the /RESTWS/aaa/services web services. */
    public String getBaseRestwsUrl(Protocol protocol) {
        return getBaseUrl(protocol);
    }

    /** The host of the OAuth (/RESTWS/aaa/services/OAuth, /RESTWS/aaa/secure/OAuth) services. */
    public String getBaseOauthUrl() {
        return getBaseUrl(Protocol.HTTPS);
    }

    /**
     * The URL strings of the resources (R.string.*_url, *_config…) name the production hosts;
     * with a configured server they are read with that server in place of the host.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        if (serverUrl == null) {
            return resources;
        }
        if (serverResources == null) {
            serverResources = new ServerResources(resources, serverUrl);
        }
        return serverResources;
    }

    /**
     * Push through the marketing cloud with the club's credentials that ETCredentialsRequestTask
     * stored; the state stays null until the credentials are there.
     */
    public void configureMCPush() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String appId = prefs.getString(ET_APP_ID, "");
        String token = prefs.getString(ET_TOKEN, "");
        if (appId.isEmpty() || token.isEmpty()) {
            android.util.Log.d(TAG, "MarketingCloud push not configured: no credentials");
            return;
        }
        etSdkState = "configured:" + appId + ":" + prefs.getString(GCM_SENDER_ID, "");
        android.util.Log.d(TAG, "MarketingCloud push configured for " + appId);
    }

    public String getEtSdkState() {
        return etSdkState;
    }

    /** The data is a Map of values or a note text (callers pass both), or null. */
    public void logEventWebTrends(WebTrendsApplicationTagging.WebTrendsAAAMobileLogType type, Object data) {
        logEventWebTrends(type, data, null);
    }

    public void logEventWebTrends(WebTrendsApplicationTagging.WebTrendsAAAMobileLogType type, Object data,
                                  String source) {
        android.util.Log.d(TAG, "WebTrends " + type.description() + (data != null ? " " + data : "")
                + (source != null ? " (" + source + ")" : ""));
    }

    public void logGoogleAnalyticsScreen(GoogleAnalyticsApplicationTagging.GoogleAnalyticScreen screen) {
        logGoogleAnalyticsScreen(screen.label());
    }

    public void logGoogleAnalyticsScreen(String screenName) {
        android.util.Log.d(TAG, "Analytics screen " + screenName);
    }

    public void logGoogleAnalyticsAutoZipScreen(GoogleAnalyticsApplicationTagging.GoogleAnalyticScreen screen) {
        logGoogleAnalyticsScreen(screen.label());
    }

    public void logGoogleAnalyticsOnClick(GoogleAnalyticsApplicationTagging.GoogleAnalyticScreen screen,
                                          GoogleAnalyticsApplicationTagging.GoogleAnalyticsEventDescription description) {
        logGoogleAnalytics(screen.label(), "click", description.label());
    }

    public void logGoogleAutoZipAnalyticsOnClick(GoogleAnalyticsApplicationTagging.GoogleAnalyticScreen screen,
                                                 GoogleAnalyticsApplicationTagging.GoogleAnalyticsEventDescription description) {
        logGoogleAnalyticsOnClick(screen, description);
    }

    public void logGoogleAnalyticsEvent(GoogleAnalyticsApplicationTagging.GoogleAnalyticScreen screen,
                                        GoogleAnalyticsApplicationTagging.GoogleAnalyticsEventDescription description,
                                        GoogleAnalyticsApplicationTagging.GoogleAnalyticsEventType type) {
        logGoogleAnalytics(screen.label(), type.label(), description.label());
    }

    public void logGoogleAnalyticsCardSelect(GoogleAnalyticsApplicationTagging.GoogleAnalyticScreen screen, String card) {
        logGoogleAnalytics(screen.label(), "card select", card);
    }

    public void logGoogleAnalyticsCategory(com.jalrazo.android.discounts.model.card.Category category) {
        logGoogleAnalyticsScreen("App " + category.getSimpleName() + " Page");
    }

    /** Starts the maps module (AAAMaps.initialize) for the saved club; a failure is logged, as
     *  HybridWrapperActivity calls this with no catch of its own. */
    public void initAAAMaps() {
        try {
            com.jalrazo.android.aaamaps.AAAMaps.initialize(this,
                    com.jalrazo.android.common.model.User.getInstance(this).getClub());
        } catch (Exception e) {
            android.util.Log.d(TAG, "AAA Maps initAAAMaps() Exception " + e);
        }
    }

    private void logGoogleAnalytics(String category, String action, String label) {
        android.util.Log.d(TAG, "Analytics event " + category + " / " + action + " / " + label);
    }

    /** Resources whose http(s) URL strings on a production host name the configured server. */
    static final class ServerResources extends Resources {
        private final String serverUrl;

        @SuppressWarnings("deprecation")
        ServerResources(Resources base, String serverUrl) {
            super(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration());
            this.serverUrl = serverUrl;
        }

        @Override
        public String getString(int id) throws NotFoundException {
            return toServer(super.getString(id));
        }

        String toServer(String value) {
            return value.matches("^https?://[^/]*\\.example(/.*)?$")
                    ? serverUrl + value.replaceFirst("^https?://[^/]*", "") : value;
        }
    }
}
