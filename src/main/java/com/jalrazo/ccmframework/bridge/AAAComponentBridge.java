/*
 * Static entry points for the framework: it reports events to its own app through broadcasts
 * restricted to the caller's package, and it classifies the signed-in member by club code read
 * from the AppConfig singleton. Broadcast senders share the private sendBroadcast helper, which
 * drops the intent when no context is given. Neither club check throws; any failure while reading
 * the current user yields false.
 */
package com.jalrazo.ccmframework.bridge;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.jalrazo.ccmframework.configuration.AppConfig;

import timber.log.Timber;

public class AAAComponentBridge {

    /**
     * Extra key under which launchMyCardsActivity puts the requested event name, so one broadcast
     * action can carry several event kinds.
     */
    private static final String ACG_EVENT = "com.jalrazo.ccmframework.key.acg_event";

    private static final String ACTION_ACG_EVENTS = "com.jalrazo.ccmframework.action.acg_event";
    private static final String ACTION_DEVICE_TOKEN_REQUIRED = "com.jalrazo.ccmframework.action.device.token.required";
    private static final String ACTION_HERE2THERE = "com.jalrazo.ccmframework.action.H2T";
    private static final String ACTION_MY_CARDS = "com.jalrazo.ccmframework.action.my_cards";
    private static final String ACTION_RSO = "com.jalrazo.ccmframework.action.rso";
    private static final String ACTION_USER_VISIT = "com.jalrazo.ccmframework.user.visit";


    private static final String KEY_ACG_RSO_PHONE = "com.jalrazo.ccmframework.key.show.acg.rso.phone";
    private static final String KEY_MEMBERSHIP = "com.jalrazo.ccmframework.key.membership";
    private static final String KEY_CUST_KEY = "com.jalrazo.ccmframework.key.custkey";
    private static final String KEY_SHOW_HISTORY = "com.jalrazo.ccmframework.key.show.history";
    private static final String KEY_CLUB = "com.jalrazo.ccmframework.key.clubId";

    /**
     * Pins the intent to the context's own package so only this app's receivers get it; with a
     * null context nothing is sent and only a debug line is logged.
     */
    private static void sendBroadcast(Context context, Intent i) {
        if(context != null) {
            i.setPackage(context.getPackageName());
            context.sendBroadcast(i);
            Timber.d("Broadcast Send - %s", i.getAction());
        } else {
            Timber.d("Broadcast did not Send - Context is null");
        }
    }

    public static void requestForDeviceToken(Context context, String pushToken) {
    }

    public static void launchRSOActivity(Context context, boolean displayPhone) {

    }

    public static void updateUserVisit(Context context){

    }

    /**
     * Returns true if the currently logged in member belongs to one of the clubs
     * 014, 020, 047, 049, 069, 113, 270 or 714.
     * @return is ACG member?
     */
    public static Boolean clubACGCheck(Context context){
        Log.e("clubACGCheck", "clubcheck");
        boolean isACG = false;
        // Creates the AppConfig singleton on first use, so this overload works before other code
        // has set it up; a missing user or club code throws inside the try and the method returns
        // false.
        try {
            if(AppConfig.getInstance() == null) {
                AppConfig.createInstance(context);
            }
            String clubID = AppConfig.getInstance().getCurrentUser().getClubCode();
            Log.e("clubACGCheck", clubID);

            // Match is exact string equality, so a club code of "14" or " 014" is not recognised.
            if (clubID.equals("014") || clubID.equals("020") || clubID.equals("047") ||
                    clubID.equals("049") || clubID.equals("069") || clubID.equals("113") ||
                    clubID.equals("270") || clubID.equals("714")) {
                Timber.i("ACG Member identified");
                Log.e("clubACGCheck", "acg");
                isACG = true;
            }
        } catch (Exception e){
            Timber.e(e, "Could not identify the member");
            Log.e("clubACGCheck", "exeption");
            e.printStackTrace();
        }
        return isACG;
    }

    /**
     * Same club test without a context: if AppConfig was never created, getInstance() is null, the
     * call chain throws, and the result is false.
     */
    public static Boolean clubACGCheck(){

        boolean isACG = false;
        try {
            String clubID = AppConfig.getInstance().getCurrentUser().getClubCode();
            if (clubID.equals("014") || clubID.equals("020") || clubID.equals("047") ||
                    clubID.equals("049") || clubID.equals("069") || clubID.equals("113") ||
                    clubID.equals("270") || clubID.equals("714")) {
                Timber.i("ACG Member identified");
                isACG = true;
            }
        } catch (Exception e){
            Timber.e(e, "Could not identify the member");
            e.printStackTrace();
        }
        return isACG;
    }

    public static void launchHere2There(Context context) {

    }

    /**
     * Sends the shared ACG events action with ACTION_MY_CARDS as its event extra rather than a
     * dedicated action.
     */
    public static void launchMyCardsActivity(Context context){
        sendBroadcast(context, new Intent(ACTION_ACG_EVENTS).putExtra(ACG_EVENT, ACTION_MY_CARDS));
    }

}
