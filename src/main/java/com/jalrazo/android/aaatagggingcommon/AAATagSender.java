package com.jalrazo.android.aaatagggingcommon;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.jalrazo.android.aaatagggingcommon.models.AAATag;

/**
 * Singleton that posts tags through LocalBroadcastManager, so only receivers registered in the
 * same process get them.
 */
public class AAATagSender {
    /**
     * This instance holds the AAATagSender instance
     */
    private static AAATagSender aaaTagSender;

    /**
     * This variable holds the AAAClient App's Context
     */
    private Context context;

    /**
     * Call the getInstance(Context) to get the AAATagSender
     *
     * @param context Android Context
     */
    public static AAATagSender getInstance(Context context) {
        // The first context wins; later calls ignore their argument.
        if (aaaTagSender == null) {
            aaaTagSender = new AAATagSender(context);
        }
        return aaaTagSender;
    }

    private AAATagSender(Context context) {
        this.context = context;
    }

    /**
     * This method triggers the broadcast intent to the listeners.
     *
     * @param aaaTag AAATag model
     */
    public void sendAAATag(AAATag aaaTag) {

        Intent aaaTagIntent = new Intent();
        aaaTagIntent.setAction(AAATagReceiver.aaaTagAction);
        aaaTagIntent.addCategory(AAATagReceiver.aaaTagEvent);
        // AAATagReceiver reads this extra with getSerializable under the same key.
        aaaTagIntent.putExtra(AAATag.class.getSimpleName(), aaaTag);
        LocalBroadcastManager.getInstance(context).sendBroadcast(aaaTagIntent);
    }

}
