/*
 * Serializable holder for an app id and club, both kept private.
 */
package com.jalrazo.common.discounts.shared

import kotlinx.serialization.Serializable

@Serializable
data class TraveldataRequestBodyMeta(
    private val appid: String,
    private val club: String
)
