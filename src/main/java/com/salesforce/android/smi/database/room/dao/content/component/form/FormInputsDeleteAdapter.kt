/*
 * Deletes the DatabaseFormInputs rows whose parentEntryId matches the entity's, and handle returns
 * the removed count. FormInputsDao_Impl owns the single instance and runs it in its delete
 * transaction.
 */
package com.salesforce.android.smi.database.room.dao.content.component.form

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

import com.salesforce.android.smi.database.room.model.entryPayload.message.component.form.input.DatabaseFormInputs

/**
 * Delete adapter for [DatabaseFormInputs], matching rows by their `parentEntryId`.
 */
internal class FormInputsDeleteAdapter : EntityDeleteOrUpdateAdapter<DatabaseFormInputs>() {
    override fun createQuery() = "DELETE FROM `DatabaseFormInputs` WHERE `parentEntryId` = ?"

    override fun bind(statement: SQLiteStatement, entity: DatabaseFormInputs) {
        // Only parentEntryId is bound, so the entity's other fields play no part in the match.
        statement.bindText(1, entity.parentEntryId)
    }
}
