/*
 * Converts FormResponseFormat.ExperienceTypeResponseFormat to and from a JSON object holding a
 * single key, experienceTypeResponse. Its value goes through an ExperienceTypeFormResponse adapter
 * obtained from Moshi at construction. The field is required: a JSON null throws unexpectedNull as
 * it is read, and an absent key throws missingProperty once the object closes.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.value.ExperienceTypeFormResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FormResponseFormat_ExperienceTypeResponseFormatJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FormResponseFormat.ExperienceTypeResponseFormat>() {
    private val options: JsonReader.Options = JsonReader.Options.of("experienceTypeResponse")

    private val experienceTypeFormResponseAdapter: JsonAdapter<ExperienceTypeFormResponse> =
        moshi.adapter(
            ExperienceTypeFormResponse::class.java, emptySet(), "experienceTypeResponse"
        )

    override fun toJson(writer: JsonWriter, value: FormResponseFormat.ExperienceTypeResponseFormat?) {
        // A null object is rejected rather than written as JSON null.
        if (value == null) throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        writer.name("experienceTypeResponse")
        experienceTypeFormResponseAdapter.toJson(writer, value.experienceTypeResponse)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(" +
            "FormResponseFormat.ExperienceTypeResponseFormat" +
            ')'

    override fun fromJson(reader: JsonReader): FormResponseFormat.ExperienceTypeResponseFormat? =
        reader.run {
            beginObject()
            var experienceTypeResponse: ExperienceTypeFormResponse? = null
            while (hasNext()) {
                when (selectName(options)) {
                    -1 -> {
                        // Unlisted names and their values are both consumed, so extra keys in the
                        // payload don't stop parsing.
                        skipName()
                        skipValue()
                    }

                    0 -> experienceTypeResponse = experienceTypeFormResponseAdapter.fromJson(
                        reader
                    ) ?: throw Util.unexpectedNull(
                        "experienceTypeResponse", "experienceTypeResponse", reader
                    )
                }
            }
            endObject()
            // If the key repeats, the last value read is the one used, since each read overwrites
            // the local.
            if (experienceTypeResponse != null) {
                FormResponseFormat.ExperienceTypeResponseFormat(experienceTypeResponse)
            } else
                throw Util.missingProperty("experienceTypeResponse", "experienceTypeResponse", reader)
        }
}
