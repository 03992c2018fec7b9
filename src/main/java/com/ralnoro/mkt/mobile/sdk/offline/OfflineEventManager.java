package com.ralnoro.mkt.mobile.sdk.offline;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;

import com.ralnoro.mkt.mobile.sdk.DeviceAndApplicationInfoHelper;
import com.ralnoro.mkt.mobile.sdk.SASCollector;
import com.ralnoro.mkt.mobile.sdk.database.EventsDataSource;
import com.ralnoro.mkt.mobile.sdk.domain.EventMeta;
import com.ralnoro.mkt.mobile.sdk.domain.MobileEvent;
import com.ralnoro.mkt.mobile.sdk.server.MidtierServices;
import com.ralnoro.mkt.mobile.sdk.server.MidtierServicesException;
import com.ralnoro.mkt.mobile.sdk.server.MidtierServicesFactory;
import com.ralnoro.mkt.mobile.sdk.tasks.PersistEventsTask;
import com.ralnoro.mkt.mobile.sdk.tasks.PostEventsTask;
import com.ralnoro.mkt.mobile.sdk.tasks.TaskFactory;
import com.ralnoro.mkt.mobile.sdk.util.AndroidXorIdProvider;
import com.ralnoro.mkt.mobile.sdk.util.SLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Manages a buffer/queue of MobileEvents to post.  If network connectivity is unavailable, the events
 * are persisted to the local database for retrieval later.
 *
 */
public class OfflineEventManager implements Runnable, PostEventsTask.ResultHandler {
    // Persisted SharedPreferences Keys
    private static final String PREF_CSI = OfflineEventManager.class.getName() + ".csi";
    // Publicly available session timeouts in milliseconds
    public static long sessionMax = 60 * 10000L;
    /**
     * Both defaults are in milliseconds: sessionTimeout is 120000 (2 minutes) and sessionMax is
     * 600000 (10 minutes). MidtierServices overwrites both from the session cookie, so they can
     * change while events are being decorated.
     */
    public static long sessionTimeout = 1000L * 120;
    private final String TAG = OfflineEventManager.class.getSimpleName();
    private static final long SLEEP_PERIOD = 3000L;
    private static final long DEEP_SLEEP_PERIOD = 1000L * 60 * 5;
    /**
     * push accepts an event while the size is at most this value, so the buffer can reach 101
     * events before it refuses more.
     */
    private static final long MAX_BUFFER = 100L;
    private static long FOCUS_LOAD_TIMEOUT = 5000L;
    private static OfflineEventManager instance = null;
    /**
     * A single thread runs the post tasks one at a time, in the order they were submitted.
     */
    private ExecutorService postEventsExecutor = Executors.newSingleThreadExecutor();
    private AtomicBoolean running = new AtomicBoolean(false);
    private long currentCSI = 0L;
    private long lastEvent = 0L;
    private long lastNewSession = 0L;
    private String lastDeviceId = null;
    private String lastLoadUri = null;
    private boolean cleanDB = false;
    private String currentLoadId = null;
    private AndroidXorIdProvider xorIdProvider = null;
    /**
     * The buffer is also the monitor for the deep sleep in run(). push and peek notify it to wake
     * the loop early.
     */
    private List<MobileEvent> buffer = new Vector<MobileEvent>();
    private boolean firstSession = false;

    /**
     * Constructs a new OfflineEventManager and warns if a second instance is created.
     */
    private OfflineEventManager() {
        // Any earlier instance is told to stop, so only the newest loop keeps running.
        if (instance != null) {
            SLog.w(TAG, "Duplicate OfflineEventManager detected.");
            instance.setRunning(false);
        }

        instance = this;
        xorIdProvider = new AndroidXorIdProvider();
    }

    /**
     * Retrieves an instance of OfflineEventManager, creating a new one if one is unavailable
     *
     * @return OfflineEventManager
     */
    public static synchronized OfflineEventManager getInstance() {
        // run() clears instance when its loop exits, so the next call after a stop creates a fresh
        // manager.
        if (instance == null) {
            instance = new OfflineEventManager();
        }

        return instance;
    }

    /**
     * Sets the firstSession flag state
     *
     * @param val true if this is the first session for the device since the application has been
     *            installed
     */
    public void setFirstSession(boolean val) {
        SLog.d(TAG, "Setting firstSession: " + val);
        this.firstSession = val;
    }

