/*
 * Serializable code-and-text pair, used for TraveldataAddress city, state and country.
 */
package com.jalrazo.common.discounts.shared

import kotlinx.serialization.Serializable

@Serializable
data class CodeText(
    val code: String,
    val text: String
)
