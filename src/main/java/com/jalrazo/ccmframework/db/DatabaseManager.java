package com.jalrazo.ccmframework.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * <p>Manages an instance of the application specific database.</p>
 * <p/>
 * <p>There are no thread-safety Mechanisms implemented, so be aware of multi-threaded access.</p>
 * <p/>
 * <p>Basic Usage is:</p>
 * <p/>
 * <code>
 * DatabaseManager.createInstance(context);
 * <p/>
 * MessageDao dao = DatabaseManager.getInstance().getMessageDao(); <br/>
 * </code>
 */
public class DatabaseManager {
    private static final String TAG = "DatabaseManager";
    private static DatabaseManager sInstance;

    private final Context mContext;
    private final SqlHelper mHelper;
    private final SQLiteDatabase mDatabase;

    private MessageDao mMessageDao;

    //Private constructor so that it favors use of createInstance(Context) and getInstance();
    private DatabaseManager(Context pContext) {
        mContext = pContext;

        // setting up the db helper and the database for the messages...
        mHelper = new SqlHelper(mContext);
        // Opening the writable database here runs SqlHelper.onCreate or onUpgrade when they are
        // needed. Every DAO from this manager then shares this one handle.
        mDatabase = mHelper.getWritableDatabase();
    }

    public static DatabaseManager createInstance(Context pContext) throws Exception {
        // Each call opens a new helper and database and replaces the shared instance. getInstance
        // returns null until this runs.
        sInstance = new DatabaseManager(pContext);
        return sInstance;
    }

    public void clearAllRows() {
        mHelper.clearAll(mDatabase);
    }

    public void clearJsonTable() {
        mHelper.clearJsonTable(mDatabase);
    }

    /**
     * Each call returns a new DAO. Their synchronized methods lock only that DAO object, so calls
     * made through separate DAO objects are not serialized.
     */
    public MessageDao getMessageDao() {
        return new MessageDao(this);
    }

    public JsonCacheDao getJsonCacheDao() {
        return new JsonCacheDao(this);
    }

    /**
     * This only clears the static reference; it does not close the database.
     */
    public static void destroy() {
        sInstance = null;
    }

    public static DatabaseManager getInstance() {
        return sInstance;
    }

    public SQLiteDatabase getDatabase() {
        return mDatabase;
    }

    public interface InsertListener {
        void onInserted(Long result);
    }
}
