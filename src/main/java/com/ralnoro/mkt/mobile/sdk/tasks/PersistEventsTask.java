package com.ralnoro.mkt.mobile.sdk.tasks;

import com.ralnoro.mkt.mobile.sdk.database.EventsDataSource;
import com.ralnoro.mkt.mobile.sdk.domain.MobileEvent;

import java.util.List;

/**
 * Encapsulates the async task work for persisting event records to the database.
 * The work is performed by the EventsDataSource for the given set of events.
 *
 */
public class PersistEventsTask implements Runnable {

	private List<MobileEvent> events = null;
	
	public PersistEventsTask(final List<MobileEvent> events) {
		this.events = events;
	}
	
	@Override
	public void run() {
		System.currentTimeMillis();
		EventsDataSource s = EventsDataSource.getInstance();
		
		// Locking the shared data source keeps this open, add, close sequence from interleaving
		// with other code holding the same lock.
		synchronized(s) {
			s.open();
			s.addEvents(events);
			s.close();
		}
	}

}
