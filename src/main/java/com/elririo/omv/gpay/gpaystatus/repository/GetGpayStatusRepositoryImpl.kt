/*
 * Checks, in order, that the Google Pay app package is installed and that Google Play services
 * report status 0. Each branch passes exactly one GpayStatusModel to the callback, directly from
 * this method. The first failed check supplies the error reason, and a passing result carries no
 * wallet or device IDs.
 */
package com.elririo.omv.gpay.gpaystatus.repository

import android.content.Context
import android.content.pm.PackageManager
import com.elririo.omv.gpay.googlePlaysErrorMessage
import com.elririo.omv.gpay.isGooglePlayServicesAvailable
import com.elririo.omv.gpay.isPackageInstalled
import com.elririo.omv.gpay.gpaystatus.GpayStatusModel

class GetGpayStatusRepositoryImpl(private val context: Context):GetGpayStatusRepository {
    override fun getGpayStatus(
        emitResponse: (gpayStatusModel: GpayStatusModel) -> Unit
    ) {
        val pm: PackageManager = context.packageManager
        when {
            // The package check comes first, so Play services are queried only when the app is
            // present.
            !isPackageInstalled("com.google.android.apps.walletnfcrel", pm) -> {
                emitResponse(
                    GpayStatusModel(
                        isGpayAvailable = false,
                        gPayErrorReason = "Google pay application not installed"
                    )
                )
            }
            else -> {
                // 0 means Google Play services are available
                val playServicesStatus = isGooglePlayServicesAvailable(context)
                if (playServicesStatus != 0) {
                    // The nonzero status code is turned into readable reason text by a shared
                    // helper.
                    val errorMessage = googlePlaysErrorMessage(playServicesStatus)
                    emitResponse(
                        GpayStatusModel(
                            isGpayAvailable = false,
                            gPayErrorReason = errorMessage
                        )
                    )
                } else {
                    // The IDs stay at their empty defaults here.
                    emitResponse(GpayStatusModel(true))
                }
            }
        }
    }

}
