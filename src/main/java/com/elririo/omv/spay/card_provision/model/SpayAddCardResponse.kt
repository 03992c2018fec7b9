/*
 * Turns an add-card outcome into a JSON message of type OMV_NATIVE_SPAY_ADD_CARD_RESULT, with the
 * outcome under the key "result" and the device name added.
 */
package com.elririo.omv.spay.card_provision.model

import com.elririo.omv.gpay.getDeviceName

import org.json.JSONException
import org.json.JSONObject

data class SpayAddCardResponse(private val provisioned: String, private val failureReason: String = "") {

    fun toJson(): JSONObject? {
        return try {
            JSONObject()
                .put("type", "OMV_NATIVE_SPAY_ADD_CARD_RESULT")
                .put("Result".lowercase(), this.provisioned)
                .put("failureReason", this.failureReason)
                .put("deviceName", getDeviceName())
        } catch (Ex: JSONException) {
            // On a JSON error the stack trace is printed and null is returned, so callers must
            // handle a missing message.
            Ex.printStackTrace()
            null
        }
    }
}
