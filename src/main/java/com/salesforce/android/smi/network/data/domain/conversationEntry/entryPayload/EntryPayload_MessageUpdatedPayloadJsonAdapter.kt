/*
 * Converts MessageUpdatedPayload to and from a JSON object with the keys id, updatedMessage and
 * entryType, using Moshi. Each field has its own adapter, fetched from the Moshi instance once
 * when this adapter is built. fromJson first collects every value by key and only then constructs
 * the payload. toJson writes the same three keys in a fixed order through the same adapters.
 * Because the JSON key entryType maps to the property serializableEntryType, fromJson can read
 * back what toJson writes.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class EntryPayload_MessageUpdatedPayloadJsonAdapter(moshi: Moshi) :
        JsonAdapter<EntryPayload.MessageUpdatedPayload>() {
    /**
     * The key order fixes the indices that selectName returns: 0 for id, 1 for updatedMessage and
     * 2 for entryType, with -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "updatedMessage",
            "entryType")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "id")

    private val messageAdapter: JsonAdapter<Message> = moshi.adapter<Message>(Message::class.java,
            emptySet(), "updatedMessage")

    private val conversationEntryTypeAdapter: JsonAdapter<ConversationEntryType> =
            moshi.adapter<ConversationEntryType>(ConversationEntryType::class.java, emptySet(),
            "serializableEntryType")

    override fun toString(): String = buildString(56) {
        append("GeneratedJsonAdapter(").append("EntryPayload.MessageUpdatedPayload")
                .append(')')
    }

    override fun fromJson(reader: JsonReader): EntryPayload.MessageUpdatedPayload {
        var id: String? = null
        var updatedMessage: Message? = null
        var entryType: ConversationEntryType? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If a key repeats, the later value overwrites the earlier one. An explicit JSON
                // null throws here instead of being treated as an absent key.
                0 -> id = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("id", "id", reader)
                1 -> updatedMessage = messageAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("updatedMessage", "updatedMessage", reader)
                2 -> entryType = conversationEntryTypeAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("serializableEntryType", "entryType", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // id and updatedMessage are required, but a missing key is only detected here, after the
        // whole object has been read.
        val result = EntryPayload.MessageUpdatedPayload(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                updatedMessage = updatedMessage ?: throw Util.missingProperty("updatedMessage",
                "updatedMessage", reader)
        )
        // entryType is optional. For {"id":"a","updatedMessage":{…}} the key is absent, so the
        // property keeps the value it already holds after construction.
        result.serializableEntryType = entryType ?: result.serializableEntryType
        return result
    }

    override fun toJson(writer: JsonWriter, value: EntryPayload.MessageUpdatedPayload?) {
        // Null is rejected rather than written as JSON null, so this adapter never emits a null
        // payload by itself.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("updatedMessage")
        messageAdapter.toJson(writer, value.updatedMessage)
        writer.name("entryType")
        conversationEntryTypeAdapter.toJson(writer, value.serializableEntryType)
        writer.endObject()
    }
}
