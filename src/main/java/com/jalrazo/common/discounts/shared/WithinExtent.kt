/*
 * Serializable extent held as two TraveldataLatLng values, lowerLeft and upperRight.
 */
package com.jalrazo.common.discounts.shared

import kotlinx.serialization.Serializable

@Serializable
data class WithinExtent(val lowerLeft: TraveldataLatLng, val upperRight: TraveldataLatLng)
