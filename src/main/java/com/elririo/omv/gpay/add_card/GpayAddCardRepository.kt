/*
 * Declares the single operation for pushing a card into Google Pay.
 */
package com.elririo.omv.gpay.add_card

import com.elririo.omv.gpay.add_card.model.GpayPushProvisionRequestModel

interface GpayAddCardRepository {
  fun addCard(gpayPushProvisionRequestModel: GpayPushProvisionRequestModel)
}
