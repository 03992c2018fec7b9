/*
 * Maps the PACKETS table, where each row ties an autoincrementing packet id to a session id, and
 * reads packets joined with their session. Every query selects the same three columns under
 * aliases of the form TABLE_column, and readCursor finds them through join. A new query must keep
 * those aliases or readCursor's column lookups will not find them. Each query method closes its
 * cursor after readCursor, which itself leaves the cursor open. Results carry only a partial
 * SessionModel holding the session key and test cycle id.
 */
package com.norvavo.android.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norvavo.android.model.SessionModel;

import ext.com.squareup.phrase.Phrase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PacketDb {

  public static final JSONObject EMPTY_PACKET = new JSONObject();

  public interface Contract {
    String TABLE_NAME = "PACKETS";

    String ID = "packet_id";

    String SESSION_ID = "session_id";

    String CREATE_TABLE = String.format(
        "CREATE TABLE %s (%s INTEGER PRIMARY KEY AUTOINCREMENT, %s INTEGER)",
        TABLE_NAME,
        ID,
        SESSION_ID
    );

    /**
     * Because this is an INNER JOIN, a packet whose session_id has no SESSIONS row is left out;
     * aliases such as PACKETS_packet_id are what readCursor looks up.
     */
    String QUERY_ALL = Phrase.from(
        "SELECT " +
            "   {packets}.{packet_id} AS {packets}_{packet_id}, " +
            "   {sessions}.{session_key} AS {sessions}_{session_key}, " +
            "   {sessions}.{test_cycle_id} AS {sessions}_{test_cycle_id} FROM " +
            "   {packets} INNER JOIN " +
            "   {sessions} " +
            "   ON {packets}.{packet_session_id} = {sessions}.{session_id}"
    )
        .put("packets", PacketDb.Contract.TABLE_NAME)
        .put("packet_id", Contract.ID)
        .put("packet_session_id", Contract.SESSION_ID)

        .put("sessions", SessionDb.Contract.TABLE_NAME)
        .put("session_id", SessionDb.Contract.ID)
        .put("session_key", SessionDb.Contract.SESSION_KEY)
        .put("test_cycle_id", SessionDb.Contract.TEST_CYCLE_ID)
        .format().toString();
  }

  public long id;

  public SessionModel session;

  /**
   * Builds insert values holding only session_id; packet_id is left out so SQLite's AUTOINCREMENT
   * assigns it.
   */
  public static ContentValues build(long sessionId) {
    ContentValues cv = new ContentValues();
    cv.put(Contract.SESSION_ID, sessionId);
    return cv;
  }

  /**
   * Returns every joined packet with no row limit, unlike queryForSessionsToSend.
   */
  public static List<PacketDb> queryForAll(SQLiteDatabase db) {
    Cursor cursor = db.rawQuery(PacketDb.Contract.QUERY_ALL, null);
    ArrayList<PacketDb> list = readCursor(cursor);
    cursor.close();
    return list;
  }

  public static PacketDb queryForPacket(SQLiteDatabase db, long currentPacketId) {
    String query = Phrase.from(
        "SELECT " +
            "   {packets}.{packet_id} AS {packets}_{packet_id}, " +
            "   {sessions}.{session_key} AS {sessions}_{session_key}, " +
            "   {sessions}.{test_cycle_id} AS {sessions}_{test_cycle_id} FROM " +
            "   {packets} INNER JOIN " +
            "   {sessions} " +
            "   ON {packets}.{packet_session_id} = {sessions}.{session_id} " +
            "WHERE " +
            "   {packets}.{packet_id} = ?"
    )
        .put("packets", PacketDb.Contract.TABLE_NAME)
        .put("packet_id", Contract.ID)
        .put("packet_session_id", Contract.SESSION_ID)

        .put("sessions", SessionDb.Contract.TABLE_NAME)
        .put("session_id", SessionDb.Contract.ID)
        .put("session_key", SessionDb.Contract.SESSION_KEY)
        .put("test_cycle_id", SessionDb.Contract.TEST_CYCLE_ID)
        .format().toString();

    String[] selectionArgs = new String[]{Long.toString(currentPacketId)};
    Cursor cursor = db.rawQuery(query, selectionArgs);
    ArrayList<PacketDb> packets = readCursor(cursor);
    cursor.close();

    // When no joined row matches, this returns a fresh PacketDb with id 0 and a null session
    // rather than null, so callers must check those fields instead.
    return packets.size() == 0 ? new PacketDb() : packets.get(0);
  }

  final static int QUERY_LIMIT = 50;

  /**
   * Selects up to QUERY_LIMIT (50) packets other than the current one whose session key does not
   * begin with "$local$".
   */
  public static List<PacketDb> queryForSessionsToSend(SQLiteDatabase db, long currentPacketId) {
    String query = Phrase.from(
        "SELECT " +
            "   {packets}.{packet_id} AS {packets}_{packet_id}, " +
            "   {sessions}.{session_key} AS {sessions}_{session_key}, " +
            "   {sessions}.{test_cycle_id} AS {sessions}_{test_cycle_id} FROM " +
            "   {packets} INNER JOIN " +
            "   {sessions} " +
            "   ON {packets}.{packet_session_id} = {sessions}.{session_id} " +
            "WHERE " +
            "   {packets}.{packet_id} != ? " +
            "   AND " +
            "   {sessions}.{session_key} not like ?" +
            "LIMIT ?"
    )
        .put("packets", PacketDb.Contract.TABLE_NAME)
        .put("packet_id", Contract.ID)
        .put("packet_session_id", Contract.SESSION_ID)

        .put("sessions", SessionDb.Contract.TABLE_NAME)
        .put("session_id", SessionDb.Contract.ID)
        .put("session_key", SessionDb.Contract.SESSION_KEY)
        .put("test_cycle_id", SessionDb.Contract.TEST_CYCLE_ID)
        .format().toString();
    // The pattern "$local$%" matches any key starting with "$local$"; in LIKE only % and _ are
    // wildcards, so the dollar signs match literally.
    String[] selectionArgs = new String[]{Long.toString(currentPacketId),
        "$local$%",
        String.valueOf(QUERY_LIMIT)};
    Cursor cursor = db.rawQuery(query, selectionArgs);
    ArrayList<PacketDb> packets = readCursor(cursor);
    cursor.close();
    return packets;
  }

  static ArrayList<PacketDb> readCursor(Cursor cursor) {
    // getCount runs the query and presizes the list; on a fresh cursor moveToNext then starts from
    // before the first row.
    ArrayList<PacketDb> packets = new ArrayList<PacketDb>(cursor.getCount());
    while (cursor.moveToNext()) {
      PacketDb packetDb = new PacketDb();
      // Column indexes come from the aliased names: join("PACKETS", "packet_id") gives
      // "PACKETS_packet_id", matching the AS clause in each query.
      packetDb.id = cursor.getLong(cursor.getColumnIndex(join(Contract.TABLE_NAME, Contract.ID)));

      // Only the key and test cycle id are filled in; other session fields keep SessionModel's
      // defaults.
      SessionModel session = new SessionModel();
      session.setKey(cursor.getString(cursor.getColumnIndex(join(SessionDb.Contract.TABLE_NAME, SessionDb.Contract.SESSION_KEY))));
      session.setTestCycleId(cursor.getLong(cursor.getColumnIndex(join(SessionDb.Contract.TABLE_NAME, SessionDb.Contract.TEST_CYCLE_ID))));
      packetDb.session = session;

      packets.add(packetDb);
    }
    return packets;
  }

  static String join(String table, String filed) {
    return table + "_" + filed;
  }

  /**
   * Returns packets whose session is flagged has_issue = 1, skipping the given packet; the
   * exclusion compares the result alias PACKETS_packet_id, which SQLite resolves in WHERE, and no
   * row limit applies.
   */
  public static List<PacketDb> queryForPacketsFromIssuedSession(SQLiteDatabase dataBase, long packetId) {
    String query = Phrase.from(
        "SELECT " +
            "   {packets}.{packet_id} AS {packets}_{packet_id}, " +
            "   {sessions}.{session_key} AS {sessions}_{session_key}, " +
            "   {sessions}.{test_cycle_id} AS {sessions}_{test_cycle_id} FROM " +
            "   {packets} INNER JOIN " +
            "   {sessions} " +
            "   ON {packets}.{packet_session_id} = {sessions}.{session_id} " +
            "WHERE " +
            "   {sessions}.{has_issue} = 1 AND " +
            "   {packets}_{packet_id} != ?"
    )
        .put("packets", PacketDb.Contract.TABLE_NAME)
        .put("packet_id", Contract.ID)
        .put("packet_session_id", Contract.SESSION_ID)

        .put("sessions", SessionDb.Contract.TABLE_NAME)
        .put("session_id", SessionDb.Contract.ID)
        .put("session_key", SessionDb.Contract.SESSION_KEY)
        .put("test_cycle_id", SessionDb.Contract.TEST_CYCLE_ID)
        .put("has_issue", SessionDb.Contract.HAS_ISSUE)
        .format().toString();

    Cursor cursor = dataBase.rawQuery(query, new String[]{String.valueOf(packetId)});
    List<PacketDb> packets = readCursor(cursor);
    cursor.close();
    return packets;
  }

  /**
   * Mirrors the query above for has_issue = 0 but excludes by session id rather than packet id;
   * sessions whose has_issue is NULL match neither query.
   */
  public static List<PacketDb> queryForNotIssuedSessions(SQLiteDatabase dataBase, long sessionId) {
    String query = Phrase.from(
        "SELECT " +
            "   {packets}.{packet_id} AS {packets}_{packet_id}, " +
            "   {sessions}.{session_key} AS {sessions}_{session_key}, " +
            "   {sessions}.{test_cycle_id} AS {sessions}_{test_cycle_id} FROM " +
            "   {packets} INNER JOIN " +
            "   {sessions} " +
            "   ON {packets}.{packet_session_id} = {sessions}.{session_id} " +
            "WHERE " +
            "   {sessions}.{has_issue} = 0 AND " +
            "   {sessions}.{session_id} != ?"
    )
        .put("packets", PacketDb.Contract.TABLE_NAME)
        .put("packet_id", Contract.ID)
        .put("packet_session_id", Contract.SESSION_ID)

        .put("sessions", SessionDb.Contract.TABLE_NAME)
        .put("session_id", SessionDb.Contract.ID)
        .put("session_key", SessionDb.Contract.SESSION_KEY)
        .put("test_cycle_id", SessionDb.Contract.TEST_CYCLE_ID)
        .put("has_issue", SessionDb.Contract.HAS_ISSUE)
        .format().toString();

    Cursor cursor = dataBase.rawQuery(query, new String[]{String.valueOf(sessionId)});
    List<PacketDb> packets = readCursor(cursor);
    cursor.close();
    return packets;
  }
}
