/*
 * Turns incoming dynamic-link URIs into AppLinkResponse objects and, separately, asks the BL.INK
 * resolve API for links tied to the device's public IP. process picks a handler by host. The fixed
 * Firebase host is answered at once. Hosts listed in the blink_dynamic_link_hosts array go to
 * extractBlink, which needs a matching BlinkDomainConfig from AAAEnvironment. Any other host
 * completes with null. resolve first fetches the public IP, then resolveHosts sends one resolve
 * request per configured host, and each non-empty answer is broadcast locally as NEW_DYNAMIC_LINK.
 * All requests share one OkHttpClient and run asynchronously through Firebase Performance's
 * enqueue wrapper.
 */
package com.jalrazo.android.discounts.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jalrazo.android.discounts.R;
import com.jalrazo.android.discounts.nativecode.infos.AppLinkResponse;
import com.jalrazo.common.discounts.shared.AAAEnvironment;
import com.jalrazo.common.discounts.shared.BlinkDomainConfig;
import com.getcapacitor.JSObject;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.IOException;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

@SuppressLint("LogNotTimber")
public class DynamicLinkProcessing {

    private static final String TAG = DynamicLinkProcessing.class.getSimpleName();

    /**
     * One client is shared by every request here, so they reuse its connection pool and dispatcher
     * threads; enqueue callbacks run on the dispatcher's worker threads, not on the caller's
     * thread.
     */
    private static OkHttpClient OK_CLIENT = new OkHttpClient();

    /**
     * The system property stub.server.url, when set, puts another server (the local stub server)
     * in place of the IP echo service and the deep-link vendor's API.
     */
    private static String server(String host) {
        return System.getProperty("stub.server.url", host);
    }

    /**
     * Parse all types of Dynamic Links (Firebase, Custom Hosts, BL.INK etc.) to standard "AppLinkResponse"
     */
    public static void process(Context context, String host, Uri data, final Intent intent, final ProcessCallback callback) {
        // 1. Check for Firebase app link host
        Log.i(TAG, "Check for Dynamic Links: " + host);
        // Exact, case-sensitive match. This branch and the unknown-host branch call the callback
        // synchronously on the caller's thread, while the BL.INK branch calls it later from a
        // network thread.
        if ("links.example".equals(host)) {
            extractFirebaseAppLink(data, callback);
            return;
        }

        // 2. Check for BL.INK hosts
        final List<String> blinkDynamicLinkHosts = Arrays.asList(context.getResources().getStringArray(R.array.blink_dynamic_link_hosts));
        // A null host is never in the list, so it falls through to completing with null.
        if (blinkDynamicLinkHosts.contains(host)) {
            extractBlink(context, host, data, callback);
            return;
        }


        // just complete - if you want to add another type of dynamic link
        callback.completed(null);
    }

