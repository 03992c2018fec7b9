/*
 * Caches the list of search types offered for each filter tab as one JSON array in the
 * SearchTypesByFilterKey table, keyed by the filter's index. addToCache writes the list through
 * getValues, and get reads it back through parseCursor. Each call opens and closes its own
 * DbFactory database. Reads fall back to an empty list when no row or no JSON is found.
 */
package com.quararo.acgdeals.managers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.quararo.acgdeals.enums.FilterTabType;
import com.quararo.acgdeals.models.SearchType;
import com.quararo.acgdeals.sqlite.DbFactory;
import com.quararo.acgdeals.sqlite.tables.SearchTypeTable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SearchTypeManager {

    // member variables
    private Context context;
    private Gson gson;

    // constructors
    public SearchTypeManager(Context context) {
        this.context = context;
        this.gson = new Gson();
    }

    public long addToCache(FilterTabType filterTabType, List<SearchType> searchTypes) throws SQLiteException {
        long id = 0;
        DbFactory dbFactory = new DbFactory(context);
        SQLiteDatabase sqLiteDatabase = dbFactory.getWritableDatabase();
        if (!sqLiteDatabase.isOpen()) {
            throw new SQLiteException("Database connection is not open");
        }
        try {
            sqLiteDatabase.beginTransaction();
            // No delete runs before this insert. CONFLICT_REPLACE swaps out an older row only when
            // the new one breaks a unique or primary-key constraint on the table. The call returns
            // the row id, or -1 on failure.
            id = sqLiteDatabase.insertWithOnConflict("SearchTypesByFilterKey", null, getValues(filterTabType, searchTypes), SQLiteDatabase.CONFLICT_REPLACE);
            sqLiteDatabase.setTransactionSuccessful();
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            sqLiteDatabase.endTransaction();
            sqLiteDatabase.close();
            dbFactory.close();
        }
        return id;
    }

    // get
    public List<SearchType> get(FilterTabType filterTabType) throws SQLiteException, JsonSyntaxException {
        // This is kept when no row matches, so a tab that was never cached yields an empty list
        // rather than null.
        List<SearchType> searchTypes = new ArrayList<>();
        DbFactory dbFactory = new DbFactory(context);
        SQLiteDatabase sqLiteDatabase = dbFactory.getReadableDatabase();
        if(!sqLiteDatabase.isOpen()) {
            throw new SQLiteException("SQLiteDatabase connection is not open.");
        }
        String selection = String.format(Locale.getDefault(), "%s = ?", "filterTypeId");
        String[] selectionArgs = new String[] {String.valueOf(filterTabType.getIndex())};
        Cursor cursor = sqLiteDatabase.query("SearchTypesByFilterKey", SearchTypeTable.projection(), selection, selectionArgs, null, null, null, null);
        // If several rows share the filter index, only the first is parsed.
        if(cursor.moveToFirst()) {
            searchTypes = parseCursor(cursor);
        }
        if(!cursor.isClosed()) {
            cursor.close();
        }
        sqLiteDatabase.close();
        dbFactory.close();
        return searchTypes;
    }

    // parse cursor
    private List<SearchType> parseCursor(Cursor cursor) throws JsonSyntaxException {
        List<SearchType> searchTypes;
        String json = cursor.getString(cursor.getColumnIndex("searchTypes"));
        if(json == null || json.isEmpty()) {
            searchTypes = new ArrayList<>();
        } else {
            // Generic types are erased at runtime, and the TypeToken keeps the element type.
            // Without it Gson would build map objects instead of SearchType items.
            Type listType = new TypeToken<List<SearchType>>() {}.getType();
            // Malformed JSON throws JsonSyntaxException, which passes out through get.
            searchTypes = gson.fromJson(json, listType);
        }
        return searchTypes;
    }

    // get values
    private ContentValues getValues(FilterTabType filterTabType, List<SearchType> searchTypes) {
        ContentValues values = new ContentValues();
        values.put("filterTypeId", filterTabType.getIndex());
        // Each SearchType's unannotated category and destination fields are serialized too, under
        // their own field names.
        values.put("searchTypes", gson.toJson(searchTypes));
        return values;
    }
}
