package com.ralnoro.mkt.mobile.sdk.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.JsonSyntaxException;
import com.ralnoro.mkt.mobile.sdk.JsonHandler;
import com.ralnoro.mkt.mobile.sdk.domain.MobileEvent;
import com.ralnoro.mkt.mobile.sdk.util.SLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * DataSource for the on-device events cache. Requires a {@link Context} to be passed to 
 * the {@link #initialize(Context)} method as part of the initialization of the data source. 
 */
public class EventsDataSource {

	private static final String TAG = EventsDataSource.class.getSimpleName();
	
	private static EventsSQLiteHelper dbHelper;
	private SQLiteDatabase database;
	private static EventsDataSource instance;
	/**
	 * Counts open() calls not yet matched by close(); the database is fetched only on the first
	 * open and the helper is closed only on the last close.
	 */
	private AtomicInteger dbOpenCounter = new AtomicInteger();	

	private final String[] allColumns = { 
			EventsSQLiteHelper.COLUMN_DATETIME,
			EventsSQLiteHelper.COLUMN_OBJECTJSON
	};
	
	
	private final JsonHandler jsonParser = new JsonHandler();  
	
	
	private EventsDataSource() { 
		// prevents public instantiation
	}
	
	
	/**
	 * Initialize before first usage providing the application {@link Context}. This should be called before the
	 * first usage of the {@link #getInstance()} method. If already initialized, the previous helper is closed
	 * and a new instance is created.
	 * @param context
	 * @return the new instance
	 */
	public synchronized static EventsDataSource initialize(Context context) { 
		
		// Re-initializing closes the previous helper first, and the new instance starts with a
		// counter of zero whatever the old one held.
		if (instance != null)  {
			synchronized (instance) {
				if (dbHelper != null) dbHelper.close();
			}
		}
		
		instance = new EventsDataSource();
		dbHelper = new EventsSQLiteHelper(context);
		
		return instance;
	}
	

	/**
	 * Currently a single instance is needed to avoid concurrency problems
	 * @return the initialized instance
	 */
	public static EventsDataSource getInstance() { 
		if (instance != null) { 
			return instance;
		} else { 
			throw new IllegalStateException(
					EventsDataSource.class.getSimpleName() + " is not initialized, call initialize(Context) method first.");
		}
	}
	

	/**
	 * This should be called before execution access against the data source to prevent closing the database
	 * until all users of the datasource have closed it
	 * @throws SQLException
	 */
	public synchronized void open() throws SQLException {
		// Only the first opener gets the writable database; later callers share the same handle.
		if (dbOpenCounter.get() == 0) {
			database = dbHelper.getWritableDatabase();
		}
		dbOpenCounter.incrementAndGet();

		SLog.d(TAG, "Events data source is open with " + dbOpenCounter.get() + " connections.");
	}

	/**
	 * This should be called to close the data source when the thread done using it.
	 */
	public synchronized void close() {
		// The helper is closed only when the last holder closes. Extra close() calls at zero leave
		// the counter at zero rather than letting it go negative.
		if (dbOpenCounter.get() == 1) { 
			dbHelper.close();
			SLog.d(TAG, "Events data source is closed.");
		} 

		if (dbOpenCounter.get() > 0) {
			dbOpenCounter.decrementAndGet();
		}
	}
	
	/**
	 * Adds a single event to the data source
	 * @param event
	 * @return the row id of the inserted event
	 */
	public long addEvent(MobileEvent event) {
		ContentValues values = new ContentValues();
		
		// The date is stored as epoch milliseconds so the delete and recent queries can compare it
		// as a number. The event date must be non-null.
		values.put(EventsSQLiteHelper.COLUMN_DATETIME, event.getEventDateTime().getTime());
		String jsonString = jsonParser.toJson(event);
		
		values.put(EventsSQLiteHelper.COLUMN_OBJECTJSON, jsonString);
		// SQLiteDatabase.insert returns -1 instead of throwing when the row cannot be inserted.
		long insertId = database.insert(EventsSQLiteHelper.DATABASE_TABLE, null, values);
		
		return insertId;
	}
	
	
	/**
	 * Adds multiple events within a single transaction.
	 * @param events
	 */
	public void addEvents(List<MobileEvent> events) {
		try { 
			// All inserts commit together. If an SQLException is thrown, setTransactionSuccessful
			// is skipped, so endTransaction rolls back the whole batch and the error is logged,
			// not rethrown.
			database.beginTransaction();
			for (MobileEvent event : events) { 
				addEvent(event);
			}
			database.setTransactionSuccessful();
		} catch (SQLException e) { 
			SLog.e(TAG, "Error during bulk insert: " + e.getLocalizedMessage());
		} finally { 
			database.endTransaction();
		}
	}
	
	
	/**
	 * Deletes all events that were prior to and up to the timestamp
	 * @param olderThan
	 */
	public void deleteOlderEvents(Date olderThan) { 
		// The bound is inclusive: an event stamped exactly at olderThan is deleted too.
		database.delete(EventsSQLiteHelper.DATABASE_TABLE, 
				EventsSQLiteHelper.COLUMN_DATETIME + " <= " + olderThan.getTime(), null);
		SLog.d(TAG, "Events deleted earlier than date/time: " + olderThan.toString());
	}
	
	
	public void deleteAll() { 
		database.delete(EventsSQLiteHelper.DATABASE_TABLE, null, null);
		SLog.d(TAG, "All events are deleted.");
	}
	
	
	
	/**
	 * Gets all events up to 5 days in the past
	 * @return the recent events
	 */
	public List<MobileEvent> getRecentEvents() { 
		
		// The cutoff is 5 * 24 * 3600 * 1000 = 432,000,000 ms before now, so despite the name it
		// lies in the past. Events stamped exactly at the cutoff are included.
		long fiveDaysFromNow = System.currentTimeMillis() - (5l * 24 * 3600 * 1000);
		Cursor cursor = database.query(EventsSQLiteHelper.DATABASE_TABLE,
				allColumns, EventsSQLiteHelper.COLUMN_DATETIME + " >= " + fiveDaysFromNow, null, null, null, null, null);
		List<MobileEvent> evts = cursorToEvents(cursor);
		cursor.close();
		
		return evts;
	}
	

	/**
	 * Gets all stored events
	 * @return all events
	 */
	public List<MobileEvent> getAllEvents() { 
		Cursor cursor = database.query(EventsSQLiteHelper.DATABASE_TABLE,
				allColumns, null, null, null, null, null, null);
		List<MobileEvent> evts = cursorToEvents(cursor);
		cursor.close();
		
		return evts;
	}


	/**
	 * Builds a list from a cursor of Event objects
	 * @param cursor
	 * @return the parsed events
	 */
	private List<MobileEvent> cursorToEvents(Cursor cursor) { 
		List<MobileEvent> events = new ArrayList<MobileEvent>();		
		// On an empty cursor isAfterLast is already true, so the result is an empty list.
		cursor.moveToFirst();
		
		while (!cursor.isAfterLast()) {
			try { 
				MobileEvent event = cursorToEvent(cursor);
				events.add(event);
			} catch (JsonSyntaxException e) {
				SLog.e(TAG, "Error parsing event from DB: " + e.getLocalizedMessage());
			}
			cursor.moveToNext();
		}

		return events;
	}
	
	
	/**
	 * Builds an event object from the cursor
	 * @param cursor
	 * @return the parsed event
	 * @throws JsonSyntaxException
	 */
	private MobileEvent cursorToEvent(Cursor cursor) throws JsonSyntaxException {
		// Only the JSON column is read; the event date comes back from the JSON, not from the
		// datetime column.
		String eventJson = cursor.getString(cursor.getColumnIndex(EventsSQLiteHelper.COLUMN_OBJECTJSON));
		
		MobileEvent event = jsonParser.fromJson(eventJson, MobileEvent.class);
		
		return event;
	}
}
