/*
 * Serializable value pairing a tenant string with a domainUUID string.
 */
package com.jalrazo.common.discounts.shared

import kotlinx.serialization.Serializable

@Serializable
data class BlinkDomainConfig(
    val tenant: String,
    val domainUUID: String
)
