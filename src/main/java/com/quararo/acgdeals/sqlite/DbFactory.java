package com.quararo.acgdeals.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quararo.acgdeals.sqlite.abstraction.SQLiteTable;

/**
 * Opens the module's cache database; its tables are the ones DbHelper lists, created on first
 * open and dropped and created again on a version change.
 */
public class DbFactory extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "acgdeals.db";
    private static final int DATABASE_VERSION = 1;

    public DbFactory(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (SQLiteTable table : DbHelper.getTables(db)) {
            table.createTable();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (SQLiteTable table : DbHelper.getTables(db)) {
            table.dropTable();
            table.createTable();
        }
    }
}
