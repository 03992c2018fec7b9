/*
 * Lets the web layer start, stop and reconfigure a foreground service, saving DiscountsOptions
 * before each START or STOP intent is sent through DiscountsStarter. load() reads the saved
 * options and resends START when they say the service was running.
 */
package com.jalrazo.android.discounts.nativecode;

import com.jalrazo.android.discounts.nearby.DiscountsForegroundService;
import com.jalrazo.android.discounts.nearby.DiscountsOptions;
import com.jalrazo.android.discounts.nearby.DiscountsStarter;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

import timber.log.Timber;

@CapacitorPlugin(name = "AAADiscountsFetcher")
public class DiscountsFetcherPlugin extends Plugin {

    @Override
    public void load() {
        DiscountsOptions options = DiscountsOptions.load(getContext());
        if (options.running) {
            sendIntentToService(DiscountsStarter.getSTART());
        }
    }

    @PluginMethod
    public void startService(PluginCall call) {
        // Options come from the call's arguments; invalid ones are rejected without saving or
        // sending anything.
        DiscountsOptions options = DiscountsOptions.parse(getContext(), call);
        if (options.isValid()) {
            try {
                // running is saved before the intent is sent, so if sending throws, the saved
                // state still says running and the call is rejected.
                options.running = true;
                options.save(getContext());
                sendIntentToService(DiscountsStarter.getSTART());
                call.resolve();
            } catch (Exception e) {
                call.reject("Failed to start service: " + e.getMessage());
            }
        } else {
            call.reject("Missing required parameters");
        }
    }

    @PluginMethod
    public void stopService(PluginCall call) {
        try {
            // Only the running flag changes; the other saved options are kept for the next load.
            DiscountsOptions options = DiscountsOptions.load(getContext());
            options.running = false;
            options.save(getContext());
            sendIntentToService(DiscountsStarter.getSTOP());
            call.resolve();
        } catch (Exception e) {
            call.reject("Failed to stop service: " + e.getMessage());
        }
    }

    @PluginMethod
    public void updateService(PluginCall call) {
        DiscountsOptions options = DiscountsOptions.parse(getContext(), call);
        // Unlike startService, invalid options are not rejected: they stop the service, are saved
        // with running false, and the call resolves either way.
        if (options.isValid()) {
            options.running = true;
            sendIntentToService(DiscountsStarter.getSTART());
        } else {
            options.running = false;
            sendIntentToService(DiscountsStarter.getSTOP());
        }
        options.save(getContext());
        Timber.tag("NearBy").i("DiscountsFetcherPlugin: Updating clubCode %s and categories %s from Plugin", options.clubCode, String.join(",", options.categories));
        call.resolve();
    }

    private void sendIntentToService(String action) {
        Timber.tag("NearBy").i("DiscountsFetcherPlugin: action -> %s and is started %b", action, DiscountsForegroundService.Companion.isServiceStarted());

        // A STOP for a service that is not started is dropped; START is always sent.
        if (DiscountsStarter.getSTOP().equals(action) &&
                !DiscountsForegroundService.Companion.isServiceStarted()) {
            return;
        }
        DiscountsStarter.sendIntent(getContext(), action);
    }
}
