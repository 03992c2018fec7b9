/*
 * Serializable named, typed group of days; every field is private.
 */
package com.jalrazo.common.discounts.shared

import kotlinx.serialization.Serializable

@Serializable
data class TraveldataHours(
    private val name: String,
    private val type: String,
    private val days: List<TraveldataDay>
)
