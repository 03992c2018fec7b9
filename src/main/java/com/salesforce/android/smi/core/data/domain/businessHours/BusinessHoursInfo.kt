/*
 * Describes a named business-hours schedule and checks whether a given moment falls inside any of
 * its windows.
 */
package com.salesforce.android.smi.core.data.domain.businessHours

import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class BusinessHoursInfo(
    val name: String,
    val isActive: Boolean,
    val businessHours: List<BusinessHours>,
    val requestTimestamp: Long
) {

    fun isWithinBusinessHours(time: Long = Date().time): Boolean {
        if (!isActive) return false

        return businessHours.any {
            // Both ends count: with a window of 100..200, the times 100 and 200 are both inside
            // it.
            time in it.startTime..it.endTime
        }
    }

}
