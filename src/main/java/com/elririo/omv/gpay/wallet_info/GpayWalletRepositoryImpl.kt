/*
 * Reads the active wallet ID and then the stable hardware ID from the TapAndPay client inside a
 * coroutine. Each read is a Task made awaitable with asDeferred. If no wallet exists yet, one is
 * created before the wallet ID is read again. Each call reports one GpayStatusModel, and the
 * callback runs on a coroutine thread rather than the caller's thread.
 */
package com.elririo.omv.gpay.wallet_info

import android.content.Context
import android.util.Log
import com.elririo.omv.gpay.gpaystatus.GpayStatusModel
import com.elririo.omv.view.ICSWebViewActivity
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tapandpay.TapAndPayClient
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class GpayWalletRepositoryImpl(private val context: Context):GpayWalletRepository{
    private val tapAndPayClient = TapAndPayClient.getClient(context)
    override fun getwalletInfo(
        emitResponse: (GpayStatusModel) -> Unit
    ) {
        var hardwareID =""

        // GlobalScope is bound to no lifecycle, so the lookup keeps running after the caller goes
        // away.
        GlobalScope.launch {
            getActiveWalletID().also { walletID->
                getHardwareID().await().also {task ->
                    if (task.isSuccessful)
                        // A failed task leaves hardwareID empty instead of throwing.
                        hardwareID = task.result ?: ""
                }
                // Both IDs are checked together first, then the wallet ID alone, then the device
                // ID alone. For example, wallet "abc" with an empty device ID gives
                // "clientDeviceID is Empty".
                if(walletID.isNullOrEmpty() && hardwareID.isEmpty())
                    emitResponse(
                        GpayStatusModel(
                            isGpayAvailable = false,
                            gPayErrorReason = "clientDeviceID and clientWalletAccountID is empty"
                        )
                    )
                else
                    if (walletID.isNullOrEmpty())
                        emitResponse(
                            GpayStatusModel(
                                isGpayAvailable = false,
                                gPayErrorReason = "clientWalletAccountID is empty"
                            )
                        )
                    else {
                        if (hardwareID.isEmpty())
                            emitResponse(
                                GpayStatusModel(
                                    isGpayAvailable = false,
                                    gPayErrorReason = "clientDeviceID is Empty"
                                )
                            )
                        else{
                            Log.i("GlobalScope","$walletID && $hardwareID")
                            emitResponse(
                                GpayStatusModel(
                                    isGpayAvailable = true,
                                    hardwareID = hardwareID,walletId = walletID
                                )
                            )
                        }

                    }

            }
        }
    }
    /**
     * Returns an empty string when the lookup fails for any other status or the second attempt
     * also fails.
     */
    private suspend fun getActiveWalletID(): String {
        val taskWalletID = getWalletID().await()
        var walletId =""
        if (taskWalletID.isSuccessful)
            walletId = taskWalletID.result ?: ""
        else {
            val exception = taskWalletID.exception as ApiException
            // 15002: no active wallet yet, so create one and ask again
            if (exception.statusCode == 15002) {
                // The context must be an ICSWebViewActivity or the cast throws, and the second
                // lookup runs straight after this request is issued.
                tapAndPayClient.createWallet(
                    context as ICSWebViewActivity,
                    4
                )
                val taskWalletID2 = getWalletID().await()
                if (taskWalletID2.isSuccessful)
                    walletId = taskWalletID2.result ?: ""
            }
        }
        return walletId
    }
    /**
     * Each call starts a fresh client request.
     */
    private fun getHardwareID() = tapAndPayClient.stableHardwareId.asDeferred()
    private fun getWalletID() = tapAndPayClient.activeWalletId.asDeferred()
}
