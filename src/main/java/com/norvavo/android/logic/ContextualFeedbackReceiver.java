package com.norvavo.android.logic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.norvavo.android.inject.DaggerInjector;
import com.norvavo.android.ui.FeedbackActivity;

import ext.javax.inject.Inject;

/**
 * Listens for contextual feedback intents.
 */
public class ContextualFeedbackReceiver extends BroadcastReceiver  {
    public static final String CONTEXTUAL_FEEDBACK = "CONTEXTUAL_FEEDBACK";
    public static final String METHOD = "/feedback";
    public static final String SCREENSHOT = "SCREENSHOT";
    public static final boolean ATTACH_SCREENSHOT_BY_DEFAULT = true;
    public static final String TAGS = "TAGS";
    public static final String HINT = "HINT";
    public static final String TITLE = "TITLE";

    @Inject
    Context context;

    public ContextualFeedbackReceiver() {
        DaggerInjector.get().inject(this);
    }

    /**
     * Receive the broadcasted intent and invoke the feedback activity.
     * @param intent the data received from the broadcast
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = buildBundle(intent);
        FeedbackActivity.startWithExtras(context, extras);
    }

    /**
     * Formats the received data into a bundle.
     * @param intent the intent received from the broadcast
     * @return the bundle, formatted for the Activity extras
     */
    Bundle buildBundle(Intent intent) {
        Bundle bundle;
        if (intent.getExtras() == null) {
            bundle = new Bundle();
        }
        else {
            bundle = intent.getExtras();
        }
        bundle.putBoolean(CONTEXTUAL_FEEDBACK, true);
        return bundle;
    }

    /**
     * Creates and returns an intent filter so that we can receive the correct intents and ignore all
     * of the rest.
     * @return the intent filter
     */
    IntentFilter getIntentFilter() {
        return new IntentFilter(context.getPackageName() + METHOD);
    }

    /**
     * Registers the receiver.
     */
    public void register() {
        context.registerReceiver(this, getIntentFilter());
    }

}
