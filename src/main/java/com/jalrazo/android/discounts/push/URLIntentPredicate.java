package com.jalrazo.android.discounts.push;

import android.content.Context;
import android.content.Intent;

/**
 * A push identified as "URL" with a pushURL opens that page.
 */
public class URLIntentPredicate implements PushActionPredicate {

    static final String IDENTIFIER_URL = "URL";

    private final String identifier;
    private final String url;

    public URLIntentPredicate(String identifier, String url) {
        this.identifier = identifier;
        this.url = url;
    }

    @Override
    public Intent getIntent(Context context) {
        return IDENTIFIER_URL.equalsIgnoreCase(identifier) && !PushActionUtils.isEmpty(url)
                ? PushActionUtils.createWebIntent(context, url) : null;
    }
}
