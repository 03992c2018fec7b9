/*
 * Removes participant changes whose role is Supervisor or Router from a ParticipantChangedPayload,
 * replacing its entries in place and returning null when none remain.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload

import com.salesforce.android.smi.network.data.domain.participant.ParticipantRoleType

private val INVALID_ROLES = listOf(ParticipantRoleType.Supervisor, ParticipantRoleType.Router)

fun EntryPayload.ParticipantChangedPayload.filterInvalid(): EntryPayload.ParticipantChangedPayload? {
    this.entries = entries.filter { !INVALID_ROLES.contains(it.participant.roleType) }
    return if (this.entries.isNotEmpty()) this else null
}
