package com.salesforce.android.smi.core.internal.data.local.dto

import androidx.room.Embedded
import androidx.room.Relation

/** An entry with the participant who sent it. */
internal data class DatabaseConversationEntryWithRelated(
    @Embedded val conversationEntry: DatabaseConversationEntry,
    @Relation(parentColumn = "senderSubject", entityColumn = "subject")
    val sender: DatabaseParticipant?,
)
