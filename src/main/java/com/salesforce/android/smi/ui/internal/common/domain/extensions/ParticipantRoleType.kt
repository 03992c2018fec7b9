/*
 * Maps a role name to a participant role type, falling back to System when the name is null or
 * unknown.
 */
package com.salesforce.android.smi.ui.internal.common.domain.extensions

internal enum class ParticipantRoleType {
    Agent, Chatbot, EndUser, System;

    companion object {
        fun enumValueOf(type: String?) = try {
            ParticipantRoleType.valueOf(type ?: "")
        } catch (e: Exception) {
            null
        } ?: System
    }
}
