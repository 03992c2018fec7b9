/*
 * Base class for map screens. It finds the child SupportMapFragment and gets its GoogleMap
 * asynchronously. It then frames a fixed area with gestures off, routes the map's camera, click
 * and marker listeners to itself, and passes the map to the subclass through onMapLoadComplete.
 * When the subclass asks for location updates, a GoogleApiClient for location services is
 * connected in onStart and disconnected in onStop. Once connected, high-accuracy updates are
 * requested if permission is held; otherwise permission is requested. Each fix is stored and drawn
 * as a single current-location marker, and a permission denial reaches the subclass in the next
 * onResume.
 */
package rso2.aaa.com.rso2app.controller.map.fragment.map;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalrazo.android.common.util.PermissionsUtil;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.google.maps.android.SphericalUtil;

import java.util.Arrays;
import java.util.List;

import rso2.aaa.com.rso2app.R;

public abstract class AAARsoBaseMapFragment extends BaseFragment implements
        LocationListener,
        OnMapReadyCallback,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        GoogleMap.OnCameraMoveStartedListener,
        GoogleMap.OnCameraMoveListener,
        GoogleMap.OnCameraIdleListener,
        GoogleMap.OnMarkerClickListener,
        GoogleMap.OnMapClickListener,
        GoogleMap.OnMapLongClickListener
{
    /**
     * Null until onMapReady; the methods that draw markers or move the camera assume it is set.
     */
    protected GoogleMap map;
    protected Gson gson;
    /**
     * True until the first fix that arrives while the map is ready, which is when the zoom limits
     * are applied.
     */
    protected boolean firstMapLoad = true;
    /**
     * Latest fix, stored even before the map is ready; null until the first non-null location.
     */
    protected LatLng lastCurrentLocation = null;

    protected GoogleApiClient googleApiClient;

    /**
     * Read only in onMapReady, so it has an effect only if set before the map is ready.
     */
    private boolean pauseMapOnStart = false;

    public void setPauseMapOnStart(boolean yes)
    {
        pauseMapOnStart = yes;
    }

    /**
     * Set when both location permissions are granted in onRequestPermissionsResult; the tracker
     * subclass reads and clears it in onLocationChanged.
     */
    protected boolean zoomOnNextLocation = false;

    protected abstract int getLayoutResId();

    protected abstract float getMinZoomPreference();
    protected abstract float getMaxZoomPreference();
    protected abstract float getDefaultZoomPreference();
    protected abstract boolean showZoomButtonDefault();

    protected ImageView myLocationButton;

    protected abstract boolean getShouldRegisterLocationUpdates();
    protected abstract int getLocationUpdateInterval();

    /**
     * Set in the permission callback and turned into one locationPermissionDenied call in
     * onResume, after which it is reset.
     */
    private boolean isLocationPermissionDenied = false;

    protected abstract void onMapLoadComplete(GoogleMap map);
    protected abstract void locationPermissionDenied();

    public AAARsoBaseMapFragment() {
        super();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        gson = new Gson();

        // Built but not connected here; connection follows onStart and onStop, and only when
        // getShouldRegisterLocationUpdates is true.
        googleApiClient = new GoogleApiClient.Builder(getContext())
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(getLayoutResId(), container, false);

        // The button is optional: layouts without a myLocationButton id get no click handler and
        // no visibility change.
        myLocationButton = (ImageView) v.findViewById(R.id.myLocationButton);
        if(myLocationButton != null) {
            myLocationButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    zoomAction();
                }
            });

            myLocationButton.setVisibility(showZoomButtonDefault() ? View.VISIBLE : View.GONE);
        }

        if (getShouldRegisterLocationUpdates()) {
            // The dialog stays up until a subclass hides it; the tracker subclass does this in
            // resetMap.
            showProgressDialog();
        }

        return v;
    }

    /**
     * Set when the child SupportMapFragment attaches; pauseMap relies on it.
     */
    SupportMapFragment mapFragment;
    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);

        if (childFragment instanceof SupportMapFragment) {
            mapFragment = (SupportMapFragment) childFragment;
            // getMapAsync leads to onMapReady once the map is available.
            mapFragment.getMapAsync(this);
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;

        LatLng northeastCorner = new LatLng(20.8867244720459, -130.8486785888672);
        LatLng southwestCorner = new LatLng(48.63813018798828, -57.89946365356445);
        LatLngBounds bounds = new LatLngBounds(northeastCorner, southwestCorner);

        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;

        // Before any location is known, the camera fits this fixed box to the full screen size
        // with no padding.
        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, width, height, 0);

        // Gestures start off so the opening view cannot be moved; subclasses can turn them on with
        // setCanScrollAndZoom.
        map.getUiSettings().setScrollGesturesEnabled(false);
        map.getUiSettings().setZoomGesturesEnabled(false);

        map.moveCamera(cu);

        map.setOnCameraMoveStartedListener(this);
        map.setOnCameraMoveListener(this);
        map.setOnCameraIdleListener(this);
        map.setOnMarkerClickListener(this);
        map.setOnMapLongClickListener(this);
        map.setOnMapClickListener(this);

        if (pauseMapOnStart) {
            pauseMap();
        }

        if (getShouldRegisterLocationUpdates()) {
            // The dialog is shown here as well as in onCreateView, and onMapLoadComplete, called
            // next, can hide it.
            showProgressDialog();
        }

        // Called last, so the subclass gets a map whose camera, listeners and pause state are
        // already set.
        onMapLoadComplete(map);

    }

    public void pauseMap() {
        mapFragment.onPause();
    }

    /**
     * Sets scroll, zoom and rotate gestures together; onMapReady only disables scroll and zoom, so
     * rotation stays as the map left it until this is called.
     */
    protected void setCanScrollAndZoom(boolean canScrollAndZoom) {
        map.getUiSettings().setScrollGesturesEnabled(canScrollAndZoom);
        map.getUiSettings().setZoomGesturesEnabled(canScrollAndZoom);
        map.getUiSettings().setRotateGesturesEnabled(canScrollAndZoom);
    }

    protected abstract void zoomAction();

    protected abstract void onMapLongClicked(LatLng position);

    protected abstract void onMapClicked(LatLng position);

    protected abstract void onMarkerItemClicked(com.google.android.gms.maps.model.Marker marker);

    @Override
    public void onCameraMoveStarted(int reason) {
    }

    @Override
    public void onCameraIdle() {

        // The distance is only logged, under the ZOOM_DIST_S2S tag; nothing else reacts to the
        // camera becoming idle.
        double distance = getSideToSideMapDistanceMiles();

        Log.d("ZOOM_DIST_S2S", " Distance: " + distance);

    }

    /**
     * Measures along the north edge of the visible region, from its northeast corner to the west
     * edge at the same latitude, which gives the map's width; e.g. 1609 m × 0.000621371 ≈ 1.0
     * mile. If the map or projection is unavailable, the exception is swallowed and 0 is returned.
     */
    protected double getSideToSideMapDistanceMiles() {

        double distance = 0f;

        try {
            LatLngBounds bounds = map.getProjection().getVisibleRegion().latLngBounds;

            LatLng northMidPoint = new LatLng(bounds.northeast.latitude, bounds.southwest.longitude);

            distance = SphericalUtil.computeDistanceBetween(bounds.northeast, northMidPoint);

            // meters to miles
            distance = distance * 0.000621371;

        } catch (Exception ex) {
        }

        return distance;
    }

    @Override
    public void onCameraMove() {
        // Do nothing
    }

    @Override
    public void onMapClick(LatLng position) {
        onMapClicked(position);
    }

    @Override
    public void onMapLongClick(LatLng position) {
        onMapLongClicked(position);
    }

    @Override
    public boolean onMarkerClick(com.google.android.gms.maps.model.Marker marker) {
        onMarkerItemClicked(marker);

        // Returning true consumes the click, so the map's default marker behaviour (centring the
        // camera and opening the info window) does not run; any such effect comes only from
        // onMarkerItemClicked.
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();

        if (getShouldRegisterLocationUpdates()) {
            // Connecting is asynchronous; onConnected starts the location updates once it
            // succeeds.
            connectGoogleApi();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (getShouldRegisterLocationUpdates()) {
            // disconnectGoogleApi removes the updates before disconnecting, because removing them
            // needs a connected client.
            disconnectGoogleApi();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The denial recorded by onRequestPermissionsResult is handled here, and the flag is
        // cleared so it is handled only once.
        if (isLocationPermissionDenied) {
            locationPermissionDenied();
            isLocationPermissionDenied = false;
        }
    }

    /**
     * Returns true when the client is already connected or is null, and false when a connect() was
     * just started; on false, the caller leaves registration to onConnected.
     */
    private boolean connectGoogleApi() {
        boolean wasConnected = true;

        if (googleApiClient != null) {
            if (!googleApiClient.isConnected()) {
                wasConnected = false;
                googleApiClient.connect();
            }
        }

        return wasConnected;
    }

    private void disconnectGoogleApi() {
        if (googleApiClient != null) {
            if (googleApiClient.isConnected()) {

                stopLocationUpdates();

                googleApiClient.disconnect();
            }
        }
    }

    /**
     * A SecurityException from a missing permission is printed rather than thrown, and no updates
     * start in that case.
     */
    private void registerForLocationUpdates() {
        try {
            LocationRequest locationRequest = LocationRequest.create()
                    .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                    .setInterval(getLocationUpdateInterval());

            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    protected void startLocationUpdates() {

        if (PermissionsUtil.hasLocationPermissions(getContext())) {
            registerForLocationUpdates();
        } else {
            // The answer arrives in onRequestPermissionsResult under
            // REQUEST_CODE_ASK_PERMISSIONS_LOCATION.
            PermissionsUtil.requestPermissions(this, PermissionsUtil.REQUEST_CODE_ASK_PERMISSIONS_LOCATION, true, false, false, false);
        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PermissionsUtil.REQUEST_CODE_ASK_PERMISSIONS_LOCATION:
                List<String> list = Arrays.asList(permissions);
                // Only a result with exactly two permissions and two grant results is considered;
                // any other shape, such as the empty arrays of a cancelled request, changes
                // nothing.
                if (list.size() == 2 && grantResults.length == 2)
                {
                    if (list.contains(Manifest.permission.ACCESS_COARSE_LOCATION) &&
                            list.contains(Manifest.permission.ACCESS_FINE_LOCATION))
                    {
                        // Both entries must be granted; e.g. grants [GRANTED, DENIED] fall through
                        // to the denied flag below.
                        if (grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                                grantResults[1] == PackageManager.PERMISSION_GRANTED)
                        {
                            // The first time we get a location, we want to pan the map to that location
                            zoomOnNextLocation = true;

                            // An already connected client will not call onConnected again, so
                            // updates are registered here; otherwise onConnected registers them
                            // after the connection is made.
                            boolean wasConnected = connectGoogleApi();

                            if (wasConnected) {
                                registerForLocationUpdates();
                            }
                            // Leaves the switch so that the denied flag below is not set.
                            break;
                        }
                    }

                    // Reached when the two location permissions are not both granted; onResume
                    // then calls locationPermissionDenied.
                    isLocationPermissionDenied = true;
                }

                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }

    }

    /**
     * Updates go through the connected client only: onConnectionFailed and onConnectionSuspended
     * come when it is not connected, where removing them would throw.
     */
    protected void stopLocationUpdates()
    {
        if (googleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
        }
    }

    @Override
    public void onConnected(@Nullable Bundle savedBundle) {
        // Registers updates if permission is held; otherwise it requests permission.
        startLocationUpdates();
    }

    @Override
    public void onConnectionSuspended(int i) {
        stopLocationUpdates();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        stopLocationUpdates();
    }

    Marker currentLocation = null;
    @Override
    public void onLocationChanged(Location location) {

        if (location == null) {
            // A null location removes the current-location marker if one exists.
            showCurrentLocationMarker(null);
        } else {
            LatLng newLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            lastCurrentLocation = newLatLng;

            // The fix is still stored above, so zoomToLocation can use it later, but no marker is
            // drawn until the map is ready.
            if (map == null) {
                return;
            }

            // Zoom limits are applied only once, on the first non-null fix once the map is ready.
            if (firstMapLoad) {
                map.setMinZoomPreference(getMinZoomPreference());
                map.setMaxZoomPreference(getMaxZoomPreference());

                firstMapLoad = false;
            }


            showCurrentLocationMarker(lastCurrentLocation);
        }
    }

    /**
     * Keeps at most one marker: it is created on the first non-null position and moved afterwards.
     * A null position removes it and clears the field; null with no marker does nothing.
     */
    private void showCurrentLocationMarker(LatLng latLng) {
        if(currentLocation == null && latLng != null) {
            // Anchored at the icon's centre and drawn at z-index 0, so markers with a higher
            // z-index appear above it.
            currentLocation = map.addMarker(new MarkerOptions()
                    .position(latLng)
                    .zIndex(0)
                    .anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.current_location_icon)));
        } else if (currentLocation != null && latLng != null) {
            currentLocation.setPosition(latLng);
        } else if (currentLocation != null && latLng == null) {
            currentLocation.remove();
            currentLocation = null;
        }
    }

    protected void zoomToLocation(LatLng location) {
        // A null location is ignored, so the camera stays put until a first fix has been stored.
        if (location != null) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(location, getDefaultZoomPreference()));
        }
    }
}
