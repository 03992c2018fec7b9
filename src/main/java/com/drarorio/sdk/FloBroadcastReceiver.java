/*
 * Restarts telematics after a boot-completed or package-replaced broadcast. onReceive logs the
 * event and, if a user is logged in, reads the stored API key and passes it to
 * startAfterApiUrlFetch. That resolves the API URL through ApiUrlFetcher; its success callback
 * calls startServiceIfAllowed, which checks the notification meta-data and the auto-start setting
 * before starting FloService. The receiver blocks for up to ten seconds waiting on the fetch
 * thread.
 */
package com.drarorio.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.drarorio.servicemode.ServiceModeStore;
import com.drarorio.core.ApiTrace;
import com.drarorio.core.ApiUrlFetcher;
import com.drarorio.core.BaseTelematicsService;
import com.drarorio.core.BuildInfo;
import com.drarorio.settings.SettingsStore;
import com.drarorio.sdk.exceptions.FloInvalidParameterException;
import com.drarorio.logging.Logger2;
import com.drarorio.apikey.InvalidApiKeyException;

/**
 *  Broadcast receiver that starts the telematics service after a reboot or an app update.
 */
public class FloBroadcastReceiver extends BroadcastReceiver {

    private static final String LOG_TAG = "FloSDKBroadcastReceiver";

    /**
     * Fetches the API URL, and when fetched, start the telematics {@link com.drarorio.sdk.FloService}
     * if conditions are met.
     * @param context Android context
     * @param apiKey  The API key that the URL will be resolved from
     */
    private void startAfterApiUrlFetch(final Context context, final String apiKey) {
        Thread t = ApiUrlFetcher.fetch(context, apiKey,
                new Runnable() {
                    @Override
                    public void run() {
                        startServiceIfAllowed(context);
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        Logger2.error(LOG_TAG, "Not starting: Failed to fetch API URL from '" + apiKey + "'");
                    }
                }
        );
        try {
            // Blocks onReceive for at most 10,000 ms; the fetch thread is not stopped when the
            // wait ends.
            t.join(10000);
        } catch (InterruptedException e) {
            Logger2.error(LOG_TAG, "Not starting: Timed out fetching DNS record", e);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String type;
        // getAction() can be null, hence the checks; any other action is labelled "Unknown" but
        // still goes through the same start logic below.
        if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_MY_PACKAGE_REPLACED)) {
            type = "App Update";
        } else if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
            type = "Reboot";
        } else {
            type = "Unknown";
        }

        String msg = type + " broadcast received: " +
                "version " + BuildInfo.getVersionName() + ", " + BuildInfo.getBuildId();
        ApiTrace.logBroadcast(context, msg);
        Logger2.info("FloSDK", msg);

        if (BaseTelematicsService.isLoggedIn(context, false)) {
            try {
                // getApiKey throws InvalidApiKeyException for a rejected key, which is caught
                // below, so no URL fetch is attempted.
                String apiKey = new SettingsStore(context).getApiKey();
                startAfterApiUrlFetch(context, apiKey);
            } catch (InvalidApiKeyException e) {
                Logger2.info(LOG_TAG, "Not starting: Invalid API key");
            }
        } else {
            Logger2.info(LOG_TAG, "Not starting: Not logged in");
        }
    }

    private void startServiceIfAllowed(Context context) {
        try {
            // Throws if the title, content, icon or large icon meta-data is missing, or if the
            // channel id is missing when both the target SDK and the device are Android O or
            // later; the service is then not started.
            FloService.validateNotificationResources(context);
        } catch (FloInvalidParameterException e) {
            Logger2.info(LOG_TAG, "Not starting: " + e.getMessage());
            return;
        }

        if (new SettingsStore(context).isAutoStartEnabled()) {
            Intent serviceIntent = new Intent(context, FloService.class);

            // startForegroundService only exists from API 26 (O); the chosen mode is written to
            // ServiceModeStore before each start call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ApiTrace.log("Starting as foreground service");
                ServiceModeStore.setForegroundMode(context, true);
                context.startForegroundService(serviceIntent);
            } else {
                ApiTrace.log("Starting service");
                ServiceModeStore.setForegroundMode(context, false);
                context.startService(serviceIntent);
            }
        } else {
            // Reached when auto-start is disabled in SettingsStore, even though the URL fetch
            // succeeded.
            Logger2.info(LOG_TAG, "Not starting: AS/AS disabled");
        }
    }

}
