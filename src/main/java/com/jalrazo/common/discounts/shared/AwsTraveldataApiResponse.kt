/*
 * Wraps a traveldata API result, an optional error message plus optional items, with value-based
 * equality.
 */
package com.jalrazo.common.discounts.shared

class AwsTraveldataApiResponse(private val error: String?, val items: List<TraveldataItem>?) {
    /**
     * Computed once at construction from whether error is non-null, independently of items.
     */
    val isError: Boolean = error != null

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }

        if (other !is AwsTraveldataApiResponse) {
            return false
        }

        if (error != other.error) {
            return false
        }

        if (items != other.items) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        // Combines both hash codes like a data class does; a null error or items contributes 0.
        return 31 * (error.hashCode()) + (items.hashCode())
    }

    override fun toString(): String {
        return "AwsTraveldataApiResponse(error=$error, items=$items)"
    }
}
