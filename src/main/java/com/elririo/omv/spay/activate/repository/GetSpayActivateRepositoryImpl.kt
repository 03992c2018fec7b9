/*
 * Starts Samsung Pay activation. Partner info is built from the app's product id and an APP2APP
 * service-type bundle, then activateSamsungPay is called on a fresh SamsungPay client. Nothing is
 * returned to the caller.
 */
package com.elririo.omv.spay.activate.repository

import android.content.Context
import android.os.Bundle

import com.elririo.omv.BuildConfigHelper
import com.samsung.android.sdk.samsungpay.v2.PartnerInfo
import com.samsung.android.sdk.samsungpay.v2.SamsungPay
import com.samsung.android.sdk.samsungpay.v2.SpaySdk

class GetSpayActivateRepositoryImpl(private val context: Context) : GetSpayActivateRepository {
    override fun activateSpay() {
        val extraData = Bundle() // Bundle carrying the partner service type
        extraData.putString(
            "PartnerServiceType",
            SpaySdk.ServiceType.APP2APP.toString()
        )

        // The cast throws if the value is null or not a String.
        val partnerInfo = PartnerInfo(BuildConfigHelper.getBuildConfigValue(context, "gradle_product_id") as String, extraData)
        val mSamsungPay = SamsungPay(context, partnerInfo)

        mSamsungPay.activateSamsungPay()
    }
}
