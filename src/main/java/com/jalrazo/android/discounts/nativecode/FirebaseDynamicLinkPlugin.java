/*
 * Exposes dynamic links to the web layer as a Capacitor plugin and forwards lifecycle events to
 * FirebaseDynamicLink. JavaScript pulls the link of the launching intent through getDynamicLink.
 * Later links are pushed as FirebaseDynamicLinkReceived events. The pull must come first, since
 * new intents are ignored until it has happened.
 */
package com.jalrazo.android.discounts.nativecode;

import android.content.Intent;

import androidx.annotation.Nullable;

import com.jalrazo.android.discounts.nativecode.implementations.FirebaseDynamicLink;
import com.jalrazo.android.discounts.nativecode.infos.AppLinkResponse;
import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

@CapacitorPlugin(name = "AAAFirebaseDynamicLink")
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
        implementation.getDynamicLink(getActivity().getIntent(), (appLinkResponse) -> {
          // A null response, which signals a failed lookup, still resolves the call, with an empty
          // object.
          final JSObject object = appLinkResponse != null ? appLinkResponse.toJSObject() : new JSObject();
          call.resolve(object);
        });
    }

    private void receivedDynamicLink(AppLinkResponse appLinkResponse) {
        // Links that arrive while no listener is registered, and null responses, are dropped
        // rather than queued.
        if (this.hasListeners("FirebaseDynamicLinkReceived")) {
            if (appLinkResponse != null) {
                notifyListeners("FirebaseDynamicLinkReceived", appLinkResponse.toJSObject());
            }
        }
    }

    public interface DynamicLinkCallback {
        void success(@Nullable AppLinkResponse result);
    }
}