    /**
     * Sets running state
     *
     * @param val true to indicate that the eventManager is running
     */
    public void setRunning(boolean val) {
        this.running.set(val);
    }

    /**
     * Indicates whether the eventManager is running
     *
     * @return true if the eventManager is running
     */
    public boolean isRunning() {
        return this.running.get();
    }

    /**
     * Stops the eventManager and clears the outstanding queue of events.
     */
    public void stop() {
        SLog.d(TAG, "Stopping.");
        this.setRunning(false);
        // Clearing the session state means the next pushed event starts a new session and a new
        // load. lastEvent is 0 and currentLoadId is null.
        this.buffer.clear();
        this.currentCSI = 0L;
        this.lastEvent = 0L;
        this.lastNewSession = 0L;
        this.lastDeviceId = null;
        this.lastLoadUri = null;
        this.cleanDB = false;
        this.currentLoadId = null;
        // Wakes a loop in deep sleep so it ends now; otherwise a collector initialized again before
        // it wakes would share this manager with the old loop, which clears the instance on exit.
        synchronized (this.buffer) {
            this.buffer.notify();
        }
    }

    /**
     * Implements the Runnable.run() contract to post queued events, or persist them when the
     * server is unavailable.
     */
    @Override
    public void run() {
        // stop() clears the flag and wakes a loop in deep sleep.
        this.setRunning(true);
        if (postEventsExecutor.isShutdown()) {
            postEventsExecutor = Executors.newSingleThreadExecutor();
        }
        SLog.d(TAG, "Event Manager is running.");

        // main loop
        while (this.isRunning()) {
            List<MobileEvent> events = new ArrayList<MobileEvent>();

            // take a snaphot of the buffer contents, then clear the buffer
            synchronized (this.buffer) {
                // The copy and the clear happen under the same lock, so an event pushed in between
                // is neither lost nor sent twice.
                events.addAll(this.buffer);
                this.buffer.clear();
            }

            // determine if the host is reachable
            MidtierServices services = MidtierServicesFactory.newMidtierServices();
            boolean available = false;

            try {
                // checkConnection only resolves the host name. An invalid tag server URL throws,
                // and the loop treats that as offline, so the events are persisted.
                available = services.checkConnection();
            } catch (MidtierServicesException mse) {
                SLog.e(TAG, "Error checking server connection: " + mse.getLocalizedMessage());
            }

            if (available) {
                SLog.d(TAG, "Server is available.");

                // flush queued events, if there's any
                if (events.size() > 0) {
                    SLog.d(TAG, "Flushing " + events.size() + " buffered events.");

                    // send request with callback
                    PostEventsTask task = TaskFactory.newPostEventsTask(OfflineEventManager.this, events);
                    task.executeOnExecutor(postEventsExecutor);
                } else {
                    // nothing to do, just sleep
                    SLog.d(TAG, "Buffer was empty.");
                }

                // flush DB
                if (!this.cleanDB) {
                    // The database is drained once after each return to connectivity. cleanDB goes
                    // back to false whenever events are persisted, and the next online pass pulls
                    // them again.
                    EventsDataSource eds = EventsDataSource.getInstance();
                    List<MobileEvent> dbEvents = null;

                    synchronized (eds) {
                        eds.open();
                        dbEvents = eds.getRecentEvents();
                        // Rows are deleted before the post succeeds. If the post fails,
                        // handleFailure writes the same events back.
                        eds.deleteAll();
                        this.cleanDB = true;
                        eds.close();
                    }

                    SLog.d(TAG, String.format("Pulled %d from DB", dbEvents.size()));

                    if (dbEvents.size() > 0) {
                        PostEventsTask task = TaskFactory.newPostEventsTask(OfflineEventManager.this, dbEvents);
                        task.executeOnExecutor(postEventsExecutor);
                    }
                }
            } else {
                SLog.d(TAG, "Server is unavailable.");

                // store the events to the DB for retrieval later
                if (events.size() > 0) {
                    SLog.d(TAG, "Persisting " + events.size() + " events");
                    PersistEventsTask pt = new PersistEventsTask(events);
                    // Persisting runs on its own thread so the loop does not wait on the database.
                    new Thread(pt, pt.getClass().getSimpleName()).start();
                    this.cleanDB = false;
                }
            }

            // don't sleep if this is stopped
            if (this.isRunning()) {
                SystemClock.sleep(SLEEP_PERIOD);
            }

            // if we are out of messages, go into a deep sleep
            if (this.isRunning() && this.buffer.size() == 0) {
                synchronized (this.buffer) {
                    if (this.isRunning() && this.buffer.size() == 0) {
                        try {
                            SLog.d(TAG, "No more events to send, entering deep sleep.");
                            this.buffer.wait(DEEP_SLEEP_PERIOD);
                            SLog.d(TAG, "Woke up from deep sleep.");
                        } catch (InterruptedException ie) {
                            SLog.w(TAG, "Interrupted during deep sleep: " + ie.getLocalizedMessage());
                        }
                    }
                }
            }
        }

        // main loop is exiting
        this.setRunning(false);
        postEventsExecutor.shutdown();
        // Clearing instance lets getInstance build a new manager and loop after this one ends.
        instance = null;
        SLog.d(TAG, "Stopped.");
    }

