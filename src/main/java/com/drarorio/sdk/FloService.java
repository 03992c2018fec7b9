package com.drarorio.sdk;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import com.drarorio.notification.ChannelConfig;
import com.drarorio.events.LoggingEvent;
import com.drarorio.core.ApiTrace;
import com.drarorio.core.BaseTelematicsService;
import com.drarorio.settings.SettingsStore;
import com.drarorio.sdk.enums.FloErrorCode;
import com.drarorio.sdk.exceptions.FloInvalidParameterException;

/**
 * The SDKs implementation of {@link BaseTelematicsService}
 *
 */
public class FloService extends BaseTelematicsService {

    public FloService() { super(FloService.class); }

    /**  Gets the instance of the service. */
    public static FloService getInstance() {
        // Returns null when no service exists, including after onDestroy clears it. The API
        // classes call checkService before using this.
        return (FloService) instance;
    }

    /**
     * Starts the specified foreground notification.
     */
    @Override
    protected void startForegroundNotification(int notificationId, Notification notification, String notificationChannelId) {
        // The base call sets foregroundNotification. A null value afterwards is only traced as a
        // warning; nothing is thrown.
        super.startForegroundNotification(notificationId, notification, notificationChannelId);
        if (foregroundNotification != null) {
            ApiTrace.log("Started foreground notification");
        } else {
            ApiTrace.logWarning("Failed to start foreground notification");
        }
    }

    @Override
    public int getIconResId() {
        return getMetaDataInt(this, "com.drarorio.notification.icon");
    }

    @Override
    public String getTitle() {
        final int titleResId = getTitleResId();
        // A missing title resource gives an empty string instead of calling getString with id 0.
        return titleResId != 0 ? getString(titleResId) : "";
    }

    @Override
    public int getLargeIconResId() {
        return getMetaDataInt(this, "com.drarorio.notification.large_icon");
    }

    @Override
    public void onCreate() {
        // Set before super.onCreate(), so trace calls made while the base service is created can
        // use this context.
        ApiTrace.setContext(this);
        ApiTrace.log("Creating service");
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after the base teardown, so getInstance returns null once the service is gone.
        instance = null;
    }

    @Override
    @SuppressLint("UnspecifiedImmutableFlag")
    public PendingIntent getContentIntent() {
        String intentAction = null;
        // Any failure here, such as no meta-data bundle or no matching key, falls back to the
        // default action below.
        try {
            intentAction = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData.getString("com.drarorio.notification.value.intent");
        } catch (Exception e) {
            // fall back to the default action below
        }
        if (intentAction == null) {
            intentAction = "com.drarorio.sdk.NOTIFICATION";
        }
        Intent notificationIntent = new Intent(intentAction);
        // Request code 1 with FLAG_UPDATE_CURRENT means repeated calls reuse one PendingIntent and
        // replace its contents. FLAG_IMMUTABLE stops the receiving side from modifying the intent.
        return PendingIntent.getActivity(this, 1, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public ChannelConfig getChannelConfig() {
        return ChannelConfig.fromChannelId(getChannelId(this));
    }

    private int getTitleResId() {
        return getMetaDataInt(this, "com.drarorio.notification.title");
    }

    @Override
    public int getContentResId() {
        return getMetaDataInt(this, "com.drarorio.notification.content");
    }

    /**
     * Returns 0 on any failure, including a missing bundle or key. Callers treat 0 as "not
     * defined", since 0 is not a valid resource id.
     */
    private static int getMetaDataInt(Context c, String fieldName) {
        int value = 0;
        try {
            value = c.getPackageManager().getApplicationInfo(c.getPackageName(), PackageManager.GET_META_DATA).metaData.getInt(fieldName);
        } catch (Exception e) {
            // ignore.
        }
        return value;
    }

    /**
     * Name of the scheduler class used by this service.
     * @return scheduler implementation
     */
    @Override
    public String getSchedulerClassName() {
        return "com.drarorio.sdk.Scheduler";
    }

    /**
     * Handles logging events. Ensure that the notification default icon and text are set.
     * {@link #getIconResId()} - The icon to be set in the notification
     * {@link #getLargeIconResId()} - The large icon to be set in the notification
     * {@link #getTitleResId()} - The resource id of the notification title
     * {@link #getContentResId()} - The resource id of the notification text
     * @param event event type
     */
    @Override
    public void onLoggingStateChanged(LoggingEvent event) {

        SettingsStore settingsStore = new SettingsStore(this);

        // With auto-start disabled, the base handling is skipped. Only starting and started events
        // show the default notification built from the manifest resources.
        if (!settingsStore.isAutoStartEnabled()) {
            if (event == LoggingEvent.LOGGING_STARTING || event == LoggingEvent.LOGGING_STARTED) {
                showDefaultNotification(getIconResId(), getLargeIconResId(), getTitleResId(), getContentResId());
            }
        } else {
            super.onLoggingStateChanged(event);
        }

        // Runs after both branches above. WATCH_POSITION counts as a stop here, matching
        // FloLoggingState, which maps it to STOPPED.
        if (event == LoggingEvent.WATCH_POSITION || event == LoggingEvent.LOGGING_STOPPED) {
            handleLoggingStopped();
        }
    }

    /**
     * Return the channel ID set in the AndroidManifest.xml file.
     * @param c Android Context
     * @return channel id used for the notifications. Could be null
     */
    public static String getChannelId(Context c) {
        int channelIdResId = getMetaDataInt(c, "com.drarorio.notification.channel_id");
        // Returns null, not an empty string, when no channel is declared. getChannelConfig passes
        // this value straight to ChannelConfig.fromChannelId.
        return channelIdResId != 0 ? c.getString(channelIdResId) : null;
    }

    private static void requireMetaData(Context c, String name) throws FloInvalidParameterException {
        if (getMetaDataInt(c, name) == 0) {
            throw new FloInvalidParameterException(FloErrorCode.INVALID_PARAMETER, "Missing notification resource - please define '" + name + "' in manifest");
        }
    }

    /**
     * Ensures the AndroidManifest.xml has all the required notification details for the telematics background service
     * @param c Android Context
     * @throws FloInvalidParameterException if a required notification resource is missing
     */
    public static void validateNotificationResources(Context c) throws FloInvalidParameterException {
        requireMetaData(c,"com.drarorio.notification.title");
        requireMetaData(c,"com.drarorio.notification.content");
        requireMetaData(c,"com.drarorio.notification.icon");
        requireMetaData(c,"com.drarorio.notification.large_icon");

        // The channel id is required only when the app targets Android 8.0 (O) or later and the
        // device also runs O or later. Older combinations skip the check.
        if (c.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.O) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                requireMetaData(c, "com.drarorio.notification.channel_id");
            }
        }
    }

}
