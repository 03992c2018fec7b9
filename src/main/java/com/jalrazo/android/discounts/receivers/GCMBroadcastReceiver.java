/*
 * Handles incoming GCM messages and turns each one into a tray notification, a hand-off to the
 * hybrid app, or nothing. onMessageReceived tries its cases in a fixed order, and the first match
 * wins. A Flo push is ignored. In Ionic mode the bundle is either posted as a notification or
 * passed to HybridManager, depending on the "ActivityVisible" preference. An ACG club opens
 * ACGMapsActivity, and an "_od" payload opens BaseWebView. Any other bundle opens CardsHome and
 * then runs setupLaunchIntent, which picks a target through PushNotificationController predicates,
 * may start an RSO token request and shows an in-app dialog when the app is in the foreground.
 * Every notification uses id 1, so each new one replaces the one before it.
 */
package com.jalrazo.android.discounts.receivers;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.jalrazo.android.common.model.User;
import com.jalrazo.android.common.sso.AuthenticationListener;
import com.jalrazo.android.common.sso.AuthenticationListenerError;
import com.jalrazo.android.discounts.BaseApplication;
import com.jalrazo.android.discounts.Injector;
import com.jalrazo.android.discounts.R;
import com.jalrazo.android.discounts.controller.CardsHome;
import com.jalrazo.android.discounts.hybrid.HybridManager;
import com.jalrazo.android.discounts.hybrid.HybridNotificationActivity;
import com.jalrazo.android.discounts.model.clubcodes.ClubCodes;
import com.jalrazo.android.discounts.model.sso.oauth.AuthenticationProvider;
import com.jalrazo.android.discounts.model.sso.oauth.OAuthTokenModel;
import com.jalrazo.android.discounts.push.OpenDirectIntentPredicate;
import com.jalrazo.android.discounts.push.PushActionUtils;
import com.jalrazo.android.discounts.push.PushNotificationController;
import com.jalrazo.android.discounts.push.RSODetailsIntentPredicate;
import com.jalrazo.android.discounts.push.RSOHistoryIntentPredicate;
import com.jalrazo.android.discounts.push.URLIntentPredicate;
import com.jalrazo.android.discounts.service.PredictiveRSOCardTask;
import com.jalrazo.android.discounts.ui.base.BaseWebView;
import com.jalrazo.android.discounts.util.Log;
import com.jalrazo.ccmframework.ui.aaa_maps_home.ACGMapsActivity;
import com.google.android.gms.gcm.GcmListenerService;

import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * The Class GCMBroadcastReceiver is used to parse the received PushText message
 * from the ExactTarget Marketing Cloud Integration.
 *
 * To support the right notifications to be displayed to the user depending on the
 * state of the app, we need to check if the app is running in the foreground.
 *
 */
public class GCMBroadcastReceiver extends GcmListenerService {

    private static final String TAG = GCMBroadcastReceiver.class.getSimpleName();
    String CHANNEL_ID_RSO = "RSO_ID";
    String CHANNEL_ID_Gimbal = "GIMBAL_ID";
    int notificationId_01 = 1;
    int notificationId_02 = 2;
    /**
     * Filled on first use by getManager and reused afterwards.
     */
    private NotificationManager mManager;

    Intent intent;
    Bundle payload;
    /**
     * Text shown by the in-app push dialog; setupLaunchIntent sets it to the payload's "alert"
     * value or to a fixed fallback message.
     */
    public String etPushDialogMessage;
    /**
     * Holds what the predicate controller returned, which may be null; the default intent used
     * when it is null is not stored here.
     */
    public Intent getLaunchIntent;
    /**
     * Updated by isRunningInForeground and otherwise keeps its last value, starting at false.
     */
    public boolean inForeground;
    public boolean isPushDialogInForeground;

    /**
     * Filled from the bundle in the last branch of onMessageReceived; setupLaunchIntent reads the
     * same keys into locals of the same names instead of these fields.
     */
    String etPushOpenDirect = null;
    String etPushIdentifier  = null;
    String etPushAction = null;
    String etPushId = null;
    String etPushURL = null;
    String etPushAlert = null;

    /**
     * Bundle keys read from the payload; PUSH_TYPE_FLO is compared with the pushIdentifier value
     * ignoring case.
     */
    public static final String PUSH_IDENTIFIER = "pushIdentifier";
    public static final String PUSH_ACTION = "pushAction";
    public static final String PUSH_ID = "pushID";
    public static final String PUSH_TYPE_FLO = "FLO";
    public static final String PUSH_URL = "pushURL";
    public static final String PUSH_ALERT = "alert";
    public static final String OPEN_DIRECT = "_od";
    private static final String PUSH_DIALOG_IN_FOREGROUND = "PUSH_DIALOG_IN_FOREGROUND";
    private static final String IONIC_LOADED = "ionic/LOADED";

