/*
 * Turns push payload bundles into an optional target intent and, when asked, a confirmation
 * dialog. processPush reads six string fields and offers them to the registered processors until
 * one accepts, and that processor's getIntent becomes the target. With isOpenApp true it starts
 * PushDialogActivity carrying the target and the message. With isOpenApp false the processors
 * still run but nothing is started.
 */
package com.jalrazo.ccmframework.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalrazo.ccmframework.R;

import java.util.HashMap;
import java.util.Map;

public class PushHandler {
    public static final String OPEN_DIRECT = "_od";
    public static final String PUSH_IDENTIFIER = "pushIdentifier";
    public static final String PUSH_ACTION = "pushAction";
    public static final String PUSH_ID = "pushID";
    public static final String PUSH_URL = "pushURL";
    public static final String PUSH_ALERT = "alert";

    /**
     * Keyed by processor class name by default; a put under an existing key replaces that
     * processor.
     */
    protected final Map<String, PushProcessor> mPushHandlers = new HashMap<>();
    Context mContext;

    public PushHandler(Context mContext) {
        this.mContext = mContext;

        mPushHandlers.put(PushOpenDirectProcessor.class.getName(), new PushOpenDirectProcessor());
        mPushHandlers.put(PushRSOProcessor.class.getName(), new PushRSOProcessor());
        mPushHandlers.put(PushRSOHistoryProcessor.class.getName(), new PushRSOHistoryProcessor());
        mPushHandlers.put(PushURLIntentProcessor.class.getName(), new PushURLIntentProcessor());
    }

    /**
     * Subclasses can add processors, or replace a built-in one by passing that built-in class name
     * as the key.
     */
    protected void addHandler(String key, PushProcessor processor) {
        mPushHandlers.put(key, processor);
    }

    public void processPush(boolean isOpenApp, Bundle bundle) {

        // Each cast throws ClassCastException if the bundle holds a non-String under that key; a
        // missing key gives null.
        final String openDirect = (String) bundle.get(OPEN_DIRECT);
        final String pushIdentifier = (String) bundle.get(PUSH_IDENTIFIER);
        final String pushAction = (String) bundle.get(PUSH_ACTION);
        final String pushID = (String) bundle.get(PUSH_ID);
        final String pushURL = (String) bundle.get(PUSH_URL);
        final String pushMessage = (String) bundle.get(PUSH_ALERT);

        // The first processor that accepts the push supplies the intent
        Intent generatedIntent = null;
        // HashMap iteration order, not the order of the put calls, decides which processor is
        // asked first when more than one would accept. A bundle with both _od and an RSO
        // identifier could go either way.
        for (Map.Entry<String, PushProcessor> entry : mPushHandlers.entrySet()) {
            final PushProcessor processor = entry.getValue();
            if (processor != null && processor.handle(mContext, openDirect,pushIdentifier, pushID, pushAction, pushURL)) {
                generatedIntent = processor.getIntent();
                break;
            }
        }

        if (isOpenApp) {
            if (generatedIntent != null) {
                generatedIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            }

            // An empty or missing alert falls back to the push_message string.
            final String message = TextUtils.isEmpty(pushMessage) ? mContext.getString(R.string.push_message) : pushMessage;

            final Intent pushDialogIntent = new Intent(mContext, PushDialogActivity.class);
            // NEW_TASK is required because mContext may not be an Activity.
            pushDialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            pushDialogIntent.putExtra("pushIntentExtra", generatedIntent);
            pushDialogIntent.putExtra("pushMessageExtra", message);
            mContext.startActivity(pushDialogIntent);
        }
    }
}
