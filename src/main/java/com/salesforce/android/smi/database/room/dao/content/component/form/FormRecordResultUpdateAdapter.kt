/*
 * Overwrites all four columns of the form record result row whose parentEntryId matches the
 * entity's, using that value both as the new key and as the filter.
 */
package com.salesforce.android.smi.database.room.dao.content.component.form

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

import com.salesforce.android.smi.database.room.model.entryPayload.message.component.form.response.DatabaseRecordResult

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "DEPRECATION",
    "REDUNDANT_PROJECTION", "REMOVAL", "RedundantVisibilityModifier",
    "UNUSED_PARAMETER", "unused")
public class FormRecordResultUpdateAdapter :
    EntityDeleteOrUpdateAdapter<DatabaseRecordResult>() {
  protected override fun createQuery(): String =
      "UPDATE OR ABORT `DatabaseRecordResult` SET `parentEntryId` = ?,`recordReferenceId` = ?,`isCreated` = ?,`resultMessage` = ? WHERE `parentEntryId` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: DatabaseRecordResult) {
    statement.bindText(1, entity.parentEntryId)
    statement.bindText(2, entity.recordReferenceId)
    val _tmp: Int = if (entity.isCreated) 1 else 0
    statement.bindLong(3, _tmp.toLong())
    val _tmpResultMessage: String? = entity.resultMessage
    if (_tmpResultMessage == null) {
      statement.bindNull(4)
    } else {
      statement.bindText(4, _tmpResultMessage)
    }
    // The WHERE placeholder repeats the parentEntryId bound at index 1, so the row is found and
    // rewritten under the same key.
    statement.bindText(5, entity.parentEntryId)
  }
}
