/*
 * Forwards JS calls to a MarketingCloud helper for push messaging. load initializes it with the
 * activity and checks notification channels. The toggle methods resolve right after the helper
 * returns. registerDevice, setContactKey and configure resolve or reject through
 * MarketingCloudResponseCallback. configure chains the two asynchronous steps so the contact key
 * is set only after registration succeeds, and a failure in either step rejects the one call.
 */
package com.jalrazo.android.discounts.nativecode;

import android.annotation.SuppressLint;
import android.util.Log;

import com.jalrazo.android.discounts.nativecode.implementations.MarketingCloud;
import com.jalrazo.android.discounts.nativecode.infos.ExactTargetInfo;
import com.jalrazo.android.discounts.nativecode.infos.MarketingCloudResponse;
import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;
import com.google.gson.Gson;

import java.util.Map;

@CapacitorPlugin(name = "AAAMarketingCloud")
@SuppressLint("LogNotTimber")
public class  MarketingCloudPlugin extends Plugin {

    private final MarketingCloud implementation = new MarketingCloud();
    public static final String TAG = "MarketingCloudPlugin";

    public void load() {
        implementation.initialize(getActivity());
        implementation.checkNotificationChannels();
    }

    @PluginMethod
    public void clubCodeChange(PluginCall call) {
        // Resolves with no data as soon as the helper method returns; the same holds for the push
        // toggles below.
        implementation.clubCodeChange();
        call.resolve();
    }

    @PluginMethod
    public void setPushDisabled(PluginCall call) {
        implementation.setPushDisabled();
        call.resolve();
    }

    @PluginMethod
    public void setPushEnabled(PluginCall call) {
        implementation.setPushEnabled();
        call.resolve();
    }

    @PluginMethod
    public void registerDevice(final PluginCall call) {

        // enableDebug is a Boolean that is null when the option is absent, and it is passed on as
        // is.
        ExactTargetInfo exactTargetInfo = ExactTargetInfo.convert(call.getObject("exactTargetInfo"));
        Boolean enableDebug = call.getBoolean("enableDebug");

        implementation.registerDevice(exactTargetInfo, enableDebug, new MarketingCloudResponseCallback() {
            @Override
            public void success(MarketingCloudResponse response) {
                call.resolve(response.toJSObject());
            }

            @Override
            public void error(String errMsg) {
                call.reject(errMsg);
            }
        });
    }

    @PluginMethod
    public void setContactKey(final PluginCall call) {

        // contactKey is null when absent and is handed to the helper unchecked.
        String contactKey = call.getString("contactKey");
        implementation.setContactKey(contactKey, new MarketingCloudResponseCallback() {
            @Override
            public void success(MarketingCloudResponse response) {
                call.resolve(response.toJSObject());
            }

            @Override
            public void error(String errMsg) {
                call.reject(errMsg);
            }
        });
    }

    @PluginMethod
    public void setAttribute(PluginCall call) {
        // Retrieve the values parameter as JSObject
        JSObject values = call.getObject("values");
        // A missing "values" object is rejected before any parsing.
        if (values == null) {
            call.reject("Must provide values");
            return;
        }

        try {
            // Convert JSObject to Map
            Gson gson = new Gson();
            // The JSObject is sent through its JSON text so Gson builds a plain Map. A parse error
            // falls to the catch, which logs it and rejects with a fixed message.
            Map<String, String> valuesMap = gson.fromJson(values.toString(), Map.class);
            this.implementation.setAttribute(valuesMap);
            call.resolve();
        } catch (Exception ex) {
            Log.e(MarketingCloudPlugin.TAG, ex.getMessage(), ex);
            call.reject("Could not parse values");
        }
    }

    @PluginMethod
    public void configure(PluginCall call) {

        ExactTargetInfo exactTargetInfo = ExactTargetInfo.convert(call.getObject("exactTargetInfo"));
        String hashedMembershipNumber = call.getString("hashedMembershipNumber");
        Boolean enableDebug = call.getBoolean("enableDebug");

        // Register the device first, then set the contact key.
        implementation.registerDevice(exactTargetInfo, enableDebug, new MarketingCloudResponseCallback() {
            @Override
            public void success(MarketingCloudResponse response) {
                // The registration response is discarded, and the call resolves with the
                // contact-key response.
                implementation.setContactKey(hashedMembershipNumber,  new MarketingCloudResponseCallback() {
                    @Override
                    public void success(MarketingCloudResponse response) {
                        call.resolve(response.toJSObject());
                    }

                    @Override
                    public void error(String errMsg) {
                        call.reject(errMsg);
                    }
                });
            }

            @Override
            public void error(String errMsg) {
                // If registration fails, the call is rejected and setContactKey is never tried.
                call.reject(errMsg);
            }
        });
    }

    /**
     * Lets each plugin method turn the helper's asynchronous outcome into a resolve with
     * MarketingCloudResponse.toJSObject or a reject with the error text.
     */
    public interface MarketingCloudResponseCallback {
        void success(MarketingCloudResponse response);
        void error(String errMsg);
    }
}
