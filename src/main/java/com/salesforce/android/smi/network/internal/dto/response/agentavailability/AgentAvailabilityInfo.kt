package com.salesforce.android.smi.network.internal.dto.response.agentavailability

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AgentAvailabilityInfo(val agentAvailable: Boolean)
