/*
 * Contract for adding a card to Samsung Pay; the outcome arrives through the emitResponse
 * callback, not a return value.
 */
package com.elririo.omv.spay.card_provision

import com.elririo.omv.spay.card_provision.model.SpayAddCardRequest
import com.elririo.omv.spay.card_provision.model.SpayAddCardResponse

interface AddCardToSpayRepository {
    fun addCardToSPay(
        spayAddCardRequest: SpayAddCardRequest,
        emitResponse: (spayAddCardResponse: SpayAddCardResponse) -> Unit
    )
}
