/*
 * Declares the IMAGES table and reads attachment rows back as ImageAttachmentModel objects. Both
 * queries build their SQL with Phrase placeholders and bind values as selection arguments. They
 * hand the cursor to cursorToList, which converts each row through the attachment serializer and
 * then closes the cursor.
 */
package com.norvavo.android.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norvavo.android.model.BaseModel;
import com.norvavo.android.model.ImageAttachmentModel;
import com.norvavo.android.serializers.db.DatabaseSerializer;

import ext.com.squareup.phrase.Phrase;

import java.util.ArrayList;
import java.util.List;

public class ImageAttachmentDb {

  public interface Contract {
    String TABLE_NAME = "IMAGES";

    /**
     * The table declares no primary key, so this names SQLite's implicit rowid; SELECT * does not
     * return it, which is why both queries select it explicitly first.
     */
    String ID = "rowid";

    String ISSUE_ID = "issue_id";

    String SCREENSHOT_PATH = "screenshot_path";

    String OVERLAY_PATH = "overlay_path";

    String MERGED_PATH = "merged_path";

    String ISSUE_TYPE = "type";

    String UPLOAD_URL = "upload_url";

    /**
     * Columns are created in argument order, so upload_url comes before type, whatever order the
     * constants are declared in.
     */
    String CREATE_TABLE = String.format(
        "CREATE TABLE %s (%s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT)",
        TABLE_NAME,
        ISSUE_ID,
        SCREENSHOT_PATH,
        OVERLAY_PATH,
        MERGED_PATH,
        UPLOAD_URL,
        ISSUE_TYPE
    );

    String QUERY_ALL = "SELECT * FROM " + TABLE_NAME + " LIMIT " + QUERY_LIMIT + ";";
  }

  final static int QUERY_LIMIT = 50;

  public static List<ImageAttachmentModel> queryForIssue(SQLiteDatabase dateBase, String issueId) {
    String query = Phrase.from(
        "SELECT " +
            "   {id}, " +
            "   * FROM " +
            "   {images} " +
            "WHERE " +
            "   {issue_id} = ?"
    )
        .put("id", Contract.ID)
        .put("images", Contract.TABLE_NAME)
        .put("issue_id", Contract.ISSUE_ID)
        .format().toString();

    Cursor cursor = dateBase.rawQuery(query, new String[]{issueId});
    return cursorToList(cursor);
  }

  /**
   * Returns at most QUERY_LIMIT (50) rows that have an upload URL set; the limit is passed as a
   * string bind argument.
   */
  public static List<ImageAttachmentModel> queryForAttachmentsToUpload(SQLiteDatabase dateBase) {
    String query = Phrase.from(
        "SELECT " +
            "   {id}, " +
            "   * FROM " +
            "   {images} " +
            "WHERE " +
            "   {upload_url} IS NOT NULL " +
            "LIMIT ?"
    )
        .put("id", Contract.ID)
        .put("images", Contract.TABLE_NAME)
        .put("upload_url", Contract.UPLOAD_URL)
        .format().toString();

    Cursor cursor = dateBase.rawQuery(query, new String[]{String.valueOf(QUERY_LIMIT)});
    return cursorToList(cursor);
  }

  static List<ImageAttachmentModel> cursorToList(Cursor cursor) {
    List<ImageAttachmentModel> attachments = new ArrayList<ImageAttachmentModel>();
    DatabaseSerializer<ImageAttachmentModel> serializer = DatabaseSerializer.Factory.getSerializer(BaseModel.Type.ATTACHMENT);

    while (cursor.moveToNext()) {
      attachments.add(serializer.fromDatabase(cursor));
    }
    // The cursor is closed here, so callers must not use it after this returns.
    cursor.close();
    return attachments;
  }
}
