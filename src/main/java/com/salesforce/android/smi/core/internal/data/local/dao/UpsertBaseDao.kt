package com.salesforce.android.smi.core.internal.data.local.dao

import androidx.room.Transaction

/**
 * A [BaseDao] with support to perform [Insert] and [Update].
 */
internal abstract class UpsertBaseDao<T> : BaseDao<T> {

    /**
     * If the [obj] already exists in the database, it will be updated.
     * If the [obj] does not exist, then it will be inserted.
     *
     * @param obj object to upsert
     * @return 0 if updated or row id number if inserted
     */
    @Transaction
    open suspend fun save(obj: T): Long {
        // An insert result of -1 marks a conflicting row, which is then updated instead.
        return shouldUpdate(obj, returnValue = insert(obj))
    }

    /**
     * Entries of [list] that already exist in the database are updated,
     * the others are inserted.
     *
     * @return per entry, 0 if updated or row id number if inserted
     */
    @Transaction
    open suspend fun save(list: List<T>): List<Long> {
        // The inserts and the follow-up updates share one @Transaction, so a failure rolls back
        // the whole list.
        val ids = insert(list)
        val returnList = ids.toMutableList()
        // ids and list line up by index.
        ids.forEachIndexed { index, value ->
            returnList[index] = shouldUpdate(list[index], returnValue = value)
        }
        return returnList
    }

    private suspend fun shouldUpdate(obj: T, returnValue: Long) : Long {
        return when {
            // -1 is the row id Room returns when an insert is ignored on conflict.
            returnValue == -1L -> {
                update(obj)
                // The update count is discarded, so 0 is returned even if the update changed no
                // row.
                return 0L
            }
            else -> returnValue
        }
    }
}
