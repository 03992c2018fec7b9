/*
 * Holds one shared default option set: no filters, unclustered, limit 100.
 */
package com.jalrazo.common.discounts.shared

private val DefaultTraveldataOptions: TraveldataOptions = TraveldataOptions(
    filters = null,
    clustered = false,
    limit = 100
)

fun getDefaultTraveldataOptions(): TraveldataOptions = DefaultTraveldataOptions
