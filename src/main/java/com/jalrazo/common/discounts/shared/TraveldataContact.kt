/*
 * Serializable contact record whose fields are all private, yet kotlinx.serialization still
 * encodes and decodes each of them, including the phone list.
 */
package com.jalrazo.common.discounts.shared

import kotlinx.serialization.Serializable

@Serializable
data class TraveldataContact(
    private val type: String,
    private val title: String,
    private val firstName: String,
    private val lastName: String,
    private val languages: String,
    private val email: String,
    private val phones: List<TraveldataPhone>
)
