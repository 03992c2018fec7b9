package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.PlacesClient;

import java.util.List;

/**
 * Stand-in for the location services of Play services (the served class binds Play
 * services, which this host lacks): {@link #API} connects a GoogleApiClient without Play services,
 * the fused provider and the settings check answer from Android's location providers, and
 * geofencing answers that it is not available on this device.
 */
public class LocationServices {

    public static final Api<Api.ApiOptions.NoOptions> API = PlacesClient.api("LocationServices.API");

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();

    public static final GeofencingApi GeofencingApi = new GeofencingApi() {
        private PendingResult<Status> notAvailable() {
            return PendingResults.immediatePendingResult(new Status(GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE));
        }

        @Override
        public PendingResult<Status> addGeofences(GoogleApiClient client, List<Geofence> geofences, PendingIntent intent) {
            return notAvailable();
        }

        @Override
        public PendingResult<Status> addGeofences(GoogleApiClient client, GeofencingRequest request, PendingIntent intent) {
            return notAvailable();
        }

        @Override
        public PendingResult<Status> removeGeofences(GoogleApiClient client, PendingIntent intent) {
            return notAvailable();
        }

        @Override
        public PendingResult<Status> removeGeofences(GoogleApiClient client, List<String> ids) {
            return notAvailable();
        }
    };

    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }

    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient(context);
    }
}
