/*
 * Declares a callback-based lookup that fills wallet details into a status model.
 */
package com.elririo.omv.spay.wallet_info

import com.elririo.omv.spay.spaystatus.model.SpayStatusModel

interface SpayWalletRepository {
    fun getwalletInfo(model: SpayStatusModel,emitResponse: (SpayStatusModel) -> Unit)
}
