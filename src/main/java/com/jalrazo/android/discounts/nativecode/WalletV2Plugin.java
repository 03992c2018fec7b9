/*
 * Registers the AAAWalletV2 plugin with Capacitor under the same eight method names as AAAWallet,
 * so either name can be called from the web layer on Android. Each handler settles its call
 * immediately through PluginCall.unavailable, and nothing is stored or started.
 */
package com.jalrazo.android.discounts.nativecode;

import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

// Wallet features are not supported here; every method reports the call as unavailable.
@CapacitorPlugin(name = "AAAWalletV2")
public class WalletV2Plugin extends Plugin {
    //Wallet Static Strings
    final public static String TAG = "WalletV2Plugin";

    /**
     * No option in the call is read. Each handler ends its call in this one step, so callers see
     * an unavailable result for any arguments.
     */
    @PluginMethod
    public void getZipGateData (PluginCall call) {
        call.unavailable();
    }

    @PluginMethod
    public void getWalletCondition (PluginCall call) {
        call.unavailable();
    }

    @PluginMethod
    public void removeDuplicates (PluginCall call) {
        call.unavailable();
    }

    @PluginMethod
    public void removeCards (PluginCall call) {
        call.unavailable();
    }

    @PluginMethod
    public void openPassByMembershipNumber(PluginCall call) {
        call.unavailable();
    }

    @PluginMethod
    public void downloadPass (PluginCall call) {
        call.unavailable();
    }

    @PluginMethod
    public void openPass(PluginCall call) {
        call.unavailable();
    }

    @PluginMethod
    public void openPassUrl(PluginCall call) {
        call.unavailable();
    }
}
