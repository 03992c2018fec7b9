/*
 * Fetches the Samsung Pay wallet user ID and device ID and hands the caller an updated status
 * model through emitResponse. A partner info, built from the gradle_product_id build value plus an
 * app-to-app service type, opens the SDK. The listener then either copies both IDs into the given
 * model or handles the failure.
 */
package com.elririo.omv.spay.wallet_info

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.elririo.omv.BuildConfigHelper
import com.elririo.omv.spay.spaystatus.model.SpayStatusModel
import com.samsung.android.sdk.samsungpay.v2.PartnerInfo
import com.samsung.android.sdk.samsungpay.v2.SamsungPay
import com.samsung.android.sdk.samsungpay.v2.SpaySdk
import com.samsung.android.sdk.samsungpay.v2.StatusListener

class SpayWalletRepositoryImpl(private val context: Context) : SpayWalletRepository {
    override fun getwalletInfo(
        spayStatusModel: SpayStatusModel,
        emitResponse: (SpayStatusModel) -> Unit
    ) {
        val extraData = Bundle()
        // The service type goes in as its enum string under the PartnerServiceType key.
        extraData.putString("PartnerServiceType", SpaySdk.ServiceType.APP2APP.toString())

        // The build value must resolve to a String, or the cast throws.
        val partnerInfo = PartnerInfo(
            BuildConfigHelper.getBuildConfigValue(context, "gradle_product_id") as String,
            extraData
        )

        // onSuccess reads back exactly these two keys from the returned bundle.
        val keys: List<String> = listOf(
            SamsungPay.WALLET_USER_ID,
            SamsungPay.DEVICE_ID
        )

        val statusListener = object : StatusListener {
            override fun onSuccess(status: Int, walletData: Bundle) {
                Log.d("Spay", "onSuccess callback is called, status=$status,walletData:$walletData")
                // The copy keeps the model's other fields. The !! makes a missing ID throw instead
                // of emitting.
                emitResponse(
                    spayStatusModel.copy(
                        walletId = walletData.getString(SamsungPay.WALLET_USER_ID)!!,
                        hardwareID = walletData.getString(SamsungPay.DEVICE_ID)!!
                    )
                )
            }

            override fun onFail(errorCode: Int, errorData: Bundle) {
                Log.d("Spay", "onFail callback is called, errorCode=$errorCode,errorData:$errorData")
                // Stays empty unless the error bundle holds an errorReason entry.
                var errorReason = ""
                for (key in errorData.keySet()) {
                    when (key) {
                        "errorReason" -> {
                            errorReason = errorData[key]?.toString() ?: ""
                        }
                    }
                }
                // An available model that is SPAY_NOT_READY is passed through unchanged. Any other
                // model becomes unavailable, for example errorCode -7 yields "OnFail: Unknown
                // error code: -7".
                if (spayStatusModel.isSpayAvailable && spayStatusModel.sPayStatus == "SPAY_NOT_READY") {
                    emitResponse(spayStatusModel)
                } else {
                    emitResponse(
                        SpayStatusModel(
                            isSpayAvailable = false,
                            sPayStatus = "OnFail: Unknown error code: $errorCode",
                            sPayErrorReason = errorReason
                        )
                    )
                }
            }
        }

        // A new SamsungPay instance is created on every call.
        SamsungPay(context, partnerInfo).getWalletInfo(keys, statusListener)
    }


}
