/*
 * Stores strings in HTMLCacheTable and reads them back as JsonContent objects built from each
 * row's htmlId and content columns. The database handle is fetched from the DatabaseManager on
 * every call, so the manager passed in must already hold an open database before any method runs.
 */
package com.jalrazo.ccmframework.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.jalrazo.ccmframework.api.JsonContent;
import com.jalrazo.ccmframework.db.model.JsonCacheColumns;

import java.util.ArrayList;

import timber.log.Timber;

public class JsonCacheDao {
    private static final String TAG = "JsonCacheDao";

    private DatabaseManager manager;
    private JsonCacheDao sInstance;

    public JsonCacheDao(DatabaseManager manager) {
        this.manager = manager;
    }

    public long getCount() {
        // Counts every row with a COUNT query, giving 0 for an empty table.
        return DatabaseUtils.queryNumEntries(manager.getDatabase(), "HTMLCacheTable");
    }

    // =======================================================
    // Write methods for creating, updating and deleting rows
    // =======================================================

    /**
     * <p>Inserts the provided content into the HTML cache table.</p>
     *
     * @param pMessage the content to insert
     * @return the row id of the newly inserted content or -1 if a database error occurred.
     */
    public synchronized Long insert(String pMessage) {

        ContentValues values = new ContentValues();
        values.put("content", pMessage);
        // Only the content column is supplied, so other columns take their table defaults.
        // SQLiteDatabase.insert reports a failed insert as -1 rather than throwing, and the long
        // is boxed into the returned Long.
        Long result = this.manager.getDatabase().insert("HTMLCacheTable", null, values);

        return result;
    }

    // =======================================================
    // Read methods for query rows
    // =======================================================
    public ArrayList<JsonContent> getAllHtmlContent() {
        ArrayList<JsonContent> items = new ArrayList<>();
        new JsonCacheColumns().getColumns();
        Cursor cursor = null;
        try {
            cursor = this.manager.getDatabase().rawQuery("SELECT * FROM HTMLCacheTable", null);
            // An empty table skips the loop, so callers get an empty list, never null.
            if (cursor.getCount() > 0) {
                int id;
                String subject;

                while (cursor.moveToNext()) {
                    id = cursor.getInt(cursor.getColumnIndex("htmlId"));
                    subject = cursor.getString(cursor.getColumnIndex("content"));
                    JsonContent item = new JsonContent(id, subject);
                    items.add(item);
                }
            }

        } catch (Exception e) {
            // Any failure while reading is logged and the rows collected before it are still
            // returned.
            Timber.e(e, "Error getting HTML Content");
        } finally {
            if (cursor != null) cursor.close();
        }
        return items;
    }

    public JsonContent getMyAAACachedContent() {
        JsonContent item = null;

        new JsonCacheColumns().getColumns();
        Cursor cursor = null;
        try {
            // The query has no ORDER BY, so which row comes first is up to SQLite.
            cursor = this.manager.getDatabase().rawQuery("SELECT * FROM HTMLCacheTable", null);
            if (cursor.getCount() > 0) {
                int id;
                String subject;
                // Only that first row is read; null comes back when the table is empty or the
                // query fails.
                cursor.moveToFirst();
                id = cursor.getInt(cursor.getColumnIndex("htmlId"));
                subject = cursor.getString(cursor.getColumnIndex("content"));
                item = new JsonContent(id, subject);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return item;
    }

    public void destroy() {
        sInstance = null;
    }
}
