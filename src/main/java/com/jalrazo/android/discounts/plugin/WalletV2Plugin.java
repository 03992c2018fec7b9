/*
 * Defines a Capacitor plugin registered as WalletV2, with methods for zip-gate data, wallet
 * condition, removing duplicates or cards, and downloading or opening passes. Every method answers
 * its call through call.unavailable(), so none reads arguments or resolves with data.
 */
package com.jalrazo.android.discounts.plugin;

import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

@CapacitorPlugin(name = "WalletV2")
public class WalletV2Plugin extends Plugin {
    public static final String TAG = "WalletV2Plugin";

    /**
     * Capacitor routes JavaScript calls only to methods marked with PluginMethod, so each method
     * below keeps that annotation.
     */
    @PluginMethod
    public void getZipGateData(PluginCall call) {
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
