package com.norvavo.android.db;

/**
 * The LOGS table: logs, each kept as JSON in the packet it is sent with.
 */
public class LogDb {
  public interface Contract {
    String TABLE_NAME = "LOGS";
    String ID = "log_id";
    String PACKET_ID = "packet_id";
    String DATA = "data";
    String CREATE_TABLE = String.format(
        "CREATE TABLE %s (%s INTEGER PRIMARY KEY AUTOINCREMENT, %s INTEGER, %s TEXT)",
        TABLE_NAME,
        ID,
        PACKET_ID,
        DATA
    );
  }
}
