/*
 * Accepts pushes whose identifier is rso and whose action is history, ignoring case and
 * surrounding spaces. It builds an intent for the maps screen only when the current user is
 * present and not insurance-only or guest.
 */
package com.jalrazo.ccmframework.push;

import android.content.Context;
import android.content.Intent;

import com.jalrazo.ccmframework.api.FrameworkApi;
import com.jalrazo.ccmframework.configuration.preferences.CurrentUser;
import com.jalrazo.ccmframework.ui.aaa_maps_home.ACGMapsActivity;

public class PushRSOHistoryProcessor implements PushProcessor {


    private static final String RSO = "rso";
    private static final String HISTORY = "history";

    private Intent mGeneratedIntent = null;

    @Override
    public boolean handle(Context context, String openDirectUrl,String pushIdentifier, String pushId, String pushAction, String pushURL) {

        final String identifier = pushIdentifier != null ? pushIdentifier.trim().toLowerCase() : null;
        final String action = pushAction != null ? pushAction.trim().toLowerCase() : null;
        mGeneratedIntent = null;
        // A null identifier or action compares unequal here, so the push is declined.
        if (RSO.equalsIgnoreCase(identifier) && HISTORY.equalsIgnoreCase(action)) {
            final CurrentUser currentUser = FrameworkApi.getInstance().getAppConfig().getCurrentUser();
            if(null != currentUser && !currentUser.isInsuranceOnlyOrGuest()){
                mGeneratedIntent = new Intent(context, ACGMapsActivity.class);
                mGeneratedIntent.putExtra(PushHandler.PUSH_IDENTIFIER, "RSO");
            }
            // Accepts even when no intent was built, so PushHandler stops searching and the dialog
            // gets a null target.
            return true;
        }
        return false;
    }

    @Override
    public Intent getIntent() {
        return mGeneratedIntent;
    }
}
