/*
 * Wraps a marketing push-messaging helper for the web layer. On load the helper is initialized
 * with the activity and checks notification channels. configure passes contact settings, a hashed
 * membership number and a debug flag, and it finishes the call through
 * MarketingCloudResponseCallback. The other methods forward to the helper and resolve at once.
 */
package com.jalrazo.android.discounts.plugin;

import android.util.Log;

import com.jalrazo.android.discounts.plugin.implementations.MarketingCloud;
import com.jalrazo.android.discounts.plugin.infos.ExactTargetInfo;
import com.jalrazo.android.discounts.plugin.infos.MarketingCloudResponse;
import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;
import com.google.gson.Gson;

import java.util.Map;

@CapacitorPlugin(name = "MarketingCloud")
public class MarketingCloudPlugin extends Plugin {

    public static final String TAG = "MarketingCloudPlugin";

    private final MarketingCloud implementation = new MarketingCloud();

    @Override
    public void load() {
        implementation.initialize(getActivity());
        implementation.checkNotificationChannels();
    }

    @PluginMethod
    public void clubCodeChange(PluginCall call) {
        implementation.clubCodeChange();
        call.resolve();
    }

    @PluginMethod
    public void setPushDisabled(PluginCall call) {
        implementation.setPushDisabled();
        call.resolve();
    }

    @PluginMethod
    public void configure(PluginCall call) {
        ExactTargetInfo exactTargetInfo = ExactTargetInfo.convert(call.getObject("exactTargetInfo"));
        String hashedMembershipNumber = call.getString("hashedMembershipNumber");
        // enableDebug is a boxed Boolean that is null when the option is missing, and it is passed
        // on unchanged.
        Boolean enableDebug = call.getBoolean("enableDebug");

        this.implementation.configure(exactTargetInfo, hashedMembershipNumber, enableDebug, new MarketingCloudResponseCallback() {
            @Override
            public void success(MarketingCloudResponse response) {
                call.resolve(response.toJSObject());
            }

            @Override
            public void error(String message) {
                call.reject(message);
            }
        });
    }

    @PluginMethod
    public void setAttribute(PluginCall call) {
        JSObject values = call.getObject("values");

        // Without a values object nothing is forwarded and the call rejects.
        if (values == null) {
            call.reject("Must provide values");
            return;
        }

        try {
            // Gson turns the JSON text into a raw Map; any exception while parsing or setting is
            // logged and reported as Could not parse values.
            Map<String, String> attributesMap = new Gson().fromJson(values.toString(), Map.class);
            implementation.setAttribute(attributesMap);
            call.resolve();

        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            call.reject("Could not parse values");
        }
    }

    /**
     * Lets configure complete the pending call later: success resolves with the response converted
     * to a JS object, and error rejects with the message.
     */
    public interface MarketingCloudResponseCallback {
        void success(MarketingCloudResponse response);

        void error(String message);
    }
}
