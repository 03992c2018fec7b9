/*
 * Builds a JSON status message saying whether provisioning succeeded, with its failure reason and
 * the device name; it returns null instead if any put throws JSONException.
 */
package com.elririo.omv.spay.cardstatus.model

import com.elririo.omv.gpay.getDeviceName
import org.json.JSONException
import org.json.JSONObject

data class SpayCardStatusResponse(
    private val provisioned: Boolean,
    private val failureReason: String
) {
    fun toJson(): JSONObject? {
        var result: JSONObject? = null
        try {
            result = JSONObject()
            result.put("type", "OMV_NATIVE_SPAY_ADDED_STATUS_INFO")
            result.put("provisioned", provisioned)
            result.put("failureReason", failureReason)
            result.put("deviceName", getDeviceName())
        } catch (e: JSONException) {
            e.printStackTrace()
            // Drops the partly filled object so callers get null rather than an object with
            // missing keys.
            result = null
        }
        return result
    }
}
