package com.salesforce.android.smi.core

import com.salesforce.android.smi.network.data.domain.prechat.PreChatField

/**
 * Fills the hidden pre-chat fields of a deployment before they are sent with a new conversation.
 */
fun interface PreChatValuesProvider {
    suspend fun setValues(input: List<PreChatField>): List<PreChatField>
}
