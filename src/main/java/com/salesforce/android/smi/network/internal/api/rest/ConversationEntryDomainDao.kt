/*
 * Declares persistence for conversation entries keyed by String. It adds to PersistenceProvider an
 * isDirty flag, suspend transactionBlock variants, status updates and error recording.
 */
package com.salesforce.android.smi.network.internal.api.rest

import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.internal.api.PersistenceProvider

internal interface ConversationEntryDomainDao : PersistenceProvider<String, ConversationEntry> {
    override suspend fun save(result: ConversationEntry): String

    /**
     * Kotlin resolves save(entry) to the one-parameter override above, because it prefers a
     * candidate that needs no default arguments. This overload is therefore reached only when
     * isDirty is passed explicitly.
     */
    suspend fun save(
        result: ConversationEntry,
        isDirty: Boolean = true,
    ): String

    suspend fun save(
        result: ConversationEntry,
        isDirty: Boolean = true,
        transactionBlock: suspend () -> Unit,
    ): String

    suspend fun updateStatus(
        id: String,
        status: ConversationEntryStatus,
        transactionBlock: suspend () -> Unit,
    ): Int

    suspend fun updateStatus(
        id: String,
        status: ConversationEntryStatus,
    ): Int

    suspend fun updateError(
        id: String,
        message: String,
        code: Int?,
    ): Int

    override suspend fun read(id: String): ConversationEntry?
}
