package com.salesforce.android.smi.network.internal.dto.response.remoteconfig

data class AgentConfiguration(val showAgentAvatar: Boolean = true)