    /**
     * Default preferences of the application, read for the "ActivityVisible" and
     * PUSH_DIALOG_IN_FOREGROUND flags; each flag reads as false when absent.
     */
    protected SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance());

    /**
     * Set by Injector.inject in onCreate; requestRSOCallId does nothing while it is null.
     */
    @Inject
    AuthenticationProvider authenticationProvider;

    /**
     * Read once when the service object is built, so getClub() must be non-null at that point;
     * clubCode holds that construction-time value, not a per-message lookup.
     */
    private User user = User.getInstance(BaseApplication.getInstance().getApplicationContext());
    private String clubCode = user.getClub().getClubcode();
    private ClubCodes clubCodes = new ClubCodes();


    /**
     * Kept for the service's lifetime; each setupLaunchIntent call adds five more predicates to
     * it.
     */
    private PushNotificationController pushNotificationController = new PushNotificationController();

    @Override
    public void onCreate() {
        // Injection follows super.onCreate so that the provider is in place before any message is
        // handled.
        super.onCreate();
        Injector.inject(this);
    }

    /**
     * Only the first matching branch runs; a payload whose pushIdentifier is FLO, in any letter
     * case, is dropped before the Ionic, ACG or "_od" checks are reached.
     */
    @Override
    public void onMessageReceived(String from, Bundle data) {

        Log.d(TAG, "MarketingCloud etPush onMessageReceived() From: " + from);
        Log.d(TAG, "MarketingCloud etPush onMessageReceived() Data: " + data);
        Log.d(TAG, "MarketingCloud etPush onMessageReceived() HybridManager.isIonic(): " + HybridManager.isIonic());

        // A missing key reads as false, which in Ionic mode leads to a tray notification rather
        // than a hand-off.
        Boolean activityVisible = sharedPreferences.getBoolean("ActivityVisible", false);
        android.util.Log.d(TAG, "MarketingCloudSdk etPush ActivityVisible: " + activityVisible);

        //Check to see if the push is related to Flo
        final String pushIdentifier = data.getString(PUSH_IDENTIFIER, "");
        if(PUSH_TYPE_FLO.equalsIgnoreCase(pushIdentifier)){
            Timber.i("Flo HB Push Received. Ignored from displaying PN in notification tray!");
        }else if(HybridManager.isIonic()) {

            Log.d(TAG, "MarketingCloud etPush onMessageReceived() HybridManager.isIonic() Data: " + data);

            // Show a notification when the activity is not visible, otherwise hand the payload to the hybrid app
            if (!activityVisible) {
                Context context = this;
                // Clearing the task means a tap starts HybridNotificationActivity in a fresh task,
                // with the whole bundle under PUSH_PAYLOAD.
                Intent i = new Intent(context, HybridNotificationActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                i.putExtra("PUSH_PAYLOAD", data);
                // As in the other branches, request code 0 with FLAG_UPDATE_CURRENT reuses a
                // matching pending intent for this activity and swaps in the new extras.
                final PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
                // Title and text come from the "title" and "alert" keys; a missing key leaves that
                // line unset.
                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, getString(R.string.marketingcloud_notification_channel_id))
                        .setSmallIcon(R.drawable.ic_launcher_aaa)
                        .setContentTitle(data.getString("title"))
                        .setContentText(data.getString("alert"))
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                        // Set the intent that will fire when the user taps the notification
                        .setContentIntent(pendingIntent)
                        .setAutoCancel(true);
                NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
                notificationManager.notify(1, mBuilder.build());
            } else {
                // No notification is posted in this case; HybridManager receives the raw bundle.
                HybridManager.setPushNotificationInfo(data);
            }
        } else if(clubCodes.clubACGCheck(clubCode)) {
            Log.d(TAG, "MarketingCloud etPush onMessageReceived() clubCodes.clubACGCheck Data: " + data);
            handlePushForACG(data);
        }else if (data != null && data.getString(OPEN_DIRECT) != null) {

            Log.d(TAG, "MarketingCloud etPush onMessageReceived() data != null && data.getString(...) Data: " + data);

            String notification = data.getString(OPEN_DIRECT);

            Log.d(TAG, "MarketingCloud etPush notification.url() is NOT null: " + notification);
            // The bundle's string form is used only for logging.
            String notificationPayload = data.toString();
            Log.d(TAG, "MarketingCloud etPush Notification Payload: " + notificationPayload);

            inForeground = isRunningInForeground();

            Context context = this;
            Intent i = new Intent(context, BaseWebView.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // All payload keys are copied; the "_od" page goes under the name BaseWebView reads.
            i.putExtras(data);
            // Set after putExtras, so this value wins if the payload already had a key with the
            // same name.
            i.putExtra("com.jalrazo.android.discounts.intent.URI", notification);
            final PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, getString(R.string.marketingcloud_notification_channel_id))
                    .setSmallIcon(R.drawable.ic_launcher_aaa)
                    .setContentTitle(data.getString("title"))
                    .setContentText(data.getString("alert"))
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    // Set the intent that will fire when the user taps the notification
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true);
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
            // Same id 1 as every other branch, so this replaces any earlier notification from this
            // service.
            notificationManager.notify(1, mBuilder.build());

        } else if (data != null && data.toString() != null){

            Log.d(TAG, "MarketingCloud etPush onMessageReceived() data != null && data.toString() Data: " + data);

            // inForeground here is whatever an earlier check on this instance left, or false if
            // none ran; setupLaunchIntent refreshes it below.
            Log.d(TAG, "MarketingCloud etPush app is NOT in foreground: " + inForeground);

            // Each value is cast to String, so a non-String value under one of these keys throws
            // ClassCastException; an absent key gives null.
            etPushOpenDirect = (String) data.get(OPEN_DIRECT);
            etPushIdentifier = (String) data.get(PUSH_IDENTIFIER);
            etPushAction = (String) data.get(PUSH_ACTION);
            etPushId = (String) data.get(PUSH_ID);
            etPushURL = (String) data.get(PUSH_URL);
            etPushAlert = (String) data.get(PUSH_ALERT);

            String notification = data.toString();

            Log.d(TAG, "MarketingCloud etPush Notification Payload: " + notification);
            Log.d(TAG, "MarketingCloud etPush Notification Payload etPushOpenDirect: " + etPushOpenDirect);
            Log.d(TAG, "MarketingCloud etPush Notification Payload etPushIdentifier: " + etPushIdentifier);
            Log.d(TAG, "MarketingCloud etPush Notification Payload etPushAction: " + etPushAction);
            Log.d(TAG, "MarketingCloud etPush Notification Payload etPushId: " + etPushId);
            Log.d(TAG, "MarketingCloud etPush Notification Payload etPushURL: " + etPushURL);
            Log.d(TAG, "MarketingCloud etPush Notification Payload etPushAlert: " + etPushAlert);

            // Default to the CardsHome activity.

            Context context = this;
            Intent i = new Intent(context, CardsHome.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            i.putExtras(data);
            // FLAG_UPDATE_CURRENT means that if a matching CardsHome PendingIntent already exists,
            // its extras are replaced with the new ones.
            final PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, getString(R.string.marketingcloud_notification_channel_id))
                    .setSmallIcon(R.drawable.ic_launcher_aaa)
                    .setContentTitle(data.getString("title"))
                    .setContentText(data.getString("alert"))
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    // Set the intent that will fire when the user taps the notification
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true);
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
            notificationManager.notify(1, mBuilder.build());

            // Runs after the tray notification is posted, so for a foreground app the in-app
            // dialog started there comes in addition to the notification.
            setupLaunchIntent(getApplicationContext(), data);
        }
    }

    private NotificationManager getManager() {
        if(mManager == null) {
            mManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return mManager;
    }

    /**
     * Sets up the intent to display the notification on pop up.
     * Utilizes Predicate and PushNotificationController to determine
     * the best way for the data received to be handled
     *
     *
     * @param  applicationContext
     *             the context
     * @param  payload
     *             the payload
     *
     */
    public Intent setupLaunchIntent(Context applicationContext, Bundle payload) {

        // Builds the tap target in steps: it may start the RSO token request, reads the six
        // payload strings, asks the controller for an intent, falls back to the default push
        // intent, and may launch the in-app dialog with the result.
        Log.d(TAG, "MarketingCloud etPush setupLaunchIntent was triggered!");

        // A separate User lookup through the base context; the member and club checks below use
        // this instance.
        User user = User.getInstance(BaseApplication.getInstance().getBaseContext());

        // The RSO request needs both a non-empty member number and a non-empty club code; it runs
        // asynchronously, so this method does not wait for it.
        if (user.getMemberNumber() != null){
            if (!user.getMemberNumber().isEmpty()){
                if (user.getClub().getClubcode() != null){
                    if (!user.getClub().getClubcode().isEmpty()){
                        requestRSOCallId();
                    }
                }
            }
        }

        // Both flags are read before the intent is chosen and are used only by the dialog check
        // further down.
        isPushDialogInForeground = isPushDialogInForeground();

        inForeground = isRunningInForeground();

        String etPushOpenDirect = null;
        String etPushIdentifier = null;
        String etPushAction = null;
        String etPushId = null;
        String etPushURL = null;
        String etPushAlert = null;

        // With a null payload all six values stay null, and the predicates are built from nulls.
        if(payload != null) {

            etPushOpenDirect = (String) payload.get(OPEN_DIRECT);
            etPushIdentifier = (String) payload.get(PUSH_IDENTIFIER);
            etPushAction = (String) payload.get(PUSH_ACTION);
            etPushId = (String) payload.get(PUSH_ID);
            etPushURL = (String) payload.get(PUSH_URL);
            etPushAlert = (String) payload.get(PUSH_ALERT);
        }

        OpenDirectIntentPredicate openDirectIntentPredicate = new OpenDirectIntentPredicate(etPushOpenDirect);
        RSODetailsIntentPredicate rsoDetailsIntentPredicate = new RSODetailsIntentPredicate(etPushIdentifier, etPushAction, etPushId);
        RSOHistoryIntentPredicate rsoHistoryIntentPredicate = new RSOHistoryIntentPredicate(etPushIdentifier, etPushAction);
        URLIntentPredicate urlIntentPredicate = new URLIntentPredicate(etPushIdentifier, etPushURL);
        RSOHistoryIntentPredicate rsoHistoryIntentDefault = new RSOHistoryIntentPredicate();

        // Predicates are added in this order: open-direct, RSO history, RSO details, URL, then a
        // no-argument RSO history predicate.
        pushNotificationController.addPredicate(openDirectIntentPredicate);
        pushNotificationController.addPredicate(rsoHistoryIntentPredicate);
        pushNotificationController.addPredicate(rsoDetailsIntentPredicate);
        pushNotificationController.addPredicate(urlIntentPredicate);
        pushNotificationController.addPredicate(rsoHistoryIntentDefault);

        // The controller receives only the application context; the payload reaches it through the
        // predicates added above.
        Intent intent = pushNotificationController.getPushActionIntent(applicationContext);

        getLaunchIntent = intent;

        // When no predicate yields an intent, PushActionUtils supplies the default one.
        if (intent == null) {
            intent = PushActionUtils.createPushDefaultIntent(applicationContext);
        }

        // addFlags keeps any flags the chosen intent already carries; CLEAR_TOP brings an existing
        // instance of the target activity to the top instead of stacking a new one over it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Read fresh from User here, unlike the field captured at construction.
        String clubCode = User.getInstance(applicationContext).getClub().getClubcode();

        BaseApplication baseApplication = BaseApplication.getInstance();

        // ACG Custom Business Requirement, suppress the ACG Push Notification received popup
        if (!clubCodes.clubACGCheck(clubCode)) {
            // ACG clubs never get the dialog. For other clubs it needs the app in the foreground
            // and a non-null member number; an empty member number still passes this check.
            if (inForeground && (user.getMemberNumber() != null)) {
                android.util.Log.d(TAG, "MarketingCloud ETNotificationReceiver etPushAlert INFORGROUND is NOW : " + inForeground);
                // Without an "alert" value the dialog shows a fixed generic message.
                if (etPushAlert != null) {
                   etPushDialogMessage  = etPushAlert;
                } else {
                    etPushDialogMessage  = "AAA has sent you a Push Notification!";

                }
                // The PUSH_DIALOG_IN_FOREGROUND preference keeps a second dialog from opening over
                // one already shown. The dialog gets the resolved intent and the message as
                // extras, and NEW_TASK is needed because the activity is started from a
                // non-activity context.
                if (!isPushDialogInForeground) {
                    Intent pushAlertIntent = new Intent("android.intent.action.AAA_PUSH_NOTIFICATION_HANDLER");
                    pushAlertIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    pushAlertIntent.putExtra("pushIntentExtra", intent);
                    pushAlertIntent.putExtra("pushMessageExtra", etPushDialogMessage);
                    applicationContext.startActivity(pushAlertIntent);
                }
            }
        } else {
            android.util.Log.d(TAG, "MarketingCloud etPush Suppressing the inForeground dialog for ACG Club");
        }

        return intent;
    }

    /**
     * Determines if thus application is running in the foreground
     *
     * @return  True if running in the foreground, false otherwise
     */
    public boolean isRunningInForeground() {

        // Scans the running processes for the one whose name equals the app's package name.
        ActivityManager activityManager = (ActivityManager) BaseApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();

        for (ActivityManager.RunningAppProcessInfo pi : runningAppProcesses) {
            android.util.Log.d("TAG", "MarketingCloud getPackageName() is : " + BaseApplication.getInstance().getPackageName() );
            android.util.Log.d("TAG", "MarketingCloud pi.processName is : " + pi.processName);
            android.util.Log.d("TAG", "MarketingCloud pi.importance is : " + pi.importance);
            android.util.Log.d("TAG", "MarketingCloud pi.getClass.getSimpleName() is : " + pi.getClass());
            android.util.Log.d("TAG", "MarketingCloud BaseApplication.getInstance().getPackageName().equals(pi.processName) : "
                    + BaseApplication.getInstance().getPackageName().equals(pi.processName));
            android.util.Log.d("TAG", "MarketingCloud BaseApplication.getInstance().getPackageName().getClass) : "
                    + BaseApplication.getInstance().getPackageName());
            android.util.Log.d("TAG", "MarketingCloud BaseApplication.getInstance().getPackageName()) : "
                    + BaseApplication.getInstance().getPackageName());

            if (BaseApplication.getInstance().getPackageName().equals(pi.processName)) {
                // Only IMPORTANCE_FOREGROUND counts, so a visible but non-foreground process gives
                // false; if no process matches, the field keeps its previous value.
                inForeground = pi.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                android.util.Log.d("TAG", "MarketingCloud ETNotificationReceiver AAA running inForeground is : " + inForeground);
            }

        }
        return inForeground;
    }

    /**
     * Determines if thus the AAA Push Dialog is running in the foreground
     *
     * @return  True if running in the foreground, false otherwise
     */
    public boolean isPushDialogInForeground() {

        // Reads as false when the flag was never written.
        Boolean isPushDialogInForeground = sharedPreferences.getBoolean(PUSH_DIALOG_IN_FOREGROUND, false);

        return isPushDialogInForeground;
    }

    /**
     * Starts a token request and returns at once. On success getRSOCallId runs with the same
     * context, but the callback's token argument is not passed on. Failures reported through the
     * listener, and exceptions thrown while starting the request, are only logged.
     */
    private void requestRSOCallId() {
        final Context context = BaseApplication.getInstance().getBaseContext();

        if(context != null){
            try {
                // Request verification/get the TOKEN
                if(authenticationProvider != null){
                    authenticationProvider.getToken(context, new AuthenticationListener() {
                        @Override
                        public void completedAuthWithToken(String token) {
                            getRSOCallId(context);
                        }

                        @Override
                        public void failedAuthWithError(AuthenticationListenerError authenticationListenerError) {
                            Log.d("RequestRSOPredictiveTiles", authenticationListenerError.toString());
                        }
                    });
                }
            }catch (Exception e){
                Log.d(TAG, "Exception OAuthTokenModel: " + e);
            }
        }
    }

    private void getRSOCallId(Context context) {

        // Reads the stored token model rather than the callback's token; a null model means no
        // task is started.
        OAuthTokenModel oAuthTokenModel = authenticationProvider.retrieveToken(context);

        if (oAuthTokenModel != null) {
            try {
                PredictiveRSOCardTask predictiveRSOCardTask = new PredictiveRSOCardTask(oAuthTokenModel.getAccessToken(), oAuthTokenModel.getTokenType(), oAuthTokenModel.getClub());
                // The task is built from the model's access token, token type and club; an
                // IllegalArgumentException from building or starting it is logged and dropped.
                predictiveRSOCardTask.execute();
            } catch (IllegalArgumentException e) {
                Log.d("RequestRSOPredictiveTiles", e.toString());
            }
        }
    }

    /**
     * Posts the ACG notification, which opens ACGMapsActivity with the whole bundle as extras; any
     * exception is caught and logged, so a failure here does not escape onMessageReceived.
     */
    private void handlePushForACG(Bundle data ) {

        try {
            final Context context = this;
            Intent i = new Intent(context, ACGMapsActivity.class);
            i.putExtras(data);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            final PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, getString(R.string.marketingcloud_notification_channel_id))
                    .setSmallIcon(R.drawable.ic_launcher_aaa)
                    .setContentTitle(data.getString("title"))
                    .setContentText(data.getString("alert"))
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    // Set the intent that will fire when the user taps the notification
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true);
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
            notificationManager.notify(1, mBuilder.build());
        } catch (Exception me) {
            Log.d(TAG, "Push Dialog Exception: " + me);
        }

    }

}
