/*
 * Reshapes a bare JSON primitive into the two-field object the generated serializer expects, then
 * lets it decode TraveldataIndicatorText.
 */
package com.jalrazo.common.discounts.shared

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonTransformingSerializer
import kotlinx.serialization.json.jsonPrimitive

object TraveldataIndicatorTextSerializer : JsonTransformingSerializer<TraveldataIndicatorText>(
    TraveldataIndicatorText.generatedSerializer()
) {

    // The text arrives either as a string or as a boolean; wrap it into the matching field.
    override fun transformDeserialize(element: JsonElement): JsonElement {
        // jsonPrimitive throws on objects or arrays, so only bare primitives pass; isString splits
        // quoted strings from unquoted literals.
        return if (element.jsonPrimitive.isString) {
            JsonObject(
                mapOf(
                    "textString" to element,
                    "textBoolean" to JsonNull
                )
            )
        } else {
            // Every unquoted literal lands here; JSON null yields null, numbers fail when
            // textBoolean is decoded.
            JsonObject(
                mapOf(
                    "textString" to JsonNull,
                    "textBoolean" to element
                )
            )
        }
    }
}
