package com.ralnoro.mkt.mobile.sdk.loc;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.LocationServices;
import com.ralnoro.mkt.mobile.sdk.JsonHandler;
import com.ralnoro.mkt.mobile.sdk.SASCollector;
import com.ralnoro.mkt.mobile.sdk.SASCollectorIntentService;
import com.ralnoro.mkt.mobile.sdk.domain.AppEnvironment;
import com.ralnoro.mkt.mobile.sdk.domain.SimpleBeacon;
import com.ralnoro.mkt.mobile.sdk.domain.SimpleGeofence;
import com.ralnoro.mkt.mobile.sdk.util.SLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Manages geofence region monitoring using Google Play services.
  */
public class GeofenceManager {

	/** The TAG for log messages. */
	public final static String TAG = GeofenceManager.class.getSimpleName();
	/** Extra key for region JSON associated with broadcasts. */
	public static final String BROADCAST_EXTRA_REGION_DATA = "com.ralnoro.mkt.mobile.sdk.broadcast.REGION_DATA";
	/** Action string for local broadcast when regions are updated. */
	public static final String BROADCAST_REGIONS_UPDATED =  "com.ralnoro.mkt.mobile.sdk.broadcast.REGIONS_UPDATED";
	
	//*************************************************************************
	// Private Attributes.
	//*************************************************************************
	
	// Client used to interact with Google Play services.
	private GoogleApiClient googleApiClient = null;
	// Currently registered fences.
	private SimpleGeofence[] cachedFences = new SimpleGeofence[0];
	// Handler for object serialization.
	private JsonHandler jsonHandler = new JsonHandler();
	
	//*************************************************************************
	// Public Methods.
	//*************************************************************************
	
	/**
	 * Returns the beacons associated with a particular geofence.
	 * <p>
	 * This consults the set of currently registered geofences.
	 * 
	 * @param context Android app context.
	 * @param geofenceId Id of geofence to check for beacons.
	 * @return List of beacons associated with the geofence.
	 */
	public List<SimpleBeacon> getBeaconsForGeofence(Context context, String geofenceId){
		// Always returns a list, empty when no fence matches or the fence has no beacons.
		List<SimpleBeacon> result = new ArrayList<>();
		// An empty cache means fences were never loaded or were cleared, so it falls back to the
		// persisted JSON.
		if(cachedFences.length == 0){//Try and get from persistence.
			SharedPreferences sharedPreferences = context.getSharedPreferences("com.ralnoro.mkt.mobile.sdk.SASCollector", Context.MODE_PRIVATE);
			String persistedFencesStr = sharedPreferences.getString("geofences", null);
			if(persistedFencesStr != null){				
				SimpleGeofence[] persistedFences = (SimpleGeofence[]) jsonHandler.fromJson(persistedFencesStr, SimpleGeofence[].class);
				if(persistedFences != null){
					cachedFences = persistedFences;
				}
			}
		}
		for(SimpleGeofence fence : cachedFences){
			// Fences without beacons are skipped before their ids are compared.
			if(fence.getBeacons() != null){
				if(fence.getId().equals(geofenceId)){
					result.addAll(fence.getBeacons());
				}
			}
		}
		return result;
	}
	
	/**
	 * Restores geofencing from persistence.
	 * 
	 * @param context Android app context.
	 */
	public void restoreGeofences(Context context){
		// Uses the same preferences file and key that setGeofences writes.
		SharedPreferences sharedPreferences = context.getSharedPreferences("com.ralnoro.mkt.mobile.sdk.SASCollector", Context.MODE_PRIVATE);
		String persistedFencesStr = sharedPreferences.getString("geofences", null);
		if(persistedFencesStr != null){			
			SimpleGeofence[] persistedFences = (SimpleGeofence[]) jsonHandler.fromJson(persistedFencesStr, SimpleGeofence[].class);
			if(persistedFences != null){
				// Re-registers the persisted set. Because setGeofences first removes the cached
				// ids, fences that are still registered are replaced rather than added twice.
				setGeofences(context, persistedFences);
			}
		}
	}

