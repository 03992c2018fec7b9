/*
 * Holds one thumbnail and lists of images, videos and links for serialization; @EncodeDefault
 * keeps the empty defaults in the encoded output.
 */
package com.jalrazo.common.discounts.shared

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.Serializable

@OptIn(ExperimentalSerializationApi::class)
@Serializable
data class TraveldataMedia(
    @EncodeDefault val thumbnail: String = "",
    @EncodeDefault val images: List<TraveldataImages> = emptyList(),
    @EncodeDefault val videos: List<TraveldataVideos> = emptyList(),
    @EncodeDefault val links: List<TraveldataLinks> = emptyList()
)
