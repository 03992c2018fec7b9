/*
 * Receives each new push token and a callback for reporting failure.
 */
package com.drarorio.gms.push;

import android.content.Context;

public interface IPushHandler {
    void onRegistrationId(String token, Context ctx, boolean didRegenerate, IPushRegistrationHandler callback);
}
