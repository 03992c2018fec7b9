package com.jalrazo.common.discounts.shared

import kotlinx.serialization.Serializable

/**
 * Source system organization on the status object
 */
@Serializable
data class TraveldataResponseStatusSourceSystemOrg(
    val code: String,
    val name: String,
)
