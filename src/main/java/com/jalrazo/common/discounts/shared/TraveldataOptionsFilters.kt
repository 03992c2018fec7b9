package com.jalrazo.common.discounts.shared

import kotlinx.serialization.Serializable

/**
 * club_code has no default, so decoded input must contain it, even as null.
 */
@Serializable
data class TraveldataOptionsFilters(
    private var keyword: String? = null,
    var category_id: String? = null,
    private var club_code: String?
) {
    // Returns a new instance holding the same field values.
    fun clone_2(): TraveldataOptionsFilters {
        return TraveldataOptionsFilters(keyword, category_id, club_code)
    }
}
