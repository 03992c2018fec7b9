/*
 * Serializable value pairing a code with its display text; neither field has a default, so both
 * are required.
 */
package com.jalrazo.common.discounts.shared

import kotlinx.serialization.Serializable

@Serializable
data class TraveldataItemBrand(
    val code: String,
    val text: String
)
