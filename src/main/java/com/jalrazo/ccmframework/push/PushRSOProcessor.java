/*
 * Accepts RSO pushes that carry a known action code and a non-empty call id, but never supplies an
 * intent.
 */
package com.jalrazo.ccmframework.push;

import android.content.Context;
import android.content.Intent;

public class PushRSOProcessor implements PushProcessor {

    private static final String RSO = "RSO";
    /**
     * The alternatives are anchored, so the whole trimmed, upper-cased action must be one code:
     * details becomes DETAILS and matches, while DETAIL does not.
     */
    private static final String PUSH_ACTIONS = "^(RE|DI|ER|ET|TW|OL|DETAILS)$";

    protected Intent mGeneratedIntent = null;

    @Override
    public boolean handle(Context context, String openDirectUrl,String pushIdentifier, String pushId, String pushAction, String pushURL) {

        final String identifier = pushIdentifier != null ? pushIdentifier.trim().toUpperCase() : null;
        final String action = pushAction != null ? pushAction.trim().toUpperCase() : "";
        final String callID = pushId != null ? pushId.trim().toLowerCase() : "";
        mGeneratedIntent = null;
        // For example, identifier " rso ", action "et" and id "7" give true; an id of only spaces
        // trims to empty and gives false.
        return RSO.equalsIgnoreCase(identifier) && action.matches(PUSH_ACTIONS) && callID.length() > 0;
    }

    @Override
    public Intent getIntent() {
        return null;
    }
}
