package com.salesforce.android.smi.network.data.domain.participant

/** Who takes part in a conversation; [isLocal] marks the user of this device. */
data class CoreParticipant(
    val subject: String,
    val roleType: ParticipantRoleType,
    val displayName: String? = null,
    val isLocal: Boolean = roleType == ParticipantRoleType.EndUser,
)
