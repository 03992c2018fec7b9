package com.jalrazo.ccmframework.services;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

import com.jalrazo.ccmframework.configuration.AppConfig;
import com.jalrazo.ccmframework.utils.PermissionUtils;

import timber.log.Timber;

/**
 * The nearby-savings location service: while the member has nearby savings alerts on, it keeps
 * the last significant location (AppConfig's time and distance thresholds) in AppConfig.
 */
public class GeoLocationService extends Service implements LocationListener {

    private static final int DEFAULT_DELAY_MS = 5 * 60 * 1000;
    private static final int DEFAULT_DISTANCE_M = 500;

    public static void startService(Context context) {
        if (context != null) {
            context.startService(new Intent(context, GeoLocationService.class));
        }
    }

    public static void stopService(Context context) {
        if (context != null) {
            context.stopService(new Intent(context, GeoLocationService.class));
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        AppConfig config = AppConfig.getInstance();
        if (manager == null || config == null || !PermissionUtils.checkLocationPermission(this)) {
            Timber.d("Nearby savings: no location access");
            stopSelf();
            return START_NOT_STICKY;
        }
        manager.removeUpdates(this);
        manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                config.getSignificantTimeChange(DEFAULT_DELAY_MS),
                config.getSignificantDistanceChange(DEFAULT_DISTANCE_M), this);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            manager.removeUpdates(this);
        }
        super.onDestroy();
    }

    @Override
    public void onLocationChanged(Location location) {
        if (AppConfig.getInstance() != null) {
            AppConfig.getInstance().setLocation(location);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
