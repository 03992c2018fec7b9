/*
 * Serializable pair of an image type and its URL.
 */
package com.jalrazo.common.discounts.shared

import kotlinx.serialization.Serializable

@Serializable
data class TraveldataImages(
    private val type: String,
    private val url: String
)
