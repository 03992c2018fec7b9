/*
 * Offers a bridge method that crashes the app on purpose by throwing on the UI thread, so crash
 * reporting can be exercised; the call is never resolved.
 */
package com.jalrazo.android.discounts.plugin;

import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

@CapacitorPlugin(name = "InternalTesting")
public class InternalTestingPlugin extends Plugin {

    @PluginMethod
    public void crashlytics(PluginCall call) {
        getActivity().runOnUiThread(() -> {
            throw new RuntimeException("InternalTesting: Test Crash");
        });
    }

}
