/*
 * Maps AttachmentUploadResult.Pending to and from a JSON object with one "referenceId" key that
 * holds a UUID. While parsing, mask0 records whether the key appeared. If it did, the constructor
 * is called with the parsed value. Otherwise a reflected default-argument constructor lets the
 * class supply its own referenceId.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.messageUpdated

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.UUID

public class AttachmentUploadResult_PendingJsonAdapter(moshi: Moshi) :
    JsonAdapter<AttachmentUploadResult.Pending>() {
  private val options: JsonReader.Options = JsonReader.Options.of("referenceId")

  /**
   * Taken from the Moshi instance, so UUID reading and writing use whatever adapter it has for
   * UUID.
   */
  private val UUIDAdapter: JsonAdapter<UUID> = moshi.adapter(UUID::class.java, setOf(),
      "referenceId")

  @Volatile
  private var constructorRef: Constructor<AttachmentUploadResult.Pending>? = null

  public override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("AttachmentUploadResult.Pending").append(')')
  }

  public override fun fromJson(reader: JsonReader): AttachmentUploadResult.Pending {
    var referenceId: UUID? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for this key throws instead of falling back to the default. Only a missing
          // key leads to the default.
          referenceId = UUIDAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("referenceId", "referenceId", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask0 == 0xfffffffe.toInt()) {
      return AttachmentUploadResult.Pending(
          referenceId = referenceId as UUID
      )
    } else {
      val localConstructorRef = this.constructorRef
      val constructor: Constructor<AttachmentUploadResult.Pending>
      if (localConstructorRef == null) {
        constructor = AttachmentUploadResult.Pending::class.java.getDeclaredConstructor(UUID::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = constructor
      } else {
        constructor = localConstructorRef
      }
      // referenceId is null on this path. Bit 0 of mask0 is still set, so the constructor ignores
      // it and uses the default. The final null fills the marker parameter.
      return constructor.newInstance(referenceId, mask0, null)
    }
  }

  public override fun toJson(writer: JsonWriter, value_: AttachmentUploadResult.Pending?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("referenceId")
    UUIDAdapter.toJson(writer, value_.referenceId)
    writer.endObject()
  }
}
