/*
 * Keeps the map's current-location marker and heading in step with the device by combining fused
 * location updates from Google Play services with the rotation-vector sensor. onInitMap builds and
 * connects the GoogleApiClient and registers the sensor. onConnected starts location updates
 * unless the map is paused, and onPauseMap and onResumeMap stop and restart both sources. Each
 * location fix moves the marker, refreshes the magnetic declination that turns sensor azimuth into
 * a true bearing, and stores the position in the shared location repo; the first fix may also move
 * the camera. Without location permission, the club's postal code is geocoded off the main thread
 * and the camera moves there instead.
 */
package com.jalrazo.android.aaamapsv2.controllerv2.mapv2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.Toast;

import com.jalrazo.android.aaamaps.AAAMapsApplicationContext;
import com.jalrazo.android.aaamapsv2.R;
import com.jalrazo.android.aaamapsv2.repositoryv2.LastMapStateRepoV2;
import com.jalrazo.android.aaamapsv2.repositoryv2.mylocationv2.MyLocationRepoV2;
import com.jalrazo.android.aaamapsv2.utilsv2.TimeUtilsV2;
import com.jalrazo.android.common.model.Club;
import com.jalrazo.android.common.util.PermissionsUtil;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.util.Date;
import java.util.List;

public class MyLocationManagerV2 extends MapManagerV2 implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, SensorEventListener {
    GoogleApiClient googleApiClient;
    LocationRequest locationRequest;
    /**
     * Set only after requestLocationUpdates returns without a SecurityException and cleared by
     * stopLocationUpdates, so repeated start or stop calls register or remove the listener at most
     * once.
     */
    boolean isRequestingUpdates = false;
    /**
     * Lets onConnected, which can arrive after onPauseMap because connect() is asynchronous, skip
     * starting updates while the map is hidden.
     */
    boolean isMapPaused = false;
    LatLng lastLatLng;
    Location lastLocation;
    Marker myLocationMarker;
    MyLocationRepoV2 myLocationRepoV2;
    Context context;
    LastMapStateRepoV2 lastMapStateRepoV2;
    SensorManager sensorManager;
    Sensor rotationSensor;
    /**
     * Declination in degrees at the last fix; it stays 0 until the first location arrives, so
     * bearings published before then are magnetic rather than true.
     */
    float declination = 0f;

    /**
     * Time the last bearing was published to the repo; null until the first one.
     */
    Date lastSensorTime = null;
    /**
     * Minimum gap between published bearings; onSensorChanged compares it with a whole-second
     * difference.
     */
    int waitTimeSensorUpdate = 3; //seconds

    /**
     * The same request object is reused by every startLocationUpdates call, asking for balanced
     * power accuracy at a 1000 ms interval.
     */
    public MyLocationManagerV2() {
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        locationRequest.setInterval(1000);
    }

    /**
     * Builds the marker lazily on the first fix, with the scaled pin and a zIndex of 0.5, and
     * afterwards only moves it; it needs the context set in onInitMap.
     */
    private void updateMarker(LatLng position) {
        if (myLocationMarker == null) {
            MarkerOptions markerOptions = new MarkerOptions()
                    .position(position)
                    .zIndex(0.5f)
                    .icon(getBitmapFromResourceId(context, R.drawable.current_location_pin_v2));
            myLocationMarker = getAAAMapsController().addMarker(markerOptions);
        } else {
            myLocationMarker.setPosition(position);
        }

    }

    private BitmapDescriptor getBitmapFromResourceId(Context context, int resourceId ) {
        Resources resources = context.getResources();
        Bitmap bitmap = BitmapFactory.decodeResource(resources, resourceId);
        // Scales both sides by 1.25 with integer truncation and no filtering, e.g. a 40x48 pin
        // becomes 50x60.
        return BitmapDescriptorFactory.fromBitmap(Bitmap.createScaledBitmap(bitmap, (int)(bitmap.getWidth() * 1.25f), ((int)(bitmap.getHeight() * 1.25f)), false));
    }

    @Override
    protected boolean shouldexcludeHiddenMarkers() {
        return false;
    }

