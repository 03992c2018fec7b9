package com.salesforce.android.smi.network.internal.dto.response.businesshours

import com.squareup.moshi.JsonClass

/** One open period, in epoch milliseconds; both ends count as open. */
@JsonClass(generateAdapter = true)
data class BusinessHours(val startTime: Long, val endTime: Long)
