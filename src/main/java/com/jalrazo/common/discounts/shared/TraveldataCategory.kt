/*
 * Serializable category record: only items is readable from outside, though the four private
 * strings still serialize.
 */
package com.jalrazo.common.discounts.shared

import kotlinx.serialization.Serializable

@Serializable
data class TraveldataCategory(
    private val code: String,
    private val heading: String,
    private val name: String,
    private val image: String,
    val items: List<TraveldataItem>
)
