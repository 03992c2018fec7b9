package com.jalrazo.common.discounts.shared

/**
 * getDefaultTraveldataOptions returns this same object on every call.
 */
private val DefaultTraveldataOptions: TraveldataOptions = TraveldataOptions(
    value = null,
    searchByCategory = false,
    radius = 100,
    categories = listOf()
)

fun getDefaultTraveldataOptions(): TraveldataOptions = DefaultTraveldataOptions
