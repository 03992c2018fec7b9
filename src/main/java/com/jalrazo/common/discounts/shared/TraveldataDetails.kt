/*
 * Serializable details record with a required type and an optional text and data list; each data
 * element is encoded through TraveldataDetailsDataSerializer.
 */
package com.jalrazo.common.discounts.shared

import kotlinx.serialization.Serializable

@Serializable
data class TraveldataDetails(
    val type: String,
    private val text: String? = null,
    val data: List<@Serializable(with = TraveldataDetailsDataSerializer::class)
    TraveldataDetailsData>? = null
)
