/*
 * Serialises a session status change payload to and from JSON, with six required fields, three
 * optional ones and an entry type set after construction. fromJson collects each key into a local
 * and tracks in a bit mask which optional keys appeared. It then picks a constructor: the ordinary
 * one when all three optional keys are present, or a reflected Kotlin default-argument constructor
 * that applies declared defaults for the absent ones. toJson writes every field, including
 * optional ones that are null. conversationId travels under the JSON key conversationIdentifier.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.UUID

class EntryPayload_SessionStatusChangedPayloadJsonAdapter(moshi: Moshi) : JsonAdapter<EntryPayload.SessionStatusChangedPayload>() {
    /**
     * Caches the reflected default-argument constructor so the lookup runs once. If two threads
     * race, both find the same constructor and one write simply replaces the other.
     */
    @Volatile
    private var constructorRef: Constructor<EntryPayload.SessionStatusChangedPayload>? = null

    /**
     * Index order matters: 6, 7 and 8 are the optional names whose branches clear the matching
     * mask bits, and 9 is entryType.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "sessionId",
            "channelAddressIdentifier", "conversationIdentifier", "sessionStatus", "sessionStartTime",
            "sessionStatusPrev", "sessionEndTime", "sessionEndedByRole", "entryType")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * The property is conversationId but its JSON key is conversationIdentifier, so renaming
     * either side means updating both toJson and fromJson.
     */
    private val uuidAdapter: JsonAdapter<UUID> =
        moshi.adapter(UUID::class.java, emptySet(), "conversationId")
    private val sessionStatusAdapter: JsonAdapter<SessionStatus> =
        moshi.adapter(SessionStatus::class.java, emptySet(), "sessionStatus")
    /**
     * Non-null Long adapter, so sessionStartTime must be a JSON number and a JSON null throws.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "sessionStartTime")
    private val nullableSessionStatusAdapter: JsonAdapter<SessionStatus?> =
        moshi.adapter(SessionStatus::class.java, emptySet(), "sessionStatusPrev")
    /**
     * The boxed Long class lets this adapter return null for a JSON null, which the
     * primitive-typed adapter above cannot.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "sessionEndTime")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "sessionEndedByRole")
    private val conversationEntryTypeAdapter: JsonAdapter<ConversationEntryType> =
        moshi.adapter(ConversationEntryType::class.java, emptySet(), "serializableEntryType")

    override fun toJson(writer: JsonWriter, value_: EntryPayload.SessionStatusChangedPayload?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("sessionId")
        stringAdapter.toJson(writer, value_.sessionId)
        writer.name("channelAddressIdentifier")
        stringAdapter.toJson(writer, value_.channelAddressIdentifier)
        writer.name("conversationIdentifier")
        uuidAdapter.toJson(writer, value_.conversationId)
        writer.name("sessionStatus")
        sessionStatusAdapter.toJson(writer, value_.sessionStatus)
        writer.name("sessionStartTime")
        longAdapter.toJson(writer, value_.sessionStartTime)
        writer.name("sessionStatusPrev")
        // Optional fields are always written, so a null value appears as an explicit JSON null
        // rather than an omitted key.
        nullableSessionStatusAdapter.toJson(writer, value_.sessionStatusPrev)
        writer.name("sessionEndTime")
        nullableLongAdapter.toJson(writer, value_.sessionEndTime)
        writer.name("sessionEndedByRole")
        nullableStringAdapter.toJson(writer, value_.sessionEndedByRole)
        writer.name("entryType")
        conversationEntryTypeAdapter.toJson(writer, value_.serializableEntryType)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): EntryPayload.SessionStatusChangedPayload {
        var serializableEntryType: ConversationEntryType? = null
        // Bits 6..8 are cleared when the matching optional field is present in the JSON.
        var mask0 = -1
        var id: String? = null
        var sessionId: String? = null
        var channelAddressIdentifier: String? = null
        var conversationId: UUID? = null
        var sessionStatus: SessionStatus? = null
        var sessionStartTime: Long? = null
        var sessionStatusPrev: SessionStatus? = null
        var sessionEndTime: Long? = null
        var sessionEndedByRole: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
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
                    sessionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sessionId",
                        "sessionId", reader)
                }
                2 -> {
                    channelAddressIdentifier = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channelAddressIdentifier",
                        "channelAddressIdentifier", reader)
                }
                3 -> {
                    conversationId = uuidAdapter.fromJson(reader) ?: throw Util.unexpectedNull("conversationId",
                        "conversationIdentifier", reader)
                }
                4 -> {
                    sessionStatus = sessionStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sessionStatus",
                        "sessionStatus", reader)
                }
                5 -> {
                    // sessionStartTime is required even though it is a number: both a JSON null
                    // and an absent key are errors.
                    sessionStartTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sessionStartTime",
                        "sessionStartTime", reader)
                }
                6 -> {
                    // An explicit null is accepted for the optional fields and still clears the
                    // bit, so null counts as present and overrides the default.
                    sessionStatusPrev = nullableSessionStatusAdapter.fromJson(reader)
                    // 0xffffffbf is all ones except bit 6, so this and the next two masks each
                    // clear exactly one bit for their field.
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    sessionEndTime = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    sessionEndedByRole = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    serializableEntryType = conversationEntryTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("serializableEntryType",
                        "entryType", reader)
                }
            }
        }
        reader.endObject()
        val result: EntryPayload.SessionStatusChangedPayload
        // 0xfffffe3f is -1 with bits 6, 7 and 8 cleared, so this holds only when all three
        // optional keys appeared. With just sessionEndTime present, the mask is 0xffffff7f and the
        // else branch runs.
        if (mask0 == 0xfffffe3f.toInt()) {
            // All optional fields were present, so the primary constructor can be used.
            result = EntryPayload.SessionStatusChangedPayload(
                id ?: throw Util.missingProperty("id", "id", reader),
                sessionId ?: throw Util.missingProperty("sessionId", "sessionId", reader),
                channelAddressIdentifier ?: throw Util.missingProperty("channelAddressIdentifier",
                    "channelAddressIdentifier", reader),
                conversationId ?: throw Util.missingProperty("conversationId",
                    "conversationIdentifier", reader),
                sessionStatus ?: throw Util.missingProperty("sessionStatus", "sessionStatus", reader),
                sessionStartTime ?: throw Util.missingProperty("sessionStartTime", "sessionStartTime",
                    reader),
                sessionStatusPrev,
                sessionEndTime,
                sessionEndedByRole
            )
        } else {
            // Missing optional fields fall back to their defaults via the synthetic constructor.
            val localConstructor: Constructor<EntryPayload.SessionStatusChangedPayload> =
                this.constructorRef ?: EntryPayload.SessionStatusChangedPayload::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    UUID::class.java,
                    SessionStatus::class.java,
                    Long::class.javaPrimitiveType,
                    SessionStatus::class.java,
                    Long::class.javaObjectType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Following Kotlin's default-argument convention, the mask comes after the parameters.
            // A bit still set in position 6, 7 or 8 makes the constructor ignore the passed null
            // and use the declared default, and the trailing null fills the marker parameter. In
            // the 0xffffff7f example, sessionStatusPrev and sessionEndedByRole take their
            // defaults.
            result = localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                sessionId ?: throw Util.missingProperty("sessionId", "sessionId", reader),
                channelAddressIdentifier ?: throw Util.missingProperty("channelAddressIdentifier",
                    "channelAddressIdentifier", reader),
                conversationId ?: throw Util.missingProperty("conversationId",
                    "conversationIdentifier", reader),
                sessionStatus ?: throw Util.missingProperty("sessionStatus", "sessionStatus", reader),
                sessionStartTime ?: throw Util.missingProperty("sessionStartTime", "sessionStartTime",
                    reader),
                sessionStatusPrev,
                sessionEndTime,
                sessionEndedByRole,
                mask0,
                null
            )
        }
        // The entry type is assigned after whichever constructor ran, replacing its value only
        // when the JSON had entryType.
        result.serializableEntryType =
            serializableEntryType ?: result.serializableEntryType
        return result
    }

    override fun toString(): String {
        // 62 is 21 for the prefix, 40 for the class name and 1 for the parenthesis.
        return buildString(62) {
            append("GeneratedJsonAdapter(").append("EntryPayload.SessionStatusChangedPayload")
            append(')')
        }
    }
}
