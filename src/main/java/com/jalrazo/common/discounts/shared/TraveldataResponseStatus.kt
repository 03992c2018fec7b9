/*
 * Describes the status block of a travel-data reply: a code, a description and a nested source
 * system. All three are required, so decoding fails when any one is missing. Equality goes field
 * by field, and the source system is compared through its own equals.
 */
package com.jalrazo.common.discounts.shared

import kotlinx.serialization.Serializable

@Serializable
public class TraveldataResponseStatus(
    private val statusCode: String,
    private val statusDescription: String,
    private val sourceSystem: TraveldataResponseStatusSourceSystem,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TraveldataResponseStatus) return false

        if (this.statusCode != other.statusCode) return false
        if (this.statusDescription != other.statusDescription) return false
        if (this.sourceSystem != other.sourceSystem) return false
        return true
    }

    override fun hashCode(): Int {
        // Combines the same three fields that equals checks with the usual 31 multiplier, so equal
        // statuses hash alike.
        var result = statusCode.hashCode()
        result = 31 * result + statusDescription.hashCode()
        result = 31 * result + sourceSystem.hashCode()
        return result
    }

    override fun toString(): String {
        return "TraveldataResponseStatus(statusCode=$statusCode, statusDescription=$statusDescription, sourceSystem=$sourceSystem)"
    }
}
