/*
 * Maps AttachmentUploadResult.Error to and from a JSON object with "errorMessage" and "errorType".
 * fromJson uses a bit mask to record whether errorMessage appeared. If it did, fromJson calls the
 * constructor directly. If not, it goes through a reflected constructor so that Kotlin applies the
 * default for that parameter. toJson always writes both keys, even when errorMessage is null.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.messageUpdated

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class AttachmentUploadResult_ErrorJsonAdapter(moshi: Moshi) :
    JsonAdapter<AttachmentUploadResult.Error>() {
  private val options: JsonReader.Options = JsonReader.Options.of("errorMessage", "errorType")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, setOf(), "errorMessage")

  private val attachmentUploadErrorTypeAdapter: JsonAdapter<AttachmentUploadErrorType> =
      moshi.adapter(AttachmentUploadErrorType::class.java, setOf(), "errorType")

  /**
   * Looked up lazily in fromJson and marked volatile so that a lookup done on one thread is seen
   * by others. Two threads that race may each look it up, and one of the results is kept.
   */
  @Volatile
  private var constructorRef: Constructor<AttachmentUploadResult.Error>? = null

  public override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("AttachmentUploadResult.Error").append(')')
  }

  public override fun fromJson(reader: JsonReader): AttachmentUploadResult.Error {
    var errorMessage: String? = null
    var errorType: AttachmentUploadErrorType? = null
    // A set bit means "use the default", and bit 0 stands for errorMessage. errorType has no bit
    // because it is required.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          errorMessage = nullableStringAdapter.fromJson(reader)
          // Clears bit 0 even when the value read is null, since null is an allowed value for this
          // property.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          errorType = attachmentUploadErrorTypeAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("errorType", "errorType", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // True only when errorMessage was present, because -1 with bit 0 cleared equals 0xfffffffe.
    if (mask0 == 0xfffffffe.toInt()) {
      return AttachmentUploadResult.Error(
          errorMessage = errorMessage,
          errorType = errorType ?: throw Util.missingProperty("errorType", "errorType", reader)
      )
    } else {
      // Reached when errorMessage was absent: mask0 is still -1, so the constructor below applies
      // the default for errorMessage.
      val localConstructorRef = this.constructorRef
      val constructor: Constructor<AttachmentUploadResult.Error>
      if (localConstructorRef == null) {
        // The parameter list is the declared parameters followed by an Int mask and the marker
        // type, which is the form Kotlin uses for constructors with default arguments.
        constructor = AttachmentUploadResult.Error::class.java.getDeclaredConstructor(String::class.java,
            AttachmentUploadErrorType::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = constructor
      } else {
        constructor = localConstructorRef
      }
      // The final null fills the marker parameter. If errorType is missing, missingProperty is
      // thrown before this call.
      return constructor.newInstance(
          errorMessage,
          errorType ?: throw Util.missingProperty("errorType", "errorType", reader),
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: AttachmentUploadResult.Error?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("errorMessage")
    nullableStringAdapter.toJson(writer, value_.errorMessage)
    writer.name("errorType")
    attachmentUploadErrorTypeAdapter.toJson(writer, value_.errorType)
    writer.endObject()
  }
}
