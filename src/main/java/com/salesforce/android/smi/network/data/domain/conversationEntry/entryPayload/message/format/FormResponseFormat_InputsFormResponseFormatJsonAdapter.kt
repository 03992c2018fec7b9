/*
 * Converts FormResponseFormat.InputsFormResponseFormat to and from a JSON object with the keys
 * formTitle and inputValues, using a TitleItem adapter and a List of InputValue adapter taken from
 * Moshi at construction. toJson writes both keys in a fixed order. fromJson accepts either order
 * and skips unknown keys. It requires both fields, throwing on a JSON null or on a key that never
 * appears.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputValue
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FormResponseFormat_InputsFormResponseFormatJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FormResponseFormat.InputsFormResponseFormat>() {
  private val options: JsonReader.Options = JsonReader.Options.of("formTitle", "inputValues")

  /**
   * formTitle is handled as the general TitleItem type, whereas InputsFormat reads its titles as
   * DefaultTitleItem.
   */
  private val titleItemAdapter: JsonAdapter<TitleItem> =
      moshi.adapter<TitleItem>(TitleItem::class.java, emptySet(), "formTitle")

  private val listOfInputValueAdapter: JsonAdapter<List<InputValue>> =
      moshi.adapter<List<InputValue>>(Types.newParameterizedType(List::class.java,
      InputValue::class.java), emptySet(), "inputValues")

  override fun toJson(writer: JsonWriter, value: FormResponseFormat.InputsFormResponseFormat?) {
    // A null object is rejected rather than written as JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("formTitle")
    titleItemAdapter.toJson(writer, value.formTitle)
    writer.name("inputValues")
    listOfInputValueAdapter.toJson(writer, value.inputValues)
    writer.endObject()
  }

  /**
   * Capacity 65 is the exact length of the text built: 21 for the prefix, 43 for the type name and
   * 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(65) {
      append("GeneratedJsonAdapter(").append("FormResponseFormat.InputsFormResponseFormat").append(')') }

  override fun fromJson(reader: JsonReader): FormResponseFormat.InputsFormResponseFormat? {
    return reader.run {
      beginObject()
      var formTitle: TitleItem? = null
      var inputValues: List<InputValue>? = null
      while (hasNext()) {
        // selectName gives 0 for formTitle, 1 for inputValues and -1 for any other name; a
        // repeated key keeps its last value.
        when (selectName(options)) {
          -1 -> {
            // Unknown name, skip it.
            skipName()
            skipValue()
          }
          0 -> formTitle = titleItemAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("formTitle", "formTitle", reader)
          1 -> inputValues = listOfInputValueAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("inputValues", "inputValues", reader)
        }
      }
      endObject()
      // If both keys are missing, formTitle is reported, because it is checked first.
      FormResponseFormat.InputsFormResponseFormat(
          formTitle = formTitle ?: throw Util.missingProperty("formTitle", "formTitle", reader),
          inputValues = inputValues ?: throw Util.missingProperty("inputValues", "inputValues",
          reader)
      )
    }
  }
}
