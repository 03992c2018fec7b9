/*
 * Serializable indicator pairing a type string with its decoded text.
 */
package com.jalrazo.common.discounts.shared

import kotlinx.serialization.Serializable

@Serializable
data class TraveldataIndicator(
    private val type: String,
    private val text: TraveldataIndicatorText
)
