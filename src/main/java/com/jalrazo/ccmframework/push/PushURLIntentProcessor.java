/*
 * A push processor that declines every push: handle clears its stored intent and returns false, so
 * PushHandler moves on and getIntent yields null.
 */
package com.jalrazo.ccmframework.push;

import android.content.Context;
import android.content.Intent;

public class PushURLIntentProcessor implements PushProcessor {
    public static final String URL_ACTION_TYPE = "url";

    private Intent mGeneratedIntent = null;

    public PushURLIntentProcessor() {
    }

    @Override
    public boolean handle(Context context, String openDirectUrl, String pushIdentifier, String pushId, String pushAction, String pushURL) {

        final String identifier = pushIdentifier != null ? pushIdentifier.trim().toLowerCase() : null;
        final String action = pushAction != null ? pushAction.trim().toLowerCase() : null;

        mGeneratedIntent = null;

        return false;
    }

    @Override
    public Intent getIntent() {
        return mGeneratedIntent;
    }
}
