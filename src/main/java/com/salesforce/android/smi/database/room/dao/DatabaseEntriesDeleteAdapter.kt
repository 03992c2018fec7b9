/*
 * Deletes one DatabaseEntries row by its unitId. createQuery supplies the statement with one
 * placeholder, and bind fills that placeholder, so the base adapter can run it for each entity.
 */
package com.salesforce.android.smi.database.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

import com.salesforce.android.smi.database.room.model.entryPayload.event.DatabaseEntries

@Suppress("NAME_SHADOWING", "UNCHECKED_CAST")
internal class DatabaseEntriesDeleteAdapter() : EntityDeleteOrUpdateAdapter<DatabaseEntries>() {
    protected override fun createQuery(): String = "DELETE FROM `DatabaseEntries` WHERE `unitId` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: DatabaseEntries) {
        statement.bindLong(1, entity.unitId)
    }
}
