/*
 * Converts between JSON objects and NetworkRemoteConfiguration values. It delegates the nested
 * embeddedServiceConfig object to an adapter for NetworkEmbeddedServiceConfig obtained from Moshi.
 * fromJson scans keys in one pass and skips unknown ones. It builds the result only after the
 * closing brace, once both fields are known to be set. toJson writes embeddedServiceConfig first,
 * then timestamp.
 */
package com.salesforce.android.smi.network.internal.dto.response.remoteconfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class NetworkRemoteConfigurationJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NetworkRemoteConfiguration>() {
  private val options: JsonReader.Options = JsonReader.Options.of("embeddedServiceConfig",
      "timestamp")

  private val networkEmbeddedServiceConfigAdapter: JsonAdapter<NetworkEmbeddedServiceConfig> =
      moshi.adapter(NetworkEmbeddedServiceConfig::class.java, emptySet(), "embeddedServiceConfig")


  /**
   * timestamp uses the primitive long adapter; both fields are required, so neither key may carry
   * JSON null.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "timestamp")

  public override fun toString(): String =
      buildString(48) {
        append("GeneratedJsonAdapter(").append("NetworkRemoteConfiguration").append(')')
      }

  public override fun fromJson(reader: JsonReader): NetworkRemoteConfiguration {
    var embeddedServiceConfig: NetworkEmbeddedServiceConfig? = null
    var timestamp: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The nested object is parsed by its own adapter; a JSON null here fails at once instead
        // of waiting for the missing-property check.
        0 -> embeddedServiceConfig =
            networkEmbeddedServiceConfigAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "embeddedServiceConfig", "embeddedServiceConfig", reader)

        1 -> timestamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp",
            "timestamp", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NetworkRemoteConfiguration(
        embeddedServiceConfig = embeddedServiceConfig ?: throw
            Util.missingProperty("embeddedServiceConfig", "embeddedServiceConfig", reader),
        timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: NetworkRemoteConfiguration?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("embeddedServiceConfig")
    networkEmbeddedServiceConfigAdapter.toJson(writer, value_.embeddedServiceConfig)
    writer.name("timestamp")
    longAdapter.toJson(writer, value_.timestamp)
    writer.endObject()
  }
}
