/*
 * Serializable address record whose city, state/province and country each hold a code plus text.
 */
package com.jalrazo.common.discounts.shared

import kotlinx.serialization.Serializable

/**
 * No field has a default, so decoding fails unless every key is present.
 */
@Serializable
data class TraveldataAddress(
    val type: String,
    val addressLine1: String,
    val addressLine2: String,
    val postalCode: String,
    val city: CodeText,
    val stateProv: CodeText,
    val countryName: CodeText,
)
