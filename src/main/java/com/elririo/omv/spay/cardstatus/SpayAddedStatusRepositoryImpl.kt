/*
 * Asks the Samsung Pay SDK for the wallet's cards and reports whether any of them matches one of
 * the request's account tokens by last-four digits. A PartnerInfo built from the product id and
 * the shared bundle sets up the CardManager query. GetCardListener then emits one
 * SpayCardStatusResponse per callback, carrying the SDK's errorReason on failure.
 */
package com.elririo.omv.spay.cardstatus

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.elririo.omv.BuildConfigHelper
import com.elririo.omv.spay.getSpayBundleData
import com.elririo.omv.spay.cardstatus.model.AccountToken
import com.elririo.omv.spay.cardstatus.model.SpayCardStatusResponse
import com.elririo.spay.cardstatus.model.SpayCardStatusRequest
import com.samsung.android.sdk.samsungpay.v2.PartnerInfo
import com.samsung.android.sdk.samsungpay.v2.card.Card
import com.samsung.android.sdk.samsungpay.v2.card.CardManager
import com.samsung.android.sdk.samsungpay.v2.card.GetCardListener

class SpayAddedStatusRepositoryImpl(private val context: Context) : SpayAddedStatusRepository {

  override fun spayCardStatus(
      spayCardStatusRequest: SpayCardStatusRequest,
      emitResponse: (SpayCardStatusResponse) -> Unit
  ) {
    val extras: Bundle = getSpayBundleData()
    // The cast to String fails at runtime if the build-config lookup yields null or another type.
    val partnerInfo = PartnerInfo(
        BuildConfigHelper.getBuildConfigValue(
            context,
            "gradle_product_id"
        ) as String, extras
    )
    CardManager(context, partnerInfo).getAllCards(extras, object : GetCardListener {
      override fun onSuccess(list: List<Card>?) {
        var isCardAdded = false
        // A null or empty list emits provisioned=false with an empty reason.
        if (list != null && list.isNotEmpty()) {
          for (card in list) {
            if (card.cardInfo == null) {
              continue
            }
            val last4FPan = card.cardInfo.getString(
                "last4Fpan"
            )
            val last4DPan = card.cardInfo.getString(
                "last4Dpan"
            )
            card.cardInfo.getString("issuerName")
            val cardId = card.cardId
            Log.d(
                "SPAYSDK:ApiLevelTable", "last4FPan: " + last4FPan + " last4DPan: "
                    + last4DPan + ", cardId: " + cardId
                    + " ,spayCardStatusRequest: " + spayCardStatusRequest.toString()
            )
            // isCardAdded is overwritten for every card, so the break on the first match is what
            // keeps it true.
            isCardAdded = cardFoundInList(
                spayCardStatusRequest.accountTokens,
                last4FPan,
                last4DPan
            )
            if (isCardAdded) {
              break
            }
          }
          // Emitted once after the loop; it is false if every card was skipped or none matched.
          emitResponse(
              SpayCardStatusResponse(
                  provisioned = isCardAdded,
                  failureReason = ""
              )
          )
        } else {
          emitResponse(
              SpayCardStatusResponse(
                  provisioned = false,
                  failureReason = ""
              )
          )
        }
      }

      override fun onFail(i: Int, errorData: Bundle) {
        Log.d("SPAYSDK:ApiLevelTable", "onFail callback is called, errorCode=$i,errorData:$errorData")
        var errorReason = ""
        // Only the errorReason key is read; a missing key or a null value leaves the reason empty.
        for (key in errorData.keySet()) {
          when (key) {
            "errorReason" -> errorReason = errorData.get(key)?.toString() ?: ""
          }
        }
        emitResponse(
            SpayCardStatusResponse(
                provisioned = false,
                failureReason = errorReason
            )
        )
      }
    })
  }

  /**
   * Returns true when one token has tokenLast4 equal to last4DPan and accountLast4 equal to
   * last4FPan. For example, a token with tokenLast4 1234 and accountLast4 5678 matches 1234/5678
   * but not 1234/9999. An empty token list returns false.
   */
  private fun cardFoundInList(
    accountTokens: List<AccountToken>,
    last4FPan: String?,
    last4DPan: String?
  ): Boolean {
    for (accountToken in accountTokens) {
      if (accountToken.tokenLast4 == last4DPan && accountToken.accountLast4 == last4FPan) {
        return true
      }
    }
    return false
  }

}
