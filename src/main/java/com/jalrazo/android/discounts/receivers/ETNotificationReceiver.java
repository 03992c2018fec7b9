package com.jalrazo.android.discounts.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalrazo.android.discounts.push.PushActionUtils;

/**
 * Opens a tapped ExactTarget notification (MCNotificationReceiver: a Marketing Cloud one): the
 * screen its intent names (extra "intent"), else the cards home.
 */
public class ETNotificationReceiver extends BroadcastReceiver {

    static final String EXTRA_INTENT = "intent";

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent target = intent.getParcelableExtra(EXTRA_INTENT);
        if (target == null) {
            target = PushActionUtils.createPushDefaultIntent(context);
        }
        target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(target);
    }
}
