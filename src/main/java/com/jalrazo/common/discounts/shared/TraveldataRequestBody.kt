/*
 * Request body that needs meta but can omit withinRadius and withinExtent; either one left out
 * becomes null when decoded.
 */
package com.jalrazo.common.discounts.shared

import kotlinx.serialization.Serializable

@Serializable
data class TraveldataRequestBody(
    val meta: TraveldataRequestBodyMeta,
    val withinRadius: WithinRadius? = null,
    val withinExtent: WithinExtent? = null
) {
    // Serialized, but not part of equals/hashCode/toString
    val types: TraveldataRequestBodyTypes = TraveldataRequestBodyTypes()
}
