/*
 * Cordova plugin that answers the web layer's permission and device-setting queries and requests
 * for location, accuracy, notifications, battery, physical activity and app hibernation. Almost
 * every action replies at once with the same JSON object from createLocationResponse,
 * {"status":true,"denied":false}, without checking the device or prompting the user.
 * navigateToPermissionsSettings is the one action that touches the system: it opens this app's
 * settings page. The callbackContext field lets the activity and permission result callbacks
 * answer a stored request once and then clear it.
 */
package cordova.plugin.acg.ccm;

import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.util.Log;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ACGNativePermissionsHandler extends CordovaPlugin {
    private static final int REQ_LOCATION_SETTINGS = 1002;
    public static final String TAG = "ACGNativePermissionsHandler";
    /**
     * Holds a pending request for results that arrive later through onActivityResult or
     * onRequestPermissionResult. Null means nothing is waiting, and each path nulls it after
     * replying so a request is answered at most once. It is a separate object from the
     * callbackContext parameters the handlers receive.
     */
    private CallbackContext callbackContext = null;
    public static final int REQ_DEVICE_PERMISSIONS_LOCATION_SETTINGS_ALL = 1001;
    public static final int REQ_LOCATION_OLD_PERMISSION = 1003;
    public static final int REQ_LOCATION_BACKGROUND_PERMISSION = 1004;
    public static final int REQ_LOCATION_ACCURACY = 1005;
    public static final int REQ_BATTERY_OPTIMIZATION = 1006;
    public static final int REQ_PHYSICAL_ACTIVITY = 1007;
    public static final int REQ_NOTIFICATION_SETTINGS = 1008;
    public static final int REQ_BATTERY_SAVER = 1009;

    @Override // org.apache.cordova.CordovaPlugin
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
    }

    @Override // org.apache.cordova.CordovaPlugin
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        int locationType;
        int locationType2;
        if (action.equals("checkLocationPermissionStatus")) {
            // getInt accepts numbers or numeric strings, so "2" gives 2. A missing index or text
            // like "abc" throws, and the type falls back to 1.
            try {
                locationType2 = args.getInt(0);
            } catch (Exception e) {
                locationType2 = 1;
            }
            checkLocationPermissionStatus(callbackContext, locationType2);
            return true;
        } else if (action.equals("requestLocationPermission")) {
            try {
                locationType = args.getInt(0);
            } catch (Exception e2) {
                locationType = 1;
            }
            requestLocationPermission(callbackContext, locationType);
            return true;
        } else if (action.equals("checkDeviceLocationStatus")) {
            checkDeviceLocationStatus(callbackContext);
            return true;
        } else if (action.equals("requestDeviceLocation")) {
            requestDeviceLocation(callbackContext);
            return true;
        } else if (action.equals("checkDeviceLocationAccuracyStatus")) {
            checkLocationAccuracyStatus(callbackContext);
            return true;
        } else if (action.equals("requestDeviceLocationAccuracy")) {
            requestLocationAccuracyStatus(callbackContext);
            return true;
        } else if (action.equals("checkBatteryOptimizationStatus")) {
            checkDeviceBatteryOptimizationStatus(callbackContext);
            return true;
        } else if (action.equals("requestBatteryOptimization")) {
            requestBatteryOptimization(callbackContext);
            return true;
        } else if (action.equals("checkBatterySaverStatus")) {
            checkDeviceBatterySaverStatus(callbackContext);
            return true;
        } else if (action.equals("requestBatterySaver")) {
            requestDeviceBatterySaver(callbackContext);
            return true;
        } else if (action.equals("checkNotificationStatus")) {
            checkDeviceNotificationsStatus(callbackContext);
            return true;
        } else if (action.equals("requestNotification")) {
            requestDeviceNotifications(callbackContext);
            return true;
        } else if (action.equals("checkActivityRecognitionStatus")) {
            checkPhysicalActivityStatus(callbackContext);
            return true;
        } else if (action.equals("requestActivityRecognition")) {
            requestPhysicalActivity(callbackContext);
            return true;
        } else if (action.equals("navigateToPermissionsSettings")) {
            navigateToAppSettings(callbackContext);
            return true;
        } else if (action.equals("isAppHibernationDisabled")) {
            appHibernateCheck(callbackContext);
            return true;
        } else if (action.equals("navigateToAppHibernation")) {
            requestAppHibernation(callbackContext);
            return true;
        } else {
            return false;
        }
    }

    @Override // org.apache.cordova.CordovaPlugin
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Like every check and request method below, replies with a fixed status of true and denied of
     * false instead of reading system state.
     */
    private void checkDeviceLocationStatus(CallbackContext callbackContext) {
        callbackContext.success(createLocationResponse(true, false));
    }

    private void requestDeviceLocation(CallbackContext callbackContext) {
        callbackContext.success(createLocationResponse(true, false));
    }

    /**
     * The location type parsed in execute reaches this method but does not change the reply.
     */
    private void checkLocationPermissionStatus(CallbackContext callbackContext, int value) {
        callbackContext.success(createLocationResponse(true, false));
    }

    private void requestLocationPermission(CallbackContext callbackContext, int value) {
        callbackContext.success(createLocationResponse(true, false));
    }

    private void checkLocationAccuracyStatus(CallbackContext callbackContext) {
        callbackContext.success(createLocationResponse(true, false));
    }

    private void requestLocationAccuracyStatus(CallbackContext callbackContext) {
        callbackContext.success(createLocationResponse(true, false));
    }

    private void checkDeviceNotificationsStatus(CallbackContext callbackContext) {
        callbackContext.success(createLocationResponse(true, false));
    }

    private void requestDeviceNotifications(CallbackContext callbackContext) {
        callbackContext.success(createLocationResponse(true, false));
    }

    private void checkDeviceBatterySaverStatus(CallbackContext callbackContext) {
        callbackContext.success(createLocationResponse(true, false));
    }

    private void requestDeviceBatterySaver(CallbackContext callbackContext) {
        callbackContext.success(createLocationResponse(true, false));
    }

    private void checkDeviceBatteryOptimizationStatus(CallbackContext callbackContext) {
        callbackContext.success(createLocationResponse(true, false));
    }

    private void requestBatteryOptimization(CallbackContext callbackContext) {
        callbackContext.success(createLocationResponse(true, false));
    }

    private void checkPhysicalActivityStatus(CallbackContext callbackContext) {
        callbackContext.success(createLocationResponse(true, false));
    }

    private void requestPhysicalActivity(CallbackContext callbackContext) {
        callbackContext.success(createLocationResponse(true, false));
    }

    @Override // org.apache.cordova.CordovaPlugin
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Logs the codes, lets the base class run, then replies only if a request is pending.
        Log.e("onActivityResult ", "request code " + requestCode + "result code" + resultCode);
        super.onActivityResult(requestCode, resultCode, intent);
        if (this.callbackContext != null) {
            JSONObject jsonResult = createLocationResponse(true, false);
            this.callbackContext.success(jsonResult);
            // Cleared after replying so a later result cannot answer the same request twice.
            this.callbackContext = null;
        }
    }

    @Override // org.apache.cordova.CordovaPlugin
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) throws JSONException {
        Log.e("onRequestPermissionResult ", "request code " + requestCode + "result code" + grantResults);
        super.onRequestPermissionResult(requestCode, permissions, grantResults);
        if (this.callbackContext != null) {
            JSONObject jsonResult = createLocationResponse(true, false);
            this.callbackContext.success(jsonResult);
            this.callbackContext = null;
        }
    }

    /**
     * Builds the reply object; for example, (true, false) yields {"status":true,"denied":false}.
     * If put throws, the stack trace is printed and the object is returned with whatever keys were
     * set, so callers still get a non-null reply.
     */
    private JSONObject createLocationResponse(boolean status, boolean denied) {
        JSONObject jsonResult = new JSONObject();
        try {
            jsonResult.put("status", status);
            jsonResult.put("denied", denied);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonResult;
    }

    /**
     * Replies on the given callback and then clears the stored pending one. An activity or
     * permission result that arrives afterwards therefore sends nothing.
     */
    private void requestLocationPermissions(int type, CallbackContext callbackContext) {
        callbackContext.success(createLocationResponse(true, false));
        this.callbackContext = null;
    }

    private void navigateToAppSettings(CallbackContext callbackContext) {
        // Targets the system's details page for this app, identified by a package: URI built from
        // the activity's package name.
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + this.cordova.getActivity().getPackageName()));
        // FLAG_ACTIVITY_NEW_TASK starts the settings screen in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // If no activity can handle the intent, startActivity throws and the catch sends "No
            // Activity Found". Otherwise success goes out as soon as the screen launches, before
            // the user changes anything.
            this.cordova.getActivity().startActivity(intent);
            callbackContext.success(createLocationResponse(true, false));
        } catch (Exception e) {
            callbackContext.error("No Activity Found");
        }
    }

    public boolean isGPSEnabled() {
        // "location" is the system service name for LocationManager. The result is true only while
        // the GPS provider is switched on.
        LocationManager mlocManager = (LocationManager) this.cordova.getActivity().getSystemService("location");
        return mlocManager.isProviderEnabled("gps");
    }

    /**
     * Reached through the isAppHibernationDisabled action; like the others, it reports status true
     * without querying hibernation state.
     */
    public void appHibernateCheck(CallbackContext callbackContext) {
        callbackContext.success(createLocationResponse(true, false));
    }

    private void requestAppHibernation(CallbackContext callbackContext) {
        callbackContext.success(createLocationResponse(true, false));
    }
}
