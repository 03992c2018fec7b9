package com.jalrazo.android.discounts.push;

import android.content.Intent;

/**
 * Bus event: a marketing push that arrived while a screen was in front. The screen shows the
 * message in a dialog and, on "Show", starts the intent the push points at.
 */
public class PushDialogMessage {

    private final Intent intent;
    private final String etPushDialogMessage;

    public PushDialogMessage(Intent intent, String etPushDialogMessage) {
        this.intent = intent;
        this.etPushDialogMessage = etPushDialogMessage;
    }

    public Intent getIntent() {
        return intent;
    }

    public String getEtPushDialogMessage() {
        return etPushDialogMessage;
    }
}
