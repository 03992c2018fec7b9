/*
 * Bridges Samsung Pay repositories to a web view. Each public method starts a repository request,
 * and the callback's model is turned into JSON and passed to the hosting ICSWebViewActivity's
 * invokeJavaScriptMethod. The stored context is cast to ICSWebViewActivity whenever a result
 * arrives, so it must be that activity or the cast throws ClassCastException.
 */
package com.elririo.omv.spay

import android.content.Context
import android.util.Log

import com.elririo.omv.spay.activate.repository.GetSpayActivateRepository
import com.elririo.omv.spay.card_provision.AddCardToSpayRepository
import com.elririo.omv.spay.card_provision.model.SpayAddCardRequest
import com.elririo.omv.spay.spaystatus.model.SpayStatusModel
import com.elririo.omv.spay.spaystatus.repository.GetSpayStatusRepository
import com.elririo.omv.spay.wallet_info.SpayWalletRepository
import com.elririo.omv.view.ICSWebViewActivity

class SpayController(private val context: Context) {

    companion object {
        /**
         * Builds a new controller on every call; no instance is kept.
         */
        fun getInstance(context: Context): SpayController {
            return SpayController(context)
        }
    }

    fun initSpayStatus(
        spayStatusRepository: GetSpayStatusRepository,
        spayWalletRepository: SpayWalletRepository,
        pushProvisionStart: Boolean
    ) {
        // The push-provisioning flag is set on the status model before branching, so it is already
        // present when the model goes to the wallet lookup or straight to the page.
        spayStatusRepository.getSpayStatus { spayStatusModel ->
            spayStatusModel.pushProvisioningStart = pushProvisionStart
            if (spayStatusModel.isSpayAvailable) {
                spayWalletRepository.getwalletInfo(spayStatusModel, { spayStatusWalletInfoModel ->
                    invokeJSWithSpayStatus(
                        spayStatusWalletInfoModel
                    )
                })
            } else {
                invokeJSWithSpayStatus(spayStatusModel)
            }
        }
    }

    // UI callback to emit Samsung Pay status
    internal fun invokeJSWithSpayStatus(spayStatus: SpayStatusModel) {
        // When the JSON result is null it is dropped without notice, and the page gets no message.
        val nativeMessage1 = spayStatus.toJson()
        if (nativeMessage1 != null) {
            Log.d("NativeMessage", nativeMessage1.toString())
            (context as ICSWebViewActivity).invokeJavaScriptMethod(nativeMessage1)
        }
    }

    fun addCard(
        spayStatusRepository: AddCardToSpayRepository,
        spayAddCardRequest: SpayAddCardRequest,
    ) {
        Log.d("Spay addCard", "Add card request received")
        spayStatusRepository.addCardToSPay(spayAddCardRequest) { spayAddCardResponse ->
            val activity = context as ICSWebViewActivity
            spayAddCardResponse.toJson()?.let { activity.invokeJavaScriptMethod(it) }
        }
    }

    fun activateSpay(spayActivateRepository: GetSpayActivateRepository) {
        // The activity flag is set right after the activation request is issued, not when
        // activation finishes.
        spayActivateRepository.activateSpay()
        (context as ICSWebViewActivity).samsungPayActivationInitiated = true
    }
}
