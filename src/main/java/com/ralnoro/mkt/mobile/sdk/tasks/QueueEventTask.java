/*
 * Builds one MobileEvent from a type and optional name/value metadata, then pushes it to
 * OfflineEventManager from a worker thread. The event date is fixed when the task is constructed,
 * while the device and app IDs are read when the task runs.
 */
package com.ralnoro.mkt.mobile.sdk.tasks;

import android.os.AsyncTask;

import com.ralnoro.mkt.mobile.sdk.SASCollector;
import com.ralnoro.mkt.mobile.sdk.domain.EventMeta;
import com.ralnoro.mkt.mobile.sdk.domain.MobileEvent;
import com.ralnoro.mkt.mobile.sdk.offline.OfflineEventManager;
import com.ralnoro.mkt.mobile.sdk.util.SLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Utility object that encapsulates queueing new events. Events are built and pushed to
 * the OfflineEventManager asynchronously on a worker thread.
 */
public class QueueEventTask extends AsyncTask<Void, Void, Void> {
	
	private final String TAG = QueueEventTask.class.getSimpleName();
	private static final long TIMEOUT = 1000L * 10L; // 10 seconds
	private static final long SLEEP = 500L; // 1/2 second
	
	private String eventType = null;
	private Map<String, String> eventMeta = null;
	private Date date = null;
	
	
	QueueEventTask(final String eventType) {
		this(eventType, null);
	}
	
	QueueEventTask(final String eventType, final Map<String, String> eventMeta) {
		// Captured here, so a task created at 10:00 and executed at 10:02 still records 10:00.
		this.date = new Date();
		this.eventType = eventType;
		this.eventMeta = eventMeta;
	}
	
	/**
	 * A null metadata map gives an empty detail list rather than null; each entry becomes one
	 * EventMeta.
	 */
	protected MobileEvent createEvent() {
		MobileEvent evt = new MobileEvent();
		evt.setEventType(this.eventType);
		
		
		List<EventMeta> eventDetails = new ArrayList<EventMeta>();
		if (this.eventMeta != null) {
			for (Map.Entry<String, String> entry : this.eventMeta.entrySet()) {
				EventMeta em = new EventMeta();
				em.setName(entry.getKey());
				em.setValue(entry.getValue());
				eventDetails.add(em);
			}
		}
		evt.setEventDetails(eventDetails);
		evt.setEventDateTime(this.date);
		// Read from SASCollector on the worker thread at run time, not at construction.
		evt.setDeviceId(SASCollector.getInstance().getDeviceID());
		evt.setAppId(SASCollector.getInstance().getApplicationID());
		return evt;
	}
	
	@Override
	protected Void doInBackground(Void... arg0) {
		SLog.d(TAG, "Queuing event: %s", this.eventType);
		MobileEvent e = createEvent();
		OfflineEventManager.getInstance().push(e);
		return null;
	}
}
