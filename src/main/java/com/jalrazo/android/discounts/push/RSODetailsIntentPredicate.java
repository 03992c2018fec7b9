package com.jalrazo.android.discounts.push;

import android.content.Context;
import android.content.Intent;

/**
 * A roadside push ("RSO", action "details") about one call opens the roadside module on that
 * call.
 */
public class RSODetailsIntentPredicate implements PushActionPredicate {

    static final String ACTION_DETAILS = "details";

    private final String identifier;
    private final String action;
    private final String callId;

    public RSODetailsIntentPredicate(String identifier, String action, String callId) {
        this.identifier = identifier;
        this.action = action;
        this.callId = callId;
    }

    @Override
    public Intent getIntent(Context context) {
        return PushActionUtils.IDENTIFIER_RSO.equalsIgnoreCase(identifier) && ACTION_DETAILS.equalsIgnoreCase(action)
                && !PushActionUtils.isEmpty(callId) ? PushActionUtils.createRoadsideIntent(context, callId) : null;
    }
}
