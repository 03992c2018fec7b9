/*
 * Reports a failed registration so the token may be regenerated.
 */
package com.drarorio.gms.push;

import android.content.Context;

public interface IPushRegistrationHandler {
    void onRegistrationFailed(Context ctx, boolean didRegenerate);
}
