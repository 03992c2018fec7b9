/*
 * Converts option items (choices, selections, client-menu entries and carousel buttons) between
 * domain OptionItem types and DatabaseOptionItem rows. On write, each item's position in its list
 * is saved as sortId, along with the message format type. Every read path sorts by sortId first,
 * which restores the original order whatever order the rows were loaded in. The subtype that comes
 * back depends on the stored type or on which list function the caller uses. Titles and option
 * values are flattened into nullable string columns and rebuilt with empty-string defaults.
 * Carousels combine sorted buttons with image details and attachments.
 */
package com.salesforce.android.smi.database.mapper.entryPayload.component

import com.salesforce.android.smi.database.mapper.mapList
import com.salesforce.android.smi.database.mapper.mapListIndexed
import com.salesforce.android.smi.database.room.model.entryPayload.message.component.DatabaseCarouselWithRelated
import com.salesforce.android.smi.database.room.model.entryPayload.message.component.DatabaseItemWithInteractionsWithRelated
import com.salesforce.android.smi.database.room.model.entryPayload.message.component.DatabaseOptionItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem.SelectionsOptionItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem.TypedOptionItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem.TitleImageItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem.TitleItemWithInteractions
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesFormat.CarouselFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesFormat.ChoicesFormatType.ExperienceType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.MessageFormat.FormatType

/**
 * The index supplied by mapListIndexed becomes sortId. For example, items [A, B, C] are stored
 * with sortIds 0, 1 and 2.
 */
fun mapChoicesToDatabaseOptionItemsList(
    parentEntryId: String,
    input: List<OptionItem>,
    formatType: FormatType
) = input.mapListIndexed { item, index -> item.mapToDatabaseOptionItem(parentEntryId, index, formatType) }

/**
 * Only TitleOptionItem and ParticipantClientMenuOptionItem supply a title, so every other subtype
 * stores a null title. The optionValue column prefers the explicit option value and falls back to
 * the title. For example, a TitleOptionItem titled "Yes" with option value "yes" stores "yes";
 * without an option value it stores "Yes". Only ExperienceTypeOptionItem fills
 * experienceTypeValue, as a one-element list.
 */
private fun OptionItem.mapToDatabaseOptionItem(parentEntryId: String, index: Int, formatType: FormatType) = DatabaseOptionItem(
    optionId = optionId,
    title = (this as? TypedOptionItem.TitleOptionItem)?.titleItem?.title ?: (this as? TypedOptionItem.ParticipantClientMenuOptionItem)?.title,
    type = formatType,
    sortId = index,
    optionValue = (this as? TypedOptionItem.TitleOptionItem)?.optionValue?.title
        ?: (this as? TypedOptionItem.TitleOptionItem)?.titleItem?.title
        ?: (this as? TypedOptionItem.ParticipantClientMenuOptionItem)?.title,
    experienceTypeValue = (this as? TypedOptionItem.ExperienceTypeOptionItem)?.value?.let { listOf(it) },
    parentEntryId = parentEntryId
)

/**
 * The suppression is needed because this public inline function calls the private mapToOptionItem.
 */
@Suppress("NON_PUBLIC_CALL_FROM_PUBLIC_INLINE")
inline fun <reified T : OptionItem> mapDatabaseToOptionItemsList(parentEntryId: String, input: List<DatabaseOptionItem>): List<T> {
    return input.sortedBy { it.sortId }.mapList { it.mapToOptionItem<T>(parentEntryId) }
}

/**
 * Rows of type ExperienceType become ExperienceTypeOptionItem, and every other row becomes
 * TitleOptionItem. The cast to the reified T throws ClassCastException when T does not fit the
 * built subtype, so callers must pick T to match the stored rows. On read, optionValue falls back
 * to the title, mirroring the fallback used on write.
 */
private inline fun <reified T : OptionItem> DatabaseOptionItem.mapToOptionItem(parentEntryId: String): T {
    return if (type == ExperienceType) {
        TypedOptionItem.ExperienceTypeOptionItem(
            optionId = optionId,
            parentEntryId = parentEntryId,
            value = experienceTypeValue?.firstOrNull().orEmpty()
        ) as T
    } else TypedOptionItem.TitleOptionItem(
        optionId = optionId,
        parentEntryId = parentEntryId,
        titleItem = TitleItem.DefaultTitleItem(title = title.orEmpty()),
        optionValue = TitleItem.DefaultTitleItem(title = optionValue ?: title.orEmpty())
    ) as T
}

/**
 * Every row is read as a client-menu item, regardless of its stored type. A null title becomes an
 * empty string.
 */
fun mapDatabaseToClientMenuOptionItemsList(parentEntryId: String, input: List<DatabaseOptionItem>): List<TypedOptionItem.ParticipantClientMenuOptionItem> {
    return input.sortedBy { it.sortId }.mapList { it.mapToClientMenuOptionItem(parentEntryId) }
}

private fun DatabaseOptionItem.mapToClientMenuOptionItem(parentEntryId: String) = TypedOptionItem.ParticipantClientMenuOptionItem(
    optionId = optionId,
    parentEntryId = parentEntryId,
    title = title.orEmpty()
)

fun mapDatabaseToSelectionsOptionItemsList(parentEntryId: String, input: List<DatabaseOptionItem>): List<SelectionsOptionItem> {
    return input.sortedBy { it.sortId }.mapList { it.mapToSelectionsOptionItem(parentEntryId) }
}

/**
 * The option value falls back to the title and, unlike the other readers, can stay null when both
 * are missing.
 */
private fun DatabaseOptionItem.mapToSelectionsOptionItem(parentEntryId: String) = SelectionsOptionItem(
    optionId = optionId,
    parentEntryId = parentEntryId,
    optionValue = optionValue ?: title
)

/**
 * A null carousel yields empty options and empty content rather than failing.
 */
internal fun mapToCarouselFormat(parentEntryId: String, input: DatabaseCarouselWithRelated?): CarouselFormat = CarouselFormat(
    options = mapToCarouselOptionItemsList(parentEntryId, input?.carouselItems.orEmpty()),
    content = input?.attachments?.map { mapToCarouselImage(it) }.orEmpty()
)

/**
 * Each carousel item becomes a TitleItemWithInteractions holding its image and title details. Its
 * buttons are sorted by their own sortId and are always read as TitleOptionItem.
 */
private fun mapToCarouselOptionItemsList(parentEntryId: String, input: List<DatabaseItemWithInteractionsWithRelated>) = input.mapList { interactionItemsWithRelated ->
    val itemWithInteractions = interactionItemsWithRelated.itemWithInteractions
    TitleItemWithInteractions(
        details = TitleImageItem(
            imageId = itemWithInteractions.imageId,
            title = itemWithInteractions.title,
            subTitle = itemWithInteractions.subTitle
        ),
        buttons = interactionItemsWithRelated.interactionItems.sortedBy { it.sortId }.mapList { it.mapToOptionItem<TypedOptionItem.TitleOptionItem>(parentEntryId) }
    )
}