    /**
     * Determines the client public IP address and sends requests to
     * resolve dynamic links for it
     */
    public static void resolve(Context applicationContext) {
        Request request = new Request.Builder()
            .url(System.getProperty("stub.server.url") != null ? server("") + "/ip/" : "https://api64.ipify.org/")
            .build();

        FirebasePerfOkHttpClient.enqueue(OK_CLIENT.newCall(request),
            new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e(TAG, e.getMessage(), e);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    // A missing body or a failed request only logs, so no BL.INK lookups run and
                    // nothing is retried.
                    if (response.body() == null) {
                        return;
                    }
                    try {
                        String ipAddress = response.body().string();
                        Log.i(TAG, "Received Public IP Address: " + ipAddress);

                        // The whole response body is taken as the IP address as-is, with no
                        // trimming or validation, and later goes out in the x-forwarded-for
                        // header.
                        DynamicLinkProcessing.resolveHosts(applicationContext, ipAddress);
                    } catch (Exception e) {
                        Log.e(TAG, e.getMessage(), e);
                    }
                }
            });
    }


    private static void extractFirebaseAppLink(Uri data, final ProcessCallback callback) {
        // No network call is needed: both id arguments are empty, the full URI string fills the
        // third and fourth arguments, and the current epoch time in milliseconds is passed where
        // the BL.INK paths pass 0.
        final AppLinkResponse appLinkResponse = new AppLinkResponse(
            "",
            "",
            data.toString(),
            data.toString(),
            new Date().getTime(),
            0
        );
        callback.completed(appLinkResponse);
    }

    private static void extractBlink(final Context context, final String host, final Uri url, final ProcessCallback callback) {
        // 3. Is host pre-defined
        final Map<String, BlinkDomainConfig> blinkDomainConfigs = AAAEnvironment.Companion.instance().getBlinkDomainConfigs();
        // A host that is in the resource array but missing from the environment's config map is
        // answered with null and never requested.
        final BlinkDomainConfig config = blinkDomainConfigs.get(host);
        if (config == null) {
            Log.i(TAG, "No domain config, complete call");
            callback.completed(null);
            return;
        }

        // 4. Resolve deep link from server
        final String blinkDeeplinkResolve = server("https://api.blink.app") + "/integrations/v1/deeplink/resolve";
        final String resolvedUrl = blinkDeeplinkResolve + url.getPath();

        // The tenant and domain headers come from the host's config and select which link domain
        // the API resolves against.
        Request request = new Request.Builder()
            .url(resolvedUrl)
            .addHeader("Accept", "application/json")
            .addHeader("Content-Type", "application/json")
            .addHeader("x-tenant", config.getTenant())
            .addHeader("x-domain", config.getDomainUUID())
            .addHeader("x-platform", "android")
            .build();

        Log.i(TAG, "Handle deep link for url: " + resolvedUrl);
        FirebasePerfOkHttpClient.enqueue(OK_CLIENT.newCall(request),
            new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e(TAG, e.getMessage(), e);
                    // Network failures still complete the callback with null, so the caller is not
                    // left waiting on a network error.
                    callback.completed(null);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    Log.i(TAG, "Received deep link from BL.INK status: " + response.code());

                    try {
                        // The body is read whatever the status code is, so an error status with a
                        // JSON body is parsed like a success; a missing or non-JSON body ends in
                        // the catch below.
                        String body = response.body().string();
                        Log.i(TAG, "Received deep link from BL.INK: " + body);

                        JSObject dynamicLinkResponse = new JSObject(body);
                        // Each missing field defaults to an empty string.
                        String deepLinkId = dynamicLinkResponse.getString("deep_link_id", "");
                        String linkId = dynamicLinkResponse.getString("link_id", "");
                        String navigationPath = dynamicLinkResponse.getString("navigation_path", "");
                        if (navigationPath != null && navigationPath.startsWith("myApp://")) {
                            navigationPath = navigationPath.replace("myApp://", "");
                        }

                        // The original link URI, not the resolve endpoint, is passed as the fourth
                        // argument, and both numeric arguments are 0.
                        AppLinkResponse appLinkResponse = new AppLinkResponse(deepLinkId, linkId, navigationPath, url.toString(), 0, 0);
                        callback.completed(appLinkResponse);
                    } catch (Exception e) {
                        // Any read or parse error completes with null.
                        callback.completed(null);
                    }
                }
            });
    }

    /**
     * Runs one independent request per configured host, so responses and broadcasts can arrive in
     * any order; the config map is fetched again on each iteration.
     */
    public static void resolveHosts(final Context context, String ipAddress) {
        final List<String> blinkDynamicLinkHosts = Arrays.asList(context.getResources().getStringArray(R.array.blink_dynamic_link_hosts));
        for (String host : blinkDynamicLinkHosts) {
            // 3. Is host pre-defined
            final Map<String, BlinkDomainConfig> blinkDomainConfigs = AAAEnvironment.Companion.instance().getBlinkDomainConfigs();
            final BlinkDomainConfig config = blinkDomainConfigs.get(host);
            // An unconfigured host is skipped, and the remaining hosts in the array are still
            // requested.
            if (config == null) {
                Log.i(TAG, "No domain config, complete call");
                continue;
            }

            resolveBlink(context, host, config, ipAddress);
        }
    }

    /**
     * Send a request to determine dynamic link
     * On success send an event to the plugin
     *
     * @param applicationContext
     * @param host
     * @param config
     * @param ipAddress
     */
    private static void resolveBlink(final Context applicationContext, final String host, final BlinkDomainConfig config, String ipAddress) {
        // 2. Resolve dynamic link from server
        final String blinkDeeplinkResolve = server("https://api.blink.app") + "/integrations/v1/deeplink/resolve";

        // Unlike extractBlink, no link path is appended: the request carries only the forwarded IP
        // alongside the tenant and domain headers.
        Request request = new Request.Builder()
            .url(blinkDeeplinkResolve)
            .addHeader("Accept", "application/json")
            .addHeader("Content-Type", "application/json")
            .addHeader("x-tenant", config.getTenant())
            .addHeader("x-domain", config.getDomainUUID())
            .addHeader("x-forwarded-for", ipAddress)
            .addHeader("x-platform", "android")
            .build();

        FirebasePerfOkHttpClient.enqueue(OK_CLIENT.newCall(request),
            new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Failures are only logged, and no broadcast is sent for this host.
                    Log.e(TAG, e.getMessage(), e);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    ResponseBody body = response.body();
                    try {
                        if (body != null) {
                            String responseString = response.body().string();
                            Log.i(TAG, "Received deep link from BL.INK: " + responseString);
                            // An empty JSON array means no link was found for this IP, so nothing
                            // is broadcast.
                            if (!"[]".equals(responseString)) {

                                JSObject dynamicLinkResponse = new JSObject(responseString);
                                String deepLinkId = dynamicLinkResponse.getString("deep_link_id", "");
                                String linkId = dynamicLinkResponse.getString("link_id", "");
                                String navigationPath = dynamicLinkResponse.getString("navigation_path", "");

                                Log.i(TAG, "Resolved deep link: " + navigationPath);

                                String clickLink = String.format("https://%s/%s", host, deepLinkId);

                                Log.i(TAG, "Click link:");

                                AppLinkResponse appLinkResponse = new AppLinkResponse(
                                    deepLinkId,
                                    linkId,
                                    navigationPath,
                                    clickLink,
                                    0,
                                    0
                                );
                                Log.i(TAG, "Send Notification to plugin");
                                Intent intent = new Intent();
                                intent.setAction("NEW_DYNAMIC_LINK");
                                intent.putExtra("data", appLinkResponse.toJSObject().toString());
                                // Local broadcasts stay inside this app; any receiver registered
                                // for NEW_DYNAMIC_LINK gets the response as a JSON string in the
                                // data extra.
                                LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent);
                            }
                        }
                    } catch (Exception e) {
                        Log.e(TAG, e.getMessage(), e);
                    }
                }
            });
    }

}
