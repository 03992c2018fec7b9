package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.os.Looper;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Stand-in for the fused location client of Play services: the device's current fix
 * from Android's location providers (see {@link FusedLocationProviderApi}).
 */
public class FusedLocationProviderClient {
    private final Context context;

    FusedLocationProviderClient(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The newest known fix, else the next one that the device's providers report. */
    public Task<Location> getCurrentLocation(int priority, CancellationToken cancellationToken) {
        TaskCompletionSource<Location> answer = new TaskCompletionSource<>();
        Location last = FusedLocationProviderApi.lastLocation(context);
        if (last != null) {
            answer.setResult(last);
        } else {
            FusedLocationProviderApi.requestUpdates(context, 0, new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    FusedLocationProviderApi.removeUpdates(context, this);
                    answer.trySetResult(location);
                }
            }, Looper.getMainLooper());
        }
        return answer.getTask();
    }
}
