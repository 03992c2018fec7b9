package com.zendania.erstest.ers.map;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.zendania.erstest.ers.util.PermissionHelper;
import com.zendania.erstest.ers.util.PermissionType;

/**
 * The roadside screen's map: where the breakdown pin points (the map's centre, or the device's
 * last known location before the map is ready), and moving the map there.
 */
public final class MapController {
    private static final float ZOOM = 16f;
    private static MapController instance;

    private final Activity activity;
    private GoogleMap map;

    private MapController(Activity activity) {
        this.activity = activity;
    }

    /** The controller of this screen's map. */
    public static MapController getInstance(Activity activity) {
        if (instance == null || instance.activity != activity) {
            instance = new MapController(activity);
        }
        return instance;
    }

    /** The map is ready: it starts at the device's location, whose place is taken once the map rests there, as after a pan. */
    public void onMapReady(final GoogleMap googleMap) {
        map = googleMap;
        LatLng here = lastKnownLocation();
        if (here != null) {
            googleMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
                @Override
                public void onCameraIdle() {
                    googleMap.setOnCameraIdleListener(null);
                    ((MapPanListener) activity).onMapPanned();
                }
            });
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(here, ZOOM));
        }
    }

    /** Moves the map (and so the pin) to the given place; done, if any, hears when the map is there. */
    public void moveTo(LatLng latLng, GoogleMap.CancelableCallback done) {
        if (map != null) {
            map.animateCamera(CameraUpdateFactory.newLatLng(latLng), done);
        }
    }

    /** Where the pin points: the map's centre, else the last known location; null when unknown. */
    public LatLng getPinLocation() {
        if (map != null) {
            return map.getCameraPosition().target;
        }
        return lastKnownLocation();
    }

    /** Releases the map. */
    public void release() {
        map = null;
        if (instance == this) {
            instance = null;
        }
    }

    @SuppressLint("MissingPermission")
    private LatLng lastKnownLocation() {
        if (!PermissionHelper.hasPermission(activity, PermissionType.LOCATION)) {
            return null;
        }
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best == null ? null : new LatLng(best.getLatitude(), best.getLongitude());
    }
}
