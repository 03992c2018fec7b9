/*
 * Delivers wallet and device IDs, or a failure reason, through a callback.
 */
package com.elririo.omv.gpay.wallet_info

import com.elririo.omv.gpay.gpaystatus.GpayStatusModel

interface GpayWalletRepository {
    fun getwalletInfo(emitResponse: (GpayStatusModel) -> Unit)
}
