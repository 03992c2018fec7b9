package com.jalrazo.ccmframework.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class PushOpenDirectProcessor implements PushProcessor {
    private int indexOfURL;
    private final String protocol = "http://";
    private Intent mGeneratedIntent = null;

    @Override
    public boolean handle(Context context, String openDirectUrl, String pushIdentifier, String pushId, String pushAction, String pushURL) {

        // Cleared first so a declined push never returns the previous push's intent.
        mGeneratedIntent = null;

        if (openDirectUrl != null) {
            indexOfURL = openDirectUrl.indexOf(protocol);
            if (indexOfURL <= -1 && !openDirectUrl.startsWith("https://")) {
                openDirectUrl = protocol + openDirectUrl;
            }
        }
        if (!TextUtils.isEmpty(openDirectUrl)) {
            mGeneratedIntent = PushUtilities.createWebIntent(context, openDirectUrl);
            return true;
        }

        return false;
    }

    @Override
    public Intent getIntent() {
        return mGeneratedIntent;
    }
}
