/*
 * Owns the one LocationProvider for the app, remembers the last location and passes each received
 * location on to registered listeners. init must be called once before getInstance, which throws
 * otherwise. If the provider has no last location at startup, the most accurate last-known fix
 * among the enabled LocationManager providers is used instead. requestCurrentLocation uses this
 * wrapper as the callback, so the result updates lastKnownLocation and then reaches every
 * listener.
 */
package com.zendania.android.heretothere.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import com.zendania.android.lib.utils.location.LocationProvider;

import java.util.ArrayList;
import java.util.List;

public class LocationProviderWrapper implements LocationProvider.OnLocationReceivedListener {
    private static volatile LocationProviderWrapper instance;

    private List<LocationProvider.OnLocationReceivedListener> locationReceivedListeners;
    private LocationProvider locationProvider;
    private Location lastKnownLocation;


    private LocationProviderWrapper() {
        //nothing here
    }

    public static LocationProviderWrapper init(@NonNull Context context) {
        if (instance == null) {
            synchronized (LocationProviderWrapper.class) {
                if (instance == null) {
                    // The wrapper is fully initialised before it is assigned to the volatile
                    // field, so other threads never see it half built.
                    LocationProviderWrapper wrapper = new LocationProviderWrapper();
                    wrapper.initialise(context);
                    instance = wrapper;
                }
            }
        }
        return instance;
    }

    private void initialise(Context context) {
        // The application context is used so the provider does not hold on to an activity.
        context = context.getApplicationContext();
        locationReceivedListeners = new ArrayList<>();
        locationProvider = new LocationProvider(context);

        lastKnownLocation = locationProvider.getLastKnownLocation();

        if (lastKnownLocation == null) {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            List<String> providers = locationManager.getProviders(true);

            Location bestLocation = null;
            boolean isPermissionGranted = true;
            // if we are running on API 23 or higher we need to check that we have permissions
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Only ACCESS_FINE_LOCATION is checked. When it is not granted, no provider is
                // queried, bestLocation stays null and lastKnownLocation remains null.
                isPermissionGranted = (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED);

            }
            for (String provider : providers) {
                Location location = null;
                if (isPermissionGranted) {
                    location = locationManager.getLastKnownLocation(provider);
                }
                if (location == null) {
                    continue;
                }
                // A smaller accuracy value is a tighter radius. For example, a 20 m fix replaces a
                // 50 m one.
                if (bestLocation == null || location.getAccuracy() < bestLocation.getAccuracy()) {
                    bestLocation = location;
                }
            }
            lastKnownLocation = bestLocation;

        }
    }

    public static LocationProviderWrapper getInstance() {
        if (instance == null) {
            throw new RuntimeException("You should initialise LocationProviderWrapper with init(..) first");
        }
        return instance;
    }

    @Override
    public void onLocationReceived(Location location) {
        lastKnownLocation = location;
        for (LocationProvider.OnLocationReceivedListener listener : locationReceivedListeners) {
            listener.onLocationReceived(location);
        }
    }

    public void addOnLocationReceivedListener(LocationProvider.OnLocationReceivedListener listener) {
        locationReceivedListeners.add(listener);
    }

    public void removeOnLocationReceivedListener(LocationProvider.OnLocationReceivedListener listener) {
        locationReceivedListeners.remove(listener);
    }

    public Location getLastKnownLocation() {
        return lastKnownLocation;
    }

    public void requestCurrentLocation() {
        locationProvider.getLocation(this);
    }

    /**
     * Only the static field is cleared. The next init builds a new wrapper and a new
     * LocationProvider.
     */
    public synchronized void reset() {
        instance = null;
    }
}
