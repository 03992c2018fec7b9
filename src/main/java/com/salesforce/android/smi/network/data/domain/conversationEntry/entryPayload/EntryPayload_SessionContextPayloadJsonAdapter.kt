/*
 * Maps a session context payload to and from a JSON object keyed id, sessionContext and entryType,
 * delegating the nested session context to its own Moshi adapter. On read, the three keys may
 * arrive in any order and unrecognised keys are skipped. id and sessionContext are mandatory
 * constructor values. entryType is applied after construction, and only when present. Writing
 * always emits the three keys in a fixed order, including the entry type the object currently
 * holds.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.context.SessionContext
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EntryPayload_SessionContextPayloadJsonAdapter(moshi: Moshi) : JsonAdapter<EntryPayload.SessionContextPayload>() {
    /**
     * The position of each name here is the number matched in fromJson's when, so this list and
     * those branches must change together.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "sessionContext",
            "entryType")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")
    private val sessionContextAdapter: JsonAdapter<SessionContext> =
        moshi.adapter(SessionContext::class.java, emptySet(), "sessionContext")
    private val conversationEntryTypeAdapter: JsonAdapter<ConversationEntryType> =
        moshi.adapter(ConversationEntryType::class.java, emptySet(), "serializableEntryType")

    override fun toJson(writer: JsonWriter, value_: EntryPayload.SessionContextPayload?) {
        // Writing refuses a null payload outright instead of emitting JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("sessionContext")
        sessionContextAdapter.toJson(writer, value_.sessionContext)
        writer.name("entryType")
        conversationEntryTypeAdapter.toJson(writer, value_.serializableEntryType)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): EntryPayload.SessionContextPayload {
        var serializableEntryType: ConversationEntryType? = null
        var id: String? = null
        var sessionContext: SessionContext? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any key outside options. Both the name and its value must
            // then be skipped, or the next hasNext would land on the unread value.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                        "id", reader)
                }
                1 -> {
                    // A JSON null for sessionContext is an error, not an absent value: it throws
                    // with the key sessionContext in the message.
                    sessionContext = sessionContextAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sessionContext",
                        "sessionContext", reader)
                }
                2 -> {
                    serializableEntryType = conversationEntryTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("serializableEntryType",
                        "entryType", reader)
                }
            }
        }
        reader.endObject()
        // A missing id is reported before a missing sessionContext, so when both are absent only
        // the id error is seen.
        val result = EntryPayload.SessionContextPayload(
            id ?: throw Util.missingProperty("id", "id", reader),
            sessionContext ?: throw Util.missingProperty("sessionContext", "sessionContext",
                reader)
        )
        // Keeps the constructor's entry type unless the JSON supplied entryType, in which case
        // that value wins.
        result.serializableEntryType =
            serializableEntryType ?: result.serializableEntryType
        return result
    }

    override fun toString(): String {
        // 56 equals 21 prefix characters, 34 for the class name and 1 for the parenthesis, so the
        // builder never grows.
        return buildString(56) {
            append("GeneratedJsonAdapter(").append("EntryPayload.SessionContextPayload")
            append(')')
        }
    }
}
