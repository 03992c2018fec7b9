package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem

sealed class TitleItem {
    abstract val title: String

    data class DefaultTitleItem(override val title: String, val subTitle: String? = null, val secondarySubTitle: String? = null) : TitleItem()

    data class TitleLinkItem(override val title: String, val url: String) : TitleItem()
}
