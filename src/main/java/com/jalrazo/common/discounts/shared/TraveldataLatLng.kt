/*
 * Serializable pair of Double coordinates with no defaults, so both must be present when decoding.
 */
package com.jalrazo.common.discounts.shared

import kotlinx.serialization.Serializable

@Serializable
data class TraveldataLatLng(
    val latitude: Double,
    val longitude: Double
)
