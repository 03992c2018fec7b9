/*
 * Describes whether Samsung Pay can be used and turns that state into a JSON message of type
 * OMV_NATIVE_SPAY_STATUS_INFO. Only pushProvisioningStart is mutable, so a caller can set it after
 * the status has been built.
 */
package com.elririo.omv.spay.spaystatus.model

import org.json.JSONException
import org.json.JSONObject

data class SpayStatusModel(
    val isSpayAvailable: Boolean,
    var pushProvisioningStart: Boolean = false,
    val sPayStatus: String = "",
    private val walletId: String = "",
    private val hardwareID: String = "",
    private val sPayErrorReason: String = ""
) {

    /**
     * The JSON keys differ from the field names; for example, walletId is sent as
     * clientWalletAccountID and hardwareID as clientDeviceID. A JSON error yields null.
     */
    fun toJson(): JSONObject? {
        return try {
            JSONObject()
                .put("type", "OMV_NATIVE_SPAY_STATUS_INFO")
                .put("SamsungPayPushProvisioningAvailable", this.isSpayAvailable)
                .put("PushProvisioningStart", this.pushProvisioningStart)
                .put("SamsungPayStatus", this.sPayStatus)
                .put("SamsungPayErrorReason", this.sPayErrorReason)
                .put("clientWalletAccountID", this.walletId)
                .put("clientDeviceID", this.hardwareID)
        } catch (Ex: JSONException) {
            Ex.printStackTrace()
            null
        }
    }
}
