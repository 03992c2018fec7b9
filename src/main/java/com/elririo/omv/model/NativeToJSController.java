package com.elririo.omv.model;

import android.content.Context;
import android.os.Build;

import com.elririo.omv.gpay.GpayUtilsKt;
import com.elririo.omv.support.FingerprintLoginUtils;
import com.elririo.omv.support.LogUtils;
import com.elririo.omv.view.ICSWebViewActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Native to web messages: each builds an OMV_NATIVE_* message and hands it to the card portal page
 * of the ICSWebViewActivity that the context is.
 */
public final class NativeToJSController {

    private NativeToJSController() {
    }

    private static void send(Context context, JSONObject message) {
        ((ICSWebViewActivity) context).invokeJavaScriptMethod(message);
    }

    private static JSONObject message(String type) throws JSONException {
        return new JSONObject().put("type", type);
    }

    /** The device, the app and the user's biometric state. */
    public static void sendDeviceInfo(Context context) {
        ApplicationStateImpl state = ApplicationStateImpl.getInstance(context);
        try {
            send(context, message("OMV_NATIVE_DEVICE_INFO")
                    .put("deviceName", GpayUtilsKt.getDeviceName())
                    .put("deviceId", state.getDeviceIdentifier())
                    .put("osVersion", Build.VERSION.RELEASE)
                    .put("platform", "android")
                    .put("biometricAvailable", FingerprintLoginUtils.isFingerPrintReaderAvailable(context))
                    .put("biometricEnabled", FingerprintLoginUtils.isTouchIDEnabled(context))
                    .put("autoEnrollBiometric", state.shouldAutoEnrollFingerprintAuthentication())
                    .put("biometricDeclinedCount", state.getFingerprintDeclinedCount()));
        } catch (JSONException e) {
            LogUtils.getInstance(context).writeToFile("sendDeviceInfo: " + e, context);
        }
    }

    /** The biometric hardware, enrolment and the user's choice on the prompt. */
    public static void sendBioMetricInfo(Context context) {
        ApplicationStateImpl state = ApplicationStateImpl.getInstance(context);
        try {
            send(context, message("OMV_NATIVE_BIOMETRIC_STATUS_INFO")
                    .put("hardwareDetected", FingerprintLoginUtils.isTouchIDHardwareDetected(context))
                    .put("biometricAvailable", FingerprintLoginUtils.isFingerPrintReaderAvailable(context))
                    .put("biometricEnabled", FingerprintLoginUtils.isTouchIDEnabled(context))
                    .put("promptSelection", state.getFingerprintPromptSelection())
                    .put("promptCounter", state.getFingerprintPromptCounter()));
        } catch (JSONException e) {
            LogUtils.getInstance(context).writeToFile("sendBioMetricInfo: " + e, context);
        }
    }

    /** Before biometric sign-in is turned off: whether it is on, so the page can ask to confirm. */
    public static void sendBiometricAuthResult(Context context) {
        try {
            send(context, message("OMV_NATIVE_BIOMETRIC_AUTH_RESULT")
                    .put("biometricEnabled", FingerprintLoginUtils.isTouchIDEnabled(context)));
        } catch (JSONException e) {
            LogUtils.getInstance(context).writeToFile("sendBiometricAuthResult: " + e, context);
        }
    }

    /** After a biometric prompt: the stored token of the remembered user signs them in. */
    public static void sendBioMetricLoginInfo(Context context, boolean authenticated, String token) {
        ApplicationStateImpl state = ApplicationStateImpl.getInstance(context);
        try {
            send(context, message("OMV_NATIVE_BIOMETRIC_LOGIN_INFO")
                    .put("authenticated", authenticated)
                    .put("Username", state.getUserName())
                    .put("DeviceToken", token)
                    .put("ExpirationDate", state.getTokenExpirationDate()));
        } catch (JSONException e) {
            LogUtils.getInstance(context).writeToFile("sendBioMetricLoginInfo: " + e, context);
        }
    }

    /** The partner app that hosts the portal, and where payment pages redirect back to. */
    public static void sendPartnerInfo(Context context) {
        try {
            send(context, message("OMV_NATIVE_PARTNER_INFO")
                    .put("partnerName", ((ICSWebViewActivity) context).getPartnerName())
                    .put("packageName", context.getPackageName())
                    .put("redirectUri", ApplicationStateImpl.getInstance(context).getHostUrlScheme(context)));
        } catch (JSONException e) {
            LogUtils.getInstance(context).writeToFile("sendPartnerInfo: " + e, context);
        }
    }
}