    /**
     * Sets the session and load identifiers for the specified MobileEvent. Event details are added
     * for mobile_app_version and visitor_state.
     *
     * @param event The event to decorate.
     */
    private void decorateEvent(MobileEvent event) {
        long time = event.getEventDateTime().getTime();
        EventMeta eventMeta = null;
        eventMeta = event.getEventDetail("flags");
        // Event time drives this check, not the wall clock. With the defaults, events at 0 and
        // 130000 are more than 120000 apart, so a new session starts. The first event after a
        // start or stop always opens a session, because lastEvent is 0.
        boolean newSession = (((time - this.lastEvent) > sessionTimeout) || ((time - this.lastNewSession) > sessionMax));

        if (newSession) {
            SLog.d(TAG, "Session timed out.");
        }

        // A change of device id also starts a session. On the first event lastDeviceId is null, so
        // equals is false.
        if (newSession || !event.getDeviceId().equals(this.lastDeviceId)) {
            SLog.d(TAG, "Starting new session. %d %d %d %d %s %s", time - this.lastEvent, time - this.lastNewSession, sessionTimeout, sessionMax, this.lastDeviceId, event.getDeviceId());

            // create a new session
            this.currentCSI = System.currentTimeMillis();
            this.lastNewSession = time;
            this.lastDeviceId = event.getDeviceId();

            // if this is a new session,
            // add mobile device attributes, application version and visitor_state events
            event.getEventDetails().addAll(DeviceAndApplicationInfoHelper.buildDeviceInfo(SASCollector.getInstance().getApplication()));
            event.getEventDetails().add(new EventMeta("mobile_app_version", SASCollector.getInstance().getApplicationVersion()));

            // firstSession is consumed by the first session only. Every later session is reported
            // as returning.
            if (this.firstSession) {
                SLog.d(TAG, "Visitor is new.");
                event.getEventDetails().add(new EventMeta("visitor_state", "new"));
                this.firstSession = false;
            } else {
                SLog.d(TAG, "Visitor is returning.");
                event.getEventDetails().add(new EventMeta("visitor_state", "returning"));
            }

            // also add flags = ns
            if (eventMeta == null) {
                eventMeta = new EventMeta("flags", "ns");
                event.getEventDetails().add(eventMeta);
            } else {
                // An existing flags value is extended, not replaced. For example, "x" becomes
                // "x|ns", and a new session that also starts a load ends up with "ns|nl".
                eventMeta.setValue(eventMeta.getValue() + "|ns");
            }

            // This makes a session started only by a device change also force a new load below.
            newSession = true;
        } else {
            // identity events within a session also carry device attributes and application version
            if ("identity".equals(event.getEventType())) {
                event.getEventDetails().addAll(DeviceAndApplicationInfoHelper.buildDeviceInfo(SASCollector.getInstance().getApplication()));
                event.getEventDetails().add(new EventMeta("mobile_app_version", SASCollector.getInstance().getApplicationVersion()));
            }
        }

        // a new session, a missing currentLoadId or an event of type "load" starts a new load
        boolean newLoad = newSession || (this.currentLoadId == null) || ("load".equals(event.getEventType()));

        if (newLoad) {
            // create a new constant load id
            this.currentLoadId = this.xorIdProvider.generateLoadId();
            EventMeta uriMeta = event.getEventDetail("uri");

            // if no uri meta is available, create a new one
            if (uriMeta == null) {
                // With no uri detail, the last load uri is reused, or an empty one if there was
                // none. The application ID is then still prefixed, so an empty uri becomes
                // "<appId>/".
                uriMeta = new EventMeta("uri", this.lastLoadUri != null ? this.lastLoadUri : "");
                event.getEventDetails().add(uriMeta);
            } else {
                // The value is stored before the prefix is added, so reusing it does not prefix
                // twice. For example, app "A" with uri "home" is sent as "A/home" and "home" is
                // kept.
                this.lastLoadUri = uriMeta.getValue();
            }

            // prefix the uri with the application ID
            uriMeta.setValue(String.format("%s/%s", SASCollector.getInstance().getApplicationID(), uriMeta.getValue()));
            // also add flags = nl
            if (eventMeta == null) {
                eventMeta = new EventMeta("flags", "nl");
                event.getEventDetails().add(eventMeta);
            } else {
                eventMeta.setValue(eventMeta.getValue() + "|nl");
            }
        }

        event.setLoadId(this.currentLoadId);
        event.setcsi(this.currentCSI);

        // update the last received event
        this.lastEvent = event.getEventDateTime().getTime();
    }

