/*
 * Holds one serializable discount offer; the three descriptions are public, while type, dates,
 * partner, phones, states and media stay private.
 */
package com.jalrazo.common.discounts.shared

import kotlinx.serialization.Serializable

@Serializable
data class TraveldataDiscount(
    private val discountType: String,
    private val offerType: String,
    val offerDescription: String,
    val offerShortDescription: String,
    val offerVeryShortDescription: String,
    private val offerStartDate: String,
    private val offerEndDate: String,
    private val partnerDescription: String,
    private val phones: List<TraveldataPhone>,
    private val states: List<String>,
    private val media: TraveldataMedia,
) {
    // Serialized, but left out of equals, hashCode and toString
    var offerValue: String = ""
    /**
     * Because it sits in the body, copy() leaves it out and the copy starts again from an empty
     * string.
     */
    var offerValueDesc: String = ""
}
