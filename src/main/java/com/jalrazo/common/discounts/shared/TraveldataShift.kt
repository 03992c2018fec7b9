package com.jalrazo.common.discounts.shared

import kotlinx.serialization.Serializable

/**
 * Shift open and close object
 */
@Serializable
data class TraveldataShift(
    val open: String,
    val close: String,
)
