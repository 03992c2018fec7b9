/*
 * Converts FormFormat.InputsFormat to and from a JSON object with the keys formTitle, message and
 * sections. formTitle and message share one DefaultTitleItem adapter, and sections goes through a
 * List of InputSection adapter; both adapters are taken from Moshi at construction. All three
 * fields are required. fromJson accepts the keys in any order and skips unknown ones. It throws if
 * a key holds JSON null or never appears.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputSection
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FormFormat_InputsFormatJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FormFormat.InputsFormat>() {
  private val options: JsonReader.Options = JsonReader.Options.of("formTitle", "message",
      "sections")

  private val defaultTitleItemAdapter: JsonAdapter<TitleItem.DefaultTitleItem> =
      moshi.adapter<TitleItem.DefaultTitleItem>(TitleItem.DefaultTitleItem::class.java, emptySet(),
      "formTitle")

  private val listOfInputSectionAdapter: JsonAdapter<List<InputSection>> =
      moshi.adapter<List<InputSection>>(Types.newParameterizedType(List::class.java,
      InputSection::class.java), emptySet(), "sections")

  override fun toJson(writer: JsonWriter, value: FormFormat.InputsFormat?) {
    // A null object is rejected rather than written as JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("formTitle")
    defaultTitleItemAdapter.toJson(writer, value.formTitle)
    writer.name("message")
    defaultTitleItemAdapter.toJson(writer, value.message)
    writer.name("sections")
    listOfInputSectionAdapter.toJson(writer, value.sections)
    writer.endObject()
  }

  /**
   * Capacity 45 is the exact length of the text built: 21 for the prefix, 23 for the type name and
   * 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("FormFormat.InputsFormat").append(')') }

  override fun fromJson(reader: JsonReader): FormFormat.InputsFormat? {
    return reader.run {
      beginObject()
      var formTitle: TitleItem.DefaultTitleItem? = null
      var message: TitleItem.DefaultTitleItem? = null
      var sections: List<InputSection>? = null
      while (hasNext()) {
        // selectName gives 0 to 2 by position in options and -1 for unlisted names; if a key
        // repeats, the last value read is kept.
        when (selectName(options)) {
          -1 -> {
            // Unknown name, skip it.
            skipName()
            skipValue()
          }
          0 -> formTitle = defaultTitleItemAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("formTitle", "formTitle", reader)
          1 -> message = defaultTitleItemAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("message", "message", reader)
          2 -> sections = listOfInputSectionAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("sections", "sections", reader)
        }
      }
      endObject()
      // Missing keys are checked in argument order, so when formTitle and message are both absent,
      // the error names formTitle.
      FormFormat.InputsFormat(
          formTitle = formTitle ?: throw Util.missingProperty("formTitle", "formTitle", reader),
          message = message ?: throw Util.missingProperty("message", "message", reader),
          sections = sections ?: throw Util.missingProperty("sections", "sections", reader)
      )
    }
  }
}
