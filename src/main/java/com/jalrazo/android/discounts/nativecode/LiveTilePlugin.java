/*
 * Starts the roadside live tile service with the payload's initial value, then asks Firebase
 * Messaging for the registration token and resolves the call with it as liveActivityToken.
 */
package com.jalrazo.android.discounts.nativecode;

import com.jalrazo.android.discounts.livetile.LiveTilePayload;
import com.jalrazo.android.discounts.livetile.LiveTileService;
import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;
import com.google.firebase.messaging.FirebaseMessaging;

import timber.log.Timber;

@CapacitorPlugin(
    name = "AAALiveTile"
)
public class LiveTilePlugin extends Plugin {

    public static final String TAG = "LiveTilePlugin";

    @PluginMethod
    public void startRoadsideLiveTile(PluginCall call) {
        Timber.tag(TAG).i("Start Live Tile");
        // The service is started before the token request, so the tile starts even if the token
        // cannot be fetched.
        LiveTileService.Companion.startService(getContext(), LiveTilePayload.CREATOR.getInitial());
        // The completion listener runs on success and on failure. A failed task, or an exception
        // from getResult, leaves the default token, and the call still resolves and never rejects.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            // Get the token from FirebaseMessaging
            String token = "";

            try {
                if (task.isSuccessful()) {
                    token = task.getResult();
                }
            } catch (Exception e) {
                Timber.tag(TAG).e(e);
            }

            JSObject ret = new JSObject();
            ret.put("liveActivityToken", token);
            call.resolve(ret);
        });
    }
}
