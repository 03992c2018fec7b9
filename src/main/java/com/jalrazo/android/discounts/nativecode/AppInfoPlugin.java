/*
 * Reports to the web layer whether a newer store version exists. getStoreVersion hands the AppInfo
 * helper a callback; when it answers, the result is logged and the call is resolved with
 * "isUpdateAvailable" and "versionCode".
 */
package com.jalrazo.android.discounts.nativecode;

import android.util.Log;

import com.jalrazo.android.discounts.nativecode.implementations.AppInfo;
import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

@CapacitorPlugin(name = "AAAAppInfo")
public class AppInfoPlugin extends Plugin {
    public static final String TAG = "AppInfoPlugin";

    private final AppInfo implementation = new AppInfo();

    @PluginMethod
    public void getStoreVersion(PluginCall call) {
        implementation.getStoreVersion(getContext(), (isUpdateAvailable, versionCode) -> {
            Log.i(TAG, String.format("Update Info received: { isUpdateAvailable: %b, versionCode: '%s' }", isUpdateAvailable, versionCode));
            // The resolve is posted to the activity's UI thread rather than made on whichever
            // thread ran the callback.
            getActivity().runOnUiThread(() -> {
                call.resolve(createJSObject(isUpdateAvailable, versionCode));
            });
        });
    }

    /**
     * Both values are put into the object as received, so a null from the helper reaches the web
     * layer unchanged.
     */
    private JSObject createJSObject(Boolean isUpdateAvailable, String versionCode) {
        JSObject jsObject = new JSObject();
        jsObject.put("isUpdateAvailable", isUpdateAvailable);
        jsObject.put("versionCode", versionCode);
        return jsObject;
    }
}
