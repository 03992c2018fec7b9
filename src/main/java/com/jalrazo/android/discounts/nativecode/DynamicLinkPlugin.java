/*
 * Delivers dynamic links to the web layer, either by pushing them to listeners or by returning
 * them on request. load() starts the DynamicLink helper with receivedDynamicLink as its callback,
 * and the helper is also fed new intents and the destroy event. A link that arrives with no
 * listener is held in cachedAppLinkResponse until getDynamicLink takes it.
 */
package com.jalrazo.android.discounts.nativecode;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.jalrazo.android.discounts.nativecode.implementations.DynamicLink;
import com.jalrazo.android.discounts.nativecode.infos.AppLinkResponse;
import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

import java.util.concurrent.atomic.AtomicBoolean;

@CapacitorPlugin(name = "AAAFirebaseDynamicLink")
public class DynamicLinkPlugin extends Plugin {
    public static final String TAG = "DynamicLinkPlugin";

    private final DynamicLink implementation = new DynamicLink();
    /**
     * Holds at most one link; a newer arrival overwrites it, and getDynamicLink clears it after
     * returning it once.
     */
    private AppLinkResponse cachedAppLinkResponse = null;

    @Override
    public void load() {
        implementation.onStart(getActivity(), this::receivedDynamicLink);
    }

    @Override
    protected void handleOnDestroy() {
        implementation.onDestroy(getActivity());
    }

    @Override
    protected void handleOnNewIntent(Intent intent) {
        implementation.onNewIntent(intent);
    }

    @PluginMethod
    public void getDynamicLink(PluginCall call) {
        if (cachedAppLinkResponse != null) {
            call.resolve(cachedAppLinkResponse.toJSObject());
            cachedAppLinkResponse = null;
            return;
        }

        // The flag lets only the first of the helper's answer or the 3000 ms timeout resolve the
        // call; the timeout resolves with an empty object.
        AtomicBoolean responded = new AtomicBoolean(false);
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable timeoutRunnable = () -> {
            Log.i(TAG, "GetDynamicLink Timeout reached");
            if (responded.compareAndSet(false, true)) {
                call.resolve(new JSObject());
            }
        };
        Log.i(TAG, "GetDynamicLink timeout setup");
        handler.postDelayed(timeoutRunnable, 3000);

        implementation.getDynamicLink(getActivity().getIntent(), (result -> {
            Log.i(TAG, "GetDynamicLink response received");
            // Removing the timeout stops it from running later; the flag below covers the case
            // where it already ran.
            handler.removeCallbacks(timeoutRunnable);
            // The call was already resolved by the timeout
            if (!responded.compareAndSet(false, true)) {
                return;
            }
            JSObject response;

            // A null result resolves with an empty object, the same shape a timeout gives.
            if (result != null) {
                response = result.toJSObject();
            } else {
                response = new JSObject();
            }
            call.resolve(response);
        }));
    }

    private void receivedDynamicLink(AppLinkResponse response) {
        // With listeners present but a null response, null is cached, which clears any link cached
        // earlier.
        if (hasListeners("FirebaseDynamicLinkReceived") && response != null) {
            Log.i(TAG, "DynamicLink sending to listeners");
            notifyListeners("FirebaseDynamicLinkReceived", response.toJSObject());
        } else {
            Log.i(TAG, "DynamicLink no listeners");
            cachedAppLinkResponse = response;
        }
    }

    public interface DynamicLinkCallback {
        void success(AppLinkResponse response);
    }
}