	/**
	 * Sets up geofencing for the indicated fences.
	 * <p>
	 * This blocks while working with Google Play services, so should not be called from the UI thread.
	 *
	 * @param context Android app context.
	 * @param fences Fences to monitor.
	 */
	public void setGeofences(Context context, SimpleGeofence[] fences) {
		// Without Play services nothing is removed, persisted or broadcast.
		AppEnvironment appEnvironment = SASCollector.getInstance().getAppEnvironment();
		if(appEnvironment != null && appEnvironment.hasPlayServices()){
			//Read persisted fences, if any.
			if(cachedFences.length == 0){
				SharedPreferences sharedPreferences = context.getSharedPreferences("com.ralnoro.mkt.mobile.sdk.SASCollector", Context.MODE_PRIVATE);
				String persistedFencesStr = sharedPreferences.getString("geofences", null);
				if(persistedFencesStr != null){	
					SimpleGeofence[] persistedFences = (SimpleGeofence[]) jsonHandler.fromJson(persistedFencesStr, SimpleGeofence[].class);
					if(persistedFences != null){
						SLog.d(TAG, "Read " + persistedFences.length + " fences from persistence.");
						cachedFences = persistedFences;
					}
				}
			}
			// Create a GoogleApiClient.
			if (setupGoogleApiClient(context)) {
				PendingResult<Status> result;
				// Old fences must be removed before the new set is added. Removal is by request
				// id, which simpleGeofenceToGeofence sets to the fence id.
				if(cachedFences.length > 0){
					// Remove any existing regions.
					List<String> ids = new ArrayList<>();
					for(SimpleGeofence f : cachedFences) ids.add(f.getId());
					SLog.d(TAG, "Removing " + ids.size() + " existing fences.");
					result = LocationServices.GeofencingApi.removeGeofences(googleApiClient, ids);
					Status stat = result.await();
					// On removal failure the method returns before the editor exists, so the
					// persisted set and the cache stay as they were.
					if(!stat.isSuccess()){
						SLog.e(TAG, "Error clearing fences: " + stat.getStatusCode() + " " + stat.getStatusMessage());
						teardownGoogleApiClient();
						return;
					}else{
						// The cache is cleared only after a confirmed removal.
						cachedFences = new SimpleGeofence[0];
					}
				}else{
					SLog.d(TAG, "No existing fences to remove.");
				}
				
				// Create a new editor for updating the persisted set of regions. We'll do update/delete/insert all in one.
				SharedPreferences.Editor prefsEditor = context.getSharedPreferences("com.ralnoro.mkt.mobile.sdk.SASCollector", Context.MODE_PRIVATE).edit();
				
				// Register any new regions.
				if(fences.length > 0){
					List<Geofence> fenceObjs = new ArrayList<>();
					for (SimpleGeofence fence : fences) {
						Geofence f = simpleGeofenceToGeofence(fence);
						fenceObjs.add(f);
					}
					// The cache and persistence take the new set even when addGeofences reports
					// failure.
					cachedFences = fences;
					SLog.d(TAG, "Registering " + fenceObjs.size() + " regions.");
					Intent intent = new Intent(context, SASCollectorIntentService.class);
					intent.setAction(SASCollectorIntentService.ACTION_GEOFENCE_TRANSITION);
					// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across
					// calls, so transitions always go to the same service action.
					PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
					result = LocationServices.GeofencingApi.addGeofences(googleApiClient, fenceObjs, pendingIntent);
					Status stat = result.await();
					if(!stat.isSuccess()){
						SLog.e(TAG, "Error adding geofences: " + stat.getStatusCode() + " " + stat.getStatusMessage());
					}
					//Persist fences.
					String serializedGeofences = jsonHandler.toJson(cachedFences);
					// The write is staged here and applied only after the broadcast, at the end of
					// the method.
					prefsEditor.putString("geofences", serializedGeofences);
					
					// The client is disconnected before listeners are notified.
					teardownGoogleApiClient();

					// Notify interested parties of regions updated.
					Intent broadcastIntent = new Intent(BROADCAST_REGIONS_UPDATED);
					broadcastIntent.putExtra(BROADCAST_EXTRA_REGION_DATA, serializedGeofences);
					LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
					lbm.sendBroadcast(broadcastIntent);
				}else{
					// An empty new set removes the persisted key, so later loads see no fences.
					prefsEditor.remove("geofences");
					SLog.d(TAG, "List of new fences is empty.");
					teardownGoogleApiClient();
					// Notify interested parties of regions updated.
					Intent broadcastIntent = new Intent(BROADCAST_REGIONS_UPDATED);
					// Listeners receive an empty JSON array rather than no extra.
					broadcastIntent.putExtra(BROADCAST_EXTRA_REGION_DATA, "[]");
					LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
					lbm.sendBroadcast(broadcastIntent);
				}
				//Update persistence.
				prefsEditor.apply();
			}
		}else{
			SLog.i(TAG, "Play services not available, unable to set geofences");
		}
	}

	//*************************************************************************
	// Private Methods.
	//*************************************************************************
	
	/**
	 * Setup the GoogleApiClient.
	 *
	 * @param context Android app context.
	 * @return True if Google Play Client initialization succeeded, false otherwise.
	 */
	private boolean setupGoogleApiClient(Context context) {
		GoogleApiClient.ConnectionCallbacks connectionCallbacks = new GoogleApiClient.ConnectionCallbacks() {

			@Override
			public void onConnected(Bundle bundle) {
				SLog.i(TAG, "Play services client connected.");
			}

			@Override
			public void onConnectionSuspended(int cause) {
				SLog.w(TAG, "Play services client connection suspended.");
			}
		};

		GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener = new GoogleApiClient.OnConnectionFailedListener() {

			@Override
			public void onConnectionFailed(ConnectionResult connectionResult) {
				SLog.e(TAG, "Play services client connection failure: " + connectionResult.getErrorCode());
			}
		};

		this.googleApiClient = new GoogleApiClient.Builder(context).addApi(LocationServices.API)
				.addConnectionCallbacks(connectionCallbacks).addOnConnectionFailedListener(onConnectionFailedListener).build();

		// Wait for connect using blocking connect.
		ConnectionResult result = googleApiClient.blockingConnect();
		if (!result.isSuccess()) SLog.e(TAG, "Play services client connection error: " + result.getErrorCode());
		return result.isSuccess();
	}

	/**
	 * Tear down the GoogleApiClient.
	 */
	private void teardownGoogleApiClient() {
		if (googleApiClient != null) {
			googleApiClient.disconnect();
		}
	}
	
	/**
	 * Creates a Google Play services geofence from a SAS geofence.
	 *
	 * @param sg SimpleGeofence
	 * @return Geofence Google Play geofence
	 */
	private Geofence simpleGeofenceToGeofence(SimpleGeofence sg) {
		Geofence.Builder builder = new Geofence.Builder();
		
		// ENTER and EXIT are reported for each fence. NEVER_EXPIRE keeps it registered until
		// removeGeofences is called with its id.
		builder.setRequestId(sg.getId())
		.setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT)
		.setCircularRegion(sg.getLatitude(), sg.getLongitude(), sg.getRadius())
		.setExpirationDuration(Geofence.NEVER_EXPIRE);
		
		return builder.build();
	}
}
