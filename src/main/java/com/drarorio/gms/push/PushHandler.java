/*
 * Entry points for push registration. start stores the handler and sender ID for
 * PushHandlerService, begins a token fetch and starts the service. wipe deletes the instance ID in
 * the background.
 */
package com.drarorio.gms.push;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.iid.InstanceID;

import java.io.IOException;

public class PushHandler {
    private final String LOG_TAG = "Dc/PushHandler";

    public PushHandler() {

    }


    /**
     * Any null argument makes start return without effect. The static fields must be set before
     * refreshTokenNow, because its background thread reads them.
     */
    public static void start(IPushHandler pushHandler, String senderId, final Context ctx) {
        if (pushHandler == null) {
            return;
        }
        if (senderId == null) {
            return;
        }
        if (ctx == null) {
            return;
        }

        PushHandlerService.pushHandler = pushHandler;
        PushHandlerService.senderId = senderId;
        PushHandlerService.refreshTokenNow(ctx);
        Intent gcmService = new Intent(ctx, PushHandlerService.class);
        try {
            // If starting the service throws, the error is only printed and the fetch begun above
            // still runs.
            ctx.startService(gcmService);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void wipe(final Context ctx) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // deleteInstanceID does blocking network I/O, hence the separate thread.
                    InstanceID.getInstance(ctx).deleteInstanceID();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
