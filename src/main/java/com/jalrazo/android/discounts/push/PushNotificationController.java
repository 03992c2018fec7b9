package com.jalrazo.android.discounts.push;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses the screen a push notification opens: the first of its predicates (in the order they
 * were added) that recognises the push gives the intent.
 */
public class PushNotificationController {

    private final List<PushActionPredicate> predicates = new ArrayList<>();

    public void addPredicate(PushActionPredicate predicate) {
        predicates.add(predicate);
    }

    /** The intent of the first matching predicate; null when none matches. */
    public Intent getPushActionIntent(Context context) {
        for (PushActionPredicate predicate : predicates) {
            Intent intent = predicate.getIntent(context);
            if (intent != null) {
                return intent;
            }
        }
        return null;
    }
}
