package com.jalrazo.android.discounts.push;

import android.content.Context;
import android.content.Intent;

/**
 * One rule of PushNotificationController: the screen a push opens, or null when the push is not
 * of this rule's kind.
 */
public interface PushActionPredicate {
    Intent getIntent(Context context);
}
