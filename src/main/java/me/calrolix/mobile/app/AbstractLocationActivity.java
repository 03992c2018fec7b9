/*
 * Manages a Google Play services location client across the activity lifecycle. onCreate builds
 * the request and client, onStart connects and onStop disconnects. Updates flow only while a
 * subclass has asked for them through startLocationUpdates: onPause removes them, and onResume or
 * onConnected restarts them. Each new fix is stored, passed to the onLocationUpdated hook and
 * posted as a LocationEvent through CalrolixManager. getAddress reverse-geocodes the stored fix on
 * a background task and posts the address the same way.
 */
package me.calrolix.mobile.app;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

abstract class AbstractLocationActivity extends AbstractActivity implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener {

    public static final long UPDATE_INTERVAL_IN_MILLISECONDS = 15000;
    public static final int UPDATE_INTERVAL_IN_SECONDS = 15;
    /**
     * The fastest interval is a third of the normal one: 15000 / 3 = 5000 ms, or 15 / 3 = 5
     * seconds.
     */
    public static final long FAST_INTERVAL_CEILING_IN_MILLISECONDS = UPDATE_INTERVAL_IN_MILLISECONDS / 3;
    public static final int FAST_CEILING_IN_SECONDS = UPDATE_INTERVAL_IN_SECONDS / 3;

    public static final int MILLISECONDS_PER_SECOND = 1000;

    /**
     * Each event from this class fills either location or address; the other field stays null.
     */
    public static class LocationEvent {
        public Address address;
        public Location location;
    }

    protected GoogleApiClient mGoogleApiClient;
    protected LocationRequest mLocationRequest;
    protected Location mCurrentLocation;
    /**
     * Remembers that a subclass wants updates, so they are started on connect or resume.
     * startLocationUpdates sets it and stopLocationUpdates clears it.
     */
    private boolean mUpdatesRequested = false;

    /**
     * Empty hooks for subclasses. locationServicesDisabled is called from getLocation when both
     * the GPS and network providers are off.
     */
    protected void locationServicesDisabled() {
    }

    protected void onLocationUpdated(Location aLocation) {
    }

    protected void onAddressUpdated(Address aAddress) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mLocationRequest = LocationRequest.create();
        mLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setFastestInterval(FAST_INTERVAL_CEILING_IN_MILLISECONDS);

        mUpdatesRequested = false;

        // The client is built here but connected only in onStart, so it already exists when the
        // later lifecycle callbacks use it.
        buildGoogleApiClient();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Connecting is asynchronous; onConnected runs later and starts updates if they were
        // requested.
        mGoogleApiClient.connect();
    }

    @Override
    protected void onStop() {
        mGoogleApiClient.disconnect();
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both checks are needed; updates requested before the connection finishes are started by
        // onConnected instead.
        if (mGoogleApiClient.isConnected() && mUpdatesRequested) {
            startLocationUpdates();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mGoogleApiClient.isConnected()) {
            // mUpdatesRequested is kept, so onResume restarts the updates removed here.
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
        }
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        Timber.d("Connected to GoogleApiClient");

        // A fix that is already stored is kept across reconnects. getLastLocation may return null,
        // in which case the field stays null.
        if (mCurrentLocation == null) {
            mCurrentLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        }

        if (mUpdatesRequested) {
            startLocationUpdates();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        mCurrentLocation = location;
        // The subclass hook runs before the event is posted.
        onLocationUpdated(location);

        LocationEvent event = new LocationEvent();
        event.location = location;
        CalrolixManager.getInstance().postEvent(event);
    }

    @Override
    public void onConnectionSuspended(int cause) {
        Timber.d("Connection suspended");
        // Reconnects at once; onConnected then restarts updates if the flag is still set.
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        Timber.e("Connection failed: ConnectionResult.getErrorCode() = " + result.getErrorCode());
    }

    protected synchronized void buildGoogleApiClient() {
        Timber.d("Building GoogleApiClient");
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    public void startLocationUpdates() {
        mUpdatesRequested = true;
        // When not yet connected, only the flag is set, and onConnected later makes the request.
        if (mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        }
    }

    public void stopLocationUpdates() {
        mUpdatesRequested = false;
        LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
    }

    public Location getLocation() {

        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // The hook is only notified here; the method still goes on and returns whatever fix it
        // has.
        if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER) &&
                !lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {

            locationServicesDisabled();

        }

        if (mGoogleApiClient.isConnected()) {
            // Overwrites the stored fix with the latest one. If that is null, null is returned
            // even when an older fix had been stored.
            mCurrentLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
            if (mCurrentLocation != null) {
                onLocationUpdated(mCurrentLocation);
            }
        }

        return mCurrentLocation;
    }

    public void getAddress() {
        // Geocoder.isPresent exists only from API 9, so the version check short-circuits before
        // the call on older devices.
        if (Build.VERSION.SDK_INT < 9 || Geocoder.isPresent()) {
            // Needs a stored fix; without one nothing runs and no event is posted.
            if (mGoogleApiClient.isConnected() && mCurrentLocation != null) {
                (new GetAddressTask(this)).execute(mCurrentLocation);
            }
        }
    }

    protected class GetAddressTask extends AsyncTask<Location, Void, Address> {
        Context localContext;

        public GetAddressTask(Context context) {
            super();
            localContext = context;
        }

        /**
         * Get a Geocoder instance, get the latitude and longitude
         * look up the address, and return it
         *
         * @return The first address found for the location, or null
         * if none can be found or the lookup fails
         * @params params One or more Location objects
         */
        @Override
        protected Address doInBackground(Location... params) {
            Geocoder geocoder = new Geocoder(localContext, Locale.getDefault());
            // Only the first location passed in is geocoded, and at most one result is requested.
            Location location = params[0];
            List<Address> addresses = null;
            try {
                addresses = geocoder.getFromLocation(
                        location.getLatitude(), location.getLongitude(), 1
                );
            } catch (IOException exception1) {
                // The IO service is not available
                return null;
            } catch (IllegalArgumentException exception2) {
                // The parameters for the call are incorrect
                return null;
            }

            // A null or empty result list gives null, which onPostExecute ignores.
            Address address = addresses != null && addresses.size() > 0 ? addresses.get(0) : null;
            return address;
        }

        @Override
        protected void onPostExecute(Address address) {
            // Runs on the UI thread, so the hook and the event post happen there.
            if (address != null) {
                onAddressUpdated(address);

                LocationEvent event = new LocationEvent();
                event.address = address;
                CalrolixManager.getInstance().postEvent(event);
                return;
            }

        }
    }

}
