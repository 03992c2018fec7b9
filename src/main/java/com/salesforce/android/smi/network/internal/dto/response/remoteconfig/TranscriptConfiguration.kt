package com.salesforce.android.smi.network.internal.dto.response.remoteconfig

data class TranscriptConfiguration(val allowTranscriptDownload: Boolean = true)
