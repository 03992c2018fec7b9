/*
 * Serializable value pairing a video's type and url strings, keyed by property name.
 */
package com.jalrazo.common.discounts.shared

import kotlinx.serialization.Serializable

@Serializable
data class TraveldataVideos(val type: String, val url: String)
