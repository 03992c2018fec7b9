/*
 * Pushes a card into Samsung Pay. The request's provisioning payload goes into an AddCardInfo, and
 * partner info is built from the app's product id and the bundle from getSpayBundleData.
 * CardManager.addCard then reports back through a listener. Only onSuccess and onFail call
 * emitResponse, each mapping the result to a SpayAddCardResponse; progress is only logged.
 */
package com.elririo.omv.spay.card_provision

import android.content.Context
import android.os.Bundle
import android.util.Log

import com.elririo.omv.BuildConfigHelper
import com.elririo.omv.spay.ErrorCode
import com.elririo.omv.spay.getSpayBundleData
import com.elririo.omv.spay.card_provision.model.SpayAddCardRequest
import com.elririo.omv.spay.card_provision.model.SpayAddCardResponse
import com.samsung.android.sdk.samsungpay.v2.PartnerInfo
import com.samsung.android.sdk.samsungpay.v2.card.AddCardInfo
import com.samsung.android.sdk.samsungpay.v2.card.AddCardListener
import com.samsung.android.sdk.samsungpay.v2.card.Card
import com.samsung.android.sdk.samsungpay.v2.card.CardManager

class AddCardToSpayRepositoryImpl(private val context: Context) : AddCardToSpayRepository {
    override fun addCardToSPay(
        spayAddCardRequest: SpayAddCardRequest,
        emitResponse: (spayAddCardResponse: SpayAddCardResponse) -> Unit
    ) {
        val partnerInfo = PartnerInfo(
            BuildConfigHelper.getBuildConfigValue(context, "gradle_product_id") as String,
            getSpayBundleData()
        )

        val addCardInfo = Bundle()
        // The payload is passed through under the provisionPayload key without checks.
        addCardInfo.putString("provisionPayload", spayAddCardRequest.provisioningPayload)
        val cardInfo = AddCardInfo("CREDIT", "VI", addCardInfo)
        val listener = object : AddCardListener {
            override fun onSuccess(status: Int, card: Card) {
                emitResponse(SpayAddCardResponse("success"))
                Log.d("Spay", "doAddCard onSuccess callback is called")
            }

            override fun onFail(errorCode: Int, errorData: Bundle) {
                // The message pairs the raw code with its constant name; for example, code 12345
                // absent from the map gives "12345 : Unknown". A new ErrorCode rebuilds its map by
                // reflection on each failure.
                emitResponse(SpayAddCardResponse("failure", "$errorCode : ${ErrorCode().getErrorCodeName(errorCode)}"))
                Log.d("Spay", "Error Code $errorCode EXTRA_ERROR_REASON code:${errorData.get("errorReason")}")
            }

            override fun onProgress(currentCount: Int, totalCount: Int, bundleData: Bundle) {
                Log.d("Spay", "doAddCard onProgress : $currentCount / $totalCount")
            }
        }
        CardManager(context, partnerInfo).addCard(cardInfo, listener)
    }
}
