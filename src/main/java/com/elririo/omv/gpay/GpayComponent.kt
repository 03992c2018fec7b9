/*
 * Factory object that builds a fresh repository for Google Pay status, wallet info or token status
 * on every call, each bound to the given context; no instance is cached or shared between calls.
 */
package com.elririo.omv.gpay

import android.content.Context
import com.elririo.omv.gpay.cardstatus.GpayTokenStatusRepositoryImpl
import com.elririo.omv.gpay.gpaystatus.repository.GetGpayStatusRepositoryImpl
import com.elririo.omv.gpay.wallet_info.GpayWalletRepositoryImpl

object GpayComponent {
    fun getGpayStatusRepository(context: Context): GetGpayStatusRepositoryImpl {
        return GetGpayStatusRepositoryImpl(context)
    }

    fun gpayWalletInfoRepository(context: Context): GpayWalletRepositoryImpl {
        return GpayWalletRepositoryImpl(context)
    }

    fun getTokenStatusRepository(context: Context): GpayTokenStatusRepositoryImpl {
        return GpayTokenStatusRepositoryImpl(context)
    }


}
