package com.zendania.android.lib.utils.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

/**
 * Wraps a GoogleApiClient for location and hands the next fresh fix to a one-shot listener.
 */
public class LocationProvider implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {

    public static final String TAG = "LocationProvider";

    public static final int LOCATION_REQUEST_INTERVAL = 10000; // 10 seconds

    public static final int LOCATION_REQUEST_FASTEST_INTERVAL = 5000; // 5 seconds

    private final GoogleApiClient googleApiClient;

    private OnLocationReceivedListener onLocationReceivedListener;

    private Context context;

    public LocationProvider(Context context) {
        this.context = context;
        googleApiClient = new GoogleApiClient.Builder(context)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    /**
     * Method uses the encapsulated GoogleAPIClient to retrieve latest known location.
     * If no location is available method returns null.
     * This method will always return location from the last app's session. Best used as an initial location,
     * needs to be replaced with an onLocationReceived by listening on a new location
     *
     * @return Location from gps and wifi or null in case the location service is disabled.
     */
    public Location getLastKnownLocation() {

        // Below API 23 permissions are granted at install, so no runtime check is made. From 23
        // on, holding either fine or coarse permission is enough to read the last location.
        boolean permissionNeeded = Build.VERSION.SDK_INT >= 23
                && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED;

        return permissionNeeded || !googleApiClient.isConnected()
                ? null : LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
    }

    /**
     * Method returns location by forcing the app to request a location update from location services.
     * Returned location is always new, not the old one from the last app's session
     */
    public void getLocation(OnLocationReceivedListener onLocationReceivedListener) {
        // Replaces any listener still waiting, so only the most recent caller is notified.
        this.onLocationReceivedListener = onLocationReceivedListener;
        if (googleApiClient.isConnected()) {
            requestLocationUpdate();
        } else {
            // Connecting leads to onConnected, which makes the request.
            googleApiClient.connect();
        }
    }

    private void requestLocationUpdate() {
        PackageManager pm = context.getApplicationContext().getPackageManager();
        int hasPerm = pm.checkPermission(
                Manifest.permission.ACCESS_FINE_LOCATION,
                context.getApplicationContext().getPackageName());

        // Only fine location is checked here. Without it no updates are requested and the listener
        // stays set, so getIsWaitingForLocation keeps returning true.
        if (hasPerm == PackageManager.PERMISSION_GRANTED) {
            Log.d(TAG, "Location requested");
            LocationRequest locationRequest = new LocationRequest();
            // Asks for a fix every 10 s, and accepts fixes no more often than every 5 s when they
            // arrive sooner.
            locationRequest.setInterval(LOCATION_REQUEST_INTERVAL);
            locationRequest.setFastestInterval(LOCATION_REQUEST_FASTEST_INTERVAL);
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        requestLocationUpdate();
    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.d(TAG, "Connection to gms services suspended");
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.e(TAG, "Connection to gms services failed");
    }

    @Override
    public void onLocationChanged(Location location) {
        if (onLocationReceivedListener != null) {
            onLocationReceivedListener.onLocationReceived(location);
            onLocationReceivedListener = null;
        }
        // Updates are removed after the first fix, so each getLocation call yields at most one
        // location.
        LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
    }

    /**
     * True from getLocation until the first fix is delivered.
     */
    public boolean getIsWaitingForLocation() {
        return onLocationReceivedListener != null;
    }

    public interface OnLocationReceivedListener {
        void onLocationReceived(Location location);
    }
}
