package com.norvavo.android.db;

/**
 * The ISSUES table: issues (feedback, problems and crashes), each kept as JSON in the packet it is sent with.
 */
public class IssueDb {
  public interface Contract {
    String TABLE_NAME = "ISSUES";
    String ID = "issue_id";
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
