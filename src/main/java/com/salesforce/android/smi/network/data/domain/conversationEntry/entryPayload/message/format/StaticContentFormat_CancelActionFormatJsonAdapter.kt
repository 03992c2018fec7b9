/*
 * Maps StaticContentFormat.CancelActionFormat to and from a JSON object with a required
 * "inReplyToMessageId" string, an int "sequenceId" and a long "timestamp"; the last two have
 * defaults in the class's constructor. fromJson records in mask0 which of the defaulted keys were
 * present. When both were, it calls the constructor directly; otherwise it calls the Kotlin
 * defaults constructor through reflection, so the missing fields take their declared defaults.
 * toJson always writes all three keys.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class StaticContentFormat_CancelActionFormatJsonAdapter(moshi: Moshi) :
        JsonAdapter<StaticContentFormat.CancelActionFormat>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("inReplyToMessageId", "sequenceId", "timestamp")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "inReplyToMessageId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "sequenceId")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "timestamp")

  @Volatile
  private var constructorRef: Constructor<StaticContentFormat.CancelActionFormat>? = null

  public override fun toString(): String = buildString(60) {
      append("GeneratedJsonAdapter(").append("StaticContentFormat.CancelActionFormat").append(')') }

  @Suppress("DEPRECATION")
  public override fun fromJson(reader: JsonReader): StaticContentFormat.CancelActionFormat {
    var inReplyToMessageId: String? = null
    // The 0 and 0L starting values are placeholders: when the key is absent its mask bit stays
    // set, and the constructor's default replaces the placeholder.
    var sequenceId: Int? = 0
    var timestamp: Long? = 0L
    reader.beginObject()
    // All bits start set. Bit 1 stands for sequenceId and bit 2 for timestamp, and each bit is
    // cleared when its key is read.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            inReplyToMessageId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                "inReplyToMessageId", "inReplyToMessageId", reader)
        }
        1 -> {
            sequenceId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sequenceId",
                "sequenceId", reader)
            mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
            timestamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp",
                "timestamp", reader)
            mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff9 is -1 with bits 1 and 2 cleared, so both keys were read. Example: if only
    // sequenceId is present, mask0 is 0xfffffffd, which does not match. The reflective branch then
    // runs with bit 2 still set, and timestamp gets its default.
    if (mask0 == 0xfffffff9.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return StaticContentFormat.CancelActionFormat(
          inReplyToMessageId = inReplyToMessageId ?: throw Util.missingProperty(
              "inReplyToMessageId", "inReplyToMessageId", reader),
          sequenceId = sequenceId!!,
          timestamp = timestamp!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<StaticContentFormat.CancelActionFormat> =
          this.constructorRef ?: StaticContentFormat.CancelActionFormat::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaPrimitiveType, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments follow the signature looked up above: the three fields, then the mask, then null
      // for the marker parameter. A missing inReplyToMessageId still fails before the call.
      return localConstructor.newInstance( inReplyToMessageId ?: throw
          Util.missingProperty("inReplyToMessageId", "inReplyToMessageId", reader), sequenceId, timestamp,
          mask0, null)
    }
  }

  public override fun toJson(writer: JsonWriter, value_: StaticContentFormat.CancelActionFormat?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("inReplyToMessageId")
    stringAdapter.toJson(writer, value_.inReplyToMessageId)
    writer.name("sequenceId")
    intAdapter.toJson(writer, value_.sequenceId)
    writer.name("timestamp")
    longAdapter.toJson(writer, value_.timestamp)
    writer.endObject()
  }
}
