/*
 * Serializable query options: filters, a clustering flag, a result limit that defaults to 100, and
 * sort keys, which can be cloned or merged with an overriding set.
 */
package com.jalrazo.common.discounts.shared

import kotlinx.serialization.Serializable

@Serializable
data class TraveldataOptions(
    var filters: TraveldataOptionsFilters? = null,
    var clustered: Boolean? = null,
    var limit: Int = 100,
    var sort: MutableList<MutableList<String>>? = null
) {
    fun clone(): TraveldataOptions {
        return TraveldataOptions(filters = filters?.clone_2(), clustered = clustered, limit = limit, sort = sort?.toMutableList())
    }
    fun mergeOptions(options: TraveldataOptions?): TraveldataOptions {
        val newFilters = options?.filters ?: filters
        val newClustered = options?.clustered ?: clustered
        // Any non-null override wins and a null options keeps this limit, e.g. 100 merged with 50
        // gives 50.
        val newLimit = if (options?.limit == limit) {
            null
        } else {
            options?.limit
        }
        val newSort = options?.sort ?: sort
        return copy(filters = newFilters, clustered = newClustered, limit = newLimit ?: limit, sort = newSort)
    }
}
