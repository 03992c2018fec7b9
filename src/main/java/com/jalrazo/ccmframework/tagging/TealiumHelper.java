/*
 * A lazily created singleton that keeps the application context and the club code read at
 * creation; initialize and tagToTealium only write a debug log, so no event is sent anywhere.
 */
package com.jalrazo.ccmframework.tagging;

import android.app.Application;
import android.content.Context;

import com.jalrazo.android.common.model.Club;

import timber.log.Timber;

/**
 * Helper class for tealium tagging; tagging is currently disabled.
 */
public class TealiumHelper {
    private static final String KEY_INSTANCE = "ACG_TEALIUM_ANDROID";
    private static TealiumHelper instance;
    private String clubCode;
    private Context context;


    private TealiumHelper(Context context) {
        // The application context is stored instead of the argument so the long-lived singleton
        // does not hold on to an activity.
        this.context = context.getApplicationContext();
        this.clubCode = Club.getInstance(context).getClubcode();

    }


    /**
     * Only the first caller's context is used to build the instance; later contexts are ignored.
     * The null check is not synchronized.
     */
    public static TealiumHelper getInstance(Context context){
        if (instance == null) {
            instance = new TealiumHelper(context);
        }
        return instance;
    }


    public void initialize(Application application) {
        Timber.d("Tealium not initialized; DISABLED state");

    }


    /**
     * The event name and tag are ignored; the call only logs.
     */
    public synchronized void tagToTealium(String eventName, ACGTag acgTag) {
        Timber.d("Tealium tagging skipped; DISABLED state");
    }
}
