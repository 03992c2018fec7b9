/*
 * Room type converter that stores a ConversationEntryStatus column as the status's integer value
 * and rebuilds the status from that integer through fromValue when rows are read.
 */
package com.salesforce.android.smi.core.internal.data.local.converters

import androidx.room.TypeConverter
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus

internal object ConversationEntryStatusConverter {

    @TypeConverter
    @JvmStatic
    fun statusToInt(
        status: ConversationEntryStatus
    ): Int {
        return status.value
    }

    @TypeConverter
    @JvmStatic
    fun intToStatus(
        value: Int
    ): ConversationEntryStatus {
        return ConversationEntryStatus.fromValue(value)
    }
}
