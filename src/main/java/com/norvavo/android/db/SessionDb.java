/*
 * Maps the SESSIONS table and reads sessions through the session database serializer, along with a
 * few targeted maintenance statements. Local sessions are those whose key starts with "$local$";
 * they can be listed and have their key rewritten in place. removeAloneSessions deletes every
 * session that no PACKETS row references, which ties this table's cleanup to PacketDb.
 */
package com.norvavo.android.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norvavo.android.model.BaseModel;
import com.norvavo.android.model.SessionModel;
import com.norvavo.android.serializers.db.DatabaseSerializer;

import ext.com.squareup.phrase.Phrase;

import java.util.ArrayList;
import java.util.List;

public class SessionDb {

  public interface Contract {
    String TABLE_NAME = "SESSIONS";

    String ID = "session_id";

    String SESSION_KEY = "session_key";

    String TEST_CYCLE_ID = "test_cycle_id";

    String TEST_CYCLE_NAME = "test_cycle_name";

    String INITIAL_CONDITION = "initial_condition";

    String HAS_ISSUE = "has_issue";

    String CREATE_TABLE = String.format(
        "CREATE TABLE %s (%s INTEGER PRIMARY KEY AUTOINCREMENT, %s TEXT, %s INTEGER, %s TEXT, %s TEXT, %s INTEGER)",
        TABLE_NAME,
        ID,
        SESSION_KEY,
        TEST_CYCLE_ID,
        TEST_CYCLE_NAME,
        INITIAL_CONDITION,
        HAS_ISSUE
    );

    /**
     * Takes the first 50 rows with no ORDER BY, so SQLite decides which rows come back.
     */
    String QUERY_ALL = String.format("SELECT * FROM %s LIMIT %s; ", TABLE_NAME, QUERY_LIMIT);
  }

  final static int QUERY_LIMIT = 50;

  public static List<SessionModel> queryForAll(SQLiteDatabase db) {
    Cursor cursor = db.rawQuery(Contract.QUERY_ALL, null);
    List<SessionModel> sessions = new ArrayList<SessionModel>(cursor.getCount());
    DatabaseSerializer<SessionModel> serializer = DatabaseSerializer.Factory.getSerializer(BaseModel.Type.SESSION);
    while (cursor.moveToNext()) {
      sessions.add(serializer.fromDatabase(cursor));
    }
    cursor.close();
    return sessions;
  }

  /**
   * Matches the given value against session_id; when no row exists it returns a new empty
   * SessionModel rather than null.
   */
  public static SessionModel queryForSession(SQLiteDatabase db, long currentPacketId) {
    String query = String.format("SELECT * FROM %s WHERE %s = ?", Contract.TABLE_NAME, Contract.ID);
    Cursor cursor = db.rawQuery(query, new String[]{Long.toString(currentPacketId)});
    SessionModel session;
    if (cursor.moveToFirst()) {
      DatabaseSerializer<SessionModel> serializer = DatabaseSerializer.Factory.getSerializer(BaseModel.Type.SESSION);
      session = serializer.fromDatabase(cursor);
    } else {
      session = new SessionModel();
    }
    cursor.close();
    return session;
  }

  public static int removeAloneSessions(SQLiteDatabase db) {
    // Correlated subquery: for each SESSIONS row being considered, it checks whether any PACKETS
    // row carries that session_id.
    String packetQuery = Phrase.from(
        "SELECT " +
            "   1 FROM " +
            "   {packets} " +
            "WHERE " +
            "   {packets}.{packet_session_id} = {sessions}.{session_id}"
    )
        .put("packets", PacketDb.Contract.TABLE_NAME)
        .put("packet_session_id", PacketDb.Contract.SESSION_ID)
        .put("sessions", SessionDb.Contract.TABLE_NAME)
        .put("session_id", SessionDb.Contract.ID)
        .format().toString();

    String query = Phrase.from("NOT EXISTS (" + packetQuery + ")")
        .format().toString();

    // The NOT EXISTS clause is the delete's WHERE, so only sessions without a packet are removed;
    // the return value is the number of rows deleted.
    return db.delete(SessionDb.Contract.TABLE_NAME, query, null);
  }

  public static List<SessionModel> queryForLocalSessions(SQLiteDatabase db) {
    // "$local$%" is a prefix match, and the limit 50 is bound as a string after it, in placeholder
    // order.
    String[] selectionArgs = new String[]{"$local$%", String.valueOf(QUERY_LIMIT)};
    String query = Phrase.from(
        "SELECT " +
            "   * FROM " +
            "   {sessions_table} " +
            "WHERE " +
            "   {session_key} LIKE ? " +
            "LIMIT ?"
    )
        .put("sessions_table", Contract.TABLE_NAME)
        .put("session_key", Contract.SESSION_KEY)
        .format().toString();

    Cursor cursor = db.rawQuery(query, selectionArgs);
    List<SessionModel> sessions = new ArrayList<SessionModel>(cursor.getCount());
    DatabaseSerializer<SessionModel> serializer = DatabaseSerializer.Factory.getSerializer(BaseModel.Type.SESSION);
    while (cursor.moveToNext()) {
      sessions.add(serializer.fromDatabase(cursor));
    }
    cursor.close();
    return sessions;
  }

  public static void updateLocalSession(SQLiteDatabase db, SessionModel localSession) {
    ContentValues cv = new ContentValues();
    cv.put(Contract.SESSION_KEY, localSession.getKey());
    // Only session_key changes, for the row whose session_id equals the model's row id; other
    // columns are untouched, and nothing is updated if that id is absent.
    db.update(Contract.TABLE_NAME, cv, "session_id=?", new String[]{
        Long.toString(localSession.getRowId())
    });
  }
}
