/*
 * Holds indicator text that arrives as either a string or a boolean, at most one field set per
 * decode.
 */
package com.jalrazo.common.discounts.shared

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KeepGeneratedSerializer
import kotlinx.serialization.Serializable

@OptIn(ExperimentalSerializationApi::class)
@KeepGeneratedSerializer
@Serializable(with = TraveldataIndicatorTextSerializer::class)
data class TraveldataIndicatorText(
    private val textString: String? = null,
    private val textBoolean: Boolean? = null
)
