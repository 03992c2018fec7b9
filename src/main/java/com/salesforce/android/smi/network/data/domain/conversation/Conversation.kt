package com.salesforce.android.smi.network.data.domain.conversation

import com.salesforce.android.smi.network.data.domain.participant.CoreParticipant
import java.util.UUID

interface Conversation {
    val identifier: UUID
    val developerName: String?
    val participants: List<CoreParticipant>
}

data class CoreConversation(
    override val identifier: UUID,
    override val developerName: String?,
    override val participants: List<CoreParticipant> = emptyList(),
    val createdAt: Long? = null,
) : Conversation
