/*
 * Crashes the app on request by throwing a runtime exception on the UI thread, outside the plugin
 * call; the call is never resolved or rejected.
 */
package com.jalrazo.android.discounts.nativecode;

import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

@CapacitorPlugin(name = "AAAInternalTesting")
public class InternalTestingPlugin extends Plugin {
    @PluginMethod
    public void crashlytics(PluginCall call) {
        getActivity().runOnUiThread(() -> {
            throw new RuntimeException("InternalTesting: Test Crash");
        });
    }
}
