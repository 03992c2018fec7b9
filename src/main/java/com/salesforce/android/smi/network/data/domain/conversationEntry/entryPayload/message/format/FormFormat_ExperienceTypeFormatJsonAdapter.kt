/*
 * Converts FormFormat.ExperienceTypeFormat to and from a JSON object with the keys message,
 * inputs, confirm and value, passing each value to an adapter taken from the Moshi instance at
 * construction. toJson writes all four keys in a fixed order. fromJson accepts the keys in any
 * order and skips unknown ones. If message or confirm was absent, it builds the object through a
 * reflective constructor that applies their defaults; otherwise it calls the Kotlin constructor
 * directly. value is not a constructor argument, so it is assigned afterwards, and only when its
 * key appeared.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.ConfirmSection
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FormFormat_ExperienceTypeFormatJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FormFormat.ExperienceTypeFormat>() {
  /**
   * The position of each name here is what selectName returns, so cases 0 to 3 in fromJson stand
   * for message, inputs, confirm and value.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("message", "inputs", "confirm",
      "value")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "message")

  private val listOfMapOfStringAnyAdapter: JsonAdapter<List<Map<String, Any>>> =
      moshi.adapter<List<Map<String, Any>>>(Types.newParameterizedType(List::class.java, Types.newParameterizedType(MutableMap::class.java,
      String::class.java, Any::class.java)), emptySet(), "inputs")

  private val nullableConfirmSectionAdapter: JsonAdapter<ConfirmSection?> =
      moshi.adapter<ConfirmSection?>(ConfirmSection::class.java, emptySet(), "confirm")

  private val nullableListOfMapOfStringAnyAdapter: JsonAdapter<List<Map<String, Any>>?> =
      moshi.adapter<List<Map<String, Any>>?>(Types.newParameterizedType(List::class.java, Types.newParameterizedType(MutableMap::class.java,
      String::class.java, Any::class.java)), emptySet(), "value")

  /**
   * Filled on first use of the reflective path; concurrent first calls may each look the
   * constructor up, and each stores the same one.
   */
  @Volatile
  private var constructorRef: Constructor<FormFormat.ExperienceTypeFormat>? = null

  override fun toJson(writer: JsonWriter, value: FormFormat.ExperienceTypeFormat?) {
    // A null object is rejected rather than written as JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message")
    nullableStringAdapter.toJson(writer, value.message)
    writer.name("inputs")
    listOfMapOfStringAnyAdapter.toJson(writer, value.inputs)
    writer.name("confirm")
    nullableConfirmSectionAdapter.toJson(writer, value.confirm)
    writer.name("value")
    nullableListOfMapOfStringAnyAdapter.toJson(writer, value.value)
    writer.endObject()
  }

  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("FormFormat.ExperienceTypeFormat").append(')') }

  @Suppress("UNCHECKED_CAST")
  override fun fromJson(reader: JsonReader): FormFormat.ExperienceTypeFormat? {
    return reader.run {
      beginObject()
      var message: String? = null
      var inputs: List<Map<String, Any>>? = null
      var confirm: ConfirmSection? = null
      var value: List<Map<String, Any>>? = null
      // Bits still set mark constructor parameters left at their defaults.
      var mask0 = -1
      // Presence is tracked apart from the value so that an explicit JSON null for value still
      // overwrites the default after construction.
      var hasValue: Boolean = false
      while (hasNext()) {
        when (selectName(options)) {
          -1 -> {
            // Unknown name, skip it.
            skipName()
            skipValue()
          }
          0 -> {
            message = nullableStringAdapter.fromJson(reader)
            // Clears bit 0, the message parameter; inputs has no bit because a missing inputs
            // throws instead of defaulting.
            mask0 = mask0 and 0xfffffffe.toInt()
          }
          1 -> {
            // inputs is required: a JSON null throws here, while an absent key throws
            // missingProperty after the loop.
            inputs = listOfMapOfStringAnyAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("inputs", "inputs", reader)
          }
          2 -> {
            confirm = nullableConfirmSectionAdapter.fromJson(reader)
            // Clears bit 2, the confirm parameter.
            mask0 = mask0 and 0xfffffffb.toInt()
          }
          3 -> {
            value = nullableListOfMapOfStringAnyAdapter.fromJson(reader)
            hasValue = true
          }
        }
      }
      endObject()
      // True only when both message and confirm were read: -1 with bits 0 and 2 cleared is
      // 0xfffffffa, so the plain constructor needs no defaults.
      if (mask0 == 0xfffffffa.toInt()) {
        return FormFormat.ExperienceTypeFormat(
              message = message,
              inputs = inputs ?: throw Util.missingProperty("inputs", "inputs", reader),
              confirm = confirm
          ).apply {
          if (hasValue) {
            this.value = value
          }
        }
      }
      // Example: if only confirm was seen, mask0 is 0xfffffffb; bit 0 is still set, so Kotlin's
      // defaults constructor uses message's default and ignores the null passed for it.
      val localConstructor: Constructor<FormFormat.ExperienceTypeFormat> =
          this@FormFormat_ExperienceTypeFormatJsonAdapter.constructorRef ?:
          FormFormat.ExperienceTypeFormat::class.java.getDeclaredConstructor(String::class.java,
          List::class.java, ConfirmSection::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this@FormFormat_ExperienceTypeFormatJsonAdapter.constructorRef = it }
      // The trailing null fills the marker parameter that gives the defaults constructor its
      // distinct signature.
      localConstructor.newInstance(
          message,
          inputs ?: throw Util.missingProperty("inputs", "inputs", reader),
          confirm,
          mask0,
          null
      ).apply {
        if (hasValue) {
          this.value = value
        }
      }
    }
  }
}
