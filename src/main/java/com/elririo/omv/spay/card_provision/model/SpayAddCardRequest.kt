/*
 * Carries card type, tokenization provider and payload for an add-card request.
 */
package com.elririo.omv.spay.card_provision.model

data class SpayAddCardRequest(
    private val cardType: String,
    private val tokenizationProvider: String,
    val provisioningPayload: String
)
