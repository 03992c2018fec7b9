/*
 * Converts attachment and rich-link data between the network's FileAsset models and Room database
 * rows, in both directions. On write, each asset is stored under the id of the entry being saved.
 * On read, a generic asset is built first, then turned into an image, PDF or generic subtype based
 * on the stored MIME type. Rich links are stored as one flat row holding both image and link
 * fields. On read that row is split back into an image and a link item, and the caller supplies
 * the text. Carousel images have their own mappers, and those do not restore upload results on
 * read.
 */
package com.salesforce.android.smi.database.mapper.entryPayload.component

import com.salesforce.android.smi.common.internal.util.FileUtil
import com.salesforce.android.smi.database.mapper.mapList
import com.salesforce.android.smi.database.room.model.entryPayload.message.component.DatabaseAttachment
import com.salesforce.android.smi.database.room.model.entryPayload.message.component.DatabaseRichLink
import com.salesforce.android.smi.database.room.model.entryPayload.message.component.messageUpdated.DatabaseAttachmentUploadResult
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.AttachmentType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.richLink.LinkItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat

fun mapToDatabaseAttachmentList(entryId: String, input: List<FileAsset>): List<DatabaseAttachment> =
    input.mapList { item -> mapToDatabaseAttachment(entryId, item) }

/**
 * The entryId argument, not the asset's own parentEntryId, becomes the row's parent. This ties
 * every stored attachment to the entry currently being saved.
 */
fun mapToDatabaseAttachment(entryId: String, input: FileAsset): DatabaseAttachment = DatabaseAttachment(
    id = input.id,
    name = input.name,
    mimeType = input.fileMimeType,
    url = input.url,
    attachmentUploadResult = input.attachmentUploadResult?.let { DatabaseAttachmentUploadResult(it) },
    parentEntryId = entryId
)

internal fun mapToAttachment(input: DatabaseAttachment): FileAsset {
    val genericAssetDomain = FileAsset.GenericAsset(
        input.id,
        input.parentEntryId,
        input.url,
        input.name,
        null,
        input.mimeType,
        input.toDomainAttachmentUploadResult()
    )
    // The PDF check runs first and decides Pdf on its own. Otherwise the parent part of the MIME
    // type is looked up with enumValueOfOrDefault.
    val attachmentType: AttachmentType = when (FileUtil.isPdf(input.mimeType)) {
        true -> AttachmentType.Pdf
        false -> AttachmentType.enumValueOfOrDefault(FileUtil.getParentMimeType(input.mimeType))
    }
    // The Image and Pdf subtypes copy the generic asset's fields one by one. Any type that
    // resolves to neither returns the generic asset itself, unchanged.
    return when (attachmentType) {
        AttachmentType.Image -> with(genericAssetDomain) {
            FileAsset.ImageAsset(
                id = id,
                parentEntryId = parentEntryId,
                url = url,
                name = name,
                fileMimeType = mimeType,
                attachmentUploadResult = attachmentUploadResult
            )
        }
        AttachmentType.Pdf -> with(genericAssetDomain) {
            FileAsset.PdfAsset(
                id = id,
                parentEntryId = parentEntryId,
                url = url,
                name = name,
                fileMimeType = mimeType,
                attachmentUploadResult = attachmentUploadResult
            )
        }
        else -> genericAssetDomain
    }
}

/**
 * Unlike mapToAttachment, no upload result is mapped on this path, even though the carousel write
 * path stores one.
 */
internal fun mapToCarouselImage(input: DatabaseAttachment) = FileAsset.ImageAsset.CarouselImage(
    id = input.id,
    parentEntryId = input.parentEntryId,
    url = input.url,
    name = input.name,
    fileMimeType = input.mimeType
)

/**
 * The row's title is wrapped in a TitleLinkItem. The text is not stored in this row and must come
 * from the caller.
 */
fun mapToRichLink(input: DatabaseRichLink, text: String) = StaticContentFormat.RichLinkFormat(
    image = FileAsset.ImageAsset.RichLinkImage(
        id = input.imageId,
        parentEntryId = input.parentEntryId,
        url = input.assetUrl,
        name = input.name,
        fileMimeType = input.mimeType,
        description = input.description
    ),
    linkItem = LinkItem(
        url = input.url,
        titleItem = TitleItem.TitleLinkItem(title = input.title)
    ),
    text = text
)

/**
 * A null image URL is stored as an empty assetUrl, so reading it back gives an empty string rather
 * than null.
 */
fun mapToDatabaseRichLink(entryId: String, image: FileAsset.ImageAsset.RichLinkImage, linkItem: LinkItem) = DatabaseRichLink(
    imageId = image.id,
    title = linkItem.titleItem.title,
    url = linkItem.url,
    assetUrl = image.url.orEmpty(),
    mimeType = image.fileMimeType,
    description = image.description,
    name = image.name,
    parentEntryId = entryId
)

/**
 * This carousel overload takes its parameters in the reverse order from the FileAsset overload. It
 * builds each row inline with the same field mapping, and it keeps the upload result.
 */
fun mapToDatabaseAttachmentList(content: List<FileAsset.ImageAsset.CarouselImage>, entryId: String): List<DatabaseAttachment> {
    return content.map { image ->
        DatabaseAttachment(
            id = image.id,
            name = image.name,
            mimeType = image.fileMimeType,
            url = image.url,
            attachmentUploadResult = image.attachmentUploadResult?.let { DatabaseAttachmentUploadResult(it) },
            parentEntryId = entryId
        )
    }
}
