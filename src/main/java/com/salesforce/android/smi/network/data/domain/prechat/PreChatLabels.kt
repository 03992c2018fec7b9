package com.salesforce.android.smi.network.data.domain.prechat

data class PreChatLabels(val display: String)
