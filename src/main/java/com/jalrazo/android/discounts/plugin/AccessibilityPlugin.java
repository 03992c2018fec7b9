/*
 * Exposes one bridge method that asks the Accessibility helper whether contrast mode is on for the
 * plugin's context, then resolves the web call with that flag.
 */
package com.jalrazo.android.discounts.plugin;

import com.jalrazo.android.discounts.plugin.implementations.Accessibility;
import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

@CapacitorPlugin(name = "Accessibility")
public class AccessibilityPlugin extends Plugin {

    public static final String TAG = "AccessibilityPlugin";

    private final Accessibility implementation = new Accessibility();

    @PluginMethod
    public void contrastModeStatus(PluginCall call) {
        var isEnabled = implementation.isContrastModeEnabled(this.getContext());

        JSObject ret = new JSObject();
        // The web side reads the result under the key enabled, and this method has no rejection
        // path of its own.
        ret.put("enabled", isEnabled);

        call.resolve(ret);
    }

}
