/*
 * Contract for one push processor: handle accepts or declines a push, and getIntent then returns
 * the intent that call built, or null.
 */
package com.jalrazo.ccmframework.push;

import android.content.Context;
import android.content.Intent;

public interface PushProcessor {
    boolean handle(Context context, String openDirectUrl, String pushIdentifier, String pushId, String pushAction, String pushURL);
    Intent getIntent();
}
