/*
 * Ensures decoded JSON always carries a dataType key, then delegates to the generated serializer;
 * encoding is left unchanged.
 */
package com.jalrazo.common.discounts.shared

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.JsonTransformingSerializer

internal object TraveldataDetailsDataSerializer :
    JsonTransformingSerializer<TraveldataDetailsData>(TraveldataDetailsData.generatedSerializer()) {

    // Infers the dataType discriminator from the shape of the incoming JSON.
    override fun transformDeserialize(element: JsonElement): JsonElement {
        // A non-object element, such as the string "5", becomes
        // {"dataType":"StringValue","value":"5"}.
        if (element !is JsonObject) {
            return JsonObject(
                mapOf(
                    "dataType" to JsonPrimitive("StringValue"),
                    "value" to element
                )
            )
        }

        return when {
            // The "type" check runs first, so an object with both "type" and "level" becomes
            // Connector; map addition overwrites any incoming dataType.
            element.containsKey("type") -> JsonObject(element.toMap() + ("dataType" to JsonPrimitive("Connector")))
            element.containsKey("level") -> JsonObject(element.toMap() + ("dataType" to JsonPrimitive("Category")))
            else -> JsonObject(element.toMap() + ("dataType" to JsonPrimitive("Unknown")))
        }
    }
}