    /**
     * Returns the number of events currently buffered.
     *
     * @return A int indicating the number of events in the buffer.
     */
    public int peek() {
        if (this.isRunning()) {
            // if we are running, pings the eventmanager to wake from deep sleep
            synchronized (this.buffer) {
                SLog.d(TAG, "Peek buffer wake up.");
                // This only wakes the loop. The buffer is not changed.
                this.buffer.notify();
            }
        }

        return (this.buffer != null) ? this.buffer.size() : 0;
    }

    /**
     * Pushes the specified MobileEvent to the end of the buffer/queue.
     *
     * @param event The event to add.
     * @return true if the event has been added to the buffer/queue
     */
    public boolean push(MobileEvent event) {
        boolean status = false;

        synchronized (this.buffer) {
            // A refused event is not decorated and not queued, and the caller gets false.
            if (this.buffer.size() <= MAX_BUFFER) {
                // set the load / session identifiers
                this.decorateEvent(event);
                SLog.d(TAG, "Adding event (%s) to buffer.", event.getEventType());
                this.buffer.add(event);
                status = true;

                this.buffer.notify();
            } else {
                SLog.e(TAG, "Buffer is full, unable to queue event " + event.getEventType());
            }
        }

        return status;
    }

    /**
     * Callback for successful event delivery via the PostEventsTask.
     *
     * @param events The list of successfully posted events.
     * @see PostEventsTask
     */
    @Override
    public void handleSuccess(List<MobileEvent> events) {
        // One broadcast is sent per delivered event, carrying its type. Nothing is sent before the
        // collector is initialized or without an Application.
        if (SASCollector.getInstance().isInitialized()) {
            Application application = SASCollector.getInstance().getApplication();

            if (application != null) {
                LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(application);

                for (MobileEvent event : events) {
                    Intent broadcast = new Intent("com.ralnoro.mkt.mobile.sdk.broadcast.EVENT_DELIVERED");
                    broadcast.putExtra("com.ralnoro.mkt.mobile.sdk.broadcast.EVENT_TYPE", event.getEventType());
                    broadcastManager.sendBroadcast(broadcast);
                }
            }
        }
    }

    /**
     * Callback for event delivery failure via the PostEventsTask.
     *
     * @param events The list of events that have failed.
     * @param e      The exception that was the cause of the failure.
     * @see PostEventsTask
     */
    @Override
    public void handleFailure(List<MobileEvent> events, Exception e) {
        SLog.w(TAG, "Failed to post events to server, storing " + events.size() + " events. (" + e.getLocalizedMessage() + ")");
        // store the events to the DB for retrieval later
        PersistEventsTask pt = new PersistEventsTask(events);
        // The failed events return to the database. Resetting cleanDB makes the next online pass
        // pull them and post them again.
        new Thread(pt, pt.getClass().getSimpleName()).start();
        this.cleanDB = false;
    }
}
