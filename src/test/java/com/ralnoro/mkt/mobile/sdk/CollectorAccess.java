package com.ralnoro.mkt.mobile.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.RuntimeEnvironment;

/** Test helpers: the collector started on the test's application, and the events it delivered. */
public final class CollectorAccess {

    private CollectorAccess() {
    }

    /** Initializes the collector and returns the types of the events the tag server took. */
    public static List<String> start() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET);
        List<String> delivered = deliveries();
        SASCollector.getInstance().initialize(app);
        return delivered;
    }

    /** The types of the events the tag server takes from now on, as the collector broadcasts each delivery. */
    public static List<String> deliveries() {
        List<String> delivered = new CopyOnWriteArrayList<>();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                delivered.add(intent.getStringExtra(SASCollector.BROADCAST_EXTRA_EVENT_TYPE));
            }
        }, new IntentFilter(SASCollector.BROADCAST_EVENT_DELIVERED));
        return delivered;
    }

    public static void stop() {
        SASCollector.getInstance().shutdown();
        try {
            Thread.sleep(300); // the event loop ends
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the intent service on the intent that the collector started last. */
    public static void runStartedService() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        SASCollectorIntentService service = org.robolectric.Robolectric.buildService(SASCollectorIntentService.class).create().get();
        service.onHandleIntent(intent);
    }
}
