package com.salesforce.android.smi.core.internal.data.local.dao

import androidx.room.Dao
import androidx.room.Query
import com.salesforce.android.smi.core.internal.data.domain.DeviceRegistrationStatus
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseNotificationToken

/** The one push token of the device, stored under id 1. */
@Dao
internal abstract class NotificationTokenDao : BaseDao<DatabaseNotificationToken> {
    @Query("DELETE FROM DatabaseNotificationToken WHERE id=1")
    abstract suspend fun delete(): Int

    @Query("UPDATE DatabaseNotificationToken SET status=:status WHERE id=1")
    abstract suspend fun updateStatus(status: DeviceRegistrationStatus): Int

    @Query("UPDATE DatabaseNotificationToken SET capabilitiesVersion=:version WHERE id=1")
    abstract suspend fun updateCapabilityVersion(version: String): Int

    @Query("SELECT * FROM DatabaseNotificationToken WHERE id=1 LIMIT 1")
    abstract suspend fun read(): DatabaseNotificationToken?
}
