package com.salesforce.android.smi.remote.internal.dto.response

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType
import com.salesforce.android.smi.network.data.domain.participant.CoreParticipant
import com.squareup.moshi.JsonClass
import java.util.UUID

@JsonClass(generateAdapter = true)
internal data class AuthenticatedTokenResponse(val accessToken: String, val lastEventId: String)

@JsonClass(generateAdapter = true)
internal data class ErrorBody(val message: String)

/** One entry as the server sends it: the payload stays serialized JSON until its type is known. */
@JsonClass(generateAdapter = true)
internal data class ConversationEntrySerializedPayloadResponse(
    val senderDisplayName: String,
    val sender: CoreParticipant,
    val payload: String,
    val entryType: ConversationEntryType,
    val identifier: String,
    val clientTimestamp: Long,
    val timestamp: Long,
)

@JsonClass(generateAdapter = true)
internal data class ConversationEntryEventResponse(
    val channelPlatformKey: String,
    val conversationId: UUID,
    val channelType: String,
    val conversationEntry: ConversationEntrySerializedPayloadResponse,
)
