/*
 * Serializable area given as an Int radius around a Double latitude and longitude.
 */
package com.jalrazo.common.discounts.shared

import kotlinx.serialization.Serializable

@Serializable
data class WithinRadius(
    val radius: Int,
    val latitude: Double,
    val longitude: Double
)
