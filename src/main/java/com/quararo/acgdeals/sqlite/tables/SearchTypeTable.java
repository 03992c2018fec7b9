/*
 * Describes the SearchTypesByFilterKey table with two columns held in a static map. It builds and
 * runs the CREATE and DROP statements on the database passed to the constructor and does nothing
 * when that database is null. `projection` lists the column names for queries.
 */
package com.quararo.acgdeals.sqlite.tables;

import android.database.sqlite.SQLiteDatabase;

import com.quararo.acgdeals.sqlite.DbHelper;
import com.quararo.acgdeals.sqlite.abstraction.SQLiteTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchTypeTable implements SQLiteTable {

    public final static String TABLE_NAME = "SearchTypesByFilterKey";

    public final static HashMap<String, DbHelper.SQLiteColumn> columns = new HashMap<>();

    private SQLiteDatabase db;

    static {
        // `filterTypeId` is the primary key, so the table holds at most one row per filter type.
        columns.put(Columns.FILTER_TYPE_ID, new DbHelper.SQLiteColumn(Columns.FILTER_TYPE_ID, "INTEGER PRIMARY KEY"));
        columns.put(Columns.SEARCH_TYPES, new DbHelper.SQLiteColumn(Columns.SEARCH_TYPES, "TEXT"));
    }

    public static final class Columns {
        public static final String FILTER_TYPE_ID = "filterTypeId";
        public static final String SEARCH_TYPES = "searchTypes";
    }

    public SearchTypeTable(SQLiteDatabase database) {
        this.db = database;
    }

    /**
     * Returns a new array each time with the two column names, in HashMap iteration order.
     */
    public static String[] projection() {
        List<String> columnList = new ArrayList<>();
        for (Map.Entry<String, DbHelper.SQLiteColumn> entry : columns.entrySet()) {
            columnList.add(entry.getValue().getDatabaseName());
        }
        return columnList.toArray(new String[columnList.size()]);
    }

    /**
     * Creates the table
     */
    public void createTable() {
        if(db != null) {
            StringBuilder queryBuilder = new StringBuilder();
            queryBuilder.append("CREATE TABLE ").append(TABLE_NAME).append(" (");
            for (Map.Entry<String, DbHelper.SQLiteColumn> entry : columns.entrySet()) {
                queryBuilder.append(entry.getValue().getDatabaseName()).append(" ").append(entry.getValue().getDatabaseType()).append(", ");
            }
            // Gives e.g. "CREATE TABLE SearchTypesByFilterKey (filterTypeId INTEGER PRIMARY KEY,
            // searchTypes TEXT, UNIQUE (filterTypeId) ON CONFLICT REPLACE);". Inserting an
            // existing `filterTypeId` replaces that row.
            queryBuilder.append("UNIQUE (").append(columns.get(Columns.FILTER_TYPE_ID).getDatabaseName())
                    .append(") ON CONFLICT REPLACE);");

            // The statement has no IF NOT EXISTS, so this throws if the table is already there.
            db.execSQL(queryBuilder.toString());
        }
    }

    /**
     * Deletes the table
     */
    public void dropTable() {
        if(db != null) {
            // IF EXISTS makes dropping a missing table a no-op.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        }
    }
}
