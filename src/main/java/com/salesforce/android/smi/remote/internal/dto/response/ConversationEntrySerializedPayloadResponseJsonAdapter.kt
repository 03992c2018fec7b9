/*
 * Reads and writes ConversationEntrySerializedPayloadResponse as a JSON object of seven required
 * keys through Moshi, including a sender participant, an entry type and two long timestamps. Two
 * Kotlin properties use names that differ from their JSON keys: payload is stored under
 * entryPayload and timestamp under transcriptedTimestamp, and both directions apply that renaming.
 * fromJson gathers values into nullable locals while looping over the object's keys and constructs
 * the result only when all seven are present. toJson writes them back in one fixed order. Adapters
 * supplied by the Moshi instance handle the participant and entry type conversions.
 */
package com.salesforce.android.smi.remote.internal.dto.response

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType
import com.salesforce.android.smi.network.data.domain.participant.CoreParticipant
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ConversationEntrySerializedPayloadResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ConversationEntrySerializedPayloadResponse>() {
    /**
     * Each name's position is the index selectName reports, so entryPayload is 2 and
     * transcriptedTimestamp is 6 in the when below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("senderDisplayName", "sender",
        "entryPayload", "entryType", "identifier", "clientTimestamp", "transcriptedTimestamp")

    /**
     * One string adapter serves senderDisplayName, entryPayload and identifier; the entry payload
     * is kept as a raw string here and not parsed further.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "senderDisplayName")

    private val coreParticipantAdapter: JsonAdapter<CoreParticipant> =
        moshi.adapter<CoreParticipant>(CoreParticipant::class.java, emptySet(), "sender")

    private val conversationEntryTypeAdapter: JsonAdapter<ConversationEntryType> =
        moshi.adapter<ConversationEntryType>(ConversationEntryType::class.java, emptySet(),
            "entryType")

    /**
     * Obtained for the primitive long type. The elvis checks in fromJson still turn any null
     * result into an error, so both timestamps end up as non-null values.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType!!,
        emptySet(), "clientTimestamp")

    public override fun toString(): String = buildString(64) {
            append("GeneratedJsonAdapter(").append("ConversationEntrySerializedPayloadResponse")
            .append(')') }

    public override fun fromJson(reader: JsonReader): ConversationEntrySerializedPayloadResponse {
        reader.beginObject()
        var senderDisplayName: String? = null
        var sender: CoreParticipant? = null
        var payload: String? = null
        var entryType: ConversationEntryType? = null
        var identifier: String? = null
        var clientTimestamp: Long? = null
        var timestamp: Long? = null
        while (reader.hasNext()) {
            // Example: {"entryPayload":"{}","transcriptedTimestamp":42,...} routes entryPayload to
            // index 2, stored in payload, and transcriptedTimestamp to index 6, stored in
            // timestamp. Keys outside the seven are skipped along with their values, and a
            // repeated key keeps its last value.
            when (reader.selectName(this.options)) {
                0 -> senderDisplayName = this.stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("senderDisplayName", "senderDisplayName", reader)
                1 -> sender = this.coreParticipantAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("sender", "sender", reader)
                // Error reports carry both spellings, the Kotlin property first and the JSON key
                // second, so a failure here names payload alongside entryPayload.
                2 -> payload = this.stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("payload", "entryPayload", reader)
                3 -> entryType = this.conversationEntryTypeAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("entryType", "entryType", reader)
                4 -> identifier = this.stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("identifier", "identifier", reader)
                5 -> clientTimestamp = this.longAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("clientTimestamp", "clientTimestamp", reader)
                6 -> timestamp = this.longAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("timestamp", "transcriptedTimestamp", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys are detected here, after endObject, in argument order; an object missing
        // both sender and identifier reports sender.
        return ConversationEntrySerializedPayloadResponse(
            senderDisplayName = senderDisplayName ?:
            			throw Util.missingProperty("senderDisplayName", "senderDisplayName", reader),
            sender = sender ?:
            			throw Util.missingProperty("sender", "sender", reader),
            payload = payload ?:
            			throw Util.missingProperty("payload", "entryPayload", reader),
            entryType = entryType ?:
            			throw Util.missingProperty("entryType", "entryType", reader),
            identifier = identifier ?:
            			throw Util.missingProperty("identifier", "identifier", reader),
            clientTimestamp = clientTimestamp ?:
            			throw Util.missingProperty("clientTimestamp", "clientTimestamp", reader),
            timestamp = timestamp ?:
            			throw Util.missingProperty("timestamp", "transcriptedTimestamp", reader)
        )
    }

    /**
     * Writing reverses the renaming, emitting payload as entryPayload and timestamp as
     * transcriptedTimestamp so that fromJson can read the output back.
     */
    public override fun toJson(writer: JsonWriter, value_: ConversationEntrySerializedPayloadResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("senderDisplayName")
        this.stringAdapter.toJson(writer, value_.senderDisplayName)
        writer.name("sender")
        this.coreParticipantAdapter.toJson(writer, value_.sender)
        writer.name("entryPayload")
        this.stringAdapter.toJson(writer, value_.payload)
        writer.name("entryType")
        this.conversationEntryTypeAdapter.toJson(writer, value_.entryType)
        writer.name("identifier")
        this.stringAdapter.toJson(writer, value_.identifier)
        writer.name("clientTimestamp")
        this.longAdapter.toJson(writer, value_.clientTimestamp)
        writer.name("transcriptedTimestamp")
        this.longAdapter.toJson(writer, value_.timestamp)
        writer.endObject()
    }
}
