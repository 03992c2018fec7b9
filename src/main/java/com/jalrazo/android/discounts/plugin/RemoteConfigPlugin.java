/*
 * Exposes remote configuration to the web layer. The helper is started on load. activate and
 * fetchAndActivate report success by returning the current values and info, while markAsStale just
 * forwards. Both reporting paths share sendResponse, which rejects with the caller's message when
 * the helper returns false.
 */
package com.jalrazo.android.discounts.plugin;

import com.jalrazo.android.discounts.plugin.implementations.RemoteConfig;
import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

@CapacitorPlugin(name = "FirebaseRemoteConfig")
public class RemoteConfigPlugin extends Plugin {

    public static final String TAG = "RemoteConfigPlugin";

    private final RemoteConfig implementation = new RemoteConfig();

    @Override
    public void load() {
        implementation.onStart(getActivity());
    }

    @PluginMethod
    public void activate(PluginCall call) {
        Boolean activate = implementation.activate();

        sendResponse(call, activate, "Activate not successful");
    }

    @PluginMethod
    public void fetchAndActivate(PluginCall call) {
        // Without a cacheExpiration option, a default of 43200 is passed to fetchAndActivate.
        int cacheExpiration = call.hasOption("cacheExpiration") ? call.getInt("cacheExpiration") : 43200;
        Boolean fetchAndActivate = implementation.fetchAndActivate(cacheExpiration);

        sendResponse(call, fetchAndActivate, "Fetch and activate not successful");
    }

    @PluginMethod
    public void markAsStale(PluginCall call) {
        implementation.markAsStale();

        call.resolve();
    }

    private void sendResponse(PluginCall call, boolean fetchAndActivate, String errorMessage) {
        try {
            // Whatever the parameter's name, this is the success result of whichever operation
            // called. Reading values or info can still throw, and that becomes a rejection with
            // the error text appended.
            if (fetchAndActivate) {
                JSObject ret = new JSObject();
                ret.put("values", implementation.getValues());
                ret.put("info", implementation.getInfo());

                call.resolve(ret);
            } else {
                call.reject(errorMessage);
            }
        } catch (Exception e) {
            call.reject("Error while sending response back: " + e.getMessage());
        }

    }

}
