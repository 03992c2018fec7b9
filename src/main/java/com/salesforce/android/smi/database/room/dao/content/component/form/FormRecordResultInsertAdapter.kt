/*
 * Writes one form record result row, binding entity fields to the four placeholders in the same
 * order as the column list.
 */
package com.salesforce.android.smi.database.room.dao.content.component.form

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

import com.salesforce.android.smi.database.room.model.entryPayload.message.component.form.response.DatabaseRecordResult

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "DEPRECATION",
    "REDUNDANT_PROJECTION", "REMOVAL", "RedundantVisibilityModifier",
    "UNUSED_PARAMETER", "unused")
public class FormRecordResultInsertAdapter :
    EntityInsertAdapter<DatabaseRecordResult>() {
  protected override fun createQuery(): String =
      "INSERT OR IGNORE INTO `DatabaseRecordResult` (`parentEntryId`,`recordReferenceId`,`isCreated`,`resultMessage`) VALUES (?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: DatabaseRecordResult) {
    statement.bindText(1, entity.parentEntryId)
    statement.bindText(2, entity.recordReferenceId)
    // The boolean is stored as an integer: true as 1, false as 0.
    val _tmp: Int = if (entity.isCreated) 1 else 0
    statement.bindLong(3, _tmp.toLong())
    val _tmpResultMessage: String? = entity.resultMessage
    // A null message is written as SQL NULL rather than as empty text.
    if (_tmpResultMessage == null) {
      statement.bindNull(4)
    } else {
      statement.bindText(4, _tmpResultMessage)
    }
  }
}
