/*
 * Defines the offline events table and lets SQLiteOpenHelper create it when the database file is
 * first opened and rebuild it when the version number changes; EventsDataSource reads and writes
 * rows through the column and table names declared here.
 */
package com.ralnoro.mkt.mobile.sdk.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralnoro.mkt.mobile.sdk.util.SLog;

/**
 * Wrapper to provide database creation and upgrades
 */
public class EventsSQLiteHelper extends SQLiteOpenHelper {

	public static final String DATABASE_TABLE = "_events";
	public static final String COLUMN_DATETIME = "_datetime";
	public static final String COLUMN_OBJECTJSON = "_objectJSON";

	private static final String DATABASE_NAME = "offline.db";
	private static final int DATABASE_VERSION = 1;

	/**
	 * Each row keeps the event time as an INTEGER, compared numerically by the data source's range
	 * deletes and queries, and the serialized event in a BLOB column that rejects null.
	 */
	private static final String DATABASE_CREATE = "CREATE TABLE " + DATABASE_TABLE + "("
			+ COLUMN_DATETIME + " INTEGER, " 
			+ COLUMN_OBJECTJSON + " BLOB NOT NULL" 
			+ " );";

	public EventsSQLiteHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		database.execSQL(DATABASE_CREATE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		SLog.w(EventsSQLiteHelper.class.getName(),
				"Upgrading database from version " + oldVersion + " to " + newVersion
				+ ", which will destroy all old data");
		// Dropping before re-creating discards every cached event, so raising DATABASE_VERSION
		// empties the cache on devices that update.
		db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);
		onCreate(db);
	}
}
