/*
 * Exposes two accessibility checks to the web layer as Capacitor plugin methods. Each method asks
 * the Accessibility helper for a boolean using the plugin's context and resolves the call with an
 * object holding that value under the key "enabled". Neither method reads arguments or rejects the
 * call.
 */
package com.jalrazo.android.discounts.nativecode;

import com.jalrazo.android.discounts.nativecode.implementations.Accessibility;
import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

@CapacitorPlugin(name = "AAAAccessibility")
public class AccessibilityPlugin extends Plugin {
    public static final String TAG = "AccessibilityPlugin";


    /**
     * One helper instance is created with the plugin and reused by both methods.
     */
    private final Accessibility implementation = new Accessibility();

    @PluginMethod
    public void contrastModeStatus(PluginCall call) {
        boolean contrastModeEnabled = implementation.isContrastModeEnabled(this.getContext());
        JSObject returnObject = new JSObject();
        returnObject.put("enabled", contrastModeEnabled);
        call.resolve(returnObject);
    }

    @PluginMethod
    public void voiceAssistantStatus(PluginCall call) {
        boolean voiceAssistantEnabled = implementation.isVoiceAssistantEnabled(getContext());
        JSObject returnObject = new JSObject();
        returnObject.put("enabled", voiceAssistantEnabled);
        call.resolve(returnObject);
    }

}
