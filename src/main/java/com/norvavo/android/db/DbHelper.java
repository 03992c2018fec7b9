/*
 * Creates the SQLite schema at version 5 by running each table contract's CREATE statement. On any
 * version change, onUpgrade drops all six tables and rebuilds them, so stored rows are discarded
 * rather than migrated.
 */
package com.norvavo.android.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHelper extends SQLiteOpenHelper {

  public DbHelper(Context context, String name) {
    super(context, name, null, 5);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    db.execSQL(LogDb.Contract.CREATE_TABLE);
    db.execSQL(SessionDb.Contract.CREATE_TABLE);
    db.execSQL(IssueDb.Contract.CREATE_TABLE);
    db.execSQL(ImageAttachmentDb.Contract.CREATE_TABLE);
    db.execSQL(ConditionDb.Contract.CREATE_TABLE);
    db.execSQL(PacketDb.Contract.CREATE_TABLE);
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    db.execSQL(dropTable("LOGS"));
    db.execSQL(dropTable(SessionDb.Contract.TABLE_NAME));
    db.execSQL(dropTable("ISSUES"));
    db.execSQL(dropTable(ImageAttachmentDb.Contract.TABLE_NAME));
    db.execSQL(dropTable("CONDITIONS"));
    db.execSQL(dropTable(PacketDb.Contract.TABLE_NAME));

    onCreate(db);
  }

  /**
   * Returns only the SQL text; IF EXISTS lets an upgrade proceed even when a table was never
   * created.
   */
  public String dropTable(String tableName) {
    return "DROP TABLE IF EXISTS " + tableName;
  }
}
