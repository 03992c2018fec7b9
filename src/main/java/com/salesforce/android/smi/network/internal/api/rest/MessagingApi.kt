package com.salesforce.android.smi.network.internal.api.rest

import com.salesforce.android.smi.remote.internal.dto.response.ConversationEntryEventResponse
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** The messaging server's calls for a deployment. */
internal interface MessagingApi {

    @POST("iamessage/v1/device/registration")
    suspend fun registerDevice(@Body request: DeviceRegistrationRequest): Response<Unit>

    @POST("iamessage/v1/conversation")
    suspend fun createConversation(@Body request: CreateConversationRequest): Response<Unit>

    @POST("iamessage/v1/conversation/{conversationId}/message")
    suspend fun sendMessage(@Path("conversationId") conversationId: String, @Body request: SendMessageRequest): Response<Unit>

    /** Sends a file as the body of entry [id]; the answer is the entry as the server keeps it. */
    @POST("iamessage/v1/conversation/{conversationId}/file")
    suspend fun sendFile(
        @Path("conversationId") conversationId: String,
        @Query("id") id: String,
        @Query("name") name: String,
        @Query("text") text: String?,
        @Body file: RequestBody,
    ): ConversationEntryEventResponse

    @GET("iamessage/v1/conversation/{conversationId}/entries")
    suspend fun entries(@Path("conversationId") conversationId: String, @Query("since") since: Long): EntriesResponse

    @POST("iamessage/v1/conversation/{conversationId}/end")
    suspend fun endSession(@Path("conversationId") conversationId: String): Response<Unit>

    @GET("iamessage/v1/conversation/{conversationId}/transcript")
    suspend fun transcript(@Path("conversationId") conversationId: String): ResponseBody
}

internal data class DeviceRegistrationRequest(
    val organizationId: String,
    val developerName: String,
    val deviceId: String,
    val deviceToken: String,
    val appVersion: String?,
)

internal data class CreateConversationRequest(
    val conversationId: String,
    val organizationId: String,
    val developerName: String,
    val routingAttributes: Map<String, String>,
)

internal data class SendMessageRequest(
    val id: String,
    val text: String,
    val inReplyToMessageId: String? = null,
    val choiceId: String? = null,
)

internal data class EntriesResponse(val entries: List<ConversationEntryEventResponse>)
