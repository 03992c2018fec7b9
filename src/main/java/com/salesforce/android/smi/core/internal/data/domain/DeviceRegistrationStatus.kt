package com.salesforce.android.smi.core.internal.data.domain

enum class DeviceRegistrationStatus {
    Unregistered,
    Registered,
}
