package com.jalrazo.common.discounts.shared

import kotlinx.serialization.Serializable

/**
 * Service information
 */
@Serializable
data class TraveldataServices(
    val title: CodeText? = null,
    val subtitle: CodeText? = null,
    val text: CodeText,
)
