/*
 * Holds whether Google Pay push provisioning is possible, with the wallet account, device ID and
 * error reason, and turns them into a typed JSON message; fields left unset are written as empty
 * strings.
 */
package com.elririo.omv.gpay.gpaystatus

import org.json.JSONException
import org.json.JSONObject

data class GpayStatusModel(
    val isGpayAvailable: Boolean,
    private val walletId: String="",
    private val hardwareID: String = "",
    private val gPayErrorReason: String = "",
) {
    fun toJson(): JSONObject? {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("type", "OMV_NATIVE_GPAY_STATUS_INFO")
            jsonObject.put("GooglePayPushProvisioningAvailable", isGpayAvailable)
            jsonObject.put("GooglePayErrorReason", gPayErrorReason)
            jsonObject.put("clientWalletAccountID", walletId)
            jsonObject.put("clientDeviceID", hardwareID)
            return jsonObject
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Reached only when a JSONException is thrown, after its stack trace is printed.
        return null
    }
}
