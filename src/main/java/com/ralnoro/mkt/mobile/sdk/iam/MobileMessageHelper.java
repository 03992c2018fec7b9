/*
 * Routes parsed push data to the right presentation. In-app messages are matched by template
 * string to either a dialog (LargeMessageFragment) or a fragment added over the activity content
 * (SmallMessageFragment). Push notifications are posted to the status bar only while the app has
 * no current activity. Both in-app paths first close any message already shown under the shared
 * fragment tag. They then load the graphic asynchronously and build the fragment in the loader
 * callback, passing the raw JSON and bitmap as arguments. Because every message uses one tag, at
 * most one tracked in-app message is open per activity.
 */
package com.ralnoro.mkt.mobile.sdk.iam;

import android.app.Activity;
import android.app.Fragment;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.ralnoro.mkt.mobile.sdk.SASCollector;
import com.ralnoro.mkt.mobile.sdk.SASCollectorIntentService;
import com.ralnoro.mkt.mobile.sdk.util.RemoteImageLoader;
import com.ralnoro.mkt.mobile.sdk.util.SLog;

import java.util.Map;

public class MobileMessageHelper {

    private static final String TAG = MobileMessageHelper.class.getSimpleName();
    /**
     * Shared by both message kinds, so closeExistingIAM can find whichever one is showing.
     */
    private static final String MM_FRAGMENT_TAG = "sas.mobile.message.tag";


    public MobileMessageHelper() {}


    public void handleInAppMessage(final Context context, final PushData pd, final String rawPushData) {

        // Templates other than these two are silently ignored.
        if ("creative.mobileInAppMessage.large".equals(pd.template)) {
            handleInAppMessageDialog(context, pd, rawPushData);
        } else if ("creative.mobileInAppMessage.small".equals(pd.template)) {
            handleInAppMessageFragment(context, pd, rawPushData);
        }
    }


    private void handleInAppMessageDialog(final Context context, final PushData pd, final String rawPushData) {

        RemoteImageLoader remoteImageLoader = new RemoteImageLoader(context);

        // The activity is read once here, and the loader callback later shows the dialog on this
        // same instance.
        final Activity currentActivity = SASCollector.getInstance().getCurrentActivity();
        if (currentActivity != null) {
            // The old message is closed before the image loads. If the load then fails, the screen
            // is left with no message at all.
            closeExistingIAM(currentActivity);

            remoteImageLoader.load(pd.content.graphic, new RemoteImageLoader.Callback() {
                @Override
                public void complete(Bitmap bmp) {
                    SLog.d(TAG, "Creating large mobile message");
                    LargeMessageFragment largeMessageFragment = new LargeMessageFragment();
                    Bundle args = new Bundle();
                    args.putString(LargeMessageFragment.ARG_PUSH_DATA, rawPushData);
                    args.putParcelable(LargeMessageFragment.ARG_BMP_PARCEL, bmp);
                    largeMessageFragment.setArguments(args);
                    largeMessageFragment.show(currentActivity.getFragmentManager(), MM_FRAGMENT_TAG);
                }
                @Override
                public void error(Exception e) {
                    // On a load failure, nothing is shown and no event is queued. The failure is
                    // only logged.
                    SLog.w(TAG, "Error loading message graphic: %s %s", e.getClass().getSimpleName(), e.getLocalizedMessage());
                }
            });
        } else {
            SLog.i(TAG, "No current activity, unable to show mobile message");
        }
    }

    private void handleInAppMessageFragment(final Context context, final PushData pd, final String rawPushData) {
        RemoteImageLoader remoteImageLoader = new RemoteImageLoader(context);

        final Activity currentActivity = SASCollector.getInstance().getCurrentActivity();
        if (currentActivity != null) {
            closeExistingIAM(currentActivity);

            remoteImageLoader.load(pd.content.graphic, new RemoteImageLoader.Callback() {
                @Override
                public void complete(Bitmap bmp) {
                    SLog.d(TAG, "Creating small mobile message");

                    SmallMessageFragment smallMessageFragment = new SmallMessageFragment();
                    Bundle args = new Bundle();
                    // Uses the same key strings as LargeMessageFragment.ARG_PUSH_DATA and
                    // ARG_BMP_PARCEL.
                    args.putString("push_data", rawPushData);
                    args.putParcelable("bmp_parcel", bmp);

                    smallMessageFragment.setArguments(args);
                    // Added into android.R.id.content, so the message is drawn over the activity's
                    // own views rather than as a dialog window.
                    currentActivity.getFragmentManager().beginTransaction().add(android.R.id.content, smallMessageFragment, MM_FRAGMENT_TAG).commit();
                }
                @Override
                public void error(Exception e) {
                    SLog.w(TAG, "Error loading message graphic: %s %s", e.getClass().getSimpleName(), e.getLocalizedMessage());
                }
            });
        } else {
            SLog.i(TAG, "No current activity, unable to show mobile message");
        }
    }

