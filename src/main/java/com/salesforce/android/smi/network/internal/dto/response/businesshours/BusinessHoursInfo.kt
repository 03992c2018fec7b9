package com.salesforce.android.smi.network.internal.dto.response.businesshours

import java.util.Date
import com.salesforce.android.smi.core.data.domain.businessHours.BusinessHours as DomainBusinessHours
import com.salesforce.android.smi.core.data.domain.businessHours.BusinessHoursInfo as DomainBusinessHoursInfo

/**
 * The business hours the messaging server reports for a deployment. The open/closed rule is the one
 * of the domain [DomainBusinessHoursInfo].
 */
data class BusinessHoursInfo(
    val name: String,
    val isActive: Boolean,
    val businessHours: List<BusinessHours>,
    val requestTimestamp: Long,
) {
    fun isWithinBusinessHours(time: Long = Date().time): Boolean =
        DomainBusinessHoursInfo(name, isActive, businessHours.map { DomainBusinessHours(it.startTime, it.endTime) }, requestTimestamp)
            .isWithinBusinessHours(time)
}
