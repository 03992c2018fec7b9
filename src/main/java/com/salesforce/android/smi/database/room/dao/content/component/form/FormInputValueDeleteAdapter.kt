/*
 * Deletes one DatabaseInputValue row per call, matched on its id. FormInputValueDao_Impl builds a
 * single instance and runs it through handle inside its delete transaction.
 */
package com.salesforce.android.smi.database.room.dao.content.component.form

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

import com.salesforce.android.smi.database.room.model.entryPayload.message.component.form.input.DatabaseInputValue

/**
 * Delete adapter for [DatabaseInputValue], matching rows by their `id`.
 */
internal class FormInputValueDeleteAdapter : EntityDeleteOrUpdateAdapter<DatabaseInputValue>() {
        override fun createQuery() = "DELETE FROM `DatabaseInputValue` WHERE `id` = ?"

        override fun bind(statement: SQLiteStatement, entity: DatabaseInputValue) {
                // Only the id is bound, so every other field of the entity is ignored.
                statement.bindLong(1, entity.id.toLong())
        }
}
