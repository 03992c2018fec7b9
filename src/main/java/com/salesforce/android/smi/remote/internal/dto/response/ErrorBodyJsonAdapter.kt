/*
 * Converts ErrorBody to and from a JSON object whose only required key is message, a string.
 * Parsing skips every other key and fails if message is null or absent; writing emits just that
 * one key.
 */
package com.salesforce.android.smi.remote.internal.dto.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ErrorBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ErrorBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of("message")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "message")

    public override fun toString(): String = buildString(31) {
            append("GeneratedJsonAdapter(").append("ErrorBody").append(')') }

    public override fun fromJson(reader: JsonReader): ErrorBody {
        reader.beginObject()
        var message: String? = null
        while (reader.hasNext()) {
            // With {"code":5,"message":"bad"}, code maps to -1 and is skipped, name and value, and
            // then message matches index 0. A body such as {} leaves message null and throws from
            // the constructor call below.
            when (reader.selectName(this.options)) {
                0 -> message = this.stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("message", "message", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ErrorBody(
            message = message ?:
            throw Util.missingProperty("message", "message", reader)
        )
    }

    /**
     * A null ErrorBody is rejected here. Callers that need null written out must go through the
     * adapter returned by nullSafe().
     */
    public override fun toJson(writer: JsonWriter, value_: ErrorBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        this.stringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }
}
