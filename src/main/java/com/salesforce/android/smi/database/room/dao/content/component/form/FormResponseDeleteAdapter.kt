/*
 * Deletes form responses by parentEntryId only, the same key the DAO's update filters on, so the
 * entity's other fields play no part.
 */
package com.salesforce.android.smi.database.room.dao.content.component.form

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

import com.salesforce.android.smi.database.room.model.entryPayload.message.component.form.response.DatabaseFormResponse

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "DEPRECATION",
    "REDUNDANT_PROJECTION", "REMOVAL", "RedundantVisibilityModifier",
    "UNUSED_PARAMETER", "unused")
public class FormResponseDeleteAdapter :
    EntityDeleteOrUpdateAdapter<DatabaseFormResponse>() {
  protected override fun createQuery(): String =
      "DELETE FROM `DatabaseFormResponse` WHERE `parentEntryId` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: DatabaseFormResponse) {
    // Running this statement changes 0 rows when no stored response carries this parentEntryId.
    statement.bindText(1, entity.parentEntryId)
  }
}
