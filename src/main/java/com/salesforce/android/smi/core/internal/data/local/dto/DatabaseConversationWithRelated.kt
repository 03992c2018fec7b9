package com.salesforce.android.smi.core.internal.data.local.dto

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation
import com.salesforce.android.smi.core.internal.data.local.dto.crossReference.DatabaseConversationParticipantCrossRef

/** A conversation with its participants and the entries its watermarks point at. */
internal data class DatabaseConversationWithRelated(
    @Embedded val conversation: DatabaseConversation,
    @Relation(
        parentColumn = "id",
        entityColumn = "subject",
        associateBy = Junction(DatabaseConversationParticipantCrossRef::class, parentColumn = "conversationId", entityColumn = "subject"),
    )
    val participants: List<DatabaseParticipant>,
    @Relation(entity = DatabaseConversationEntry::class, parentColumn = "inboundHighWatermarkEntryId", entityColumn = "conversationEntryId")
    val inboundHighWatermarkEntry: DatabaseConversationEntryWithRelated?,
    @Relation(entity = DatabaseConversationEntry::class, parentColumn = "outboundHighWatermarkEntryId", entityColumn = "conversationEntryId")
    val outboundHighWatermarkEntry: DatabaseConversationEntryWithRelated?,
)
