/*
 * One business-hours window, given as a start and an end time.
 */
package com.salesforce.android.smi.core.data.domain.businessHours

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BusinessHours(val startTime: Long, val endTime: Long)
