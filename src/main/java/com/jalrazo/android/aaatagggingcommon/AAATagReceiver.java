package com.jalrazo.android.aaatagggingcommon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;

import com.jalrazo.android.aaatagggingcommon.models.AAATag;

import java.util.Map;

/**
 * The AAATagReceiver allows you to get the AAATag notifications from any AAATagSender instances.
 * It is achieved on the principle of Observer pattern. <BR/>
 * The follow example "setAAATagListener" shows the the code for registering <BR/>
 * for AAATagging notification. <BR/>
 * Also it is very important to release the resouces by calling "close" method
 * when the client app doesn't need to more AAATagging notifications. Note: You may not get timely callback for onAAATag(AAATag) as
 * the AAATagging works on Android broadcasting intents
 * <p/>
 * <pre class="prettyprint">
 * AAATagReceiver mAAATagReceiver = AAATagReceiver.getInstance(this, AAATagReceiver.APPID.ANDROIDMOBILE);
 * mAAATagReceiver.setAAATagListener(new AAATagListener() {
 *   public void onAAATag(AAATag aaaTag) {
 *   }
 *
 *   public void onAAATagMap(Map map) {
 *   }
 * });
 * </pre>
 */
public class AAATagReceiver {
    /**
     * This variable holds the "com.com.aaa.android.aaatagging.receiver.AAATag" string
     */
    public static String aaaTagAction = "com.com.aaa.android.aaatagging.receiver.AAATag";

    /**
     * This variable holds the "AAATagEvent" string
     */
    public static String aaaTagEvent = "AAATagEvent";

    /**
     * This instance holds the AAATagReceiver instance
     */
    private static AAATagReceiver aaaTaggingReceiver;

    /**
     * This variable holds the AAAClient App's Context
     */
    Context context;

    /**
     * The object of "AAATagListener"
     */
    AAATagListener aaaTagListener;

    /**
     * The object of "AAATaggingEventReceiver"
     */
    AAATaggingEventReceiver aaaTaggingEventReceiver;

    /**
     * The object of "IntentFilter"
     */
    IntentFilter intentTagActionFilter;

    private APPID appId;

    /**
     * Call the getInstance(Context, APPID) to get the AAATagReceiver
     *
     * @param context Android app context.
     * @param appId   id of the client app, set on every received tag.
     */
    public static AAATagReceiver getInstance(@NonNull Context context, @NonNull APPID appId){
        // One receiver per process. Once created, later calls return it unchanged and ignore their
        // context and appId until close() clears it.
        if (aaaTaggingReceiver == null) {
            aaaTaggingReceiver = new AAATagReceiver(context, appId);
        }
        return aaaTaggingReceiver;
    }

    /**
     * This method sets AAATagListener.
     *
     * @param aaaTagListener listener that receives the tags.
     */
    public void setAAATagListener(@NonNull AAATagListener aaaTagListener) {
        this.aaaTagListener = aaaTagListener;
    }

    /**
     * Call this method to stop the notification.
     */
    public static void close() {
        // Does nothing if no instance exists. After closing, the next getInstance registers a
        // fresh receiver.
        if (aaaTaggingReceiver != null) {
            aaaTaggingReceiver.closeInternal();
        }
    }

    /**
     * It is a constructor with an Android App Context
     *
     * @param context Android Context from client app
     */
    private AAATagReceiver(@NonNull Context context, @NonNull APPID appId) {
        this.context = context;
        this.appId = appId;

        intentTagActionFilter = new IntentFilter();
        intentTagActionFilter.addAction(aaaTagAction);
        intentTagActionFilter.addCategory(aaaTagEvent);
        aaaTaggingEventReceiver = new AAATaggingEventReceiver();
        // Registered with LocalBroadcastManager, so only in-process broadcasts sent through it
        // arrive. The action and category must match those AAATagSender sets.
        LocalBroadcastManager.getInstance(context).registerReceiver(aaaTaggingEventReceiver, intentTagActionFilter);
    }

    /**
     * This method is to stop listening for AAATag notification for good.
     */
    private void closeInternal() {
        // Unregister before dropping the singleton; otherwise the receiver would stay registered
        // with nothing left to reach it.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(aaaTaggingEventReceiver);
        aaaTaggingReceiver = null;
    }

    /**
     * This interface with 2 callback methods in it, which will be called back automatically. If registered.
     */
    public interface AAATagListener {
        void onAAATag(@NonNull AAATag aaaTag);

        void onAAATagMap(@NonNull Map map);
    }

    /**
     * This is a private class extended from BroadcastReceiver
     */
    private class AAATaggingEventReceiver extends BroadcastReceiver {
        public AAATaggingEventReceiver() {
            super();
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Tags that arrive while no listener is set are dropped, not queued.
            if (aaaTagListener != null) {
                // The extra key is AAATag's simple class name, the same key AAATagSender writes.
                AAATag aaaTag = (AAATag) intent.getExtras().getSerializable(AAATag.class.getSimpleName());
                if (aaaTag != null) {
                    // Stamps the receiving app's id on every tag, replacing any value the sender
                    // set.
                    aaaTag.setAppId(appId.name());
                    // Both callbacks fire for each tag: the tag first, then its map.
                    aaaTagListener.onAAATag(aaaTag);
                    aaaTagListener.onAAATagMap(aaaTag.getMap());
                }
            }
        }
    }

    public enum APPID {
        ANDROIDMOBILE,
        CLUBMOBILE
    }
}
