/*
 * Forwards analytics calls from the web layer to the Analytics singleton. trackEvent reads the
 * "action" and "value" strings plus an optional "data" object, flattens that object into string
 * pairs and passes all three on. setUserProperty passes a name and a value straight through, and
 * getECID resolves only once the singleton's callback delivers an identifier.
 */
package com.jalrazo.android.discounts.nativecode;

import com.jalrazo.android.discounts.nativecode.implementations.Analytics;
import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

import java.util.HashMap;
import java.util.Iterator;

@CapacitorPlugin(name = "AAAAnalytics")
public class AnalyticsPlugin extends Plugin {
    public static final String TAG = "AnalyticsPlugin";

    @PluginMethod
    public void trackEvent(PluginCall call) {
        String prop = call.getString("action");
        String category = call.getString("value");
        // A missing "data" object gives an empty map rather than null.
        HashMap<String, String> params = customData(call.getObject("data"));
        Analytics.getInstance().trackEvent(prop, category, params);
        call.resolve();
    }

    @PluginMethod
    public void getECID(PluginCall call) {
        // The call stays pending until this callback runs, then resolves with the identifier under
        // "ecid".
        Analytics.getInstance().getECID(ecid -> {
            JSObject returnObject = new JSObject();
            returnObject.put("ecid", ecid);
            call.resolve(returnObject);
        });
    }

    private HashMap<String, String> customData(JSObject jsObject) {
        HashMap<String, String> map = new HashMap<>();
        if (jsObject != null) {
            // If reading any key fails, the stack trace is printed and the pairs copied before the
            // failure are still returned.
            try {
                Iterator<String> keysItr = jsObject.keys();
                while (keysItr.hasNext()) {
                    String key = keysItr.next();
                    map.put(key, jsObject.getString(key));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    @PluginMethod
    public void setUserProperty(PluginCall call) {
        String propertyName = call.getString("propertyName");
        String propertyValue = call.getString("propertyValue");
        Analytics.getInstance().setUserProperty(propertyName, propertyValue);
        call.resolve();
    }
}
