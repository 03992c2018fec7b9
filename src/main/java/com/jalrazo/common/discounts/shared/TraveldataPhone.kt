/*
 * Serializable phone entry with an optional text and extension.
 */
package com.jalrazo.common.discounts.shared

import kotlinx.serialization.Serializable

/**
 * Decoding requires type, which has no default.
 */
@Serializable
data class TraveldataPhone(
    private val text: String? = null,
    private val type: String,
    private val extension: String? = null
)
