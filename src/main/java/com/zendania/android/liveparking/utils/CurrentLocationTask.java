package com.zendania.android.liveparking.utils;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;

import com.google.android.gms.maps.model.LatLng;
import com.zendania.android.liveparking.interfaces.AsyncResponse;

/**
 * Finds the device's current position (the newest fix the GPS or network provider holds) off the
 * main thread and hands it to the activity's {@link AsyncResponse#processFinish(LatLng)}; null
 * when no provider has one.
 */
public class CurrentLocationTask extends AsyncTask<Void, Void, LatLng> {

    private final Activity activity;

    public <T extends Activity & AsyncResponse> CurrentLocationTask(T activity) {
        this.activity = activity;
    }

    @Override
    protected LatLng doInBackground(Void... params) {
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return best == null ? null : new LatLng(best.getLatitude(), best.getLongitude());
    }

    @Override
    protected void onPostExecute(LatLng latLng) {
        if (!activity.isFinishing()) {
            ((AsyncResponse) activity).processFinish(latLng);
        }
    }
}
