package com.jalrazo.ccmframework.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.jalrazo.ccmframework.api.Message;
import com.jalrazo.ccmframework.db.model.MessagesMetaData;
import com.jalrazo.ccmframework.db.model.MessagesMetaDataColumns;
import com.jalrazo.ccmframework.exceptions.InvalidMessage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.joda.time.DateTime;

import timber.log.Timber;

/**
 * <p>DataMember class that represents messages in Ccmframework.</p>
 * <p/>
 * <p> This class offers the following functionality:<ul>
 * <li> INSERT data into MessagesTable
 * <li> QUERY MessagesTable
 * <li> UPDATE MessagesTable
 * <li> DELETE MessagesTable
 * </ul></p>
 */
public class MessageDao {
    private static final String TAG = "MessageDao";

    private DatabaseManager manager;
    private MessageDao sInstance;

    public MessageDao(DatabaseManager manager) {
        this.manager = manager;
    }

    public long getCount() {
        return DatabaseUtils.queryNumEntries(manager.getDatabase(), "MessagesTable");
    }

    // =======================================================
    // Write methods for creating, updating and deleting rows
    // =======================================================

    /**
     * <p>Inserts the provided Message into the database.</p>
     * <p/>
     * <p>This method will throw an InvalidMessage Exception if the provided
     * Message does not have a valid id or Sent timestamp. A valid id is any number
     * greater or equal to zero.</p>
     *
     * @param pMessage the Message to insert
     * @return the Id of the newly inserted Message or -1 if a database error occurred.
     * @throws InvalidMessage
     */
    public synchronized Long insert(Message pMessage) throws InvalidMessage {
        long result = -1;
        // make sure the message has a valid id and sent timestamp...
        if (pMessage.getId() == null || pMessage.getId() < 0 || pMessage.getSent() == null) {
            throw new InvalidMessage(pMessage);
        }
        // map Message into ContentValues cv...
        ContentValues values = new ContentValues();
        values.put("messageId", pMessage.getId());
        values.put("subject", pMessage.getSubject());
        values.put("read", pMessage.getRead());
        // The sent time is stored as epoch milliseconds, which query turns back into a DateTime.
        values.put("timestamp", pMessage.getSent().getMillis());
        values.put("body", pMessage.getBody());
        values.put("title", pMessage.getTitle());

        // ...then use SQLiteDatabase.insert() to get the long id -- which is the newly created id
        // for the inserted row -- for accessing the inserted row for further operations later on.
        SQLiteDatabase db = this.manager.getDatabase();
        // In the schema from SqlHelper.onCreate, UNIQUE(messageId) ON CONFLICT REPLACE makes an
        // existing messageId be replaced by a new row rather than rejected. A null subject breaks
        // the NOT NULL rule, so the result is -1.
        result = db.insert("MessagesTable", null, values);
        Timber.d("insert result=" + result + ", for result=" + result);

        return Long.valueOf(result);
    }

    public int deleteAll(){
        SQLiteDatabase db = this.manager.getDatabase();
        int result = db.delete("MessagesTable", null, null);
        return result;
    }

    // =======================================================
    // Read methods for query rows
    // =======================================================

