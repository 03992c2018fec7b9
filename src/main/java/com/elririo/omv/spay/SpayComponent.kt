/*
 * Factory functions that build a new repository implementation around the given Context on each
 * call. Nothing is cached, so every caller gets its own instance. The concrete types returned here
 * are what SpayController's methods accept through their repository interfaces.
 */
package com.elririo.omv.spay

import android.content.Context

import com.elririo.omv.spay.activate.repository.GetSpayActivateRepositoryImpl
import com.elririo.omv.spay.card_provision.AddCardToSpayRepositoryImpl
import com.elririo.omv.spay.spaystatus.repository.GetSpayStatusRepositoryImpl
import com.elririo.omv.spay.wallet_info.SpayWalletRepositoryImpl

object SpayComponent {
    fun getSpayStatusRepository(context: Context): GetSpayStatusRepositoryImpl =
        GetSpayStatusRepositoryImpl(context)

    fun getSpayWalletRepository(context: Context): SpayWalletRepositoryImpl =
        SpayWalletRepositoryImpl(context)

    fun addCardToSpayRepository(context: Context): AddCardToSpayRepositoryImpl =
        AddCardToSpayRepositoryImpl(context)

    fun getSpayActivateRepository(context: Context): GetSpayActivateRepositoryImpl =
        GetSpayActivateRepositoryImpl(context)
}
