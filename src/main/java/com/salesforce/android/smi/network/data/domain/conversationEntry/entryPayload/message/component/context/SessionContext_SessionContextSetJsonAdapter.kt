/*
 * Converts SessionContextSet to and from a JSON object whose only known key is "contextVariables",
 * holding a list of NamedValue. The list adapter is resolved once from Moshi as a parameterized
 * List<NamedValue> type and is used in both directions. fromJson ignores any other keys. It throws
 * if "contextVariables" is absent or null, so every decoded SessionContextSet carries a non-null
 * list.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.context

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.context.SessionContext.SessionContextSet
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class
SessionContext_SessionContextSetJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SessionContextSet>() {
  private val options: JsonReader.Options = JsonReader.Options.of("contextVariables")

  // Types.newParameterizedType keeps the element type NamedValue, which a plain List class token
  // would lose.
  private val listOfNamedValueAdapter: JsonAdapter<List<NamedValue>> =
      moshi.adapter<List<NamedValue>>(Types.newParameterizedType(List::class.java,
      NamedValue::class.java), emptySet(), "contextVariables")

  override fun toString(): String = buildString(54) { append("GeneratedJsonAdapter(").append("SessionContext.SessionContextSet").append(')') }

  override fun fromJson(reader: JsonReader): SessionContextSet {
    var contextVariables__: List<NamedValue>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null here throws, but an empty array [] is accepted and produces an empty list.
        0 -> contextVariables__ = listOfNamedValueAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("contextVariables", "contextVariables", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reaching this with a null value means the key was never present, for example {} or
    // {"other":1}.
    return SessionContextSet(
        contextVariables = contextVariables__ ?: throw
            Util.missingProperty("contextVariables", "contextVariables", reader)
    )
  }

  // Null input throws, so nullable fields must use nullSafe() on this adapter. The single key is
  // always written, even when the list is empty.
  override fun toJson(writer: JsonWriter, value_: SessionContextSet?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("contextVariables")
    listOfNamedValueAdapter.toJson(writer, value_.contextVariables)
    writer.endObject()
  }
}
