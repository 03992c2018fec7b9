/*
 * Deletes form record results by parentEntryId alone, so every row carrying that value is removed,
 * whatever its other columns hold.
 */
package com.salesforce.android.smi.database.room.dao.content.component.form

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

import com.salesforce.android.smi.database.room.model.entryPayload.message.component.form.response.DatabaseRecordResult

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "DEPRECATION",
    "REDUNDANT_PROJECTION", "REMOVAL", "RedundantVisibilityModifier",
    "UNUSED_PARAMETER", "unused")
public class FormRecordResultDeleteAdapter :
    EntityDeleteOrUpdateAdapter<DatabaseRecordResult>() {
  protected override fun createQuery(): String =
      "DELETE FROM `DatabaseRecordResult` WHERE `parentEntryId` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: DatabaseRecordResult) {
    // Only this one placeholder is bound; the entity's other fields play no part in the delete.
    statement.bindText(1, entity.parentEntryId)
  }
}
