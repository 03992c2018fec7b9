package com.salesforce.android.smi.core.internal.data.local.dto.crossReference

import androidx.room.Entity
import java.util.UUID

@Entity(primaryKeys = ["conversationId", "subject"])
internal data class DatabaseConversationParticipantCrossRef(
    val conversationId: UUID,
    val subject: String,
)
