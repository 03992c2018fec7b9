package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the fused location provider of Play services, which merges the device's
 * GPS and network fixes in Play services on a device: here it answers from Android's
 * {@link LocationManager} (GPS and network providers), so a fix of the device reaches the code as
 * it does on a device: the newest known fix first and at each interval, and each new one. The map's my-location layer
 * and {@link FusedLocationProviderClient} take their fixes from here too.
 */
public class FusedLocationProviderApi {

    private static final Map<LocationListener, android.location.LocationListener> LISTENERS = new HashMap<>();

    FusedLocationProviderApi() {
    }

    /** Null while the client is not connected, as the device's answers then. */
    public Location getLastLocation(GoogleApiClient client) {
        return client.isConnected() ? lastLocation(client.getContext()) : null;
    }

    public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        requestUpdates(connected(client).getContext(), request.getInterval(), listener, looper);
        return PendingResults.immediatePendingResult(new Status(CommonStatusCodes.SUCCESS));
    }

    public PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        removeUpdates(connected(client).getContext(), listener);
        return PendingResults.immediatePendingResult(new Status(CommonStatusCodes.SUCCESS));
    }

    private static GoogleApiClient connected(GoogleApiClient client) {
        if (!client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
        return client;
    }

    /** The newest fix that the device's providers know, or null. */
    public static Location lastLocation(Context context) {
        LocationManager manager = context.getSystemService(LocationManager.class);
        Location newest = null;
        for (String provider : manager.getProviders(true)) {
            Location fix = manager.getLastKnownLocation(provider);
            if (fix != null && (newest == null || fix.getTime() > newest.getTime())) {
                newest = fix;
            }
        }
        return newest;
    }

    /**
     * The listener hears, on the looper, the newest known fix at once and again at each interval
     * (a second at least), as a device's fused provider reports, and each new fix of GPS and network.
     */
    public static synchronized void requestUpdates(Context context, long intervalMillis, LocationListener listener, Looper looper) {
        removeUpdates(context, listener);
        LocationManager manager = context.getSystemService(LocationManager.class);
        android.location.LocationListener updates = listener::onLocationChanged;
        LISTENERS.put(listener, updates);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (manager.isProviderEnabled(provider)) {
                manager.requestLocationUpdates(provider, intervalMillis, 0, updates, looper);
            }
        }
        final Handler handler = new Handler(looper);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (LISTENERS.get(listener) == updates) {
                    Location last = lastLocation(context);
                    if (last != null) {
                        listener.onLocationChanged(last);
                    }
                    handler.postDelayed(this, Math.max(1000, intervalMillis));
                }
            }
        });
    }

    public static synchronized void removeUpdates(Context context, LocationListener listener) {
        android.location.LocationListener updates = LISTENERS.remove(listener);
        if (updates != null) {
            context.getSystemService(LocationManager.class).removeUpdates(updates);
        }
    }
}
