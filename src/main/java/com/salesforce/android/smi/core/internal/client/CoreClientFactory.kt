package com.salesforce.android.smi.core.internal.client

import android.content.Context
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.core.Configuration
import com.salesforce.android.smi.core.CoreClient
import com.salesforce.android.smi.core.internal.data.domain.DeviceRegistrationStatus
import com.salesforce.android.smi.core.internal.data.local.CoreDatabase
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseNotificationToken
import java.util.UUID

internal object CoreClientFactory : CoreClient.Factory {

    override val sdkVersion: String = "1.9.1"

    private val clients = LinkedHashMap<List<Any>, CoreClientImpl>()

    override fun create(context: Context, config: Configuration): CoreClient = synchronized(clients) {
        val key = listOf(config.serviceAPI.toString(), config.organizationId, config.developerName)
        clients[key]?.takeIf { it.context === context.applicationContext }
            ?: CoreClientImpl(context.applicationContext, config).also { clients[key] = it }
    }

    suspend fun provideDeviceToken(context: Context, token: String): Result<String> = try {
        val dao = CoreDatabase.getInstance(context).notificationTokenDao()
        val stored = dao.read()
        val appVersion = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        val record = DatabaseNotificationToken(
            deviceId = stored?.deviceId ?: UUID.randomUUID().toString(),
            deviceToken = token,
            appVersion = appVersion,
            status = DeviceRegistrationStatus.Unregistered,
            capabilitiesVersion = stored?.capabilitiesVersion,
        )
        if (dao.insert(record) == -1L) dao.update(record)
        val live = synchronized(clients) { clients.values.filter { it.context === context.applicationContext } }
        live.forEach { it.registerDevice() }
        Result.Success(token)
    } catch (e: Exception) {
        Result.Error(e)
    }
}
