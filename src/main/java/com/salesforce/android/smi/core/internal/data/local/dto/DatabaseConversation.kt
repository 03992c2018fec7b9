package com.salesforce.android.smi.core.internal.data.local.dto

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType
import java.util.UUID

/** A conversation of one deployment, with the entries that mark how far each side has read. */
@Entity
internal data class DatabaseConversation(
    @PrimaryKey @ColumnInfo(name = "id") val identifier: UUID,
    val developerName: String?,
    val createdAt: Long? = null,
    val lastActivityTimestamp: Long = createdAt ?: 0L,
    val inboundHighWatermarkEntryId: String? = null,
    val outboundHighWatermarkEntryId: String? = null,
    val preChatSubmissionTimestamp: Long? = null,
    val isTermsAndConditionsEnabled: Boolean = false,
    val isTermsAndConditionsRequired: Boolean = false,
    val termsAndConditionsLabel: String? = null,
    val termsAndConditionsSubmission: Boolean = false,
    val termsAndConditionsErrorType: PreChatErrorType = PreChatErrorType.None,
)
