/*
 * Groups events by getcsi(), sorts each group by event time and posts each group separately.
 * Handler callbacks run on the worker thread, once per group. A failure in one group does not stop
 * the others.
 */
package com.ralnoro.mkt.mobile.sdk.tasks;

import android.os.AsyncTask;

import com.ralnoro.mkt.mobile.sdk.SASCollector;
import com.ralnoro.mkt.mobile.sdk.domain.EventList;
import com.ralnoro.mkt.mobile.sdk.domain.MobileEvent;
import com.ralnoro.mkt.mobile.sdk.server.MidtierServices;
import com.ralnoro.mkt.mobile.sdk.server.MidtierServicesException;
import com.ralnoro.mkt.mobile.sdk.server.MidtierServicesFactory;
import com.ralnoro.mkt.mobile.sdk.util.SLog;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TreeMap;

/**
 * Posts a given set of events to MA via a worker thread, grouped by CSI. A ResultHandler
 * may be provided with the constructor in which case each posted group triggers
 * handleSuccess or handleFailure.
 */
public class PostEventsTask extends AsyncTask<Void, Void, Void> {
	
	public interface ResultHandler {
		void handleSuccess(List<MobileEvent> events);
		void handleFailure(List<MobileEvent> events, Exception e);
	}
	
	private static final String TAG = PostEventsTask.class.getSimpleName();
	
	private List<MobileEvent> events;
	private ResultHandler handler;
	
	PostEventsTask(final ResultHandler handler, final List<MobileEvent> events) {
		this.handler =handler;
		this.events = events;
	}

	
	@Override
	protected Void doInBackground(Void... arg0) {
		try {
			// TreeMap keyed by csi; for example, events with csi 5, 3, 5 become {3:[e2],
			// 5:[e1,e3]}.
			TreeMap<Long, EventList> csiMap = new TreeMap<Long, EventList>();
			for (MobileEvent e : events) {
				EventList list = csiMap.get(e.getcsi());
				if (list == null) {
					list = new EventList();
					csiMap.put(e.getcsi(), list);
				}
				list.add(e);
			}
			
			// Descending order posts the highest csi first (5, then 3). Every group holds at least
			// one event, so get(0) is safe.
			for (EventList list : csiMap.descendingMap().values()) {
				final MidtierServices midtier = MidtierServicesFactory.newMidtierServices();
				SLog.d(PostEventsTask.class.getSimpleName(), String.format("Posting %d events for CSI: %d", list.size(), list.get(0).getcsi()));
				
				// Ascending by date; for example, events at 10:05 and 10:01 are posted as 10:01,
				// then 10:05.
				Collections.sort(list, new Comparator<MobileEvent>() {

					@Override
					public int compare(MobileEvent lhs, MobileEvent rhs) {
						return lhs.getEventDateTime().compareTo(rhs.getEventDateTime());
					}
				});
				
				// Only MidtierServicesException is caught per group, so the loop moves on to the
				// next csi.
				try {
					midtier.postEvents(list);
					if (handler != null) {
						handler.handleSuccess(list);
					}
					
				} catch (MidtierServicesException mtse) {
					SLog.e(TAG, "Error posting events: %s::%s", mtse.getClass().getSimpleName(), mtse.getLocalizedMessage());
					if (handler != null) {
						handler.handleFailure(list, mtse);
					}
				}
			}
			
		} catch (Throwable t ) {
			SLog.e(t, TAG, "Error in background task: " + t.getLocalizedMessage());
			SASCollector.getInstance().shutdown();
		}
		return null;
	}

}
