package com.salesforce.android.smi.core.internal.data.local.dto.partialEntities

import androidx.room.ColumnInfo
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseConversation
import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType
import java.util.UUID

// Partial rows of DatabaseConversation: an update writes only these columns of the row with this id.

internal data class ConversationStaticValuesUpdate(
    @ColumnInfo(name = "id") val identifier: UUID,
    val developerName: String?,
    val createdAt: Long?,
) {
    constructor(conversation: DatabaseConversation) : this(conversation.identifier, conversation.developerName, conversation.createdAt)
}

internal data class ConversationPreChatSubmissionUpdate(
    @ColumnInfo(name = "id") val identifier: UUID,
    val preChatSubmissionTimestamp: Long,
)

internal data class ConversationTermsAndConditionsUpdate(
    @ColumnInfo(name = "id") val identifier: UUID,
    val isTermsAndConditionsEnabled: Boolean,
    val isTermsAndConditionsRequired: Boolean,
    val termsAndConditionsLabel: String?,
    val termsAndConditionsSubmission: Boolean,
    val termsAndConditionsErrorType: PreChatErrorType,
)

internal data class ConversationInboundHighWatermarkUpdate(
    @ColumnInfo(name = "id") val identifier: UUID,
    @ColumnInfo(name = "inboundHighWatermarkEntryId") val entryId: String,
)

internal data class ConversationOutboundHighWatermarkUpdate(
    @ColumnInfo(name = "id") val identifier: UUID,
    @ColumnInfo(name = "outboundHighWatermarkEntryId") val entryId: String,
)
