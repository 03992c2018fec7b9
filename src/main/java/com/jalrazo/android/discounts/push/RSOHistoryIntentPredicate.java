package com.jalrazo.android.discounts.push;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

/**
 * A roadside push ("RSO", action "history") opens the roadside module. The one made without
 * arguments is the fallback: it opens the module on the member's active call (the id that the
 * RSO call lookup stored as RSO_ASSISTED_REQUEST_ID), and matches nothing without one.
 */
public class RSOHistoryIntentPredicate implements PushActionPredicate {

    static final String ACTION_HISTORY = "history";

    private final String identifier;
    private final String action;
    private final boolean activeCall;

    public RSOHistoryIntentPredicate() {
        this.identifier = null;
        this.action = null;
        this.activeCall = true;
    }

    public RSOHistoryIntentPredicate(String identifier, String action) {
        this.identifier = identifier;
        this.action = action;
        this.activeCall = false;
    }

    @Override
    public Intent getIntent(Context context) {
        if (activeCall) {
            String callId = PreferenceManager.getDefaultSharedPreferences(context)
                    .getString(PushActionUtils.EXTRA_RSO_ASSISTED_REQUEST_ID, null);
            return PushActionUtils.isEmpty(callId) ? null : PushActionUtils.createRoadsideIntent(context, callId);
        }
        return PushActionUtils.IDENTIFIER_RSO.equalsIgnoreCase(identifier) && ACTION_HISTORY.equalsIgnoreCase(action)
                ? PushActionUtils.createRoadsideIntent(context, null) : null;
    }
}
