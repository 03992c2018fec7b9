/*
 * Reads and writes ParticipantChangedPayload as a JSON object with an id, a list of
 * ParticipantChangedEntry values under entries, and an entryType that is stored in the property
 * serializableEntryType. Each field adapter is obtained from Moshi once, when this adapter is
 * constructed. fromJson gathers values by key and builds the object only after the closing brace.
 * toJson emits the three keys in a fixed order, so its output is accepted again by fromJson.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.entries.ParticipantChangedEntry
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class EntryPayload_ParticipantChangedPayloadJsonAdapter(moshi: Moshi) :
        JsonAdapter<EntryPayload.ParticipantChangedPayload>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "entries", "entryType")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "id")

    /**
     * The list adapter is requested with Types.newParameterizedType so that Moshi knows the
     * element type. Each element then goes through whatever adapter Moshi resolves for
     * ParticipantChangedEntry.
     */
    private val listOfParticipantChangedEntryAdapter:
            JsonAdapter<List<ParticipantChangedEntry>> = moshi.adapter<List<ParticipantChangedEntry>>(Types.newParameterizedType(List::class.java, ParticipantChangedEntry::class.java),
            emptySet(), "entries")

    private val conversationEntryTypeAdapter: JsonAdapter<ConversationEntryType> =
            moshi.adapter<ConversationEntryType>(ConversationEntryType::class.java, emptySet(),
            "serializableEntryType")

    override fun toString(): String = buildString(60) {
        append("GeneratedJsonAdapter(").append("EntryPayload.ParticipantChangedPayload").append(')')
    }

    override fun fromJson(reader: JsonReader): EntryPayload.ParticipantChangedPayload {
        var id: String? = null
        var entries: List<ParticipantChangedEntry>? = null
        var entryType: ConversationEntryType? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("id", "id", reader)
                // An empty array is accepted and gives an empty list. Only an explicit null throws
                // here; an absent key is caught later, at construction.
                1 -> entries = listOfParticipantChangedEntryAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("entries", "entries", reader)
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
        // Both required keys are checked only after endObject, so a missing entries key fails
        // after the object has already been consumed.
        val result = EntryPayload.ParticipantChangedPayload(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                entries = entries ?: throw Util.missingProperty("entries", "entries", reader)
        )
        // When entryType was absent, the property keeps the value it holds after construction
        // instead of being set to null.
        result.serializableEntryType = entryType ?: result.serializableEntryType
        return result
    }

    override fun toJson(writer: JsonWriter, value: EntryPayload.ParticipantChangedPayload?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("entries")
        listOfParticipantChangedEntryAdapter.toJson(writer, value.entries)
        writer.name("entryType")
        conversationEntryTypeAdapter.toJson(writer, value.serializableEntryType)
        writer.endObject()
    }
}
