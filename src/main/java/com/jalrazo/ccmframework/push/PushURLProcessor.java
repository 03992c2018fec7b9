/*
 * Accepts pushes whose identifier equals url, ignoring case but not spaces, and turns the push URL
 * into a web-view intent.
 */
package com.jalrazo.ccmframework.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class PushURLProcessor implements PushProcessor {
    private static final String URL_ACTION_TYPE = "url";
    private static final String HTTP = "http://";
    private static final String REG_EXP_PROTOCOLS = "^(HTTP|HTTPS|FTP)://";

    private Intent mGeneratedIntent = null;

    @Override
    public boolean handle(Context context, String openDirectUrl, String pushIdentifier, String pushId, String pushAction, String pushURL) {
        // Prepend HTTP to push URL if it doesn't contain any protocol
        if (!TextUtils.isEmpty(pushURL) && !pushURL.toUpperCase().matches(REG_EXP_PROTOCOLS + ".*")) {
            pushURL = HTTP + pushURL;
        }

        mGeneratedIntent = null;
        if (URL_ACTION_TYPE.equalsIgnoreCase(pushIdentifier)) {

            if (!TextUtils.isEmpty(pushURL)) {
                mGeneratedIntent = PushUtilities.createWebIntent(context, pushURL);

                // An url identifier with an empty URL falls through and is declined.
                return true;
            }

        }
        return false;
    }

    @Override
    public Intent getIntent() {
        return mGeneratedIntent;
    }
}
