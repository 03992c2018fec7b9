/*
 * Serializable day entry with a label and an optional closed flag and shifts; absent fields become
 * null.
 */
package com.jalrazo.common.discounts.shared

import kotlinx.serialization.Serializable

@Serializable
data class TraveldataDay(
    private val day: String,
    private val closed: Boolean? = null,
    private val shifts: List<TraveldataShift>? = null
)
