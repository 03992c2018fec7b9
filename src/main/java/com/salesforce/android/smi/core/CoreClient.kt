package com.salesforce.android.smi.core

import android.content.Context
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.core.internal.client.CoreClientFactory
import com.salesforce.android.smi.network.internal.dto.response.businesshours.BusinessHoursInfo
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.RemoteConfiguration
import java.util.UUID

/**
 * The messaging client of one deployment. Clients come from [factory]; the same configuration
 * always gives the same client.
 */
interface CoreClient {
    val configuration: Configuration

    /** The provider fills the deployment's hidden pre-chat fields when a conversation starts. */
    fun registerHiddenPreChatValuesProvider(provider: PreChatValuesProvider)

    suspend fun retrieveRemoteConfiguration(): Result<RemoteConfiguration>

    suspend fun retrieveBusinessHours(): Result<BusinessHoursInfo>

    /** The client of one conversation; the same id always gives the same client. */
    fun conversationClient(conversationId: UUID): ConversationClient

    interface Factory {
        val sdkVersion: String

        fun create(context: Context, config: Configuration): CoreClient
    }

    companion object {
        val factory: Factory = CoreClientFactory

        /**
         * Stores the device's push token and registers it with the server of every client created
         * so far (later clients register it when created). Gives back the stored token.
         */
        suspend fun provideDeviceToken(context: Context, token: String): Result<String> =
            CoreClientFactory.provideDeviceToken(context, token)
    }
}
