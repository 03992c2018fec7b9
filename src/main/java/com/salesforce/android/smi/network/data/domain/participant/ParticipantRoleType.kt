package com.salesforce.android.smi.network.data.domain.participant

enum class ParticipantRoleType {
    EndUser,
    Agent,
    Chatbot,
    System,
    Router,
    Supervisor,
}
