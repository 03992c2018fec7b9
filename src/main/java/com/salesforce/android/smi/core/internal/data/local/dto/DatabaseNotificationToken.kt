package com.salesforce.android.smi.core.internal.data.local.dto

import com.salesforce.android.smi.core.internal.data.domain.DeviceRegistrationStatus

internal data class DatabaseNotificationToken(
    val deviceId: String?,
    val deviceToken: String?,
    val appVersion: String?,
    val status: DeviceRegistrationStatus?,
    val capabilitiesVersion: String?,
    val id: Long = 1,
)