    public List<Message> query(final String[] projection, final String selection, final String[] selectionArgs,
                               final String sortOrder) {
        List<Message> messages = new ArrayList<>();

        Cursor cursor = null;
        try {
            SQLiteDatabase db = this.manager.getDatabase();
            // Selection and sortOrder are raw SQL; only selectionArgs are bound. The projection
            // must include messageId, read, subject, title and timestamp, or the catch returns a
            // partial list. Body is never read, so the returned messages have no body.
            cursor = db.query("MessagesTable", projection, selection, selectionArgs, null, null, sortOrder);

            if (cursor.getCount() > 0) {
                int read;
                long messageId, timestamp;
                String subject, title;

                while (cursor.moveToNext()) {
                    messageId = cursor.getLong(cursor.getColumnIndex("messageId"));
                    read = cursor.getInt(cursor.getColumnIndex("read"));
                    subject = cursor.getString(cursor.getColumnIndex("subject"));
                    title = cursor.getString(cursor.getColumnIndex("title"));
                    timestamp = cursor.getLong(cursor.getColumnIndex("timestamp"));

                    Message message = new Message();
                    message.setId(messageId);
                    message.setSubject(subject);
                    // Only a stored 1 means read. A null read column comes back from getInt as 0,
                    // which means unread.
                    if (read == 1) {
                        message.setRead(true);
                    } else {
                        message.setRead(false);
                    }
                    message.setSent(new DateTime(timestamp));
                    message.setTitle(title);

                    messages.add(message);
                }
            }
        } catch (Exception e) {
            Timber.e(e, "ApiError querying messages");
            // errors are logged; the messages read so far are returned
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return messages;
    }

    public MessagesMetaData queryMetaData() {
        MessagesMetaData metaData = new MessagesMetaData();
        Cursor cursor = null;
        try {
            final String[] columns = new MessagesMetaDataColumns().getColumns();
            SQLiteDatabase db = this.manager.getDatabase();
            // The metadata is kept as one row with id 0. insertMetaData always writes id 0, and
            // UNIQUE(id) ON CONFLICT REPLACE overwrites that row.
            cursor = db.query("MessagesMetaDataColumns", columns, "id= 0", null, null, null, null);

            if (cursor.getCount() > 0) {
                int total, offset, limit, unread;
                String cutoff;

                // If several rows matched, the last one would win.
                while (cursor.moveToNext()) {
                    cursor.getInt(cursor.getColumnIndex("id"));
                    limit = cursor.getInt(cursor.getColumnIndex("thelimit"));
                    offset = cursor.getInt(cursor.getColumnIndex("offset"));
                    total = cursor.getInt(cursor.getColumnIndex("total"));
                    unread = cursor.getInt(cursor.getColumnIndex("unread"));
                    cutoff = cursor.getString(cursor.getColumnIndex("cutoff"));

                    metaData.setLimit(limit);
                    metaData.setOffset(offset);
                    metaData.setTotal(total);
                    metaData.setUnread(unread);
                    metaData.setCutoff(cutoff);

                }
            }
        } catch (Exception e) {
            Timber.e(e, "ApiError querying messages metadata");
            // errors are logged; the metadata read so far is returned
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // When no row exists, the defaults of a new MessagesMetaData are returned.
        return metaData;
    }

    // =======================================================
    // Update methods
    // =======================================================

    /**
     * <p>Deletes the provided List of Messages from the database.</p>
     * <p/>
     * <p>This method will use the internal IDs of the Messages to result in a
     * valid sql DELETE statement. Do not rely upon the returned value, as
     * consistency might not be enforced in every case.</p>
     *
     * @param pMessages the messages to delete
     * @return number of messages deleted from
     */
    public synchronized int delete(final List<Message> pMessages) throws Exception {
        int result = 0;

        SQLiteDatabase db = this.manager.getDatabase();
        try {
            // All deletes run in one transaction. Any failure rolls them all back and is rethrown
            // to the caller.
            db.beginTransaction();
            String[] args;
            for (final Message message : pMessages) {
                // A null id becomes the string "null", which matches no row and adds 0 to the
                // count.
                args = new String[] { message.getId() + "" };
                result += db.delete("MessagesTable",
                        "messageId=?", args);
            }
            db.setTransactionSuccessful();

        } catch (Exception e) {
            Timber.e(e, "ApiError deleting messages");
            throw e;
        } finally {
            // Ending the transaction without setTransactionSuccessful rolls it back.
            if (db.inTransaction()) { db.endTransaction(); }
        }

        return result;
    }

    /**
     * <p>Updates the provided List of Messages in the database.</p>
     * <p/>
     * <p>This method will use the internal Id of the messages and will only update
     * the read flag inside the database. This is a fail-safe mechanism as the state of
     * the app has only in change the read state. </p>
     *
     * @param pMessages the messages to update
     * @return number of rows updated
     */
    public synchronized int markAsRead(final List<Message> pMessages) throws Exception {
        int result = 0;

        SQLiteDatabase db = this.manager.getDatabase();
        try {
            db.beginTransaction();
            String[] args;
            for (final Message message : pMessages) {
                args = new String[] { message.getId() + "" }; // ...where clause of entries to be updated
                ContentValues values = new ContentValues(); // ...map Message into ContentValues cv
                values.put("messageId", message.getId());
                // Only messageId and read are written, so the other columns keep their stored
                // values. Whatever getRead holds is stored, so this can also set a message to
                // unread.
                values.put("read", message.getRead());

                result += db.update("MessagesTable", values, "messageId=?", args);
                Timber.d("Message marked as read:%s", message.getId());
            }
            db.setTransactionSuccessful();

        } catch (Exception e) {
            Timber.e(e, "ApiError updating messages");
            throw e;
        } finally {
            if (db.inTransaction()) { db.endTransaction(); }
        }

        return result;
    }

    /**
     * <p>Updates the provided Message in the database.</p>
     * <p/>
     * <p>This method will throw an InvalidMessage Exception if the provided
     * Message does not have a valid id, Sent timestamp or subject. A valid id is any number
     * greater or equal to zero.</p>
     *
     * @param pMessage the Message to update
     * @return the number of rows updated
     * @throws InvalidMessage
     */
    public synchronized Long update(Message pMessage) throws InvalidMessage {
        long result = -1;
        // make sure the message has a valid id, sent timestamp and subject...
        if (pMessage.getId() == null || pMessage.getId() < 0 || pMessage.getSent() == null || pMessage.getSubject() == null) {
            throw new InvalidMessage(pMessage);
        }

        StringBuffer where = new StringBuffer();
        where.append("messageId=?");
        String[] whereArgs = { pMessage.getId() + ""}; // ...where clause of entries to be updated

        // map Message into ContentValues cv
        ContentValues values = new ContentValues();
        // Body is not put here, so the stored body stays unchanged.
        values.put("messageId", pMessage.getId());
        values.put("subject", pMessage.getSubject());
        values.put("read", pMessage.getRead());
        values.put("timestamp", pMessage.getSent().getMillis());
        values.put("title", pMessage.getTitle());

        // ...then use SQLiteDatabase.update() to update them in the underlying database/ table..
        // Specify arguments in where clause have placeholders ("?") based on underlying column.
        SQLiteDatabase db = this.manager.getDatabase();
        // The result is the number of rows changed. It is 0 if no row has this messageId, and no
        // row is inserted then.
        result = db.update("MessagesTable", values, where.toString(), whereArgs);
        Timber.d("update result=" + result + ", for result=" + result);

        return Long.valueOf(result);
    }

    public void insertMetaData(String total, String limit, String offset, String unread, String cutoff) {

        ContentValues values = new ContentValues();
        values.put("id", 0);
        // Integer.parseInt throws NumberFormatException on a null or non-numeric string before
        // anything is written. For example, "20" is stored as 20.
        values.put("total", Integer.parseInt(total));
        values.put("thelimit", Integer.parseInt(limit));
        values.put("offset", Integer.parseInt(offset));
        values.put("unread", Integer.parseInt(unread));
        values.put("cutoff", cutoff);

        SQLiteDatabase db = this.manager.getDatabase();
        // A failed insert returns -1, which is only logged here.
        long result = db.insert("MessagesMetaDataColumns", null, values);
        Timber.d("insert result=" + result + ", for result=" + result);

    }

    public void destroy() {
        sInstance = null;
    }
}
