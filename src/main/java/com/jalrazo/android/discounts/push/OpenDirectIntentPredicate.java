package com.jalrazo.android.discounts.push;

import android.content.Context;
import android.content.Intent;

/**
 * A push with an open-direct URL ("_od") opens that page.
 */
public class OpenDirectIntentPredicate implements PushActionPredicate {

    private final String openDirect;

    public OpenDirectIntentPredicate(String openDirect) {
        this.openDirect = openDirect;
    }

    @Override
    public Intent getIntent(Context context) {
        return PushActionUtils.isEmpty(openDirect) ? null : PushActionUtils.createWebIntent(context, openDirect);
    }
}
