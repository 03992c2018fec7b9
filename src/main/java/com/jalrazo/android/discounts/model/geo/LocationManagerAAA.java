/*
 * Activity that checks whether ACCESS_FINE_LOCATION has been granted and, if not, asks for it.
 * Once it is granted, it reads the last known GPS fix and hands its latitude and longitude as
 * strings to LocationManagerLatLngAsyncTask. The permission answer comes back asynchronously to
 * onRequestPermissionsResult, which calls LocationManagerTrigger again so that the granted branch
 * runs. The Wi-Fi and network state checks are only logged.
 */
package com.jalrazo.android.discounts.model.geo;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.jalrazo.android.discounts.BaseApplication;
import com.jalrazo.android.discounts.service.LocationManagerLatLngAsyncTask;


public class LocationManagerAAA  extends Activity

        implements ActivityCompat.OnRequestPermissionsResultCallback

{

    String TAG = LocationManagerAAA.class.getSimpleName();
    /**
     * Set when the instance is created from the application context; used for the permission
     * checks.
     */
    Context context = BaseApplication.getInstance().getApplicationContext();

    /**
     * With a void return type this is an ordinary method, not a constructor, so context changes
     * only when it is called explicitly.
     */
    public void LocationManagerAAA(Context context) {
        this.context = context;
    }

    /**
     * Request code 0, passed to requestPermissions and matched again in
     * onRequestPermissionsResult.
     */
    public static final int PERMISSIONS_REQUEST_FINE_LOCATION = 0;

    public void LocationManagerTrigger() {

        // Get ACCESS_WIFI_STATE Permissions
        int accesswifistate = ContextCompat.checkSelfPermission(context,
                android.Manifest.permission.ACCESS_WIFI_STATE);
        // checkSelfPermission returns PackageManager.PERMISSION_GRANTED (0) or PERMISSION_DENIED
        // (-1).
        Log.d(TAG, "ACCESS_WIFI_STATE Permissions: " + accesswifistate);
        // Get ACCESS_NETWORK_STATE Permissions
        int accessnetworkstate = ContextCompat.checkSelfPermission(context,
                android.Manifest.permission.ACCESS_NETWORK_STATE);
        Log.d(TAG, "ACCESS_NETWORK_STATE Permissions: " + accessnetworkstate);
        // Get ACCESS_FINE_LOCATION Permissions
        int accessfinelocation = ContextCompat.checkSelfPermission(context,
                android.Manifest.permission.ACCESS_FINE_LOCATION);
        Log.d(TAG, "ACCESS_FINE_LOCATION Permissions: " + accessfinelocation);


        Log.d(TAG, "PackageManager.PERMISSION_GRANTED Permissions: " + PackageManager.PERMISSION_GRANTED);

        /**
         * Check to see if the ACCESS_FINE_LOCATION permission has been granted;
         * request it if not, otherwise read the last known location
         */

        if (accessfinelocation != PackageManager.PERMISSION_GRANTED) {


            Log.e(TAG, ("ACCESS_FINE_LOCATION Permissions have NOT been granted!: " +
                                accessfinelocation));


            // The rationale check is true after an earlier denial without "don't ask again"; both
            // branches send the same request and differ only in what they log.
            if (ActivityCompat.shouldShowRequestPermissionRationale(permissionActivity(),
                                                                        android.Manifest.permission
                                                                                .ACCESS_FINE_LOCATION)) {

                Log.e(TAG, "This is NOT the first time asking for Permission : " +
                                   PERMISSIONS_REQUEST_FINE_LOCATION);


                // The answer arrives later in onRequestPermissionsResult; no location is read on
                // this path.
                ActivityCompat.requestPermissions(permissionActivity(),
                                                  new String[]{
                                                          android.Manifest.permission.ACCESS_FINE_LOCATION},
                                                  PERMISSIONS_REQUEST_FINE_LOCATION);
            } else {

                Log.e(TAG, "First time asking for Permission : " + PERMISSIONS_REQUEST_FINE_LOCATION);


                ActivityCompat.requestPermissions(permissionActivity(),
                                                  new String[]{
                                                          android.Manifest.permission.ACCESS_FINE_LOCATION},
                                                  PERMISSIONS_REQUEST_FINE_LOCATION);
                // PERMISSIONS_REQUEST_FINE_LOCATION is an
                // app-defined int constant. The callback method gets the
                // result of the request.

            }
        } else {

            // Filled only in the catch block, to add the target SDK to the diagnostic log.
            int targetsdkversion = 0;
            try {
                Log.d(TAG, "AutoZipGate: START LocationManager!!");

                // getSystemService is called on this Activity rather than on context;
                // context.LOCATION_SERVICE is simply the static Context constant.
                android.location.LocationManager locationManager =
                        (LocationManager) getSystemService(context.LOCATION_SERVICE);

                // This can return null when no GPS fix is cached. The lookup then gets "0.0" and
                // "0.0", as the login screen's network-fix lookup does.
                Location location = locationManager.getLastKnownLocation(android.location.LocationManager.GPS_PROVIDER);


                double latitude = 0;
                double longitude = 0;
                if (location != null) {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                }

                Log.d(TAG, "AutoZipGate: Permissions Latitude: " + latitude);
                Log.d(TAG, "AutoZipGate: Permissions Longitude: " + longitude);


                // execute() queues the task and returns at once, so the COMPLETE log below means
                // the lookup has been started, not finished.
                LocationManagerLatLngAsyncTask locationmanagerlatlngasynctask = new LocationManagerLatLngAsyncTask(String.valueOf(latitude), String.valueOf(longitude));
                locationmanagerlatlngasynctask.execute();

                Log.d(TAG, "AutoZipGate: : COMPLETE LocationManager!!");

            } catch (Exception e) {

                // Get Application or Library targetSdkVersion
                try {
                    // Any failure above, such as a null location service or a SecurityException,
                    // lands here; this lookup only gathers the target SDK for the log lines that
                    // follow.
                    PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                    targetsdkversion = pInfo.applicationInfo.targetSdkVersion;

                } catch (PackageManager.NameNotFoundException pmerror) {

                    Log.e(TAG, pmerror.getMessage());
                }

                Log.e(TAG, "AutoZipGate: Location Manager Exception Error: " + e);

                Log.d(TAG, "AutoZipGate: ACCESS_WIFI_STATE Permissions: " + accesswifistate);
                Log.e(TAG, "AutoZipGate: ACCESS_NETWORK_STATE Permissions: " + accessnetworkstate);
                Log.e(TAG, "AutoZipGate: ACCESS_FINE_LOCATION Permissions: " + accessfinelocation);
                Log.e(TAG, "AutoZipGate: Permissions - App SDK Target: " + targetsdkversion);

            }

        }
    }

    /**
     * Permission requests go through the parent Activity when this one is embedded in another, and
     * through this Activity otherwise.
     */
    private Activity permissionActivity() {
        return getParent() != null ? getParent() : this;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // grantResults can be empty when the request is interrupted, so its length is checked
        // before index 0; only one permission was requested, so only the first result matters.
        if (requestCode == PERMISSIONS_REQUEST_FINE_LOCATION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            LocationManagerTrigger();
        }
    }
}
