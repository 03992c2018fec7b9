// Stand-in for the Marketing Cloud push SDK (not served by any registry): it keeps
// the registration (device id, tokens, contact key, attributes) on the device and calls back as the
// SDK does; nothing is sent to a marketing server and no inbox message ever arrives.
package com.salesforce.marketingcloud;

import android.app.Application;
import android.content.Context;

import com.salesforce.marketingcloud.analytics.AnalyticsManager;
import com.salesforce.marketingcloud.messages.RegionMessageManager;
import com.salesforce.marketingcloud.messages.inbox.InboxMessageManager;
import com.salesforce.marketingcloud.messages.push.PushMessageManager;
import com.salesforce.marketingcloud.registration.RegistrationManager;

/** The push module: one per process once configured. */
public class MarketingCloudSdk {
    private static MarketingCloudSdk instance;
    private static int logLevel = android.util.Log.ERROR;
    private static MCLogListener logListener;

    private final MarketingCloudConfig config;
    private final RegistrationManager registrationManager;
    private final PushMessageManager pushMessageManager = new PushMessageManager();
    private final InboxMessageManager inboxMessageManager = new InboxMessageManager();
    private final RegionMessageManager regionMessageManager = new RegionMessageManager();
    private final AnalyticsManager analyticsManager = new AnalyticsManager();

    MarketingCloudSdk(Context context, MarketingCloudConfig config) {
        this.config = config;
        this.registrationManager = new RegistrationManager(context, pushMessageManager);
    }

    public interface InitializationListener { void complete(InitializationStatus status); }

    public interface WhenReadyListener { void ready(MarketingCloudSdk sdk); }

    /** Configures the module; a config without application id and access token fails. */
    public static InitializationStatus.Status start(Context context, MarketingCloudConfig config) {
        if (config == null || !config.isComplete()) {
            instance = null;
            return InitializationStatus.Status.FAILED;
        }
        instance = new MarketingCloudSdk(context.getApplicationContext(), config);
        return InitializationStatus.Status.SUCCESS;
    }

    public static void init(Application application, MarketingCloudConfig config, InitializationListener listener) {
        listener.complete(new InitializationStatus(start(application, config)));
    }

    public static MarketingCloudSdk getInstance() { return instance; }
    public static boolean isReady() { return instance != null; }
    public static boolean isInitializing() { return false; }

    /** Runs the listener at once when the module is ready; otherwise it is dropped. */
    public static void requestSdk(WhenReadyListener listener) {
        if (instance != null) listener.ready(instance);
    }

    public static void setLogLevel(int level) { logLevel = level; }
    public static void setLogListener(MCLogListener listener) { logListener = listener; }

    public MarketingCloudConfig getConfig() { return config; }
    public RegistrationManager getRegistrationManager() { return registrationManager; }
    public PushMessageManager getPushMessageManager() { return pushMessageManager; }
    public InboxMessageManager getInboxMessageManager() { return inboxMessageManager; }
    public RegionMessageManager getRegionMessageManager() { return regionMessageManager; }
    public AnalyticsManager getAnalyticsManager() { return analyticsManager; }
}
