/*
 * Bridges activate, fetch-and-activate and mark-as-stale requests from the web layer to the
 * FirebaseRemoteConfig singleton. activate and fetchAndActivate share sendResponse, which resolves
 * with the current values and info on success and rejects with the given message on failure. A
 * static fetchAndActivate lets native code trigger a refresh without a plugin call.
 */
package com.jalrazo.android.discounts.nativecode;

import com.jalrazo.android.discounts.nativecode.implementations.FirebaseRemoteConfig;
import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

@CapacitorPlugin(name = "AAAFirebaseRemoteConfig")
public class FirebaseRemoteConfigPlugin extends Plugin {
    public static final String TAG = "FirebaseRemoteConfigPlugin";

    @PluginMethod
    public void activate(PluginCall call) {
        boolean success = FirebaseRemoteConfig.getInstance().activate();
        sendResponse(call, success, "Activate not successful");
    }

    @PluginMethod
    public void fetchAndActivate(PluginCall call) {
        // Defaults to 3600 when the caller passes no cacheExpiration; the static variant always
        // uses 3600.
        int cacheExpiration = 3600;
        if (call.hasOption("cacheExpiration")) {
            cacheExpiration = call.getInt("cacheExpiration");
        }
        boolean success = FirebaseRemoteConfig.getInstance().fetchAndActivate(cacheExpiration);
        sendResponse(call, success, "Fetch and activate not successful");
    }

    @PluginMethod
    public void markAsStale(PluginCall call) {
        FirebaseRemoteConfig.getInstance().markAsStale();
        call.resolve();
    }

    public static void fetchAndActivate() {
        FirebaseRemoteConfig.getInstance().fetchAndActivate(3600);
    }

    private void sendResponse(PluginCall call, boolean success, String failureMessage) {
        try {
            if (success) {
                JSObject response = new JSObject();
                response.put("values", FirebaseRemoteConfig.getInstance().getValues());
                response.put("info", FirebaseRemoteConfig.getInstance().getInfo());
                call.resolve(response);
            } else {
                call.reject(failureMessage);
            }
        } catch (Exception e) {
            call.reject("Error while sending response back: " + e.getMessage());
        }
    }
}
