package com.salesforce.android.smi.core.internal.data.local.dto

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
internal data class DatabaseParticipant(
    @PrimaryKey val subject: String,
    val role: String,
    val displayName: String?,
    val isLocal: Boolean,
    /** The client menu: option titles by option id, in the menu's order. */
    val clientMenu: Map<String, String> = emptyMap(),
)
