/*
 * Asks the Samsung Pay SDK for its status and turns each callback into a SpayStatusModel passed to
 * the caller. getSpayStatus builds PartnerInfo with an APP2APP service type and registers a
 * StatusListener, and the answer arrives later through onSuccess or onFail. A ready status yields
 * an available model, and a not-ready status goes to manageSpayNotReadyStatus to decode the
 * reason. Any other status, and any failure, yields an unavailable model.
 */
package com.elririo.omv.spay.spaystatus.repository

import android.content.Context
import android.os.Bundle
import android.util.Log

import com.elririo.omv.BuildConfigHelper
import com.elririo.omv.spay.getString
import com.elririo.omv.spay.spaystatus.model.SpayStatusModel
import com.samsung.android.sdk.samsungpay.v2.PartnerInfo
import com.samsung.android.sdk.samsungpay.v2.SamsungPay
import com.samsung.android.sdk.samsungpay.v2.SpaySdk
import com.samsung.android.sdk.samsungpay.v2.StatusListener

class GetSpayStatusRepositoryImpl(private val context: Context) : GetSpayStatusRepository {

    override fun getSpayStatus(emitResponse: (SpayStatusModel) -> Unit) {
        // The partner ID is read from the build config under gradle_product_id, and the nullable
        // cast lets a missing value through as null.
        val partnerInfo =
            PartnerInfo(BuildConfigHelper.getBuildConfigValue(context, "gradle_product_id") as String?, Bundle().apply {
                putString("PartnerServiceType", SpaySdk.ServiceType.APP2APP.toString())
            })

        val statusListener = object : StatusListener {
            override fun onSuccess(status: Int, arg: Bundle) {
                when (status) {
                    SpaySdk.SPAY_READY -> {
                        emitResponse(
                            SpayStatusModel(
                                true, false, getString(status),
                                "", "", ""
                            )
                        )
                    }
                    // A not-ready status needs the Bundle's errorReason to explain why, so it is
                    // handled separately.
                    SpaySdk.SPAY_NOT_READY -> manageSpayNotReadyStatus(status, arg, emitResponse)
                    else -> {
                        // Any other status code is reported as unavailable, with the error reason
                        // Unknown.
                        emitResponse(
                            SpayStatusModel(
                                false, false, getString(status),
                                "", "", "Unknown"
                            )
                        )
                    }
                }
                Log.d("Spay", "onSuccess callback is called, status=$status,bundle:$arg")
            }

            // A failure carries no status, so the status text is built from the error code; for
            // example, code 5 gives "OnFail: Unknown error code: 5".
            override fun onFail(errorCode: Int, arg: Bundle) {
                emitResponse(
                    SpayStatusModel(
                        false, false,
                        "OnFail: Unknown error code: $errorCode", "", "",
                        "Unknown error"
                    )
                )
                Log.d("Spay", "onFail callback is called, errorCode=$errorCode,bundle:$arg")
            }
        }
        SamsungPay(context, partnerInfo).getSamsungPayStatus(statusListener)
    }

    private fun manageSpayNotReadyStatus(
        status: Int, arg: Bundle,
        function: (SpayStatusModel) -> Unit,
    ) {
        // A missing errorReason reads as 0, which falls through to Unknown, while -357 maps to
        // ERROR_SPAY_APP_NEED_TO_UPDATE.
        val errorReason = arg.getInt("errorReason")
        // Samsung Pay error codes reported in the "errorReason" extra
        val notReadyReason = when (errorReason) {
            -357 -> {
                "ERROR_SPAY_APP_NEED_TO_UPDATE"
            }

            -356 -> {
                "ERROR_SETUP_NOT_COMPLETE"
            }

            else -> "Unknown"
        }
        function(
            SpayStatusModel(
                false, false,
                getString(status), "",
                "", notReadyReason
            )
        )
    }

}
