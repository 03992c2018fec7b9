/*
 * Opens the app's SQLite database at schema version 5. When no database file exists yet, it first
 * seeds one by copying the same-named bundled asset. The copy is made in the constructor, before
 * SQLiteOpenHelper opens anything, so the first getWritableDatabase call sees the copied file. It
 * then runs onCreate or onUpgrade by comparing the version stored in that file with
 * DATABASE_VERSION. clearAll and clearJsonTable act on a handle passed in rather than opening
 * their own.
 */
package com.jalrazo.ccmframework.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Subclass of SQLiteOpenHelper that manages database creation and version management.
 *
 * On first use the database is copied from the bundled asset; the messages and
 * messages metadata tables are created and upgraded here.
 */
public class SqlHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "ccmframework.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade for any existing file stored at a lower
     * version.
     */
    private static final int DATABASE_VERSION = 5;
    private final Context mContext;

    // creating this object will copy the bundled db if it doesn't already exist...
    public SqlHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mContext = context;

        // setting up the relative path to the Mobile Apps Database...
        File dbFile = mContext.getDatabasePath(getDatabaseName());
        if (!dbFile.exists()) {
            String dbPath = dbFile.getAbsolutePath();
            // Cuts off the file name to get the parent folder, e.g. .../databases/ccmframework.db
            // gives .../databases. That folder must exist before FileOutputStream can create the
            // file.
            String dbDir = dbPath.substring(0, dbPath.lastIndexOf(File.separator));
            new File(dbDir).mkdirs();   // make sure the directory exists.
            copyDatabase(dbFile);
        }
    }

    protected void copyDatabase(File dbFile) {
        try (InputStream istream = mContext.getAssets().open(DATABASE_NAME);
             FileOutputStream ostream = new FileOutputStream(dbFile)) {

            byte[] buffer = new byte[4096];
            int length;
            // read returns -1 at end of stream, which ends the loop; each pass writes only the
            // bytes actually read.
            while ((length = istream.read(buffer)) > 0) {
                ostream.write(buffer, 0, length);
            }

            ostream.flush();
        } catch (Exception e) {
            e.printStackTrace();
            // A failed copy leaves no partial file behind, so the helper creates a fresh database
            // through onCreate, and a later construction tries the copy again.
            dbFile.delete();
        }
    }

    public void clearAll(SQLiteDatabase db) {
        db.execSQL("delete from  MessagesTable");
        db.execSQL("delete from  HTMLCacheTable");
        db.execSQL("delete from  MessagesMetaDataColumns");
    }

    @Override public void onCreate(final SQLiteDatabase db) {
        // Create tables...
        db.execSQL("CREATE TABLE MessagesTable (" +
                        "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "messageId LONG NOT NULL, " +
                        "timestamp LONG NOT NULL, " +
                        "subject TEXT NOT NULL, " +
                        "title TEXT, " +
                        "body TEXT, " +
                        "read INTEGER, "+
                        "UNIQUE(messageId) ON CONFLICT REPLACE" +
                        ");"
        );
        // With UNIQUE(id) ON CONFLICT REPLACE and MessageDao always writing id 0, this table holds
        // at most one row. The same rule on messageId above makes a repeated message insert
        // replace the earlier row.
        db.execSQL("CREATE TABLE MessagesMetaDataColumns (" +
                        "id INTEGER NOT NULL," +
                        "total INTEGER NOT NULL, " +
                        "offset INTEGER NOT NULL, " +
                        "thelimit INTEGER NOT NULL, " +
                        "unread INTEGER NOT NULL, " +
                        "cutoff TEXT NOT NULL, " +
                        "UNIQUE(id) ON CONFLICT REPLACE" +
                        ");"
        );
    }

    public void clearJsonTable(SQLiteDatabase db) {
        db.execSQL("delete from  HTMLCacheTable");
    }

    @Override public void onUpgrade(final SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading throws away all stored messages and metadata before onCreate rebuilds the two
        // tables. HTMLCacheTable is left untouched.
        if (oldVersion > 0) {
            db.execSQL("DROP TABLE IF EXISTS MessagesTable");
            db.execSQL("DROP TABLE IF EXISTS MessagesMetaDataColumns");
            onCreate(db);
        }
    }
}