    @Override
    public void firstLoadComplete() {

    }
    @Override
    public void loadBlankPois()
    {
    }
    @Override
    public void onInitMap(Object initializationBundle) {
        super.onInitMap(initializationBundle);
        // Every later use of context depends on this assignment, so onInitMap must run before
        // updates, zooming or geocoding.
        context = getAAAMapsController().getAaaMapsApplicationContext().getApplicationContext();

        myLocationRepoV2 = (MyLocationRepoV2)getAAAMapsController().getAaaMapsApplicationContext().getMyLocationRepoV2();
        lastMapStateRepoV2 = (LastMapStateRepoV2) getAAAMapsController().getAaaMapsApplicationContext().getLastMapStateRepoV2();


        googleApiClient = new GoogleApiClient.Builder(context)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();

        // Connecting is asynchronous; location updates start only later, in onConnected or
        // onResumeMap once isConnected() is true.
        googleApiClient.connect();

        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        rotationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);

        // Devices without a rotation vector sensor never publish a bearing, and the repo flag
        // tells its readers whether one will arrive.
        if (rotationSensor != null) {
            registerBearingUpdates();
            myLocationRepoV2.setCanUpdateBearing(true);
        } else {
            myLocationRepoV2.setCanUpdateBearing(false);
        }

    }

    private void registerBearingUpdates() {
        sensorManager.registerListener(this, rotationSensor,
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    private void unRegisterBearingUpdates() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onPauseMap() {
        isMapPaused = true;
        if (myLocationRepoV2 != null) {
            myLocationRepoV2.mapPaused();
        }

        // removeLocationUpdates needs a connected client, so the stop is skipped when the client
        // is missing or not yet connected.
        if (googleApiClient != null) {
            if (googleApiClient.isConnected()) {
                stopLocationUpdates();
            }
        }


        if (rotationSensor != null) {
            unRegisterBearingUpdates();
        }
    }

    @Override
    public void onResumeMap() {
        isMapPaused = false;
        if (myLocationRepoV2 != null) {
            myLocationRepoV2.mapResumed();
        }

        // When the client is not connected yet, onConnected starts the updates once the connection
        // completes.
        if (googleApiClient != null) {
            if (googleApiClient.isConnected()) {
                startLocationUpdates();
            }
        }

        if (rotationSensor != null) {
            registerBearingUpdates();
        }
    }


    @Override
    public void onConnected(@Nullable Bundle bundle) {
        if (!isMapPaused) {
            startLocationUpdates();
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.d("LOCMLM", "Connection Suspended");
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.d("LOCMLM","Connection Failed");
    }



    /**
     * With permission, the listener is registered once; without it, each call that finds no active
     * request starts a new postal-code geocode, so every resume or connection can trigger another
     * lookup.
     */
    private void startLocationUpdates() {
        if (!isRequestingUpdates && PermissionsUtil.hasLocationPermissions(context)) {
            try{
                LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
                isRequestingUpdates = true;
            }
            catch (SecurityException se) {
                se.printStackTrace();
            }
        } else if (!isRequestingUpdates) {
            // fall back to the club's postal code for the map position
            Log.d("ZipCodeAddress","Search Location By Zip Code Here");
            geoCodeZipCode(Club.getInstance(context).getPostalCode());
        }
    }

    private void stopLocationUpdates() {
        if (isRequestingUpdates) {
            // The flag is cleared before removal, so a failing removeLocationUpdates still lets a
            // later start request updates again.
            isRequestingUpdates = false;
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        if(location != null && getAAAMapsController() != null) {
            AAAMapsControllerV2 aaaMapControllerV2 = getAAAMapsController();
            AAAMapsApplicationContext aaaMapsApplicationContext = aaaMapControllerV2.getAaaMapsApplicationContext();
            // This local fetches the repo from the application context again and shadows the field
            // of the same name.
            MyLocationRepoV2 myLocationRepoV2 = (MyLocationRepoV2) aaaMapsApplicationContext.getMyLocationRepoV2();

            lastLocation = location;
            lastLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            // Create a GeomagneticField object for the current location.

            GeomagneticField field = new GeomagneticField(
                    (float)lastLocation.getLatitude(),
                    (float)lastLocation.getLongitude(),
                    (float)lastLocation.getAltitude(),
                    System.currentTimeMillis()
            );
            // Used in onSensorChanged: it is added to the sensor's magnetic azimuth to give a
            // bearing against true north.
            declination = field.getDeclination();

            updateMarker(lastLatLng);
            // zoom camera
            if (aaaMapControllerV2.isLoadFirstFromLocation() && !aaaMapControllerV2.isChildMode()) {
                // Only the first fix while the controller still wants its start position from
                // location moves the camera; the flag is then cleared, so later fixes move only
                // the marker. In child mode the flag stays set.
                onZoomToMyLocation(false);

                getAAAMapsController().setLoadFirstFromLocation(false);
            }
            myLocationRepoV2.setLastLatLng(lastLatLng);
        }
    }

    @Override
    public void onZoomToMyLocation(boolean animatePosition) {

        // Does nothing without permission; with permission but no fix yet, or if the controller
        // throws IllegalStateException, it shows a not-found toast. The controller is signalled
        // before the move to zoom 13.5.
        if (PermissionsUtil.hasLocationPermissions(context)) {
            try{
                if (lastLatLng != null) {
                    getAAAMapsController().signalBeforeZoomedToNewLocation(true);
                    getAAAMapsController().moveToLatLngZoom(lastLatLng, 13.5f, animatePosition);

                } else {
                    Toast.makeText(context, context.getString(R.string.current_location_not_found), Toast.LENGTH_SHORT).show();
                }
            }
            catch (IllegalStateException ie) {
                ie.printStackTrace();
                Toast.makeText(context, context.getString(R.string.current_location_not_found), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onMapSubMarkerManagerMessage(String message) {

    }

    @Override
    public void onMapSubMarkerManagerLoadComplete(String name) {
    }

    @Override
    public void onClose(boolean isApplicationContextClosed) {
        // Disconnects the client and closes the repo; it reads the controller again, so the
        // controller must still be attached here.
        super.onClose(isApplicationContextClosed);
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
        MyLocationRepoV2 myLocationRepoV2 = (MyLocationRepoV2)getAAAMapsController().getAaaMapsApplicationContext().getMyLocationRepoV2();
        myLocationRepoV2.onClose();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        Boolean shouldUpdate = false;
        if (event.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR) {
            // A 16-float array makes getRotationMatrixFromVector fill a 4x4 matrix, which
            // remapCoordinateSystem and getOrientation also accept; remapping X to X and Y to Y
            // keeps the default device axes.
            float[] mRotationMatrix = new float[16];
            SensorManager.getRotationMatrixFromVector(mRotationMatrix, event.values);

            SensorManager.remapCoordinateSystem(mRotationMatrix, SensorManager.AXIS_X, SensorManager.AXIS_Y, mRotationMatrix);
            float[] orientation = new float[3];
            SensorManager.getOrientation(mRotationMatrix, orientation);

            // orientation[0] is the azimuth in radians from -pi to pi; e.g. 1.0 rad is about 57.3
            // degrees, and a declination of -3 gives 54.3. The sum is not wrapped, so -179 plus -3
            // yields -182.
            float bearing = (float)Math.toDegrees(orientation[0]) + declination;

            // A result of -1, or any gap above waitTimeSensorUpdate, publishes the bearing; with
            // the 3-second wait, a gap of exactly 3 seconds does not.
            int timeDiff = TimeUtilsV2.getTimeDiffFromNowSeconds(lastSensorTime);
            if (timeDiff == -1) {
                shouldUpdate = true;
            } else if (timeDiff > waitTimeSensorUpdate){
                shouldUpdate = true;
            }

            if (shouldUpdate) {
                myLocationRepoV2.setLastBearing(bearing);
                lastSensorTime = new Date();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * The Geocoder lookup runs in doInBackground and asks for at most one match; an IOException or
     * an empty result yields null, and onPostExecute then does nothing.
     */
    private void geoCodeZipCode(@NonNull String query) {
        AsyncTask<String, String, Address> geoCoadeTask = new AsyncTask<String, String, Address>() {
            @Override
            protected Address doInBackground(String... params) {
                if (params!=null && params.length>0) {
                    String zipCode = params[0];
                    Geocoder geocoder = new Geocoder(context);
                    List<Address> addresses = null;
                    try {
                        addresses = geocoder.getFromLocationName(zipCode,1);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if(addresses != null && addresses.size()>0) {
                        return addresses.get(0);
                    }
                }
                return null;
            }
            @Override
            protected void onPostExecute(Address address) {
                super.onPostExecute(address);
                if(address != null && address.hasLatitude() && address.hasLongitude() && getAAAMapsController() != null) {
                    AAAMapsControllerV2 mapController = getAAAMapsController();
                    if(!mapController.isChildMode()){
                        LatLng position = new LatLng(address.getLatitude(),address.getLongitude());
                        // zoom camera
                        getAAAMapsController().setLoadFirstFromLocation(false);
                        getAAAMapsController().signalBeforeZoomedToNewLocation(true);
                        getAAAMapsController().moveToLatLngZoom(position, 13.5f, false);
                    }
                    Log.d("ZipCodeAddress",String.valueOf(address.getLatitude())+"/"+String.valueOf(address.getLongitude()));
                }
            }
        };

        geoCoadeTask.execute(query);
    }

}
