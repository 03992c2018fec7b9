/*
 * Bridges Google Pay repositories to a hosting web view: each result model is turned into
 * JavaScript with toJson and passed to the activity's invokeJavaScriptMethod. initGpayStatus
 * checks availability first and only then asks for wallet info. checkTokenStatus runs a one-time
 * token query and then registers a listener for later changes. The companion builds the JSON
 * payloads for add-card results. The context given to the controller must be an
 * ICSWebViewActivity, or every forward to JavaScript throws ClassCastException.
 */
package com.elririo.omv.gpay

import android.content.Context
import com.elririo.omv.gpay.add_card.model.GpayGetPushProvisioningInfo
import com.elririo.omv.gpay.cardstatus.GpayTokenStatusRepository
import com.elririo.omv.gpay.gpaystatus.GpayStatusModel
import com.elririo.omv.gpay.gpaystatus.repository.GetGpayStatusRepository
import com.elririo.omv.gpay.wallet_info.GpayWalletRepository
import com.elririo.omv.view.ICSWebViewActivity
import org.json.JSONException
import org.json.JSONObject

class GpayController(private val context: Context) {

    companion object {
        /**
         * Creates a new controller on each call rather than returning a shared one.
         */
        fun getInstance(context: Context): GpayController {
            return GpayController(context)
        }

        /**
         * Success payload carries the token id and the name from getDeviceName. If put throws
         * JSONException, the trace is printed and null is returned, so callers must handle null.
         */
        fun getGpayAddCardResponse(tokenId: String): JSONObject? {
            try {
                val jsObj = JSONObject();
                jsObj.put("type", "OMV_NATIVE_GPAY_ADD_CARD_RESULT")
                jsObj.put("result", "success");
                jsObj.put("tokenId", tokenId);
                jsObj.put("deviceName", getDeviceName());
                return jsObj;
            } catch (e: JSONException) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Failure payload uses the same type as the success one but has failureReason in place of
         * tokenId and deviceName. It returns null on JSONException.
         */
        fun getGpayAddCardFailureResponse(reason: String): JSONObject? {
            try {
                val jsObj = JSONObject()
                jsObj.put("type", "OMV_NATIVE_GPAY_ADD_CARD_RESULT");
                jsObj.put("result", "failure");
                jsObj.put("failureReason", reason);
                return jsObj;
            } catch (e: JSONException) {
                e.printStackTrace();
            }
            return null;
        }
    }

    fun initGpayStatus(
        gpayStatusRepository: GetGpayStatusRepository,
        gpayWalletRepository: GpayWalletRepository,
    ) {
        // Wallet info is requested only when Gpay is available; otherwise the status model itself
        // goes to the web view. Either way, exactly one model is sent per status result.
        gpayStatusRepository.getGpayStatus { gpayStatusModel: GpayStatusModel ->
            if (gpayStatusModel.isGpayAvailable) {
                gpayWalletRepository.getwalletInfo() { gpayStautsWallet ->
                    invokeJSWithGpayStatus(gpayStautsWallet);
                }


            } else {
                invokeJSWithGpayStatus(gpayStatusModel);
            }
        }
    }

    /**
     * A null toJson result is dropped silently, so nothing reaches JavaScript for that model.
     */
    private fun invokeJSWithGpayStatus(model: GpayStatusModel) {
        val jsCode = model.toJson()
        if (jsCode != null) {
            (context as ICSWebViewActivity).invokeJavaScriptMethod(jsCode)
        }
    }


    fun checkTokenStatus(
        gpayTokenStatusRepository: GpayTokenStatusRepository,
        getPushProvisioningInfo: GpayGetPushProvisioningInfo
    ) {
        // Each token status result is forwarded the same way as in registerGpayListener; a null
        // toJson result is skipped.
        gpayTokenStatusRepository.tokenStatus(getPushProvisioningInfo) { tokenStatusResponse ->
            val jsCode = tokenStatusResponse.toJson()
            if (jsCode != null) {
                (context as ICSWebViewActivity).invokeJavaScriptMethod(jsCode)
            }
        }
        // The listener is registered after the one-time query has been started, so later status
        // changes keep reaching the web view after the first answer.
        registerGpayListener(gpayTokenStatusRepository, getPushProvisioningInfo)

    }

    // Listens for token status changes and forwards each update to the web view.
    fun registerGpayListener(
        gpayTokenStatusRepository: GpayTokenStatusRepository,
        getPushProvisioningInfo: GpayGetPushProvisioningInfo
    ) {
        gpayTokenStatusRepository.registerGpayListener(getPushProvisioningInfo) { tokenStatusResponse ->
            val jsCode = tokenStatusResponse.toJson()
            if (jsCode != null) {
                (context as ICSWebViewActivity).invokeJavaScriptMethod(jsCode)
            }
        }
    }

}
