/*
 * Carries the provisioned flag and failure reason, and serializes them with the device name into a
 * JSON status message.
 */
package com.elririo.omv.gpay.cardstatus

import com.elririo.omv.gpay.getDeviceName

import org.json.JSONException
import org.json.JSONObject

data class GpayTokenStatusResponse(val provisioned: Boolean,
                                   val failureReason: String) {

    /**
     * Returns null instead of throwing if any put raises JSONException.
     */
    fun toJson(): JSONObject? {
        return try {
            JSONObject().apply {
                put("type","OMV_NATIVE_GPAY_ADDED_STATUS_INFO")
                put("provisioned",provisioned)
                put("failureReason",failureReason)
                put("deviceName", getDeviceName())
            }
        }catch (jsonException: JSONException){jsonException.printStackTrace()
            null
        }
    }
}
