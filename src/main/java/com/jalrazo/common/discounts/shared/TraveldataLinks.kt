/*
 * Serializable link record whose four String fields lack defaults, so each must be present when
 * decoding.
 */
package com.jalrazo.common.discounts.shared

import kotlinx.serialization.Serializable

@Serializable
data class TraveldataLinks(
    val id: String,
    val type: String,
    val url: String,
    val label: String
)
