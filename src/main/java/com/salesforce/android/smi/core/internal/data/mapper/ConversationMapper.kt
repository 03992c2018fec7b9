package com.salesforce.android.smi.core.internal.data.mapper

import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseConversation
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseConversationWithRelated
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseParticipant
import com.salesforce.android.smi.core.internal.data.local.dto.DatabasePreChatField
import com.salesforce.android.smi.network.data.domain.conversation.Conversation
import com.salesforce.android.smi.network.data.domain.conversation.CoreConversation
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.network.data.domain.participant.CoreParticipant
import com.salesforce.android.smi.network.data.domain.participant.ParticipantRoleType
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import java.util.UUID

internal fun DatabaseConversationWithRelated.mapToConversation(): Conversation =
    CoreConversation(conversation.identifier, conversation.developerName, participants.map { it.mapToParticipant() }, conversation.createdAt)

internal fun List<DatabaseConversationWithRelated>.mapToConversationList(): List<Conversation> = map { it.mapToConversation() }

internal fun CoreConversation.mapToDatabaseConversation() = DatabaseConversation(identifier, developerName, createdAt)

internal fun CoreParticipant.mapToDatabaseParticipant() =
    DatabaseParticipant(subject, roleType.name, displayName, isLocal, clientMenu.associate { it.optionId to it.title })

internal fun List<CoreParticipant>.mapToDatabaseParticipantList(): List<DatabaseParticipant> = map { it.mapToDatabaseParticipant() }

internal fun DatabaseParticipant.mapToParticipant() = CoreParticipant(
    subject, ParticipantRoleType.valueOf(role), displayName, isLocal,
    clientMenu.map { (optionId, title) -> OptionItem.TypedOptionItem.ParticipantClientMenuOptionItem(optionId, null, title) },
)

internal fun List<PreChatField>.mapToDatabasePreChatFieldList(conversationId: UUID): List<DatabasePreChatField> = map {
    DatabasePreChatField(it.name, it.order, it.labels, it.type, it.required, it.maxLength, it.userInput, it.errorType, it.isHidden, conversationId)
}
