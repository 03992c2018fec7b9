package com.salesforce.android.smi.core.internal.client

import android.content.Context
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.core.Configuration
import com.salesforce.android.smi.core.ConversationClient
import com.salesforce.android.smi.core.CoreClient
import com.salesforce.android.smi.core.PreChatValuesProvider
import com.salesforce.android.smi.core.internal.data.domain.DeviceRegistrationStatus
import com.salesforce.android.smi.core.internal.data.local.CoreDatabase
import com.salesforce.android.smi.network.internal.api.config.RemoteConfigService
import com.salesforce.android.smi.network.internal.api.rest.DeviceRegistrationRequest
import com.salesforce.android.smi.network.internal.api.rest.MessagingService
import com.salesforce.android.smi.network.internal.dto.response.businesshours.BusinessHoursInfo
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.RemoteConfiguration
import java.net.URL
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class CoreClientImpl(
    val context: Context,
    override val configuration: Configuration,
) : CoreClient {

    /** Retrofit needs a base URL whose path ends in "/". */
    private val baseUrl = URL(configuration.serviceAPI.toString().let { if (it.endsWith("/")) it else "$it/" })

    private val remoteConfigService by lazy { RemoteConfigService.create(baseUrl) }
    val messagingService by lazy { MessagingService.create(baseUrl) }
    val database: CoreDatabase get() = CoreDatabase.getInstance(context)

    @Volatile
    var hiddenPreChatValuesProvider: PreChatValuesProvider? = null
        private set

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    init {
        // A token given before this client existed is registered now.
        scope.launch { registerDevice() }
    }

    private val conversations = HashMap<UUID, ConversationClientImpl>()

    override fun conversationClient(conversationId: UUID): ConversationClient = synchronized(conversations) {
        conversations.getOrPut(conversationId) { ConversationClientImpl(this, conversationId) }
    }

    override fun registerHiddenPreChatValuesProvider(provider: PreChatValuesProvider) {
        hiddenPreChatValuesProvider = provider
    }

    override suspend fun retrieveRemoteConfiguration(): Result<RemoteConfiguration> = call {
        val language = configuration.remoteLocaleMap[Locale.getDefault().language]
            ?: configuration.remoteLocaleMap["default"]
            ?: Locale.getDefault().language
        RemoteConfiguration.from(
            remoteConfigService.api.remoteConfiguration(configuration.organizationId, configuration.developerName, language)
        )
    }

    override suspend fun retrieveBusinessHours(): Result<BusinessHoursInfo> = call {
        remoteConfigService.api.businessHours(configuration.organizationId, configuration.developerName)
    }

    /** Registers the stored push token with this client's server; the stored status tells the outcome. */
    suspend fun registerDevice(): Result<String> = call {
        val dao = database.notificationTokenDao()
        val token = dao.read()?.takeIf { it.deviceToken != null } ?: return@call null
        val response = messagingService.api.registerDevice(
            DeviceRegistrationRequest(
                configuration.organizationId,
                configuration.developerName,
                token.deviceId.orEmpty(),
                token.deviceToken.orEmpty(),
                token.appVersion,
            )
        )
        val status = if (response.isSuccessful) DeviceRegistrationStatus.Registered else DeviceRegistrationStatus.Unregistered
        dao.updateStatus(status)
        if (response.isSuccessful) token.deviceToken else throw IllegalStateException("Device registration failed: ${response.code()}")
    }

    private suspend fun <T> call(block: suspend () -> T?): Result<T> = withContext(Dispatchers.IO) {
        try {
            block()?.let { Result.Success(it) } ?: Result.Empty
        } catch (e: Exception) {
            Result.Error(e)
        }
    }
}
