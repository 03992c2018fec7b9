/*
 * Converts a routing work result payload to and from a JSON object with the keys id, workType and
 * entryType, handing each value to the Moshi adapter for its type. toJson writes all three keys
 * every time. fromJson reads them in any order and skips unknown keys. It builds the payload from
 * id and workType, then overwrites the entry type only if the JSON carried one. A required value
 * that is null or absent raises a Moshi data exception instead of producing a partial object.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.RoutingWorkType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EntryPayload_RoutingWorkResultPayloadJsonAdapter(moshi: Moshi) : JsonAdapter<EntryPayload.RoutingWorkResultPayload>() {
    /**
     * selectName returns a name's index in this list, and the when branches in fromJson are
     * numbered by that index, so reordering these names without renumbering the branches would
     * store values in the wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "workType",
            "entryType")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")
    private val routingWorkTypeAdapter: JsonAdapter<RoutingWorkType> =
        moshi.adapter(RoutingWorkType::class.java, emptySet(), "workType")
    private val conversationEntryTypeAdapter: JsonAdapter<ConversationEntryType> =
        moshi.adapter(ConversationEntryType::class.java, emptySet(), "serializableEntryType")

    override fun toJson(writer: JsonWriter, value_: EntryPayload.RoutingWorkResultPayload?) {
        // A null payload is rejected rather than written as JSON null, so nullable use needs the
        // nullSafe wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("workType")
        routingWorkTypeAdapter.toJson(writer, value_.workType)
        writer.name("entryType")
        conversationEntryTypeAdapter.toJson(writer, value_.serializableEntryType)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): EntryPayload.RoutingWorkResultPayload {
        var serializableEntryType: ConversationEntryType? = null
        var id: String? = null
        var workType: RoutingWorkType? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for id fails here at once with the reader's path,
                    // while an absent id fails only after the whole object is read.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                        "id", reader)
                }
                1 -> {
                    workType = routingWorkTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("workType",
                        "workType", reader)
                }
                2 -> {
                    serializableEntryType = conversationEntryTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("serializableEntryType",
                        "entryType", reader)
                }
            }
        }
        reader.endObject()
        // Only id and workType are constructor arguments, and a missing one throws after
        // endObject, when the object has been fully consumed.
        val result = EntryPayload.RoutingWorkResultPayload(
            id ?: throw Util.missingProperty("id", "id", reader),
            workType ?: throw Util.missingProperty("workType", "workType", reader)
        )
        // entryType is not a constructor argument, so a value read from JSON replaces whatever the
        // constructor assigned. If the key is absent, for example in an object holding only id and
        // workType, the constructor's value stays.
        result.serializableEntryType =
            serializableEntryType ?: result.serializableEntryType
        return result
    }

    override fun toString(): String {
        // 59 is the exact final length: 21 characters of prefix, 37 of class name and 1 closing
        // parenthesis.
        return buildString(59) {
            append("GeneratedJsonAdapter(").append("EntryPayload.RoutingWorkResultPayload")
            append(')')
        }
    }
}
