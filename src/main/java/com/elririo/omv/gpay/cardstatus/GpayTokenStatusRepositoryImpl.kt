/*
 * Checks whether the TapAndPay token status lookup succeeds for any of a card's account tokens,
 * and reports the result through a callback. tokenStatus runs the check once. registerGpayListener
 * installs a data-change listener that reruns the same check whenever wallet data changes. Each
 * check queries every token in parallel, waits for all of them, then emits one
 * GpayTokenStatusResponse.
 */
package com.elririo.omv.gpay.cardstatus

import android.content.Context
import android.util.Log

import com.elririo.omv.gpay.add_card.model.GpayGetPushProvisioningInfo
import com.elririo.omv.gpay.wallet_info.asDeferred
import com.google.android.gms.tapandpay.TapAndPay
import com.google.android.gms.tapandpay.TapAndPayClient
import com.google.android.gms.tasks.Task

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

class GpayTokenStatusRepositoryImpl(private val context: Context): GpayTokenStatusRepository {

    private val tapAndPayClient = TapAndPayClient.getClient(context)

    /**
     * Looks up a token by reference id, always under the Visa token provider, and wraps the
     * TapAndPay task as a deferred.
     */
    private fun getTokeStatus(tokenReferenceId: String): CompletableDeferred<out Any> {
        val tapAndPayTask = tapAndPayClient.getTokenStatus(TapAndPay.TOKEN_PROVIDER_VISA,
            tokenReferenceId)
        return tapAndPayTask.asDeferred()
    }

    override fun tokenStatus(gPayPushProvisioningInfo: GpayGetPushProvisioningInfo,
                             emitResponse: (GpayTokenStatusResponse) -> Unit) {
        invokeTokenStatusAPI(gPayPushProvisioningInfo, emitResponse)
    }

    override fun registerGpayListener(gPayPushProvisioningInfo: GpayGetPushProvisioningInfo,
                                      emitResponse: (GpayTokenStatusResponse)->Unit) {

        registerDataChange(tapAndPayClient) {
            Log.i("Gpay registerDataChange", "invoked")
            invokeTokenStatusAPI(gPayPushProvisioningInfo, emitResponse)
        }
    }

    private fun invokeTokenStatusAPI(gPayPushProvisioningInfo: GpayGetPushProvisioningInfo,
                                     emitResponse: (GpayTokenStatusResponse)->Unit) {
        // Starts false, so an empty token list yields provisioned false without any lookup.
        var tokenCardFlag = false
        var failReason = ""
        GlobalScope.launch {
            if (!gPayPushProvisioningInfo.accountTokens.isNullOrEmpty()) {
                // Query the status of every token in parallel; any successful lookup marks the card as provisioned
                val list = gPayPushProvisioningInfo.accountTokens.map { accountToken ->
                    async(Dispatchers.IO) {
                        getTokeStatus(accountToken.tokenDeviceRefId).await()
                    }
                }.awaitAll()

                // Each result is cast to Task and checked for success, so one successful lookup
                // out of three is enough to set the flag.
                list.forEach { any ->  if ((any as Task<*>).isSuccessful) tokenCardFlag = true}
            }
            // emitResponse runs inside the GlobalScope coroutine on a background thread, not on
            // the caller's thread.
            emitResponse(GpayTokenStatusResponse(tokenCardFlag, failReason))
        }
    }

    companion object {

        /**
         * Shared by every instance and holds the most recently registered listener, so that
         * listener can be removed on the client passed in before a new one replaces it.
         */
        var dataChangedListener: TapAndPay.DataChangedListener? = null

        private fun registerDataChange(tapAndPayClient: TapAndPayClient,
                                       emitResponse:()->Unit) {

            // Only one listener is kept registered at a time
            if(dataChangedListener != null) {
                Log.i("Gpay registerDataChange", "removeDataChangedListener invoked")
                tapAndPayClient.removeDataChangedListener(dataChangedListener)
            }

            dataChangedListener = object: TapAndPay.DataChangedListener {
                override fun onDataChanged() {
                    emitResponse.invoke()
                }
            }

            Log.i("Gpay registerDataChange", "registerDataChangedListener added")

            tapAndPayClient.registerDataChangedListener(dataChangedListener!!)

        }
    }
}
