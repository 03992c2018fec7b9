package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem

/** A choice offered in a message; [optionValue] is what is sent back when it is picked. */
sealed class OptionItem {
    abstract val optionId: String
    abstract val optionValue: String?

    sealed class TypedOptionItem : OptionItem() {
        data class TitleOptionItem(
            override val optionId: String,
            override val optionValue: String?,
            val titleItem: TitleItem,
        ) : TypedOptionItem()

        data class ParticipantClientMenuOptionItem(
            override val optionId: String,
            override val optionValue: String?,
            val title: String,
        ) : TypedOptionItem()
    }

    data class ExperienceTypeOptionItem(
        override val optionId: String,
        override val optionValue: String?,
        val values: Map<String, Any> = emptyMap(),
    ) : OptionItem()
}
