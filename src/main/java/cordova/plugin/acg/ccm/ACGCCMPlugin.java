/*
 * Cordova plugin that receives string-named actions from the web layer, routes each to a private
 * handler and answers through the CallbackContext. Only nativeServicesInit creates state: it
 * builds the ACGHybridBridge once and keeps it in acgHybridBridge. The version queries and
 * presentNativeWebview read that field and report "acgHybridBridge is null" until initialization
 * has succeeded, so the web side must call nativeServicesInit first. Every other action
 * acknowledges success at once without using the bridge.
 */
package cordova.plugin.acg.ccm;

import android.util.Log;

import com.jalrazo.ccmframework.bridge.ACGHybridBridge;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;

public class ACGCCMPlugin extends CordovaPlugin {
    public static final String TAG = "ACGCCMPlugin";
    private final boolean PHASE2 = true;
    /**
     * Set only by initCCMFramework and then reused; it stays null until nativeServicesInit
     * succeeds, and the three bridge-backed handlers check it before use.
     */
    ACGHybridBridge acgHybridBridge;

    @Override // org.apache.cordova.CordovaPlugin
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
    }

    @Override // org.apache.cordova.CordovaPlugin
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        boolean isEnable;
        if (action.equals("nativeServicesInit")) {
            String env = args.getString(0);
            initCCMFramework(callbackContext, env);
            return true;
        } else if (action.equals("updateCustomerInfo")) {
            setCustomerInfo(args.getString(0), callbackContext);
            return true;
        } else if (action.equals("updateUserLoginInfo")) {
            setLoginInfo(args.getString(0), callbackContext);
            return true;
        } else if (action.equals("updateTempTokenAPIInfo")) {
            setTemptoken(args.getString(0), callbackContext);
            return true;
        } else if (action.equals("updateDeviceAPIInfo")) {
            // Needs two arguments; a one-element array fails on getString(1) with a JSONException.
            setDeviceapi(args.getString(0), args.getString(1), callbackContext);
            return true;
        } else if (action.equals("updateNearbySavingsFlagInfo")) {
            String isEnableStr = args.getString(0);
            try {
                // parseBoolean is true only for "true" in any letter case, so "TRUE" gives true
                // while "1" or "yes" give false.
                isEnable = Boolean.parseBoolean(isEnableStr);
            } catch (Exception e) {
                isEnable = false;
            }
            savingsService(isEnable, callbackContext);
            return true;
        } else if (action.equals("updateACGIonicVersionInfo")) {
            setIonicVersion(args.getString(0), callbackContext);
            return true;
        } else if (action.equals("getFlowCCDIDInfo")) {
            getFloowccdid(callbackContext);
            return true;
        } else if (action.equals("getCCMversionInfo")) {
            getccmInfo(callbackContext);
            return true;
        } else if (action.equals("getACGCCMPluginVersionInfo")) {
            getPluginVersionInfo(callbackContext);
            return true;
        } else if (action.equals("getAAADriveDiaognasticInfo")) {
            getDiagonstics(callbackContext);
            return true;
        } else if (action.equals("presentNativeWebview")) {
            openWebView(args.getString(0), callbackContext);
            return true;
        } else if (action.equals("presentAAADriveDashboard")) {
            openAAADrive(args.getString(0), callbackContext);
            return true;
        } else if (action.equals("logoutAndClearUserInfo")) {
            logout(callbackContext);
            return true;
        } else if (action.equals("updateDnrApiKeyInfo")) {
            updateDnrApiKeyInfo(args.getString(0), callbackContext);
            return true;
        } else if (action.equals("logoutAAADrive")) {
            logoutAAADrive(callbackContext);
            return true;
        } else if (action.equals("deepLaunchAAADriveDashboard")) {
            deepLaunchAAADrive(args.getString(0), callbackContext);
            return true;
        } else {
            return false;
        }
    }

    @Override // org.apache.cordova.CordovaPlugin
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "on destroy() ccm plugin");
    }

    private void initCCMFramework(CallbackContext callbackContext, String env) {
        Log.e(TAG, "init() Framework called");
        // Rejects a null or empty env. The value is only logged and is not passed to the bridge,
        // so any non-empty string, such as "dev", initializes.
        if (env != null && env.length() > 0) {
            try {
                Log.e(TAG, "config env :" + env);
                // Creates the bridge only once; later init calls reuse it and simply report
                // success again.
                if (this.acgHybridBridge == null) {
                    // If the constructor throws, the assignment never happens, the field stays
                    // null, and the catch sends "Initialization Failed".
                    this.acgHybridBridge = new ACGHybridBridge(this.cordova.getActivity());
                }
                callbackContext.success("Environment set on native");
                Log.e(TAG, "config env sucess :" + env);
            } catch (Exception ex) {
                callbackContext.error("Initialization Failed");
                Log.e(TAG, "config env failed :" + env);
            }
        } else {
            callbackContext.error("Failed to set environment unknown argument received from ionic");
        }
    }

    /**
     * Like the other payload handlers below it, acknowledges with an empty success and reads
     * neither its arguments nor the bridge.
     */
    private void setLoginInfo(String dataInfo, CallbackContext callbackContext) {
        callbackContext.success();
    }

    private void setCustomerInfo(String customerInfo, CallbackContext callbackContext) {
        callbackContext.success();
    }

    private void setTemptoken(String token, CallbackContext callbackContext) {
        callbackContext.success();
    }

    private void setDeviceapi(String userId, String deviceID, CallbackContext callbackContext) {
        callbackContext.success();
    }

    private void savingsService(boolean isEnabled, CallbackContext callbackContext) {
        // Replies with the literal "deprecated" as its success message instead of acting on
        // isEnabled.
        callbackContext.success("deprecated");
    }

    private void logout(CallbackContext callbackContext) {
        callbackContext.success();
    }

    private void logoutAAADrive(CallbackContext callbackContext) {
        callbackContext.success();
    }

    private void setIonicVersion(String ionicVersion, CallbackContext callbackContext) {
        callbackContext.success();
    }

    private void openAAADrive(String msg, CallbackContext callbackContext) {
        callbackContext.success();
    }

    private void getFloowccdid(CallbackContext callbackContext) {
        // Returns the fixed text "success" rather than an identifier; getDiagonstics does the
        // same.
        callbackContext.success("success");
    }

    private void getDiagonstics(CallbackContext callbackContext) {
        callbackContext.success("success");
    }

    private void updateDnrApiKeyInfo(String updateKey, CallbackContext callbackContext) {
        callbackContext.success();
    }

    private void deepLaunchAAADrive(String deepLink, CallbackContext callbackContext) {
        callbackContext.success();
    }

    private void getccmInfo(CallbackContext callbackContext) {
        Log.d(TAG, "getCCMversionInfo() ccm plugin");
        // Copies the field to a local before the null check, so the check and the call see the
        // same reference.
        ACGHybridBridge aCGHybridBridge = this.acgHybridBridge;
        if (aCGHybridBridge != null) {
            callbackContext.success(aCGHybridBridge.getCCMVersionInfo());
        } else {
            callbackContext.error("acgHybridBridge is null");
        }
    }

    private void getPluginVersionInfo(CallbackContext callbackContext) {
        Log.d(TAG, "getPluginVersionInfo() ccm plugin");
        if (this.acgHybridBridge != null) {
            // The plugin version is a literal, yet it is only reported after the bridge exists,
            // matching the other bridge-gated queries.
            callbackContext.success("1.6.7");
        } else {
            callbackContext.error("acgHybridBridge is null");
        }
    }

    private void openWebView(String url, CallbackContext callbackContext) {
        Log.d(TAG, "presentNativeWebview() ccm plugin");
        ACGHybridBridge aCGHybridBridge = this.acgHybridBridge;
        if (aCGHybridBridge != null) {
            // Success is sent right after showWebView returns; nothing here waits for the view to
            // load or close.
            aCGHybridBridge.showWebView(url);
            callbackContext.success();
            return;
        }
        callbackContext.error("acgHybridBridge is null");
    }
}
