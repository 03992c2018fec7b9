/*
 * Maps ConversationEntryEventResponse to and from JSON with Moshi: a platform key, a UUID
 * conversation id, a channel type and a nested conversation entry object. Parsing walks the object
 * once and routes each known key to the string, UUID or nested-payload adapter obtained from the
 * Moshi instance at construction. It then requires all four values before building the result. The
 * nested entry is handed whole to the adapter Moshi returns for
 * ConversationEntrySerializedPayloadResponse, so that adapter's rules apply inside it. Writing
 * emits the four keys in a fixed order.
 */
package com.salesforce.android.smi.remote.internal.dto.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.util.UUID

internal class ConversationEntryEventResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ConversationEntryEventResponse>() {
    /**
     * selectName reports indices 0 to 3 in this order, and the when branches in fromJson rely on
     * it. Adding or reordering names must be mirrored there.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("channelPlatformKey",
        "conversationId", "channelType", "conversationEntry")

    /**
     * Shared by channelPlatformKey and channelType.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "channelPlatformKey")

    /**
     * The UUID conversion is whatever adapter this Moshi instance supplies for UUID; this class
     * defines none of its own.
     */
    private val uUIDAdapter: JsonAdapter<UUID> = moshi.adapter<UUID>(UUID::class.java, emptySet(),
        "conversationId")

    private val conversationEntrySerializedPayloadResponseAdapter: JsonAdapter<ConversationEntrySerializedPayloadResponse> =
        moshi.adapter<ConversationEntrySerializedPayloadResponse>(
            ConversationEntrySerializedPayloadResponse::class.java, emptySet(), "conversationEntry")

    public override fun toString(): String = buildString(52) {
            append("GeneratedJsonAdapter("
    ).append("ConversationEntryEventResponse").append(')') }

    public override fun fromJson(reader: JsonReader): ConversationEntryEventResponse {
        reader.beginObject()
        var channelPlatformKey: String? = null
        var conversationId: UUID? = null
        var channelType: String? = null
        var conversationEntry: ConversationEntrySerializedPayloadResponse? = null
        while (reader.hasNext()) {
            // Keys may arrive in any order. Each known key's value must be non-null:
            // {"channelType":null} throws at that key, whereas omitting channelType entirely gets
            // through the loop and throws in the constructor call below. A repeated key keeps its
            // last value.
            when (reader.selectName(this.options)) {
                0 -> channelPlatformKey = this.stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("channelPlatformKey", "channelPlatformKey", reader)
                1 -> conversationId = this.uUIDAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("conversationId", "conversationId", reader)
                2 -> channelType = this.stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("channelType", "channelType", reader)
                // The payload adapter consumes the entire nested object, leaving the reader at the
                // next key of this object before the loop continues.
                3 -> conversationEntry = this.conversationEntrySerializedPayloadResponseAdapter
                    .fromJson(reader) ?: throw Util.unexpectedNull("conversationEntry",
                    "conversationEntry", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The missing-property checks run in argument order, so when several keys are absent the
        // error names channelPlatformKey first.
        return ConversationEntryEventResponse(
            channelPlatformKey = channelPlatformKey ?:
            throw Util.missingProperty("channelPlatformKey", "channelPlatformKey", reader),
            conversationId = conversationId ?:
            throw Util.missingProperty("conversationId", "conversationId", reader),
            channelType = channelType ?:
            throw Util.missingProperty("channelType", "channelType", reader),
            conversationEntry = conversationEntry ?:
            throw Util.missingProperty("conversationEntry", "conversationEntry", reader)
        )
    }

    /**
     * The output key order is fixed no matter what order the input arrived in. The UUID and the
     * nested entry are written by the same adapters used for reading.
     */
    public override fun toJson(writer: JsonWriter, value_: ConversationEntryEventResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("channelPlatformKey")
        this.stringAdapter.toJson(writer, value_.channelPlatformKey)
        writer.name("conversationId")
        this.uUIDAdapter.toJson(writer, value_.conversationId)
        writer.name("channelType")
        this.stringAdapter.toJson(writer, value_.channelType)
        writer.name("conversationEntry")
        this.conversationEntrySerializedPayloadResponseAdapter.toJson(writer,
            value_.conversationEntry)
        writer.endObject()
    }
}
