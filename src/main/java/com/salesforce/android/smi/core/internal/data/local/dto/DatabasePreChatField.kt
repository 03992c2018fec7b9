package com.salesforce.android.smi.core.internal.data.local.dto

import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType
import com.salesforce.android.smi.network.data.domain.prechat.PreChatFieldType
import com.salesforce.android.smi.network.data.domain.prechat.PreChatLabels
import java.util.UUID

/** A pre-chat field as submitted with one conversation; the labels are stored in column display. */
internal data class DatabasePreChatField(
    val name: String,
    val order: Int,
    val labels: PreChatLabels?,
    val type: PreChatFieldType,
    val required: Boolean,
    val maxLength: Int,
    val userInput: String?,
    val errorType: PreChatErrorType,
    val isHidden: Boolean,
    val conversationId: UUID,
)
