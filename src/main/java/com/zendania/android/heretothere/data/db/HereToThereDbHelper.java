package com.zendania.android.heretothere.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local destination cache: one table, LocalizedDestination (DestinationDAO).
 */
public class HereToThereDbHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "heretothere.db";
    public static final int DATABASE_VERSION = 1;

    public HereToThereDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(DestinationDAO.CREATE_ENTRIES);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(DestinationDAO.DELETE_ENTRIES);
        onCreate(db);
    }
}
