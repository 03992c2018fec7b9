/*
 * Holds the column descriptor that the table classes use to build their schemas, and lists the
 * tables that exist for a given database.
 */
package com.quararo.acgdeals.sqlite;

import android.database.sqlite.SQLiteDatabase;

import com.quararo.acgdeals.sqlite.abstraction.SQLiteTable;
import com.quararo.acgdeals.sqlite.tables.DealListSearchTable;
import com.quararo.acgdeals.sqlite.tables.SearchTypeTable;

import java.util.ArrayList;
import java.util.List;

public final class DbHelper {

    /**
     * A column name paired with an SQL type string; `createTable` appends both word for word.
     */
    public static class SQLiteColumn {
        private String databaseName;
        private String databaseType;

        public SQLiteColumn(String name, String type) {
            this.databaseName = name;
            this.databaseType = type;

        }

        public String getDatabaseName() {
            return databaseName;
        }

        public String getDatabaseType() {
            return databaseType;
        }

    }

    /**
     * Returns a new list on each call, with SearchTypeTable first and DealListSearchTable second,
     * both bound to the given database.
     */
    static List<SQLiteTable> getTables(SQLiteDatabase database) {
        List<SQLiteTable> tables = new ArrayList<>();
        tables.add(new SearchTypeTable(database));
        tables.add(new DealListSearchTable(database));
        return tables;
    }

}
