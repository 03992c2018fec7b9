/*
 * Stores a single token blob in a one-table SQLite database and serves it through the
 * ContentProvider interface. onCreate opens the database through the nested helper, creating the
 * table on first use, and keeps the handle in db, which query, insert and delete all share. A
 * successful insert empties the table first, so it leaves exactly one row. Queries are registered
 * for change notification on the URI they were asked with, while insert notifies on the base URI
 * with the new row id appended.
 */
package com.elririo.omv.model;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.util.Log;

import com.elririo.omv.ElanApplication;

/**
 * 
 * TokenContentProvider class
 *
 */
public class TokenContentProvider extends ContentProvider {

	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		Context context = getContext();
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		/**
		 * Create a write able database which will trigger its
		 * creation if it doesn't already exist.
		 */
		db = dbHelper.getWritableDatabase();
		// Returns false when no database handle was obtained, which tells the platform the
		// provider did not start.
		return (db == null) ? false : true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		try{
			SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
			// The uri is not matched against any path, so every query reads tokentable whatever
			// path is given.
			qb.setTables("tokentable");
			Cursor c = qb.query(db, projection, selection,
					selectionArgs, null, null, sortOrder);

			/**
			 * register to watch a content URI for changes
			 */
			c.setNotificationUri(getContext().getContentResolver(), uri);
			return c;
		}catch(Exception e)
		{
			Log.i("TokenContentProvider", "error while querying token"+e.getLocalizedMessage());
			// The error is logged and rethrown unchecked, so callers get a RuntimeException
			// instead of a null cursor.
			throw new RuntimeException("Exception while querying token:"+e.getLocalizedMessage());
		}
		
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues initialValues) {
		try
		{
			// A null selection deletes every row, so only the newly inserted token remains.
			db.delete("tokentable", null, null);
			long rowID = db.insert("tokentable", "", initialValues);
			// SQLite insert returns -1 on failure, and that case falls through to return null.
			if (rowID > 0) {
				// For example, rowID 5 yields the package-based base URI followed by /5.
				Uri _uri = ContentUris.withAppendedId(getContentUri(), rowID);
				getContext().getContentResolver().notifyChange(_uri, null);
				return _uri;
			}

		}catch(Exception e)
		{
			throw new RuntimeException("Exception while inserting token:"+e.getLocalizedMessage());
		}
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
	// The uri is ignored; a null selection deletes every row, and the number of rows removed is
	// returned.
	return db.delete("tokentable", selection, selectionArgs);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		return 0;
	}
	/**
	 * ContentUri
	 * @return uri
	 */
	public static Uri getContentUri(){
		final Uri BASE_URI = Uri.parse("content://" + ElanApplication.getInstance().getPackageName());
		return
				BASE_URI;
	}
	/**
	 * 
	 * DatabaseHelper class
	 *
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			// Raising this version number runs onUpgrade, which drops and recreates tokentable and
			// discards the stored token.
			super(context, "icsdb2", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {

			db.execSQL(" CREATE TABLE tokentable ( token BLOB NOT NULL); ");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion,
				int newVersion) {
			db.execSQL("DROP TABLE IF EXISTS tokentable");
			onCreate(db);
		}

	}

}
