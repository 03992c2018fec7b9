/*
 * Lists facility kinds, each constant privately keeping a string equal to its own name.
 */
package com.jalrazo.common.discounts.shared

/**
 * Type of TravelData facility
 */
enum class TraveldataType(private val value: String) {
    fuel("fuel"),
    evcs("evcs"),
    discount("discount"),
    aar("aar"),
    office("office"),
}
