/*
 * Converts AuthenticatedTokenResponse to and from a JSON object with two required string keys,
 * accessToken and lastEventId, using Moshi. fromJson reads the keys in any order into local
 * holders and builds the object only after the whole JSON object has been consumed. toJson writes
 * both keys in a fixed order. One string adapter taken from the Moshi instance serves both
 * properties.
 */
package com.salesforce.android.smi.remote.internal.dto.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class AuthenticatedTokenResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AuthenticatedTokenResponse>() {
    /**
     * selectName returns the position in this list, so index 0 means accessToken and index 1 means
     * lastEventId in the when below; reordering names here requires reordering the branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("accessToken", "lastEventId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "accessToken")

    public override fun toString(): String = buildString(48) {
            append("GeneratedJsonAdapter(").append("AuthenticatedTokenResponse").append(')') }

    public override fun fromJson(reader: JsonReader): AuthenticatedTokenResponse {
        reader.beginObject()
        var accessToken: String? = null
        var lastEventId: String? = null
        while (reader.hasNext()) {
            // Example: {"lastEventId":"e1","accessToken":"t","x":5} sets lastEventId, then
            // accessToken, then skips x together with its value. A repeated key overwrites the
            // earlier value. An explicit null for either key throws at once, while a key that
            // never appears is caught only after endObject.
            when (reader.selectName(this.options)) {
                0 -> accessToken = this.stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("accessToken", "accessToken", reader)
                1 -> lastEventId = this.stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("lastEventId", "lastEventId", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AuthenticatedTokenResponse(
            accessToken = accessToken ?: throw Util.missingProperty("accessToken", "accessToken",
                reader),
            lastEventId = lastEventId ?: throw Util.missingProperty("lastEventId", "lastEventId",
                reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: AuthenticatedTokenResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("accessToken")
        this.stringAdapter.toJson(writer, value_.accessToken)
        writer.name("lastEventId")
        this.stringAdapter.toJson(writer, value_.lastEventId)
        writer.endObject()
    }
}
