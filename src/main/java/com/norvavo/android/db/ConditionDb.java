package com.norvavo.android.db;

/**
 * The CONDITIONS table: conditions, each kept as JSON in the packet it is sent with.
 */
public class ConditionDb {
  public interface Contract {
    String TABLE_NAME = "CONDITIONS";
    String ID = "condition_id";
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
