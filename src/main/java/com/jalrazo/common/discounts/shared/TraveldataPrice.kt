/*
 * Holds one price entry whose fields are all optional and default to null, so
 * kotlinx.serialization can decode input that leaves any of them out.
 */
package com.jalrazo.common.discounts.shared

import kotlinx.serialization.Serializable

@Serializable
data class TraveldataPrice(
    val start_date:String? = null,
    val type:String? = null,
    val value:Double? = null,
    val desc:String? = null
) {
    // Serialized, but not part of equals/hashCode/toString
    var cheapest:Boolean = false
}
