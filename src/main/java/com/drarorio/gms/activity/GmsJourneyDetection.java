/*
 * Starts and stops activity-recognition updates from Google Play services and routes results and
 * errors to a JourneyListener. start stores the context and listener, creates the
 * ActivityUpdatesHelper and either requests updates at once or connects a GoogleApiClient whose
 * callbacks object is given this instance. requestUpdates registers the helper, builds the
 * PendingIntent and schedules updates every DetectionConfig.detectionInterval, with this class
 * listening on the resulting Task. Failure and cancellation both reach the listener as error code
 * -1. stop undoes each step and resets the listener to a no-op, so a later start must supply
 * everything again.
 */
package com.drarorio.gms.activity;

import android.app.PendingIntent;
import android.content.Context;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.ActivityRecognition;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.drarorio.journey.JourneyDetection;
import com.drarorio.journey.JourneyListener;
import com.drarorio.journey.NoOpJourneyListener;
import com.drarorio.config.DetectionConfig;
import com.drarorio.logging.Log;

import javax.inject.Inject;

public class GmsJourneyDetection implements JourneyDetection, OnFailureListener, OnCompleteListener<Void> {
    private static final String TAG = "GmsJourneyDetection";

    /**
     * The client is built on the first start and cleared in stop; a second start without stop
     * reuses it, along with its original callbacks.
     */
    private GoogleApiClient apiClient = null;
    private JourneyListener listener = null;
    private ActivityUpdatesHelper activityHelper = null;
    private PendingIntent pendingIntent = null;
    private Context context = null;
    /**
     * Package-private and set at construction, so code in this package can read it directly.
     */
    GmsLogBridge logBridge = new GmsLogBridge();

    @Inject
    GmsJourneyDetection() {
        // Default to a no-op listener.
        listener = new NoOpJourneyListener();
    }

    @Override
    public void start(Context context, JourneyListener listener) {
        this.context = context;
        this.listener = listener;
        activityHelper = new ActivityUpdatesHelper();

        GmsJourneyDetectionCallbacks connectionListener = new GmsJourneyDetectionCallbacks(this);

        if (apiClient == null) {
            apiClient = new GoogleApiClient.Builder(context)
                    .addApi(ActivityRecognition.API)
                    .addConnectionCallbacks(connectionListener)
                    .addOnConnectionFailedListener(connectionListener)
                    .build();
        }

        // When the client is not yet connected, the update request is left to the connection
        // callbacks, not made here.
        if(apiClient.isConnected()) {
            requestUpdates();
        } else {
            apiClient.connect();
        }
    }

    /**
     * Synchronized with stop, so a request cannot interleave with teardown. After stop clears the
     * context, a late call from a connection callback is logged and ignored.
     */
    synchronized void requestUpdates() {
        if (activityHelper == null || context == null) {
            Log.error(TAG, "connectDetection ignored - called without a call to startup() first");
            return;
        }

        activityHelper.register(context, listener);
        // The PendingIntent is kept so that stop can remove exactly these updates.
        pendingIntent = activityHelper.createPendingIntent(context);

        // Schedules detection requests.
        Task<Void> task = ActivityRecognition.getClient(context).requestActivityUpdates(
                DetectionConfig.detectionInterval,
                pendingIntent);
        // Both listeners are attached; on a failed task both run, which is why onComplete reports
        // only cancellation.
        task.addOnCompleteListener(this);
        task.addOnFailureListener(this);

        // This checks the task only at the moment it is scheduled; later outcomes arrive through
        // onComplete or onFailure.
        if (task.isCanceled()) {
            Log.notice(TAG, "connectDetection request failed/cancelled");
        } else {
            Log.debug(TAG, "connectDetection requested");
        }
    }

    @Override
    public void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            Log.error(TAG, "Connected OK");
        } else {
            Log.warning(TAG, "Did not connect to activity recognition");
            // A failed task invokes both onComplete and onFailure, so onFailure reports failures;
            // only cancellation, which skips onFailure, is reported here.
            if (task.isCanceled()) {
                reportError(-1);
            }
        }
    }

    @Override
    public void onFailure(Exception e) {
        Log.warning(TAG, "Failed to connect to Google service", e);
        reportError(-1);
    }

    @Override
    public synchronized void stop() {
        if (pendingIntent != null && context != null) {
            ActivityRecognition.getClient(context).removeActivityUpdates(pendingIntent);
            pendingIntent = null;
        }
        if (activityHelper != null && context != null) {
            activityHelper.unregister(context);
            activityHelper = null;
        }
        if (apiClient != null) {
            apiClient.disconnect();
            apiClient = null;
        }
        listener = new NoOpJourneyListener();
        context = null;
    }

    /**
     * The null check covers start being given a null listener; otherwise the field holds either
     * the caller's listener or a no-op one.
     */
    void reportError(int errorCode) {
        if (listener != null) {
            listener.reportError(errorCode);
        }
    }
}
