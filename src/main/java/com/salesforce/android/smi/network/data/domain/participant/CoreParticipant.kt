package com.salesforce.android.smi.network.data.domain.participant

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem

/**
 * Who takes part in a conversation; [isLocal] marks the user of this device, [clientMenu] holds the
 * options the participant offers in the conversation's menu, in the order sent.
 */
data class CoreParticipant(
    val subject: String,
    val roleType: ParticipantRoleType,
    val displayName: String? = null,
    val isLocal: Boolean = roleType == ParticipantRoleType.EndUser,
    val clientMenu: List<OptionItem.TypedOptionItem.ParticipantClientMenuOptionItem> = emptyList(),
)