    /**
     * Posts a notification only when there is no current activity. While an activity is current,
     * the push is logged and dropped.
     */
    public void handlePushNotification(final Context context, final PushData pd, final Map<String, String> attrs) {

        final Activity currentActivity = SASCollector.getInstance().getCurrentActivity();

        if (currentActivity == null) {
            try {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                SharedPreferences sharedPreferences = context.getSharedPreferences("com.ralnoro.mkt.mobile.sdk.SASCollector", Context.MODE_PRIVATE);
                // An icon resource stored in the collector's preferences wins, and the application
                // icon is the fallback.
                int iconResourceId = sharedPreferences.getInt("mobile.message.icon.resource", info.icon);

                NotificationCompat.BigTextStyle s = new NotificationCompat.BigTextStyle();
                s.bigText(pd.content.body);

                // The cast keeps only the low 32 bits of the clock, so the value can be negative.
                // It serves as both the notification ID and the PendingIntent request code, which
                // keeps each notification's intent distinct.
                int notificationId = (int) System.currentTimeMillis();

                // build notification
                NotificationCompat.Builder b = new NotificationCompat.Builder(context);
                b.setStyle(s);
                b.setSmallIcon(iconResourceId);
                b.setContentTitle(context.getPackageManager().getApplicationLabel(info));
                b.setContentText(pd.content.body);
                b.setAutoCancel(true);

                Intent intent = new Intent(context, SASCollectorIntentService.class);
                intent.setAction(SASCollectorIntentService.ACTION_NOTIFICATION_OPENED);
                intent.putExtra(SASCollectorIntentService.EXTRA_NOTIFICATION_ID, notificationId);
                intent.putExtra(SASCollectorIntentService.EXTRA_NOTIFICATION_CREATIVE_ID, pd.creativeId);
                intent.putExtra(SASCollectorIntentService.EXTRA_NOTIFICATION_TASK_ID, pd.taskId);
                intent.putExtra(SASCollectorIntentService.EXTRA_NOTIFICATION_EVENT_ID, pd.eventId);
                intent.putExtra(SASCollectorIntentService.EXTRA_NOTIFICATION_SPOT_ID, attrs.get("spot_id"));

                // Only the first action's event and link travel with the notification. Any further
                // actions are dropped.
                if (pd.actions != null && pd.actions.length > 0) {
                    SLog.d(TAG, "Adding action: %s %s", pd.actions[0].event, pd.actions[0].link);
                    intent.putExtra(SASCollectorIntentService.EXTRA_NOTIFICATION_ACTION_EVENT_ID, pd.actions[0].event);
                    intent.putExtra(SASCollectorIntentService.EXTRA_NOTIFICATION_ACTION_LINK, pd.actions[0].link);
                } else {
                    SLog.w(TAG, "No actions in message.");
                }

                for (String key : intent.getExtras().keySet()) {
                    SLog.d(TAG, "Outbound Intent extra: %s=%s", key, intent.getExtras().get(key));
                }

                // FLAG_ONE_SHOT makes the intent usable once, so a second tap cannot resend the
                // opened event to the service.
                PendingIntent launchIntent = PendingIntent.getService(context, notificationId, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
                b.setContentIntent(launchIntent);

                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.notify(notificationId, b.build());

                // The viewable event is recorded only after the notification has been handed to
                // the NotificationManager.
                SASCollector.getInstance().addAppEvent("spot_viewable", attrs);

            } catch (PackageManager.NameNotFoundException e) {
                // If the package lookup fails, no notification is posted and no event is recorded.
                SLog.e(TAG, "Error determining package information: " + e.getMessage(), e);
            }
        } else {
            SLog.d(TAG, "Ignoring push notification, app is in focus.");
        }
    }

    /**
     * A large message is dismissed as a dialog, while a small one is removed with a fragment
     * transaction. A fragment of any other type under the tag is logged and left in place.
     */
    private void closeExistingIAM(Activity currentActivity) {
        // Close existing IAM, if present
        Fragment existingFragment = currentActivity.getFragmentManager().findFragmentByTag(MM_FRAGMENT_TAG);
        if (existingFragment != null) {
            SLog.d(TAG, "Closing existing mobile message.");
            if (existingFragment instanceof LargeMessageFragment) {
                LargeMessageFragment mmFrag = (LargeMessageFragment) existingFragment;
                mmFrag.dismiss();
            } else if (existingFragment instanceof SmallMessageFragment) {
                currentActivity.getFragmentManager().beginTransaction().remove(existingFragment).commit();
            } else {
                SLog.e(TAG, "Unexpected fragment type (%s) for tag (%s)", existingFragment.getClass().getName(), MM_FRAGMENT_TAG);
            }
        }
    }
}
