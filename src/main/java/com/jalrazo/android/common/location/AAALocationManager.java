/*
 * Wraps a Google Play services location client so callers can ask for one fix or a stream of fixes
 * through their own listeners. Requests made before the client is connected wait in a queue. When
 * the connection callback fires, they move into the registered list, and every listener there is
 * asked for updates with its own request. pause() and resume() remove and re-add those updates
 * around lifecycle changes, while connect() and disconnect() also attach and detach the connection
 * callbacks. When neither GPS nor network location is on, a dialog offers to open the system
 * location settings instead.
 */
package com.jalrazo.android.common.location;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import com.jalrazo.android.common.R;
import com.jalrazo.android.common.util.PermissionsUtil;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class AAALocationManager {

  private static String LOG_TAG = AAALocationManager.class.getName();

  String TAG = AAALocationManager.class.getSimpleName();

  private final int PERMISSIONS_LOCATION_SERVICES = 1;

  /**
   * The desired interval for location updates. Inexact. Updates may be more or less frequent.
   */
  public final static long UPDATE_INTERVAL = 5000;
  private final static int UPDATE_INTERVAL_IN_SECONDS = 5;

  /**
   * The fastest rate for active location updates. Exact. Updates will never be more frequent
   * than this value.
   */
  private static final long FASTEST_INTERVAL =
          AAALocationManager.MILLISECONDS_PER_SECOND * AAALocationManager.FASTEST_INTERVAL_IN_SECONDS;

  /**
   * Milliseconds per second
   */
  private static final int MILLISECONDS_PER_SECOND = 1000;
  /**
   * The fastest rate for active location updates. Updates will never be more frequent
   * than this value.
   */
  private static final int FASTEST_INTERVAL_IN_SECONDS = 1;



  /**
   * Listeners that receive continuous updates. They are re-requested on resume() and onConnected
   * and removed on pause(), and the contains checks keep each listener in the list once.
   */
  private List<AAALocationListener> registeredLocationListeners;

  /**
   * Listeners asked for while the client was not connected, in arrival order. onConnected drains
   * them into the registered list, and disconnect() clears them.
   */
  private Queue<AAALocationListener> unregisteredLocationListeners;

  private Context context;

  private LocationRequest continuousLocationRequest;

  private LocationRequest singleLocationRequest;

  private GoogleApiClient googleApiClient;

  private GoogleApiClient.ConnectionCallbacks connectionCallbacks;

  private GoogleApiClient.OnConnectionFailedListener connectionFailedListener;

  private MaterialDialog locationSettingsDialog;

  /**
   * Reached only through Builder. A null callback or failure listener is replaced by the inner
   * default, so the client always has both. The client is only built here, not connected, so
   * connect() must be called before any request is served.
   */
  private AAALocationManager(Context aContext, GoogleApiClient.ConnectionCallbacks someConnectionCallbacks,
                             GoogleApiClient.OnConnectionFailedListener aConnectionFailedListener) {
    context = aContext;

    if (someConnectionCallbacks != null) {
      connectionCallbacks = someConnectionCallbacks;
    } else {
      connectionCallbacks = new ConnectionCallbacks();
    }

    if (aConnectionFailedListener != null) {
      connectionFailedListener = aConnectionFailedListener;
    } else {
      connectionFailedListener = new OnConnectionFailedListener();
    }

    googleApiClient = new GoogleApiClient.Builder(context).addApi(LocationServices.API)
            .addConnectionCallbacks(connectionCallbacks)
            .addOnConnectionFailedListener(connectionFailedListener)
            .build();

    registeredLocationListeners = new ArrayList<>();

    unregisteredLocationListeners = new LinkedList<>();

    continuousLocationRequest = LocationRequest.create();

    //Using high accuracy
    continuousLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

    continuousLocationRequest.setInterval(UPDATE_INTERVAL);

    continuousLocationRequest.setFastestInterval(FASTEST_INTERVAL);

    // Capped at one update, so the fused provider stops delivering after the first fix.
    singleLocationRequest = LocationRequest.create();

    singleLocationRequest.setNumUpdates(1);

    singleLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

    // Built once and reused, and the show guard keeps a single instance on screen. Enable opens
    // the system location settings page through the stored context but leaves the dialog up, and
    // pause() dismisses it.
    locationSettingsDialog = new MaterialDialog.Builder(context)
            .title(R.string.location_services)
            .content(R.string.location_services_message)
            .positiveText(R.string.enable)
            .negativeText(R.string.cancel)
            .callback(new MaterialDialog.ButtonCallback() {
              @Override
              public void onPositive(MaterialDialog dialog) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                context.startActivity(intent);
              }

              @Override
              public void onNegative(MaterialDialog dialog) {
                dialog.dismiss();
              }
            })
            .build();
  }

  /**
   * Delivers one location to the listener, which must not be null. A cached last fix is handed
   * over at once on the calling thread; otherwise one fresh fix is requested. If the client isn't
   * connected yet, the listener is queued and, once connected, is handled like a continuous
   * listener using its own request, which has been capped at one update. Without location
   * permission nothing is requested.
   */
  public void getLocation(AAALocationListener locationListener) {
    Log.v(LOG_TAG, "Get single location called");

    if (locationListener.getLocationRequest() == null) {
      locationListener.setLocationRequest(singleLocationRequest);
    } else {
      // The caller's request object is modified in place rather than copied.
      locationListener.getLocationRequest().setNumUpdates(1);
    }

    if (AAALocationUtils.anyLocationProvidersEnabled(context)) {
      if (googleApiClient.isConnected()) {
        if(PermissionsUtil.hasLocationPermissions(context)){
          Log.d(TAG, "RunTimePermissions: LocationPermissions is already granted!");

          Location lastLocation =
                  LocationServices.FusedLocationApi.getLastLocation(googleApiClient);

          if (lastLocation != null) {
            locationListener.onLocationChanged(lastLocation);
          } else {
            // The shared single request is passed here, not the listener's own. The listener is not
            // kept in the registered list, so resume() does not ask for more updates.
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient,
                    singleLocationRequest, locationListener);
          }
        }
      } else {
        unregisteredLocationListeners.add(locationListener);
      }
    } else {
      showLocationSettingsDialog();
    }
  }

  /**
   * Returns null when the fused provider has no cached fix.
   */
  public Location getLastKnownLocation() {
    return LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
  }

  private void showLocationSettingsDialog() {
    if (!locationSettingsDialog.isShowing()) {
      locationSettingsDialog.show();
    }
  }

  private void dissmissLocationSettingsDialog() {
    locationSettingsDialog.dismiss();
  }

  /**
   * Starts a stream of updates for the listener; a listener without a request gets the shared 5 s
   * / 1 s one. Calling again with the same listener keeps a single list entry but requests updates
   * again. The listener joins the registered list before the permission check, so if permission is
   * granted later, the next resume() starts its updates.
   */
  public void getContinuousLocation(AAALocationListener locationListener) {
    Log.v(LOG_TAG, "Get Continuous location called");

    if (locationListener.getLocationRequest() == null) {
      locationListener.setLocationRequest(continuousLocationRequest);
    }

    if (AAALocationUtils.anyLocationProvidersEnabled(context)) {
      if (googleApiClient.isConnected()) {
        if (!registeredLocationListeners.contains(locationListener)) {
          registeredLocationListeners.add(locationListener);
        }

        if (PermissionsUtil.hasLocationPermissions(context)){
          // Uses the listener's own request, as re-registration on resume() does.
          LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient,
                  locationListener.getLocationRequest(), locationListener);
        }

      } else {
        unregisteredLocationListeners.add(locationListener);
      }
    } else {
      showLocationSettingsDialog();
    }


  }

  /**
   * pause() removes updates while the client is still connected, and the callbacks detached here
   * are attached again by connect(). Both lists are cleared even when not connected, so after a
   * later connect() earlier listeners must ask again.
   */
  public void disconnect() {
    Log.i(LOG_TAG, "Calling disconnect");

    pause();

    if (googleApiClient.isConnected()) {
      googleApiClient.unregisterConnectionCallbacks(connectionCallbacks);

      googleApiClient.unregisterConnectionFailedListener(connectionFailedListener);

      unRegisterLocationListeners();

      googleApiClient.disconnect();
    }

    registeredLocationListeners.clear();

    unregisteredLocationListeners.clear();
  }

  /**
   * Covers only the registered list; a one-shot listener from getLocation that is still waiting
   * for its fix is not removed here.
   */
  private void unRegisterLocationListeners() {
    Log.i(LOG_TAG, "Calling unRegisterLocationListeners");

    if (googleApiClient.isConnected()) {
      for (LocationListener locationListener : registeredLocationListeners) {
        LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, locationListener);
      }
    } else {
      Log.d(LOG_TAG, "Cannot unregister location listeners if the client is not connected");
    }
  }

  /**
   * Leaves the registered list intact so resume() can restore the same listeners with their own
   * requests.
   */
  public void pause() {
    Log.i(LOG_TAG, "Calling pause");

    dissmissLocationSettingsDialog();

    unRegisterLocationListeners();
  }

  /**
   * Re-attaching the callbacks undoes their removal in disconnect(). The client connects
   * asynchronously, so the resume() below usually finds it not yet connected and only logs.
   * onConnected then registers the listeners.
   */
  public void connect() {
    Log.i(LOG_TAG, "Calling connect");

    googleApiClient.registerConnectionCallbacks(connectionCallbacks);

    googleApiClient.registerConnectionFailedListener(connectionFailedListener);

    if (!googleApiClient.isConnected()) {
      googleApiClient.connect();
    }

    resume();
  }

  public void resume() {
    Log.i(LOG_TAG, "Calling connect");

    registerLocationListeners();
  }

  private void registerLocationListeners() {
    Log.i(LOG_TAG, "Calling reRegisterLocationListeners");

    // Permission is checked for each listener. When it is missing, requests are skipped but the
    // listeners stay in the list for the next attempt.
    if (googleApiClient.isConnected()) {
      for (AAALocationListener locationListener : registeredLocationListeners) {
        if (PermissionsUtil.hasLocationPermissions(context)){
          LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient,
                  locationListener.getLocationRequest(), locationListener);
        }
      }
    } else {
      Log.d(LOG_TAG, "Cannot register location listeners if the client is not connected");
    }

  }

  /**
   * Google Play service call backs
   */
  private class ConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks {
    @Override
    public void onConnected(Bundle bundle) {
      Log.i(LOG_TAG, "Connected to the Google Location Api");

      // The queue shrinks while it is drained, so take its size up front
      int unregisteredCount = unregisteredLocationListeners.size();

      for (int processedLocationListenerCount = 0; processedLocationListenerCount
              < unregisteredCount; processedLocationListenerCount++) {

        AAALocationListener locationListener = unregisteredLocationListeners.remove();

        // A listener that was queued twice or is already registered is kept once.
        if (!registeredLocationListeners.contains(locationListener)) {
          registeredLocationListeners.add(locationListener);
        }
      }

      registerLocationListeners();
    }

    @Override
    public void onConnectionSuspended(int cause) {

      switch (cause) {
        case CAUSE_NETWORK_LOST:
          Log.d(LOG_TAG, "Google Location API was suspended due to Network Loss");
          break;
        case CAUSE_SERVICE_DISCONNECTED:
          Log.d(LOG_TAG,"Google Location API was suspended due to Location Service Disconnection");
          break;
      }

    }
  }

  private class OnConnectionFailedListener implements
          GoogleApiClient.OnConnectionFailedListener {
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
      if (connectionResult.hasResolution()) {
        try {
          connectionResult.startResolutionForResult(
                  (Activity) context,
                  AAALocationUtils.CONNECTION_FAILURE_RESOLUTION_REQUEST);
        } catch (IntentSender.SendIntentException e) {
          e.printStackTrace();
        }
      } else {
        AAALocationUtils.showErrorDialog(connectionResult.getErrorCode(), context);
      }

      Log.d(LOG_TAG, "Google Location API failed to connect with error code:"
              + connectionResult.getErrorCode());
    }
  }

  /**
   * AAALocationManager class Builder.
   */
  public static class Builder {

    private Context context;
    private GoogleApiClient.ConnectionCallbacks connectionCallbacks;
    private GoogleApiClient.OnConnectionFailedListener connectionFailedListener;

    public Builder(Context aContext) {
      context = aContext;
    }

    /**
     * Optional; leaving either listener unset makes the manager use its own default.
     */
    public Builder addConnectionCallBacks(
            GoogleApiClient.ConnectionCallbacks someConnectionCallbacks) {
        connectionCallbacks = someConnectionCallbacks;
      return this;
    }

    public Builder addOnConnectionFailedListener(
            GoogleApiClient.OnConnectionFailedListener aConnectionFailedListener) {
      connectionFailedListener = aConnectionFailedListener;
      return this;
    }


    /**
     * Build AAALocationManager.
     * @return an AAALocationManager
     */
    public AAALocationManager build() {
      // Only the context is required.
      if (context == null) {
        throw new IllegalArgumentException("Context cannot be null");
      }

      return new AAALocationManager(context, connectionCallbacks, connectionFailedListener);
    }
  }

}
