/*
 * Room type converter that stores a message FormatType as a string and parses it back. On write,
 * four format families use their enum constant name and form responses use scopedName. On read,
 * each family's enumValueOfOrNull is tried in a fixed order and the first match wins. If no family
 * matches, an exception is thrown.
 */
package com.salesforce.android.smi.core.internal.data.local.converters

import androidx.room.TypeConverter
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesFormat.ChoicesFormatType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesResponseFormat.ChoicesResponseFormatType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormFormat.FormFormatType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormResponseFormat.FormResponseFormatType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.MessageFormat.FormatType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat.StaticContentFormatType

internal object FormatTypeConverter {

    @TypeConverter
    @JvmStatic
    fun typeToString(
        type: FormatType
    ): String {
        // The when has no else branch, so it covers every FormatType subtype, and a new family
        // needs a branch here and a lookup in stringToType.
        return when (type) {
            is ChoicesFormatType -> type.name
            is ChoicesResponseFormatType -> type.name
            is StaticContentFormatType -> type.name
            is FormFormatType -> type.name
            is FormResponseFormatType -> type.scopedName
        }
    }

    @TypeConverter
    @JvmStatic
    fun stringToType(
        value: String
    ): FormatType {
        // If two families shared a constant name, the earlier lookup in this chain would decide
        // which type the string reads back as.
        val type = StaticContentFormatType.enumValueOfOrNull(value)
            ?: ChoicesFormatType.enumValueOfOrNull(value)
            ?: ChoicesResponseFormatType.enumValueOfOrNull(value)
            ?: FormFormatType.enumValueOfOrNull(value)
            ?: FormResponseFormatType.enumValueOfOrNull(value)

        // An unmatched string throws instead of falling back to a default, so loading that row
        // fails.
        if (type == null) {
            throw Exception("Unsupported format type string: $value")
        }

        return type
    }
}
