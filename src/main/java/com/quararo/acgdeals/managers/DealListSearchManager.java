/*
 * Caches one DealListSearch per filter tab and search type as Gson JSON in the DealListSearches
 * SQLite table. Rows are keyed by the filter's index and the search type's id, and 0 is used when
 * no search type is given. addToCache and get each open their own database through DbFactory and
 * close it before returning, so no connection is held between calls. getValues turns the inputs
 * into a row, and parseCursor turns the stored JSON back into an object.
 */
package com.quararo.acgdeals.managers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.quararo.acgdeals.enums.FilterTabType;
import com.quararo.acgdeals.models.DealListSearch;
import com.quararo.acgdeals.models.SearchType;
import com.quararo.acgdeals.sqlite.DbFactory;
import com.quararo.acgdeals.sqlite.tables.DealListSearchTable;

import java.util.Locale;

public class DealListSearchManager {

    // member variables
    private Context context;
    /**
     * One Gson instance serves both directions, so JSON written by getValues is read back by
     * parseCursor with the same settings.
     */
    private Gson gson;

    // constructors
    public DealListSearchManager(Context context) {
        this.context = context;
        this.gson = new Gson();
    }

    // add to cache, replacing any entry for the same filter and search type
    public long addToCache(FilterTabType filterTabType, SearchType searchType, DealListSearch dealListSearch) throws SQLiteException {
        long id = 0;
        DbFactory dbFactory = new DbFactory(context);
        SQLiteDatabase sqLiteDatabase = dbFactory.getWritableDatabase();
        if (!sqLiteDatabase.isOpen()) {
            throw new SQLiteException("Database connection is not open");
        }
        try {
            sqLiteDatabase.beginTransaction();

            // The delete and the insert share this key. For example, filter index 3 with a null
            // searchType gives the arguments "3" and "0", so every untyped search for that tab
            // shares one row.
            String whereClause = String.format(Locale.getDefault(), "%s = ? AND %s = ?", "filterTypeId", "searchTypeId");
            String[] whereArgs = new String[] {String.valueOf(filterTabType.getIndex()), String.valueOf(searchType != null ? searchType.searchTypeId : 0)};
            // Deleting first clears the old row for this pair even if the table has no unique
            // constraint on it, so the insert leaves a single entry.
            sqLiteDatabase.delete("DealListSearches", whereClause, whereArgs);
            // insertWithOnConflict returns the new row id, or -1 if the insert fails.
            id = sqLiteDatabase.insertWithOnConflict("DealListSearches", null, getValues(filterTabType, searchType, dealListSearch), SQLiteDatabase.CONFLICT_REPLACE);
            sqLiteDatabase.setTransactionSuccessful();
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            // endTransaction has to run before close; it commits only when
            // setTransactionSuccessful was called.
            sqLiteDatabase.endTransaction();
            sqLiteDatabase.close();
            dbFactory.close();
        }
        return id;
    }

    // get
    public DealListSearch get(@NonNull FilterTabType filterTabType, @Nullable SearchType searchType) throws SQLiteException, JsonSyntaxException {
        // This is returned unchanged when no row matches, so an uncached pair yields an empty
        // DealListSearch with an empty deals list.
        DealListSearch dealListSearch = new DealListSearch();
        DbFactory dbFactory = new DbFactory(context);
        SQLiteDatabase sqLiteDatabase = dbFactory.getReadableDatabase();
        if(!sqLiteDatabase.isOpen()) {
            throw new SQLiteException("SQLiteDatabase connection is not open.");
        }
        String selection = String.format(Locale.getDefault(), "%s = ? AND %s = ?", "filterTypeId", "searchTypeId");
        String[] selectionArgs = new String[] {String.valueOf(filterTabType.getIndex()), String.valueOf(searchType != null ? searchType.searchTypeId : 0)};
        Cursor cursor = sqLiteDatabase.query("DealListSearches", DealListSearchTable.projection(), selection, selectionArgs, null, null, null, null);
        // Only the first matching row is read.
        if(cursor.moveToFirst()) {
            // parseCursor returns null when the stored column is null or empty, so get can still
            // return null.
            dealListSearch = parseCursor(cursor);
        }
        if(!cursor.isClosed()) {
            cursor.close();
        }
        sqLiteDatabase.close();
        dbFactory.close();
        return dealListSearch;
    }

    // parse cursor
    private DealListSearch parseCursor(Cursor cursor) throws JsonSyntaxException {
        DealListSearch dealListSearch;
        String json = cursor.getString(cursor.getColumnIndex("dealListSearch"));
        if(json == null || json.isEmpty()) {
            dealListSearch = null;
        } else {
            // A malformed string makes Gson throw JsonSyntaxException, which passes out through
            // get to its caller.
            dealListSearch = gson.fromJson(json, DealListSearch.class);
        }
        return dealListSearch;
    }

    // get values
    private ContentValues getValues(FilterTabType filterTabType, SearchType searchType, DealListSearch dealListSearch) {
        ContentValues values = new ContentValues();
        values.put("filterTypeId", filterTabType.getIndex());
        values.put("searchTypeId", searchType != null ? searchType.searchTypeId : 0);
        // An empty string marks rows saved without a search type. A given SearchType is stored
        // with its category and destination fields as well.
        values.put("searchType", searchType != null ? gson.toJson(searchType) : "");
        // A null dealListSearch is written as the JSON text null, which parseCursor reads back as
        // null.
        values.put("dealListSearch", gson.toJson(dealListSearch));
        return values;
    }
}
