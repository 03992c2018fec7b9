/*
 * Describes the DealListSearches table as a static map of columns. It builds the CREATE and DROP
 * statements from that map and runs them on the database given to the constructor. `projection`
 * gives the column names for queries. Both statements are skipped when the database is null.
 */
package com.quararo.acgdeals.sqlite.tables;

import android.database.sqlite.SQLiteDatabase;

import com.quararo.acgdeals.sqlite.DbHelper;
import com.quararo.acgdeals.sqlite.abstraction.SQLiteTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DealListSearchTable implements SQLiteTable {

    public final static String TABLE_NAME = "DealListSearches";

    /**
     * Shared by all instances. Because it is a HashMap, `projection` and the CREATE statement list
     * the columns in the map's iteration order, not the order they were put in.
     */
    public final static HashMap<String, DbHelper.SQLiteColumn> columns = new HashMap<>();

    private SQLiteDatabase db;

    static {
        columns.put(Columns.ID, new DbHelper.SQLiteColumn(Columns.ID, "INTEGER PRIMARY KEY"));
        columns.put(Columns.FILTER_TYPE_ID, new DbHelper.SQLiteColumn(Columns.FILTER_TYPE_ID, "INTEGER"));
        columns.put(Columns.SEARCH_TYPE_ID, new DbHelper.SQLiteColumn(Columns.SEARCH_TYPE_ID, "INTEGER"));
        columns.put(Columns.SEARCH_TYPE, new DbHelper.SQLiteColumn(Columns.SEARCH_TYPE, "TEXT"));
        columns.put(Columns.DEAL_LIST_SEARCH, new DbHelper.SQLiteColumn(Columns.DEAL_LIST_SEARCH, "TEXT"));
    }

    public static final class Columns {
        public static final String ID = "_id";
        public static final String FILTER_TYPE_ID = "filterTypeId";
        public static final String SEARCH_TYPE_ID = "searchTypeId";
        public static final String SEARCH_TYPE = "searchType";
        public static final String DEAL_LIST_SEARCH = "dealListSearch";
    }

    public DealListSearchTable(SQLiteDatabase database) {
        this.db = database;
    }

    /**
     * Returns a new array of the five column names each time it is called.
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
            // Each column is followed by ", ", which is valid only because the UNIQUE clause comes
            // after it, e.g. "... dealListSearch TEXT, UNIQUE (_id, searchTypeId, filterTypeId) ON
            // CONFLICT REPLACE);".
            queryBuilder.append("CREATE TABLE ").append(TABLE_NAME).append(" (");
            for (Map.Entry<String, DbHelper.SQLiteColumn> entry : columns.entrySet()) {
                queryBuilder.append(entry.getValue().getDatabaseName()).append(" ").append(entry.getValue().getDatabaseType()).append(", ");
            }
            // With ON CONFLICT REPLACE, a row whose (_id, searchTypeId, filterTypeId) matches an
            // existing row replaces that row instead of failing.
            queryBuilder.append("UNIQUE (").append(columns.get(Columns.ID).getDatabaseName()).append(", ").append(columns.get(Columns.SEARCH_TYPE_ID).getDatabaseName()).append(", ").append(columns.get(Columns.FILTER_TYPE_ID).getDatabaseName())
                    .append(") ON CONFLICT REPLACE);");


            // The statement has no IF NOT EXISTS, so `execSQL` throws if the table already exists.
            db.execSQL(queryBuilder.toString());
        }
    }

    /**
     * Deletes the table
     */
    public void dropTable() {
        if(db != null) {
            // IF EXISTS lets this run without error when the table is absent.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        }
    }
}
