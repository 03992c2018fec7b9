/*
 * Carries dynamic links from the Android activity to the web layer in two ways. Pull:
 * getDynamicLink reads the activity's current intent. Push: the FirebaseDynamicLinkReceived event.
 * On load the helper is started with receivedDynamicLink as its callback. It is then told of each
 * new intent and torn down when the activity is destroyed.
 */
package com.jalrazo.android.discounts.plugin;

import android.content.Intent;

import com.jalrazo.android.discounts.plugin.implementations.FirebaseDynamicLink;
import com.jalrazo.android.discounts.plugin.infos.FirebaseDynamicLinkResponse;
import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

@CapacitorPlugin(name = "FirebaseDynamicLink")
public class FirebaseDynamicLinkPlugin extends Plugin {

    public static final String TAG = "FirebaseDynamicLinkPlugin";

    private final FirebaseDynamicLink implementation = new FirebaseDynamicLink();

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
        implementation.getDynamicLink(getActivity().getIntent(), dynamicLink -> {
            // A missing link resolves with an empty object instead of rejecting, so callers must
            // test for absent fields.
            if (dynamicLink != null) {
                call.resolve(dynamicLink.toJSObject());
            } else {
                call.resolve(new JSObject());
            }
        });
    }

    private void receivedDynamicLink(FirebaseDynamicLinkResponse dynamicLink) {
        // A link that arrives as null, or while no listener is registered, is dropped and not
        // queued.
        if (hasListeners("FirebaseDynamicLinkReceived") && dynamicLink != null) {
            notifyListeners("FirebaseDynamicLinkReceived", dynamicLink.toJSObject());
        }
    }


    public interface DynamicLinkCallback {
        void success(FirebaseDynamicLinkResponse dynamicLink);
    }
}
