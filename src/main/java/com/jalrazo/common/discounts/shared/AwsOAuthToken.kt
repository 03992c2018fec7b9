/*
 * Models an OAuth token response for kotlinx.serialization and stamps each instance with an expiry
 * time derived from expires_in. That time is local wall-clock time in the system default zone.
 */
package com.jalrazo.common.discounts.shared

import kotlin.time.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.plus
import kotlinx.datetime.serializers.LocalDateTimeIso8601Serializer
import kotlinx.datetime.toLocalDateTime
import kotlinx.serialization.Serializable

/**
 * A null expires_in counts as zero seconds, so expires_date equals creation time.
 */
@Serializable
data class AwsOAuthToken(
    val token_type: String? = null,
    val access_token: String? = null,
    private val expires_in: Int? = null,
    private val error: String? = null
) {
    // Not part of equals/hashCode/toString; defaults to now + expires_in seconds
    @Serializable(with = LocalDateTimeIso8601Serializer::class)
    val expires_date: LocalDateTime = Clock.System.now()
        .plus(expires_in ?: 0, DateTimeUnit.SECOND, TimeZone.currentSystemDefault())
        .toLocalDateTime(TimeZone.currentSystemDefault())

    /**
     * Set once at creation: true whenever error is non-null, even if access_token is also set.
     */
    private val isError: Boolean = error != null
}
