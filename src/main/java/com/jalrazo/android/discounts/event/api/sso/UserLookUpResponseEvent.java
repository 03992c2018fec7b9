/*
 * Immutable event wrapping a single UserLookup result, fixed at construction and exposed through
 * one getter.
 */
package com.jalrazo.android.discounts.event.api.sso;

import com.jalrazo.android.discounts.model.sso.oauth.UserLookup;

public class UserLookUpResponseEvent {
    private final UserLookup userLookup;

    public UserLookUpResponseEvent(UserLookup userLookup) {
        this.userLookup = userLookup;
    }

    public UserLookup getUserLookup() {
        return userLookup;
    }
}
