/*
 * Registers the Wallet bridge name with eight methods, and every one of them answers its call as
 * unavailable without doing anything else. Web code that calls them therefore gets Capacitor's
 * unavailable result and not a missing-method error.
 */
package com.jalrazo.android.discounts.plugin;

import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

@CapacitorPlugin(name = "Wallet")
public class WalletPlugin extends Plugin {

    public static final String TAG = "WalletPlugin";

    @PluginMethod
    public void getZipGateData(PluginCall call) {
        // No message is given here, unlike appleAppRater in LaunchPlugin, so Capacitor's default
        // unavailable text is used; the same holds for every method below.
        call.unavailable();
    }

    @PluginMethod
    public void getWalletCondition(PluginCall call) {
        call.unavailable();
    }

    @PluginMethod
    public void removeDuplicates(PluginCall call) {
        call.unavailable();
    }

    @PluginMethod
    public void removeCards(PluginCall call) {
        call.unavailable();
    }

    @PluginMethod
    public void openPassByMembershipNumber(PluginCall call) {
        call.unavailable();
    }

    @PluginMethod
    public void downloadPass(PluginCall call) {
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
