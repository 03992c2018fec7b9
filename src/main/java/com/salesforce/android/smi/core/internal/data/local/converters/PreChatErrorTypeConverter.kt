/*
 * Room type converter that stores a PreChatErrorType by its constant name; valueOf throws
 * IllegalArgumentException for a stored name matching no constant.
 */
package com.salesforce.android.smi.core.internal.data.local.converters

import androidx.room.TypeConverter
import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType

internal object PreChatErrorTypeConverter {

    @TypeConverter
    @JvmStatic
    fun statusToString(
        status: PreChatErrorType
    ): String {
        return status.name
    }

    @TypeConverter
    @JvmStatic
    fun stringToStatus(
        value: String
    ): PreChatErrorType {
        return PreChatErrorType.valueOf(value)
    }
}
