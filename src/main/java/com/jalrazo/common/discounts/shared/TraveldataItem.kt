/*
 * Holds one travel data item as a kotlinx-serializable data class that encodes itself to JSON;
 * only distance and the body fields are mutable.
 */
package com.jalrazo.common.discounts.shared

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * Decoding fails unless every constructor property without a default, such as brand or phones, is
 * present.
 */
@Serializable
data class TraveldataItem(
    val id: Int,
    val type: TraveldataType,
    private val subType: String,
    val name: String,
    private val slug: String,
    val position: TraveldataLatLng,
    var distance: Double = 0.0,
    private val brand: TraveldataItemBrand,
    private val prices: List<TraveldataPrice>,
    private val addresses: List<TraveldataAddress>,
    private val contacts: List<TraveldataContact> = emptyList(),
    private val phones: List<TraveldataPhone>,
    private val hours: List<TraveldataHours> = emptyList(),
    private val indicators: List<TraveldataIndicator>,
    val details: List<TraveldataDetails> = emptyList(),
    private val services: List<TraveldataServices> = emptyList(),
    val discounts: List<TraveldataDiscount> = emptyList(),
    private val media: TraveldataMedia? = null,
)
{
    // Serialized, but kept out of equals/hashCode/toString
    var isNearbyDeal: Boolean = false
    var mod_code: String? = null
    var bestOfferValue: String? = null
    var bestOfferValueDesc: String? = null

    fun encodeToString(): String {
        // The default Json skips values still at their defaults, so a null mod_code or empty
        // discounts are omitted.
        return Json.encodeToString(TraveldataItem.serializer(), this)
    }
}
