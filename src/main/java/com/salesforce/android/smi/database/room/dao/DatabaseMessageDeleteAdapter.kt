/*
 * Deletes the DatabaseMessage row whose entryId equals the entity's. createQuery gives the
 * statement with one placeholder, and bind fills it with entryId, so every other field of the
 * entity is ignored.
 */
package com.salesforce.android.smi.database.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

import com.salesforce.android.smi.database.room.model.entryPayload.message.DatabaseMessage

@Suppress("NAME_SHADOWING", "UNCHECKED_CAST")
internal class DatabaseMessageDeleteAdapter() : EntityDeleteOrUpdateAdapter<DatabaseMessage>() {
    protected override fun createQuery(): String = "DELETE FROM `DatabaseMessage` WHERE `entryId` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: DatabaseMessage) {
        statement.bindText(1, entity.entryId)
    }
}
